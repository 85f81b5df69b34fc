/*
 * Holds one event record (time, name, id, source, retry count, extra JSON data and upload time),
 * filled through setters or through the nested Builder, whose build() copies every builder field
 * into a new record. Apart from that, the static buildEvent overloads assemble the JSON payload
 * for an event. The name-based form takes identity and version data from device and app helpers,
 * while the EventData form takes name, app id, version, channel and timestamp from the event. Both
 * leave out device identifiers, GUID, plugin id, app version and app parameters for internal
 * events. isValid decides whether a stored record may be uploaded.
 */
package com.xiaomi.onetrack.app;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.EventData;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.AppInfoUtil;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.ExtraProvider;
import com.xiaomi.onetrack.util.HashUtil;
import com.xiaomi.onetrack.util.IdentityHelper;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.ConfigUtils;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件消息类
 *
 */
public class EventMessage {

    public static final int TYPE_NONE = 0;

    public static final int TYPE_APP = 1;

    public static final int TYPE_SYSTEM = 2;

    private static final String TAG = null;

    /**
     * Set only by the caller; the class never reads the clock for it, so a record built without
     * setEventTime holds 0.
     */
    private long eventTime;

    private String eventName;

    /**
     * Also returned by getAppId, so setEventId changes what that getter reports too; isValid
     * rejects a record whose id is null or empty.
     */
    private String eventId;

    /**
     * Also returned by getPackageName; nothing here checks it, so it may stay null.
     */
    private String eventSource;

    /**
     * Shared with getPriority: setting a retry count of 3 also makes getPriority return 3.
     */
    private int retryCount;

    /**
     * getExtraData and getData return this same object, so a caller's edits change the record
     * itself; isValid needs it non-null and holding two required keys.
     */
    private JSONObject extraData;

    /**
     * Separate from eventTime and 0 until set through the setter or the builder.
     */
    private long uploadTime;


    /**
     * JSON key names used by the buildEvent payloads, each filled from a decrypt helper once, when
     * the class is initialized. The fields are public static but not final, so reassigning one
     * changes the key used by every payload built afterwards.
     */
    public static class EventKeys {
        public static String EVENT_NAME = HexDecryptUtils.decrypt(new byte[]{}, 252);

        public static String IMEI = HexDecryptUtils.decrypt(new byte[]{}, 123);

        public static String OAID = Base64DecryptUtils.decrypt(new byte[]{}, 152);

        public static String RESERVED_ID = HexDecryptUtils.decrypt(new byte[]{}, 41);

        public static String GAID = HexDecryptUtils.decrypt(new byte[]{}, 213);

        public static String RESERVED_DEVICE_ID = Base64DecryptUtils.decrypt(new byte[]{}, 131);

        public static String GUID = Base64DecryptUtils.decrypt(new byte[]{}, 185);

        /**
         * TIME_STAMP receives DeviceUtil.getTimeStamp() while TIMESTAMP receives the local clock
         * or the event's own timestamp. Both go into every payload, and JSONObject.put replaces an
         * existing value, so the two names must differ or the later put wins.
         */
        public static String TIME_STAMP = Base64DecryptUtils.decrypt(new byte[]{}, 100);

        public static String MODEL = HexDecryptUtils.decrypt(new byte[]{}, 26);

        public static String SALE_REGION = Base64DecryptUtils.decrypt(new byte[]{}, 230);

        public static String VERSION_CODE = HexDecryptUtils.decrypt(new byte[]{}, 152);

        public static String VERSION_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 109);

        public static String OS_VERSION = HexDecryptUtils.decrypt(new byte[]{}, 145);

        public static String APP_ID = Base64DecryptUtils.decrypt(new byte[]{}, 165);

        public static String PROCESS_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 64);

        public static String DEVICE_REGION = HexDecryptUtils.decrypt(new byte[]{}, 10);

        public static String CHANNEL = Base64DecryptUtils.decrypt(new byte[]{}, 179);

        public static String TIMESTAMP = Base64DecryptUtils.decrypt(new byte[]{}, 172);

        public static String INTERNATIONAL = Base64DecryptUtils.decrypt(new byte[]{}, 121);

        /**
         * buildEvent stores the network type, as a string, under this key.
         */
        public static String DATA = Base64DecryptUtils.decrypt(new byte[]{}, 49);

        public static String ONETRACK_INSTANCE_IDENTITY = Base64DecryptUtils.decrypt(new byte[]{}, 114);

        public static String PLUGIN_ID = HexDecryptUtils.decrypt(new byte[]{}, 17);

        public static String UI_MODE = HexDecryptUtils.decrypt(new byte[]{}, 84);

        public static String APP_VERSION_NAME = HexDecryptUtils.decrypt(new byte[]{}, 251);

        public static String APP_VERSION_CODE = HexDecryptUtils.decrypt(new byte[]{}, 25);

        public static String APP_PARAMETERS = Base64DecryptUtils.decrypt(new byte[]{}, 164);

        public static String EVENT_MODE = HexDecryptUtils.decrypt(new byte[]{}, 21);

        public static String APP_INSTANCE_ID = HexDecryptUtils.decrypt(new byte[]{}, 159);

        public static String DEBUG_MODE = HexDecryptUtils.decrypt(new byte[]{}, 105);

        public static String USER_PROJECT_CODE = Base64DecryptUtils.decrypt(new byte[]{}, 18);

        public static String SDK_VERSION_TYPE = Base64DecryptUtils.decrypt(new byte[]{}, 3);

        public static String IS_AD_SDK_EVENT = Base64DecryptUtils.decrypt(new byte[]{}, 35);

        public static String IS_INTERNAL_EVENT = HexDecryptUtils.decrypt(new byte[]{},
                69);

        public static String RESERVED_FLAG = Base64DecryptUtils.decrypt(new byte[]{}, 129);

        public static String SDK_VERSION = Base64DecryptUtils.decrypt(new byte[]{}, 32);

        /**
         * The only key given as a plain literal rather than produced by a decrypt helper.
         */
        public static String KEY_ROOT_STATE = "KEY_ROOT_STATE";
    }


    /**
     * 构造函数
     *
     * @param builder 事件消息构造器
     */
    private EventMessage(Builder builder) {
        // Plain field copies; extraData is the same JSONObject reference the builder holds, so
        // changes through the builder's object show up in this record too.
        eventTime = builder.eventTime;
        eventName = builder.eventName;
        eventId = builder.eventId;
        eventSource = builder.eventSource;
        retryCount = builder.retryCount;
        extraData = builder.extraData;
        uploadTime = builder.uploadTime;
    }


    /**
     * 默认构造函数
     */
    public EventMessage() {
    }


    /**
     * 获取消息id
     *
     * @return 消息id
     */
    public String getEventId() {
        return eventId;
    }


    /**
     * 设置消息id
     *
     * @param eventId 消息id
     */
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }


    /**
     * 获取消息来源
     *
     * @return 消息来源
     */
    public String getEventSource() {
        return eventSource;
    }


    /**
     * 设置消息来源
     *
     * @param eventSource 消息来源
     */
    public void setEventSource(String eventSource) {
        this.eventSource = eventSource;
    }


    /**
     * 获取消息名字
     *
     * @return 消息名字
     */
    public String getEventName() {
        return eventName;
    }


    /**
     * 设置消息名字
     *
     * @param eventName 消息名字
     */
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }


    /**
     * 获取消息重试次数
     *
     * @return 消息重试次数
     */
    public int getRetryCount() {
        return retryCount;
    }


    /**
     * 设置消息重试次数
     *
     * @param retryCount 重试次数
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }


    /**
     * 获取消息里面的额外数据
     *
     * @return 额外数据jsonObject
     */
    public JSONObject getExtraData() {
        return extraData;
    }


    /**
     * 设置额外数据
     *
     * @param extraData 额外数据
     */
    public void setExtraData(JSONObject extraData) {
        // The reference is stored as given; passing null makes isValid return false.
        this.extraData = extraData;
    }


    /** The app id of the event (kept as its id). */
    public String getAppId() {
        return eventId;
    }

    /** The package that sent the event (kept as its source). */
    public String getPackageName() {
        return eventSource;
    }

    /** The upload priority of the event (kept as its retry count). */
    public int getPriority() {
        return retryCount;
    }

    /** The event's data (kept as its extra data). */
    public JSONObject getData() {
        return extraData;
    }

    /**
     * 根据事件名和配置信息封装一个事件，JSONObject格式
     *
     * @param eventName    事件名称
     * @param config       配置信息
     * @param eventHook    事件回调Hook
     * @param extraData    额外参数
     * @param isInternal   是否是内部上报的事件
     * @param isAdSdkEvent 是否是广告事件
     * @return 事件
     * @throws JSONException JSON解析异常
     */
    public static JSONObject buildEvent(String eventName, Configuration config, OneTrack.IEventHook eventHook,
                                        ExtraProvider extraData, boolean isInternal, boolean isAdSdkEvent) throws JSONException {
        // Passes an empty plugin id, which putPluginId treats as absent, so the payload's
        // PLUGIN_ID comes from config.getPluginId().
        return buildEvent(eventName, config, eventHook, "", extraData, isInternal, isAdSdkEvent);
    }

    /**
     * 需要上传的事件，JSONObject格式
     *
     * @param eventName    事件名称
     * @param config       配置信息
     * @param eventHook    事件回调Hook
     * @param pluginId     插件ID
     * @param extraData    额外参数
     * @param isInternal   是否是内部上报的事件
     * @param isAdSdkEvent 是否是广告事件
     * @return 待上传事件，JSONObject格式
     * @throws JSONException JSON解析异常
     */
    public static JSONObject buildEvent(String eventName, Configuration config, OneTrack.IEventHook eventHook,
                                        String pluginId, ExtraProvider extraData, boolean isInternal,
                                        boolean isAdSdkEvent) throws JSONException {
        // A new object is made on each call. Every value beyond the parameters is read from static
        // helpers and the clock at build time, so two calls for the same event name can differ in
        // fields such as TIMESTAMP or network type.
        JSONObject eventData = new JSONObject();
        // The context comes from AppContext, not from a parameter, and feeds the GAID, IMEI, OAID
        // and network-type lookups below.
        Context ctx = AppContext.getContext();

        // 公共事件名称字段
        eventData.put(EventKeys.EVENT_NAME, eventName);

        // 非内部上报的事件才带上设备和应用相关字段
        if (!isInternal) {
            // GAID相关, 设备ID、OAID相关字段
            if (ConfigUtils.hasInternationalOverride() ? ConfigUtils.isOverrideInternational() : config.isInternational()) {
                // International mode is chosen by ConfigUtils' override when one exists, and
                // config.isInternational() is used only otherwise. For example, an override of
                // false leads to the IMEI/OAID branch even when config says international. Here
                // GAID is added only for events the hook marks as recommended, and only when
                // non-empty; a null hook means no GAID.
                if (eventHook != null && eventHook.isRecommendEvent(eventName)) {
                    String gaid = DeviceUtil.getGaid(ctx);
                    if (!TextUtils.isEmpty(gaid)) {
                        eventData.put(EventKeys.GAID, gaid);
                    }
                }
            } else {
                // Non-international branch: IMEI and OAID are put without an emptiness check.
                // org.json's put removes the key when the value is null, so a null lookup simply
                // omits the field.
                String imei = DeviceUtil.getImei(ctx);
                eventData.put(EventKeys.IMEI, imei);

                String oaid = OaidManager.getInstance().getOaid(ctx);
                eventData.put(EventKeys.OAID, oaid);
            }
            // 全局唯一ID GUID
            eventData.put(EventKeys.GUID, IdentityHelper.getInstance().getGuid());
            // plugin_id
            putPluginId(eventData, config, pluginId);
            // 应用版本名和版本号
            putAppIdentity(eventData, ctx);

            // APP_PARAMETERS，App侧设置的参数
            eventData.put(EventKeys.APP_PARAMETERS, ConfigUtils.getAppParameters());
        }

        // EventKeys.TIME_STAMP
        eventData.put(EventKeys.TIME_STAMP, DeviceUtil.getTimeStamp());
        // MODEL
        eventData.put(EventKeys.MODEL, DeviceUtil.getModel());
        // REGION
        eventData.put(EventKeys.SALE_REGION,
                Base64DecryptUtils.decrypt(new byte[]{}, 6));
        // VERSION_CODE
        eventData.put(EventKeys.VERSION_CODE, ConfigUtils.getVersionCode());
        // VERSION_NAME
        eventData.put(EventKeys.VERSION_NAME, ConfigUtils.getVersionName());
        // OS_VERSION
        eventData.put(EventKeys.OS_VERSION, ConfigUtils.getOsVersion());
        // 进程名
        eventData.put(EventKeys.PROCESS_NAME, AppContext.getProcessName());
        // 本地时间的时间戳
        eventData.put(EventKeys.TIMESTAMP, System.currentTimeMillis());
        // 是否国际版
        eventData.put(EventKeys.INTERNATIONAL, ConfigUtils.isInternational());
        // NET_TYPE
        eventData.put(EventKeys.DATA, NetworkUtils.getNetworkType(ctx).toString());
        // 实例身份ID
        eventData.put(EventKeys.ONETRACK_INSTANCE_IDENTITY, ConfigUtils.getInstanceIdentity());
        // UI模式
        eventData.put(EventKeys.UI_MODE, Base64DecryptUtils.decrypt(new byte[]{}, 33));
        // app_id区分
        if (isAdSdkEvent) {
            // Ad SDK events report the config's ad event app id instead of the regular app id;
            // IS_AD_SDK_EVENT records which of the two was used.
            eventData.put(EventKeys.APP_ID, config.getAdEventAppId());
        } else {
            eventData.put(EventKeys.APP_ID, config.getAppId());
        }
        eventData.put(EventKeys.IS_AD_SDK_EVENT, isAdSdkEvent);

        eventData.put(EventKeys.DEVICE_REGION, AppContext.getDeviceRegion());

        // 渠道判空处理
        String channel = TextUtils.isEmpty(config.getChannel()) ? Base64DecryptUtils.decrypt(new byte[]{}, 188) : config.getChannel();
        // An empty or null channel in config is replaced by a fixed string from the decrypt
        // helper, so CHANNEL is always present.
        eventData.put(EventKeys.CHANNEL, channel);

        // 应用所处的环境
        String mode = (config.getMode() != null ? config.getMode() : OneTrack.Mode.APP).getType();
        // A null mode in config falls back to OneTrack.Mode.APP before its type string is read.
        eventData.put(EventKeys.EVENT_MODE, mode);

        // Only HashUtil's hash of the app instance id is put into the payload, not the raw value.
        String appInstanceId = HashUtil.hash(AppInfoUtil.getAppInstanceId());
        // App实例ID的散列值
        eventData.put(EventKeys.APP_INSTANCE_ID, appInstanceId);

        // 调试模式
        if (Logger.isLoggable) {
            // DEBUG_MODE is added only while Logger.isLoggable is true; otherwise the key is
            // absent rather than set to false.
            eventData.put(EventKeys.DEBUG_MODE, true);
        }

        // extraData is dereferenced without a null check, unlike eventHook, so callers must pass a
        // non-null provider.
        eventData.put(EventKeys.USER_PROJECT_CODE, extraData.getProjectCode());
        // sdk类型
        eventData.put(EventKeys.SDK_VERSION_TYPE, DeviceUtil.getSdkVersionType());
        // 是否内部上报的数据
        eventData.put(EventKeys.IS_INTERNAL_EVENT, isInternal);

        // For an internal event the result holds only the shared fields. With isInternal true it
        // has no GUID, IMEI, OAID, GAID, plugin id, app version or app parameters, but it still
        // has model, region, channel, mode and the flags.
        return eventData;
    }


    /**
     * 根据onetrack事件和配置信息封装一个事件，JSONObject格式
     *
     * @param event        事件
     * @param config       配置信息
     * @param eventHook    事件回调Hook
     * @param extraData    事件额外参数
     * @param isInternal   是否是内部上报的事件
     * @param isAdSdkEvent 事件是否是广告sdk的事件
     * @return 事件
     * @throws JSONException JSON解析异常
     */
    public static JSONObject buildEvent(EventData event, Configuration config, OneTrack.IEventHook eventHook,
                                        ExtraProvider extraData, boolean isInternal, boolean isAdSdkEvent) throws JSONException {

        // Same layout as the name-based overload, except that TIMESTAMP, APP_ID, CHANNEL and the
        // app version come from the EventData, and SDK_VERSION is added. The payload therefore
        // reflects when and for which app the event was recorded, not the moment it is built.
        JSONObject eventData = new JSONObject();
        Context ctx = AppContext.getContext();

        // EVENT_NAME
        eventData.put(EventKeys.EVENT_NAME, event.getEventName());

        // Gating matches the name-based overload, but PLUGIN_ID is always config.getPluginId();
        // there is no per-call override here.
        if (!isInternal) {
            // GAID相关, 设备ID、OAID相关字段
            if (ConfigUtils.hasInternationalOverride() ? ConfigUtils.isOverrideInternational() : config.isInternational()) {
                if (eventHook != null && eventHook.isRecommendEvent(event.getEventName())) {
                    String gaid = DeviceUtil.getGaid(ctx);
                    if (!TextUtils.isEmpty(gaid)) {
                        eventData.put(EventKeys.GAID, gaid);
                    }
                }
            } else {
                String imei = DeviceUtil.getImei(ctx);
                eventData.put(EventKeys.IMEI, imei);

                String oaid = OaidManager.getInstance().getOaid(ctx);
                eventData.put(EventKeys.OAID, oaid);
            }

            // GUID
            eventData.put(EventKeys.GUID, IdentityHelper.getInstance().getGuid());
            // PLUGIN_ID
            eventData.put(EventKeys.PLUGIN_ID, config.getPluginId());

            // 应用版本名和版本号
            if (!TextUtils.isEmpty(event.getAppVersionName()) && !TextUtils.isEmpty(event.getAppVersionCode())) {
                // Version name and code are written only as a pair. If the event has a name but an
                // empty code, neither field is written.
                eventData.put(EventKeys.APP_VERSION_NAME, event.getAppVersionName());
                eventData.put(EventKeys.APP_VERSION_CODE, event.getAppVersionCode());
            }

            // APP_PARAMETERS
            eventData.put(EventKeys.APP_PARAMETERS, ConfigUtils.getAppParameters());
        }

        // EventKeys.IS_AD_SDK_EVENT
        eventData.put(EventKeys.IS_AD_SDK_EVENT, isAdSdkEvent);

        // TIME_STAMP
        eventData.put(EventKeys.TIME_STAMP, DeviceUtil.getTimeStamp());
        // MODEL
        eventData.put(EventKeys.MODEL, DeviceUtil.getModel());
        // SALE_REGION
        eventData.put(EventKeys.SALE_REGION, HexDecryptUtils.decrypt(new byte[]{}, 15));
        // VERSION_CODE
        eventData.put(EventKeys.VERSION_CODE, ConfigUtils.getVersionCode());
        // VERSION_NAME
        eventData.put(EventKeys.VERSION_NAME, ConfigUtils.getVersionName());
        // OS_VERSION
        eventData.put(EventKeys.OS_VERSION, ConfigUtils.getOsVersion());
        // 进程名
        eventData.put(EventKeys.PROCESS_NAME, AppContext.getProcessName());
        // 事件的时间戳
        eventData.put(EventKeys.TIMESTAMP, event.getTimestamp());
        // 是否国际版
        eventData.put(EventKeys.INTERNATIONAL, ConfigUtils.isInternational());
        // net_type
        eventData.put(EventKeys.DATA, NetworkUtils.getNetworkType(ctx).toString());
        // onetrack实例身份ID
        eventData.put(EventKeys.ONETRACK_INSTANCE_IDENTITY, ConfigUtils.getInstanceIdentity());
        // UI模式
        eventData.put(EventKeys.UI_MODE, HexDecryptUtils.decrypt(new byte[]{}, 179));
        // 上报事件的app_id
        eventData.put(EventKeys.APP_ID, event.getAppId());
        // DEVICE_REGION
        eventData.put(EventKeys.DEVICE_REGION, AppContext.getDeviceRegion());
        // 渠道判空处理
        String channel = TextUtils.isEmpty(event.getChannel())
                ? HexDecryptUtils.decrypt(new byte[]{}, 163) : event.getChannel();
        // CHANNEL
        eventData.put(EventKeys.CHANNEL, channel);
        // 应用所处的环境
        String mode = (config.getMode() != null ? config.getMode() : OneTrack.Mode.APP).getType();
        eventData.put(EventKeys.EVENT_MODE, mode);
        // As in the other overload, only the hash of the app instance id leaves this method.
        String appInstanceId = HashUtil.hash(AppInfoUtil.getAppInstanceId());
        // App实例ID的散列值
        eventData.put(EventKeys.APP_INSTANCE_ID, appInstanceId);
        // 调试模式
        if (Logger.isLoggable) {
            eventData.put(EventKeys.DEBUG_MODE, true);
        }
        // extraData must be non-null here as well, since getProjectCode is called on it
        // unconditionally.
        eventData.put(EventKeys.USER_PROJECT_CODE, extraData.getProjectCode());
        // sdk类型
        eventData.put(EventKeys.SDK_VERSION_TYPE, DeviceUtil.getSdkVersionType());
        // 是否内部上报的数据
        eventData.put(EventKeys.IS_INTERNAL_EVENT, isInternal);
        // sdk版本
        eventData.put(EventKeys.SDK_VERSION, HexDecryptUtils.decrypt(new byte[]{}, 127));

        // SDK_VERSION is present only in payloads built from an EventData.
        return eventData;
    }


    /**
     * 放入应用版本名和版本号
     *
     * @param eventData 事件
     * @param ctx       上下文
     * @throws JSONException JSON解析异常
     */
    private static void putAppIdentity(JSONObject eventData, Context ctx) throws JSONException {
        // Both values must be non-empty for either to be written, so a payload never carries a
        // version name without its code; the ctx parameter is not read by this method.
        String versionName = AppInfoUtil.getAppVersionName();
        String versionCode = AppInfoUtil.getAppVersionCode();
        if (!TextUtils.isEmpty(versionName) && !TextUtils.isEmpty(versionCode)) {
            eventData.put(EventKeys.APP_VERSION_NAME, versionName);
            eventData.put(EventKeys.APP_VERSION_CODE, versionCode);
        }
    }


    /**
     * set插件id
     *
     * @param eventData 事件
     * @param config    配置信息
     * @param pluginId  插件id
     * @throws JSONException JSON解析异常
     */
    private static void putPluginId(JSONObject eventData, Configuration config,
                                    String pluginId) throws JSONException {
        // A non-empty per-call plugin id takes precedence; null or an empty string falls back to
        // the plugin id in config.
        if (!TextUtils.isEmpty(pluginId)) {
            eventData.put(EventKeys.PLUGIN_ID, pluginId);
        } else {
            eventData.put(EventKeys.PLUGIN_ID, config.getPluginId());
        }
    }


    /**
     * <p>获取该消息的事件发生时间</p>
     *
     * @return 事件发生时间
     */
    public long getEventTime() {
        return eventTime;
    }


    /**
     * <p>设置该事件的事件发生时间</p>
     */
    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    /**
     * <p>获取事件开始上传的时间</p>
     *
     * @return uploadTime
     */
    public long getUploadTime() {
        return uploadTime;
    }

    /**
     * <p> 设置事件开始准备上传的时间 </p>
     *
     * @param uploadTime 上传时间
     */
    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    /**
     * 判断消息是否有效
     *
     * @return boolean true，表示有效可上传；false，表示无效不可上传
     */
    public boolean isValid() {
        // True only when extraData exists, contains both required keys, and eventName and eventId
        // are both non-empty. A record built with no extra data, for example, is invalid whatever
        // its name and id are.
        try {
            return extraData != null && extraData.has(HexDecryptUtils.decrypt(new byte[]{}, 186)) && extraData.has(HexDecryptUtils.decrypt(new byte[]{}, 90))
                    && !TextUtils.isEmpty(eventName)
                    && !TextUtils.isEmpty(eventId);
        } catch (Exception e) {
            // Any exception during the check is logged and reported as invalid, so callers get
            // false instead of an exception.
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 182),
                    HexDecryptUtils.decrypt(new byte[]{}, 39), e);
        }
        return false;
    }


    /**
     * 消息构造类
     *
     */
    public static class Builder {

        /**
         * Unset fields keep Java defaults: 0 for times and the retry count, null for strings and
         * extraData. build() checks none of them, so the result should be passed through isValid
         * before upload.
         */
        private long eventTime;

        private String eventName;

        private String eventId;

        private String eventSource;

        private int retryCount;

        private JSONObject extraData;

        private long uploadTime;

        public Builder() {
        }


        public EventMessage build() {
            // Each call makes a new EventMessage, but records built from the same builder share
            // its extraData object.
            return new EventMessage(this);
        }


        public Builder setEventTime(long eventTime) {
            this.eventTime = eventTime;
            return this;
        }


        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }


        public Builder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }


        public Builder setEventSource(String eventSource) {
            this.eventSource = eventSource;
            return this;
        }


        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }


        public Builder setExtraData(JSONObject extraData) {
            this.extraData = extraData;
            return this;
        }

        public Builder setUploadTime(long uploadTime) {
            this.uploadTime = uploadTime;
            return this;
        }

    }

}
