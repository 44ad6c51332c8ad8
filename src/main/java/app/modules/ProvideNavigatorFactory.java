package app.modules;

import com.zalbedex.navigation.NavigationStateManager;
import com.zalbedex.navigation.Navigator;

import kotlinx.coroutines.CoroutineScope;

/**
 * One Navigator for the whole app, shared by every screen's view model.
 */
public final class ProvideNavigatorFactory {
    public static Navigator provideNavigator(CoroutineScope appScope) {
        return new NavigationStateManager(appScope);
    }

    private ProvideNavigatorFactory() {
    }
}
