/*
 * Shows statistics in a RecyclerView whose adapter starts with no data. setupContent attaches the
 * adapter first and then asks the view model to load statistics. The loaded values arrive as
 * ValueChanged events, which are collected only while the view is resumed. The adapter is detached
 * in onDestroyView.
 */
package com.zalbedex.ui.settings

import adapters.StatisticsAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.zalbedex.base.BaseFragment
import com.zalbedex.dataClasses.HeaderItem
import com.zalbedex.databinding.FragmentStatisticsBinding
import com.zalbedex.logomania.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@AndroidEntryPoint
class StatisticsFragment : BaseFragment<FragmentStatisticsBinding>() {
    // created once in lifecycle and not created until this lazy accessor is first used
    private val viewModel: StatisticsFragmentViewModel by viewModels()

    /**
     * Null until setupRecyclerView runs. Because updates go through ?., events that arrive before
     * then change nothing.
     */
    private var statisticsAdapter: StatisticsAdapter? = null

    override val fragmentId: Int
        get() = R.id.statisticsFragment

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentStatisticsBinding
        get() = FragmentStatisticsBinding::inflate

    override fun setupContent() {
        setupRecyclerView()
        viewModel.loadStatistics()
    }

    override val header: HeaderItem
        get() = HeaderItem.createSimpleHeaderWithBack(getString(R.string.statistics))

    override fun subscribeToViewModel() {
        super.subscribeToViewModel()
        // Events are collected only while the view is RESUMED; collection stops on pause and
        // restarts on resume.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // ValueChanged is the only event handled, and each one is forwarded to
                // updateValue.
                viewModel.uiEvents().collect { event ->
                    when (event) {
                        is StatisticsFragmentViewModel.Event.ValueChanged ->
                            statisticsAdapter?.updateValue(event.value)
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

    private fun setupRecyclerView() {
        // Unlike the settings adapter, this one gets no initial rows. Its content comes only
        // through updateValue.
        statisticsAdapter = StatisticsAdapter()
        binding.recyclerView.adapter = statisticsAdapter
        // The adapter starts empty, so saved scroll state is restored only once updates have given
        // it items.
        binding.recyclerView.adapter?.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }
}
