/*
 * Holds a remotely supplied configuration: a response string, read from preferences or fetched
 * over the network, is parsed from JSON into public fields such as a status code, message, two
 * page URLs, version, help icon type, retry limit and detail. obtainInstance starts a one-time
 * load of the stored response. requestConfig reports the known code to a listener and, until a
 * response has been stored, asks AdCallback for a fresh one, which storeResponse persists and
 * parses. The open methods build page URLs with device parameters for ShareLauncher, and the URL,
 * channel and retry-limit getters prefer ConfigStore values over parsed ones.
 */
package app.api.signed;

import android.app.Activity;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.svnsen.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.base.sys.util.SingletonFactory;
import app.core.base.sys.log.Logger;
import ad.netcity.report.PrefsStore;
import app.share.ShareLauncher;
import app.core.sdk.feature.net.AdCallback;
import app.config.remote2.ConfigStore;

public class RemoteConfig extends SingletonFactory {

    /**
     * -1 means no code has been parsed yet; requestConfig uses this to decide whether a listener
     * has already been told a code.
     */
    public int code = -1;
    public String message = "";
    public String fallbackUrl = HexDecryptUtils.decrypt(new byte[]{}, 220);
    public String url = HexDecryptUtils.decrypt(new byte[]{}, 149);
    public boolean loaded = false;
    /**
     * -1 means the limit is unresolved, so getRetryLimit loads it lazily; any parse that gets past
     * the optional fields sets it to 0 or the parsed value.
     */
    public int retryLimit = -1;
    public String detail = "";
    /**
     * Set by storeResponse once a non-empty network response arrives; while false, requestConfig
     * keeps issuing requests.
     */
    public boolean ready = false;
    /**
     * Stays true once set in this class, so fetchConfig reads the stored response at most once per
     * instance.
     */
    public boolean fetching = false;
    public int version = 1;
    public int helpIconType = 0;

    /**
     * Every call runs fetchConfig, but its guard makes only the first call load the stored
     * response.
     */
    public static RemoteConfig obtainInstance() {
        RemoteConfig remoteConfig = (RemoteConfig) getInstance(RemoteConfig.class);
        remoteConfig.fetchConfig();
        return remoteConfig;
    }

    public final void fetchConfig() {
        // Skipped once a network response has been stored or the stored one has already been read.
        if (!ready && !fetching) {
            fetching = true;
            String string = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 244), "");
            parseResponse(string);
        }
    }

    /**
     * The listener may be called twice: once immediately with a cached code, and again from the
     * response only if no code was known before the request.
     */
    public void requestConfig(AppointEventListener appointEventListener) {
        if (this.code != -1 && appointEventListener != null) {
            appointEventListener.onResult(code);
        }
        if (!ready) {
            String encrypted = DeviceInfo.buildUrl(HexDecryptUtils.decrypt(new byte[]{}, 181), Base64DecryptUtils.decrypt(new byte[]{}, 117));
            // token cut out of the encrypted text between its two markers
            String token = encrypted.substring(encrypted.indexOf(HexDecryptUtils.decrypt(new byte[]{}, 215)) + 2, encrypted.indexOf(Base64DecryptUtils.decrypt(new byte[]{}, 254)) - 1);
            // The substring begins two characters past the first marker's index and ends one
            // before the second's, so both markers must appear in that order or substring throws
            // StringIndexOutOfBoundsException.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(encrypted);
            stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 242));
            stringBuilder.append(DeviceInfo.getDeviceModelCode());
            stringBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 212));
            stringBuilder.append(DeviceInfo.getChannel());
            stringBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 69));
            stringBuilder.append(DeviceInfo.getInstallIdentity());
            stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 85));
            stringBuilder.append(ConfigStore.getInstance().getNonce());
            stringBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 16));
            stringBuilder.append(token);
            // The request URL is the built base followed by model code, channel, install identity,
            // ConfigStore nonce and the extracted token, each after its own separator.
            AdCallback.request(stringBuilder.toString(),
                    new AdCallback.RequestCallback() {
                        @Override
                        public void onSuccess(String content) {
                            // report only if no cached code was delivered before the request
                            boolean notYetReported = code == -1;
                            storeResponse(content);
                            if (appointEventListener != null) {
                                if (notYetReported) {
                                    appointEventListener.onResult(code);
                                }
                            }
                        }
                    });
        }
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * The page's base comes from getUrl, so a ConfigStore URL takes precedence over the parsed
     * one.
     */
    public void openMainPage(Activity activity, int i) {
        String str = "";
        // The extra launch argument is only set when no URL key has been parsed or the network
        // type reads as 0; otherwise it stays empty.
        if (!this.loaded || DeviceInfo.getNetworkType() == 0) {
            str = Base64DecryptUtils.decrypt(new byte[]{}, 183);
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getUrl());
        stringBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 246));
        stringBuilder.append(i);
        stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 163));
        stringBuilder.append(DeviceInfo.getOsVersion());
        stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 15));
        stringBuilder.append(DeviceInfo.getChannel());
        ShareLauncher.getInstance().launch(activity, stringBuilder.toString(), Base64DecryptUtils.decrypt(new byte[]{}, 41), str);
    }

    public boolean isReady() {
        return this.ready;
    }

    public String getDetail() {
        return this.detail;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Each field is updated only when its key is present, so absent keys keep earlier values; an
     * empty or null string changes nothing.
     */
    public final void parseResponse(String str) {
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 51), HexDecryptUtils.decrypt(new byte[]{}, 26) + str);
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                if (jSONObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 155))) {
                    this.fallbackUrl = jSONObject.getString(HexDecryptUtils.decrypt(new byte[]{}, 54));
                    // Either URL key marks the config as loaded, which the open methods check
                    // before choosing their extra launch argument.
                    this.loaded = true;
                }
                if (jSONObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 68))) {
                    this.url = jSONObject.getString(HexDecryptUtils.decrypt(new byte[]{}, 149));
                    this.loaded = true;
                }
                if (jSONObject.has(HexDecryptUtils.decrypt(new byte[]{}, 127))) {
                    // The code arrives as a string and is parsed, so a non-numeric value raises
                    // NumberFormatException, caught below.
                    this.code = Integer.parseInt(jSONObject.getString(HexDecryptUtils.decrypt(new byte[]{}, 27)));
                }
                if (jSONObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 121))) {
                    this.message = jSONObject.getString(HexDecryptUtils.decrypt(new byte[]{}, 72));
                }
                if (jSONObject.has(HexDecryptUtils.decrypt(new byte[]{}, 80))) {
                    this.version = jSONObject.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 40));
                }
                if (jSONObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 125))) {
                    this.helpIconType = jSONObject.getInt(HexDecryptUtils.decrypt(new byte[]{}, 114));
                }
                // Reset on each parse that reaches here, so a response without these keys clears a
                // previous limit to 0 and detail to empty rather than keeping them.
                this.retryLimit = 0;
                this.detail = "";
                if (jSONObject.has(HexDecryptUtils.decrypt(new byte[]{}, 232))) {
                    this.retryLimit = jSONObject.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 24));
                }
                if (jSONObject.has(HexDecryptUtils.decrypt(new byte[]{}, 103))) {
                    this.detail = jSONObject.getString(HexDecryptUtils.decrypt(new byte[]{}, 67));
                }
            } catch (JSONException e) {
                // Errors are only printed; fields assigned before the failing key keep their new
                // values, leaving a partial update.
                e.printStackTrace();
            } catch (NumberFormatException e2) {
                e2.printStackTrace();
            }
        }
    }

    public int getHelpIconType() {
        return this.helpIconType;
    }

    public int getVersion() {
        return this.version;
    }

    /**
     * Unlike the other open methods, the base here is getChannel rather than a URL, and the extra
     * launch argument is always empty.
     */
    public void openVersionPage(Activity activity, int i) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getChannel());
        stringBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 108));
        stringBuilder.append(i);
        stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 48));
        stringBuilder.append(DeviceInfo.getOsVersion());
        stringBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 241));
        stringBuilder.append(i);
        stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 224));
        stringBuilder.append(DeviceInfo.getChannel());
        ShareLauncher.getInstance().launch(activity, stringBuilder.toString(), Base64DecryptUtils.decrypt(new byte[]{}, 74), "");
    }

    /**
     * Mirrors openMainPage but starts from getFallbackUrl and appends the page number twice.
     */
    public void openFallbackPage(Activity activity, int i) {
        String str = "";
        if (!this.loaded || DeviceInfo.getNetworkType() == 0) {
            str = HexDecryptUtils.decrypt(new byte[]{}, 68);
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getFallbackUrl());
        stringBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 116));
        stringBuilder.append(i);
        stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 142));
        stringBuilder.append(DeviceInfo.getOsVersion());
        stringBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 202));
        stringBuilder.append(i);
        stringBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 56));
        stringBuilder.append(DeviceInfo.getChannel());
        ShareLauncher.getInstance().launch(activity, stringBuilder.toString(), Base64DecryptUtils.decrypt(new byte[]{}, 70), str);
    }

    /**
     * A non-empty ConfigStore URL wins; the parsed or initial field is used only when
     * ConfigStore's is null or empty.
     */
    public String getUrl() {
        if (!TextUtils.isEmpty(ConfigStore.getInstance().getUrl())) {
            return ConfigStore.getInstance().getUrl();
        }
        return this.url;
    }

    public String getFallbackUrl() {
        if (!TextUtils.isEmpty(ConfigStore.getInstance().getFallbackUrl())) {
            return ConfigStore.getInstance().getFallbackUrl();
        }
        return this.fallbackUrl;
    }

    public final void storeResponse(String str) {
        if (!TextUtils.isEmpty(str)) {
            // ready is set before parsing, so even a response that fails to parse stops further
            // requests from requestConfig.
            this.ready = true;
            PrefsStore.getMMKV().putString(Base64DecryptUtils.decrypt(new byte[]{}, 171), str);
            parseResponse(str);
        }
    }

    public int getRetryLimit() {
        // Resolved only while still -1: a non-empty ConfigStore string is parsed, otherwise the
        // limit defaults to 2. For example, an empty ConfigStore value yields 2, and later calls
        // return it without rechecking.
        if (this.retryLimit == -1) {
            int i;
            if (!TextUtils.isEmpty(ConfigStore.getInstance().getString(Base64DecryptUtils.decrypt(new byte[]{}, 106)))) {
                // A non-numeric ConfigStore value throws NumberFormatException here, since nothing
                // catches it.
                i = Integer.parseInt(ConfigStore.getInstance().getString(Base64DecryptUtils.decrypt(new byte[]{}, 229)));
            } else {
                i = 2;
            }
            this.retryLimit = i;
        }
        return this.retryLimit;
    }

    public String getChannel() {
        if (!TextUtils.isEmpty(ConfigStore.getInstance().getChannel())) {
            return ConfigStore.getInstance().getChannel();
        }
        // Used only when ConfigStore supplies no channel.
        return Base64DecryptUtils.decrypt(new byte[]{}, 194);
    }

    /**
     * Receives the status code, either the cached one or the one parsed from a fresh response.
     */
    public interface AppointEventListener {
        void onResult(int i);
    }
}
