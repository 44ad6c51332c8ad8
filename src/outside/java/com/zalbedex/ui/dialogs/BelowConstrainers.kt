package com.zalbedex.ui.dialogs

import androidx.constraintlayout.compose.k0_2
import androidx.constraintlayout.compose.l_2
import androidx.constraintlayout.compose.m1_2
import androidx.constraintlayout.compose.m_2
import b2.i_2

// Places the element 16 dp below the title, centered in the parent
internal class BelowTitleConstrainer(private val titleRef: m_2) : (l_2) -> Unit {
    override fun invoke(scope: l_2) {
        // Only the top link carries a margin. Start and end link to the parent with zero margin,
        // so changing this value moves only the top gap.
        k0_2.a(scope.j(), titleRef.d(), i_2.g(16f), 0.0f, 4, null)
        m1_2.a(scope.g(), scope.h().e(), 0.0f, 0.0f, 6, null)
        m1_2.a(scope.i(), scope.h().f(), 0.0f, 0.0f, 6, null)
    }
}

// Places the element 8 dp below the image, centered in the parent
internal class BelowImageConstrainer(private val imageRef: m_2) : (l_2) -> Unit {
    override fun invoke(scope: l_2) {
        k0_2.a(scope.j(), imageRef.d(), i_2.g(8f), 0.0f, 4, null)
        m1_2.a(scope.g(), scope.h().e(), 0.0f, 0.0f, 6, null)
        m1_2.a(scope.i(), scope.h().f(), 0.0f, 0.0f, 6, null)
    }
}

// Places the element 16 dp below the body text, centered in the parent
internal class BelowBodyConstrainer(private val bodyRef: m_2) : (l_2) -> Unit {
    override fun invoke(scope: l_2) {
        k0_2.a(scope.j(), bodyRef.d(), i_2.g(16f), 0.0f, 4, null)
        m1_2.a(scope.g(), scope.h().e(), 0.0f, 0.0f, 6, null)
        m1_2.a(scope.i(), scope.h().f(), 0.0f, 0.0f, 6, null)
    }
}

// Places the element 8 dp below the button, aligned with the button's start and end
internal class BelowButtonConstrainer(private val buttonRef: m_2) : (l_2) -> Unit {
    override fun invoke(scope: l_2) {
        // Start and end follow the button instead of the parent, so this element lines up with the
        // button's edges wherever the button sits.
        k0_2.a(scope.j(), buttonRef.d(), i_2.g(8f), 0.0f, 4, null)
        m1_2.a(scope.g(), buttonRef.e(), 0.0f, 0.0f, 6, null)
        m1_2.a(scope.i(), buttonRef.f(), 0.0f, 0.0f, 6, null)
    }
}
