/*
 * Passes LevelViewModelName's class name through Dagger's provides null check and returns it cast
 * to String.
 */
package com.zalbedex.ui.screens.level;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class LevelViewModelResolver implements Provider {
    public static String resolveClassName() {
        return (String) Preconditions.checkNotNullFromProvides(LevelViewModelName.getClassName());
    }
}
