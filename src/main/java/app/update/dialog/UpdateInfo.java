package app.update.dialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本服务器的更新信息: 提示等级 (0 无, 1 强制, 2 可选), 说明, 安装包地址与更新方式.
 */
public class UpdateInfo {
    private String level = "0";
    private String description = "";
    private String url = "";
    private int type;
    private boolean enabled;
    private boolean newFlow;
    private boolean active;

    /** Reads the version server's JSON reply. */
    public static UpdateInfo parse(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        UpdateInfo config = new UpdateInfo();
        config.level = object.optString("level", "0");
        config.description = object.optString("desc");
        config.url = object.optString("url");
        config.type = object.optInt("type");
        config.enabled = object.optBoolean("enabled");
        config.newFlow = object.optBoolean("newFlow");
        return config;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    /** 0 downloads in the app, 1 opens the store page, 2 opens the url in the browser. */
    public int getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isNewFlow() {
        return newFlow;
    }

    /** True while a downloaded package is at hand. */
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
