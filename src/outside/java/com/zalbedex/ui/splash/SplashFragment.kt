/*
 * Shows the splash screen: while the fragment is started it collects UI events from its own view
 * model and turns each into a non-cancelable alert dialog or forward navigation. Dialog results
 * return through onAlertDialogResult, where the update dialog opens the store page and finishes
 * the app, and the no-internet dialog asks the view model to retry. Forward navigation replays
 * prepared actions, goes to main, or, in multiple-choice mode, first collects the outcome of the
 * activity-scoped game session view model. Once the chosen mode's handling returns, the
 * activity-shared view model is told that splash navigation is done.
 */
package com.zalbedex.ui.splash

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.zalbedex.base.BaseFragment
import com.zalbedex.databinding.FragmentSplashBinding
import com.zalbedex.dataClasses.HeaderItem
import com.zalbedex.dataClasses.NavigateAction
import com.zalbedex.enums.EAlertDialogType
import com.zalbedex.logomania.R
import com.zalbedex.ui.levels.McGameSessionViewModel
import com.zalbedex.ui.main.MainSharedViewModel
import extensions.navigateSafe
import kotlinx.coroutines.flow.collect
import navigation.SplashFragmentDirections
import utils.AppUtils

class SplashFragment : BaseFragment<FragmentSplashBinding>() {

  override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSplashBinding
    get() = FragmentSplashBinding::inflate

  private val splashViewModel: SplashFragmentViewModel by viewModels()
  /**
   * Scoped to the activity, so the same instance is shared with the host activity and with other
   * fragments that request it the same way.
   */
  private val mainSharedViewModel: MainSharedViewModel by activityViewModels()
  private val gameSessionViewModel: McGameSessionViewModel by activityViewModels()

  enum class NavigationMode {
    MAIN,
    QUESTION,
    QUESTION_MC,
    QUESTION_FTD
  }

  override fun getDestinationId() = R.id.splashFragment

  override fun getHeaderItem(): HeaderItem? = null

  override fun onAlertDialogResult(dialogType: EAlertDialogType) {
    super.onAlertDialogResult(dialogType)
    when (dialogType) {
      EAlertDialogType.APP_MUST_UPDATE -> {
        AppUtils.openStorePage(requireContext(), "com.zalbedex.logomania")
        // Finishing follows the store call, so the app closes instead of staying on a splash
        // screen it cannot leave.
        AppUtils.finishApp(requireActivity())
      }
      EAlertDialogType.SPLASH_NO_INTERNET -> splashViewModel.retry()
      else -> Unit
    }
  }

  override fun subscribeToViewModel() {
    super.subscribeToViewModel()
    // launchWhenStarted suspends collection while the fragment is below STARTED, so no dialog or
    // navigation runs while it is stopped.
    lifecycleScope.launchWhenStarted {
      splashViewModel.uiEvents().collect { uiEvent: SplashFragmentViewModel.UiEvent ->
        when (uiEvent) {
          SplashFragmentViewModel.UiEvent.NoInternet -> showNoInternetDialog()
          SplashFragmentViewModel.UiEvent.Update -> showUpdateDialog()
          is SplashFragmentViewModel.UiEvent.Navigate -> {
            navigateForward(
              mode = uiEvent.mode,
              questionId = uiEvent.id1,
              quizId = uiEvent.id2,
              actions = uiEvent.actions
            )
          }

          // All three no-internet events show the same dialog with SPLASH_NO_INTERNET as its
          // result, so each of them ends in splashViewModel.retry().
          SplashFragmentViewModel.UiEvent.NoInternetExit -> showNoInternetDialog()
          SplashFragmentViewModel.UiEvent.NoInternetRetry -> showNoInternetDialog()
        }
      }
    }
  }

  override fun onDestroyViewHook() = Unit

  private fun navigateActions(actions: List<NavigateAction>) {
    // Actions run in list order, and each one is checked against its own currentFragmentResId. An
    // empty list navigates nowhere.
    actions.forEach { action ->
      navigateSafe(action.navDirections, action.currentFragmentResId)
    }
  }

  private fun showUpdateDialog() {
    showAlertDialog(
      bodyMsg = getString(R.string.app_must_update_dialog_message),
      neutralText = getString(R.string.app_must_update_dialog_neutral),
      cancelable = false,
      resultCode = EAlertDialogType.APP_MUST_UPDATE
    )
  }

  private fun showNoInternetDialog() {
    showAlertDialog(
      bodyMsg = getString(R.string.app_need_internet_connection_on_first_launch_dialog_message),
      neutralText = getString(R.string.app_need_internet_connection_on_first_launch_dialog_neutral),
      cancelable = false,
      resultCode = EAlertDialogType.SPLASH_NO_INTERNET
    )
  }

  private fun navigateToMain() {
    navigateSafe(SplashFragmentDirections.actionSplashFragmentToMainFragment(), getDestinationId())
  }

  private suspend fun navigateForward(
    mode: NavigationMode,
    questionId: Int,
    quizId: Int,
    actions: List<NavigateAction>
  ) {
    when (mode) {
      NavigationMode.QUESTION -> navigateActions(actions)
      NavigationMode.QUESTION_MC -> {
        // collect suspends here until the flow completes. Every emitted outcome triggers
        // navigation, and only after that does the final notification run.
        gameSessionViewModel.loadGameSession(questionId, quizId).collect { outcome ->
          when (outcome) {
            McGameSessionViewModel.Outcome.ShowActions -> navigateActions(actions)
            McGameSessionViewModel.Outcome.Finished -> navigateToMain()
          }
        }
      }
      NavigationMode.QUESTION_FTD -> {
        navigateActions(actions)
      }
      NavigationMode.MAIN -> {
        navigateToMain()
      }
    }
    // Runs after the when statement for every mode.
    mainSharedViewModel.onSplashNavigationDone()
  }

}
