/*
 * Fills the offer list in UI state each time the screen resumes, and opens an offer's link with
 * tracking parameters added when it is tapped. Offers flow from the repository through loadOffers
 * into mutableEntityState, which the route reads as UiState. Clicks from the screen come back
 * through onEvent.
 */
package com.zalbedex.ui.screens.offerWall

import android.app.Activity
import android.app.Application
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.core.DataSyncManager
import app.core.SoundManager
import app.helpers.NavigationHelper
import app.repository.OfferwallRepository
import ads.AdsManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.zalbedex.navigation.Navigator
import com.zalbedex.ui.BaseScreenViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.Offer
import result.OfferwallResult
import com.zalbedex.R

class OfferWall2ViewModel(
    private val application: Application,
    private val offerwallRepository: OfferwallRepository,
    soundManager: SoundManager,
    dataSyncManager: DataSyncManager,
    navigator: Navigator,
    savedStateHandle: SavedStateHandle,
    adsManager: AdsManager
) : BaseScreenViewModel<OfferWall2ViewModel.UiState>(
    initialEntityState = { UiState() },
    dataSyncManager,
    savedStateHandle,
    adsManager,
    soundManager,
    navigator
) {

    data class UiState(
        val offerList: List<Offer> = emptyList()
    )

    // Blocks the screen, takes the repository's result and hides the loader after the state
    // update. An Error result leaves the current list unchanged.
    private fun loadOffers() {
        viewModelScope.launch {
            blockScreen(true)
            // single() expects exactly one emission and throws if the flow emits none or more than
            // one.
            val response = offerwallRepository.getOffers().single()
            when(response) {
                is OfferwallResult.Error -> {

                }
                is OfferwallResult.Success -> {
                    response?.response?.let {
                        withContext(Dispatchers.Main) {
                            // copy replaces only offerList and keeps any other UiState fields.
                            mutableEntityState.value =
                                mutableEntityState.value.copy(offerList = it.offers)
                        }
                    }
                }
            }
            hideLoader()
        }
    }

    // Called from onResume, so coming back to the screen always reloads the list.
    private fun refreshOffers() {
        loadOffers()
    }

    fun onEvent(uiEvent: UiEvent) {
        when (uiEvent) {
            is UiEvent.OnOfferClicked -> {
                viewModelScope.launch {
                    val rawUrl = uiEvent.offer.url
                    // The advertising id is optional; an empty value is sent when it is unavailable
                    val uniqueId = try {
                        // getAdvertisingIdInfo is a blocking call, so it runs on the IO
                        // dispatcher.
                        withContext(Dispatchers.IO) {
                            AdvertisingIdClient.getAdvertisingIdInfo(application.applicationContext).id
                        } ?: ""
                    }catch (_: Exception) {
                        ""
                    }
                    // The stored device id goes out as aff_clickid, while the advertising id goes
                    // out as device_id.
                    val deviceId = dataSyncManager.getOrCreateDeviceId()
                    val appName = application.getString(R.string.app_name)
                    // appendQueryParameter encodes each value and adds it after any existing
                    // query. A link already holding a=1 keeps it and gains aff_clickid, device_id,
                    // app_name and bundle_id, in that order.
                    val finalUrl = Uri.parse(rawUrl)
                        .buildUpon()
                        .appendQueryParameter("aff_clickid", deviceId)
                        .appendQueryParameter("device_id", uniqueId)
                        .appendQueryParameter("app_name", appName)
                        .appendQueryParameter("bundle_id", application.packageName)
                        .build()
                        .toString()
                    NavigationHelper.openUrl(application, finalUrl.toString())
                }
            }
        }
    }

    override fun onResume(activity: Activity) {
        super.onResume(activity)
        // Runs after the base resume handling.
        refreshOffers()
    }

    // OnOfferClicked is currently the only event, so onEvent's when covers every case.
    sealed class UiEvent {
        data class OnOfferClicked(val offer: Offer) : UiEvent()
    }
}
