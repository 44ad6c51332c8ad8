/*
 * Hosts the offerwall screen: the activity sets Compose content wrapped in the offerwall theme and
 * a full-size background surface, and OfferwallApp reads the view model's state to pick what to
 * draw. While loading it shows only a centered spinner; every other state falls through to
 * MainScreen, which takes no arguments.
 */
package com.welvatra.offerwallsdk

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welvatra.offerwallsdk.common.presentation.screens.MainScreen
import com.welvatra.offerwallsdk.theme.OfferwallTheme
import com.welvatra.offerwallsdk.model.OfferListState
import com.welvatra.offerwallsdk.config.OfferwallData
import com.welvatra.offerwallsdk.viewmodel.OfferwallViewModel

class OfferwallActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            OfferwallTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background,
                ) {
                    OfferwallApp()
                }
            }
        }
    }
}

@Composable
fun OfferwallApp(viewModel: OfferwallViewModel = viewModel()) {
    when (val state = viewModel.state) {
        is OfferListState.Loading -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }
            // Returning early keeps MainScreen from also being composed beneath the spinner.
            return
        }
        is OfferListState.Success -> {
            val offerData = state.data as OfferwallData
        }
        else -> {
            val offerData = OfferwallData() // fallback for any other state
        }
    }
    // Reached for Success and any other non-loading state.
    MainScreen()
}
