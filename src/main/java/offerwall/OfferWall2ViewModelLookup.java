package offerwall;

/**
 * Key of OfferWall2ViewModel in the graph's view-model map: its fully qualified class name.
 */
public abstract class OfferWall2ViewModelLookup {
    public static String getViewModelName() {
        return "com.zalbedex.ui.screens.offerWall.OfferWall2ViewModel";
    }
}
