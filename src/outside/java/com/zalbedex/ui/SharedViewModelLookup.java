package com.zalbedex.ui;

public abstract class SharedViewModelLookup implements ub.c_2 {
    /**
     * The result is cast, so a non-null value that is not a String throws ClassCastException.
     */
    public static String getViewModelName() {
        return (String) ub.b_2.c(SharedViewModelName.getClassName());
    }

}
