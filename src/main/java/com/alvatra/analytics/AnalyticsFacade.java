/*
 * Forwards app, lifecycle, level, purchase and event calls to a list of AnalyticsBase plugins, and
 * passes many events on to AnalyticsManager through sendEvent. The plugin list is filled only by
 * applicationAttachBaseContext, which parses stored XML configs, reads one element's text from
 * each as a class name, and creates those classes; calls made before then reach no plugins. The
 * facade is a singleton from SingletonFactory, so listeners, initState and initialized are shared
 * by every caller. Event names and parameter keys are computed at call time by the decrypt
 * helpers.
 */
package com.alvatra.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.svnsen.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import app.sdk.AnalyticsBase;
import app.sdk.core.core.store.ConfigStore;
import app.core.base.sys.util.SingletonFactory;
import ad.netcity.report.ResourceLoader;
import ad.netcity.report.LaunchTimer;
import ad.netcity.report.PrefsStore;
import app.cache.data.AnalyticsManager;

public class AnalyticsFacade extends SingletonFactory {
	/**
	 * Plugins in load order; every forwarding loop calls them in this order, on the caller's
	 * thread.
	 */
	private final List<AnalyticsBase> listeners = new ArrayList<AnalyticsBase>();
	
	/**
	 * -1 means AnalyticsManager has not been probed yet, 0 means the probe failed, 1 means it is
	 * available; only sendEvent changes it.
	 */
	private int initState = -1;
	/**
	 * Makes init run its body once per instance.
	 */
	private boolean initialized = false;

	// Reads the stored XML configs and loads every analytics class named in them.
	private void loadPlugins(Context context) {
		// Collects class names across all XML documents, so a name that appears in several configs
		// is loaded only once per call.
		List<String> configStrings = new ArrayList<String>();
		try {
			// The value stored under a decoded ConfigStore key is passed to ResourceLoader, and
			// each returned string is parsed as a separate XML document.
			List<String> array = ResourceLoader.loadContents(context,
					ConfigStore.getShared().readValue(HexDecryptUtils.decrypt(new byte[]{}, 30)));
			// With no configs, the method returns before loading any plugin.
			if( array == null || array.size() == 0)
				return;
			for (String xml : array) {
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
				DocumentBuilder builder = dbFactory.newDocumentBuilder();
				// getBytes uses the platform default charset to turn the XML text back into bytes
				// for the parser.
				InputStream inputStream = new ByteArrayInputStream(xml.getBytes());
				Document doc = builder.parse(inputStream);
				Element item = doc.getDocumentElement();
				if (item == null)
					continue;
				// Only the first matching element is read; if there is none, item(0) returns null,
				// the cast of null succeeds, and the document is skipped.
				Node node = item.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 120)).item(0);
				Element el = (Element) node;
				if (el != null && !configStrings.contains(el.getTextContent()))
					configStrings.add(el.getTextContent());
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		// This loop is outside the try, so a parse failure partway through still loads the names
		// collected from the earlier documents.
		for (String clsName : configStrings) {
			loadPlugin(clsName, context);
		}
	}

	/**
	 * Loads a class with this class's loader and keeps a no-argument instance only if it is an
	 * AnalyticsBase subtype; any exception, such as a missing class or no usable constructor, is
	 * swallowed and the name is skipped.
	 */
	private void loadPlugin(String className, Context context) {
		if (className == null) {
			return;
		}
		ClassLoader classLoader = getClass().getClassLoader();
		try {
			Class<AnalyticsBase> baseCls = AnalyticsBase.class;
			Class<?> loadedClass = classLoader.loadClass(className);
			if (baseCls.isAssignableFrom(loadedClass)) {
				@SuppressWarnings("unchecked")
				AnalyticsBase newInstance = ((Class<AnalyticsBase>) loadedClass).newInstance();
				listeners.add(newInstance);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * SingletonFactory keeps the instance keyed by class, and the result is cast back to this
	 * type.
	 */
	public static AnalyticsFacade getInstance() {
		return (AnalyticsFacade) getInstance(AnalyticsFacade.class);
	}

	/** Creates the facade so that the analytics manager's events can reach it. */
	public static void start() {
		getInstance();
	}

	/**
	 * The first call probes AnalyticsManager and records the outcome in initState; Throwable is
	 * caught, so even linkage errors leave the state at 0, and later calls then skip forwarding
	 * without retrying.
	 */
	public void sendEvent(final String name, final HashMap<String, String> info) {
		// Checks once whether the analytics manager is available.
		if (initState == -1) {
			// Set to 0 before the probe so that a throw leaves the failed state in place.
			initState = 0;
			try {
				AnalyticsManager.getInstance();
				initState = 1;
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if (initState == 1) {
			AnalyticsManager.getInstance().keyBehaviorEvent(name, info);
		}
	}

	public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		for (AnalyticsBase listener : listeners) {
			listener.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	public void activityOnCreate(Activity activity) {
		for (AnalyticsBase listener : listeners) {
			listener.onCreate(activity);
		}
	}

	public void activityOnDestroy(Activity activity) {
		for (AnalyticsBase listener : listeners) {
			listener.onDestroy(activity);
		}
	}

	public void activityOnPause(Activity activity) {
		for (AnalyticsBase listener : listeners) {
			listener.onPause(activity);
		}
	}

	public void activityOnResume(Activity activity) {
		for (AnalyticsBase listener : listeners) {
			listener.onResume(activity);
		}
	}

	/**
	 * Each call parses the configs again and appends the new instances to listeners before
	 * notifying them all.
	 */
	public void applicationAttachBaseContext(Application app, Context base) {
		loadPlugins(app);
		for (AnalyticsBase listener : listeners) {
			listener.applicationAttachBaseContext(app);
		}
	}

	public void applicationOnCreate(Application app) {
		for (AnalyticsBase listener : listeners) {
			listener.applicationOnCreate(app);
		}
	}

	public void bonus(double coin, int source) {
		for (AnalyticsBase listener : listeners) {
			listener.bonus(coin, source);
		}
	}

	public void bonus(String item, int amount, double price, int source) {
		for (AnalyticsBase listener : listeners) {
			listener.bonus(item, amount, price, source);
		}
	}

	public void buy(String item, int amount, double price) {
		for (AnalyticsBase listener : listeners) {
			listener.buy(item, amount, price);
		}
	}

	/**
	 * A throw from one listener stops the listeners after it and is printed.
	 */
	public void crashUpload(String error, HashMap<String, Object> kv) {
		try {
			for (AnalyticsBase listener : listeners) {
				listener.crashUpload(error, kv);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * For IDs with a decoded prefix, this adds the seconds since first launch. At 95 s, one key
	 * gets "40" plus a fixed flag pair. At 12 s, one key gets "12". Both cases also record the
	 * uncapped value, then go through the map overload. Other IDs use the single-argument listener
	 * call and sendEvent with null info.
	 */
	public void event(Context context, String eventID) {
		if (!TextUtils.isEmpty(eventID)
				&& eventID.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 38))) {
			HashMap<String, String> para = new HashMap<String, String>();
			int second = LaunchTimer.firstLaunchTime().elapsedSeconds();
			if (second > 40) {
				String mins = "" + 40;
				para.put(HexDecryptUtils.decrypt(new byte[]{}, 246), mins );
				para.put(HexDecryptUtils.decrypt(new byte[]{}, 141), Base64DecryptUtils.decrypt(new byte[]{}, 146));
			} else {
				String mins = "" + second;
				para.put(Base64DecryptUtils.decrypt(new byte[]{}, 14), mins );
			}
			// This mins is a new variable, because the branch-scoped ones are out of scope here.
			String mins = "" + second;
			para.put(Base64DecryptUtils.decrypt(new byte[]{}, 201), mins);
			event(context, eventID, para);
		} else {
			for (AnalyticsBase listener : listeners) {
				listener.event(context, eventID);
			}
			sendEvent(eventID, null);
		}
	}

	/**
	 * A null value falls back to the plain event; otherwise sendEvent receives a one-entry map
	 * keyed by the event ID itself.
	 */
	public void event(Context context, String eventID, String eventValue) {
		if (eventValue == null) {
			event(context, eventID);
			return;
		}
		for (AnalyticsBase listener : listeners) {
			listener.event(context, eventID, eventValue);
		}
		HashMap<String, String> kv = new HashMap<String, String>(1);
		kv.put(eventID, eventValue);
		sendEvent(eventID, kv);
	}

	/** Map form of event(): values are passed on as their text. */
	public void event(Context context, String eventID, Map<String, ?> eventValues) {
		HashMap<String, String> values = new HashMap<String, String>();
		for (Map.Entry<String, ?> entry : eventValues.entrySet()) {
			values.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
		}
		event(context, eventID, values);
	}

	/**
	 * Each listener and sendEvent gets its own copy, so a listener that changes its map affects no
	 * other receiver; a null map throws in the copy constructor and is caught below.
	 */
	public void event(Context context, String eventID, HashMap<String, String> eventValues) {
		try {
			HashMap<String, String> dkv = new HashMap<String, String>(eventValues);
			for (AnalyticsBase listener : listeners) {
				listener.event(context, eventID, new HashMap<String, String>(dkv));
			}
			sendEvent(eventID, new HashMap<String, String>(dkv));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike event, this overload reaches only the plugins and never calls sendEvent.
	 */
	public void eventValue(Context context, String eventID, HashMap<String, String> eventValues, int number) {
		for (AnalyticsBase listener : listeners) {
			listener.eventValue(context, eventID, eventValues, number);
		}
	}

	public void failLevel(String level, String engine) {
		for (AnalyticsBase listener : listeners) {
			listener.failLevel(level, engine);
		}
		// The AnalyticsManager event name is a decoded prefix followed by the level text.
		sendEvent(Base64DecryptUtils.decrypt(new byte[]{}, 127) + level, null);
	}

	public void finishLevel(String level, String engine) {
		for (AnalyticsBase listener : listeners) {
			listener.finishLevel(level, engine);
		}
		// The name is built as in failLevel but with a different decoded prefix.
		sendEvent(HexDecryptUtils.decrypt(new byte[]{}, 199) + level, null);
	}

	/**
	 * Plugins are initialised once. A stored value of 0, which is also the default when absent,
	 * leads to a 1 being written under a decoded key and a one-time event. A second decoded event
	 * fires on every first init of the instance.
	 */
	public void init(Context context) {
		if (initialized)
			return;
		initialized = true;
		for (AnalyticsBase listener : listeners) {
			listener.init(context);
		}
		int activeInt = PrefsStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 80), 0);
		if (activeInt == 0) {
			PrefsStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 181), 1);
			event(context, HexDecryptUtils.decrypt(new byte[]{}, 167));

		}
		event(context, Base64DecryptUtils.decrypt(new byte[]{}, 62));
	}

	/**
	 * Adds the Wi-Fi SSID, music volume, charge plug type and battery level to the caller's map,
	 * creating one if null. The same map instance goes to every listener, and nothing is sent to
	 * AnalyticsManager.
	 */
	public void limitedEvent(Context context, String key, HashMap<String, String> hps) {
		if (hps == null) {
			hps = new HashMap<String, String>();
		}
		String networkInfo = DeviceInfo.getWifiSsid();
		hps.put(Base64DecryptUtils.decrypt(new byte[]{}, 82), networkInfo );

		String volumeInfo = "" + DeviceInfo.getMusicVolume();
		hps.put(Base64DecryptUtils.decrypt(new byte[]{}, 62), volumeInfo );

		String batteryPlugType = "" + DeviceInfo.getChargePlugType();
		hps.put(Base64DecryptUtils.decrypt(new byte[]{}, 219), batteryPlugType );

		String batteryLevel = "" + DeviceInfo.getBatteryLevel();
		hps.put(Base64DecryptUtils.decrypt(new byte[]{}, 25), batteryLevel );

		for (AnalyticsBase listener : listeners) {
			listener.event(context, key, hps);
		}
	}

	public void onPageEnd(String name) {
		for (AnalyticsBase listener : listeners) {
			listener.onPageEnd(name);
		}
	}

	public void onPageStart(String name) {
		for (AnalyticsBase listener : listeners) {
			listener.onPageStart(name);
		}
	}

	public void pay(double cash, double coin, int source) {
		for (AnalyticsBase listener : listeners) {
			listener.pay(cash, coin, source);
		}
	}

	public void pay(double cash, String item, int amount, double price, int source) {
		for (AnalyticsBase listener : listeners) {
			listener.pay(cash, item, amount, price, source);
		}
	}

	public void profileSignIn(String userId) {
		for (AnalyticsBase listener : listeners) {
			listener.profileSignIn(userId);
		}
	}

	public void profileSignIn(String provider, String userId) {
		for (AnalyticsBase listener : listeners) {
			listener.profileSignIn(provider, userId);
		}
	}

	public void profileSignOff() {
		for (AnalyticsBase listener : listeners) {
			listener.profileSignOff();
		}
	}

	public void realTimeUpload(String error, HashMap<String, Object> kv) {
		try {
			for (AnalyticsBase listener : listeners) {
				listener.realTimeUpload(error, kv);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}	

	public void setAccountId(String accountId) {
		for (AnalyticsBase listener : listeners) {
			listener.setAccountId(accountId);
		}
	}

	public void setFirstLaunchEvent(Context context, List<String> names) {
		for (AnalyticsBase listener : listeners) {
			listener.setFirstLaunchEvent(context, names);
		}
	}

	public void setOpenGLContext(GL10 gl10) {
		for (AnalyticsBase listener : listeners) {
			listener.setOpenGLContext(gl10);
		}
	}

	public void setPlayerLevel(int level) {
		for (AnalyticsBase listener : listeners) {
			listener.setPlayerLevel(level);
		}
		// The AnalyticsManager event name is a decoded prefix followed by the numeric level, so
		// each level is a distinct event.
		sendEvent(Base64DecryptUtils.decrypt(new byte[]{}, 132) + level, null);
	}

	public void startLevel(String level) {
		for (AnalyticsBase listener : listeners) {
			listener.startLevel(level);
		}
		// The name is built as in setPlayerLevel but with a different decoded prefix.
		sendEvent(Base64DecryptUtils.decrypt(new byte[]{}, 0) + level, null);
	}

	public void trackCommonParameter(Map<String, Object> map) {
		for (AnalyticsBase listener : listeners) {
			listener.trackCommonParameter(map);
		}
	}

	public void trackCustomParameter(String key) {
		for (AnalyticsBase listener : listeners) {
			listener.trackCustomParameter(key);
		}
	}

	public void use(String item, int amount, double price) {
		for (AnalyticsBase listener : listeners) {
			listener.use(item, amount, price);
		}
	}	
}
