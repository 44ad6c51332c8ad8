/*
 * Returns SettingViewModelName's class name after Dagger's checkNotNullFromProvides, which throws
 * if the provided value is null.
 */
package com.zalbedex.ui.dialogs;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class SettingViewModelResolver implements Provider {
    public static String resolveClassName() {
        return (String) Preconditions.checkNotNullFromProvides(SettingViewModelName.getClassName());
    }
}
