/*
 * Exposes the category list as Compose state. It starts as Loading and changes once, to Success or
 * Error. There is no retry, so Error stays until a new view model is created.
 */
package com.welvatra.offerwallsdk.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welvatra.offerwallsdk.data.OfferwallApi
import com.welvatra.offerwallsdk.model.OfferListState
import com.welvatra.offerwallsdk.model.OfferType
import kotlinx.coroutines.launch

/** The categories of the filter sheet, fetched once. */
class OfferTypesViewModel : ViewModel() {
    var state by mutableStateOf<OfferListState<List<OfferType>>>(OfferListState.Loading)
        private set

    init {
        viewModelScope.launch {
            // Any exception thrown by the request or the response parsing becomes Error rather
            // than reaching the scope.
            state = try {
                // A new Retrofit client is built just for this one call.
                OfferListState.Success(OfferwallApi.create().offerTypes())
            } catch (e: Exception) {
                OfferListState.Error
            }
        }
    }
}
