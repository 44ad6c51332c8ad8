package com.zalbedex.ui

import androidx.lifecycle.ViewModel
import app.core.CoinAnimationViewModel

/**
 * Shares one CoinAnimationViewModel and keeps no state of its own.
 */
class SharedViewModel (val coinAnimationViewModel: CoinAnimationViewModel):ViewModel() {
}
