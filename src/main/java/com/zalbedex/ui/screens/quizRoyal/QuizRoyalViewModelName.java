/*
 * Returns the fully qualified quiz royal view model class name as a literal.
 */
package com.zalbedex.ui.screens.quizRoyal;

public abstract class QuizRoyalViewModelName {
    public static String getClassName() {
        return "com.zalbedex.ui.screens.quizRoyal.QuizRoyalViewModel";
    }
}
