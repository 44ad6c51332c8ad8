/*
 * Shows a non-cancelable loading message and closes itself if it is still open after
 * TIMEOUT_MILLIS. setupViews starts the timer on a main-thread coroutine scope owned by the
 * fragment. When the timer ends, the dialog dismisses itself and logs any exception. onDismiss
 * cancels that scope, which stops a pending timer, and because a cancelled scope stays inactive,
 * this instance never starts another timer.
 */
package com.zalbedex.ui.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalbedex.databinding.DialogFragmentLoadingBinding
import com.zalbedex.logging.AppLogger
import com.zalbedex.logomania.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LoadingDialogFragment : BaseDialogFragment<DialogFragmentLoadingBinding>() {

    override fun themeResId(): Int = R.style.BaseDialogTheme

    // region Fields
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    // endregion

    // region Dialog Config
    override fun isFullScreen() = false
    override fun isCancelableDialog() = false
    override fun dialogSize() = Pair(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    override fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> DialogFragmentLoadingBinding {
        return DialogFragmentLoadingBinding::inflate
    }
    // endregion

    // region Lifecycle
    override fun onDialogCreated(savedInstanceState: Bundle?) {}
    override fun onDialogShown() {}
    override fun observeViewModel() {}
    // endregion

    // region Setup UI
    override fun setupViews() {
        startTimeout()
        val messageText = getString(R.string.loading_dialog_message)
        requireBinding().loadingView.setMessage(messageText)
    }
    // endregion

    // region Dismiss Logic
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        AppLogger.log("LoadingDialogFragment-> onDismiss")
        scope.cancel()
    }

    // Dismisses the dialog by itself if it is still shown after the timeout
    private fun startTimeout() {
        // False once onDismiss has cancelled the scope, so a later setupViews on the same instance
        // starts no timer.
        if (!scope.isActive) return
        scope.launch {
            // delay is cancellable, so cancelling the scope during the wait ends the coroutine
            // before it reaches dismissDialog.
            delay(TIMEOUT_MILLIS)
            AppLogger.log("LoadingDialogFragment-> TIME OUT")
            dismissDialog()
        }
    }

    private fun dismissDialog() {
        try {
            // Any exception from dismiss is logged rather than left to fail the coroutine.
            dismiss()
        } catch (ex: Exception) {
            AppLogger.error(ex, "LoadingDialogFragment-> doWhenTimeout-> dismiss error: ${ex.message}")
        }
    }
    // endregion

    companion object {
        /**
         * 30000 ms, i.e. the dialog closes after 30 seconds.
         */
        private const val TIMEOUT_MILLIS = 30000L
    }

}
