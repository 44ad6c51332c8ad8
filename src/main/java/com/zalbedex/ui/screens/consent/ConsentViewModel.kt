/*
 * Drives the consent screen. When onCreate runs, it logs a show event. On accept, it plays a click
 * sound, then within one coroutine logs an approval event, stores consent as granted through the
 * data sync manager and navigates to the splash route. The navigation passes the consent route and
 * true in NavigateData.
 */
package com.zalbedex.ui.screens.consent

import android.app.Activity
import ads.AdsManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zalbedex.data.NavigateData
import com.zalbedex.navigation.Navigator
import com.zalbedex.ui.BaseScreenViewModel
import com.zalbedex.ui.screens.splash.SplashScreenRoute
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.core.AnalyticsEventsManager
import app.core.DataSyncManager
import app.core.SoundManager

class ConsentViewModel(
    private val analyticsEventsManager: AnalyticsEventsManager,
    soundManager: SoundManager,
    dataSyncManager: DataSyncManager,
    navigator: Navigator,
    savedStateHandle: SavedStateHandle,
    adsManager: AdsManager
) : BaseScreenViewModel<ConsentViewModel.UiState>(
    initialEntityState = { UiState() },
    dataSyncManager = dataSyncManager,
    savedStateHandle = savedStateHandle,
    adsManager = adsManager,
    soundManager = soundManager,
    navigator = navigator
) {
    private fun navigateToSplash() {
        navigator.navigate(
            NavigateData(
                SplashScreenRoute.route,
                ConsentScreenRoute.route,
                true
            )
        )
    }

    fun onEventClicked(uiEvent: UiEvent) {
        when (uiEvent) {
            UiEvent.OnAcceptClicked -> {
                soundManager.playSound(SoundManager.SoundEffect.Click)
                // These steps run in sequence in one coroutine, so navigation happens only after
                // setConsent returns.
                viewModelScope.launch {
                    analyticsEventsManager.logFirebaseEvent("consent_screen_approve")
                    dataSyncManager.setConsent(true)
                    // The navigator is called on the main dispatcher.
                    withContext(Dispatchers.Main) { navigateToSplash() }
                }
            }
        }
    }

    // The show event is logged only the first time the screen is created.
    private var consentShowLogged: Boolean = false

    override fun onCreate(activity: Activity) {
        super.onCreate(activity)
        // The flag lives in this instance only, so repeated onCreate calls log once, but a new
        // ConsentViewModel logs again.
        if (consentShowLogged.not())
            analyticsEventsManager.logFirebaseEvent("consent_screen_show")
        consentShowLogged = true
    }

    sealed class UiEvent {
        data object OnAcceptClicked : UiEvent()
    }

    data class UiState(val string: String = "")
}
