/*
 * Contract for moving between screens: observe the navigation state flow, go forward or back, and
 * register a listener.
 */
package com.zalbedex.navigation;

import com.zalbedex.data.NavigateBackData;
import com.zalbedex.data.NavigateData;

import kotlinx.coroutines.flow.StateFlow;

public interface Navigator {

    StateFlow getNavigationState();

    void navigateBack(NavigateBackData navigateBackData);

    void navigate(NavigateData navigateData);

    void setNavigationListener(NavigationState navigationState);

    public static abstract class NavigatorDefaults {
        /**
         * Kotlin default-argument bridge. If bit 0 of $mask is set, the caller omitted the
         * argument and a new NavigateBackData replaces it. A non-null obj marks a super call,
         * which throws.
         */
        public static void navigateBackWithDefaults(Navigator $this, NavigateBackData navigateBackData, int $mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: navigateBack");
            }
            navigateBackData= ($mask & 1) != 0 ? new NavigateBackData(null, false, 3, null) : navigateBackData;
            $this.navigateBack(navigateBackData);
        }

    }
}
