/*
 * Fetches QuizRoyalGateViewModelName's class name and runs it through Dagger's non-null check for
 * provided values before returning it.
 */
package com.zalbedex.ui.screens.quizRoyal;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class QuizRoyalGateViewModelResolver implements Provider {
    public static String resolveClassName() {
        return (String) Preconditions.checkNotNullFromProvides(QuizRoyalGateViewModelName.getClassName());
    }
}
