/*
 * Gives the question view model's fully qualified class name as a fixed string.
 */
package com.zalbedex.ui.screens.question;

public abstract class QuestionViewModelName {
    public static String getClassName() {
        return "com.zalbedex.ui.screens.question.QuestionViewModel";
    }
}
