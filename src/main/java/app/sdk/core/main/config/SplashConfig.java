/*
 * Builds the splash screen from an XML configuration and holds the parsed settings. load reads the
 * XML from an entry named in ConfigStore or from assets, undoing double Base64 encoding where
 * present, copies each child element of the root into attributes, and then fills the typed fields
 * through getConfigValue and the getBoolValue, getIntValue and getHexIntValue parsers. buildView
 * reads those fields, together with values from ConfigHelper and RemoteConfig, to assemble either
 * a bare black image view or an inflated layout with a picture, padded text lines, a help icon and
 * a device identity line. The window helpers and the help dialog act on the activity or context
 * passed to them.
 */
package app.sdk.core.main.config;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.ArrayMap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.config.ConfigHelper;
import com.svnsen.DeviceInfo;
import com.yh.sgdhc.mi.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import app.debug.panel.DebugPanel;
import app.sdk.core.common.display.DisplayUtils;
import ad.netcity.report.Base64Codec;
import ad.netcity.report.DeviceUtils;
import app.core.base.sys.log.Logger;
import ad.netcity.report.ResourceLoader;
import app.sdk.init.AppHolder;
import app.api.signed.RemoteConfig;
import app.sdk.core.core.store.ConfigStore;
import app.sdk.core.main.widget.AutoFitTextView;

public class SplashConfig {
    /**
     * Shared instance created lazily by getInstance; most methods read settings through
     * getInstance() rather than through this.
     */
    public static SplashConfig instance;

    public String suffix;
    public String prefix;
    public int layoutMode;
    public int delay;
    public List<String> keyList;
    /**
     * Bottom margin in pixels for the banner text block; -1, the value load stores when it is
     * unset, makes buildView use 30 dp instead.
     */
    public int bottomMargin;
    public String[] splitValues;
    /**
     * Set by load to 0 or 1; buildView and resolveText take the icon type from readIconType
     * instead.
     */
    public int iconType;
    public int imageMode;
    public boolean showFlag;
    /**
     * ARGB colour for every banner text view, parsed from hex by getHexIntValue; load falls back
     * to black.
     */
    public int textColor;
    public String extraText;
    public String title;
    public String note;
    public String subtitle;
    public String imageAsset;
    public String leftText;

    /**
     * Element-name to text map filled by load; ArrayMap needs API 19, which is why getConfigValue
     * checks the SDK level.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public ArrayMap<String, String> attributes = new ArrayMap<>();
    public boolean forceLoad = false;
    public boolean enableFlag = true;
    public boolean adEnabled = true;
    public boolean closeFlag = true;
    /**
     * Backs isStatusBarHidden; when true and the view is not full screen, buildView builds no view
     * at all.
     */
    public boolean fullscreen = false;
    public boolean useCache = false;
    public boolean debugEnabled = true;
    /**
     * Starts false; load sets it for one channel, and a config key read afterwards can still
     * change it.
     */
    public boolean specialDevice = false;
    public boolean skipEnabled = true;
    /**
     * Default that load keeps when the config gives no valid timeout.
     */
    public int timeout = 1000;
    public boolean showBanner = false;
    public boolean topBarEnabled = true;
    /**
     * Guards load against running twice; it is reset to false if loading throws, so a later call
     * tries again.
     */
    public boolean loadStarted = false;
    public boolean immersiveFlag = false;
    public String imageUrl = "";
    public String altText = "";
    public boolean configLoaded = false;
    public boolean hideTitle = false;
    public boolean dismissed = false;
    public String debugInfo = "";
    public boolean shownOnce = false;

    public static SplashConfig getInstance() {
        if (instance == null) {
            instance = new SplashConfig();
        }
        return instance;
    }

    /**
     * Loads the splash XML once and fills the settings. The text source is chosen in order: text
     * that ResourceLoader returns for the name stored in ConfigStore, then a default asset when
     * that name is empty or equals a fixed value, then the asset with that name. Any exception
     * stops the load, keeps the fields already set and resets loadStarted.
     */
    public void load(final Context context) {
        if (loadStarted) {
            return;
        }
        loadStarted = true;
        InputStream inputStream;
        try {
            // The entry name comes from the shared ConfigStore; empty text from ResourceLoader
            // sends the flow to the two asset branches.
            String shared = ConfigStore.getShared().readValue(HexDecryptUtils.decrypt(new byte[]{}, 97));
            String str = ResourceLoader.readEntryText(context, shared);
            if (!TextUtils.isEmpty(str)) {
                try {
                    // The entry text is Base64 encoded twice; if decoding or the charset lookup
                    // throws, the raw text is parsed as XML instead.
                    String decoded = new String(Base64Codec.decodeBytes(new String(Base64Codec.decodeBytes(str))));
                    inputStream = new ByteArrayInputStream(decoded.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 125)));
                } catch (Throwable throwable) {
                    inputStream = new ByteArrayInputStream(str.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 159)));
                }
            } else if (TextUtils.isEmpty(shared) || shared.equals(Base64DecryptUtils.decrypt(new byte[]{}, 54))) {
                // The default asset is parsed directly, with no Base64 decoding.
                inputStream = context.getAssets().open(Base64DecryptUtils.decrypt(new byte[]{}, 13));
            } else {
                // The named asset is read line by line and the lines joined without line breaks
                // before the two Base64 decodes; unlike the entry branch, a decoding failure here
                // ends the whole load.
                InputStream is = context.getAssets().open(shared);
                InputStreamReader inputStreamReader = new InputStreamReader(is);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuffer stringBuffer = new StringBuffer();
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuffer.append(line);
                }
                bufferedReader.close();
                String content = stringBuffer.toString();
                content = new String(Base64Codec.decodeBytes(new String(Base64Codec.decodeBytes(content))));
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 237), Base64DecryptUtils.decrypt(new byte[]{}, 194) + content);
                inputStream = new ByteArrayInputStream(content.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 132)));
            }
            // Rejects documents containing a DOCTYPE where the parser supports this feature; a
            // parser without it throws, the exception is ignored and parsing goes on without the
            // setting.
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // the platform parser does not support this feature
            }
            DocumentBuilder documentBuilder = factory.newDocumentBuilder();
            Document document;
            // The stream is closed in finally so it is released even when parsing throws.
            try {
                document = documentBuilder.parse(inputStream);
            } finally {
                inputStream.close();
            }
            Element element = document.getDocumentElement();
            if (element != null) {
                NodeList nodeList = element.getChildNodes();
                if (nodeList != null) {
                    // Only element children of the root are stored, text and comment nodes being
                    // skipped; each maps its tag name to its full text content, and a repeated tag
                    // overwrites the earlier value.
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        if (nodeList.item(i).getNodeType() != Node.ELEMENT_NODE) continue;
                        getAttributes().put(nodeList.item(i).getNodeName(), nodeList.item(i).getTextContent());
                    }
                }

                // The channel is compared ignoring case with one fixed value; the specialDevice
                // key read further down uses this result as its default.
                String key = DeviceInfo.getChannel();
                if (key.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 235))) {
                    specialDevice = true;
                }

                String configName = Base64DecryptUtils.decrypt(new byte[]{}, 220);
                String iconTypeStr = getConfigValue(configName, "");
                String icon = Base64DecryptUtils.decrypt(new byte[]{}, 76);
                // Icon type 0 when the config value matches a fixed string ignoring case,
                // otherwise 1.
                if (iconTypeStr.equalsIgnoreCase(icon)) {
                    setIconType(0);
                } else {
                    setIconType(1);
                }
                // Each boolean setting passes its current field value as default, so an absent key
                // keeps the initial value declared above, while a present value other than "true"
                // turns it false.
                setForceLoad(getBoolValue(getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 175), ""), forceLoad));
                setTitle(getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 53), ""));

                setImageAsset(getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 220), ""));

                ignoreText(getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 40), ""));

                setEnableFlag(getBoolValue(getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 118), ""), enableFlag));
                setAdEnabled(getBoolValue(getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 51), ""), adEnabled));
                setCloseFlag(getBoolValue(getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 140), ""), closeFlag));
                setStatusBarHidden(getBoolValue(getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 253), ""), fullscreen));
                setUseCache(getBoolValue(getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 172), ""), useCache));
                setDebugEnabled(getBoolValue(getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 30), ""), debugEnabled));
                setSpecialDevice(getBoolValue(getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 77), ""), specialDevice));
                setSkipEnabled(getBoolValue(getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 27), ""), skipEnabled));
                // Delay falls back to 3000 when absent or non-numeric, not to its current value.
                setDelay(getIntValue(getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 225), ""), 3000));
                // Timeout falls back to the current timeout, 1000 on a first load.
                setTimeout(getIntValue(getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 190), ""), SplashConfig.getInstance().getTimeout()));

                // Some values are parsed only to be handed to methods that keep nothing.
                ignoreCount(getIntValue(getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 233), ""), 0));

                setLayoutMode(getIntValue(getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 94), ""), 0));
                // -1 is the unset value for image mode here and for bottom margin below; buildView
                // checks bottom margin for -1.
                setImageMode(getIntValue(getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 82), ""), -1));
                setShowFlag(getBoolValue(getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 176), ""), false));
                setShowBanner(getBoolValue(getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 49), ""), showBanner));
                setTopBarEnabled(getBoolValue(getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 79), ""), topBarEnabled));
                setLeftText(getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 144), ""));
                setExtraText(getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 20), ""));
                setPrefix(getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 153), ""));
                setSuffix(getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 15), ""));
                setSubtitle(getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 155), ""));
                setNote(getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 53), ""));
                // The colour is hex without a prefix and falls back to Color.BLACK; see
                // getHexIntValue for how the text is read.
                setTextColor(getHexIntValue(getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 230), ""), Color.BLACK));
                setBottomMargin(getIntValue(getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 58), ""), -1));
                setImmersiveFlag(getBoolValue(getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 44), ""), immersiveFlag));
                setConfigLoaded(getBoolValue(getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 217), ""), configLoaded));
                setHideTitle(getBoolValue(getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 230), ""), hideTitle));
                setDismissed(getBoolValue(getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 4), ""), dismissed));
                setImageUrl(getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 205), ""));
                setAltText(getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 150), ""));

                ignoreFlag(getIntValue(getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 159), ""), 0));

                ignoreValue(getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 202), ""));
                setDebugInfo(getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 247), ""));
                // getConfigValue returns its "" default rather than null, so this branch runs
                // whenever loading gets this far; the list itself is split from the lookup below.
                String keyListString = getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 28), "");
                if (keyListString != null) {
                    // String.split treats the separator as a regular expression; an empty value
                    // gives a one-element list holding "", while a value made only of separators
                    // gives an empty array and leaves keyList unchanged.
                    String[] keys = getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 7), "").split(HexDecryptUtils.decrypt(new byte[]{}, 195));
                    if (keys != null && keys.length > 0) {
                        List<String> keyItems = new ArrayList<>();
                        for (int i = 0; i < keys.length; i++) {
                            keyItems.add(keys[i]);
                        }
                        setKeyList(keyItems);
                    }
                }
                // null is the default so that the key's presence, even with empty text, decides
                // the branch; present with empty text leaves splitValues as it was, null on a
                // first load, and absent sets an empty array.
                if (getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 183), null) != null) {
                    String splitString = getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 52), "");
                    if (!TextUtils.isEmpty(splitString)) {
                        setSplitValues(splitString.split(Base64DecryptUtils.decrypt(new byte[]{}, 201)));
                    }
                } else {
                    setSplitValues(new String[]{});
                }
            }
        } catch (Exception e) {
            // Fields assigned before the failure keep their new values; only the guard is undone.
            loadStarted = false;
        }
    }

    /**
     * Returns the help text for an icon type. For any type but 2, or when type 2 equals
     * readIconType, the text comes from ConfigHelper, else from getChannel, and it is returned
     * even when empty unless type is 2. Examples: type 1 returns that text as it is; type 2 with
     * readIconType 2 and no text, or with readIconType 3, returns the default_help_text string.
     */
    public String resolveText(Context context, int type) {
        Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 128), HexDecryptUtils.decrypt(new byte[]{}, 230) + type);
        int iconType = SplashConfig.getInstance().readIconType();
        String text;
        if (type != 2 || iconType == type) {
            text = ConfigHelper.resolveValue(HexDecryptUtils.decrypt(new byte[]{}, 7));
            if (TextUtils.isEmpty(text)) {
                text = SplashConfig.getInstance().getChannel();
            }
            Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 0), Base64DecryptUtils.decrypt(new byte[]{}, 220) + text);
            if (type != 2 || !TextUtils.isEmpty(text)) {
                return text;
            }
        }
        return context.getResources().getString(R.string.default_help_text);
    }

    public boolean isEnableFlag() {
        return enableFlag;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * Same as buildView with the help icon allowed.
     */
    public View createView(final Context context, boolean isFullscreen) {
        return buildView(context, isFullscreen, true);
    }

    /**
     * Builds the splash view. Full screen gives a bare black ImageView with no picture; otherwise,
     * when isStatusBarHidden is false, a layout is inflated and filled, and when it is true no
     * view is built and null is returned. Only a non-null result gets the corner-tap listener.
     */
    public View buildView(final Context context, boolean isFullscreen, boolean showIcon) {
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 157), HexDecryptUtils.decrypt(new byte[]{}, 68));

        View view = null;
        if (isFullscreen) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView imageView = new ImageView(context);
            view = imageView;
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(params);
            imageView.setBackgroundColor(Color.BLACK);
        } else if (!getInstance().isStatusBarHidden()) {
            // Manifest metadata chooses the picture scale: one value gives FIT_CENTER, another
            // CENTER_CROP, and anything else FIT_XY.
            String fill = DeviceUtils.getMetaDataString(context, HexDecryptUtils.decrypt(new byte[]{}, 138));
            ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
            String x = HexDecryptUtils.decrypt(new byte[]{}, 49);
            if (fill.equals(x)) {
                scaleType = ImageView.ScaleType.FIT_CENTER;
            } else if (fill.equals(Base64DecryptUtils.decrypt(new byte[]{}, 83))) {
                scaleType = ImageView.ScaleType.FIT_XY;
            } else if (fill.equals(Base64DecryptUtils.decrypt(new byte[]{}, 138))) {
                scaleType = ImageView.ScaleType.CENTER_CROP;
            }
            //是否有外部布局
            final Resources resources = context.getResources();
            String packageName = context.getPackageName();
            // A layout with a fixed name in the app package, when present, replaces the built-in
            // splash_view and is used as inflated, with no picture, text or device id filled in.
            int exLayoutId = resources.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 123), HexDecryptUtils.decrypt(new byte[]{}, 151), packageName);
            if (exLayoutId > 0) {
                view = View.inflate(context, exLayoutId, null);
            } else {

                view = View.inflate(context, R.layout.splash_view, null);
                final ImageView splashImage = (ImageView) view.findViewById(R.id.splash_image);
                splashImage.setScaleType(scaleType);
                // FIT_XY stretches the picture, so the view is made to fill its FrameLayout
                // parent.
                if (scaleType == ImageView.ScaleType.FIT_XY) {
                    ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    splashImage.setLayoutParams(params);
                }
                // A configured asset image takes precedence over the default pictures; an
                // IOException is printed and leaves the image empty.
                if (!TextUtils.isEmpty(getInstance().getImageAsset())) {
                    InputStream inputStream;
                    try {
                        inputStream = context.getAssets().open(getInstance().getImageAsset());
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        inputStream.close();
                        splashImage.setImageBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    //获取屏幕的宽高
                    int width = context.getResources().getDisplayMetrics().widthPixels;
                    int height = context.getResources().getDisplayMetrics().heightPixels;
                    String size = Base64DecryptUtils.decrypt(new byte[]{}, 65) + width + HexDecryptUtils.decrypt(new byte[]{}, 44) + height;
                    Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 58), size);
                    // The short side over the long side, computed by DeviceUtils.divideprecise,
                    // picks the default picture in either orientation. Example: 1080 × 2340 gives
                    // about 0.46, below 0.8, so splash_long; 1200 × 1500 gives 0.8 and
                    // splash_normal.
                    double ratio;
                    if (width < height) {
                        ratio = DeviceUtils.divideprecise(width, height, 1);
                    } else {
                        ratio = DeviceUtils.divideprecise(height, width, 1);
                    }
                    size = HexDecryptUtils.decrypt(new byte[]{}, 213) + ratio;
                    Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 172), size);
                    int viewId = 0;
                    if (ratio < 0.8) {
                        viewId = R.drawable.splash_long;
                    } else {
                        viewId = R.drawable.splash_normal;
                    }

                    if (viewId > 0) {
                        //加载默认图片
                        splashImage.setImageResource(viewId);
                    }
                }
                final LinearLayout textContainer = (LinearLayout) view.findViewById(R.id.text_container);
                // Margins are converted from dp once: 6 dp at the sides and 30 dp at the bottom by
                // default.
                int mMargin = DisplayUtils.dpToPx(context, 6.0f);
                int mBottomMargin = DisplayUtils.dpToPx(context, 30.0f);
                // Banner text is 14 sp in landscape and 12 sp in portrait.
                int mTextSize = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 14 : 12;
                // The text block below is rebuilt only when showBanner is set; otherwise the
                // container keeps its XML content.
                if (getInstance().isShowBanner()) {
                    // A configured bottom margin in pixels replaces the 30 dp default; the cast
                    // requires the container's layout params to be FrameLayout.LayoutParams.
                    if (getInstance().getBottomMargin() != -1) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textContainer.getLayoutParams();
                        layoutParams.setMargins(mMargin, 0, mMargin, getInstance().getBottomMargin());
                        textContainer.setLayoutParams(layoutParams);
                    } else {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textContainer.getLayoutParams();
                        layoutParams.setMargins(mMargin, 0, mMargin, mBottomMargin);
                        textContainer.setLayoutParams(layoutParams);
                    }
                    // Fixed bold 16 sp heading from resources; its visibility is what the title
                    // and hint copy 100 ms later.
                    final TextView topTitleView = new TextView(context);
                    topTitleView.setMaxLines(1);
                    topTitleView.setGravity(Gravity.CENTER);
                    topTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    topTitleView.setTextColor(resources.getColor(android.R.color.black));
                    topTitleView.setText(resources.getString(R.string.top_title));
                    topTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);


                    // Each AutoFitTextView line gets one line, centre gravity, max and min text
                    // sizes of 14 dp and 8 dp converted to pixels, a 6 dp margin, and the
                    // orientation-based starting size.
                    final AutoFitTextView titleView = new AutoFitTextView(context);
                    titleView.setMaxLines(1);
                    titleView.setGravity(Gravity.CENTER);
                    titleView.setTextColor(resources.getColor(android.R.color.black));
                    titleView.setMaxTextSize(DisplayUtils.dpToPx(context, 14.0f));
                    titleView.setMinTextSize(DisplayUtils.dpToPx(context, 8.0f));
                    titleView.setMargin(DisplayUtils.dpToPx(context, 6.0f));
                    // Title and hint start hidden; 100 ms after posting they copy the heading's
                    // visibility, which is set further down, so all three end up matching.
                    titleView.setVisibility(View.GONE);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
                    titleView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            titleView.setVisibility(topTitleView.getVisibility());
                        }
                    }, 100);

                    final AutoFitTextView hintView = new AutoFitTextView(context);
                    hintView.setMaxLines(1);
                    hintView.setGravity(Gravity.CENTER);
                    hintView.setTextColor(resources.getColor(android.R.color.black));
                    hintView.setMaxTextSize(DisplayUtils.dpToPx(context, 14.0f));
                    hintView.setMinTextSize(DisplayUtils.dpToPx(context, 8.0f));
                    hintView.setMargin(DisplayUtils.dpToPx(context, 6.0f));
                    hintView.setVisibility(View.GONE);
                    hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
                    hintView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hintView.setVisibility(topTitleView.getVisibility());
                        }
                    }, 100);

                    final AutoFitTextView leftView = new AutoFitTextView(context);
                    leftView.setMaxLines(1);
                    leftView.setGravity(Gravity.CENTER);
                    leftView.setTextColor(resources.getColor(android.R.color.black));
                    leftView.setMaxTextSize(DisplayUtils.dpToPx(context, 14.0f));
                    leftView.setMinTextSize(DisplayUtils.dpToPx(context, 8.0f));
                    leftView.setMargin(DisplayUtils.dpToPx(context, 6.0f));
                    leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
                    // Left, right, bottom and detail lines are made visible 100 ms later whatever
                    // their earlier state; the ones never added to the container are still not
                    // shown.
                    leftView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            leftView.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    final AutoFitTextView rightView = new AutoFitTextView(context);
                    rightView.setMaxLines(1);
                    rightView.setGravity(Gravity.CENTER);
                    rightView.setTextColor(resources.getColor(android.R.color.black));
                    rightView.setMaxTextSize(DisplayUtils.dpToPx(context, 14.0f));
                    rightView.setMinTextSize(DisplayUtils.dpToPx(context, 8.0f));
                    rightView.setMargin(DisplayUtils.dpToPx(context, 6.0f));
                    rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
                    rightView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rightView.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    final AutoFitTextView bottomView = new AutoFitTextView(context);
                    bottomView.setMaxLines(1);
                    bottomView.setGravity(Gravity.CENTER);
                    bottomView.setTextColor(resources.getColor(android.R.color.black));
                    bottomView.setMaxTextSize(DisplayUtils.dpToPx(context, 14.0f));
                    bottomView.setMinTextSize(DisplayUtils.dpToPx(context, 8.0f));
                    bottomView.setMargin(DisplayUtils.dpToPx(context, 6.0f));
                    bottomView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
                    bottomView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bottomView.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    final AutoFitTextView detailView = new AutoFitTextView(context);
                    detailView.setMaxLines(1);
                    detailView.setGravity(Gravity.CENTER);
                    detailView.setTextColor(resources.getColor(android.R.color.black));
                    detailView.setMaxTextSize(DisplayUtils.dpToPx(context, 14.0f));
                    detailView.setMinTextSize(DisplayUtils.dpToPx(context, 8.0f));
                    detailView.setMargin(DisplayUtils.dpToPx(context, 6.0f));
                    detailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
                    detailView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            detailView.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    String mViewTitle = resources.getString(R.string.main_title);
                    titleView.setText(mViewTitle);
                    hintView.setText(R.string.hint_text);
                    //如果前面和后面存在，则提示信息等于前后两个信息加起来显示一致并且位置居中
                    String leftText = getInstance().getLeftText() + Base64DecryptUtils.decrypt(new byte[]{}, 29) + getInstance().getExtraText();
                    if (!TextUtils.isEmpty(leftText)) {
                        // Estimates display width: ASCII letters and digits count half a unit, any
                        // other character one unit.
                        float centerIndex = 0f;
                        int length = leftText.length();
                        while (--length >= 0) {
                            char sz = leftText.charAt(length);
                            if (Character.isDigit(sz) || (sz >= 'A' && sz <= 'Z') || (sz >= 'a' && sz <= 'z')) {
                                centerIndex += 0.5;
                            } else {
                                centerIndex += 1;
                            }
                        }
                        // When the title is longer than the estimate, each side gets (title length
                        // - estimate) / 2 + 1 copies of the padding string, truncated to an int.
                        if (mViewTitle.length() > centerIndex) {
                            int spaceLength = (int) ((mViewTitle.length() - centerIndex) / 2 + 1);
                            if (spaceLength > 0) {
                                StringBuffer spaceStr = new StringBuffer();
                                for (int index = 0; index < spaceLength; index++) {
                                    spaceStr.append(Base64DecryptUtils.decrypt(new byte[]{}, 133));
                                }
                                leftText = spaceStr.toString() + leftText + spaceStr.toString();
                            }
                        }
                        leftView.setText(leftText);
                    }

                    // The right line repeats the same estimate and padding for prefix and suffix
                    // joined by a fixed separator.
                    String prefixSuffix = getInstance().getPrefix() + Base64DecryptUtils.decrypt(new byte[]{}, 96) + getInstance().getSuffix();
                    if (!TextUtils.isEmpty(prefixSuffix)) {
                        float centerIndex = 0f;
                        int length = prefixSuffix.length();
                        while (--length >= 0) {
                            char sz = prefixSuffix.charAt(length);
                            if (Character.isDigit(sz) || (sz >= 'A' && sz <= 'Z') || (sz >= 'a' && sz <= 'z')) {
                                centerIndex += 0.5;
                            } else {
                                centerIndex += 1;
                            }
                        }
                        if (mViewTitle.length() > centerIndex) {
                            int spaceLength = (int) ((mViewTitle.length() - centerIndex) / 2 + 1);
                            if (spaceLength > 0) {
                                StringBuffer spaceStr = new StringBuffer();
                                for (int index = 0; index < spaceLength; index++) {
                                    spaceStr.append(HexDecryptUtils.decrypt(new byte[]{}, 254));
                                }
                                prefixSuffix = spaceStr.toString() + prefixSuffix + spaceStr.toString();
                            }
                        }
                        rightView.setText(prefixSuffix);
                    }

                    // The bottom line pads the subtitle the same way, with no separator added.
                    String subtitle = getInstance().getSubtitle();
                    if (!TextUtils.isEmpty(subtitle)) {
                        float centerIndex = 0f;
                        int length = subtitle.length();
                        while (--length >= 0) {
                            char sz = subtitle.charAt(length);
                            if (Character.isDigit(sz) || (sz >= 'A' && sz <= 'Z') || (sz >= 'a' && sz <= 'z')) {
                                centerIndex += 0.5;
                            } else {
                                centerIndex += 1;
                            }
                        }
                        if (mViewTitle.length() > centerIndex) {
                            // Example: subtitle "Ver 1.0" has five letters and digits worth 2.5
                            // and a space and a dot worth 2, so 4.5; a 12-character title gives
                            // (12 - 4.5) / 2 + 1 = 4.75, so 4 copies on each side.
                            int spaceLength = (int) ((mViewTitle.length() - centerIndex) / 2 + 1);

                            Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 33), HexDecryptUtils.decrypt(new byte[]{}, 54) + spaceLength);

                            if (spaceLength > 0) {
                                StringBuffer spaceStr = new StringBuffer();
                                for (int index = 0; index < spaceLength; index++) {
                                    spaceStr.append(Base64DecryptUtils.decrypt(new byte[]{}, 106));
                                }
                                subtitle = spaceStr.toString() + subtitle + spaceStr.toString();
                            }
                        }
                        bottomView.setText(subtitle);
                    }

                    // The configured colour replaces the black each view got at creation.
                    topTitleView.setTextColor(getInstance().getTextColor());
                    titleView.setTextColor(getInstance().getTextColor());
                    hintView.setTextColor(getInstance().getTextColor());
                    leftView.setTextColor(getInstance().getTextColor());
                    rightView.setTextColor(getInstance().getTextColor());
                    bottomView.setTextColor(getInstance().getTextColor());
                    detailView.setTextColor(getInstance().getTextColor());

                    // Heading, title and hint show only when the title text is non-empty and the
                    // top bar is enabled.
                    int viewFlag = View.GONE;
                    if (titleView.getText().length() > 0 && getInstance().isTopBarEnabled()) {
                        viewFlag = View.VISIBLE;
                    }
                    topTitleView.setVisibility(viewFlag);
                    titleView.setVisibility(viewFlag);
                    hintView.setVisibility(viewFlag);
                    LinearLayout.LayoutParams layouParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Cleared so that only the views added below appear, in this order: help icon,
                    // heading, title, hint, then the optional lines.
                    textContainer.removeAllViews();
                    // Help icon type 1, 2 or 3 selects a drawable and any other value hides the
                    // icon; the type is read once here and captured for the click handler.
                    final int iconType = SplashConfig.getInstance().readIconType();
                    ImageView imageViewHelp = new ImageView(context);
                    Drawable drawable;
                    switch (iconType) {
                        case 1:
                            imageViewHelp.setVisibility(View.VISIBLE);
                            drawable = context.getResources().getDrawable(R.drawable.help_icon_first);
                            imageViewHelp.setImageDrawable(drawable);
                            break;
                        case 2:
                            imageViewHelp.setVisibility(View.VISIBLE);
                            drawable = context.getResources().getDrawable(R.drawable.help_icon_second);
                            imageViewHelp.setImageDrawable(drawable);
                            break;
                        case 3:
                            imageViewHelp.setVisibility(View.VISIBLE);
                            drawable = context.getResources().getDrawable(R.drawable.help_icon_third);
                            imageViewHelp.setImageDrawable(drawable);
                            break;
                        default:
                            imageViewHelp.setVisibility(View.GONE);
                            break;
                    }

                    // showIcon false hides the icon whatever its type; it is still added to the
                    // container.
                    if (!showIcon) {
                        imageViewHelp.setVisibility(View.GONE);
                    }

                    imageViewHelp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A click resolves the help text for the captured type and opens the
                            // help dialog only if some text results.
                            String text = resolveText(context, iconType);
                            if (!TextUtils.isEmpty(text)) {
                                showDialog(context, text);
                            }
                        }
                    });
                    // The icon box is 40 × 50 dp with a 20 dp gap below, centred horizontally.
                    int imageTopWidth = DisplayUtils.dpToPx(context, 40.0f);
                    int imageTopHeight = DisplayUtils.dpToPx(context, 50.0f);
                    LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(imageTopWidth, imageTopHeight);
                    imageViewLayoutParams.bottomMargin = DisplayUtils.dpToPx(context, 20.0f);
                    imageViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    textContainer.addView(imageViewHelp, imageViewLayoutParams);

                    textContainer.addView(topTitleView, layouParams);
                    textContainer.addView(titleView, layouParams);
                    textContainer.addView(hintView, layouParams);

                    // The left line is added only when leftText or extraText is non-empty; the
                    // separator alone does not count.
                    if (TextUtils.isEmpty(getInstance().getLeftText()) && TextUtils.isEmpty(getInstance().getExtraText())) {
                        leftView.setVisibility(View.GONE);
                    } else {
                        Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 201), HexDecryptUtils.decrypt(new byte[]{}, 62));
                        textContainer.addView(leftView, layouParams);
                    }
                    if (TextUtils.isEmpty(getInstance().getPrefix()) && TextUtils.isEmpty(getInstance().getSuffix())) {
                        rightView.setVisibility(View.GONE);
                    } else {
                        // Likewise the right line needs a non-empty prefix or suffix.
                        textContainer.addView(rightView, layouParams);
                    }

                    if (!TextUtils.isEmpty(getInstance().getSubtitle())) {
                        textContainer.addView(bottomView, layouParams);
                    } else {
                        bottomView.setVisibility(View.GONE);
                    }

                    // The note is trimmed and prefixed before display; an empty note keeps the
                    // detail line out of the container.
                    String note = getInstance().getNote();
                    if (!TextUtils.isEmpty(note)) {
                        detailView.setText(HexDecryptUtils.decrypt(new byte[]{}, 231) + note.trim());
                        textContainer.addView(detailView, layouParams);
                    } else {
                        detailView.setVisibility(View.GONE);
                    }
                }

                // The install identity is shown in its own view when available and hidden
                // otherwise.
                String idHash = DeviceInfo.getInstallIdentity();
                final TextView deviceId = (TextView) view.findViewById(R.id.device_id_text);
                if (!TextUtils.isEmpty(idHash)) {
                    deviceId.setText(idHash);
                    deviceId.setVisibility(View.VISIBLE);
                } else {
                    deviceId.setVisibility(View.GONE);
                }
            }
        }

        if (view != null) {
            // three taps in the top-left corner open the debug panel
            view.setOnTouchListener(new View.OnTouchListener() {
                // Per-listener tap count; after the panel opens it jumps to -1000, so another 1003
                // qualifying taps are needed before it opens again.
                int count = 0;

                @Override
                public boolean onTouch(View v, MotionEvent ev) {
                    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                        float x = ev.getX();
                        float y = ev.getY();
                        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 88), Base64DecryptUtils.decrypt(new byte[]{}, 164) + count);
                        // Coordinates are raw pixels relative to the view, so the 200-pixel corner
                        // is smaller on denser screens.
                        if (x < 200 && y < 200) {
                            if (++count >= 3) {
                                count = -1000;
                                try {
                                    DebugPanel.show(AppHolder.getInstance().getContext());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String value = HexDecryptUtils.decrypt(new byte[]{}, 193) + DeviceInfo.getVersionCode();
                                Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 55), value);
                            }
                        }
                    }
                    // Returning true claims every event that reaches this listener, not only the
                    // corner taps.
                    return true;
                }
            });
        }
        return view;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }

    public void setHideTitle(boolean hideTitle) {
        this.hideTitle = hideTitle;
    }

    public boolean isHideTitle() {
        return hideTitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public String getLeftText() {
        return leftText;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public void setEnableFlag(boolean enableFlag) {
        this.enableFlag = enableFlag;
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }

    public void setAdEnabled(boolean adEnabled) {
        this.adEnabled = adEnabled;
    }

    public void setCloseFlag(boolean closeFlag) {
        this.closeFlag = closeFlag;
    }

    public boolean isStatusBarHidden() {
        return fullscreen;
    }

    public void setStatusBarHidden(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    /**
     * The channel text comes from RemoteConfig's detail value, not from DeviceInfo.getChannel.
     */
    public String getChannel() {
        return RemoteConfig.obtainInstance().getDetail();
    }

    public boolean isShownOnce() {
        return shownOnce;
    }

    public void setShownOnce(boolean shownOnce) {
        this.shownOnce = shownOnce;
    }

    public void setForceLoad(boolean forceLoad) {
        this.forceLoad = forceLoad;
    }

    public boolean isShowBanner() {
        return showBanner;
    }

    public void setShowBanner(boolean showBanner) {
        this.showBanner = showBanner;
    }

    public boolean isTopBarEnabled() {
        return topBarEnabled;
    }

    public void setTopBarEnabled(boolean topBarEnabled) {
        this.topBarEnabled = topBarEnabled;
    }

    public boolean isImmersiveFlag() {
        return immersiveFlag;
    }

    public void setImmersiveFlag(boolean immersiveFlag) {
        this.immersiveFlag = immersiveFlag;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    public int getImageMode() {
        return imageMode;
    }

    public void setImageMode(int imageMode) {
        this.imageMode = imageMode;
    }

    public boolean isSpecialDevice() {
        return specialDevice;
    }

    public void setSpecialDevice(boolean specialDevice) {
        this.specialDevice = specialDevice;
    }

    public boolean isSkipEnabled() {
        return skipEnabled;
    }

    public void setSkipEnabled(boolean skipEnabled) {
        this.skipEnabled = skipEnabled;
    }

    public String[] getSplitValues() {
        return splitValues;
    }

    public void setSplitValues(String[] splitValues) {
        this.splitValues = splitValues;
    }

    public boolean isConfigLoaded() {
        return configLoaded;
    }

    public void setConfigLoaded(boolean configLoaded) {
        this.configLoaded = configLoaded;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    public boolean isDismissed() {
        return dismissed;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setAltText(String altText) {
        this.altText = altText;
    }

    public String getAltText() {
        return altText;
    }

    public void setBottomMargin(int mBottomMargin) {
        this.bottomMargin = mBottomMargin;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case; any other non-empty
     * text, such as "yes" or "1", gives false rather than def.
     */
    public final boolean getBoolValue(String value, boolean def) {
        if (!TextUtils.isEmpty(value)) {
            return Boolean.parseBoolean(value);
        }
        return def;
    }

    /**
     * Empty, null or non-numeric text returns def; "3000" gives 3000, "3s" gives def.
     */
    public final int getIntValue(String value, int def) {
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
            }
        }
        return def;
    }

    /**
     * Reads hex without a "#" or "0x" prefix as a long, then cuts it to int so eight-digit ARGB
     * values fit. Example: "FFFF0000" gives -65536, opaque red; "FF0000" leaves alpha 0 and is
     * fully transparent; "#FF0000" fails and returns def.
     */
    public final int getHexIntValue(String value, int def) {
        if (!TextUtils.isEmpty(value)) {
            try {
                return (int) Long.parseLong(value, 16);
            } catch (NumberFormatException e) {
            }
        }
        return def;
    }

    /**
     * Returns the stored text only on API 19 or later and only when the key maps to a non-null
     * value, otherwise def; empty text is returned as it is.
     */
    public final String getConfigValue(String value, String def) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                getAttributes().containsKey(value) && getAttributes().get(value) != null) {
            return getAttributes().get(value);
        }
        return def;
    }

    public ArrayMap<String, String> getAttributes() {
        return attributes;
    }

    public int getIconType() {
        return iconType;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    /**
     * The ConfigHelper value is parsed as a decimal int, so other non-empty text throws
     * NumberFormatException; when it is empty, RemoteConfig's help icon type is used.
     */
    public int readIconType() {
        String type = ConfigHelper.resolveValue(HexDecryptUtils.decrypt(new byte[]{}, 76));
        if (TextUtils.isEmpty(type)) {
            return RemoteConfig.obtainInstance().getHelpIconType();
        } else {
            return Integer.parseInt(type);
        }
    }

    public String getDebugInfo() {
        return debugInfo;
    }

    public void setDebugInfo(String debugInfo) {
        this.debugInfo = debugInfo;
    }

    /**
     * On API 19 and later hides both system bars in sticky immersive mode and lays content out as
     * if they were absent; older levels are left unchanged.
     */
    public void setImmersive(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Set flags to hide status bar and navigation bar
            View decorView = activity.getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hides navigation bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN      // Hides status bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    // lets the window extend into the display cutout on tall screens
    public void applyCutoutMode(Activity activity) {
        // Cutout mode needs API 28. Example: 1080 × 2400 gives about 0.45, below 0.8, so the
        // window extends into short-edge cutouts; a 1536 × 2048 screen at 0.75 does too, a 1200 ×
        // 1500 screen at 0.8 does not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            int height = activity.getResources().getDisplayMetrics().heightPixels;
            String size = HexDecryptUtils.decrypt(new byte[]{}, 174) + width + HexDecryptUtils.decrypt(new byte[]{}, 218) + height;
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 94), size);
            double shortSide;
            double longSide;
            if (width < height) {
                shortSide = width;
                longSide = height;
            } else {
                shortSide = height;
                longSide = width;
            }
            double ratio = DeviceUtils.divideprecise(shortSide, longSide, 1);
            String ratioText = HexDecryptUtils.decrypt(new byte[]{}, 202) + ratio;
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 78), ratioText);
            if (ratio < 0.8) {
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                activity.getWindow().setAttributes(attributes);
            }
        }
    }

    /**
     * Everything here depends on skipEnabled: FLAG_FULLSCREEN is set, cutout mode is applied only
     * when debugEnabled is also set, and then the immersive flags; with skipEnabled false the
     * window is left unchanged.
     */
    public void applyFullscreen(Activity activity) {
        if (getInstance().isSkipEnabled()) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (getInstance().isDebugEnabled()) {
                applyCutoutMode(activity);
            }
            setImmersive(activity);
        }
    }

    /**
     * Shows a help dialog that neither back nor an outside touch closes, so the confirm button is
     * its only exit.
     */
    public void showDialog(Context context, String text) {
        final Dialog dialog = new Dialog(context, R.style.help_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.help_dialog, null);
        ((TextView) view.findViewById(R.id.dialog_title)).setText(context.getResources().getString(R.string.dialog_title));
        TextView messageView = (TextView) view.findViewById(R.id.dialog_message);
        messageView.setScrollbarFadingEnabled(false);
        // The message is capped at half the screen height and scrolls inside that, with its
        // scrollbar kept visible.
        messageView.setMaxHeight((int) (context.getResources().getDisplayMetrics().heightPixels * 0.5));
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        messageView.setText(text);
        ((TextView) view.findViewById(R.id.dialog_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts an alpha animation on the button through the given values, then dismisses
                // the dialog at once.
                ObjectAnimator.ofFloat(v, View.ALPHA, new float[]{0.0f, 1.0f, 300.0f}).start();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The width is applied after show, on the created window: 80% of the screen width, e.g.
        // 864 px on a 1080 px screen.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }

    public boolean isShowFlag() {
        return showFlag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setImageAsset(String imageAsset) {
        this.imageAsset = imageAsset;
    }

    public String getImageAsset() {
        return imageAsset;
    }

    /**
     * Also logs the whole list through Logger.logList.
     */
    public void setKeyList(List<String> keyList) {
        this.keyList = keyList;
        Logger.logList(keyList);
    }

    /**
     * Unlike getConfigValue there is no API-level check, and a missing key gives "" instead of a
     * caller-chosen default.
     */
    public String getAttribute(String key) {
        if (attributes != null && attributes.containsKey(key)) {
            return attributes.get(key);
        }
        return "";
    }

    // accepts the value without storing it
    public void ignoreText(String text) {
    }

    // accepts the value without storing it
    public void ignoreCount(int count) {
    }

    // accepts the value without storing it
    public void ignoreValue(String value) {
    }

    // accepts the value without storing it
    public void ignoreFlag(int flag) {
    }
}
