/*
 * Shows topics in a wrapping flex list and passes taps, long taps, dialog answers and purchase
 * results to TopicsFragmentViewModel. The view model drives the screen through uiEvents, which can
 * show topics, launch a purchase, ask to unlock a topic or navigate. The fragment collects these
 * events only while it is resumed. Purchase events from purchaseManager are collected in a
 * separate coroutine, and only completed purchases are passed back to the view model.
 */
package com.zalbedex.ui.topics

import adapters.TopicsAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import base.BaseBindingFragment
import billing.PurchaseManager
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.zalbedex.dataClasses.HeaderItem
import com.zalbedex.databinding.FragmentTopicsBinding
import com.zalbedex.db.models.TopicModel
import com.zalbedex.enums.EAlertDialogType
import com.zalbedex.logomania.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import listitems.TopicListItem
import logging.AppLogger
import utils.getSpanCount
import utils.navigate

class TopicsFragment : BaseBindingFragment<FragmentTopicsBinding>(), TopicsAdapter.Listener {

    override val navigationId: Int
        get() = R.id.topicsFragment
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentTopicsBinding
        get() = FragmentTopicsBinding::inflate
    private val viewModel by viewModels<TopicsFragmentViewModel>()
    /**
     * Created on the first setupTopics call and reused later. The field outlives the view, so
     * onDestroyView only detaches it from the RecyclerView.
     */
    private var topicsAdapter: TopicsAdapter? = null

    /**
     * With the default arguments this shows an empty list with a blank title, which is how onRetry
     * clears the screen. A new FlexboxLayoutManager is set on every call, including calls that
     * reuse the adapter.
     */
    private fun setupTopics(items: List<TopicListItem> = emptyList(), currentTopicTitle: String = "") {
        binding.recyclerView.layoutManager = FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            // Items flow in rows and wrap onto new lines, which stack in the reverse cross-axis
            // direction.
            flexWrap = FlexWrap.WRAP_REVERSE
        }

        if (topicsAdapter == null) {
            // The span count falls back to 0 when the fragment has no context.
            topicsAdapter = TopicsAdapter(context?.let { getSpanCount(it) } ?: 0, this@TopicsFragment)
            binding.recyclerView.adapter = topicsAdapter

            // Restore the scroll position only once the adapter has items
            binding.recyclerView.adapter?.apply {
                stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            }
            topicsAdapter?.updateTopics(items, currentTopicTitle)
        } else {
            // The view may have been recreated since the adapter was built, so the kept adapter is
            // attached to the current RecyclerView before its items are updated.
            binding.recyclerView.adapter = topicsAdapter
            topicsAdapter?.updateTopics(items, currentTopicTitle)
        }
    }

    override fun createHeader(): HeaderItem {
        return HeaderItem.createSimpleHeaderWithBack(title = getString(R.string.topics))
    }

    override fun onTopicClick(topicModel: TopicModel) {
        viewModel.onTopicClick(topicModel)
    }

    override fun onTopicLongClick(topicModel: TopicModel) {
        viewModel.onTopicLongClick(topicModel)
    }

    override fun onAlertDialogAction(dialogType: EAlertDialogType) {
        // The base class handles the dialog first, then the view model acts on the same dialog
        // type, such as UNLOCK_TOPIC.
        super.onAlertDialogAction(dialogType)
        viewModel.onDialogAction(dialogType)
    }

    override fun subscribeToViewModel() {
        super.subscribeToViewModel()

        lifecycleScope.launch {
            // Collection is cancelled on pause and starts again on the next resume.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.uiEvents.collect { event ->
                    when (event) {
                        is TopicsFragmentViewModel.UiEvent.ShowTopics -> {
                            setupTopics(event.topics, event.currentTopicTitle)
                        }
                        is TopicsFragmentViewModel.UiEvent.Purchase -> {
                            // This runs only while the fragment is resumed, so it is attached when
                            // requireActivity is called.
                            purchaseManager.launchPurchase(requireActivity(), event.product)
                        }
                        is TopicsFragmentViewModel.UiEvent.UnlockTopic -> {
                            // The user's answer comes back through onAlertDialogAction with
                            // UNLOCK_TOPIC.
                            showAlertDialog(title = getString(R.string.unlock_topic_dialog_title),
                                message = getString(R.string.unlock_topic_dialog_message,
                                    event.topicName, event.cost),
                                positiveButtonText = getString(R.string.unlock_topic_dialog_positive),
                                negativeButtonText = getString(R.string.unlock_topic_dialog_negative),
                                icon = R.drawable.ic_lock_unlock_dialog,
                                actionType = EAlertDialogType.UNLOCK_TOPIC
                            )
                        }
                        is TopicsFragmentViewModel.UiEvent.Navigate -> {
                            // The fragment's own destination id is passed along with the target.
                            navigate(event.destinationId, navigationId)
                        }
                    }
                }
            }
        }

        // This runs in its own coroutine so that each stream can be collected without waiting on
        // the other.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                purchaseManager.events.collect { event ->
                    AppLogger.log("TopicsFragment-> purchaseManagerChannel-> event: $event ")
                    when (event) {
                        is PurchaseManager.Event.Purchased -> {
                            // Only Purchased events reach the view model. Every other event is
                            // logged and ignored.
                            viewModel.onPurchaseEvent(event.product)
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    override fun onRetry() {
        // Clear the RecyclerView before calling the ViewModel
        setupTopics()
        viewModel.onRetry()
    }

    override fun onDestroyView() {
        // Detaching the adapter stops the kept adapter from staying linked to a RecyclerView that
        // is being destroyed.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }
}
