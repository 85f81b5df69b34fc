/*
 * Loads and shows mediation reward videos keyed by ad config id. loadRewardVideo builds a request
 * sized for the configured screen orientation and stores the loaded ad in adsById; showRewardVideo
 * looks it up and shows it in the top activity; closeAd settles the reward and destroys the
 * instance. The rewarded flag is shared by every ad this manager shows: it is reset on each show,
 * set by the completion or reward callback, and read at close. A show with no stored ad or no top
 * activity reports an error instead, so a successful load is needed before each show.
 */
package ads.splash.loader;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.core.base.sys.log.Logger;
import ads.base.AdModel;
import ads.base.AdConfig;
import app.sdk.init.AppHolder;
import app.config.remote2.ConfigStore;
import ads.sdk.unit.track.show.AdShowTracker;

/**
 * 小米激励视频广告的加载、展示、关闭与销毁。
 */
public class RewardVideoAdManager {
    /** 写入日志的统一前缀 */
    public String logPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 60);
    /** 激励视频广告实例缓存，以广告配置 ID 为 key，保存已加载的广告对象，供后续展示调用。 */
    public HashMap<Integer, MMRewardVideoAd> adsById = new HashMap<>();
    /** 标记当前广告是否已获得用户奖励，true 时广告关闭回调触发 onReward。 */
    public boolean rewarded = false;

    /**
     * 销毁指定广告源的广告实例，释放内存资源。
     * 调用后缓存中对应 ID 置为 null，再次展示需重新加载。
     *
     * @param config 对应的广告配置对象，用于定位广告实例。
     */
    public void destroyAd(AdConfig config) {
        // Exceptions in this block are swallowed, so closeAd goes on to its map cleanup even if
        // the lookup or destroy fails.
        try {
            int id = config.getId();
            MMRewardVideoAd rewardVideoAd = adsById.get(id);
            if (rewardVideoAd != null) {
                // The entry is set to null before destroy, so a later show for this id finds no ad
                // and takes the missing-ad error path. The key itself stays until closeAd removes
                // it.
                adsById.put(id, null);
                rewardVideoAd.destroy();
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * 加载该广告实例
     * @param config 对应的广告配置对象
     */
    public void loadRewardVideo(final AdConfig config){
        // Loading uses the current activity, while showing uses the top activity. With no current
        // activity the config gets an error and no request is made.
        final Activity activity = AppHolder.getInstance().getCurrentActivity();
        if (activity==null){
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 52), logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 105));
            config.onError(HexDecryptUtils.decrypt(new byte[]{}, 89), HexDecryptUtils.decrypt(new byte[]{}, 151),"","");
            return;
        }

        // The loader is built on the application context with the config's ad unit id. It is a
        // local, so only the loaded ad is kept afterwards.
        MMAdRewardVideo mRewardVideoAd = new MMAdRewardVideo(activity.getApplication(),
                config.getAdUnitId());
        String logMsg = logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 168);

        Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 53), logMsg);


        final MMAdConfig adRequest = new MMAdConfig();
        //请结合实际情况，确认图片宽高
        adRequest.imageWidth = 1080;
        // These portrait sizes are overwritten by the orientation branch below, so only that
        // branch decides the final image and view sizes.
        adRequest.imageHeight = 1920;
        // The reward amount sent with every request is fixed at 5; the reward name and user id are
        // also fixed strings.
        adRequest.rewardCount=5;
        adRequest.rewardName= HexDecryptUtils.decrypt(new byte[]{}, 197);
        adRequest.userId= Base64DecryptUtils.decrypt(new byte[]{}, 21);
        // A ConfigStore screen orientation of 0 selects the landscape request; any other value
        // gives portrait.
        boolean isLandscape = ConfigStore.getInstance()
                .getScreenOrientation() == 0;
        //根据广告屏幕方向传入相应的方向
        if (isLandscape) {
            // Landscape uses 1920 wide by 1080 high for both the image and the view.
            adRequest.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            //确认素材像素，传入宽高
            adRequest.imageHeight = 1080;
            adRequest.imageWidth =  1920;
            // 设置广告View的宽度
            adRequest.viewWidth = 1920;
            // 设置广告View的高度
            adRequest.viewHeight = 1080;

        } else {
            // Portrait uses 1080 wide by 1920 high for both the image and the view.
            adRequest.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adRequest.imageHeight = 1920;
            //确认素材像素，传入宽高
            adRequest.imageWidth =  1080;
            // 设置广告View的宽度
            adRequest.viewWidth = 1080;
            // 设置广告View的高度
            adRequest.viewHeight = 1920;
        }
        adRequest.setRewardVideoActivity(((Activity) activity));

        // The listener captures this call's config, so every load reports to its own config.
        mRewardVideoAd.load(adRequest, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override

            /** 激励视频加载成功 */
            public void onRewardVideoAdLoaded(MMRewardVideoAd mRewardVideo) {
                Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 28), logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 167));
                // The ad is stored before onLoadSuccess and onAdReady fire, so a show started from
                // either callback finds it.
                adsById.put(config.getId() ,mRewardVideo);
                config.onLoadSuccess();
                config.onAdReady();
            }

            /** 激励视频加载错误 */
            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {

                // The log line carries the error code, external code and message. onLoadError gets
                // the code as its own string, and the external code and message joined as the
                // detail.
                String logMsg = logPrefix
                        + HexDecryptUtils.decrypt(new byte[]{}, 155)
                        + error.errorCode
                        + HexDecryptUtils.decrypt(new byte[]{}, 217)
                        + error.externalErrorCode
                        + HexDecryptUtils.decrypt(new byte[]{}, 193)
                        + error.errorMessage;

                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 123), logMsg);
                config.onLoadError(HexDecryptUtils.decrypt(new byte[]{}, 86), "",
                        "" + error.errorCode,
                        Base64DecryptUtils.decrypt(new byte[]{}, 204) + error.externalErrorCode
                                + HexDecryptUtils.decrypt(new byte[]{}, 9) + error.errorMessage);
            }

        });
    }

    /**
     * 展示激励视频广告，并注册交互监听器处理各类广告回调事件。
     * 流程：
     * <ol>
     *   <li>从缓存取出已加载的广告实例，获取当前前台 Activity。</li>
     *   <li>无 Activity 时记录日志并回调错误，跳过展示。</li>
     *   <li>注册 RewardVideoAdInteractionListener，在广告关闭时调用 closeAd。</li>
     *   <li>调用 showAd(activity) 展示广告。</li>
     * </ol>
     *
     * @param config          对应的广告配置对象。
     * @param adModel 未使用。
     */
    public void showRewardVideo(AdConfig config, AdModel adModel){
        // Final alias that the listener callbacks use for the config.
        final AdConfig  adConfig = config;
        MMRewardVideoAd mRewardVideoAd = adsById.get(adConfig.getId());
        // The activity is checked before the stored ad, so with no top activity the activity error
        // is reported even when an ad is ready.
        Activity activity = AppHolder.getInstance().getTopActivity();
        if (activity==null){
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 102), logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 244));
            config.onError(Base64DecryptUtils.decrypt(new byte[]{}, 57), Base64DecryptUtils.decrypt(new byte[]{}, 104),"","");
            return;
        }
        if(null != mRewardVideoAd){
            // Reset on every show, so a reward earned in an earlier show cannot affect this show's
            // close.
            rewarded = false;
            mRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {

                /** 激励视频展示成功 */
                @Override
                public void onAdShown(MMRewardVideoAd mRewardVideo) {
                    Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 100), logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 34));
                    // A show is reported to the config and both marked and recorded in
                    // AdShowTracker, with no trigger-id condition.
                    adConfig.onShow();
                    AdShowTracker.markShown();
                    AdShowTracker.recordShow(adConfig);
                }

                /** 激励视频展示错误 */
                @Override
                public void onAdError(MMRewardVideoAd mRewardVideo,MMAdError error) {
                    String logMsg = logPrefix
                            + Base64DecryptUtils.decrypt(new byte[]{}, 197)
                            + error.errorCode
                            + HexDecryptUtils.decrypt(new byte[]{}, 149)
                            + error.externalErrorCode
                            + HexDecryptUtils.decrypt(new byte[]{}, 126)
                            + error.errorMessage;

                    Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 219), logMsg);
                    // Show errors go to onError rather than onLoadError, and the stored ad is not
                    // destroyed here.
                    adConfig.onError(Base64DecryptUtils.decrypt(new byte[]{}, 192), "",
                            "" + error.errorCode,
                            Base64DecryptUtils.decrypt(new byte[]{}, 70) + error.externalErrorCode
                                    + HexDecryptUtils.decrypt(new byte[]{}, 67) + error.errorMessage);
                }

                /** 激励视频被用户点击 */
                @Override
                public void onAdClicked(MMRewardVideoAd mrewardVideo) {
                    Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 237), logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 172));
                    adConfig.onClick();
                }

                /** 激励视频被关闭 */
                @Override
                public void onAdClosed(MMRewardVideoAd mrewardVideo) {

                    Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 202), logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 188));
                    // Closing is where rewarded is read; closeAd then destroys the ad and removes
                    // its entry.
                    closeAd(config);
                }

                /** 激励视频被跳过 */
                @Override
                public void onAdVideoSkipped(MMRewardVideoAd mrewardVideo) {
                    // A skip is only logged and leaves rewarded unchanged.
                    Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 95), logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 4));
                }

                /** 激励视频播放完成 */
                @Override
                public void onAdVideoComplete(MMRewardVideoAd mrewardVideo) {
                    Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 126), logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 144));
                    // Either full playback or the reward callback sets rewarded, so a completed
                    // video counts as rewarded even without onAdReward.
                    rewarded=true;
                }

                @Override
                public void onAdReward(MMRewardVideoAd mrewardVideo, MMAdReward mmAdReward) {
                    Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 8), logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 22));
                    rewarded=true;
                }
            });

            // The ad is shown in the top activity fetched above.
            mRewardVideoAd.showAd(activity);
        }else {

            // Reached when no ad was stored for this id, or when destroyAd has already set its
            // entry to null.
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 132), logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 37));
                adConfig.onError(Base64DecryptUtils.decrypt(new byte[]{}, 247), Base64DecryptUtils.decrypt(new byte[]{}, 110),"","");
        }
    }

    /**
     * 处理广告关闭：已获得奖励（rewarded=true）时回调 onReward，否则回调错误；
     * 随后回调 onClose，销毁对应的广告实例并将其从缓存中移除。
     *
     * @param adConfig 对应的广告源配置对象。
     */
    public void closeAd(AdConfig adConfig){
        // A null config is ignored, and nothing is destroyed.
        if (adConfig==null) return;
        // Exactly one of onReward or onError is sent before onClose. For example, a video closed
        // before it completes, with no reward callback, leaves rewarded false and produces
        // onError.
        if (rewarded) {
            //已获得奖励
            adConfig.onReward();
        }else {
            adConfig.onError(Base64DecryptUtils.decrypt(new byte[]{}, 179), Base64DecryptUtils.decrypt(new byte[]{}, 202),"","");
        }
        String logMessage = logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 87)
                + rewarded;
        Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 100), logMessage);
        adConfig.onClose();
        // destroyAd destroys the ad and nulls its entry but keeps the key; the loop below removes
        // the key.
        destroyAd(adConfig);

        if (adsById != null && adsById.size() > 0){
            // Entries are removed through the iterator while the map is walked. The key comparison
            // unboxes the Integer key.
            for (Iterator<Map.Entry<Integer, MMRewardVideoAd>> iterator = adsById.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<Integer, MMRewardVideoAd> next = iterator.next();
                if (next.getKey()==adConfig.getId()){
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Always returns true; it does no setup and does not read values.
     */
    public boolean init(String ... values){
        return true;
    }

}
