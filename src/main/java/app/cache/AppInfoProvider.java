/*
 * Declares one stateless contract with only abstract methods and no default bodies, so it enforces
 * no call order itself and any concrete class must implement every method. Methods group loosely
 * by signature: string getters for device and app details, single-value setters, lifecycle
 * callbacks taking a LifecycleOwner, and reporting calls with long positional parameter lists. The
 * only external types it names are AdConfig, Context, LifecycleOwner, BufferedInputStream, and the
 * nested types of Callbacks.
 */
package app.cache;

import ads.base.AdConfig;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import java.io.BufferedInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Callbacks is used unqualified with no import, so it resolves from package app.cache. A paired
 * getter and setter, such as getDeviceId and setDeviceId, is not linked by this interface; any
 * link is up to the implementation.
 */
public interface AppInfoProvider {
    void d(String tag, String message);

    String getAppName();

    String getChannel();

    String getImsi();

    String getOaid();

    /**
     * These six callbacks match the method shapes of androidx DefaultLifecycleObserver, but the
     * interface does not extend any LifecycleObserver type. A Lifecycle will not call them unless
     * the implementing class also implements one of those types, or a caller forwards each event
     * by hand.
     */
    void onCreate(LifecycleOwner lifecycleOwner);

    void onDestroy(LifecycleOwner lifecycleOwner);

    void onPause(LifecycleOwner lifecycleOwner);

    void onResume(LifecycleOwner lifecycleOwner);

    void onStart(LifecycleOwner lifecycleOwner);

    void onStop(LifecycleOwner lifecycleOwner);

    void setDimensions(int width, int height);

    /**
     * Accuracy is an int while the coordinates are doubles, so a caller holding a fractional
     * accuracy must round or cast it before calling.
     */
    void recordLocation(double latitude, double longitude, int accuracyMeters);

    int getVersionCode();

    String getUserAgent();

    void setUserAgent(String ua);

    void saveValue(String key, String value);

    void reportEvent(String eventType, String action, String category, String info);

    void scheduleRetry();

    void refreshConfig();

    void setAppKey(String key);

    void setAppId(String id);

    void trackImpression(String requestId, int position, double bid);

    /**
     * Thirteen positional parameters, with four adjacent ints (width, height, x, y) and several
     * adjacent Strings. Swapping two of them still compiles, so arguments must follow this exact
     * order.
     */
    void reportAdInfo(int type, String appId, String slotId, String title, String description, int width, int height,
            int x, int y, String imageUrl, String clickUrl, String packageName, String extra);

    boolean isDebugMode();

    void setPadding(int horizontal, int vertical);

    String getDeviceId();

    void setDeviceId(String deviceId);

    boolean isEnabled();

    int getRetryCount();

    boolean hasPermission(String permission);

    void resetConfig();

    void bindView(int viewId, String tag, int layoutId);

    void clearCache();

    String resolveHost();

    boolean isInitialized();

    void setRetryCount(int count);

    String getUrl();

    boolean isAdTypeEnabled(int type);

    boolean isFirstLaunch();

    void pauseSync();

    void setHeader(String name, String value);

    /**
     * Price-like values are float here and in recordPrice, recordBid and trackBid, but double in
     * trackImpression, recordRevenue, trackRevenue and recordEcpm. Passing a double into the float
     * methods needs an explicit narrowing cast, which can lose precision.
     */
    void setPrice(String slotId, float price);

    boolean isShowAllowed(String slotId, int count);

    boolean isNetworkAvailable();

    void recordPrice(String slotId, String source, float price);

    void refreshAll();

    void putExtra(String key, String value);

    void replaceText(String target, String replacement);

    /**
     * The items use the raw Map type, so keys and values get no compile-time type checks. The
     * Object result must be cast by the caller to whatever type the implementation returns.
     */
    Object buildRequest(String name, List<Map> items);

    void releaseAll();

    void markShown(String uuid);

    void disableAds();

    void setAppName(String name);

    void recordBid(int type, String slotId, String source, float price, int position);

    void removeItem(String itemId);

    void setPreset(String name, String value);

    void configure(String type, String name);

    void setScore(String id, int level, float score);

    void setRange(int start, int end, int step, String label);

    String getAppLabel();

    String getPath();

    void setQuery(int id, String query);

    String resolveUrl(String path);

    void setAppTag(String tag);

    void setAnimation(boolean enabled);

    void cancelTask(String token);

    void startTask(String token);

    void syncClock();

    boolean isForeground();

    void setAlpha(int id, float alpha);

    void flushQueue();

    String getConfigValue(String key);

    /**
     * This is the only use of the AdConfig import. The boolean result is the only signal this
     * interface gives back from applying a config.
     */
    boolean applyConfig(AdConfig config);

    String encode(String text);

    String getCountry();

    void setTab(int id, int extra);

    void syncNow();

    String getLabel();

    void setCredentials(String username, String token);

    void stopCurrent();

    void onForeground();

    void onBackground();

    /**
     * The two doubles, price and ecpm, are separated by a String and an int, so swapping them does
     * not compile. Only their order relative to each other matters.
     */
    void recordRevenue(double price, String slotId, int type, double ecpm, int position);

    void dismiss();

    void snapshot();

    void setTitle(String title);

    String decode(String text);

    void logout();

    void setMargins(String label, int left, int top, int right, int bottom, int gravity);

    void setSubtitle(String subtitle);

    String buildUrl(String scheme, String host);

    void setKey(String key);

    String codeToName(int code);

    void applyFilter(String code, String type);

    void setPlaceholder(String id);

    void setBadge(String badge);

    void syncSettings();

    String getTitle();

    void setFlag(String key, String entry, boolean value);

    void setVisible(boolean visible);

    /**
     * Declared as HashMap rather than Map, so callers must pass a HashMap or a subclass of it. The
     * same holds for sendRequest, setExtras, report, setOptionsMap, putAll, setParams and
     * trackAction, and getParams returns the concrete HashMap type.
     */
    void trackEvent(String event, HashMap<String, String> params);

    void ignoreKey(String key);

    long getInstallTime();

    void trackClick(String slotId, int x, int y, int type);

    int getNetworkType();

    String getCarrier();

    String getModel();

    String formatSize(int width, int height);

    void trackBid(String slotId, int type, float price);

    void setColorFilter(int id, int color);

    int getScreenWidth();

    String readString(String key);

    /**
     * trackAction has the same parameter order, except that a HashMap of params takes the place of
     * the String title.
     */
    void track(int type, String slotId, int position, int width, int height, String title, String source, String extra);

    void onStartup();

    void setItem(int position, int type, String item);

    String getLanguage();

    void addListener(int id, Callbacks.AdListener listener);

    void onShutdown();

    void sendMessage(String trackId, String message);

    String readValue(String key);

    int countOf(String key);

    void setChannel(String channel);

    void select(int number, String content);

    int getScreenHeight();

    void finishAll();

    String getPackageName();

    String getSessionId();

    void start();

    void bindHolder(Callbacks.AppHolder holder);

    void stopAll();

    void setVersion(String version);

    void setCategory(String category);

    int getOrientation();

    void setOrientation(int orientation);

    String getProperty(String key);

    void setUserId(String userId);

    void recordScore(String id, String name, float score);

    boolean isInstalled(String packageName);

    void clear();

    void pause();

    void setNotification(int priority);

    void reportError(String code, String message, String source, String extra);

    void reportClick(String slotId, String source, String title, String url);

    boolean isCached(String key);

    String getToken();

    void resetText();

    void setToken(String token);

    void resume();

    boolean matches(String tag);

    void trackShow(String slotId, int type, int position, int count);

    void refresh();

    void reload();

    boolean contains(String key);

    void removeKey(String key);

    void setWeight(String id, int type, float weight);

    void setEndpoint(String endpoint);

    void setProxy(String proxyHost);

    void setRetry(int retry);

    void setState(String state);

    void stopLoading();

    void reportDownload(String slotId, String title, String url, String packageName, String source, int status);

    void recordTiming(String name, String startTime, String endTime);

    void setThumbnail(String url);

    void commit();

    void updateField(String name, String value);

    void rollback();

    void init();

    int getCount();

    void startLoading();

    /**
     * trackError extends this shape: its second int is named code instead of status, and it
     * inserts a title String before extra. The two signatures differ by one parameter, so an
     * argument list built for one does not fit the other.
     */
    void trackRequest(int type, int status, String slotId, String requestId, int count, String source, String message,
            String extra);

    void setLimit(int limit);

    void reportShow(String slotId, String source, String title, String extra);

    void reportState(String slotId, String state, String message);

    void finish();

    /**
     * Width and height sit together here after url, unlike reportImpression, where they are split
     * apart.
     */
    void reportResult(String slotId, String source, int type, String requestId, String title, String url, int width,
            int height, String extra);

    void setGroup(String group);

    /**
     * The timeout here is an int, while setTimeout takes a long, so a long value must be narrowed
     * before it can be passed.
     */
    void sendRequest(HashMap<String, String> params, String url, int method, String tag, int timeout);

    void updateBounds(int left, int right);

    void setFormat(String format);

    void setStatus(int status);

    void setLayout(String layout);

    void clearAll();

    boolean isLoading();

    boolean isReady();

    void setExtras(HashMap<String, String> extras);

    String getMessage(int code);

    void resetState();

    /**
     * The boolean comes before the key here and in setChecked, but after the key and entry in
     * setFlag.
     */
    void setEnabled(boolean enabled, String key);

    void setTimeout(long timeout);

    String getValue(String key, String defaultValue);

    void cancel();

    void destroy();

    void setSource(String source);

    void show();

    void setPosition(int x, int y);

    void setMessage(String message);

    void setDescription(String description);

    void hide();

    String getVersionName();

    void setUrl(String url);

    void setIcon(String icon);

    int getStatus();

    void close();

    void setListener(int id, Callbacks.AdListener listener);

    void setLabel(String label);

    boolean isExpired(String key);

    void open();

    void setRegion(String region);

    void retry();

    void setInterval(int interval);

    void setPackageName(String packageName);

    void setUnit(Callbacks.AdUnit unit);

    void setImsi(String imsi);

    String getSource();

    void putString(String key, String value);

    void trackRevenue(String slotId, int type, double revenue);

    int readInt(String key);

    void suspend();

    void setOaid(String oaid);

    boolean isPaused();

    /**
     * The flag and the delay travel together, so a delay is always passed even when the flag is
     * false.
     */
    void setDelay(boolean enabled, long delay);

    void resumeAll();

    void load(String slotId, String source, Callbacks.AdListener listener);

    void cancelAll();

    String getBrand();

    void flush();

    String getManufacturer();

    void setTag(String key, String value);

    void setLoading(boolean loading);

    void reset();

    void setTheme(String theme);

    void setAlias(String name, String alias);

    String getOsVersion();

    void setCountry(String country);

    String getTimeZone();

    void setCount(int count);

    void setSdkVersion(String version);

    void setCarrier(String carrier);

    void setRatio(double ratio, int type);

    void stop();

    void setEvent(String name, String value);

    void fetch(int index, String key);

    /**
     * Shares its leading five parameters with track (type, slotId, position, width, height) and
     * its trailing source and extra.
     */
    void trackAction(int type, String slotId, int position, int width, int height, HashMap<String, String> params,
            String source, String extra);

    void restart();

    String getNetworkName();

    String getScreenSize();

    void report(String event, HashMap<String, String> params, int type);

    void update();

    int getDensity();

    void setSessionId(String sessionId);

    /**
     * This is the only use of the BufferedInputStream import. The interface does not state whether
     * the implementation closes the stream, so the caller should not assume either way.
     */
    String readStream(BufferedInputStream input);

    void setReferer(String referer);

    HashMap<String, String> getParams();

    String getHost();

    String getEndpoint();

    void setMuted(boolean muted);

    void setVolume(int volume);

    /**
     * Nine positional parameters, with four ints among them (type, code, count, and the slot
     * fields in between). Arguments must follow this exact order.
     */
    void trackError(int type, int code, String slotId, String requestId, int count, String source, String message,
            String title, String extra);

    boolean isMuted();

    void pauseAll();

    String getPlatform();

    void setExtra(String key, String value);

    void setScene(String scene);

    void setText(String text);

    void setLanguage(String language);

    String getScene();

    void requestAd(int type, Callbacks.AdListener listener);

    void setOptionsMap(HashMap<String, String> map);

    /**
     * The first nine parameters match reportAdInfo. A HashMap of params is then inserted before
     * imageUrl, and reportAdInfo's trailing extra String is dropped, giving thirteen parameters in
     * both methods.
     */
    void reportAdData(int type, String appId, String slotId, String title, String description, int width, int height,
            int x, int y, HashMap<String, String> params, String imageUrl, String clickUrl, String packageName);

    void setTrigger(String name, int after, String action);

    void setScheme(String scheme);

    void setChecked(boolean checked, String key);

    void onReady();

    void setIdentity(String id);

    /**
     * Only this method and isRefreshing declare checked exceptions, so callers must catch or
     * declare IllegalAccessException and InvocationTargetException.
     */
    String getReflectedValue() throws IllegalAccessException, InvocationTargetException;

    boolean isVisible();

    void setType(String type);

    /**
     * Twelve parameters with width sixth and height ninth, separated by description and url. For
     * example, a 320 by 50 ad puts 320 in the sixth slot and 50 in the ninth, not side by side as
     * in reportResult.
     */
    void reportImpression(String slotId, int type, String source, int position, String title, int width,
            String description, String url, int height, String requestId, String extra, int status);

    void onPrepared();

    /**
     * Takes x, y and width but no height, with a String tag last, unlike setViewBounds, which
     * leads with the tag and takes four edges.
     */
    void setBounds(int x, int y, int width, String tag);

    int getPosition();

    int getType();

    void putAll(HashMap<String, String> values);

    void recordEcpm(String slotId, int type, double ecpm, int position);

    void setParams(int type, HashMap<String, String> params);

    void setFooter(String footer);

    void setViewBounds(String tag, int left, int top, int right, int bottom);

    String getRequestId();

    /**
     * A boolean query that still throws reflection exceptions, so even a plain check needs a try
     * block or a throws clause at the call site.
     */
    boolean isRefreshing() throws IllegalAccessException, InvocationTargetException;

    /**
     * This is the only method that takes an Android Context, and the only use of that import.
     */
    void bindContext(Context context);

    String getUserId();

    /**
     * Declared apart from onShutdown, onBackground and finishAll; the interface fixes no order
     * among these teardown-style calls.
     */
    void onAppExit();

    void setStyle(String style);
}
