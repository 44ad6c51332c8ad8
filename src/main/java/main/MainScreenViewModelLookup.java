package main;

/**
 * Key of MainViewModel in the graph's view-model map: its fully qualified class name.
 */
public abstract class MainScreenViewModelLookup {
    public static String getViewModelName() {
        return "com.zalbedex.ui.screens.main.MainViewModel";
    }
}
