package com.zalbedex.ui

import androidx.lifecycle.ViewModel
import app.core.CoinAnimationViewModel

/**
 * Shares one CoinAnimationViewModel through shareManager and keeps no state of its own.
 */
class SharedViewModel (val shareManager: CoinAnimationViewModel):ViewModel() {
}
