/*
 * Abstract base that MainActivity extends to receive its Hilt dependencies. The constructor
 * registers a context-available listener. When ComponentActivity fires it, injectActivity gets the
 * generated component through a lazily built ActivityComponentManager and hands this activity to
 * MainActivityInjector. After super.onCreate, a SavedStateHandleHolder is taken from the same
 * manager and held until onDestroy clears it. The view model factory is
 * DefaultViewModelFactories.getActivityFactory applied to the factory ComponentActivity would
 * return.
 */
package com.zalbedex.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MainActivity extends ComponentActivity implements GeneratedComponentManager<Object> {
    /**
     * Holder fetched in onCreate. It stays null when the application is not a
     * GeneratedComponentManager, which is why onDestroy checks for null before clearing.
     */
    private SavedStateHandleHolder activityComponentManager;

    /**
     * Built at most once by getComponentManager. It is volatile so a thread that reads it non-null
     * outside the lock also sees it fully constructed.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock;
    /**
     * Lets injectActivity call the injector at most once per instance, even if the context
     * listener fires again.
     */
    private boolean injected;

    Hilt_MainActivity() {
        this.componentLock = new Object();
        this.injected = false;
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_MainActivity.this.injectActivity();
            }
        });
    }

    private void initializeComponent() {
        if (getApplication() instanceof GeneratedComponentManager) {
            // Comes from the lazily built component manager. Extras are set only when the holder
            // reports itself invalid, so a holder that is still valid keeps the extras it already
            // has.
            this.activityComponentManager = getComponentManager().getSavedStateHandleHolder();
            if (this.activityComponentManager.isInvalid()) {
                this.activityComponentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    protected void injectActivity() {
        if (!this.injected) {
            // The flag is set before injecting, so if the injector throws, a later callback does
            // not retry it.
            this.injected = true;
            ((MainActivityInjector) generatedComponent()).injectMainActivity((MainActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeComponent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder componentManager = this.activityComponentManager;
        if (componentManager != null) {
            componentManager.clear();
        }
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking. The unlocked read skips the lock once the manager exists. The
        // second read under componentLock stops two threads that both saw null from each building
        // a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * getComponentManager calls this only on first use, so an override decides which manager every
     * later component lookup goes through.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
}
