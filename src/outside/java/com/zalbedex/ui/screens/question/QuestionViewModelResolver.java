package com.zalbedex.ui.screens.question;

import ub.b_2;
import ub.c_2;

public abstract class QuestionViewModelResolver implements c_2 {
    public static String resolveClassName() {
        // Throws ClassCastException if the returned object is neither a String nor null.
        return (String) b_2.c(QuestionViewModelName.getClassName());
    }
}
