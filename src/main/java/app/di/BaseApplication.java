/*
 * Base Application that obtains the app dependency graph through Hilt's
 * ApplicationComponentManager, which builds AppComponent with a module wrapping this application
 * when generatedComponent() is first requested. It injects the concrete application's fields once,
 * before the framework's onCreate runs.
 */
package app.di;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return AppComponent.builder().applicationModule(new ApplicationContextModule(BaseApplication.this)).build();
    }
  });

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ApplicationComponentManager getComponentManager() {
    return componentManager;
  }

  protected void injectIfNecessary() {
    // The flag is set before injecting, so repeated calls do nothing, and an injection that throws
    // is not retried.
    if (!injected) {
      injected = true;
      ((BaseApplicationInjector) generatedComponent()).injectBaseApplication((com.zalbedex.app.BaseApplication) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    injectIfNecessary();
    super.onCreate();
  }
}
