package com.zalbedex.ui.dialogs

// Define a constant no-op lambda for onClick
val NoOpAction: () -> Unit = { }
