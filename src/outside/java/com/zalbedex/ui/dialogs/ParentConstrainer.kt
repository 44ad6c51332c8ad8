package com.zalbedex.ui.dialogs

import androidx.constraintlayout.compose.k0_2
import androidx.constraintlayout.compose.l_2
import androidx.constraintlayout.compose.m1_2

// Define the constant lambda once
val ParentConstrainer: (l_2) -> Unit = { scope ->
    // Link the top of the title to the top of the parent
    k0_2.a(scope.j(), scope.h().g(), 0.0f, 0.0f, 6, null)
    // Link the start of the title to the start of the parent
    m1_2.a(scope.g(), scope.h().e(), 0.0f, 0.0f, 6, null)
    // Link the end of the title to the end of the parent
    m1_2.a(scope.i(), scope.h().f(), 0.0f, 0.0f, 6, null)
}
