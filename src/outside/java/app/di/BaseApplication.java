package app.di;

import android.app.Application;

public abstract class BaseApplication extends Application implements tb.b_2 {
  private boolean injected = false;

  private final qb.d_2 componentManager = new qb.d_2(new qb.f_2() {
    @Override
    public Object get() {
      return AppComponent.builder().applicationModule(new rb.a_2(BaseApplication.this)).build();
    }
  });

  @Override
  public final Object c() {
    return getComponentManager().c();
  }

  public final qb.d_2 getComponentManager() {
    return componentManager;
  }

  /**
   * The flag is set before injecting, so a nested call during injection skips rather than repeats.
   */
  protected void injectIfNecessary() {
    if (!injected) {
      injected = true;
      ((BaseApplicationInjector) c()).injectBaseApplication((com.zalbedex.app.BaseApplication) tb.d_2.a(this));
    }
  }

  @Override
  public void onCreate() {
    // Injection precedes super.onCreate(), so fields are set before it runs.
    injectIfNecessary();
    super.onCreate();
  }
}
