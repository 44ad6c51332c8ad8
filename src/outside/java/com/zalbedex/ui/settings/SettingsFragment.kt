/*
 * Shows the settings list in a RecyclerView and sends row taps to view-model actions, a
 * confirmation dialog or navigation. It also applies view-model events back onto the adapter.
 * setupContent builds the adapter from getRows() and only then calls loadSettings. Events are
 * collected only while the view is resumed. Resetting the game takes two steps: the row opens an
 * alert tagged RESET_GAME, and only a positive click on that alert calls resetGame.
 */
package com.zalbedex.ui.settings

import adapters.SettingsAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.zalbedex.base.BaseFragment
import com.zalbedex.dataClasses.HeaderItem
import com.zalbedex.databinding.FragmentSettingsBinding
import com.zalbedex.enums.EAlertDialogType
import com.zalbedex.enums.ESettingsRowType
import com.zalbedex.logomania.R
import dagger.hilt.android.AndroidEntryPoint
import extensions.navigate
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import managers.SoundManager
import navigation.SettingsDirections

@AndroidEntryPoint
class SettingsFragment : BaseFragment<FragmentSettingsBinding>(), SettingsAdapter.OnRowClickListener {
    @Inject
    lateinit var soundManager: SoundManager

    // created once in lifecycle and not created until this lazy accessor is first used
    private val viewModel: SettingsFragmentViewModel by viewModels()

    /**
     * Set only in setupRecyclerView. The event handlers call it through ?., so an event that
     * arrives while it is null changes nothing.
     */
    private var settingsAdapter: SettingsAdapter? = null

    override val fragmentId: Int
        get() = R.id.settingsFragment

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSettingsBinding
        get() = FragmentSettingsBinding::inflate

    override fun setupContent() {
        // The adapter is built from getRows() before loadSettings runs, so the rows exist before
        // the view model starts changing values.
        setupRecyclerView()
        viewModel.loadSettings()
    }

    override val header: HeaderItem
        get() = HeaderItem.createSimpleHeaderWithBack(getString(R.string.setting))

    override fun onAlertDialogPositiveClicked(dialogType: EAlertDialogType) {
        // The base handling runs first. Only a RESET_GAME confirmation adds resetGame here; other
        // dialog types get nothing extra.
        super.onAlertDialogPositiveClicked(dialogType)
        if (dialogType == EAlertDialogType.RESET_GAME)
            viewModel.resetGame()
    }

    override fun subscribeToViewModel() {
        super.subscribeToViewModel()
        // Events are collected only while the view is RESUMED; collection stops on pause and
        // restarts on resume.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // RowChanged and ValueChanged update the adapter. SoundsChanged does not touch the
                // list: it passes its enabled flag to showLoadingDialog.
                viewModel.uiEvents().collect { event ->
                    when (event) {
                        is SettingsFragmentViewModel.Event.RowChanged ->
                            settingsAdapter?.updateRow(event.row, event.value)
                        is SettingsFragmentViewModel.Event.ValueChanged ->
                            settingsAdapter?.updateValue(event.value)
                        is SettingsFragmentViewModel.Event.SoundsChanged ->
                            showLoadingDialog(event.enabled)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Detach the adapter before the view is torn down.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onRowClicked(rowType: ESettingsRowType) {
        // Play UI sound immediately here, then handle each row for a different click event
        soundManager.play("click")

        // Row types not matched below fall into the empty else branch, so they only play the click
        // sound.
        when (rowType) {
            ESettingsRowType.SOUNDS -> viewModel.toggleSounds()
            ESettingsRowType.RESET_GAME -> showResetGameDialog()
            ESettingsRowType.STATISTICS -> navigateToStatistics()
            // The language row and the DB-type row both go to the same change-options destination.
            ESettingsRowType.CHANGE_LANGUAGE, ESettingsRowType.CHANGE_DB_TYPE -> navigateToChangeOptions()
            ESettingsRowType.ABOUT -> navigateToAbout()
            else -> { }
        }
    }

    private fun setupRecyclerView() {
        settingsAdapter = SettingsAdapter(viewModel.getRows(), this)
        binding.recyclerView.adapter = settingsAdapter
        // PREVENT_WHEN_EMPTY holds back restoring the saved scroll position until the adapter has
        // items.
        binding.recyclerView.adapter?.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    private fun navigateToAbout() = navigate(SettingsDirections.toAbout(), R.id.settingsFragment)

    private fun navigateToChangeOptions() = navigate(SettingsDirections.toChangeOptions(), R.id.settingsFragment)

    /**
     * The RESET_GAME alert type is the value onAlertDialogPositiveClicked checks before it resets
     * the game.
     */
    private fun showResetGameDialog() = showAlertDialog(
        title = getString(R.string.reset_game_dialog_title),
        message = getString(R.string.reset_game_dialog_message),
        positiveText = getString(R.string.reset_game_dialog_positive),
        negativeText = getString(R.string.reset_game_dialog_negative),
        alertType = EAlertDialogType.RESET_GAME
    )

    private fun navigateToStatistics() = navigate(SettingsDirections.toStatistics(), R.id.settingsFragment)
}
