/*
 * Holds the main screen's UI state in one state flow and drives app start-up through a set of
 * injected managers. The activity calls init, which starts notifications, ads, billing, indexing
 * and sounds in turn, then reads the stored consent flag to pick the start route. Banner updates
 * from the ads manager and destination events from navigation each update the same UiState copy.
 * The activity's resume and pause callbacks go to billing and IronSource.
 */
package com.zalbedex.ui

import android.app.Application
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ads.AdsManager
import app.core.DataSyncManager
import app.core.SoundManager
import billing.PurchaseManager2
import com.ironsource.mediationsdk.IronSource
import com.zalbedex.navigation.NavDestination
import com.zalbedex.ui.screens.consent.ConsentScreenRoute
import com.zalbedex.ui.screens.splash.SplashScreenRoute
import com.zalbedex.utils.Logger
import indexing.WebIndexingManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import notifications.NotificationManager
import units.Dimension

class MainActivityViewModel(
    private val application: Application,
    private val dataSyncManager: DataSyncManager,
    private val adsManager: AdsManager,
    private val purchaseManager: PurchaseManager2,
    private val soundManager: SoundManager,
    private val webIndexingManager: WebIndexingManager,
    private val notificationManager: NotificationManager
) : ViewModel() {

    /**
     * Each change replaces the whole UiState with a copy, so anyone collecting uiState gets a new
     * value.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    // Starts on the splash screen once the stored flag is set, otherwise on the consent screen.
    private fun navigateToStartDestination() {
        viewModelScope.launch {
            val startDestination = if (dataSyncManager.readConsent()) {
                SplashScreenRoute.route
            } else {
                ConsentScreenRoute.route
            }

            // Every write to the state flow goes through the main dispatcher, matching the banner
            // updates. A recreated activity (a rotation) keeps the graph it restores its screens
            // into, so the first start destination stays.
            withContext(Dispatchers.Main) {
                if (_uiState.value.startDestination.isEmpty()) {
                    _uiState.value = _uiState.value.copy(startDestination = startDestination)
                }
            }

        }
    }

    private fun initialize(activity: ComponentActivity) {
        Logger.log("MainActivityViewModel-> init")
        // These calls run in the written order inside one coroutine, so the start destination is
        // chosen last.
        viewModelScope.launch {
            dataSyncManager.sendEmailEvent()
            notificationManager.start()
            setupAds(activity)
            purchaseManager.init(activity)
            webIndexingManager.start(activity)
            soundManager.preloadSounds()
            navigateToStartDestination()
        }
    }



    // A recreated activity is handed to the managers again; the banner is collected once.
    private var bannerObserved = false
    private fun setupAds(activity: ComponentActivity) {
        // The ads manager is given the current activity and its lifecycle on every call, while the
        // flag below keeps the collector from being added twice.
        adsManager.init(activity, activity.lifecycle)
        if (!bannerObserved) observeBannerState()
        bannerObserved = true
    }
    private fun observeBannerState() {
    viewModelScope.launch {
        // This collect keeps the coroutine alive for as long as the flow emits and viewModelScope
        // is active.
        adsManager.bannerState.collect { state ->
            val bannerHeight = Dimension(state.height.toFloat())
            withContext(Dispatchers.Main) {
                _uiState.value = _uiState.value.copy(
                    isBannerVisible = state.isVisible,
                    bannerAdView = state.view,
                    bannerHeight = bannerHeight
                )
            }
        }
    }
}

    /**
     * onPause below forwards only the IronSource half; the purchase refresh happens only on
     * resume.
     */
    fun onResume(activity: ComponentActivity) {
        purchaseManager.refresh()
        IronSource.onResume(activity)
    }

    fun startMusicIfEnabled(){
        soundManager.startMusicIfEnabled()
    }
    /**
     * Music is paused, not stopped; the notification manager is started again only by a new init
     * call.
     */
    fun releaseResources() {
        soundManager.pauseMusic()
        notificationManager.release()
    }
    /**
     * Each call starts a new initialization run, but the banner collector and the first start
     * destination are each set only once.
     */
    fun init(activity: ComponentActivity) {
        initialize(activity)
    }

     // The banner is hidden on the consent and splash screens.
     fun onUiEvent(uiEvent: UiEvent) {
        when (uiEvent) {
            is UiEvent.OnDestinationChanged -> {
                // A destination equal to either name, such as the Splash name, sets false; any
                // other string, including an empty one, sets true.
                if (uiEvent.destination == NavDestination.Consent.name || uiEvent.destination == NavDestination.Splash.name) {
                    _uiState.value =
                        _uiState.value.copy(isBannerVisibleForDestination = false)
                } else {
                    _uiState.value =
                        _uiState.value.copy(isBannerVisibleForDestination = true)
                }
            }
        }
    }
    fun onPause(activity: ComponentActivity) {
        IronSource.onPause(activity)
    }

   sealed class  UiEvent{
       data class  OnDestinationChanged(val destination: String):UiEvent()
    }

    /**
     * An empty startDestination means none is chosen yet. The banner stays hidden until the first
     * destination event, and its height is 60 until the first banner emission.
     */
    data class UiState(
        val startDestination: String = "",
        var isBannerVisibleForDestination: Boolean = false,
        var isBannerVisible: Boolean = true,
        var bannerAdView: View? = null,
        var bannerHeight: Dimension = Dimension(60f)
    )
}
