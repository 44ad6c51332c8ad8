/*
 * Returns WheelViewModelName's class name after Dagger's null check for provided values, cast back
 * to String.
 */
package com.zalbedex.ui.screens.wheel;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class WheelViewModelResolver implements Provider {
    public static String resolveClassName() {
        return (String) Preconditions.checkNotNullFromProvides(WheelViewModelName.getClassName());
    }
}
