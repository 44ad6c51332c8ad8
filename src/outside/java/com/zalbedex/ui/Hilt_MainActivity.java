package com.zalbedex.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_MainActivity extends ComponentActivity implements tb.b_2 {
    private qb.g_2 activityComponentManager;

    private volatile qb.a_2 componentManager;
    private final Object componentLock;
    private boolean injected;

    /**
     * Registering in the constructor means injection runs when the context becomes available
     * inside super.onCreate, before initializeComponent.
     */
    Hilt_MainActivity() {
        this.componentLock = new Object();
        this.injected = false;
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new c.b_2() {
            @Override
            public void a(Context context) {
                Hilt_MainActivity.this.injectActivity();
            }
        });
    }

    /**
     * activityComponentManager stays null unless the application implements the same interface as
     * this activity, and onDestroy checks for that null.
     */
    private void initializeComponent() {
        if (getApplication() instanceof tb.b_2) {
            this.activityComponentManager = getComponentManager().b();
            if (this.activityComponentManager.b()) {
                this.activityComponentManager.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    protected void injectActivity() {
        // The flag keeps injection to at most once per instance, even if the listener fires again.
        if (!this.injected) {
            this.injected = true;
            ((MainActivityInjector) c()).injectMainActivity((MainActivity) tb.d_2.a(this));
        }
    }

    @Override
    public final Object c() {
        return getComponentManager().c();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return pb.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeComponent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        qb.g_2 componentManager = this.activityComponentManager;
        if (componentManager != null) {
            componentManager.a();
        }
    }

    /**
     * The field is volatile, so the unlocked first read never sees a half-built manager; once
     * non-null, createComponentManager is not called again.
     */
    public final qb.a_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected qb.a_2 createComponentManager() {
        return new qb.a_2(this);
    }
}
