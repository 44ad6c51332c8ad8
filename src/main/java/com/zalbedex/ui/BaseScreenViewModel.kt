/*
 * Base view model for game screens, holding two state flows: a screen-specific entity of type T
 * and a shared BaseUiState with the coin and star text, the screen lock and loader flags, and a
 * refresh flag. It also implements Navigator by passing every call to the injected navigator, so
 * screens and the shared top bar use one navigation state. On each resume it reloads the coin and
 * star counts from DataSyncManager into the shared state. The common top-bar and back events are
 * handled in onUiEvent.
 */
package com.zalbedex.ui

import ads.AdsManager
import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.DataSyncManager
import app.core.SoundManager
import com.zalbedex.data.NavigateBackData
import com.zalbedex.data.NavigateData
import com.zalbedex.navigation.NavigationState
import com.zalbedex.navigation.Navigator
import com.zalbedex.navigation.NavDestination
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The star projection lets code hold any screen's view model without knowing its entity type.
 */
typealias BaseViewModel = BaseScreenViewModel<*>

/**
 * Базовые данные для всех экранов
 */
abstract class BaseScreenViewModel<T>
    (
    initialEntityState: () -> T,
    protected val dataSyncManager: DataSyncManager,
    protected val savedStateHandle: SavedStateHandle,
    protected val adsManager: AdsManager,
    protected val soundManager: SoundManager,
    protected val navigator: Navigator
) :
    ViewModel(), Navigator {
    // The factory runs once, at construction, and seeds the entity flow below.
    private var entity: T = initialEntityState()

    // Subclasses publish entity changes here; the UI reads them through the read-only entityState.
    protected val mutableEntityState = MutableStateFlow(entity)
    val entityState = mutableEntityState.asStateFlow()

    protected val mutableBaseState = MutableStateFlow(BaseUiState())
    val baseState: StateFlow<BaseUiState> = mutableBaseState.asStateFlow()

    // This is the injected navigator's own flow, so all screens observe the same navigation state.
    override val navigationState: StateFlow<NavigationState>
        get() = navigator.navigationState

    override fun navigateBack(navigateBackData: NavigateBackData) =
        navigator.navigateBack(navigateBackData)

    override fun navigate(navigateData: NavigateData) =
        navigator.navigate(navigateData)

    override fun setNavigationListener(state: NavigationState) =
        navigator.setNavigationListener(state)

    // Subclasses that override this must call super, or the counts are not refreshed on resume.
    open fun onResume(activity: Activity) {
        loadCounts()
    }

    open fun onPause(activity: Activity) {}

    open fun onCreate(activity: Activity) {}


    //
    // Загрузка счетчиков монет и звезд
    //
    protected fun loadCounts() {
        // Coins are read before stars, then the state is written on the main thread; copy keeps
        // every other field unchanged.
        viewModelScope.launch {
            val coins = dataSyncManager.readCoins().toString()
            val stars = dataSyncManager.readStars().toString()
            withContext(Dispatchers.Main) {
                mutableBaseState.value = mutableBaseState.value.copy(
                    coinsString = coins,
                    starsString = stars
                )
            }
        }
    }

    //
    // Заблокировать экран, при необходимости показать загрузчик
    //
    fun blockScreen(showLoader: Boolean = false) {
        // With the default argument, a loader shown earlier is hidden while the screen stays
        // blocked.
        mutableBaseState.value = mutableBaseState.value.copy(
            isScreenBlocked = true,
            showLoader = showLoader
        )
    }

    //
    // Разблокировать экран
    //
    fun hideLoader() {
        // Only the lock is cleared; showLoader keeps its last value until blockScreen sets it
        // again.
        mutableBaseState.value = mutableBaseState.value.copy(
            isScreenBlocked = false
        )
    }

    //
    // Обработка событий
    //
    fun onUiEvent(event: BaseUiEvent) {
        // The when covers every case of the sealed class, so a new event will not compile until it
        // gets a branch here.
        when (event) {
            BaseUiEvent.OnTopBarBackClicked -> {
                //
                // Тап на кнопке назад вверхнего бара
                //
                soundManager.playSound(SoundManager.SoundEffect.Click)
                navigator.navigateBack()

            }

            // Only clears the flag; subclasses set it to true through the protected
            // mutableBaseState.
            BaseUiEvent.OnRefresh -> {
                //
                // Сброс флага обновления экрана
                //
                mutableBaseState.value = mutableBaseState.value.copy(refresh = false)
            }

            BaseUiEvent.OnTopBarCoinsClicked -> {
                //
                // Тап по монеткам вверхнего бара
                //
                soundManager.playSound(SoundManager.SoundEffect.Click)
                // The Market screen is opened by its destination name.
                navigator.navigate(NavigateData(NavDestination.Market.name))

            }

            BaseUiEvent.OnBackClicked -> {
                //
                // Тап по событию BACK
                //
                soundManager.playSound(SoundManager.SoundEffect.Click)
                navigator.navigateBack()

            }
        }
    }

    //
    // События
    //
    sealed class BaseUiEvent {
        data object OnTopBarBackClicked : BaseUiEvent()
        data object OnBackClicked : BaseUiEvent()
        data object OnTopBarCoinsClicked : BaseUiEvent()
        data object OnRefresh : BaseUiEvent()
    }

    //
    // Данные
    //
    data class BaseUiState(
        val refresh: Boolean = false,
        val coinsString: String = "",
        val starsString: String = "",
        val isScreenBlocked: Boolean = false,
        val showLoader: Boolean = false
    )

}
