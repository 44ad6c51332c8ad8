/*
 * Builds the app's dependency graph with Dagger Hilt as four nested scopes: application,
 * activity-retained, activity and view model. AppComponentBuilder needs an
 * ApplicationContextModule and yields AppComponentImpl, whose fields hold memoizing providers.
 * Each of those is an AppSwitchingProvider that switches on an integer id to construct one type,
 * reading its own dependencies through sibling fields, so nothing is created until it is first
 * requested. Each inner component is made by a builder that keeps references to its parent
 * implementations. ViewModelComponentImpl maps view model class names to uncached providers that
 * build a fresh view model from the application singletons plus one SavedStateHandle.
 */
package app.di;

import android.app.Activity;

import androidx.lifecycle.SavedStateHandle;

import retrofit2.Retrofit;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gson.Gson;
import com.zalbedex.db.AppDatabase;
import com.zalbedex.db.dao.LevelDao;
import com.zalbedex.db.dao.QuestionDao;
import com.zalbedex.notifications.EnergyFullNotificationReceiver;
import com.zalbedex.notifications.EnergyRestoredNotificationReceiver;
import com.zalbedex.notifications.ReturnNotificationReceiver;
import com.zalbedex.navigation.Navigator;
import com.zalbedex.ui.MainActivity;
import com.zalbedex.ui.MainActivityViewModel;
import com.zalbedex.ui.MainViewModelLookup;
import com.zalbedex.ui.SharedViewModel;
import com.zalbedex.ui.SharedViewModelLookup;
import com.zalbedex.ui.dialogs.SettingViewModel;
import com.zalbedex.ui.dialogs.SettingViewModelResolver;
import com.zalbedex.ui.screens.consent.ConsentViewModel;
import com.zalbedex.ui.screens.level.LevelViewModel;
import com.zalbedex.ui.screens.level.LevelViewModelResolver;
import com.zalbedex.ui.screens.main.MainViewModel;
import com.zalbedex.ui.screens.market.MarketViewModel;
import com.zalbedex.ui.screens.offerWall.OfferWall2ViewModel;
import com.zalbedex.ui.screens.offerWall.OfferWallViewModel;
import com.zalbedex.ui.screens.question.QuestionViewModel;
import com.zalbedex.ui.screens.question.QuestionViewModelResolver;
import com.zalbedex.ui.screens.quizRoyal.QuizRoyalGateViewModel;
import com.zalbedex.ui.screens.quizRoyal.QuizRoyalGateViewModelResolver;
import com.zalbedex.ui.screens.quizRoyal.QuizRoyalViewModel;
import com.zalbedex.ui.screens.quizRoyal.QuizRoyalViewModelResolver;
import com.zalbedex.ui.screens.splash.SplashViewModel;
import com.zalbedex.ui.screens.splash.SplashViewModelResolver;
import com.zalbedex.ui.screens.vipLevels.VipLevelsViewModel;
import com.zalbedex.ui.screens.wheel.WheelViewModel;
import com.zalbedex.ui.screens.wheel.WheelViewModelResolver;

import consent.ConsentViewModelLookup;
import main.MainScreenViewModelLookup;
import market.MarketViewModelLookup;
import offerwall.OfferWall2ViewModelLookup;
import offerwall.OfferWallViewModelLookup;
import viplevels.VipLevelsViewModelLookup;

import app.api.ApiService;
import app.core.AnalyticsEventsManager;
import app.core.CoinAnimationViewModel;
import app.core.DataSyncManager;
import app.core.DatabaseManager;
import app.core.LogicManager;
import app.core.SoundManager;
import app.core.UserPreferences;
import app.modules.ProvideApiServiceFactory;
import app.modules.ProvideAppDatabaseFactory;
import app.modules.ProvideAppScopeFactory;
import app.modules.ProvideGsonFactory;
import app.modules.ProvideHttpClientFactory;
import app.modules.ProvideLevelDaoFactory;
import app.modules.ProvideNavigatorFactory;
import app.modules.ProvideQuestionDaoFactory;
import app.modules.ProvideRestAdapterFactory;
import app.repository.OfferwallRepository;
import app.repository.UserRepository;
import ads.AdsManager;
import billing.ProvidePurchaseManagerFactory;
import billing.PurchaseManager;
import billing.PurchaseManager2;
import indexing.ProvideWebIndexingManagerFactory;
import indexing.WebIndexingManager;
import indexing.WebIndexingManagerImpl;
import notifications.EnergyFullInjectorHelper;
import notifications.EnergyRestoredInjectorHelper;
import notifications.NotificationManager;
import notifications.ReturnInjectorHelper;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

import kotlinx.coroutines.CoroutineScope;

/**
 * Its only public members are builder() and AppComponentBuilder; the wiring itself sits in the
 * private nested classes below.
 */
public abstract class AppComponent {

  /**
   * Each call returns a new, empty builder; applicationModule(...) must be called on it before
   * build(), or build() throws.
   */
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * The private constructor leaves builder() as the only way to obtain one.
   */
  public static final class AppComponentBuilder {
    private ApplicationContextModule applicationModule;

    private AppComponentBuilder() {
    }

    /**
     * checkNotNull rejects null right away with a NullPointerException; calling this twice keeps
     * only the last module.
     */
    public AppComponentBuilder applicationModule(ApplicationContextModule applicationModule) {
      this.applicationModule = (ApplicationContextModule) Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException if applicationModule was never set.
     * Every successful call creates a separate AppComponentImpl with its own cached singletons, so
     * two builds would give two DataSyncManager instances, two AppDatabase objects and so on.
     */
    public AppSingletonComponent build() {
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationContextModule.class);
      return new AppComponentImpl(applicationModule);
    }
  }

  /**
   * Application-scope component whose provider fields are wrapped in DoubleCheck. The first get()
   * on a field constructs the object, and every later get() on that field returns the same
   * instance for the life of this component.
   */
  private static final class AppComponentImpl extends AppSingletonComponent {
    /**
     * The provider fields here are raw and assigned once in initialize(). Callers cast what get()
     * returns, so an id pointing at the wrong case would surface as a ClassCastException where the
     * value is used, not here.
     */
    private Provider analyticsEventsManagerProvider;

    private Provider provideAppScopeProvider;

    private Provider userPreferencesProvider;

    private Provider dataSyncManagerProvider;

    private Provider soundManagerProvider;

    private Provider navigatorProvider;

    private Provider adsManagerProvider;

    private Provider appDatabaseProvider;

    private Provider questionDaoProvider;

    private Provider levelDaoProvider;

    private Provider databaseManagerProvider;

    private Provider purchaseManagerProvider;

    private Provider purchaseManager2Provider;

    private Provider webIndexingManagerImplProvider;

    private Provider webIndexingManagerProvider;

    private Provider coinAnimationViewModelProvider;

    private Provider httpClientProvider;

    private Provider gsonProvider;

    private Provider restAdapterProvider;

    private Provider apiServiceProvider;

    private Provider logicManagerProvider;

    /**
     * Field initializers run before the constructor body, so this self-reference is already set
     * when initialize() hands it to the providers and, later, to the child builders.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Kept so that each construction can ask the module for the Application or Context at the
     * moment an object is built.
     */
    private final ApplicationContextModule applicationModule;

    /**
     * Only stores the module and wires the providers; no dependency is constructed here, because
     * DoubleCheck defers work until the first get().
     */
    private AppComponentImpl(ApplicationContextModule applicationModule) {
      this.applicationModule = applicationModule;
      initialize(applicationModule);
    }

    /**
     * The ids select cases in AppSwitchingProvider.get(), not positions in this list, which is why
     * they appear out of order. Assignment order does not matter either, because a case reads
     * sibling fields only when get() runs, after every field is set. Example: the first
     * dataSyncManagerProvider.get() runs case 1, which calls get() on ids 2, 3 and 0 and so caches
     * the scope, the preferences and the analytics manager as a side effect.
     */
    private void initialize(ApplicationContextModule applicationModule) {
      analyticsEventsManagerProvider = DoubleCheck.provider(new AppSwitchingProvider(appComponentImpl, 0));
      provideAppScopeProvider = DoubleCheck.provider(new AppSwitchingProvider(appComponentImpl, 2));
      userPreferencesProvider = DoubleCheck.provider(new AppSwitchingProvider(appComponentImpl, 3));
      dataSyncManagerProvider = DoubleCheck.provider(new AppSwitchingProvider(appComponentImpl, 1));
      soundManagerProvider = DoubleCheck.provider(new AppSwitchingProvider(appComponentImpl, 4));
      navigatorProvider = DoubleCheck.provider(new AppSwitchingProvider(appComponentImpl, 5));
      adsManagerProvider = DoubleCheck.provider(new AppSwitchingProvider(appComponentImpl, 6));
      // Database chain: the first get() on databaseManagerProvider (id 7) requests the question
      // DAO (id 8), which creates the AppDatabase (id 9). The level DAO (id 10) then reuses that
      // cached database, so both DAOs come from one AppDatabase instance.
      appDatabaseProvider = DoubleCheck.provider(new AppSwitchingProvider(appComponentImpl, 9));
      questionDaoProvider = DoubleCheck.provider(new AppSwitchingProvider(appComponentImpl, 8));
      levelDaoProvider = DoubleCheck.provider(new AppSwitchingProvider(appComponentImpl, 10));
      databaseManagerProvider = DoubleCheck.provider(new AppSwitchingProvider(appComponentImpl, 7));
      // PurchaseManager2 (id 11) is produced from the cached PurchaseManager (id 12), so this
      // component holds a single instance of each, and the second always comes from the first.
      purchaseManagerProvider = DoubleCheck.provider(new AppSwitchingProvider(appComponentImpl, 12));
      purchaseManager2Provider = DoubleCheck.provider(new AppSwitchingProvider(appComponentImpl, 11));
      webIndexingManagerImplProvider = DoubleCheck.provider(new AppSwitchingProvider(appComponentImpl, 14));
      webIndexingManagerProvider = DoubleCheck.provider(new AppSwitchingProvider(appComponentImpl, 13));
      coinAnimationViewModelProvider = DoubleCheck.provider(new AppSwitchingProvider(appComponentImpl, 15));
      // Network chain, requested only through ApiService: id 16 needs the REST adapter (17), which
      // needs the HTTP client (18) and Gson (19). All four are cached after the first ApiService
      // request.
      httpClientProvider = DoubleCheck.provider(new AppSwitchingProvider(appComponentImpl, 18));
      gsonProvider = DoubleCheck.provider(new AppSwitchingProvider(appComponentImpl, 19));
      restAdapterProvider = DoubleCheck.provider(new AppSwitchingProvider(appComponentImpl, 17));
      apiServiceProvider = DoubleCheck.provider(new AppSwitchingProvider(appComponentImpl, 16));
      logicManagerProvider = DoubleCheck.provider(new AppSwitchingProvider(appComponentImpl, 20));
    }

    /**
     * Fills the application's fields from the cached providers in this order: analytics, data
     * sync, scope. Asking for DataSyncManager builds the scope, preferences and analytics manager
     * if they are absent, so the application ends up holding the same instances the view models
     * receive later.
     */
    private com.zalbedex.app.BaseApplication injectMembers(com.zalbedex.app.BaseApplication instance) {
      BaseApplicationInjectorHelper.injectAnalyticsEventsManager(instance, (AnalyticsEventsManager) analyticsEventsManagerProvider.get());
      BaseApplicationInjectorHelper.injectDataSyncManager(instance, (DataSyncManager) dataSyncManagerProvider.get());
      BaseApplicationInjectorHelper.injectAppScope(instance, (CoroutineScope) provideAppScopeProvider.get());
      return instance;
    }

    /**
     * The three receiver overloads differ only in type; each hands the receiver a
     * NotificationManager freshly built by syncHelper().
     */
    private EnergyFullNotificationReceiver injectMembers(EnergyFullNotificationReceiver receiver) {
      EnergyFullInjectorHelper.injectDependency(receiver, syncHelper());
      return receiver;
    }

    private EnergyRestoredNotificationReceiver injectMembers(EnergyRestoredNotificationReceiver receiver) {
      EnergyRestoredInjectorHelper.injectDependency(receiver, syncHelper());
      return receiver;
    }

    private ReturnNotificationReceiver injectMembers(ReturnNotificationReceiver receiver) {
      ReturnInjectorHelper.injectDependency(receiver, syncHelper());
      return receiver;
    }

    /**
     * Builds a new NotificationManager on every call, so each receiver and view model gets its own
     * instance over the same app scope.
     */
    private NotificationManager syncHelper() {
      return new NotificationManager(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationModule), (CoroutineScope) provideAppScopeProvider.get());
    }

    /**
     * These four overrides are the entry points of the parent component type. Each forwards to the
     * injectMembers overload that the parameter's declared type selects at compile time.
     */
    @Override
    public void injectReturnReceiver(ReturnNotificationReceiver receiver) {
      injectMembers(receiver);
    }

    @Override
    public void injectEnergyFullReceiver(EnergyFullNotificationReceiver receiver) {
      injectMembers(receiver);
    }

    @Override
    public void injectBaseApplication(com.zalbedex.app.BaseApplication baseApplication) {
      injectMembers(baseApplication);
    }

    @Override
    public void injectEnergyRestoredReceiver(EnergyRestoredNotificationReceiver receiver) {
      injectMembers(receiver);
    }

    /**
     * Returns a new builder on each call, each pointing back at this component, so every
     * activity-retained component built from it shares the same application singletons.
     */
    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedComponentBuilder(appComponentImpl);
    }
  }

  /**
   * Collects the one required input, a SavedStateHandleHolder, for a new retained component.
   */
  private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    private final AppComponentImpl componentImpl;

    private SavedStateHandleHolder activityRetainedModule;

    private ActivityRetainedComponentBuilder(AppComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder activityRetainedModule) {
      // Rejects null at once; a later call replaces the stored holder.
      this.activityRetainedModule = (SavedStateHandleHolder) Preconditions.checkNotNull(activityRetainedModule);
      return this;
    }

    @Override
    public AppActivityRetainedComponent build() {
      // Throws IllegalStateException if savedStateHandleHolder(...) was not called first.
      Preconditions.checkBuilderRequirement(activityRetainedModule, SavedStateHandleHolder.class);
      return new ActivityRetainedComponentImpl(componentImpl, activityRetainedModule);
    }
  }

  /**
   * Activity-retained scope: holds the parent component and one cached lifecycle provider, and
   * passes both references down to the activity and view model builders it creates.
   */
  private static final class ActivityRetainedComponentImpl extends AppActivityRetainedComponent {
    private final AppComponentImpl componentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

    private Provider activityRetainedLifecycleProvider;

    private  ActivityRetainedComponentImpl(AppComponentImpl componentImpl,
        SavedStateHandleHolder activityRetainedModule) {
      this.componentImpl = componentImpl;
      // DoubleCheck makes repeated getActivityRetainedLifecycle() calls on this component return
      // one object. activityRetainedComponentImpl already refers to this, because its field
      // initializer ran before this line.
      activityRetainedLifecycleProvider = DoubleCheck.provider(new ActivityRetainedSwitchingProvider(componentImpl, activityRetainedComponentImpl, 0));
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
      // Returns a new builder on each call; activity components created from it share this
      // retained scope.
      return new ActivityComponentBuilder(componentImpl, activityRetainedComponentImpl);}

    /**
     * Returns whatever provider id 0 produces, cast to ActivityRetainedLifecycle.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return (ActivityRetainedLifecycle) activityRetainedLifecycleProvider.get();
    }

    /**
     * Handles id 0 only; any other id throws an AssertionError carrying that id.
     */
    private static final class ActivityRetainedSwitchingProvider implements Provider {
      private final AppComponentImpl componentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final int id;

      ActivityRetainedSwitchingProvider(AppComponentImpl componentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
        this.componentImpl = componentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        if (id != 0) {
          throw new AssertionError(id);
        }
        return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
      }
    }
  }

  /**
   * Collects the Activity required for an activity component, keeping the app and retained parents
   * this builder was made with.
   */
  private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    private final AppComponentImpl componentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private Activity activity;

    private ActivityComponentBuilder(AppComponentImpl componentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.componentImpl = componentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      this.activity = (Activity) Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public AppActivityComponent build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // Throws IllegalStateException when activity(...) was not called; otherwise creates the
      // activity component with both parent references.
      return new ActivityComponentImpl(componentImpl, activityRetainedComponentImpl, activity);
    }
  }

  /**
   * Activity scope: holds no cached objects of its own, only the parent references it needs to
   * build view model factories and builders.
   */
  private static final class ActivityComponentImpl extends AppActivityComponent {
    private final AppComponentImpl componentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl = this;

    private ActivityComponentImpl(AppComponentImpl componentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, Activity activityParam) {
      this.componentImpl = componentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    /**
     * Pairs the set of view model class names with a new ViewModelComponentBuilder. Hilt's default
     * view model factory uses the names to decide which requested classes it creates, and uses the
     * builder to make a component for each such view model.
     */
    @Override
    @SuppressWarnings("unchecked")
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance( 
          getViewModelKeys(),   new ViewModelComponentBuilder(componentImpl, activityRetainedComponentImpl));
    }

    /**
     * Gathers 15 class names from the lookup and resolver helpers into a new ImmutableSet on every
     * call. ImmutableSet.of drops duplicates silently, so two helpers returning the same name
     * would leave 14 keys. Each name needs a matching key in getHiltViewModelMap for that view
     * model to be built.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Set getViewModelKeys() {
      return
           ImmutableSet.of(ConsentViewModelLookup.getViewModelName(), LevelViewModelResolver.resolveClassName(),
               MainViewModelLookup.getViewModelName(), MainScreenViewModelLookup.getViewModelName(),
               MarketViewModelLookup.getViewModelName(), OfferWall2ViewModelLookup.getViewModelName(),
               OfferWallViewModelLookup.getViewModelName(), QuestionViewModelResolver.resolveClassName(),
               QuizRoyalGateViewModelResolver.resolveClassName(), QuizRoyalViewModelResolver.resolveClassName(),
               SettingViewModelResolver.resolveClassName(), SharedViewModelLookup.getViewModelName(),
               SplashViewModelResolver.resolveClassName(), VipLevelsViewModelLookup.getViewModelName(),
               WheelViewModelResolver.resolveClassName())
      ;
    }

    /**
     * Returns a new builder on each call, tied to this activity's app and retained parents;
     * savedStateHandle and viewModelLifecycle must both be set before build().
     */
    @Override
    public dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelComponentBuilder(componentImpl, activityRetainedComponentImpl);
    }
  }

  /**
   * Both inputs are mandatory; the handle becomes the owner passed to most view model
   * constructors.
   */
  private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {private final AppComponentImpl componentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private SavedStateHandle owner;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelComponentBuilder(AppComponentImpl componentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.componentImpl = componentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle owner) {
      this.owner = (SavedStateHandle) Preconditions.checkNotNull(owner);
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = (ViewModelLifecycle) Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public AppViewModelComponent build() {
      Preconditions.checkBuilderRequirement(owner, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // Checks the handle first and then the lifecycle, so when both are missing the error names
      // SavedStateHandle.
      return new ViewModelComponentImpl(componentImpl, activityRetainedComponentImpl, owner, viewModelLifecycle);
    }
  }

  /**
   * View model scope: one instance per view model creation. It owns the SavedStateHandle and one
   * provider per view model type, so the view models built here draw on the application singletons
   * plus this handle.
   */
  private static final class ViewModelComponentImpl extends AppViewModelComponent {
    private final AppComponentImpl componentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    /**
     * Passed to every view model constructor below that takes a SavedStateHandle;
     * MainActivityViewModel, SettingViewModel and SharedViewModel do not take it.
     */
    private final SavedStateHandle owner;

    private final ViewModelComponentImpl viewModelComponentImpl = this;

    private Provider consentViewModelProvider;

    private Provider levelViewModelProvider;

    private Provider mainActivityViewModelProvider;

    private Provider mainViewModelProvider;

    private Provider marketViewModelProvider;

    private Provider offerWall2ViewModelProvider;

    private Provider offerWallViewModelProvider;

    private Provider questionViewModelProvider;

    private Provider quizRoyalGateViewModelProvider;

    private Provider quizRoyalViewModelProvider;

    private Provider settingViewModelProvider;

    private Provider sharedViewModelProvider;

    private Provider splashViewModelProvider;

    private Provider vipLevelsViewModelProvider;

    private Provider wheelViewModelProvider;

    private ViewModelComponentImpl(AppComponentImpl componentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, SavedStateHandle owner, ViewModelLifecycle viewModelLifecycle) {
      this.componentImpl = componentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.owner = owner;

        // Unlike the application fields, these providers are not wrapped in DoubleCheck, so each
        // get() constructs a new view model; ids 0 to 14 select the cases in
        // ViewModelSwitchingProvider.get().
        consentViewModelProvider = new ViewModelSwitchingProvider(componentImpl,activityRetainedComponentImpl,viewModelComponentImpl,0);
        levelViewModelProvider = new ViewModelSwitchingProvider(componentImpl,activityRetainedComponentImpl,viewModelComponentImpl,1);
        mainActivityViewModelProvider = new ViewModelSwitchingProvider(componentImpl,activityRetainedComponentImpl,viewModelComponentImpl,2);
        mainViewModelProvider = new ViewModelSwitchingProvider(componentImpl,activityRetainedComponentImpl,viewModelComponentImpl,3);
        marketViewModelProvider = new ViewModelSwitchingProvider(componentImpl,activityRetainedComponentImpl,viewModelComponentImpl,4);
        offerWall2ViewModelProvider = new ViewModelSwitchingProvider(componentImpl,activityRetainedComponentImpl,viewModelComponentImpl,5);
        offerWallViewModelProvider = new ViewModelSwitchingProvider(componentImpl,activityRetainedComponentImpl,viewModelComponentImpl,6);
        questionViewModelProvider = new ViewModelSwitchingProvider(componentImpl,activityRetainedComponentImpl,viewModelComponentImpl,7);
        quizRoyalGateViewModelProvider = new ViewModelSwitchingProvider(componentImpl,activityRetainedComponentImpl,viewModelComponentImpl,8);
        quizRoyalViewModelProvider = new ViewModelSwitchingProvider(componentImpl,activityRetainedComponentImpl,viewModelComponentImpl,9);
        settingViewModelProvider = new ViewModelSwitchingProvider(componentImpl,activityRetainedComponentImpl,viewModelComponentImpl,10);
        sharedViewModelProvider = new ViewModelSwitchingProvider(componentImpl,activityRetainedComponentImpl,viewModelComponentImpl,11);
        splashViewModelProvider = new ViewModelSwitchingProvider(componentImpl,activityRetainedComponentImpl,viewModelComponentImpl,12);
        vipLevelsViewModelProvider = new ViewModelSwitchingProvider(componentImpl,activityRetainedComponentImpl,viewModelComponentImpl,13);
        wheelViewModelProvider = new ViewModelSwitchingProvider(componentImpl,activityRetainedComponentImpl,viewModelComponentImpl,14);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map getHiltViewModelMap() {
      // Keys are fully qualified class names and values are the providers above; a new map is
      // built on each call. builderWithExpectedSize(15) only presizes the builder, and build()
      // throws IllegalArgumentException if the same key is put twice.
      return ImmutableMap.builderWithExpectedSize(15).put("com.zalbedex.ui.screens.consent.ConsentViewModel", consentViewModelProvider).put("com.zalbedex.ui.screens.level.LevelViewModel", levelViewModelProvider).put("com.zalbedex.ui.MainActivityViewModel", mainActivityViewModelProvider).put("com.zalbedex.ui.screens.main.MainViewModel", mainViewModelProvider).put("com.zalbedex.ui.screens.market.MarketViewModel", marketViewModelProvider).put("com.zalbedex.ui.screens.offerWall.OfferWall2ViewModel", offerWall2ViewModelProvider).put("com.zalbedex.ui.screens.offerWall.OfferWallViewModel", offerWallViewModelProvider).put("com.zalbedex.ui.screens.question.QuestionViewModel", questionViewModelProvider).put("com.zalbedex.ui.screens.quizRoyal.QuizRoyalGateViewModel", quizRoyalGateViewModelProvider).put("com.zalbedex.ui.screens.quizRoyal.QuizRoyalViewModel", quizRoyalViewModelProvider).put("com.zalbedex.ui.dialogs.SettingViewModel", settingViewModelProvider).put("com.zalbedex.ui.SharedViewModel", sharedViewModelProvider).put("com.zalbedex.ui.screens.splash.SplashViewModel", splashViewModelProvider).put("com.zalbedex.ui.screens.vipLevels.VipLevelsViewModel", vipLevelsViewModelProvider).put("com.zalbedex.ui.screens.wheel.WheelViewModel", wheelViewModelProvider).build();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map getHiltViewModelAssistedMap() {
      // Empty, so no view model here is created through an assisted factory.
      return ImmutableMap.of();
    }

    /**
     * Dispatches on id to construct one view model. Its dependencies come from the application's
     * cached providers, so every view model asking for SoundManager receives the same instance.
     * The NotificationManager, OfferwallRepository and UserRepository arguments are built fresh on
     * each call.
     */
    private static final class ViewModelSwitchingProvider implements Provider {
      private final AppComponentImpl componentImpl;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final ViewModelComponentImpl viewModelComponentImpl;

      private final int id;

      ViewModelSwitchingProvider(AppComponentImpl componentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl,
          ViewModelComponentImpl viewModelComponentImpl, int id) {
        this.componentImpl = componentImpl;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.viewModelComponentImpl = viewModelComponentImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        // Adding a view model means a new provider field and id in the constructor, a case here,
        // an entry in getHiltViewModelMap and a name in getViewModelKeys.
        switch (id) {
          case 0: // com.zalbedex.ui.screens.consent.ConsentViewModel 
          // Every case except 2, 10 and 11 ends with SoundManager, DataSyncManager, Navigator, the
          // SavedStateHandle and AdsManager; only the leading arguments differ.
          return new ConsentViewModel((AnalyticsEventsManager) componentImpl.analyticsEventsManagerProvider.get(), (SoundManager) componentImpl.soundManagerProvider.get(), (DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (Navigator) componentImpl.navigatorProvider.get(), viewModelComponentImpl.owner, (AdsManager) componentImpl.adsManagerProvider.get());

          case 1: // com.zalbedex.ui.screens.level.LevelViewModel 
          return new LevelViewModel((DatabaseManager) componentImpl.databaseManagerProvider.get(), (SoundManager) componentImpl.soundManagerProvider.get(), (DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (Navigator) componentImpl.navigatorProvider.get(), viewModelComponentImpl.owner, (AdsManager) componentImpl.adsManagerProvider.get());

          case 2: // com.zalbedex.ui.MainActivityViewModel 
          // syncHelper() gives this view model its own NotificationManager, separate from the ones
          // the receivers get.
          return new MainActivityViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(componentImpl.applicationModule), (DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (AdsManager) componentImpl.adsManagerProvider.get(), (PurchaseManager2) componentImpl.purchaseManager2Provider.get(), (SoundManager) componentImpl.soundManagerProvider.get(), (WebIndexingManager) componentImpl.webIndexingManagerProvider.get(), componentImpl.syncHelper());

          case 3: // com.zalbedex.ui.screens.main.MainViewModel 
          // Gets a NotificationManager of its own from syncHelper(), separate from the one
          // MainActivityViewModel receives. Its CoinAnimationViewModel is the cached instance that
          // SharedViewModel wraps in case 11.
          return new MainViewModel((DatabaseManager) componentImpl.databaseManagerProvider.get(), (PurchaseManager2) componentImpl.purchaseManager2Provider.get(), (WebIndexingManager) componentImpl.webIndexingManagerProvider.get(), (AnalyticsEventsManager) componentImpl.analyticsEventsManagerProvider.get(), componentImpl.syncHelper(), (CoinAnimationViewModel) componentImpl.coinAnimationViewModelProvider.get(), (SoundManager) componentImpl.soundManagerProvider.get(), (DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (Navigator) componentImpl.navigatorProvider.get(), viewModelComponentImpl.owner, (AdsManager) componentImpl.adsManagerProvider.get());

          case 4: // com.zalbedex.ui.screens.market.MarketViewModel 
          return new MarketViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(componentImpl.applicationModule), (PurchaseManager2) componentImpl.purchaseManager2Provider.get(), (CoinAnimationViewModel) componentImpl.coinAnimationViewModelProvider.get(), (SoundManager) componentImpl.soundManagerProvider.get(), (DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (Navigator) componentImpl.navigatorProvider.get(), viewModelComponentImpl.owner, (AdsManager) componentImpl.adsManagerProvider.get());

          case 5: // com.zalbedex.ui.screens.offerWall.OfferWall2ViewModel 
          // rewardHelper() builds a new OfferwallRepository for this view model; if ApiService was
          // not yet requested, that call also constructs the network chain.
          return new OfferWall2ViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(componentImpl.applicationModule), viewModelComponentImpl.rewardHelper(), (SoundManager) componentImpl.soundManagerProvider.get(), (DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (Navigator) componentImpl.navigatorProvider.get(), viewModelComponentImpl.owner, (AdsManager) componentImpl.adsManagerProvider.get());

          case 6: // com.zalbedex.ui.screens.offerWall.OfferWallViewModel 
          // timerHelper() gives this view model its own UserRepository; QuestionViewModel in case
          // 7 receives a different one.
          return new OfferWallViewModel(viewModelComponentImpl.timerHelper(), (CoinAnimationViewModel) componentImpl.coinAnimationViewModelProvider.get(), (SoundManager) componentImpl.soundManagerProvider.get(), (DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (Navigator) componentImpl.navigatorProvider.get(), viewModelComponentImpl.owner, (AdsManager) componentImpl.adsManagerProvider.get());

          case 7: // com.zalbedex.ui.screens.question.QuestionViewModel 
          // The widest constructor here, so its first creation can build most of the application
          // graph: LogicManager (id 20) pulls in PurchaseManager2, PurchaseManager,
          // DatabaseManager and the AppDatabase with both DAOs.
          return new QuestionViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(componentImpl.applicationModule), (DatabaseManager) componentImpl.databaseManagerProvider.get(), (PurchaseManager2) componentImpl.purchaseManager2Provider.get(), (LogicManager) componentImpl.logicManagerProvider.get(), (AnalyticsEventsManager) componentImpl.analyticsEventsManagerProvider.get(), (WebIndexingManager) componentImpl.webIndexingManagerProvider.get(), (CoinAnimationViewModel) componentImpl.coinAnimationViewModelProvider.get(), viewModelComponentImpl.timerHelper(), (SoundManager) componentImpl.soundManagerProvider.get(), (DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (Navigator) componentImpl.navigatorProvider.get(), viewModelComponentImpl.owner, (AdsManager) componentImpl.adsManagerProvider.get());

          case 8: // com.zalbedex.ui.screens.quizRoyal.QuizRoyalGateViewModel 
          return new QuizRoyalGateViewModel((DatabaseManager) componentImpl.databaseManagerProvider.get(), (SoundManager) componentImpl.soundManagerProvider.get(), (DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (Navigator) componentImpl.navigatorProvider.get(), viewModelComponentImpl.owner, (AdsManager) componentImpl.adsManagerProvider.get());

          case 9: // com.zalbedex.ui.screens.quizRoyal.QuizRoyalViewModel 
          return new QuizRoyalViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(componentImpl.applicationModule), (DatabaseManager) componentImpl.databaseManagerProvider.get(), (SoundManager) componentImpl.soundManagerProvider.get(), (DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (Navigator) componentImpl.navigatorProvider.get(), viewModelComponentImpl.owner, (AdsManager) componentImpl.adsManagerProvider.get());

          case 10: // com.zalbedex.ui.dialogs.SettingViewModel 
          return new SettingViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(componentImpl.applicationModule), (DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (SoundManager) componentImpl.soundManagerProvider.get(), (DatabaseManager) componentImpl.databaseManagerProvider.get(), (WebIndexingManager) componentImpl.webIndexingManagerProvider.get(), (AnalyticsEventsManager) componentImpl.analyticsEventsManagerProvider.get());

          case 11: // com.zalbedex.ui.SharedViewModel 
          // Takes only the cached CoinAnimationViewModel, the same instance given to cases 3, 4,
          // 6, 7 and 14.
          return new SharedViewModel((CoinAnimationViewModel) componentImpl.coinAnimationViewModelProvider.get());

          case 12: // com.zalbedex.ui.screens.splash.SplashViewModel 
          return new SplashViewModel((DatabaseManager) componentImpl.databaseManagerProvider.get(), (AnalyticsEventsManager) componentImpl.analyticsEventsManagerProvider.get(), (SoundManager) componentImpl.soundManagerProvider.get(), (DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (Navigator) componentImpl.navigatorProvider.get(), viewModelComponentImpl.owner, (AdsManager) componentImpl.adsManagerProvider.get());

          case 13: // com.zalbedex.ui.screens.vipLevels.VipLevelsViewModel 
          return new VipLevelsViewModel((DatabaseManager) componentImpl.databaseManagerProvider.get(), (PurchaseManager2) componentImpl.purchaseManager2Provider.get(), (SoundManager) componentImpl.soundManagerProvider.get(), (DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (Navigator) componentImpl.navigatorProvider.get(), viewModelComponentImpl.owner, (AdsManager) componentImpl.adsManagerProvider.get());

          case 14: // com.zalbedex.ui.screens.wheel.WheelViewModel 
          return new WheelViewModel((LogicManager) componentImpl.logicManagerProvider.get(), (AnalyticsEventsManager) componentImpl.analyticsEventsManagerProvider.get(), (CoinAnimationViewModel) componentImpl.coinAnimationViewModelProvider.get(), (SoundManager) componentImpl.soundManagerProvider.get(), (DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (Navigator) componentImpl.navigatorProvider.get(), viewModelComponentImpl.owner, (AdsManager) componentImpl.adsManagerProvider.get());

          // The constructor assigns only ids 0 to 14; anything else throws an AssertionError
          // carrying the id.
          default: throw new AssertionError(id);
        }
      }
    }
    /**
     * Unscoped: returns a new OfferwallRepository on each call, built over the shared
     * DataSyncManager and ApiService. If ApiService was not yet requested, this call constructs
     * ids 16 to 19.
     */
    private OfferwallRepository rewardHelper() {
      return new OfferwallRepository(ApplicationContextModule_ProvideApplicationFactory.provideApplication(componentImpl.applicationModule), (DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (ApiService) componentImpl.apiServiceProvider.get());
    }
    /**
     * Unscoped as well: returns a new UserRepository on each call, sharing only the application's
     * DataSyncManager.
     */
    private UserRepository timerHelper() {
      return new UserRepository(ApplicationContextModule_ProvideApplicationFactory.provideApplication(componentImpl.applicationModule), (DataSyncManager) componentImpl.dataSyncManagerProvider.get());
    }
  }

  /**
   * Constructs a new object on every get(). Caching comes solely from the DoubleCheck wrappers in
   * initialize(), so this provider must be reached through those fields to keep one instance per
   * type.
   */
  private static final class AppSwitchingProvider implements Provider {
    private final AppComponentImpl componentImpl;

    private final int id;

    AppSwitchingProvider(AppComponentImpl componentImpl, int id) {
      this.componentImpl = componentImpl;
      this.id = id;
    }

    @Override
    public Object get() {
      // Cases read their dependencies through the component's DoubleCheck fields, never by calling
      // another case directly, so each dependency is shared and built at most once per component.
      switch (id) {
        case 0: // AnalyticsEventsManager 
        return new AnalyticsEventsManager(ApplicationContextModule_ProvideApplicationFactory.provideApplication(componentImpl.applicationModule));

        case 1: // DataSyncManager 
        // DataSyncManager takes the module's Context while several others take the Application;
        // both come from the same ApplicationContextModule.
        return new DataSyncManager(ApplicationContextModule_ProvideContextFactory.provideContext(componentImpl.applicationModule), (CoroutineScope) componentImpl.provideAppScopeProvider.get(), (UserPreferences) componentImpl.userPreferencesProvider.get(), (AnalyticsEventsManager) componentImpl.analyticsEventsManagerProvider.get());

        case 2: // application CoroutineScope 
        return ProvideAppScopeFactory.provideAppScope();

        case 3: // UserPreferences 
        return new UserPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(componentImpl.applicationModule));

        case 4: // SoundManager 
        // SoundManager depends on DataSyncManager, and CoinAnimationViewModel (case 15) depends on
        // SoundManager, so the first coin animation request builds both.
        return new SoundManager(ApplicationContextModule_ProvideContextFactory.provideContext(componentImpl.applicationModule), (CoroutineScope) componentImpl.provideAppScopeProvider.get(), (DataSyncManager) componentImpl.dataSyncManagerProvider.get());

        case 5: // com.zalbedex.navigation.Navigator 
        // Cached like the rest, so all view models share one Navigator created with the
        // application scope.
        return ProvideNavigatorFactory.provideNavigator((CoroutineScope) componentImpl.provideAppScopeProvider.get());

        case 6: // AdsManager 
        // The first AdsManager request can construct the scope, preferences, analytics, data sync
        // and sound managers in one pass, since each is read here or through DataSyncManager.
        return new AdsManager(ApplicationContextModule_ProvideApplicationFactory.provideApplication(componentImpl.applicationModule), (CoroutineScope) componentImpl.provideAppScopeProvider.get(), (DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (SoundManager) componentImpl.soundManagerProvider.get(), (AnalyticsEventsManager) componentImpl.analyticsEventsManagerProvider.get());

        case 7: // DatabaseManager 
        // QuestionDao and LevelDao both come from the cached AppDatabase of case 9, so they share
        // one database.
        return new DatabaseManager(ApplicationContextModule_ProvideContextFactory.provideContext(componentImpl.applicationModule), (CoroutineScope) componentImpl.provideAppScopeProvider.get(), (DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (QuestionDao) componentImpl.questionDaoProvider.get(), (LevelDao) componentImpl.levelDaoProvider.get());

        case 8: // com.zalbedex.db.dao.QuestionDao 
        return ProvideQuestionDaoFactory.provideQuestionDao((AppDatabase) componentImpl.appDatabaseProvider.get());

        case 9: // com.zalbedex.db.AppDatabase 
        return ProvideAppDatabaseFactory.provideAppDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(componentImpl.applicationModule));

        case 10: // com.zalbedex.db.dao.LevelDao 
        return ProvideLevelDaoFactory.provideLevelDao((AppDatabase) componentImpl.appDatabaseProvider.get());

        case 11: // PurchaseManager2 
        return ProvidePurchaseManagerFactory.providePurchaseManager((PurchaseManager) componentImpl.purchaseManagerProvider.get());

        case 12: // PurchaseManager 
        // PurchaseManager needs DatabaseManager, so the first purchase-related request also builds
        // the database chain of cases 7 to 10.
        return new PurchaseManager((CoroutineScope) componentImpl.provideAppScopeProvider.get(), (DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (DatabaseManager) componentImpl.databaseManagerProvider.get());

        case 13: // WebIndexingManager 
        // The WebIndexingManager (13) is obtained through the factory from the cached
        // WebIndexingManagerImpl (14).
        return ProvideWebIndexingManagerFactory.provideWebIndexingManager((WebIndexingManagerImpl) componentImpl.webIndexingManagerImplProvider.get());

        case 14: // WebIndexingManagerImpl 
        return new WebIndexingManagerImpl();

        case 15: // CoinAnimationViewModel 
        return new CoinAnimationViewModel((SoundManager) componentImpl.soundManagerProvider.get());

        case 16: // ApiService 
        // The REST adapter is cast to Retrofit here, so the type returned by case 17 must be
        // compatible.
        return ProvideApiServiceFactory.provideApiService((Retrofit) componentImpl.restAdapterProvider.get());

        case 17: // REST adapter built from the HTTP client and Gson 
        return ProvideRestAdapterFactory.provideRestAdapter((OkHttpClient) componentImpl.httpClientProvider.get(), (Gson) componentImpl.gsonProvider.get());

        case 18: // HTTP client 
        return ProvideHttpClientFactory.provideHttpClient();

        case 19: // com.google.gson.Gson 
        return ProvideGsonFactory.provideGson();

        case 20: // LogicManager 
        // Its first request builds PurchaseManager2 and, through it, PurchaseManager and the
        // database chain, plus DataSyncManager if that is still absent.
        return new LogicManager((DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (PurchaseManager2) componentImpl.purchaseManager2Provider.get());

        // initialize() assigns only ids 0 to 20; anything else throws an AssertionError carrying
        // the id.
        default: throw new AssertionError(id);
      }
    }

  }

}
