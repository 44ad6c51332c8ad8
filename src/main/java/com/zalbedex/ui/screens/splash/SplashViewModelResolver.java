/*
 * Checks SplashViewModelName's class name with Dagger's provides null check and returns it as a
 * String.
 */
package com.zalbedex.ui.screens.splash;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class SplashViewModelResolver implements Provider {
    public static String resolveClassName() {
        return (String) Preconditions.checkNotNullFromProvides(SplashViewModelName.getClassName());
    }
}
