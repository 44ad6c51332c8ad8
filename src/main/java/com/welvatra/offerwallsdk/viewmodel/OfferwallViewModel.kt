/*
 * Loads the offerwall settings once, when the view model is created, and exposes the outcome as
 * Compose state that a screen can observe. The two color strings are parsed into Compose colors,
 * and the resulting data is stored in the shared OfferwallConfig before state changes from Loading
 * to Success. Any failure leaves state at Error.
 */
package com.welvatra.offerwallsdk.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welvatra.offerwallsdk.config.OfferwallConfig
import com.welvatra.offerwallsdk.config.OfferwallData
import com.welvatra.offerwallsdk.data.OfferwallApi
import com.welvatra.offerwallsdk.model.OfferListState
import kotlinx.coroutines.launch

/** Fetches the wall's look from the server and puts it in OfferwallConfig before the wall shows. */
class OfferwallViewModel : ViewModel() {
    var state by mutableStateOf<OfferListState<OfferwallData>>(OfferListState.Loading)
        private set

    init {
        viewModelScope.launch {
            // Every exception in the block, including a color string that parseColor rejects, ends
            // in Error. In that case OfferwallConfig.set is never reached.
            state = try {
                val settings = OfferwallApi.create().settings()
                val data = OfferwallData(
                    title = settings.title,
                    logoUrl = settings.logoUrl,
                    accentColor = Color(android.graphics.Color.parseColor(settings.accentColor)),
                    primaryColor = Color(android.graphics.Color.parseColor(settings.primaryColor)),
                )
                // The config is filled before Success is published, so code that reacts to Success
                // already finds it set.
                OfferwallConfig.set(data)
                OfferListState.Success(data)
            } catch (e: Exception) {
                OfferListState.Error
            }
        }
    }
}
