package app.di;

import android.app.Activity;

import androidx.lifecycle.SavedStateHandle;

import cd.i0_2;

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
import com.zalbedex.ui.dialogs.SettingViewModelLookup;
import com.zalbedex.ui.screens.consent.ConsentViewModel;
import com.zalbedex.ui.screens.level.LevelViewModel;
import com.zalbedex.ui.screens.level.LevelViewModelLookup;
import com.zalbedex.ui.screens.main.MainViewModel;
import com.zalbedex.ui.screens.market.MarketViewModel;
import com.zalbedex.ui.screens.offerWall.OfferWall2ViewModel;
import com.zalbedex.ui.screens.offerWall.OfferWallViewModel;
import com.zalbedex.ui.screens.question.QuestionViewModel;
import com.zalbedex.ui.screens.question.QuestionViewModelLookup;
import com.zalbedex.ui.screens.quizRoyal.QuizRoyalGateViewModel;
import com.zalbedex.ui.screens.quizRoyal.QuizRoyalGateViewModelLookup;
import com.zalbedex.ui.screens.quizRoyal.QuizRoyalViewModel;
import com.zalbedex.ui.screens.quizRoyal.QuizRoyalViewModelLookup;
import com.zalbedex.ui.screens.splash.SplashViewModel;
import com.zalbedex.ui.screens.splash.SplashViewModelLookup;
import com.zalbedex.ui.screens.vipLevels.VipLevelsViewModel;
import com.zalbedex.ui.screens.wheel.WheelViewModel;
import com.zalbedex.ui.screens.wheel.WheelViewModelLookup;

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

import java.util.Map;
import java.util.Set;

import kc.z_2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Hand-written dependency graph: a root component, then activity-retained, activity and view-model
 * components, each child keeping a reference to its parents.
 */
public abstract class AppComponent {

  /**
   * Only entry point for creating the root; the builder's constructor is private.
   */
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Collects the application module that every app-level provider reads from.
   */
  public static final class AppComponentBuilder {
    private rb.a_2 applicationModule;

    private AppComponentBuilder() {
    }

    /**
     * Calling this again replaces the stored module; only the last value reaches build().
     */
    public AppComponentBuilder applicationModule(rb.a_2 applicationModule) {
      this.applicationModule = (rb.a_2) ub.b_2.b(applicationModule);
      return this;
    }

    /**
     * Each call creates an independent AppComponentImpl with its own provider fields, so two
     * builds never share instances. BaseApplication always sets the module before calling this.
     */
    public AppSingletonComponent build() {
      ub.b_2.a(applicationModule, rb.a_2.class);
      return new AppComponentImpl(applicationModule);
    }
  }

  /**
   * Root component. Its providers are fields so that child components and switching providers can
   * reach them through componentImpl.
   */
  private static final class AppComponentImpl extends AppSingletonComponent {
    private ub.c_2 analyticsEventsManagerProvider;

    private ub.c_2 provideAppScopeProvider;

    private ub.c_2 userPreferencesProvider;

    private ub.c_2 dataSyncManagerProvider;

    private ub.c_2 soundManagerProvider;

    private ub.c_2 navigatorProvider;

    private ub.c_2 adsManagerProvider;

    private ub.c_2 appDatabaseProvider;

    private ub.c_2 questionDaoProvider;

    private ub.c_2 levelDaoProvider;

    private ub.c_2 databaseManagerProvider;

    private ub.c_2 purchaseManagerProvider;

    private ub.c_2 purchaseManager2Provider;

    private ub.c_2 webIndexingManagerImplProvider;

    private ub.c_2 webIndexingManagerProvider;

    private ub.c_2 coinAnimationViewModelProvider;

    private ub.c_2 httpClientProvider;

    private ub.c_2 gsonProvider;

    private ub.c_2 restAdapterProvider;

    private ub.c_2 apiServiceProvider;

    private ub.c_2 logicManagerProvider;

    /**
     * Handed to every AppSwitchingProvider so that their get() can read the other provider fields.
     */
    private final AppComponentImpl appComponentImpl = this;

    private final rb.a_2 applicationModule;

    /**
     * The module is stored before initialize(), because the providers read
     * componentImpl.applicationModule when they first build.
     */
    private AppComponentImpl(rb.a_2 applicationModule) {
      this.applicationModule = applicationModule;
      initialize(applicationModule);
    }

    /**
     * Each id must match the case in AppSwitchingProvider.get() that builds this field's type. A
     * mismatch only shows up later, as a ClassCastException where the result is cast. Assignment
     * order is free, since no get() runs until initialize() has returned.
     */
    private void initialize(rb.a_2 applicationModule) {
      analyticsEventsManagerProvider = ub.a_2.a(new AppSwitchingProvider(appComponentImpl, 0));
      provideAppScopeProvider = ub.a_2.a(new AppSwitchingProvider(appComponentImpl, 2));
      userPreferencesProvider = ub.a_2.a(new AppSwitchingProvider(appComponentImpl, 3));
      dataSyncManagerProvider = ub.a_2.a(new AppSwitchingProvider(appComponentImpl, 1));
      soundManagerProvider = ub.a_2.a(new AppSwitchingProvider(appComponentImpl, 4));
      navigatorProvider = ub.a_2.a(new AppSwitchingProvider(appComponentImpl, 5));
      adsManagerProvider = ub.a_2.a(new AppSwitchingProvider(appComponentImpl, 6));
      // AppDatabase (9) comes before the DAOs (8, 10) and DatabaseManager (7) only for
      // readability; they resolve it lazily through get().
      appDatabaseProvider = ub.a_2.a(new AppSwitchingProvider(appComponentImpl, 9));
      questionDaoProvider = ub.a_2.a(new AppSwitchingProvider(appComponentImpl, 8));
      levelDaoProvider = ub.a_2.a(new AppSwitchingProvider(appComponentImpl, 10));
      databaseManagerProvider = ub.a_2.a(new AppSwitchingProvider(appComponentImpl, 7));
      purchaseManagerProvider = ub.a_2.a(new AppSwitchingProvider(appComponentImpl, 12));
      purchaseManager2Provider = ub.a_2.a(new AppSwitchingProvider(appComponentImpl, 11));
      webIndexingManagerImplProvider = ub.a_2.a(new AppSwitchingProvider(appComponentImpl, 14));
      webIndexingManagerProvider = ub.a_2.a(new AppSwitchingProvider(appComponentImpl, 13));
      coinAnimationViewModelProvider = ub.a_2.a(new AppSwitchingProvider(appComponentImpl, 15));
      // ApiService (16) needs the REST adapter (17), which needs the HTTP client (18) and Gson
      // (19).
      httpClientProvider = ub.a_2.a(new AppSwitchingProvider(appComponentImpl, 18));
      gsonProvider = ub.a_2.a(new AppSwitchingProvider(appComponentImpl, 19));
      restAdapterProvider = ub.a_2.a(new AppSwitchingProvider(appComponentImpl, 17));
      apiServiceProvider = ub.a_2.a(new AppSwitchingProvider(appComponentImpl, 16));
      logicManagerProvider = ub.a_2.a(new AppSwitchingProvider(appComponentImpl, 20));
    }

    /**
     * Each get() may build its dependencies first. dataSyncManagerProvider.get(), for example,
     * also pulls in the app scope, UserPreferences and AnalyticsEventsManager.
     */
    private com.zalbedex.app.BaseApplication injectMembers(com.zalbedex.app.BaseApplication instance) {
      BaseApplicationInjectorHelper.injectAnalyticsEventsManager(instance, (AnalyticsEventsManager) analyticsEventsManagerProvider.get());
      BaseApplicationInjectorHelper.injectDataSyncManager(instance, (DataSyncManager) dataSyncManagerProvider.get());
      BaseApplicationInjectorHelper.injectAppScope(instance, (CoroutineScope) provideAppScopeProvider.get());
      return instance;
    }

    private EnergyFullNotificationReceiver injectMembers(EnergyFullNotificationReceiver receiver) {
      EnergyFullInjectorHelper.injectNotificationHelper(receiver, syncHelper());
      return receiver;
    }

    private EnergyRestoredNotificationReceiver injectMembers(EnergyRestoredNotificationReceiver receiver) {
      EnergyRestoredInjectorHelper.injectNotificationHelper(receiver, syncHelper());
      return receiver;
    }

    private ReturnNotificationReceiver injectMembers(ReturnNotificationReceiver receiver) {
      ReturnInjectorHelper.injectNotificationHelper(receiver, syncHelper());
      return receiver;
    }

    /**
     * Builds a new NotificationManager on every call, so each receiver and view model gets its own
     * instance over the same app scope.
     */
    private NotificationManager syncHelper() {
      return new NotificationManager(rb.b_2.a(applicationModule), (CoroutineScope) provideAppScopeProvider.get());
    }

    @Override
    public void injectReturnNotificationReceiver(ReturnNotificationReceiver receiver) {
      injectMembers(receiver);
    }

    @Override
    public void injectEnergyFullNotificationReceiver(EnergyFullNotificationReceiver receiver) {
      injectMembers(receiver);
    }

    @Override
    public void injectBaseApplication(com.zalbedex.app.BaseApplication baseApplication) {
      injectMembers(baseApplication);
    }

    @Override
    public void injectEnergyRestoredNotificationReceiver(EnergyRestoredNotificationReceiver receiver) {
      injectMembers(receiver);
    }

    /**
     * Returns a fresh builder on every call; every activity-retained component it builds shares
     * this root.
     */
    @Override
    public ob.b_2 e() {
      return new ActivityRetainedComponentBuilder(appComponentImpl);
    }
  }

  /**
   * Takes the activity-retained module before build(); the module itself is not kept by the
   * component.
   */
  private static final class ActivityRetainedComponentBuilder implements ob.b_2 {
    private final AppComponentImpl componentImpl;

    private qb.g_2 activityRetainedModule;

    private ActivityRetainedComponentBuilder(AppComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public ActivityRetainedComponentBuilder a(qb.g_2 activityRetainedModule) {
      this.activityRetainedModule = (qb.g_2) ub.b_2.b(activityRetainedModule);
      return this;
    }

    @Override
    public AppActivityRetainedComponent build() {
      ub.b_2.a(activityRetainedModule, qb.g_2.class);
      return new ActivityRetainedComponentImpl(componentImpl, activityRetainedModule);
    }
  }

  /**
   * Holds only the lifecycle provider; everything else comes from componentImpl.
   */
  private static final class ActivityRetainedComponentImpl extends AppActivityRetainedComponent {
    private final AppComponentImpl componentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

    private ub.c_2 activityRetainedLifecycleProvider;

    private  ActivityRetainedComponentImpl(AppComponentImpl componentImpl,
        qb.g_2 activityRetainedModule) {
      this.componentImpl = componentImpl;
      // Only id 0 exists; ActivityRetainedSwitchingProvider rejects any other id.
      activityRetainedLifecycleProvider = ub.a_2.a(new ActivityRetainedSwitchingProvider(componentImpl, activityRetainedComponentImpl, 0));
    }

    @Override
    public ob.a_2 a() {
      return new ActivityComponentBuilder(componentImpl, activityRetainedComponentImpl);}

    /**
     * Returns whatever provider id 0 produces, cast to lb.a_2.
     */
    @Override
    public lb.a_2 b() {
      return (lb.a_2) activityRetainedLifecycleProvider.get();
    }

    private static final class ActivityRetainedSwitchingProvider implements ub.c_2 {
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
        // Any id other than 0 is a wiring error and fails at once rather than returning null.
        if (id != 0) {
          throw new AssertionError(id);
        }
        return qb.c_2.a();
      }
    }
  }

  /**
   * Builds one ActivityComponentImpl per activity, under the given activity-retained component.
   */
  private static final class ActivityComponentBuilder implements ob.a_2 {
    private final AppComponentImpl componentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private Activity activity;

    private ActivityComponentBuilder(AppComponentImpl componentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.componentImpl = componentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ActivityComponentBuilder a(Activity activity) {
      this.activity = (Activity) ub.b_2.b(activity);
      return this;
    }

    /**
     * The activity is required here, although ActivityComponentImpl does not store it.
     */
    @Override
    public AppActivityComponent build() {
      ub.b_2.a(activity, Activity.class);
      return new ActivityComponentImpl(componentImpl, activityRetainedComponentImpl, activity);
    }
  }

  /**
   * Holds no providers of its own; view models are built through ViewModelComponentBuilder.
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
     * Combines the set of view model names from c() with a new builder, so every call yields a
     * separate builder.
     */
    @Override
    @SuppressWarnings("unchecked")
    public pb.a_2.b_2 b() {
      return pb.b_2.a( 
          c(),   new ViewModelComponentBuilder(componentImpl, activityRetainedComponentImpl));
    }

    /**
     * Keep these 15 names in step with the keys in ViewModelComponentImpl.a() and the cases in
     * ViewModelSwitchingProvider. ImmutableSet.of drops repeated names without an error.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Set c() {
      return
           ImmutableSet.of(ConsentViewModelLookup.getViewModelName(), LevelViewModelLookup.getViewModelName(),
               MainViewModelLookup.getViewModelName(), MainScreenViewModelLookup.getViewModelName(),
               MarketViewModelLookup.getViewModelName(), OfferWall2ViewModelLookup.getViewModelName(),
               OfferWallViewModelLookup.getViewModelName(), QuestionViewModelLookup.getViewModelName(),
               QuizRoyalGateViewModelLookup.getViewModelName(), QuizRoyalViewModelLookup.getViewModelName(),
               SettingViewModelLookup.getViewModelName(), SharedViewModelLookup.getViewModelName(),
               SplashViewModelLookup.getViewModelName(), VipLevelsViewModelLookup.getViewModelName(),
               WheelViewModelLookup.getViewModelName())
      ;
    }

    /**
     * Returns a new builder each time; builders are never reused.
     */
    @Override
    public ob.c_2 d() {
      return new ViewModelComponentBuilder(componentImpl, activityRetainedComponentImpl);
    }
  }

  /**
   * Needs both a SavedStateHandle and a lifecycle before build(). Setting either one again
   * overwrites it.
   */
  private static final class ViewModelComponentBuilder implements ob.c_2 {private final AppComponentImpl componentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private SavedStateHandle owner;

    private lb.c_2 viewModelLifecycle;

    private ViewModelComponentBuilder(AppComponentImpl componentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.componentImpl = componentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ViewModelComponentBuilder a(SavedStateHandle owner) {
      this.owner = (SavedStateHandle) ub.b_2.b(owner);
      return this;
    }

    @Override
    public ViewModelComponentBuilder b(lb.c_2 viewModelLifecycle) {
      this.viewModelLifecycle = (lb.c_2) ub.b_2.b(viewModelLifecycle);
      return this;
    }

    /**
     * Only owner reaches the component; viewModelLifecycle is passed in but not kept.
     */
    @Override
    public AppViewModelComponent build() {
      ub.b_2.a(owner, SavedStateHandle.class);
      ub.b_2.a(viewModelLifecycle, lb.c_2.class);
      return new ViewModelComponentImpl(componentImpl, activityRetainedComponentImpl, owner, viewModelLifecycle);
    }
  }

  /**
   * One instance per view-model creation request. Every view model built from it receives the same
   * SavedStateHandle.
   */
  private static final class ViewModelComponentImpl extends AppViewModelComponent {
    private final AppComponentImpl componentImpl;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final SavedStateHandle owner;

    private final ViewModelComponentImpl viewModelComponentImpl = this;

    private ub.c_2 consentViewModelProvider;

    private ub.c_2 levelViewModelProvider;

    private ub.c_2 mainActivityViewModelProvider;

    private ub.c_2 mainViewModelProvider;

    private ub.c_2 marketViewModelProvider;

    private ub.c_2 offerWall2ViewModelProvider;

    private ub.c_2 offerWallViewModelProvider;

    private ub.c_2 questionViewModelProvider;

    private ub.c_2 quizRoyalGateViewModelProvider;

    private ub.c_2 quizRoyalViewModelProvider;

    private ub.c_2 settingViewModelProvider;

    private ub.c_2 sharedViewModelProvider;

    private ub.c_2 splashViewModelProvider;

    private ub.c_2 vipLevelsViewModelProvider;

    private ub.c_2 wheelViewModelProvider;

    private ViewModelComponentImpl(AppComponentImpl componentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, SavedStateHandle owner, lb.c_2 viewModelLifecycle) {
      this.componentImpl = componentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.owner = owner;

        // Unlike the app-level providers, these are not wrapped, and each get() runs a
        // constructor. Asking the same provider twice therefore yields two view models.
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

    /**
     * Keys are fully qualified class names mapped to providers. ImmutableMap's builder throws at
     * build() if two keys are equal. The expected size of 15 must track the number of entries,
     * though a wrong size still builds.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Map a() {
      return ImmutableMap.builderWithExpectedSize(15).put("com.zalbedex.ui.screens.consent.ConsentViewModel", consentViewModelProvider).put("com.zalbedex.ui.screens.level.LevelViewModel", levelViewModelProvider).put("com.zalbedex.ui.MainActivityViewModel", mainActivityViewModelProvider).put("com.zalbedex.ui.screens.main.MainViewModel", mainViewModelProvider).put("com.zalbedex.ui.screens.market.MarketViewModel", marketViewModelProvider).put("com.zalbedex.ui.screens.offerWall.OfferWall2ViewModel", offerWall2ViewModelProvider).put("com.zalbedex.ui.screens.offerWall.OfferWallViewModel", offerWallViewModelProvider).put("com.zalbedex.ui.screens.question.QuestionViewModel", questionViewModelProvider).put("com.zalbedex.ui.screens.quizRoyal.QuizRoyalGateViewModel", quizRoyalGateViewModelProvider).put("com.zalbedex.ui.screens.quizRoyal.QuizRoyalViewModel", quizRoyalViewModelProvider).put("com.zalbedex.ui.dialogs.SettingViewModel", settingViewModelProvider).put("com.zalbedex.ui.SharedViewModel", sharedViewModelProvider).put("com.zalbedex.ui.screens.splash.SplashViewModel", splashViewModelProvider).put("com.zalbedex.ui.screens.vipLevels.VipLevelsViewModel", vipLevelsViewModelProvider).put("com.zalbedex.ui.screens.wheel.WheelViewModel", wheelViewModelProvider).build();
    }

    /**
     * Always empty; no extra bindings are keyed here.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Map b() {
      return ImmutableMap.of();
    }

    private static final class ViewModelSwitchingProvider implements ub.c_2 {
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

      /**
       * Case ids match the numbers given in the constructor above. App-level dependencies come
       * from componentImpl and owner comes from this view-model component.
       */
      @Override
      public Object get() {
        switch (id) {
          case 0: // com.zalbedex.ui.screens.consent.ConsentViewModel 
          return new ConsentViewModel((AnalyticsEventsManager) componentImpl.analyticsEventsManagerProvider.get(), (SoundManager) componentImpl.soundManagerProvider.get(), (DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (Navigator) componentImpl.navigatorProvider.get(), viewModelComponentImpl.owner, (AdsManager) componentImpl.adsManagerProvider.get());

          case 1: // com.zalbedex.ui.screens.level.LevelViewModel 
          return new LevelViewModel((DatabaseManager) componentImpl.databaseManagerProvider.get(), (SoundManager) componentImpl.soundManagerProvider.get(), (DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (Navigator) componentImpl.navigatorProvider.get(), viewModelComponentImpl.owner, (AdsManager) componentImpl.adsManagerProvider.get());

          case 2: // com.zalbedex.ui.MainActivityViewModel 
          // syncHelper() gives this view model its own NotificationManager, separate from the ones
          // the receivers get.
          return new MainActivityViewModel(rb.b_2.a(componentImpl.applicationModule), (DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (AdsManager) componentImpl.adsManagerProvider.get(), (PurchaseManager2) componentImpl.purchaseManager2Provider.get(), (SoundManager) componentImpl.soundManagerProvider.get(), (WebIndexingManager) componentImpl.webIndexingManagerProvider.get(), componentImpl.syncHelper());

          case 3: // com.zalbedex.ui.screens.main.MainViewModel 
          return new MainViewModel((DatabaseManager) componentImpl.databaseManagerProvider.get(), (PurchaseManager2) componentImpl.purchaseManager2Provider.get(), (WebIndexingManager) componentImpl.webIndexingManagerProvider.get(), (AnalyticsEventsManager) componentImpl.analyticsEventsManagerProvider.get(), componentImpl.syncHelper(), (CoinAnimationViewModel) componentImpl.coinAnimationViewModelProvider.get(), (SoundManager) componentImpl.soundManagerProvider.get(), (DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (Navigator) componentImpl.navigatorProvider.get(), viewModelComponentImpl.owner, (AdsManager) componentImpl.adsManagerProvider.get());

          case 4: // com.zalbedex.ui.screens.market.MarketViewModel 
          return new MarketViewModel(rb.b_2.a(componentImpl.applicationModule), (PurchaseManager2) componentImpl.purchaseManager2Provider.get(), (CoinAnimationViewModel) componentImpl.coinAnimationViewModelProvider.get(), (SoundManager) componentImpl.soundManagerProvider.get(), (DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (Navigator) componentImpl.navigatorProvider.get(), viewModelComponentImpl.owner, (AdsManager) componentImpl.adsManagerProvider.get());

          case 5: // com.zalbedex.ui.screens.offerWall.OfferWall2ViewModel 
          // rewardHelper() builds a new OfferwallRepository for each OfferWall2ViewModel.
          return new OfferWall2ViewModel(rb.b_2.a(componentImpl.applicationModule), viewModelComponentImpl.rewardHelper(), (SoundManager) componentImpl.soundManagerProvider.get(), (DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (Navigator) componentImpl.navigatorProvider.get(), viewModelComponentImpl.owner, (AdsManager) componentImpl.adsManagerProvider.get());

          case 6: // com.zalbedex.ui.screens.offerWall.OfferWallViewModel 
          return new OfferWallViewModel(viewModelComponentImpl.timerHelper(), (CoinAnimationViewModel) componentImpl.coinAnimationViewModelProvider.get(), (SoundManager) componentImpl.soundManagerProvider.get(), (DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (Navigator) componentImpl.navigatorProvider.get(), viewModelComponentImpl.owner, (AdsManager) componentImpl.adsManagerProvider.get());

          case 7: // com.zalbedex.ui.screens.question.QuestionViewModel 
          return new QuestionViewModel(rb.b_2.a(componentImpl.applicationModule), (DatabaseManager) componentImpl.databaseManagerProvider.get(), (PurchaseManager2) componentImpl.purchaseManager2Provider.get(), (LogicManager) componentImpl.logicManagerProvider.get(), (AnalyticsEventsManager) componentImpl.analyticsEventsManagerProvider.get(), (WebIndexingManager) componentImpl.webIndexingManagerProvider.get(), (CoinAnimationViewModel) componentImpl.coinAnimationViewModelProvider.get(), viewModelComponentImpl.timerHelper(), (SoundManager) componentImpl.soundManagerProvider.get(), (DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (Navigator) componentImpl.navigatorProvider.get(), viewModelComponentImpl.owner, (AdsManager) componentImpl.adsManagerProvider.get());

          case 8: // com.zalbedex.ui.screens.quizRoyal.QuizRoyalGateViewModel 
          return new QuizRoyalGateViewModel((DatabaseManager) componentImpl.databaseManagerProvider.get(), (SoundManager) componentImpl.soundManagerProvider.get(), (DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (Navigator) componentImpl.navigatorProvider.get(), viewModelComponentImpl.owner, (AdsManager) componentImpl.adsManagerProvider.get());

          case 9: // com.zalbedex.ui.screens.quizRoyal.QuizRoyalViewModel 
          return new QuizRoyalViewModel(rb.b_2.a(componentImpl.applicationModule), (DatabaseManager) componentImpl.databaseManagerProvider.get(), (SoundManager) componentImpl.soundManagerProvider.get(), (DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (Navigator) componentImpl.navigatorProvider.get(), viewModelComponentImpl.owner, (AdsManager) componentImpl.adsManagerProvider.get());

          case 10: // com.zalbedex.ui.dialogs.SettingViewModel 
          return new SettingViewModel(rb.b_2.a(componentImpl.applicationModule), (DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (SoundManager) componentImpl.soundManagerProvider.get(), (DatabaseManager) componentImpl.databaseManagerProvider.get(), (WebIndexingManager) componentImpl.webIndexingManagerProvider.get(), (AnalyticsEventsManager) componentImpl.analyticsEventsManagerProvider.get());

          case 11: // com.zalbedex.ui.SharedViewModel 
          return new SharedViewModel((CoinAnimationViewModel) componentImpl.coinAnimationViewModelProvider.get());

          case 12: // com.zalbedex.ui.screens.splash.SplashViewModel 
          return new SplashViewModel((DatabaseManager) componentImpl.databaseManagerProvider.get(), (AnalyticsEventsManager) componentImpl.analyticsEventsManagerProvider.get(), (SoundManager) componentImpl.soundManagerProvider.get(), (DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (Navigator) componentImpl.navigatorProvider.get(), viewModelComponentImpl.owner, (AdsManager) componentImpl.adsManagerProvider.get());

          case 13: // com.zalbedex.ui.screens.vipLevels.VipLevelsViewModel 
          return new VipLevelsViewModel((DatabaseManager) componentImpl.databaseManagerProvider.get(), (PurchaseManager2) componentImpl.purchaseManager2Provider.get(), (SoundManager) componentImpl.soundManagerProvider.get(), (DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (Navigator) componentImpl.navigatorProvider.get(), viewModelComponentImpl.owner, (AdsManager) componentImpl.adsManagerProvider.get());

          case 14: // com.zalbedex.ui.screens.wheel.WheelViewModel 
          return new WheelViewModel((LogicManager) componentImpl.logicManagerProvider.get(), (AnalyticsEventsManager) componentImpl.analyticsEventsManagerProvider.get(), (CoinAnimationViewModel) componentImpl.coinAnimationViewModelProvider.get(), (SoundManager) componentImpl.soundManagerProvider.get(), (DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (Navigator) componentImpl.navigatorProvider.get(), viewModelComponentImpl.owner, (AdsManager) componentImpl.adsManagerProvider.get());

          // An id with no case is a wiring error, raised on the first get().
          default: throw new AssertionError(id);
        }
      }
    }
    /**
     * A new repository on every call. It reads ApiService, which in turn starts the REST chain
     * (ids 16 to 19) if nothing has built it yet.
     */
    private OfferwallRepository rewardHelper() {
      return new OfferwallRepository(rb.b_2.a(componentImpl.applicationModule), (DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (ApiService) componentImpl.apiServiceProvider.get());
    }
    /**
     * A new UserRepository on every call, shared only within one constructor call.
     */
    private UserRepository timerHelper() {
      return new UserRepository(rb.b_2.a(componentImpl.applicationModule), (DataSyncManager) componentImpl.dataSyncManagerProvider.get());
    }
  }

  /**
   * Builds app-level objects by id. The ids are fixed by initialize() in AppComponentImpl.
   */
  private static final class AppSwitchingProvider implements ub.c_2 {
    private final AppComponentImpl componentImpl;

    private final int id;

    AppSwitchingProvider(AppComponentImpl componentImpl, int id) {
      this.componentImpl = componentImpl;
      this.id = id;
    }

    /**
     * Each case may call get() on other providers. No case may depend, directly or through other
     * cases, on its own type, or these get() calls would recurse into each other.
     */
    @Override
    public Object get() {
      switch (id) {
        case 0: // AnalyticsEventsManager 
        return new AnalyticsEventsManager(rb.b_2.a(componentImpl.applicationModule));

        case 1: // DataSyncManager 
        // Needs the app scope (2), UserPreferences (3) and AnalyticsEventsManager (0). None of
        // those may depend back on DataSyncManager.
        return new DataSyncManager(rb.c_2.a(componentImpl.applicationModule), (CoroutineScope) componentImpl.provideAppScopeProvider.get(), (UserPreferences) componentImpl.userPreferencesProvider.get(), (AnalyticsEventsManager) componentImpl.analyticsEventsManagerProvider.get());

        case 2: // application CoroutineScope 
        return ProvideAppScopeFactory.provideAppScope();

        case 3: // UserPreferences 
        return new UserPreferences(rb.c_2.a(componentImpl.applicationModule));

        case 4: // SoundManager 
        return new SoundManager(rb.c_2.a(componentImpl.applicationModule), (CoroutineScope) componentImpl.provideAppScopeProvider.get(), (DataSyncManager) componentImpl.dataSyncManagerProvider.get());

        case 5: // com.zalbedex.navigation.Navigator 
        return ProvideNavigatorFactory.provideNavigator((CoroutineScope) componentImpl.provideAppScopeProvider.get());

        case 6: // AdsManager 
        return new AdsManager(rb.b_2.a(componentImpl.applicationModule), (CoroutineScope) componentImpl.provideAppScopeProvider.get(), (DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (SoundManager) componentImpl.soundManagerProvider.get(), (AnalyticsEventsManager) componentImpl.analyticsEventsManagerProvider.get());

        case 7: // DatabaseManager 
        // Pulls in AppDatabase (9) indirectly, through QuestionDao (8) and LevelDao (10).
        return new DatabaseManager(rb.c_2.a(componentImpl.applicationModule), (CoroutineScope) componentImpl.provideAppScopeProvider.get(), (DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (QuestionDao) componentImpl.questionDaoProvider.get(), (LevelDao) componentImpl.levelDaoProvider.get());

        case 8: // com.zalbedex.db.dao.QuestionDao 
        return ProvideQuestionDaoFactory.provideQuestionDao((AppDatabase) componentImpl.appDatabaseProvider.get());

        case 9: // com.zalbedex.db.AppDatabase 
        return ProvideAppDatabaseFactory.provideAppDatabase(rb.c_2.a(componentImpl.applicationModule));

        case 10: // com.zalbedex.db.dao.LevelDao 
        return ProvideLevelDaoFactory.provideLevelDao((AppDatabase) componentImpl.appDatabaseProvider.get());

        case 11: // PurchaseManager2 
        // PurchaseManager2 is derived from PurchaseManager (12), which in turn needs
        // DatabaseManager (7).
        return ProvidePurchaseManagerFactory.providePurchaseManager((PurchaseManager) componentImpl.purchaseManagerProvider.get());

        case 12: // PurchaseManager 
        return new PurchaseManager((CoroutineScope) componentImpl.provideAppScopeProvider.get(), (DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (DatabaseManager) componentImpl.databaseManagerProvider.get());

        case 13: // WebIndexingManager 
        return ProvideWebIndexingManagerFactory.provideWebIndexingManager((WebIndexingManagerImpl) componentImpl.webIndexingManagerImplProvider.get());

        case 14: // WebIndexingManagerImpl 
        return new WebIndexingManagerImpl();

        case 15: // CoinAnimationViewModel 
        return new CoinAnimationViewModel((SoundManager) componentImpl.soundManagerProvider.get());

        case 16: // ApiService 
        // The REST adapter is cast to i0_2 here, so the type returned by case 17 must be
        // compatible.
        return ProvideApiServiceFactory.provideApiService((i0_2) componentImpl.restAdapterProvider.get());

        case 17: // REST adapter built from the HTTP client and Gson 
        return ProvideRestAdapterFactory.provideRestAdapter((z_2) componentImpl.httpClientProvider.get(), (Gson) componentImpl.gsonProvider.get());

        case 18: // HTTP client 
        return ProvideHttpClientFactory.provideHttpClient();

        case 19: // com.google.gson.Gson 
        return ProvideGsonFactory.provideGson();

        case 20: // LogicManager 
        return new LogicManager((DataSyncManager) componentImpl.dataSyncManagerProvider.get(), (PurchaseManager2) componentImpl.purchaseManager2Provider.get());

        // Any id not listed above is a wiring error.
        default: throw new AssertionError(id);
      }
    }

  }

}
