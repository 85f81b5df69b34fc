package app.config.remote2;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.UUID;

import ad.netcity.report.MetaConfigUtils;
import app.core.base.sys.log.Logger;
import app.sdk.init.AppHolder;
import com.svnsen.DeviceInfo;
import com.xiaomi.gamecenter.channel.apkchannel.ZipCommentChannel;

/**
 * 应用配置 (AppHolder 持有的 XmlValueMap) 中的取值.
 */
public class ConfigStore {

    private static final ConfigStore instance = new ConfigStore();

    public static ConfigStore getInstance() {
        return instance;
    }

    private int commonType;

    private int domainType;

    private String gameName;

    private String value(String key, String defaultValue) {
        XmlValueMap config = AppHolder.getInstance().getConfig();
        return config == null ? defaultValue : config.get(key, defaultValue);
    }

    /**
     * ActivityInfo 的屏幕方向, 未配置时为 SCREEN_ORIENTATION_UNSPECIFIED (-1).
     */
    public int getOrientation() {
        return Integer.parseInt(value("orientation", "-1"));
    }

    /** 小游戏推荐位的配置 (config 值 xyx_config). */
    public String getXyxConfig() {
        return value("xyx_config", "");
    }

    /** 是否显示"更多游戏"按钮 (config 值 more_game_button 为 1). */
    public boolean isMoreGameButton() {
        return "1".equals(value("more_game_button", "0"));
    }

    /** 礼包控制开关 (config 值 gift_ctrl: JSON, 类型 -> 开关), 未配置的类型为 0. */
    public int getGiftControl(int type) {
        return jsonInt(value("gift_ctrl", "{}"), type);
    }

    /** 按钮样式 (config 值 button_type: JSON, 类型 -> 样式), 未配置的类型为 0. */
    public int getButtonType(int type) {
        return jsonInt(value("button_type", "{}"), type);
    }

    private static int jsonInt(String json, int type) {
        try {
            return new org.json.JSONObject(json).optInt(String.valueOf(type), 0);
        } catch (org.json.JSONException e) {
            return 0;
        }
    }

    /** 原生插屏的关闭按钮样式 (config 值 ad_style): 0 角上的关闭按钮, 其余为底部的关闭栏. */
    public int getStyle() {
        return Integer.parseInt(value("ad_style", "0"));
    }

    /**
     * The config is read once by AppHolder.init; there is nothing more to load.
     */
    public void load(Context context) {
    }

    /**
     * Which notice layout to use: 0 the first one, any other value the second one.
     */
    public int getLayoutType() {
        return Integer.parseInt(value("layout_type", "0"));
    }

    /**
     * The address of the web page named name on the pages' server (config value page_url), or "" when none is set.
     */
    public String getPageUrl(String name) {
        String base = value("page_url", "");
        return base.isEmpty() ? "" : base + name;
    }

    /**
     * 启动 Activity 的类名 (manifest 中的 MAIN/LAUNCHER), 没有时为 "".
     */
    public String getLaunchActivityName() {
        Context context = AppHolder.getInstance().getContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return launch == null || launch.getComponent() == null ? "" : launch.getComponent().getClassName();
    }

    public boolean shouldHideUpdate() {
        return "1".equals(value("hide_update", "0"));
    }

    public boolean isForceUpdate() {
        return "1".equals(value("force_update", "0"));
    }

    /**
     * 版本服务器的地址 (update_url), 未配置时为空.
     */
    public String getUpdateUrl() {
        return value("update_url", "");
    }

    public boolean isKeyEnabled() {
        return "1".equals(value("key_enable", "1"));
    }

    /**
     * 0 为横屏 (配置的方向是横屏类: landscape, sensorLandscape, reverseLandscape, userLandscape), 否则 1.
     */
    public int getScreenOrientation() {
        int orientation = getOrientation();
        return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE ? 0 : 1;
    }

    /**
     * 开屏的底图视图 (app.sdk.core.main.config.SplashConfig 按开屏配置建的).
     */
    public View createView(Context context, boolean isFullscreen) {
        app.sdk.core.main.config.SplashConfig splash = app.sdk.core.main.config.SplashConfig.getInstance();
        splash.load(context);
        return splash.createView(context, isFullscreen);
    }

    /** 同时显示的横幅数. */
    public int getMaxBanners() {
        return Integer.parseInt(value("banner_count", "1"));
    }

    /** 同时显示的横幅数的上限. */
    public int getMaxBannersLimit() {
        return Integer.parseInt(value("banner_count_limit", "3"));
    }

    /** 广告位配置 (JSON: 广告位 id -> {type, unit, ...}). */
    public String getAdPositions() {
        return value("ad_positions", "{}");
    }

    /** 开屏广告位 (ad_positions 中的 id). */
    public String getSplashPosition() {
        return value("splash_position", "splash");
    }

    /** 广告次数限制的配置 (JSON, app.core.config.model.AdLimitConfig 读的格式). */
    public String getAdLimits() {
        return value("ad_limit", "");
    }

    public boolean isLoginRequired() {
        return "1".equals(value("login_required", "0"));
    }

    public boolean isRealNameRequired() {
        return "1".equals(value("real_name_required", "0"));
    }

    /**
     * 配置已在启动时由 AppHolder 读入, 这里无需再读.
     */
    public void init(Context context) {
    }

    /**
     * 适龄范围说明 (配置 age_group), 未配置时为 "".
     */
    public String getAgeGroup() {
        return value("age_group", "");
    }

    /**
     * 适龄标识 1/2/3 (配置 age_flag), 未配置时为 0.
     */
    public int getAgeFlag() {
        return Integer.parseInt(value("age_flag", "0"));
    }

    /**
     * 要显示的提示项 (配置 age_tips, 逗号分隔), 未配置时为空.
     */
    public String[] getTips() {
        String tips = value("age_tips", "");
        return tips.isEmpty() ? new String[0] : tips.split(",");
    }

    /**
     * 适龄标识 flag 的说明页地址 (配置 age_tip_url_<flag>), 未配置时为 "".
     */
    public String resolveTipUrl(Context context, int flag) {
        return value("age_tip_url_" + flag, "");
    }

    public void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 应用配置中 key 的值, 未配置时为空串.
     */
    public String getString(String key) {
        return value(key, "");
    }

    public String getValue(String key) {
        return getString(key);
    }

    public String getAppKey() {
        return value("app_key", "");
    }

    public String getUrl() {
        return value("url", "");
    }

    public String getFallbackUrl() {
        return value("fallback_url", "");
    }

    /**
     * 每次请求一个新的随机串.
     */
    public String getNonce() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 渠道: 安装包 (APK) 注释中的渠道号, 没有时取 Manifest meta-data.
     */
    public String getChannel() {
        Context context = AppHolder.getInstance().getContext();
        try {
            String channel = ZipCommentChannel.readChannel(new File(context.getApplicationInfo().sourceDir));
            if (!TextUtils.isEmpty(channel)) {
                return channel;
            }
        } catch (Exception e) {
            Logger.w("ConfigStore", "no channel in the package: " + e);
        }
        return MetaConfigUtils.getConfigValue(context);
    }

    /**
     * 游戏初始化时给出的通用配置类型.
     */
    public void setCommonType(int commonType) {
        this.commonType = commonType;
    }

    /**
     * 域名类型: 0 主地址, 其它为备用地址.
     */
    public int getDomainType() {
        return domainType;
    }

    public void setDomainType(int domainType) {
        this.domainType = domainType;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    /**
     * 游戏服务器 (应用配置 server_url) 上 name 接口的地址, 未配置服务器时为空串.
     */
    public String getServerUrl(String name) {
        String base = value(DeviceInfo.SERVER_URL_KEY, "");
        return base.isEmpty() ? "" : base + name;
    }
}
