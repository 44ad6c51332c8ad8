package viplevels;

/**
 * Key of VipLevelsViewModel in the graph's view-model map: its fully qualified class name.
 */
public abstract class VipLevelsViewModelLookup {
    public static String getViewModelName() {
        return "com.zalbedex.ui.screens.vipLevels.VipLevelsViewModel";
    }
}
