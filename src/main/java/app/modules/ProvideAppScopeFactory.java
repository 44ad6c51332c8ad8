package app.modules;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * The application-wide coroutine scope: one failing child does not cancel the others.
 */
public final class ProvideAppScopeFactory {
    public static CoroutineScope provideAppScope() {
        return CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));
    }

    private ProvideAppScopeFactory() {
    }
}
