/*
 * Hosts the Compose UI and relays app-wide lifecycle events to MainActivityViewModel. For as long
 * as the composition lives, an observer on the process lifecycle maps create, start, resume, pause
 * and stop to view model calls, while ActivityContent renders the view model's state and sends UI
 * events back to it.
 */
package com.zalbedex.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.zalbedex.utils.Logger
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val viewModel = hiltViewModel<MainActivityViewModel>()
            // setContent runs on this activity, so the local context is the ComponentActivity
            // itself.
            val context = LocalContext.current as ComponentActivity
            // Observes the whole process lifecycle, not only this activity
            val lifecycle = ProcessLifecycleOwner.get().lifecycle
            // Removing the observer on dispose keeps a recreated activity from leaving a stale
            // observer that holds the old context.
            DisposableEffect(lifecycle) {
                val lifecycleObserver = LifecycleEventObserver { _, event ->
                    when (event) {
                        // A newly added observer is replayed the events up to the current state,
                        // so init runs on each new composition, not just at process start.
                        Lifecycle.Event.ON_CREATE -> {
                            Logger.log("MainActivity-> ON_CREATE")
                            viewModel.init(context)
                        }

                        // The process reaches ON_STOP only after every activity has stopped, with
                        // a short delay, so a rotation does not release resources.
                        Lifecycle.Event.ON_STOP -> {
                            Logger.log("MainActivity-> ON_STOP")
                            viewModel.releaseResources()
                        }

                        Lifecycle.Event.ON_RESUME -> {
                            Logger.log("MainActivity-> ON_RESUME")
                            viewModel.onResume(context)
                        }

                        Lifecycle.Event.ON_PAUSE      -> {
                            Logger.log("MainActivity-> ON_PAUSE")
                            viewModel.onPause(context)
                        }

                        Lifecycle.Event.ON_START -> {
                            Logger.log("MainActivity-> ON_START")
                            viewModel.startMusicIfEnabled()
                        }

                        else       -> {} // ignore ON_DESTROY and ON_ANY
                    }
                }
                lifecycle.addObserver(lifecycleObserver)
                onDispose {
                    lifecycle.removeObserver(lifecycleObserver)
                }
            }
            val uiState by viewModel.uiState.collectAsState()
            ActivityContent(uiState, viewModel::onUiEvent)
        }
    }
}
