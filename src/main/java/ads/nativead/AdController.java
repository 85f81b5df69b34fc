/*
 * Holds the display data for one native ad, passed in through setters and read back by getters.
 * Apart from appName, every value it reads or writes is a field inherited from AdControllerBase,
 * starting with the config passed to the constructor.
 */
package ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import ads.base.AdData;

public class AdController extends AdControllerBase {

    /**
     * The only field declared here; it stays null until setAppName is called.
     */
    private String appName;

    public AdController(Context context, AdData config) {
        super(context, config);
    }

    /**
     * Returns the same config object as getAdConfig.
     */
    public AdData getAdData() {
        return config;
    }

    /** 广告来源 (平台名), 显示在广告角标上. */
    public String getSource() {
        // Gives null when the controller was built with no config, rather than throwing.
        return config == null ? null : config.getSourceName();
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public void addTags(List<String> tags) {
        // Appends to the inherited tags collection instead of replacing it, so repeated calls keep
        // adding entries.
        this.tags.addAll(tags);
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public AdData getAdConfig() {
        return config;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setButtonText(String button) {
        this.buttonText = button;
    }

    public void setDescription(String desc) {
        this.description = desc;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public void setLayoutListener(GroupLayoutListener listener) {
        this.layoutListener = listener;
    }

    public void setAdListener(ViewHolderLayoutListener listener) {
        this.adListener = listener;
    }

    /**
     * No setter exists here, so this returns whatever the base class assigned.
     */
    public VideoAdListener getVideoAdListener() {
        return videoAdListener;
    }

    /**
     * Each overridden getter returns the value last passed to its setter, or null before any call.
     */
    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getButtonText() {
        return buttonText;
    }

    @Override
    public String getCtaText() {
        return ctaText;
    }

    @Override
    public View getAdView() {
        return adView;
    }
}
