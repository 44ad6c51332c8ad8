package market;

/**
 * Key of MarketViewModel in the graph's view-model map: its fully qualified class name.
 */
public abstract class MarketViewModelLookup {
    public static String getViewModelName() {
        return "com.zalbedex.ui.screens.market.MarketViewModel";
    }
}
