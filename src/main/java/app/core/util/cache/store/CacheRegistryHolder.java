/*
 * Gathers service objects into public static fields, each fetched from AppHolder.instance by its
 * interface class when this class is first initialized. Callers read the fields directly instead
 * of asking AppHolder each time. Each field holds whatever get returned at that moment, so the
 * registrations it relies on must be in place before any code touches this class. Because the
 * fields are not final, any code can replace a service for every later reader.
 */
package app.core.util.cache.store;

import app.sdk.init.AppHolder;
import notch.inset.api.AdLifecycle;
import notch.inset.api.TrackerListener;
import app.core.util.cache.store.api.UiThread;
import notch.inset.api.ActivityResultListener;
import notch.inset.api.PayLifecycle;
import app.core.util.cache.store.api.StateFlags;
import notch.inset.api.LifecycleHook;
import app.core.util.cache.store.api.SplashLoader;
import notch.inset.api.InsetTask;
import notch.inset.api.ConfigTask;
import app.core.util.cache.store.api.ObjectSlot;
import notch.inset.api.InsetController;
import notch.inset.api.ProcessUtils;
import notch.inset.api.WindowInsetHelper;
import notch.inset.api.AdCallback;
import app.core.util.cache.store.api.ConfigChangeListener;
import app.core.util.cache.store.api.AdData;
import notch.inset.api.AdPlugin;
import app.core.util.cache.store.api.SwitchHelper;
import notch.inset.api.RequestSigner;
import app.core.util.cache.store.api.ThreadKeeper;
import notch.inset.api.NativeAdProxy;
import app.core.util.cache.store.api.StateHolder;
import notch.inset.api.NotchChecker;
import notch.inset.api.LaunchTimer;
import notch.inset.api.Logger;
import app.core.util.cache.store.api.EventSender;
import notch.inset.api.ViewReporter;
import app.core.util.cache.store.api.AppConfig2;
import notch.inset.api.PrefKeys;
import app.sdk.core.common.report.api.ReportHandler;

/**
 * Has no instances or methods; all state is in the static fields below, so loading this class is
 * what performs every lookup.
 */
public class CacheRegistryHolder {

    /**
     * Static initializers run in declaration order, so this lookup runs first and the
     * ReportHandler lookup runs last; an exception from any get aborts initialization of the whole
     * class, and later uses then fail with NoClassDefFoundError.
     */
    public static AdLifecycle adLifecycle = AppHolder.instance.get(AdLifecycle.class);
    public static TrackerListener trackerListener = AppHolder.instance.get(TrackerListener.class);

    public static UiThread uiThread = AppHolder.instance.get(UiThread.class);

    public static ActivityResultListener activityResultListener = AppHolder.instance.get(ActivityResultListener.class);

    public static PayLifecycle payLifecycle = AppHolder.instance.get(PayLifecycle.class);

    public static StateFlags stateFlags = AppHolder.instance.get(StateFlags.class);

    public static LifecycleHook lifecycleHook = AppHolder.instance.get(LifecycleHook.class);
    public static SplashLoader splashLoader = AppHolder.instance.get(SplashLoader.class);
    public static InsetTask insetTask = AppHolder.instance.get(InsetTask.class);
    public static ConfigTask configTask = AppHolder.instance.get(ConfigTask.class);
    public static ObjectSlot objectSlot = AppHolder.instance.get(ObjectSlot.class);
    public static InsetController insetController = AppHolder.instance.get(InsetController.class);

    public static ProcessUtils processUtils = AppHolder.instance.get(ProcessUtils.class);

    public static WindowInsetHelper windowInsetHelper = AppHolder.instance.get(WindowInsetHelper.class);

    public static AdCallback adCallback = AppHolder.instance.get(AdCallback.class);
    public static ConfigChangeListener configChangeListener = AppHolder.instance.get(ConfigChangeListener.class);

    public static AdData adData = AppHolder.instance.get(AdData.class);
    public static AdPlugin adPlugin = AppHolder.instance.get(AdPlugin.class);

    public static SwitchHelper switchHelper = AppHolder.instance.get(SwitchHelper.class);
    public static RequestSigner requestSigner = AppHolder.instance.get(RequestSigner.class);
    public static ThreadKeeper threadKeeper = AppHolder.instance.get(ThreadKeeper.class);

    public static NativeAdProxy nativeAdProxy = AppHolder.instance.get(NativeAdProxy.class);
    public static StateHolder stateHolder = AppHolder.instance.get(StateHolder.class);
    public static NotchChecker notchChecker = AppHolder.instance.get(NotchChecker.class);
    public static LaunchTimer launchTimer = AppHolder.instance.get(LaunchTimer.class);
    public static Logger logger = AppHolder.instance.get(Logger.class);
    public static EventSender eventSender = AppHolder.instance.get(EventSender.class);
    public static ViewReporter viewReporter = AppHolder.instance.get(ViewReporter.class);

    /**
     * The reference taken here is a snapshot: if AppHolder later maps AppConfig2 to a different
     * object, this field keeps the earlier one until it is reassigned.
     */
    public static AppConfig2 appConfig2 = AppHolder.instance.get(AppConfig2.class);
    public static PrefKeys prefKeys = AppHolder.instance.get(PrefKeys.class);
    /**
     * ReportHandler comes from a different package than the others but is resolved the same way,
     * as the final step of class initialization.
     */
    public static ReportHandler reportHandler = AppHolder.instance.get(ReportHandler.class);
}
