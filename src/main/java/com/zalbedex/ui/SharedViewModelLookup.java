/*
 * Supplies the shared view model's class name from SharedViewModelName, passed through Dagger's
 * provides-null check.
 */
package com.zalbedex.ui;

public abstract class SharedViewModelLookup implements dagger.internal.Provider {
    public static String getViewModelName() {
        return (String) dagger.internal.Preconditions.checkNotNullFromProvides(SharedViewModelName.getClassName());
    }

}
