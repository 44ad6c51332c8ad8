package offerwall;

/**
 * Key of OfferWallViewModel in the graph's view-model map: its fully qualified class name.
 */
public abstract class OfferWallViewModelLookup {
    public static String getViewModelName() {
        return "com.zalbedex.ui.screens.offerWall.OfferWallViewModel";
    }
}
