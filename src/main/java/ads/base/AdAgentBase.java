/*
 * Routes ad requests to one of several optional agents held in public fields: init, splash,
 * banner, interstitial, reward video and message. A subclass fills in these fields. loadAD,
 * openAD, closeAD and clearTimeOutAd each turn adData.getType() into an index by comparing its
 * hashCode with fixed values and then confirming with equals against a decrypted string. Each then
 * calls the matching agent, skipping the call when that agent field is null. Only loadAD waits for
 * the init agent: while that agent exists and is not active, or while delayLoadAdTime is non-zero,
 * it reschedules itself instead of dispatching. Types that match no case are passed back through
 * adData.report.
 */
package ads.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ads.nativead.AdController;
import ads.agent.AdAgent;
import ads.agent.BannerAgent;
import ads.agent.RewardVideoAgent;
import ads.agent.MsgAgent;
import ads.agent.SplashAgent;
import ads.agent.InterstitialAgent;
import ads.agent.InitAgent;
import ad.netcity.report.HandlerUtils;
import app.core.base.sys.log.Logger;

/**
 * Subclasses must supply getName and checkAD and assign the agent fields. Every other method has a
 * default body, so a subclass overrides only the hooks it needs.
 */
public abstract class AdAgentBase {
    /**
     * Set during field initialization by a virtual call, so an override of getLogTag runs before
     * the subclass's own fields are initialized and must not depend on them.
     */
    public String TAG = getLogTag();
    /**
     * Read by loadAD: zero means dispatch at once. A non-zero value is multiplied by 1000 to give
     * the reschedule delay, so 3 gives 3000, and loadAD resets it to zero when that retry runs.
     */
    private int delayLoadAdTime = 0;
    /**
     * Its active flag gates both loadAD and loadAdSource. When this field is null, loading is
     * never held back for init.
     */
    public InitAgent baseInitAgent;
    public SplashAgent baseSplashAgent;

    public BannerAgent baseBannerAgent;
    /**
     * Serves two types: load, show and close for one, and forward, reroute and handle for the
     * other.
     */
    public InterstitialAgent baseIntersitialAgent;
    public RewardVideoAgent baseRewardVideoAgent;
    /**
     * Handles several distinct types in loadAD, each mapped to its own print method, and most of
     * the extra types in clearTimeOutAd.
     */
    public MsgAgent baseMsgAgent;

    public String getLogTag(){
        return  AdAgentBase.class.getSimpleName();
    }


    /**
     * The default always returns true and touches no state.
     */
    public boolean init(Activity activity){
        return true;
    }

    public  void applicationOnCreate(Application context){};
    public  void applicationAttachBaseContext(Application application, Context base){};

    public abstract String getName();
    public abstract void checkAD(AdData adData);

    /**
     * Starts the init agent only when it exists and is not yet active, so calls made while it is
     * active do nothing. The listener is empty, so no completion callback is acted on here; loadAD
     * instead keeps checking active by rescheduling itself.
     */
    public void loadAdSource(AdRequest source){
        if(baseInitAgent != null && !baseInitAgent.active){
            baseInitAgent.open(source, new InitAgent.Listener() {});
        }
    }

    /*
        此方法由子类实现，默认返回 null
     */
    public AdController getNativeAd(AdData adData){
        return null;
    };

    /**
     * Dispatch happens only when init is not pending and no delay is set. Otherwise the same
     * adData is queued again, so the load for one call may run only after several 2000 retries on
     * the handler.
     */
    public void loadAD(AdData adData){
        Logger.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 112)+adData.getType());

        String type2 = adData.getType();
        // Both conditions must hold: the init agent is absent or active, and delayLoadAdTime
        // equals 0.
        if((baseInitAgent == null || baseInitAgent.active) && delayLoadAdTime == 0){
            int index;
            // hashCode narrows the type to one candidate and equals confirms it, so a different
            // string that happens to share the hash still ends with index -1.
            switch (type2.hashCode()){
                case -1643404568:
                    index = type2.equals(Base64DecryptUtils.decrypt(new byte[]{}, 49)) ? 0 : -1;
                    break;
                case -1396342996:
                    index = type2.equals(Base64DecryptUtils.decrypt(new byte[]{}, 152)) ? 1 : -1;
                    break;
                case -985760068:
                    index = type2.equals(Base64DecryptUtils.decrypt(new byte[]{}, 114)) ? 2 : -1;
                    break;
                case -895866265:
                    index = type2.equals(HexDecryptUtils.decrypt(new byte[]{}, 228)) ? 3 : -1;
                    break;
                case 108417:
                    index = type2.equals(HexDecryptUtils.decrypt(new byte[]{}, 86)) ? 4 : -1;
                    break;
                case 3091780:
                    index = type2.equals(Base64DecryptUtils.decrypt(new byte[]{}, 200)) ? 5 : -1;
                    break;
                case 3226745:
                    index = type2.equals(HexDecryptUtils.decrypt(new byte[]{}, 4)) ? 6 : -1;
                    break;
                case 112202875:
                    index = type2.equals(HexDecryptUtils.decrypt(new byte[]{}, 96)) ? 7 : -1;
                    break;
                case 115328330:
                    index = type2.equals(Base64DecryptUtils.decrypt(new byte[]{}, 242)) ? 8 : -1;
                    break;
                case 433879839:
                    index = type2.equals(Base64DecryptUtils.decrypt(new byte[]{}, 0)) ? 9 : -1;
                    break;
                case 797318756:
                    index = type2.equals(Base64DecryptUtils.decrypt(new byte[]{}, 29)) ? 10 : -1;
                    break;
                default:
                    index = -1;
                    break;
            }
            // Indices 6 and 10 both go to printPreview, while the other message-agent indices each
            // call a different print method. A null agent turns the matching case into a silent
            // no-op rather than a report.
            switch (index){
                case 0:
                    if(baseMsgAgent != null){
                        baseMsgAgent.printHeader(adData);
                    }
                    break;
                case 1:
                    if(baseBannerAgent != null){
                        baseBannerAgent.load(adData);
                    }
                    break;
                case 2:
                    if(baseIntersitialAgent != null){
                        baseIntersitialAgent.load(adData);
                    }
                    break;
                case 3:
                    if(baseSplashAgent != null){
                        baseSplashAgent.load(adData);
                    }
                    break;// 开屏广告
                case 4:
                    if(baseMsgAgent != null){
                        baseMsgAgent.printBody(adData);
                    }
                    break;
                case 5:
                    if(baseMsgAgent != null){
                        baseMsgAgent.printFooter(adData);
                    }
                    break;
                case 6:
                case 10:
                    if(baseMsgAgent != null){
                        baseMsgAgent.printPreview(adData);
                    }
                    break;
                case 7:
                    if(baseRewardVideoAgent != null){
                        baseRewardVideoAgent.load(adData);
                    }
                    break;
                case 8:
                    if(baseMsgAgent != null){
                        baseMsgAgent.printAll(adData);
                    }
                    break;
                case 9:
                    if(baseIntersitialAgent != null){
                        baseIntersitialAgent.forward(adData);
                    }
                    break;

                default:
                    // Only an unrecognized type reaches here. It is reported on adData with an
                    // empty first argument, and nothing is loaded.
                    adData.report("", Base64DecryptUtils.decrypt(new byte[]{}, 67));
                    break;
            }
        }else{
            Logger.log(TAG, adData.getSourceName()+Base64DecryptUtils.decrypt(new byte[]{}, 59)+adData.getType());
            // retry after init has finished, otherwise after the configured delay
            HandlerUtils.postDelayed((baseInitAgent != null && !baseInitAgent.active) ? new Runnable() {
                        @Override
                        public void run() {
                            // Leaves delayLoadAdTime untouched, so a delay that was also set
                            // applies after init becomes active. With init pending and a delay of
                            // 3, the load waits 2000 first and then 3000 more.
                            loadAD(adData);
                        }
                    }
                    : new Runnable() {
                        @Override
                        public void run() {
                            // Cleared before the recursive call so that call passes the delay
                            // check. Without this it would keep rescheduling itself.
                            delayLoadAdTime = 0;
                            loadAD(adData);
                        }
                    }
                    , (baseInitAgent != null && !baseInitAgent.active) ? 2000 : delayLoadAdTime * 1000);
        }

    }

    /**
     * Sets the splash agent's session to the current init agent, which may be null, just before
     * opening. With no splash agent it only logs an error.
     */
    public void openSplash(String name, String disId, String adUnitId, String adConfig){
        if(baseSplashAgent != null){
            baseSplashAgent.session = baseInitAgent;
            baseSplashAgent.open(name, disId, adUnitId, adConfig);
        }else{
            Logger.error(TAG, HexDecryptUtils.decrypt(new byte[]{}, 151));
        }

    }

    /**
     * Unlike loadAD, this applies no init or delay check, so the agent is shown at once. Only the
     * banner and splash agents receive adModel.
     */
    public void openAD(final AdData adData, AdModel adModel){
        Logger.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 13)+adData.getType());

        String type2 = adData.getType();
        int index;
        switch (type2.hashCode()){
            case -1643404568:
                index = type2.equals(HexDecryptUtils.decrypt(new byte[]{}, 17)) ? 0 : -1;
                break;
            case -1396342996:
                index = type2.equals(HexDecryptUtils.decrypt(new byte[]{}, 169)) ? 1 : -1;
                break;
            case -985760068:
                index = type2.equals(Base64DecryptUtils.decrypt(new byte[]{}, 93)) ? 2 : -1;
                break;
            case -895866265:
                index = type2.equals(Base64DecryptUtils.decrypt(new byte[]{}, 142)) ? 3 : -1;
                break;
            case 112202875:
                index = type2.equals(HexDecryptUtils.decrypt(new byte[]{}, 236)) ? 4 : -1;
                break;
            case 433879839:
                index = type2.equals(Base64DecryptUtils.decrypt(new byte[]{}, 93)) ? 5 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index){
            case 0:
                // nothing to open for this type
                break;
            case 1:
                if(baseBannerAgent != null){
                    baseBannerAgent.show(adData, adModel);
                }
                break;
            case 2:
                if(baseIntersitialAgent != null){
                    baseIntersitialAgent.show(adData);
                }
                break;

            case 3:
                if(baseSplashAgent != null){
                    baseSplashAgent.show(adData, adModel);
                }
                break;
            case 4:
                if(baseRewardVideoAgent != null){
                    baseRewardVideoAgent.show(adData);
                }
                break;
            case 5:
                if(baseIntersitialAgent != null){
                    baseIntersitialAgent.reroute(adData);
                }
                break;

            default:
                // Unmatched types are reported the same way as in loadAD, and nothing is shown.
                adData.report("", HexDecryptUtils.decrypt(new byte[]{}, 140));
                break;
        }
    }

    /**
     * Covers fewer types than loadAD. The splash agent's close takes no argument, so it does not
     * depend on adData.
     */
    public void closeAD(final AdData adData){
        Logger.log(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 162)+adData.getType());

        String type2 = adData.getType();
        int index;
        switch (type2.hashCode()){
            case -1396342996:
                index = type2.equals(Base64DecryptUtils.decrypt(new byte[]{}, 62)) ? 0 : -1;
                break;
            case -985760068:
                index = type2.equals(HexDecryptUtils.decrypt(new byte[]{}, 106)) ? 1 : -1;
                break;
            case -895866265:
                index = type2.equals(HexDecryptUtils.decrypt(new byte[]{}, 33)) ? 2 : -1;
                break;
            case 112202875:
                index = type2.equals(Base64DecryptUtils.decrypt(new byte[]{}, 200)) ? 3 : -1;
                break;
            case 433879839:
                index = type2.equals(Base64DecryptUtils.decrypt(new byte[]{}, 149)) ? 4 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index){
            case 0:
                if(baseBannerAgent != null){
                    baseBannerAgent.close(adData);
                }
                break;

            case 1:
                if(baseIntersitialAgent != null){
                    baseIntersitialAgent.close(adData);
                }
                break;
            case 2:
                if(baseSplashAgent != null){
                    baseSplashAgent.close();
                }
                break;
            case 3:
                if(baseRewardVideoAgent != null){
                    baseRewardVideoAgent.close(adData);
                }
                break;
            case 4:
                if(baseIntersitialAgent != null){
                    baseIntersitialAgent.handle(adData);
                }
                break;

            default:
                adData.report("", Base64DecryptUtils.decrypt(new byte[]{}, 244));
                break;
        }
    }

    /**
     * Maps thirteen type values to an agent, then calls clearTimeOut with adData.getPayload(). A
     * null agent returns quietly, while an unknown type is reported and also returns before any
     * clearing.
     */
    public void clearTimeOutAd(final AdData adData){
        Logger.log(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 217)+adData.getType());

        String type2 = adData.getType();
        int index;
        switch (type2.hashCode()){
            case -2143881299:
                index = type2.equals(HexDecryptUtils.decrypt(new byte[]{}, 55)) ? 0 : -1;
                break;
            case -1733298371:
                index = type2.equals(Base64DecryptUtils.decrypt(new byte[]{}, 35)) ? 1 : -1;
                break;
            case -1396342996:
                index = type2.equals(Base64DecryptUtils.decrypt(new byte[]{}, 114)) ? 2 : -1;
                break;
            case -985760068:
                index = type2.equals(HexDecryptUtils.decrypt(new byte[]{}, 96)) ? 3 : -1;
                break;
            case -895866265:
                index = type2.equals(Base64DecryptUtils.decrypt(new byte[]{}, 29)) ? 4 : -1;
                break;
            case 108417:
                index = type2.equals(HexDecryptUtils.decrypt(new byte[]{}, 69)) ? 5 : -1;
                break;
            case 3091780:
                index = type2.equals(HexDecryptUtils.decrypt(new byte[]{}, 165)) ? 6 : -1;
                break;
            case 3226745:
                index = type2.equals(Base64DecryptUtils.decrypt(new byte[]{}, 251)) ? 7 : -1;
                break;
            case 112202875:
                index = type2.equals(HexDecryptUtils.decrypt(new byte[]{}, 140)) ? 8 : -1;
                break;
            case 115328330:
                index = type2.equals(HexDecryptUtils.decrypt(new byte[]{}, 192)) ? 9 : -1;
                break;
            case 433879839:
                index = type2.equals(Base64DecryptUtils.decrypt(new byte[]{}, 211)) ? 10 : -1;
                break;
            case 797318756:
                index = type2.equals(HexDecryptUtils.decrypt(new byte[]{}, 72)) ? 11 : -1;
                break;
            case 2027751386:
                index = type2.equals(HexDecryptUtils.decrypt(new byte[]{}, 230)) ? 12 : -1;
                break;
            default:
                index = -1;
                break;
        }

        // Declared as AdAgent so a single clearTimeOut call serves every agent field.
        AdAgent agent;
        switch (index){
            case 0:
            case 1:
            case 5:
            case 6:
            case 7:
            case 11:
            case 12:
                agent = baseMsgAgent;
                if(agent == null){
                    return;
                }
                break;
            case 2:
                agent = baseBannerAgent;
                if(agent == null){
                    return;
                }
                break;
            case 3:
            case 10:
                agent = baseIntersitialAgent;
                if(agent == null){
                    return;
                }
                break;
            case 4:
                agent = baseSplashAgent;
                if(agent == null){
                    return;
                }
                break;
            case 8:
                agent = baseRewardVideoAgent;
                if(agent == null){
                    return;
                }
                break;
            case 9:
                agent = baseMsgAgent;
                if(agent == null){
                    return;
                }
                break;
            default:
                adData.report("", Base64DecryptUtils.decrypt(new byte[]{}, 122));
                return;
        }
        // Reached only with a non-null agent, since every case returns when its agent is null.
        agent.clearTimeOut(adData.getPayload());
    }


    /**
     * The default does nothing and calls neither loadAD nor openAD.
     */
    public void loadAndShowAD(AdData adData) {};

    public void onResume(){}

    public void onPause() {}

    public void onDestroy() {}

    /**
     * The default returns false and changes nothing.
     */
    public boolean onBackPressed() {
        return false;
    }

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    /**
     * A non-zero value holds the next loadAD back by value times 1000. loadAD clears it once the
     * delayed retry runs.
     */
    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }

}
