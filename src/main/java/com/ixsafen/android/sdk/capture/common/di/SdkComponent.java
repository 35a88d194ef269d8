/*
 * Builds the SDK's object graph in its constructor and hands it to screens through inject methods
 * and a few getters. Providers are chained lazily, so the services themselves are built only when
 * a getter or an inject call first asks for them. The network chain runs from Gson to the fetcher
 * and then to the API service. The analytics chain runs from the preferences to the session id
 * provider, and from the enterprise config to the backend, and ends in IxsafenAnalytics. The
 * Segment client is the only mutable state: it is created on first need and stopped by shutdown.
 */
package com.ixsafen.android.sdk.capture.common.di;

import android.content.Context;

import com.google.gson.Gson;
import com.ixsafen.android.sdk.capture.IxsafenConfig;
import com.ixsafen.android.sdk.capture.R;
import com.ixsafen.android.sdk.capture.analytics.AnalyticsApi;
import com.ixsafen.android.sdk.capture.analytics.EnterpriseAnalytics;
import com.ixsafen.android.sdk.capture.analytics.SegmentAnalytics;
import com.ixsafen.android.sdk.capture.common.permissions.RuntimePermissionsManager;
import com.ixsafen.android.sdk.capture.common.preferences.PreferencesManager;
import com.ixsafen.android.sdk.capture.component.document.internal.di.DocumentCaptureModule_Companion_ProvidesGsonFactory;
import com.ixsafen.android.sdk.capture.config.ConfigurationInteractor;
import com.ixsafen.android.sdk.capture.config.ConfigurationInteractor_Factory;
import com.ixsafen.android.sdk.capture.document.DocumentConfigurationManager;
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.IxsafenAnalytics;
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.SessionIdProvider;
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.SessionIdProvider_Factory;
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers.ScreenTracker;
import com.ixsafen.android.sdk.capture.internal.ui.countryselection.SupportedDocumentsRepository;
import com.ixsafen.android.sdk.capture.internal.util.DefaultSchedulersProvider;
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider;
import com.ixsafen.android.sdk.capture.native_detector.NativeDetector;
import com.ixsafen.android.sdk.capture.network.IxsafenApiService;
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.BaseFlow;
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.BaseFlow_MembersInjector;
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.CaptureFlowPresenter;
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.CaptureFlowPresenter_Factory;
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.LivenessFlowStartActivity;
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.LivenessFlowStartActivity_MembersInjector;
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureFragment;
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureFragmentPresenter_Factory;
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureFragment_MembersInjector;
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureInfoFragment;
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureInfoFragment_MembersInjector;
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureInfoPresenter_Factory;
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureResultFragment;
import com.ixsafen.android.sdk.capture.ui.camera.document.liveness.DocumentLivenessService;
import com.ixsafen.android.sdk.capture.ui.camera.document.liveness.DocumentLivenessService_Factory;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.LivenessInteractor;
import com.ixsafen.android.sdk.capture.ui.camera.util.DocumentAutoCaptureHelper;
import com.ixsafen.android.sdk.capture.ui.documentselection.DocumentSelectionFragment;
import com.ixsafen.android.sdk.capture.ui.documentselection.DocumentSelectionFragment_MembersInjector;
import com.ixsafen.android.sdk.capture.ui.documentselection.DocumentSelectionViewModel_Factory;
import com.ixsafen.android.sdk.capture.ui.documentselection.DocumentSelectionViewModel_Factory_Impl;
import com.ixsafen.android.sdk.capture.ui.nfc.NfcSelectFragment;
import com.ixsafen.android.sdk.capture.ui.nfc.NfcSelectFragment_MembersInjector;
import com.ixsafen.android.sdk.capture.utils.ImageUtils;
import com.ixsafen.android.sdk.capture.utils.TimeProvider;
import com.ixsafen.android.sdk.capture.utils.UuidProvider;
import com.ixsafen.android.sdk.capture.validation.CaptureValidationBubble;
import com.ixsafen.android.sdk.capture.validation.CaptureValidationBubblePresenter;
import com.ixsafen.android.sdk.capture.validation.CaptureValidationBubble_MembersInjector;
import com.ixsafen.api.client.IxsafenFetcher;
import com.segment.analytics.Analytics;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * The SDK component, written by hand over the checked-in factories and members injectors: one
 * per started SDK, built from the application context and the integrator's configuration. The
 * network client, the analytics backend and session, the preferences and the schedulers are one
 * instance each; presenters, services and view models are new for every injection.
 */
public final class SdkComponent {

    /** The setting that sends the guidance assets' host to another server, such as a local one. */
    private static final String ASSETS_URL_PROPERTY = "ixsafen.assets.url";

    private final Provider<Context> contextProvider;
    private final Provider<SchedulersProvider> schedulersProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<IxsafenFetcher> ixsafenFetcherProvider;
    private final Provider<IxsafenApiService> ixsafenApiServiceProvider;
    private final Provider<ConfigurationInteractor> configurationInteractorProvider;
    private final Provider<IxsafenAnalytics> ixsafenAnalyticsProvider;
    private final Provider<ScreenTracker> screenTrackerProvider;
    private final Provider<DocumentLivenessService> documentLivenessServiceProvider;
    /**
     * segment() creates this field lazily and shutdown reads it. Both methods are synchronized on
     * this component, so the client is built at most once.
     */
    private Analytics segment;

    /**
     * The constructor only wires providers. It keeps the given context as it is; SdkController
     * passes the application context.
     */
    public SdkComponent(Context context, IxsafenConfig config) {
        contextProvider = InstanceFactory.create(context);
        Provider<IxsafenConfig> configProvider = InstanceFactory.create(config);
        // DoubleCheck makes a provider build its object on the first get and return that same
        // instance for the rest of the component's life.
        schedulersProvider = DoubleCheck.provider((Provider<SchedulersProvider>) DefaultSchedulersProvider::new);
        gsonProvider = DoubleCheck.provider(DocumentCaptureModule_Companion_ProvidesGsonFactory.create());
        // The fetcher reads the assets host property when it is first built, so setting the
        // property later has no effect on this component. When the property is unset,
        // System.getProperty returns null and null is passed.
        ixsafenFetcherProvider = DoubleCheck.provider((Provider<IxsafenFetcher>) () ->
                new IxsafenFetcher(config.getApiUrl(), config.getToken(), gsonProvider.get(),
                        System.getProperty(ASSETS_URL_PROPERTY)));
        // This uses the single fetcher, so the API service and ixsafenFetcher() talk through the
        // same client.
        ixsafenApiServiceProvider = DoubleCheck.provider((Provider<IxsafenApiService>) () ->
                new IxsafenApiService(ixsafenFetcherProvider.get()));
        // This provider is not wrapped in DoubleCheck, so each get may build a new interactor from
        // the same config.
        configurationInteractorProvider = ConfigurationInteractor_Factory.create(configProvider);

        // There is one preferences manager, so the session id and its timestamp are read and
        // written through one object.
        Provider<PreferencesManager> preferencesManagerProvider =
                DoubleCheck.provider((Provider<PreferencesManager>) () -> new PreferencesManager(context));
        // The session id provider is built once, but it gets new UUID and time providers on each
        // get.
        Provider<SessionIdProvider> sessionIdProvider = DoubleCheck.provider(SessionIdProvider_Factory.create(
                UuidProvider::new, TimeProvider::new, preferencesManagerProvider));
        // This provider is unscoped: each get wraps the one Segment client in a new
        // SegmentAnalytics. The first get is what creates that client.
        Provider<SegmentAnalytics> segmentAnalyticsProvider = () -> new SegmentAnalytics(segment());
        // The production module picks the backend from the enterprise config. It receives the
        // Segment provider unresolved, so the Segment client is created only if the module calls
        // get on it.
        Provider<AnalyticsApi> analyticsApiProvider = DoubleCheck.provider((Provider<AnalyticsApi>) () ->
                SdkIxsafenProductionModule.INSTANCE.provideAnalyticsApi$ixsafen_capture_sdk_core_release(
                        EnterpriseAnalytics::new,
                        segmentAnalyticsProvider,
                        configurationInteractorProvider.get().getEnterpriseConfig()));
        // Built once from the chosen backend and the session provider. ScreenTracker and
        // ixsafenAnalytics() share this instance.
        ixsafenAnalyticsProvider = DoubleCheck.provider((Provider<IxsafenAnalytics>) () ->
                new IxsafenAnalytics(analyticsApiProvider.get(), sessionIdProvider.get()));
        // Each injected screen gets a new tracker, and every tracker reports into the one
        // IxsafenAnalytics.
        screenTrackerProvider = () -> new ScreenTracker(ixsafenAnalyticsProvider.get());
        // This provider is unscoped, so each injection may get a new liveness service over the
        // shared API service and schedulers.
        documentLivenessServiceProvider =
                DocumentLivenessService_Factory.create(ixsafenApiServiceProvider, schedulersProvider);
    }

    /**
     * On the first call this builds the client with the write key from the SDK's resources. Every
     * later call returns that same client.
     */
    private synchronized Analytics segment() {
        if (segment == null) {
            Context context = contextProvider.get();
            segment = new Analytics.Builder(context, context.getString(R.string.analytics_write_key)).build();
        }
        return segment;
    }

    /** Stops the Segment client if this component started one; the SDK is being started again. */
    public synchronized void shutdown() {
        // There is nothing to stop if no analytics call ever needed Segment.
        if (segment != null) {
            segment.shutdown();
        }
    }

    /**
     * This is the context stored at construction, which is the application context when the
     * component is built through SdkController.
     */
    public Context context() {
        return contextProvider.get();
    }

    public SchedulersProvider schedulersProvider() {
        return schedulersProvider.get();
    }

    public Gson gson() {
        return gsonProvider.get();
    }

    /**
     * This is the same fetcher that the API service uses.
     */
    public IxsafenFetcher ixsafenFetcher() {
        return ixsafenFetcherProvider.get();
    }

    /**
     * The first call sets off the analytics chain: the backend choice, the session provider and
     * possibly the Segment client.
     */
    public IxsafenAnalytics ixsafenAnalytics() {
        return ixsafenAnalyticsProvider.get();
    }

    /**
     * The detector provider is created inside this call rather than held as a field, and that is
     * what limits it to this fragment. The presenter and the helper lambda both resolve this one
     * DoubleCheck.
     */
    public void inject(CaptureFragment fragment) {
        // The auto-capture helper checks the frames the presenter's detector receives: one detector
        // per screen.
        Provider<NativeDetector> nativeDetectorProvider =
                DoubleCheck.provider((Provider<NativeDetector>) NativeDetector::new);
        // Each helper request builds a new helper, but every helper uses the fragment's one
        // detector.
        CaptureFragment_MembersInjector.create(CaptureFragmentPresenter_Factory.create(
                nativeDetectorProvider,
                () -> new DocumentAutoCaptureHelper(nativeDetectorProvider.get(), schedulersProvider.get()),
                schedulersProvider)).injectMembers(fragment);
    }

    /**
     * The info presenter needs nothing from the graph.
     */
    public void inject(CaptureInfoFragment fragment) {
        CaptureInfoFragment_MembersInjector.create(CaptureInfoPresenter_Factory.create()).injectMembers(fragment);
    }

    /**
     * The result screen has no injected members; it asks only so that every flow screen starts
     * the same way.
     */
    public void inject(CaptureResultFragment fragment) {
    }

    /**
     * Each request builds a permissions manager against the stored context. The flow presenter
     * gets new liveness interactors and image utils on every get.
     */
    public void inject(LivenessFlowStartActivity activity) {
        LivenessFlowStartActivity_MembersInjector.create(
                configurationInteractorProvider,
                () -> new RuntimePermissionsManager(contextProvider.get()),
                CaptureFlowPresenter_Factory.create(LivenessInteractor::new, ImageUtils::new, schedulersProvider),
                documentLivenessServiceProvider).injectMembers(activity);
    }

    /**
     * Each flow gets a new DocumentConfigurationManager, which needs no dependencies.
     */
    public void inject(BaseFlow flow) {
        BaseFlow_MembersInjector.create(DocumentConfigurationManager::new).injectMembers(flow);
    }

    /**
     * The bubble receives a provider of presenter factories, and each factory is bound to the
     * shared schedulers.
     */
    public void inject(CaptureValidationBubble bubble) {
        CaptureValidationBubble_MembersInjector.create(
                () -> new CaptureValidationBubblePresenter.Factory(schedulersProvider.get())).injectMembers(bubble);
    }

    /**
     * The fragment receives the view model factory through its Impl wrapper. Each view model gets
     * a new tracker and a new documents repository.
     */
    public void inject(DocumentSelectionFragment fragment) {
        DocumentSelectionFragment_MembersInjector.create(DocumentSelectionViewModel_Factory_Impl.create(
                DocumentSelectionViewModel_Factory.create(
                        screenTrackerProvider, SupportedDocumentsRepository::new, schedulersProvider)))
                .injectMembers(fragment);
    }

    /**
     * Each injection gets its own ScreenTracker over the shared analytics.
     */
    public void inject(NfcSelectFragment fragment) {
        NfcSelectFragment_MembersInjector.create(screenTrackerProvider).injectMembers(fragment);
    }
}
