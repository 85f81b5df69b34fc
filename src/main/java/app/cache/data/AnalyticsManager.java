/*
 * Hub for analytics modules. applicationOnCreate reads a path from ConfigStore, loads the XML
 * documents ResourceLoader finds there, and collects two lists of class names from two tags. It
 * registers the second list at once, while the first waits for init, which also starts
 * AnalyticsFacade and ModuleManager and does its work only once. Kept ModuleListener instances
 * receive the activity, event and pay calls in registration order, and the activity callbacks also
 * notify ModuleManager. The application must be stored before registration, because each module's
 * init receives it.
 */
package app.cache.data;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.alvatra.analytics.AnalyticsFacade;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import app.sdk.core.core.store.ConfigStore;
import app.core.base.sys.log.Logger;
import ad.netcity.report.PrefsStore;
import ad.netcity.report.ResourceLoader;
import app.core.base.sys.util.SingletonFactory;

public class AnalyticsManager extends SingletonFactory {

    /**
     * Static, so shared by every instance; loadModuleNames clears and rebuilds both, skipping
     * duplicate names.
     */
    private static final List<String> moduleClassNames = new ArrayList<>();
    private static final List<String> listenEventNames = new ArrayList<>();

    /**
     * Returned by getActiveFlag only when reading the flag throws; written by setActiveFlag.
     */
    private int activeFlag = 0;

    /**
     * Modules whose init returned true; every forwarded call walks them in this order.
     */
    private final List<ModuleListener> listeners = new ArrayList<>();
    /**
     * Makes init do its work once; never cleared.
     */
    private boolean initialized = false;

    private Application application = null;

    private void registerModules() {
        for (String moduleClassName : moduleClassNames) {
            registerModule(moduleClassName);
        }
    }

    /**
     * Creates the class through its no-arg constructor. A ModuleListener is kept only if its init
     * returns true; an AppInitializer is initialized and not kept. Both kinds return true; a null
     * name, any other class, or any exception returns false.
     */
    private boolean registerModule(String moduleClassName) {
        if (null == moduleClassName) {
            return false;
        }
        Logger.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 169), moduleClassName);
        try {
            Class<ModuleListener> baseClazz = ModuleListener.class;
            Class<?> clazz = Class.forName(moduleClassName);
            if (baseClazz.isAssignableFrom(clazz)) {
                ModuleListener util = (ModuleListener) clazz.newInstance();
                if (util.init(application)) {
                    listeners.add(util);
                }
                return true;
            } else if (AppInitializer.class.isAssignableFrom(clazz)) {
                ((AppInitializer) clazz.newInstance()).init(application);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // Reads the XML descriptors found under the configured path and collects the class names they declare.
    private void loadModuleNames() {
        // Clearing first makes a second call rebuild the lists instead of adding to them; with no
        // application both stay empty.
        moduleClassNames.clear();
        listenEventNames.clear();

        if (null == application) {
            return;
        }
        String xmlnodesPath;
        List<String> contents;
        // If reading the path or loading the contents fails, the method returns with both lists
        // empty.
        try {
            xmlnodesPath = ConfigStore.getShared().readValue(HexDecryptUtils.decrypt(new byte[]{}, 170));
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            Logger.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 81) + xmlnodesPath);
            contents = ResourceLoader.loadContents(application, xmlnodesPath);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            Logger.logCount(HexDecryptUtils.decrypt(new byte[]{}, 16), Base64DecryptUtils.decrypt(new byte[]{}, 8) + contents.size());
            // Each string is one XML document; per document only the first element with each tag
            // is read, and its text becomes a class name.
            for (int i = 0; i < contents.size(); i++) {
                String xml = contents.get(i);
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                // getBytes uses the platform default charset to turn the text back into bytes for
                // the parser.
                Document document = builder.parse(new ByteArrayInputStream(xml.getBytes()));
                Element rootElement = document.getDocumentElement();
                if (null != rootElement) {
                    Element eventProperty = (Element) rootElement.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 28)).item(0);
                    if (eventProperty != null) {
                        if (!moduleClassNames.contains(eventProperty.getTextContent())) {
                            moduleClassNames.add(eventProperty.getTextContent());
                        }
                    }
                    Element listenElement = (Element) rootElement.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 199)).item(0);
                    if (listenElement != null) {
                        if (!listenEventNames.contains(listenElement.getTextContent())) {
                            listenEventNames.add(listenElement.getTextContent());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A parse error ends the whole loop: later documents are skipped, but names already
            // collected stay.
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static AnalyticsManager getInstance() {
        return (AnalyticsManager) getInstance(AnalyticsManager.class);
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (final ModuleListener listener : listeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnCreate(Activity activity) {
        // Modules are notified first in each activity callback, then ModuleManager.
        for (final ModuleListener listener : listeners) {
            listener.onCreate(activity);
        }
        Logger.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 249), HexDecryptUtils.decrypt(new byte[]{}, 100));
        ModuleManager.sharedInstance().dispatchPause();
    }

    public void activityOnDestroy(Activity activity) {
        for (final ModuleListener listener : listeners) {
            listener.onDestroy(activity);
        }
        ModuleManager.sharedInstance().dispatchActivityLaunch(activity);
    }

    public void activityOnPause(Activity activity) {
        for (final ModuleListener listener : listeners) {
            listener.onPause(activity);
        }
        Logger.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 11), Base64DecryptUtils.decrypt(new byte[]{}, 118));
        ModuleManager.sharedInstance().dispatchCreate();
    }

    public void activityOnResume(Activity activity) {
        for (final ModuleListener listener : listeners) {
            listener.onResume(activity);
        }
        Logger.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 49), Base64DecryptUtils.decrypt(new byte[]{}, 6));
        ModuleManager.sharedInstance().dispatchResume();
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        // Only stores the application; module names are loaded in applicationOnCreate.
        this.application = application;
        Logger.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 119), HexDecryptUtils.decrypt(new byte[]{}, 69));
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
        // Names must be loaded before the second tag's classes are registered here; the first
        // tag's classes wait for init.
        loadModuleNames();
        for (String listenEventName : listenEventNames) {
            registerModule(listenEventName);
        }
        String desc = Base64DecryptUtils.decrypt(new byte[]{}, 14) + listenEventNames.size() + HexDecryptUtils.decrypt(new byte[]{}, 15) + moduleClassNames.size();
        Logger.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 79), desc);
    }

    public void event(String event, String param) {
        // The string param goes to each module unchanged, with no ModuleManager or Analytics call.
        for (final ModuleListener listener : listeners) {
            listener.event(getApplication(), event, param);
        }
    }

    public void event(String event, HashMap<String, String> params) {
        // A null map is treated as empty.
        HashMap<String, String> configParams = params;
        if (null == configParams) {
            configParams = new HashMap<String, String>();
        }
        Logger.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 72), Base64DecryptUtils.decrypt(new byte[]{}, 245) + event + HexDecryptUtils.decrypt(new byte[]{}, 195) + configParams.toString());
        // Each module gets its own copy of trackParams, so a module that changes its map affects
        // neither the other modules nor the calls that follow.
        HashMap<String, String> trackParams = new HashMap<String, String>();
        try {
            if (configParams.size() > 0) {
                trackParams.putAll(configParams);
            }
            for (final ModuleListener listener : listeners) {
                listener.event(getApplication(), event, new HashMap<String, String>(trackParams));
            }
        } catch (Throwable e) {
            // A throwing module skips the modules after it for this event, but keyBehaviorEvent
            // and trackEvent below still run.
            e.printStackTrace();
        }
        keyBehaviorEvent(event, trackParams);
        Analytics.getInstance().trackEvent(event, trackParams);
    }

    /**
     * A non-empty config value wins and is also stored through ModuleManager; without one the
     * stored preference is read with default 0. Only an exception returns activeFlag. Example:
     * config "2" returns 2 and stores 2; config "abc" throws NumberFormatException and returns
     * activeFlag.
     */
    public int getActiveFlag() {
        try {
            String flag = ConfigStore.getShared().readValue(HexDecryptUtils.decrypt(new byte[]{}, 35));
            if (!TextUtils.isEmpty(flag)) {
                int ret = Integer.parseInt(flag);
                ModuleManager.sharedInstance().storeInt(ret);
                return ret;
            }
            return PrefsStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 240), 0);
        } catch (Throwable e) {
            e.printStackTrace();
            StringBuilder builder = new StringBuilder();
            builder.append(HexDecryptUtils.decrypt(new byte[]{}, 229));
            builder.append(e);
            Logger.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 90), builder.toString());
        }
        return activeFlag;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Logs on every call, but starts AnalyticsFacade, registers modules and initializes
     * ModuleManager only the first time.
     */
    public void init() {
        Logger.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 115), Base64DecryptUtils.decrypt(new byte[]{}, 151));
        if (initialized) {
            return;
        }
        initialized = true;
        AnalyticsFacade.start();
        // Uses the names applicationOnCreate collected; if init runs first the list is empty, and
        // no later call registers those modules.
        registerModules();
        ModuleManager.sharedInstance().init();
    }

    public boolean isQueryEventTrigger(String event) {
        return Analytics.getInstance().readBoolean(event);
    }

    /**
     * Sends the event only to ModuleManager, not to the modules or Analytics; the map overload of
     * event calls it after the modules.
     */
    public void keyBehaviorEvent(String event, HashMap<String, String> params) {
        HashMap<String, String> configParams = params;
        if (null == configParams) {
            configParams = new HashMap<String, String>();
        }
        Logger.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 199), Base64DecryptUtils.decrypt(new byte[]{}, 99) + event + HexDecryptUtils.decrypt(new byte[]{}, 187) + configParams);
        ModuleManager.sharedInstance().event(event, configParams);
    }

    public void pay(double orderId, double money, int extra) {
        // Both pay overloads pass their arguments unchanged to every kept module, with no logging
        // and no Analytics call.
        for (final ModuleListener listener : listeners) {
            listener.pay(orderId, money, extra);
        }
    }

    public void pay(double orderId, String product, int buyCount, double money, int extra) {
        for (final ModuleListener listener : listeners) {
            listener.pay(orderId, product, buyCount, money, extra);
        }
    }

    public int queryAdTypeDisPlayCount(String type) {
        // The query helpers below only forward to Analytics.getInstance() and keep nothing here.
        return Analytics.getInstance().readInt(type);
    }

    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String event) {
        return Analytics.getInstance().readCount(event);
    }

    public long queryEventTriggerNewTime(String event) {
        return Analytics.getInstance().readLong(event);
    }

    public void registerMonitorEvent(ArrayList<String> events) {
        Analytics.getInstance().reportList(events);
    }

    public void setActiveFlag(int flag) {
        // Also handed to ModuleManager; here it only serves as getActiveFlag's fallback when its
        // read throws.
        this.activeFlag = flag;
        ModuleManager.sharedInstance().storeInt(activeFlag);
    }

    public void setAppointEventListener(Analytics.EventListener listener) {
        Analytics.getInstance().setEventListener(listener);
    }
}
