/*
 * Shows a non-cancelable welcome message containing the number 1000 and a claim button that hands
 * off to the view model. observeViewModel collects the view model's events only while the view is
 * resumed: DismissDialog closes the dialog and ShowContent binds the content. setupViews also
 * binds the content, so the content may be bound twice. A second bind only sets the same text and
 * replaces the click listener.
 */
package com.zalbedex.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zalbedex.databinding.DialogFragmentWelcomeBinding
import com.zalbedex.logomania.R
import com.zalbedex.ui.dialogs.WelcomeDialogFragmentViewModel.ViewEvent
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import kotlinx.coroutines.launch

@AndroidEntryPoint
class WelcomeDialogFragment : BaseDialogFragment<DialogFragmentWelcomeBinding>() {

    override fun themeResId(): Int = R.style.BaseDialogTheme
    /**
     * Scoped to this fragment, so the same view model, and its events, outlive a view recreated on
     * rotation.
     */
    private val viewModel: WelcomeDialogFragmentViewModel by viewModels()

    // region Dialog Config
    override fun isFullScreen() = true
    override fun isCancelableDialog() = false
    override fun dialogSize() = Pair(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    override fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> DialogFragmentWelcomeBinding {
        return DialogFragmentWelcomeBinding::inflate
    }
    // endregion

    // region Lifecycle
    override fun onDialogCreated(savedInstanceState: Bundle?) {}
    override fun onDialogShown() {}

    override fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below RESUMED and starts again on resume, so
            // events are handled only while the dialog is in front.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.eventFlow.collect { event ->
                    when (event) {
                        ViewEvent.DismissDialog -> dismiss()
                        ViewEvent.ShowContent -> bindContent()
                    }
                }
            }
        }
    }
    // endregion

    // region Setup UI
    // ShowContent is sent once, when the view model is created; a view recreated on rotation
    // binds the content here.
    override fun setupViews() = bindContent()
    // endregion

    // region Content
    private fun bindContent() {
        // Locale.ENGLISH fixes number formatting whatever the device locale, so the 1000 always
        // comes out in the same digits.
        requireBinding().tvMessage.text = String.format(
            Locale.ENGLISH,
            getString(R.string.welcome_dialog_message),
            1000
        )

        // Setting the listener replaces any earlier one, so binding twice does not make one click
        // claim twice.
        requireBinding().btnClaim.setOnClickListener(::onRewardClick)
    }
    // endregion

    // region Event Handlers
    private fun onRewardClick(v: View) {
        // The view model plays the sound, animates the count and then sends DismissDialog, which
        // closes this dialog.
        viewModel.claimReward()
    }
    // endregion

}
