package app.di;

/**
 * BaseApplication casts its component to this type to have its fields injected.
 */
public interface BaseApplicationInjector {
    void injectBaseApplication(com.zalbedex.app.BaseApplication baseApplication);
}
