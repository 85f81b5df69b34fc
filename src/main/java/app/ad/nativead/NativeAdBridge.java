/*
 * Chooses, shows and tracks overlay views for native ads. dispatchNativeAd picks a view class from
 * the ad's action, ad type and open type, then posts show 200 ms later. show registers a close
 * listener, stores the view in nativeViewArray by ad id and renders a model. Controllers are added
 * with putNativeData, and closing a view removes both its view and controller entries. A single
 * splash view is kept apart in nativeSplashView.
 */
package app.ad.nativead;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ads.AdActivity;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.List;

import app.sdk.init.AppHolder;
import ad.netcity.report.HandlerUtils;
import app.core.base.sys.log.Logger;
import ads.base.AdViewHost;
import ads.base.AdData;
import ads.base.AdModel;
import ads.nativead.AdController;
import ads.nativead.AdControllerBase;
import ads.splash.view.AdChildView;
import ads.splash.view.StripAdView;
import ads.splash.view.PairedAdView;
import ads.splash.view.SquareAdView;
import ads.splash.view.BannerAdView;
import ads.splash.view.CategoryBannerAdView;
import ads.splash.view.DefaultAdView;
import ads.splash.view.OpenTypeBannerAdView;
import ads.splash.view.NativeAdView;
import ads.splash.view.SplashAdView;
import ads.splash.view.PositionedAdView;
import app.ads.banner.widget.AdOverlay;
import app.ads.banner.widget.CloseListener;

public class NativeAdBridge {

    /**
     * Holds the one splash view made by showNatSplash; the close listener sets it back to null for
     * ads whose id is -1.
     */
    private SplashAdView nativeSplashView;

    /**
     * Controllers keyed by ad id; putNativeData adds them, and removeNativeData drops them on
     * close or when dispatch fails.
     */
    public SparseArray<AdControllerBase> nativeDataArray = new SparseArray<>();
    /**
     * Views that show has displayed, keyed by ad id; close, click and lookup calls find their view
     * here.
     */
    private SparseArray<AdOverlay> nativeViewArray = new SparseArray<>();
    public String TAG = HexDecryptUtils.decrypt(new byte[]{}, 167);


    private AdOverlay getMsgViewByOpentype(Context context, AdData adData, AdController controller) {
        AdOverlay view = null;
        String adType = adData.getAdType();
        int openType = adData.getOpenType();
        if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 148))) {
            view = new CategoryBannerAdView(context, controller);
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 223))) {
            view = new SquareAdView(context, controller);
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 134))) {
            view = new SplashAdView(context, controller);
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 161))) {
            // Open type 5 gives a banner, 6 to 8 give a strip, and any other value, such as 9,
            // gives the default view.
            if (openType == 5) {
                view = new BannerAdView(context, controller);
            } else if (openType > 5 && openType < 9) {
                view = new StripAdView(context, controller);
            } else {
                view = new DefaultAdView(context, controller);
            }
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 82))) {
            // Open type 27 means a paired ad looked up by a code extra; 16 to 18 use the open-type
            // banner, and every other value uses a child view.
            if (openType != 27) {
                switch (openType) {
                    case 16:
                    case 17:
                    case 18:
                        view = new OpenTypeBannerAdView(context, controller);
                        break;
                    default:
                        view = new AdChildView(context, controller);
                        break;
                }
            } else {
                String code = adData.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 43));
                List<AdData> adDataList = AdViewHost.getController().findAds(code);
                // A paired view needs a non-empty code that matches exactly two ads. Fewer than
                // two matches gives a child view. Any other case, such as three matches, leaves
                // view null, so dispatchNativeAd drops the ad.
                if (!TextUtils.isEmpty(code) && adDataList.size() == 2) {
                    view = new PairedAdView(context, code);
                } else if (adDataList != null && adDataList.size() < 2) {
                    view = new AdChildView(context, controller);
                }
            }
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 166))) {
            // This ad type opens AdActivity with the ad id as an extra and returns no view. The
            // new-task flag is needed because dispatchNativeAd passes the Application, not an
            // Activity.
            Intent intent = new Intent(context, AdActivity.class);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 242), adData.getId());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }


        return view;
    }

    private AdOverlay getMsgViewByOpentype(Context context, List<AdData> adDataList, List<AdController> adControllers) {
        AdOverlay view = null;

        for (int i = 0; i < adDataList.size(); i++) {
            if (!adDataList.get(i).getAdType().equals(HexDecryptUtils.decrypt(new byte[]{}, 30))) {
                return null;
            }
        }
        return view;
    }

    /**
     * Registers and renders a view: the listener set here clears the id's entries once the view
     * closes.
     */
    private void show(final AdData adData, AdModel model, AdOverlay view) {

        view.setOnCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                // Negative ids are never stored because the put methods ignore them, so for -1
                // only the splash reference is cleared.
                if (adData.getId() != -1) {
                    removeBaseNativeView(adData.getId());
                    removeNativeData(adData.getId());
                } else {

                    nativeSplashView = null;
                }
            }
        });
        // The view is stored before rendering so closeNativeAdById and eventCallBack can reach it
        // by id.
        putBaseNativeView(adData.getId(), view);
        // With no model given, one is built from the ad data by the host controller.
        if (model != null) {
            view.showAd(model);
        } else {
            view.showAd(AdViewHost.getController().toModel(adData));
        }
    }

    /**
     * Copies the incoming fields onto the registered AdData, then closes that id's view, which
     * fires its close listener. An unknown id does nothing.
     */
    public boolean closeEmbeddedAd(AdData adData) {
        AdData bindAdData = AdViewHost.getController().findAdData(adData.getId());
        if (bindAdData != null) {
            bindAdData.mergeFrom(adData);
            AdOverlay view = nativeViewArray.get(adData.getId());
            if (view != null) {
                view.close();
            }
        }
        return false;
    }

    /**
     * Scans the stored controllers and closes only the first whose placement matches and which has
     * a live view; the break stops after that one. Any exception during the scan is logged, not
     * thrown.
     */
    public void closeNativeAD(String placement) {
        try {
            for (int index = 0; index < nativeDataArray.size(); index++) {
                AdData adData = nativeDataArray.valueAt(index).getConfig();
                Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 165), Base64DecryptUtils.decrypt(new byte[]{}, 58)  + adData.getPlacement());
                if (TextUtils.equals(adData.getPlacement(), placement)) {
                    if (nativeViewArray.get(adData.getId()) != null) {
                        Logger.w(HexDecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{}, 77) + adData.getId());
                        closeNativeAdById(adData.getId());
                        break;
                    }
                }
            }
        }catch (Exception e){
                Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 57), HexDecryptUtils.decrypt(new byte[]{}, 209), e);
        }


    }

    /**
     * A negative or unregistered id does nothing.
     */
    public void closeNativeAdById(int id) {
        AdOverlay view = getBaseNativeViewById(id);
        if (view != null) {
            view.close();
        }
    }

    /**
     * Returning true means a view was chosen and scheduled, not that it is on screen yet.
     */
    public boolean dispatchNativeAd(final AdData adData, AdModel model) {
        Logger.i(TAG, HexDecryptUtils.decrypt(new byte[]{}, 166) + adData.getId());
        String adType = adData.getAction();
        Application application = AppHolder.getInstance().getApplication();
        AdControllerBase controller = AdViewHost.getController().findController(adData);
        final AdController c = (AdController) controller;
        String packageName = adData.getPackageName();
        AdOverlay view = null;
        // Without a controller nothing is stored and the ad is refused; the cast above is harmless
        // on null.
        if (controller == null) {
            Logger.i(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 26));
            return false;
        }
        // For this action, ad types other than one specific type get a positioned view, after one
        // extra is copied to another key and a fixed extra is set. The specific type goes through
        // open-type selection.
        if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 247))) {
            if (!adData.getAdType().equals(HexDecryptUtils.decrypt(new byte[]{}, 38))) {
                adData.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 42), adData.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 174)));
                view = new PositionedAdView(application, c);
                adData.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 51), Base64DecryptUtils.decrypt(new byte[]{}, 136));
            } else {
                view = getMsgViewByOpentype(application, adData, c);
            }
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 101))) {
            view = getMsgViewByOpentype(application, adData, c);
            // For one ad type a null view still counts as handled: true is returned and the
            // controller entry is kept.
            if (view == null&&HexDecryptUtils.decrypt(new byte[]{}, 23).equals(adData.getAdType())) {
                return true;
            }
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 122))) {
            view = new SplashAdView(application, c);
        } else {
            // An unknown action is logged with the package name, and the controller is dropped.
            adData.addLog(HexDecryptUtils.decrypt(new byte[]{}, 254), HexDecryptUtils.decrypt(new byte[]{}, 155) + packageName);
            Logger.i(TAG, HexDecryptUtils.decrypt(new byte[]{}, 12) + packageName);
            removeNativeData(adData.getId());
            return false;
        }
        // No view matched, so the controller is dropped and false returned.
        if (view == null) {
            adData.addLog(HexDecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 202));
            Logger.i(TAG, HexDecryptUtils.decrypt(new byte[]{}, 41));
            removeNativeData(adData.getId());
            return false;
        }
        final AdOverlay finalView = view;
        // show runs on the handler 200 ms later. Until then the view is not in nativeViewArray, so
        // close or click calls for this id find nothing.
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                show(adData, model, finalView);
            }
        }, 200L);
        return true;
    }

    /**
     * Only event type 1 (a click) is forwarded to the view; other types are ignored.
     */
    public void eventCallBack(int id, int type, Object data) {
        AdOverlay view = nativeViewArray.get(id);
        switch (type) {
            case 1:
                view.onClick();
                break;
        }

    }

    /**
     * Negative ids return null without a lookup.
     */
    public AdOverlay getBaseNativeViewById(int id) {
        if (id >= 0) {
            return nativeViewArray.get(id);
        }
        return null;
    }

    public Object getNativeDataById(int id) {
        if (id >= 0) {
            return nativeDataArray.get(id);
        }
        return null;
    }

    /**
     * An embedded ad always uses NativeAdView. Any Throwable from the cast or from show gives
     * false instead of propagating.
     */
    public boolean openEmbeddedAd(AdControllerBase controllerBase, AdModel model) {
        try {
            show(controllerBase.getConfig(), model,new NativeAdView(AppHolder.getInstance().getApplication(),(AdController) controllerBase));
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public void putBaseNativeView(int id, AdOverlay adView) {

        if (id >= 0) {
            nativeViewArray.put(id, adView);
        }
    }

    /**
     * The first controller stored for an id wins and later ones are ignored. obj must be an
     * AdControllerBase or the cast throws.
     */
    public void putNativeData(int id, Object obj) {
        if (id >= 0 && nativeDataArray.get(id) == null) {
            nativeDataArray.put(id, (AdControllerBase) obj);
        }
    }

    public void removeBaseNativeView(int id) {
        if (id >= 0) {
            nativeViewArray.remove(id);
        }
    }

    /**
     * Before and after sizes are logged. There is no sign check here, but negative ids are never
     * stored, so they only reach the not-found log.
     */
    public void removeNativeData(int id) {
        Logger.d(TAG,HexDecryptUtils.decrypt(new byte[]{}, 5));
        if (nativeDataArray.get(id) != null) {
            Logger.d(TAG,Base64DecryptUtils.decrypt(new byte[]{}, 147) + id+HexDecryptUtils.decrypt(new byte[]{}, 161) + nativeDataArray.size());
            nativeDataArray.remove(id);
            Logger.d(TAG,HexDecryptUtils.decrypt(new byte[]{}, 53) + nativeDataArray.size());
        }else {
            Logger.d(TAG, HexDecryptUtils.decrypt(new byte[]{}, 96) + id);
        }
    }

    public void showNatSplash(AdControllerBase adController) {
        // Only one splash is kept: the old one is closed first, which runs its own close listener,
        // before the new one replaces it.
        if (nativeSplashView != null) {
            nativeSplashView.close();
        }

        AdData ad = adController.getConfig();

        nativeSplashView = new SplashAdView(AppHolder.getInstance().getApplication(), (AdController) adController);
        // show also stores the splash in nativeViewArray when its id is not negative.
        show(ad, AdViewHost.getController().toModel(ad), nativeSplashView);
    }
}
