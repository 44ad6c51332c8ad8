package com.zalbedex.ui.screens.level;

import ub.b_2;
import ub.c_2;

public abstract class LevelViewModelResolver implements c_2 {
    public static String resolveClassName() {
        // Throws ClassCastException if the returned object is neither a String nor null.
        return (String) b_2.c(LevelViewModelName.getClassName());
    }
}
