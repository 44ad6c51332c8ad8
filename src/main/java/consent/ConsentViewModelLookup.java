package consent;

/**
 * Key of ConsentViewModel in the graph's view-model map: its fully qualified class name.
 */
public abstract class ConsentViewModelLookup {
    public static String getViewModelName() {
        return "com.zalbedex.ui.screens.consent.ConsentViewModel";
    }
}
