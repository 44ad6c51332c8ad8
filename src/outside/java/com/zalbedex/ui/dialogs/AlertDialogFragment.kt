/*
 * Shows an alert built from navigation arguments (optional title, message and two buttons) and
 * reports the outcome under the caller's callbackId. setupViews fills each text view from the
 * arguments, hiding any whose text is null or empty, and wires the two buttons. Each button plays
 * a click sound, sets its own result key and then dismisses. Dismissing runs onDismiss, which sets
 * the dismiss key as well, so a button press is followed by the dismiss result.
 */
package com.zalbedex.ui.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import com.zalbedex.databinding.DialogFragmentAlertBinding
import com.zalbedex.dataClasses.callbacks.AlertDialogCallback
import com.zalbedex.logomania.R
import com.zalbedex.managers.SoundManager
import com.zalbedex.utils.setResult
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
open class AlertDialogFragment : BaseDialogFragment<DialogFragmentAlertBinding>() {

    override fun themeResId(): Int = R.style.BaseDialogTheme

    /**
     * Read lazily from the fragment's arguments, so the arguments must be present before any
     * getter that touches navArgs runs.
     */
    private val navArgs by navArgs<AlertDialogArgs>()

    @Inject
    lateinit var soundManager: SoundManager

    // region Dialog Config
    override fun isFullScreen() = true
    /**
     * Whether back press or an outside touch may close the dialog is chosen by the caller through
     * the arguments.
     */
    override fun isCancelableDialog() = navArgs.isCancelable
    override fun dialogSize() = Pair(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    override fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> DialogFragmentAlertBinding {
        return DialogFragmentAlertBinding::inflate
    }
    // endregion

    // region Lifecycle
    override fun onDialogCreated(savedInstanceState: Bundle?) {}
    override fun onDialogShown() {}
    override fun observeViewModel() {}
    // endregion

    // region Setup UI
    override fun setupViews() {
        with(requireBinding()) {

            // A missing title, message or button text hides that view instead of showing blank
            // space.
            bindText(navArgs.title, tvTitle)
            bindText(navArgs.message, tvMessage)
            bindText(navArgs.positiveText, tvPositive)
            bindText(navArgs.negativeText, tvNegative)

            // Places the icon at the end side of the title; a resource id of 0 means no drawable
            // on that side, so a titleIcon of 0 shows no icon.
            tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, navArgs.titleIcon, 0
            )

            tvPositive.setOnClickListener(::onPositiveClick)
            tvNegative.setOnClickListener(::onNegativeClick)
        }
    }
    // endregion

    // region Click Handlers
    private fun onPositiveClick(v: View) {
        soundManager.play("click")
        // The same callbackId goes with every result key, so the caller can tell which alert
        // answered.
        setResult(AlertDialogCallback(navArgs.callbackId), "alertDialogPositiveResult")
        dismiss()
    }

    private fun onNegativeClick(v: View) {
        soundManager.play("click")
        setResult(AlertDialogCallback(navArgs.callbackId), "alertDialogNegativeResult")
        dismiss()
    }
    // endregion

    // region Utilities
    private fun bindText(text: String?, textView: TextView) {
        // Null and "" both hide the view, but a text of only spaces is still shown.
        if (text.isNullOrEmpty()) {
            // GONE also removes the view from layout, so a missing button takes no room.
            textView.isGone = true
        } else {
            textView.isVisible = true
            textView.text = text
        }
    }
    // endregion

    // region Dismiss
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Set after super, and for every dismissal, including cancel and the button paths.
        setResult(AlertDialogCallback(navArgs.callbackId), "alertDialogDismissResult")
    }
    // endregion
}
