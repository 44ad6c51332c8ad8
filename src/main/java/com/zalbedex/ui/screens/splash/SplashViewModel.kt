/*
 * Runs the splash screen's startup work and then sends the user to their first screen. When the
 * activity resumes, loadData starts four parallel tasks: the progress animation, database
 * initialization and two remote-config loads. It waits for all four, sets dataLoaded and calls
 * navigateForward. navigateForward either opens the language or notification dialog through
 * UiState and stops, or moves on to the main or question screen. onEvent and later resumes call
 * navigateForward again, so it runs once per step until every check passes.
 */
package com.zalbedex.ui.screens.splash

import android.app.Activity
import android.os.Build
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.zalbedex.data.NavigateData
import com.zalbedex.data.enums.Language
import com.zalbedex.navigation.Navigator
import com.zalbedex.ui.BaseScreenViewModel
import com.zalbedex.ui.screens.main.MainScreenRoute
import com.zalbedex.ui.screens.question.QuestionScreenRoute
import com.zalbedex.utils.AppConfig
import com.zalbedex.utils.Logger
import com.zalbedex.utils.animateValue
import app.core.AnalyticsEventsManager
import app.core.DataSyncManager
import app.core.DatabaseManager
import app.core.SoundManager
import app.core.UserPreferences
import app.helpers.RemoteConfigProvider
import ads.AdsManager
import com.bytebrew.bytebrewlibrary.a_2
import com.bytebrew.bytebrewlibrary.j_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SplashViewModel(
    private val databaseManager: DatabaseManager,
    private val analyticsEventsManager: AnalyticsEventsManager,
    soundManager: SoundManager,
    dataSyncManager: DataSyncManager,
    navigator: Navigator,
    savedStateHandle: SavedStateHandle,
    adsManager: AdsManager,
) : BaseScreenViewModel<SplashViewModel.UiState>(
    initialEntityState = { UiState() },
    dataSyncManager = dataSyncManager,
    savedStateHandle = savedStateHandle,
    adsManager = adsManager,
    soundManager = soundManager,
    navigator = navigator
) {
    // Set only after all startup tasks finish, so onResume navigates instead of reloading.
    private var dataLoaded = false
    // Holds the running load so repeated onResume calls while loading don't start a second load.
    private var loadJob: Job? = null
    // Lives as long as the ViewModel, so activity recreation doesn't log splash_show a second
    // time.
    private var splashShowLogged = false

    // Screen state that the splash UI renders; the two dialog flags are set by navigateForward and
    // cleared by the dialog handlers.
    data class UiState(
        val progress: Float = 0f,
        val showLanguageDialog: Boolean = false,
        val currentLanguageCode: String = "",
        val showNotificationPermissionDialog: Boolean = false,
    )

    // Actions sent from the splash UI to onEvent.
    sealed class UiEvent {
        data class OnLanguageClicked(val language: Language) : UiEvent()
    }

    // Suspends until the callback object passed to a_2.a has its method a invoked, so loadData can
    // await it like the other tasks.
    private suspend fun loadByteBrewRemoteConfig(): Boolean =
        suspendCoroutine { continuation ->
            a_2.a(object : j_2 {
                override fun a(success: Boolean) {
                    Logger.log("SplashViewModel-> loadByteBrewRemoteConfig-> Success")
                    // Only completion matters to the caller; the result is always false.
                    continuation.resume(false)
                }
            })
        }

    private fun loadData() {
        // Returns early while a load is running; a finished or cancelled job lets a new load
        // begin.
        if (loadJob?.isActive == true) return
        loadJob = viewModelScope.launch {
            dataLoaded = false

            // The animation runs alongside the other tasks, so the splash lasts at least its full
            // duration even when the loads finish sooner.
            val progress = async {
                Logger.log("SplashViewModel-> loadData-> loadProgressbar")

                animateValue(
                    startValue = 0,
                    endValue = 100,
                    fullValue = 100,
                    duration = 2000
                ) { setProgress(it) }
            }

            val databaseManager = async {
                Logger.log("SplashViewModel-> loadData-> loadDatabaseData")

                this@SplashViewModel.databaseManager.initialize()
            }

            val bytebrew = async {
                Logger.log("SplashViewModel-> loadData-> loadByteBrewRemoteConfig")

                loadByteBrewRemoteConfig()
            }

            val firebase = async {
                Logger.log("SplashViewModel-> loadData-> loadFirebaseRemoteConfig")

                loadFirebaseRemoteConfig()
            }

            // All four tasks must finish before navigation, so the screen waits for the slowest of
            // the animation, the database and the two config loads.
            databaseManager.await()
            progress.await()
            bytebrew.await()
            firebase.await()

            Logger.log("SplashViewModel-> loadData-> DONE")

            dataLoaded = true

            navigateForward()
        }
    }

    // Any exception goes to Crashlytics and is not rethrown, and a false result is only logged, so
    // a config failure never stops startup.
    private suspend fun loadFirebaseRemoteConfig() {
        try {
            val remoteConfig = Firebase.remoteConfig

            val settings = remoteConfigSettings {
                // Debug builds use 0 so every launch fetches fresh values; release builds use 12 *
                // 60 * 60 = 43200 seconds, which is 12 hours.
                minimumFetchIntervalInSeconds = if (AppConfig.isDebugBuild()) {
                    0
                } else {
                    12 * 60 * 60
                }

                fetchTimeoutInSeconds = 5
            }

            remoteConfig.setConfigSettingsAsync(settings).await()

            // Defaults are set before the fetch, so reads have values even when fetchAndActivate
            // fails.
            remoteConfig.setDefaultsAsync(RemoteConfigProvider.createEmptyMap()).await()

            val success = remoteConfig.fetchAndActivate().await()

            if (success) {
                Logger.log("SplashViewModel-> loadFirebaseRemoteConfig-> Success")
            } else {
                Logger.log("SplashViewModel-> loadFirebaseRemoteConfig-> Failure")
            }
        } catch (exception: Exception) {
            Firebase.crashlytics.recordException(
                Exception("SplashViewModel-> loadFirebaseRemoteConfig-> error: ${exception.message}")
            )
        }
    }

    private fun setProgress(value: Float) {
        mutableEntityState.value = mutableEntityState.value.copy(progress = value)
    }

    // Applies its checks in order and returns after showing a dialog; the dialog's handler or a
    // later onResume must call it again to continue.
    private fun navigateForward() {
        Logger.log("SplashViewModel-> navigateForward")

        viewModelScope.launch {
            // An empty userId means no language has been picked yet; picking one in onEvent sets
            // userId, which lets the next call get past this check.
            if (dataSyncManager.userId.isEmpty()) {
                analyticsEventsManager.logFirebaseEvent("language_popup_show")

                withContext(Dispatchers.Main) {
                    mutableEntityState.value = mutableEntityState.value.copy(showLanguageDialog = true)
                }

                return@launch
            }

            // Only Android 13 and later ask for the notification permission, and only once,
            // because the flag is stored before returning.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val requested: Boolean =
                    dataSyncManager.readValue(UserPreferences.notificationPermissionRequested, false) as Boolean

                if (!requested) {
                    Logger.log("SplashViewModel-> navigateForward-> Ask For Permission")

                    analyticsEventsManager.logFirebaseEvent("notification_permission_popup_show")

                    withContext(Dispatchers.Main) {
                        mutableEntityState.value =
                            mutableEntityState.value.copy(showNotificationPermissionDialog = true)
                    }

                    // After this flag is stored, the next navigateForward call (for example from
                    // onResume, since dataLoaded is already true) goes past this step.
                    dataSyncManager.storeValue(UserPreferences.notificationPermissionRequested, true)

                    return@launch
                }
            }

            adsManager.loadAds()

            soundManager.musicEnabled = true
            soundManager.startMusicIfEnabled()

            analyticsEventsManager.logFirebaseEvent("splash_pass")

            // On the first pass the entered flag is false, so the user goes to the question screen
            // and the flag is set. Later launches go to the main screen.
            if (dataSyncManager.readEntered()) {
                withContext(Dispatchers.Main) {
                    // popUpTo the splash route with inclusive = true removes the splash screen
                    // from the back stack.
                    navigate(
                        NavigateData(
                            route = MainScreenRoute.route,
                            popUpTo = SplashScreenRoute.route,
                            inclusive = true,
                        )
                    )
                }
            } else {
                dataSyncManager.setEntered(true)

                withContext(Dispatchers.Main) {
                    navigate(
                        NavigateData(
                            route = QuestionScreenRoute.buildRoute("1", "1", "1")
                        )
                    )
                }
            }
        }
    }

    fun onEvent(uiEvent: UiEvent) {
        when (uiEvent) {
            is UiEvent.OnLanguageClicked -> {
                Logger.log("SplashViewModel-> onEvent-> OnLanguageClicked")

                soundManager.playSound(SoundManager.SoundEffect.Click)

                // Hides the dialog and stores the language code as the userId, then runs
                // navigateForward, which now goes past the language check.
                viewModelScope.launch {
                    analyticsEventsManager.logFirebaseEvent("language_popup_select")

                    withContext(Dispatchers.Main) {
                        mutableEntityState.value = mutableEntityState.value.copy(showLanguageDialog = false)
                    }

                    dataSyncManager.setUserId(uiEvent.language.code)

                    navigateForward()
                }
            }
        }
    }

    override fun onCreate(activity: Activity) {
        super.onCreate(activity)

        if (!splashShowLogged) {
            analyticsEventsManager.logFirebaseEvent("splash_show")
        }

        splashShowLogged = true
    }

    override fun onResume(activity: Activity) {
        super.onResume(activity)

        // Once loading is done, a resume only runs navigateForward again. This covers returning
        // from the permission dialog.
        if (dataLoaded) {
            navigateForward()
        } else {
            loadData()
        }
    }
}
