/*
 * Hosts the Unity player and connects the game to the AdDispatcher singleton, which handles ads,
 * payments, login, reporting and other SDK features. Calls from Unity are passed straight to
 * AdDispatcher; those that open UI or start payments are first posted to the UI thread through
 * ThreadUtils.runOnUiThread. Results come back as ResultWrapper events posted to EventBus with an
 * integer code. A main-thread subscriber switches on that code and calls a matching *CallUnity
 * method, which builds a delimited string and sends it with UnityPlayer.UnitySendMessage. Activity
 * lifecycle callbacks are forwarded to LifecycleHelper, which also supplies the Lifecycle that
 * AdDispatcher observes. onCreate must register with EventBus and run init() before anything uses
 * gameManager, and onDestroy unregisters.
 */
package com.dorvebex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.bridge.AdDispatcher;
import app.cache.GiftInfo;
import app.cache.LifecycleHelper;
import app.cache.ResultWrapper;
import app.cache.launch.ConfigDialog;
import app.core.util.cache.store.CacheRegistryHolder;
import app.event.ui.DensityUtils;
import app.core.base.sys.log.Logger;
import ad.netcity.report.StringCodec;
import ad.netcity.report.ThreadUtils;
import app.config.remote2.ConfigStore;

/**
 * Implements LifecycleOwner by handing out the LifecycleHelper's Lifecycle rather than the base
 * activity's, so every observer added through getLifecycle() follows the helper's events.
 */
public class UnityGameActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {

    /**
     * Set in init() to the same AdDispatcher singleton that the other methods fetch with
     * getInstance(). The key handlers, onResume, onPause and isExistModule dereference this field
     * directly, so they depend on onCreate having run init() first.
     */
    public AdDispatcher gameManager;//游戏管理器

    /**
     * Created while the activity is constructed, before onCreate, so getLifecycle() already has a
     * Lifecycle to return when init() adds the AdDispatcher observer and when the base class asks
     * during super.onCreate.
     */
    public LifecycleHelper gameLifecycle = new LifecycleHelper(this);

    /**
     * Number of taps counted on the hidden corner view in the current two-second window; reaches 5
     * to open the debug tool, then goes back to 0.
     */
    private int clickTime;

    /**
     * Wall-clock time in milliseconds of the first tap in the current window. A value of 0 forces
     * the next tap to start a new window, because the difference from 0 is always far above 2000.
     */
    private long clickStartTime;

    /**
     * Log tag used by most Logger and Log calls in this class, taken from a fixed encoded
     * constant.
     */
    private String TAG = HexDecryptUtils.decrypt(new byte[]{}, 8);

    //支付成功的游戏币列表
    public ArrayList<Integer> payList = new ArrayList<Integer>();
    //支付成功的订单号列表
    public ArrayList<String> tradeList = new ArrayList<String>();
    /**
     * Each entry joins tradeId, price and orderNo with separators in PayResultCallUnity. The three
     * lists grow together on a successful payment, but ClearPayList, ClearTradeIdList and
     * ClearTradeInfoList prune them separately, so their lengths and positions can drift apart.
     */
    public ArrayList<String> tradeInfoList = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Applied before super.onCreate so the Unity surface is created in the configured
        // orientation. Any exception from ConfigStore is ignored, and the activity then keeps the
        // orientation it already had.
        try {
            setRequestedOrientation(ConfigStore.getInstance().getOrientation());
        }catch (Exception e){

        }
        // Resets the hidden-corner tap counter so the first tap after launch opens a new window.
        clickStartTime = 0L;
        clickTime = 0;

        // The base UnityPlayerActivity creates the Unity player here; the exit callback set below
        // later destroys it through the inherited mUnityPlayer field.
        super.onCreate(savedInstanceState);
        // Registers before any SDK call is made, so ResultWrapper, GiftInfo and String events
        // posted from listener callbacks reach the @Subscribe methods. The matching unregister is
        // in onDestroy.
        EventBus.getDefault().register(this);

        // init() must run before gameLifecycle.onCreate so that AdDispatcher is already observing
        // the Lifecycle when the helper begins moving it through its states.
        init();
        gameLifecycle.onCreate(savedInstanceState, this);
        // Adds the transparent tap area used to open the debug tool; it has to come after
        // super.onCreate so there is a content view to add it to.
        test();
        //隐藏更新
        try {
            // Both update flags share one try block, so an exception while reading the hide flag
            // also skips the force-update check.
            boolean hide  = ConfigStore.getInstance().shouldHideUpdate();
            if(hide){
                hideUpdateWin();
            }

            boolean isForce = ConfigStore.getInstance().isForceUpdate();
            // Only a true value is forwarded; when the flag is false, AdDispatcher keeps whatever
            // force-update state it already had.
            if(isForce){
                AdDispatcher.getInstance().setForceUpdate(isForce);
            }
        }catch (Exception e){}

        // When AdDispatcher performs an exit, this callback logs and destroys the Unity player
        // instance owned by the base activity.
        AdDispatcher.getInstance().setExitCallBack(new AdDispatcher.ExitCallback() {
            @Override
            public void exit() {
                Logger.d(UnityGameActivity.this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 73));
                UnityGameActivity.this.mUnityPlayer.destroy();
            }
        });
    }

    /**
     * ConfigDialog gets this activity so showYXDebugDialog can display it later. The singleton is
     * then cached in gameManager, given this activity as context, and added as a lifecycle
     * observer. addObserver accepts only a LifecycleObserver, so AdDispatcher is one.
     */
    public void init(){
        ConfigDialog.getInstance().setActivity(this);
        gameManager = AdDispatcher.getInstance();
        gameManager.initContext(this);
        getLifecycle().addObserver(gameManager);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 gets the grant analysis. Any other code is reported to Unity with
        // result 3 and returns early without calling super.
        if (requestCode == 1) {
            // Below Android M, request code 1 sends nothing to Unity and only reaches the super
            // call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean isInvalid = false;
                // Marks the request as failed if any permission was denied. For example, grants of
                // [GRANTED, DENIED] set isInvalid to true. An empty array, which a cancelled
                // request returns, leaves it false and reports result 0.
                for(int i=0;i<permissions.length;i++)
                {
                    if(grantResults[i]==PackageManager.PERMISSION_DENIED)
                    {
                        isInvalid = true;
                    }
                }
                // Result codes sent to Unity: 0 means every permission was granted; 1 means denied
                // and shouldShowRequestPermissionRationale returns false; 2 means denied and the
                // rationale may still be shown. Only permissions[0] is checked for the rationale,
                // even when another permission was the one denied.
                if(!isInvalid)
                {
                    //用户同意了权限
                    requestPermissionsCallUnity(requestCode,permissions,grantResults,0);
                }else if(!shouldShowRequestPermissionRationale(permissions[0])){//被拒绝且不再询问
                    requestPermissionsCallUnity(requestCode,permissions,grantResults,1);
                }
                else{
                    requestPermissionsCallUnity(requestCode,permissions,grantResults,2);
                }
            }

        } else {
            requestPermissionsCallUnity(requestCode,permissions,grantResults,3);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Builds a JSON message from the request code, the result code and an array with one object
     * per permission. Each object is made by joining fixed text around the permission name and its
     * grant state and then parsing that text. state must be at least as long as permissions. Any
     * exception, such as text that fails to parse, is printed and nothing is sent to Unity.
     */
    private void requestPermissionsCallUnity(int requestCode,String[] permissions,int[] state , int result)
    {
        try{
            JSONObject message = new JSONObject();
            JSONArray  permissionStates = new JSONArray();
            for(int i=0;i<permissions.length;i++)
            {
                JSONObject obj = new JSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 236)+permissions[i]+Base64DecryptUtils.decrypt(new byte[]{}, 45)+state[i]+Base64DecryptUtils.decrypt(new byte[]{}, 248));
                permissionStates.put(obj);
            }
            message.put(Base64DecryptUtils.decrypt(new byte[]{}, 35),requestCode);
            message.put(Base64DecryptUtils.decrypt(new byte[]{}, 78),result);
            message.put(HexDecryptUtils.decrypt(new byte[]{}, 107),permissionStates);
            Logger.d(TAG, HexDecryptUtils.decrypt(new byte[]{}, 247)+message.toString());
            // Delivers the serialized JSON to a fixed Unity GameObject and method; the game must
            // parse the same keys that were put above.
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 232), Base64DecryptUtils.decrypt(new byte[]{}, 183), message.toString());
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * While AdDispatcher reports keys as disabled, the key-up event is left unhandled and does not
     * reach the Unity player. onPause clears the flag and onResume restores it.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(!gameManager.getKeyEnable())
        {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event)
    {
        // Same gate as onKeyUp, so both halves of a key press are blocked together.
        if(!gameManager.getKeyEnable())
        {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Passed straight to the singleton on the caller's thread.
     */
    public void exposure(String adid ,String channel){
        AdDispatcher.getInstance().exposure(adid,channel);
    }

    //////////////////////////////unity层调用到native////////////////////////////

    //登录
    public void login(int timeout)
    {
        // The login result reaches Unity in two steps. The listener posts ResultWrapper code 0
        // with only the boolean result, dropping info. event(ResultWrapper) then calls
        // loginResultCallUnity on the main thread.
        AdDispatcher.getInstance().login(timeout, new AdDispatcher.ResultListener() {
            @Override
            public void onResult(boolean result, String info) {
                EventBus.getDefault().post(new ResultWrapper(0,result));
            }
        });
    }

    //应用退出
    public void applicationExit(){
        // Posted to the UI thread so AdDispatcher runs the exit flow there rather than on the
        // calling thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdDispatcher.getInstance().applicationExit();
            }
        });
    }

    //用户信息
    public void getUserInfo(int timeout)
    {
        // Posts code 1 with both result and info. event(ResultWrapper) sends codes 1 and 2 to the
        // same getUserInfoResultCallUnity.
        AdDispatcher.getInstance().getUserInfo(timeout, new AdDispatcher.ResultListener() {
            @Override
            public void onResult(boolean result, String info) {
                EventBus.getDefault().post(new ResultWrapper(1,result,info));
            }
        });

    }

    //登录并获取用户信息
    public void loginAndGetUserInfo(final int timeout)
    {
        // Same path as getUserInfo but posts code 2; event(ResultWrapper) does not tell the two
        // codes apart.
        AdDispatcher.getInstance().loginAndGetUserInfo(timeout, new AdDispatcher.ResultListener() {
            @Override
            public void onResult(boolean result, String info) {
                EventBus.getDefault().post(new ResultWrapper(2,result,info));
            }
        });
    }

    //支付
    public void orderPay(int timeout)
    {
        // Each orderPay overload hands its call to ThreadUtils.runOnUiThread, so the payment
        // starts on the UI thread. The anonymous Runnable captures the effectively final
        // parameters.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdDispatcher.getInstance().orderPay(timeout);
            }
        });

    }

    /**
     * Same as orderPay(timeout) with an explicit price.
     */
    public void orderPay(int timeout,int price)
    {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdDispatcher.getInstance().orderPay(timeout,price);
            }
        });

    }

    /**
     * Overload keyed by an item id plus a free-form extra string.
     */
    public void orderPay(int id, String extra)
    {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdDispatcher.getInstance().orderPay(id,extra);
            }
        });
    }

    public void orderPay(int id, int price, String extra)
    {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdDispatcher.getInstance().orderPay(id,price,extra);
            }
        });
    }

    /**
     * Overload taking price, count, icon id and pay code; orderPayWithType below takes the same
     * arguments but calls a separate AdDispatcher method.
     */
    public void orderPay(int price, int count, int iconId, String payCode)
    {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdDispatcher.getInstance().orderPay(price,count,iconId,payCode);
            }
        });
    }

    /**
     * Full order description passed through unchanged; the nine-argument overload below adds a
     * trailing extra string.
     */
    public void orderPay(int id, int price, String name, String desc, int count, String userData, String orderNo, String ext)
    {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdDispatcher.getInstance().orderPay(id,price,name,desc,count,userData,orderNo,ext);
            }
        });
    }

    public void orderPay(int id, int price, String name, String desc, int count, String userData, String orderNo, String ext, String extra)
    {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdDispatcher.getInstance().orderPay(id,price,name,desc,count,userData,orderNo,ext,extra);
            }
        });
    }

    /**
     * The map is captured as it is; changes made to it by the caller before the Runnable runs are
     * visible to AdDispatcher.
     */
    public void orderPay(HashMap<String,String> params)
    {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdDispatcher.getInstance().orderPay(params);
            }
        });
    }

    public void orderPay(int id, HashMap<String,String> params)
    {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdDispatcher.getInstance().orderPay(id,params);
            }
        });
    }

    /**
     * Posted to the UI thread like the orderPay overloads.
     */
    public void orderPayWithType(int price,int count,int iconId,String payCode)
    {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            AdDispatcher.getInstance().orderPayWithType(price,count,iconId,payCode);
            }
        });

    }

    /**
     * Runs on the caller's thread, unlike the payment calls above.
     */
    public void cashMoney(int strategy , String token , String accountId , float scale,int amt)
    {
        AdDispatcher.getInstance().cashMoney(strategy,token,accountId, scale,amt);
    }

    public boolean CDKeyIsSupport() {
        return AdDispatcher.getInstance().CDKeyIsSupport();
    }

    /**
     * Synchronous query answered by AdDispatcher for a config value and the current level.
     */
    public boolean isAdBeOpenInLevel(String value,int currLevel)
    {
        return AdDispatcher.getInstance().isAdBeOpenInLevel(value,currLevel);
    }

    //CDKEY兑奖
    public void useCDKey(String cdkey)
    {
        AdDispatcher.getInstance().useCDKey(cdkey);
    }

    /**
     * Reached through ResultWrapper code 20. The message is the boolean's text, a fixed separator
     * and info, in that order; it is logged and then sent to Unity.
     */
    public void onAdStart(boolean result, String info)
    {
        String jsonValue = Boolean.toString(result)+Base64DecryptUtils.decrypt(new byte[]{}, 143)+info;
        Log.e(HexDecryptUtils.decrypt(new byte[]{}, 47), Base64DecryptUtils.decrypt(new byte[]{}, 16)+jsonValue);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 39), HexDecryptUtils.decrypt(new byte[]{}, 44), jsonValue);

    }

    public String consumePayOrder(String key)
    {
        return AdDispatcher.getInstance().consumePayOrder(key);
    }

    public int getChargeStatus()
    {
        return AdDispatcher.getInstance().getChargeStatus();
    }

    /**
     * Copies the pending trade entries into an array for Unity. Each entry is tradeId, a separator
     * and the price, as added by PayResultCallUnity. An empty list gives an empty array.
     */
    public String[] GetLostTradeIdList()
    {
        String[] tradeIds = new String[tradeList.size()];
        for(int i=0;i<tradeList.size();i++)
        {
            Log.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 105)+tradeList.get(i));
            tradeIds[i] = tradeList.get(i);
        }
        return tradeIds;
    }

    //获取支付清单列表
    public int[] GetPayList()
    {
        // Unboxes the stored prices into a primitive array in insertion order.
        int[] amounts = new int[payList.size()];
        for(int i=0;i<payList.size();i++)
        {
            amounts[i] = payList.get(i);
        }
        return amounts;
    }

    public String[] GetLostTradeInfoList()
    {
        // Copies the tradeId/price/orderNo entries in insertion order; an empty list gives an
        // empty array.
        String[] tradeInfos = new String[tradeInfoList.size()];
        for(int i=0;i<tradeInfoList.size();i++)
        {
            tradeInfos[i] = tradeInfoList.get(i);
        }
        return tradeInfos;
    }

    //清除支付清单中的一项
    public void ClearPayList(int i)
    {
        // Removes only the first entry equal to the given price; the Integer is unboxed, so values
        // are compared, not references. For example, [6, 12, 6] with i = 6 becomes [12, 6].
        // remove(m) takes an int, so it removes by index.
        for(int m=0;m<payList.size();m++)
        {
            if(payList.get(m) == i)
            {
                payList.remove(m);
                break;
            }
        }

    }

    public void ClearTradeIdList(String orderNo)
    {
        for(int i=0;i<tradeList.size();i++)
        {
            // Substring match, so the argument can be any part of the tradeId/price text. An empty
            // string matches and removes the first entry. Only the first match is removed.
            if(tradeList.get(i).contains(orderNo))
            {
                tradeList.remove(i);
                break;
            }
        }

    }

    public void ClearTradeInfoList(String orderNo)
    {
        for(int i=0;i<tradeInfoList.size();i++)
        {
            // Entries here contain the order number, so passing it removes the first entry that
            // contains it. An empty string removes the first entry.
            if(tradeInfoList.get(i).contains(orderNo))
            {
                tradeInfoList.remove(i);
                break;
            }
        }

    }

    /**
     * This method and the fee and pay-type getters below are synchronous queries answered on the
     * caller's thread.
     */
    public String getLaunchOption()
    {
        return AdDispatcher.getInstance().getLaunchOption();
    }

    public boolean isBillingPointExist(String val)
    {
        return AdDispatcher.getInstance().isBillingPointExist(val);
    }

    public String getDefaultFeeInfo()
    {
        return AdDispatcher.getInstance().getDefaultFeeInfo();
    }

    public String getFeeInfoByType(int type)
    {
        return AdDispatcher.getInstance().getFeeInfoByType(type);
    }

    public String getFeeItemByTypeAndId(int price,int type)
    {
        return AdDispatcher.getInstance().getFeeItemByTypeAndId(price,type);
    }

    public String getDefaultFeeItem(int type)
    {
        return AdDispatcher.getInstance().getDefaultFeeItem(type);
    }

    public int  getDefaultPayType()
    {
        return AdDispatcher.getInstance().getDefaultPayType();
    }

    /**
     * Sets WeChat as the preferred pay method; setPayZfbFirst below sets the other preference.
     */
    public void setPayWxFirst(){
        AdDispatcher.getInstance().setPayWxFirst();
    }

    public void setPayZfbFirst(){
        AdDispatcher.getInstance().setPayZfbFirst();
    }

    //游戏系统
    public void gameSystemBind(String wxId,String wxNick,String gameId,String gameName,String phone,int bindFlag)
    {
        // Passed through unchanged on the caller's thread.
        AdDispatcher.getInstance().gameSystemBind(wxId,wxNick,gameId,gameName,phone,bindFlag);
    }

    public void gameSystemLogin(String wxId,String nickStr,String avatarUrl,String gameName,int sex,int age,int gradeId,int vipLevel,HashMap<String,String> ext,String distrName,String serverName,String roleId)
    {

        // Operation code 1001 is shared by login and register; this overload passes gameName in
        // the fifth argument slot.
        AdDispatcher.getInstance().gameSystemLogin(1001,wxId,nickStr,avatarUrl,gameName,sex,age,gradeId,vipLevel,ext,distrName,serverName,roleId);
    }

    public void gameSystemLogin(String wxId,String nickStr,String avatarUrl,int sex,int age,int gradeId,int vipLevel,HashMap<String,String> ext,String distrName,String serverName,String roleId)
    {
        // Uses the other argument layout: an empty string takes the second slot and wxId, nickStr
        // and avatarUrl shift right by one, with no gameName. This overload and the next differ
        // only in whether ext is a map or a string.
        AdDispatcher.getInstance().gameSystemLogin(1001,"",wxId,nickStr,avatarUrl,sex,age,gradeId,vipLevel,ext,distrName,serverName,roleId);
    }

    public void gameSystemLogin(String wxId,String nickStr,String avatarUrl,int sex,int age,int gradeId,int vipLevel,String ext,String distrName,String serverName,String roleId)
    {
        AdDispatcher.getInstance().gameSystemLogin(1001,"",wxId,nickStr,avatarUrl,sex,age,gradeId,vipLevel,ext,distrName,serverName,roleId);
    }


    public void gameSystemQuery(String wxId,String nickStr,String avatarUrl,String gameName,int sex,int age,int gradeId,int vipLevel,HashMap<String,String> ext,String distrName,String serverName,String roleId)
    {
        // Query overloads send operation code 1002 through the same gameSystemLogin method as
        // login.
        AdDispatcher.getInstance().gameSystemLogin(1002,wxId,nickStr,avatarUrl,gameName,sex,age,gradeId,vipLevel,ext,distrName,serverName,roleId);
    }

    public void gameSystemQuery(String wxId,String nickStr,String avatarUrl,String gameName,int sex,int age,int gradeId,int vipLevel,String ext,String distrName,String serverName,String roleId)
    {
        AdDispatcher.getInstance().gameSystemLogin(1002,wxId,nickStr,avatarUrl,gameName,sex,age,gradeId,vipLevel,ext,distrName,serverName,roleId);
    }

    public void gameSystemQuery(String wxId)
    {
        // Query with only wxId; the other fields are empty strings or zero, and ext is "", which
        // selects the String-ext overload.
        AdDispatcher.getInstance().gameSystemLogin(1002,wxId,"","","",0,0,0,0,"","","","");
    }

    public void gameSystemRegister(String wxId,String nickStr,String avatarUrl,int sex,int age,int gradeId,int vipLevel,HashMap<String,String> ext,String distrName,String serverName,String roleId)
    {
        // Register is the same call as the map-ext login overload at 509, code 1001 included.
        AdDispatcher.getInstance().gameSystemLogin(1001,"",wxId,nickStr,avatarUrl,sex,age,gradeId,vipLevel,ext,distrName,serverName,roleId);
    }


    public void gameSystemReport(String account,int dataType ,int gradeId,int value, HashMap<String,String> ext,String distrName,String serverName )
    {
        // Reports use operation code 2001; the String-ext overload below sends the same code.
        AdDispatcher.getInstance().gameSystemReport(2001,account,dataType,gradeId,value,ext,distrName,serverName);
    }

    public void gameSystemReport(String account,int dataType ,int gradeId,int value, String ext,String distrName,String serverName )
    {
        AdDispatcher.getInstance().gameSystemReport(2001,account,dataType,gradeId,value,ext,distrName,serverName);
    }

    /**
     * Synchronous call on the caller's thread.
     */
    public void replenishmentPayOrder()
    {
        AdDispatcher.getInstance().replenishmentPayOrder();
    }

    public String getIp()
    {
        return AdDispatcher.getInstance().getIp();
    }

    public String getImei()
    {
        return AdDispatcher.getInstance().getImei();
    }

    public void closeAd(String tarId){
        // This method and the open* helpers below are posted to the UI thread because they show or
        // remove views or dialogs through AdDispatcher.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                    AdDispatcher.getInstance().closeAd(tarId);
            }
        });
    }

    public void closeAccount(){
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdDispatcher.getInstance().closeAccount();
            }
        });
    }

    public void openAppraise(){
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                    AdDispatcher.getInstance().openAppraise();
            }
        });
    }

    public void openUserAgreement(){
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                    AdDispatcher.getInstance().openUserAgreement();
            }
        });
    }

    public void openUserAgreementByWeb(){
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                    AdDispatcher.getInstance().openUserAgreementByWeb();
            }
        });
    }

    public void openUserAgreementNoCompany()
    {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                    AdDispatcher.getInstance().openUserAgreementNoCompany();
            }
        });

    }

    public void openMoreGame(){
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                    AdDispatcher.getInstance().openMoreGame();
            }
        });
    }

    public void openRank(){
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                    AdDispatcher.getInstance().openRank();
            }
        });
    }

    public void openPrivacyPolicy(){
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                    AdDispatcher.getInstance().openPrivacyPolicy();
            }
        });
    }

    /**
     * Posted to the UI thread so AdDispatcher can show the toast from there.
     */
    public void showToast(String msg){
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                    AdDispatcher.getInstance().showToast(msg);
            }
        });

    }

    public void share(HashMap<String,String> hmap){
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                    // Posts the map to the UI thread as given; the String overload below builds
                    // the map from JSON first.
                    AdDispatcher.getInstance().share(hmap);
            }
        });
    }

    public void share(String jsonData){
        // Flattens a JSON object into a String map, reading each top-level value with getString;
        // Android's org.json turns numbers and nested objects into their text. Malformed JSON
        // prints a stack trace and nothing is shared.
        try {
            JSONObject object = new JSONObject(jsonData);
            Iterator<String> iterator = object.keys();
            HashMap<String,String> hmap = new HashMap<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                hmap.put(key, object.getString(key));
            }
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdDispatcher.getInstance().share(hmap);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setKeyEnable(boolean val){
        // A delay of 0 applies the change at once; onResume passes 600 ms when it restores the
        // flag.
        AdDispatcher.getInstance().setKeyEnable(val, 0L);
    }

    public void openMarket(String packageName) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                    AdDispatcher.getInstance().openMarket(packageName);
            }
        });
    }

    /**
     * Market open with a URL passed along with the package name.
     */
    public void openMarketPlus(String packageName, String url) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                    AdDispatcher.getInstance().openMarketPlus(packageName, url);
            }
        });
    }

    public void openUrl(String url){
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                    AdDispatcher.getInstance().openUrl(url);
            }
        });
    }

    public void openInnerUrl(String url){
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdDispatcher.getInstance().openInnerUrl(url);
            }
        });
    }

    /**
     * Opens a web page with a title inside a dialog, posted to the UI thread.
     */
    public void openDialogWeb(String url, String title){
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdDispatcher.getInstance().openDialogWeb(url, title);
            }
        });
    }

    public void openMiniProgram(String appId, String path){
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdDispatcher.getInstance().openMiniProgram(appId, path);
            }
        });
    }

    public void openExitGame(){
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdDispatcher.getInstance().openExitGame();
            }
        });
    }

    public void openAd(String posId){
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdDispatcher.getInstance().openAd(posId);
            }
        });
    }

    /**
     * Ad overload with an explicit position and size in the units the caller supplies.
     */
    public void openAd(String posId, int x, int y, int width, int height){
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdDispatcher.getInstance().openAd(posId, x, y, width, height);
            }
        });
    }

    /**
     * The reserved argument is accepted but not passed on; only posId, style, width and height
     * reach openYsAd.
     */
    public void openYsAd(String posId, int style, int reserved, int width, int height){
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdDispatcher.getInstance().openYsAd(posId, style, width, height);
            }
        });
    }

    /**
     * Having a maxSize argument sends this overload to openYsAdLimitSize instead of openYsAd.
     */
    public void openYsAd(String posId, int left, int top, int width, int height, int maxSize){
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdDispatcher.getInstance().openYsAdLimitSize(posId, left, top, width, height, maxSize);
            }
        });
    }

    /**
     * Synchronous check; does not go through the UI thread.
     */
    public boolean isAdReady(String posId)
    {
        return AdDispatcher.getInstance().isAdReady(posId);
    }

    public boolean isAdTypeExist(String type)
    {
        return AdDispatcher.getInstance().isAdTypeExist(type);
    }

    /**
     * Returns nothing here; any answer arrives later through AdDispatcher.
     */
    public void getVerForNet()
    {
        AdDispatcher.getInstance().getVerForNet();
    }

    /**
     * openAutoPos and closeAutoPos run on the caller's thread, unlike openAd.
     */
    public void openAutoPos(String posid) {
        AdDispatcher.getInstance().openAutoPos(posid);
    }

    public void closeAutoPos(String posid) {
        AdDispatcher.getInstance().closeAutoPos(posid);
    }

    /**
     * This method and the config getters below return AdDispatcher's values directly without
     * caching.
     */
    public String getConfigValue(String value)
    {
        return AdDispatcher.getInstance().getConfigValue(value);
    }

    public String getAutoNodeInfo() {
        return AdDispatcher.getInstance().getAutoNodeInfo();
    }

    public String getConfigVigameValue(String value)
    {
        return AdDispatcher.getInstance().getConfigVigameValue(value);
    }

    public boolean getAuditSwitch()
    {
        return AdDispatcher.getInstance().getAuditSwitch();
    }

    public boolean isPatch(){
        return AdDispatcher.getInstance().isPatch();
    }

    public int getNetState()
    {
        return AdDispatcher.getInstance().getNetState();
    }

    public int getCurBatteryLev()
    {
        return AdDispatcher.getInstance().getCurBatteryLev();
    }

    public String getAppKey()
    {
        return AdDispatcher.getInstance().getAppKey();
    }

    public String getAppid()
    {
        return AdDispatcher.getInstance().getAppid();
    }

    public String getPrjid()
    {
        return AdDispatcher.getInstance().getPrjid();
    }

    public boolean getKeyEnable()
    {
        return AdDispatcher.getInstance().getKeyEnable();
    }

    /**
     * The integral, order, product and coupon methods from here on are called on the caller's
     * thread; any answers come back later through other callbacks.
     */
    public void openNewIntegralActivity(String userId)
    {
        AdDispatcher.getInstance().openNewIntegralActivity(userId);
    }

    public void openNewIntegralActivityV3(String userId)
    {
        AdDispatcher.getInstance().openNewIntegralActivityV3(userId);
    }

    public void openIntegralActivity()
    {
        AdDispatcher.getInstance().openIntegralActivity();
    }

    public void getIntegralData()
    {
        AdDispatcher.getInstance().getIntegralData();
    }

    public void reportIntegral(String userId)
    {
        AdDispatcher.getInstance().reportIntegral(userId);
    }

    public void getReportUserData()
    {
        AdDispatcher.getInstance().getReportUserData();
    }

    public void reportUserData(String value)
    {
        AdDispatcher.getInstance().reportUserData(value);
    }

    public void updateOrderState(String orderId)
    {
        AdDispatcher.getInstance().updateOrderState(orderId);
    }

    public void updateOrderStateV3(String orderId) {
        AdDispatcher.getInstance().updateOrderStateV3(orderId);
    }

    public void getOrderData(String orderId){
        AdDispatcher.getInstance().getOrderData(orderId);
    }

    public void getOrderDataV3(String orderId)
    {
        AdDispatcher.getInstance().getOrderDataV3(orderId);
    }

    public void getLostOrderData()
    {
        AdDispatcher.getInstance().getLostOrderData();
    }

    public void getLostOrderDataV3() {
        AdDispatcher.getInstance().getLostOrderDataV3();
    }

    public void getProdouctData()
    {
        AdDispatcher.getInstance().getProdouctData();
    }

    public void getProdouctDataV3()
    {
        AdDispatcher.getInstance().getProdouctDataV3();
    }

    public void getDhmInfo(String cdkey)
    {
        AdDispatcher.getInstance().getDhmInfo(cdkey);
    }

    public void getHbGroupMsg(int appId, String cdkey)
    {
        AdDispatcher.getInstance().getHbGroupMsg(appId,cdkey);
    }

    public void getBlackConfig(String cdkey)
    {
        AdDispatcher.getInstance().getBlackConfig(cdkey);
    }

    public void getMailConfig(String value)
    {
        AdDispatcher.getInstance().getMailConfig(value);
    }

    public String getChannel()
    {
        return AdDispatcher.getInstance().getChannel();
    }

    public String getDnid()
    {
        return AdDispatcher.getInstance().getDnid();
    }

    public String getOpenGLVersion()
    {
        return AdDispatcher.getInstance().getOpenGLVersion();
    }

    public boolean redeemEnable() {
       return AdDispatcher.getInstance().redeemEnable();
    }

    public String wordFilter(String value)
    {
        return AdDispatcher.getInstance().wordFilter(value);
    }

    public void wordFilterUpdate()
    {
        AdDispatcher.getInstance().wordFilterUpdate();
    }

    public void getSurveyWinConfig()
    {
        AdDispatcher.getInstance().getSurveyWinConfig();
    }

    public int getSurveyResState()
    {
        return AdDispatcher.getInstance().getSurveyResState();
    }

    public void openSurveyH5(String value)
    {
        AdDispatcher.getInstance().openSurveyH5(value);
    }

    public void getSurveyVerForNet()
    {
        AdDispatcher.getInstance().getSurveyVerForNet();
    }

    public void pullLaunchAppList(String value)
    {
        AdDispatcher.getInstance().pullLaunchAppList(value);
    }

    /**
     * The three openFeedback overloads differ only in how many strings they pass; all are posted
     * to the UI thread.
     */
    public void openFeedback()
    {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdDispatcher.getInstance().openFeedback();
            }
        });
    }

    public void openFeedback(String value)
    {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdDispatcher.getInstance().openFeedback(value);
            }
        });
    }

    public void openFeedback(String value, String extra)
    {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdDispatcher.getInstance().openFeedback(value, extra);
            }
        });
    }

    public String getSignature()
    {
        return AdDispatcher.getInstance().getSignature();
    }

    /**
     * Double amounts passed through as they are.
     */
    public void TJPay(double iPayTotal,double iCurrencyAmount,int payChannel)
    {
        AdDispatcher.getInstance().TJPay(iPayTotal,iCurrencyAmount,payChannel);
    }

    public void TJPay(String iPayTotal,String iCurrencyAmount,int payChannel)
    {
        // Parses both amounts with Double.parseDouble, so "6.00" becomes 6.0. Text that is not a
        // number throws NumberFormatException and null throws NullPointerException, both to the
        // caller.
        AdDispatcher.getInstance().TJPay(Double.parseDouble(iPayTotal),Double.parseDouble(iCurrencyAmount),payChannel);
    }

    public void TJPayCharge(String msg, int price, int count)
    {
        // Reports a charge result with AdDispatcher's current default pay type added as the second
        // argument.
        AdDispatcher.getInstance().reportPayResult(msg, AdDispatcher.getInstance().getDefaultPayType(), price, count);
    }


    /**
     * Level events are posted to the UI thread, unlike the other TJ* reporting calls.
     */
    public void startLevel(String value)
    {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdDispatcher.getInstance().startLevel(value);
            }
        });
    }

    public void finishLevel(String value,String esc)
    {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdDispatcher.getInstance().finishLevel(value,esc);
            }
        });
    }

    public void failLevel(String value,String esc)
    {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdDispatcher.getInstance().failLevel(value,esc);
            }
        });
    }

    /**
     * Game-coin bonus; the four-argument TJBonus below reports an item bonus.
     */
    public void TJBonus(double badge,int type)
    {
        AdDispatcher.getInstance().bonus(badge,type);
    }

    public void TJBuy(String item,int amount,double gamecoin)
    {
        AdDispatcher.getInstance().buy(item,amount,gamecoin);
    }

    public void TJUse(String item,int amount,double gamecoin)
    {
        AdDispatcher.getInstance().use(item,amount,gamecoin);
    }

    public void TJEventValue(String caption, HashMap<String,String> map,int value)
    {
        AdDispatcher.getInstance().TJEventValue(caption,map,value);
    }

    /**
     * Parses a flat JSON object into a map and reports it. Empty or null jsonData does nothing,
     * entries with empty keys are skipped, and any parse or report exception is printed. For
     * example, {"lv":"3"} with value 10 calls TJEventValue(caption, {lv=3}, 10), while value -1
     * sends the same map as TJCustomEvent.
     */
    public void TJEventValue(String caption, String jsonData, int value)
    {
        try {
            if (!TextUtils.isEmpty(jsonData)) {
                HashMap<String,String> map = new HashMap<>();
                JSONObject object = new JSONObject(jsonData);
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    String val = object.getString(key);
                    if (!TextUtils.isEmpty(key)) {
                        map.put(key, val);
                    }
                }
                //value为-1时按自定义事件上报
                if (value == -1) {
                    AdDispatcher.getInstance().TJCustomEvent(caption, map);
                } else {
                    AdDispatcher.getInstance().TJEventValue(caption, map, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void TJChargeResult(String msg)
    {
        AdDispatcher.getInstance().TJChargeResult(msg);
    }

    public void TJBonus(String item, int amount, double price, int source) {
        AdDispatcher.getInstance().bonus(item,amount,price,source);
    }

    /**
     * The three TJCustomEvent overloads take no payload, one value string, or a map.
     */
    public void TJCustomEvent(String s) {
        AdDispatcher.getInstance().TJCustomEvent(s);
    }

    public void TJCustomEvent(String s, String value) {
        AdDispatcher.getInstance().TJCustomEvent(s, value);
    }

    public void TJCustomEvent(String s, HashMap<String,String> map) {
        AdDispatcher.getInstance().TJCustomEvent(s, map);
    }

    public void TJProfileSignIn(String ID,String provider)
    {
        AdDispatcher.getInstance().profileSignIn(ID,provider);
    }

    public void TJProfileSignOff()
    {
        AdDispatcher.getInstance().profileSignOff();
    }

    public void TJPayAndBuy(double cash,String item,int amount,double price,int source)
    {
        AdDispatcher.getInstance().TJPayAndBuy(cash,item,amount,price,source);
    }

    public void TJPayAndBuy(String cash,String item,int amount,String price,int source)
    {
        // String amounts are parsed with Double.parseDouble, which throws on text that is not a
        // number, as in TJPay(String, String, int).
        AdDispatcher.getInstance().TJPayAndBuy(Double.parseDouble(cash),item,amount,Double.parseDouble(price),source);
    }

    /**
     * Passed through unchanged.
     */
    public void initGameConfig( int commonType)
    {
        AdDispatcher.getInstance().initGameConfig(commonType);
    }

    public void reportUserGameInfo(String imei, String channelId, int level,String fromType, String nickname, String money, int ranklevel, int godlevel, String account) {
        AdDispatcher.getInstance().reportUserGameInfo(imei, channelId, level, fromType,nickname,money,ranklevel,godlevel,account);
    }

    public void getGameNoticeConfig(){
        AdDispatcher.getInstance().getGameNoticeConfig();
    }

    public void getLoginNoticeConfig(){
        AdDispatcher.getInstance().getLoginNoticeConfig();
    }

    public void getQuestionWinConfig()
    {
        AdDispatcher.getInstance().getQuestionWinConfig();
    }

    public void openQuestionnaire(String questionnaireType){
        AdDispatcher.getInstance().openQuestionnaire(questionnaireType);
    }

    public String getVerName(){
        return AdDispatcher.getInstance().getVerName();
    }

    public String getUpdateInfo(){
        return AdDispatcher.getInstance().getUpdateInfo();
    }

    public String getWifiSSID(){
        return AdDispatcher.getInstance().getWifiSSID();
    }

    /**
     * Asks AdDispatcher to request permissions; the grant result reaches Unity through
     * onRequestPermissionsResult.
     */
    public void requestPermissions(String permissionStr){
        AdDispatcher.getInstance().requestPermissions(permissionStr);
    }

    public boolean grantedPermission(String permissionStr){
        return AdDispatcher.getInstance().grantedPermission(permissionStr);
    }

    public String getImsi()
    {
        return AdDispatcher.getInstance().getImsi();
    }

    public String getAppName()
    {
        return AdDispatcher.getInstance().getAppName();
    }

    public String getAssetsFileData(String fileName)
    {
        return AdDispatcher.getInstance().getAssetsFileData(fileName);
    }

    public String getAndroidId()
    {
        return AdDispatcher.getInstance().getAndroidId();
    }

    /**
     * shockPhone uses AdDispatcher's default duration; shockPhoneTime passes the caller's
     * duration.
     */
    public void shockPhone()
    {
        AdDispatcher.getInstance().shockPhone();
    }

    public void shockPhoneTime(long time)
    {
        AdDispatcher.getInstance().shockPhoneTime(time);
    }

    public void showMsgAD(String posId,String orderNo){
        AdDispatcher.getInstance().showMsgAD(posId,orderNo);
    }

    public void showPayFailDialog(){
        AdDispatcher.getInstance().showPayFailDialog();
    }

    /**
     * Reached through ResultWrapper code 28. Joining with "" turns a null account into the text
     * "null".
     */
    public void accountLevelUnity(String account){
        Logger.i(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 246)+account);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 61), HexDecryptUtils.decrypt(new byte[]{}, 15), ""+account);
    }

    /**
     * Reached through code 27; sends "true" or "false" as text.
     */
    public void questionnaireUnity(boolean isFinish){
        Logger.i(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 111)+isFinish);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 77), Base64DecryptUtils.decrypt(new byte[]{}, 235), ""+isFinish);
    }

    public void getAccountLevel()
    {
        AdDispatcher.getInstance().getAccountLevel();
    }

    public String getRedPacketSwitch()
    {
        return AdDispatcher.getInstance().getRedPacketSwitch();
    }

    public void inviteLogin()
    {
        AdDispatcher.getInstance().inviteLogin();
    }

    public void inviteVisit()
    {
        AdDispatcher.getInstance().inviteVisit();
    }

    public void inviteShare()
    {
        AdDispatcher.getInstance().inviteShare();
    }

    /**
     * Invite methods pass straight through on the caller's thread.
     */
    public void inviteWithDraw(int openid, float account)
    {
        AdDispatcher.getInstance().inviteWithDraw(openid,account);
    }

    public void inviteBindWX(String openidType, String unionid, String userId, String sourcePart)
    {
        AdDispatcher.getInstance().inviteBindWX(openidType,unionid,userId,sourcePart);
    }

    public void inviteGetRankInfo(){
        AdDispatcher.getInstance().inviteGetRankInfo();
    }

    public void inviteADReport(int status)
    {
        AdDispatcher.getInstance().inviteADReport(status);
    }

    public void invitePassReport(int level)
    {
        AdDispatcher.getInstance().invitePassReport(level);
    }

    /**
     * The netCash methods pass straight through on the caller's thread; their results come back as
     * ResultWrapper code 7 through requestNetCashInfoCallUnity.
     */
    public void netCashWithDrawCoins(String userId,int active, float account)
    {
        AdDispatcher.getInstance().netCashWithDrawCoins(userId,active,account);
    }

    public void netCashEnterWallet()
    {
        AdDispatcher.getInstance().netCashEnterWallet();
    }

    public void netCashBindWX(String openidType, String unionid, String userId, String sourcePart)
    {
        AdDispatcher.getInstance().netCashBindWX(openidType,unionid,userId,sourcePart);
    }

    public void netCashBindAL(String userId)
    {
        AdDispatcher.getInstance().netCashBindAL(userId);
    }

    public void netCashWXLogin(String openidType, String unionid, String userId, String sourcePart)
    {
        AdDispatcher.getInstance().netCashWXLogin(openidType,unionid,userId,sourcePart);
    }

    public void netCashLogin()
    {
        AdDispatcher.getInstance().netCashLogin();
    }

    public void netCashGetCoins()
    {
        AdDispatcher.getInstance().netCashGetCoins();
    }

    public void netCashAwardCoins(int coins)
    {
        AdDispatcher.getInstance().netCashAwardCoins(coins);
    }

    public void netCashQuickAward(int type, String userId, int amount)
    {
        AdDispatcher.getInstance().netCashQuickAward(type,userId,amount);
    }

    public void netCashGetPiggly()
    {
        AdDispatcher.getInstance().netCashGetPiggly();
    }

    public void netCashGetPigglyInfo()
    {
        AdDispatcher.getInstance().netCashGetPigglyInfo();
    }

    public void netCashGetUserInfo(String userId,String reqId)
    {
        AdDispatcher.getInstance().netCashGetUserInfo(userId,reqId);
    }

    public void netCashGetWithDrawConfig()
    {
        AdDispatcher.getInstance().netCashGetWithDrawConfig();
    }

    public void netCashCustomWithDraw(String userId, float account)
    {
        AdDispatcher.getInstance().netCashCustomWithDraw(userId,account);
    }

    public void netCashGetNewWithDraw(String userId, String reqId, float account)
    {
        AdDispatcher.getInstance().netCashGetNewWithDraw(userId,reqId,account);
    }

    public void netCashGetRequireWithDraw(String userId, String reqId, int account)
    {
        AdDispatcher.getInstance().netCashGetRequireWithDraw(userId,reqId,account);
    }

    /**
     * The int and float overloads of netCashGetRequireWithDraw are told apart only by the type of
     * account.
     */
    public void netCashGetRequireWithDraw(String userId, String reqId, float account)
    {
        AdDispatcher.getInstance().netCashGetRequireWithDraw(userId,reqId,account);
    }

    public void netCashGetRecordRequire(String userId)
    {
        AdDispatcher.getInstance().netCashGetRecordRequire(userId);
    }

    public void netCashLimitWithdraw(int active, float account)
    {
        // Overload without a user id; it passes a fixed string in the user id position.
        AdDispatcher.getInstance().netCashLimitWithdraw(HexDecryptUtils.decrypt(new byte[]{}, 91),active,account);
    }

    public void netCashLimitWithdraw(String userId, int active, float account)
    {
        AdDispatcher.getInstance().netCashLimitWithdraw(userId,active,account);
    }

    public void netCashWithdraw(int active, float account)
    {
        // Same pattern as netCashLimitWithdraw: a fixed string takes the user id slot.
        AdDispatcher.getInstance().netCashWithdraw(HexDecryptUtils.decrypt(new byte[]{}, 236),active,account);
    }

    public void netCashWithdraw(String userId, int active, float account)
    {
        AdDispatcher.getInstance().netCashWithdraw(userId,active,account);
    }

    /**
     * Parameters are final so the Runnable can capture them; the call runs on the UI thread.
     */
    public void notifyNotification(final int delayMin, final String icon, final long tarId, final int bclearnoti, final HashMap<String,String> hmap){
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdDispatcher.getInstance().notifyNotification(delayMin,icon,tarId,bclearnoti, hmap);
            }
        });
    }

    /**
     * Rank data is posted to the UI thread with all five values captured.
     */
    public void sumbitRankData(final String rankKey, final int score, final int level, final int rank, final int extra){
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdDispatcher.getInstance().sumbitRankData(rankKey,score,level,rank,extra);
            }
        });
    }

    public void showYXDebugDialog()
    {
        // Shows the dialog that init() gave this activity; calling it before onCreate leaves
        // ConfigDialog without an activity.
        ConfigDialog.getInstance().show();
    }

    public String nativeGetConfigString(){
        return AdDispatcher.getInstance().nativeGetConfigString();
    }

    public boolean isPayReady(){
        return AdDispatcher.getInstance().isPayReady();
    }

    /**
     * Item-code overload, posted to the UI thread like the other orderPay overloads.
     */
    public void orderPay(String itemCode){
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdDispatcher.getInstance().orderPay(itemCode);
            }
        });
    }

    public String getNativeData(String key) { return AdDispatcher.getInstance().getNativeData(key); }

    public String getOaid(){  return  AdDispatcher.getInstance().getOaid(); }

    public int getQuestionResState(){
        return AdDispatcher.getInstance().getQuestionResState();
    }

    public boolean getConsumeOrderSwitch(){
        return AdDispatcher.getInstance().getConsumeOrderSwitch();
    }

    public String getHostUrl(String type,String key)
    {
        return AdDispatcher.getInstance().getHostUrl(type,key);
    }

    public void setConsumeOrderSwitch(boolean val){
        AdDispatcher.getInstance().setConsumeOrderSwitch(val);
    }

    /**
     * The pvp methods pass straight through; results come back as ResultWrapper code 15 through
     * requestPvpInfoCallUnity.
     */
    public void pvpLogin(String userId, String openid, String sourcePart)
    {
        AdDispatcher.getInstance().pvpLogin(userId,openid,sourcePart);
    }

    public void pvpWithDraw(String account)
    {
        AdDispatcher.getInstance().pvpWithDraw(account);
    }

    public void pvpWithDrawList(int page,int size)
    {
        AdDispatcher.getInstance().pvpWithDrawList(page,size);
    }

    public void pvpGameStart(String userId)
    {
        AdDispatcher.getInstance().pvpGameStart(userId);
    }

    public void pvpAdReport(int type)
    {
        AdDispatcher.getInstance().pvpAdReport(type);
    }

    public void pvpReceiveAward(String receiveId)
    {
        AdDispatcher.getInstance().pvpReceiveAward(receiveId);
    }

    public void pvpBindWX(String openid, String userId, String sourcePart)
    {
        AdDispatcher.getInstance().pvpBindWX(openid,userId,sourcePart);
    }

    public void pvpTicketReport(int type,int num)
    {
        AdDispatcher.getInstance().pvpTicketReport(type,num);
    }

    public int getGiftCtrlFlagUse(int type)
    {
        return AdDispatcher.getInstance().getGiftCtrlFlagUse(type);
    }

    public int getButtonType(int type)
    {
        return AdDispatcher.getInstance().getButtonType(type);
    }

    /**
     * Also called from onCreate when the config asks to hide the update window.
     */
    public void hideUpdateWin(){
        AdDispatcher.getInstance().hideUpdateWin();
    }

    public boolean identityCardVerification(String idCardStr)
    {
        return AdDispatcher.getInstance().identityCardVerification(idCardStr);
    }

    public int getVideoLimitOpenNum(){
        return AdDispatcher.getInstance().getVideoLimitOpenNum();
    }

    /**
     * The setters in this group hand their string to AdDispatcher without checking it.
     */
    public void setAccountId(String accId)
    {
        AdDispatcher.getInstance().setAccountId(accId);
    }

    public void setTjParameter(String parm){
        AdDispatcher.getInstance().setTjParameter(parm);
    }

    public void setALiYunUpData(String parm){
        AdDispatcher.getInstance().setALiYunUpData(parm);
    }

    public void setTrackArtifact(String parm){
        AdDispatcher.getInstance().setTrackArtifact(parm);
    }

    public String getCLsn(){
        return AdDispatcher.getInstance().getCLsn();
    }

    public String getLsn(){
        return AdDispatcher.getInstance().getLsn();
    }

    public String getBuyUserId()
    {
        return AdDispatcher.getInstance().getBuyUserId();
    }

    public String getBuyChannel()
    {
        return AdDispatcher.getInstance().getBuyChannel();
    }

    public int getMarketType()
    {
        return AdDispatcher.getInstance().getMarketType();
    }

    /**
     * Reached through ResultWrapper code 24. state starts at 1 and stateCon at 0. If the JSON has
     * the state key, state is read. If state is 0 and an extra field exists, that field is decoded
     * with StringCodec, parsed as JSON, and stateCon is read from it. Every path sends state,
     * result and stateCon joined by separators.
     */
    public void authCertifyCallUnity(String result){
        Logger.i(TAG,result);
        if(!TextUtils.isEmpty(result)){
            int stateCon = 0;
            int state = 1;
            boolean parsed;
            try{
                try
                {
                    // A JSONException anywhere in here, including getInt on a value that is not a
                    // number, keeps whatever state was read so far. For example, state 0 followed
                    // by an unparsable extra field sends state 0 with stateCon 0.
                    JSONObject jsdata = new JSONObject(result);
                    if(jsdata.has(HexDecryptUtils.decrypt(new byte[]{}, 90)))
                    {
                        state =  jsdata.getInt(HexDecryptUtils.decrypt(new byte[]{}, 204));
                        if(state == 0 && jsdata.has(Base64DecryptUtils.decrypt(new byte[]{}, 138)))
                        {
                            String ext = StringCodec.decodeString(jsdata.getString(HexDecryptUtils.decrypt(new byte[]{}, 32)));
                            JSONObject extObj  = new JSONObject(ext);
                            if(extObj.has(HexDecryptUtils.decrypt(new byte[]{}, 38)))
                            {
                                stateCon =  extObj.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 64));
                            }
                        }
                    }
                    parsed = true;
                }
                catch (JSONException e)
                {
                    Logger.i(TAG, HexDecryptUtils.decrypt(new byte[]{121, -41, 73, -84, 60, -79, 89, -9, 83, -69, 20, -107, 112, -44, 101, -115, 57, -100, 115, -49, 67, -91, 48, -128, 102, -21, 69, -83, 10, -87, 79, -47, 65, -92, 24, -102, 127, -57, 127, -112, 44, -83}, 156));
                    parsed = false;
                }
            }catch (Throwable e){
                UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 110), Base64DecryptUtils.decrypt(new byte[]{}, 23), state+HexDecryptUtils.decrypt(new byte[]{}, 166)+result+HexDecryptUtils.decrypt(new byte[]{}, 5)+"0");
                throw e;
            }
            if(parsed){
                UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 224), Base64DecryptUtils.decrypt(new byte[]{}, 207), state+Base64DecryptUtils.decrypt(new byte[]{}, 28)+result+Base64DecryptUtils.decrypt(new byte[]{}, 227)+stateCon);
            }else{
                UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 213), HexDecryptUtils.decrypt(new byte[]{}, 194), state+Base64DecryptUtils.decrypt(new byte[]{}, 246)+result+Base64DecryptUtils.decrypt(new byte[]{}, 166)+stateCon);
            }
        }else{
            // An empty or null result sends the result wrapped in fixed text with no state value.
            UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 55), HexDecryptUtils.decrypt(new byte[]{}, 89), HexDecryptUtils.decrypt(new byte[]{}, 51)+result+Base64DecryptUtils.decrypt(new byte[]{}, 44));
        }
    }

    public int authState()
    {
        return AdDispatcher.getInstance().authState();
    }

    public void onPageStart(final String pageName)
    {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdDispatcher.getInstance().onPageStart(pageName);
            }
        });

    }

    public void onPageEnd(final String pageName)
    {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdDispatcher.getInstance().onPageEnd(pageName);
            }
        });
    }

    public void reportBalance(int balance, int inAppCurrency)
    {
        AdDispatcher.getInstance().reportBalance(balance,inAppCurrency);
    }

    public void reportAbTestAction(String name)
    {
        AdDispatcher.getInstance().reportAbTestAction(name);
    }

    public int getMusicVolume(){
        return AdDispatcher.getInstance().getMusicVolume();
    }

    public int openDeepLink(String url)
    {
        return AdDispatcher.getInstance().openDeepLink(url);
    }

    /**
     * Declares the reflection exceptions that AdDispatcher's safe-rect lookup can throw;
     * checkHasCutout below does the same.
     */
    public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException { return AdDispatcher.getInstance().getScreenSafeRect(); }

    public long getElapsedRealtime() { return AdDispatcher.getInstance().getElapsedRealtime(); }

    public void certification(String name ,String idCard) { AdDispatcher.getInstance().certification(name,idCard);}

    public int getIsHarmonyOs() { return AdDispatcher.getInstance().getIsHarmonyOs(); }

    public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException { return AdDispatcher.getInstance().checkHasCutout(); }

    /**
     * Reads an asset file whose name is a fixed constant and opens its contents as a deep link,
     * returning AdDispatcher's status code.
     */
    public int openZfbDp() {
        String strZfb = getAssetsFileData(HexDecryptUtils.decrypt(new byte[]{}, 170));
        return AdDispatcher.getInstance().openDeepLink(strZfb);
    }

    public String getCustomSwitch(String key)
    {
        return AdDispatcher.getInstance().getCustomSwitch(key);
    }

    public String getSubChannel()
    {
        return AdDispatcher.getInstance().getSubChannel();
    }

    /**
     * Uses the cached field rather than getInstance(), so it needs init() to have run.
     */
    public boolean isExistModule(String key){
        return gameManager.isExistModule(key);
    }

    public boolean isSupportExit()
    {
        return AdDispatcher.getInstance().isSupportExit();
    }

    public void openAuth() { AdDispatcher.getInstance().openAuth(); }

    public void openClientCenter(String type, String param, boolean flag)
    {
        AdDispatcher.getInstance().openClientCenter(type,param,flag);
    }

    public void openDB()
    {
        AdDispatcher.getInstance().openDB();
    }

    public void OpenWebGLGame(String url)
    {
        AdDispatcher.getInstance().OpenWebGLGame(url);
    }

    public void downloadApp(String url)
    {
        AdDispatcher.getInstance().downloadApp(url);
    }

    /**
     * Logging passthrough; the tag and message go to AdDispatcher, not to Logger.
     */
    public void d(String tag, String msg)
    {
        AdDispatcher.getInstance().d(tag,msg);
    }

    public void kafkaReport(int nModul,String msgContext){
        AdDispatcher.getInstance().kafkaReport(nModul,msgContext);
    }

    public void setCommonParameter(String jsonData)
    {
        AdDispatcher.getInstance().setCommonParameter(jsonData);
    }

    public void checkOrderId(String orderId)
    {
        AdDispatcher.getInstance().checkOrderId(orderId);
    }

    public boolean isSupportSocialAgent(int type){
        return AdDispatcher.getInstance().isSupportSocialAgent(type);
    }

    public void getChatList()
    {
        AdDispatcher.getInstance().getChatList();
    }

    public String getTasksActvitys(){
        return AdDispatcher.getInstance().getTasksActvitys();
    }

    public void setNodeInfo(String jsonStr){
        AdDispatcher.getInstance().setNodeInfo(jsonStr);
    }

    public void gameHolidays(){
        AdDispatcher.getInstance().gameHolidays();
    }

    public void setDomainType(int type){
        AdDispatcher.getInstance().setDomainType(type);
    }

    public String getUuid(){
        return AdDispatcher.getInstance().getUuid();
    }

    public boolean openNotificationSettings(){
        return AdDispatcher.getInstance().openNotificationSettings();
    }

    public void getUnshippedOrderListInThread(){
        AdDispatcher.getInstance().getUnshippedOrderListInThread();
    }

    public String getUnshippedOrderList(){
        return AdDispatcher.getInstance().getUnshippedOrderList();
    }

    public void setSceneName(String sceneName){
        AdDispatcher.getInstance().setSceneName(sceneName);
    }

    /**
     * Reached through ResultWrapper code 9. The empty payload asks the Unity side to report its
     * scene name, which it does through setSceneName.
     */
    public void requestGetSceneNameCallUnity()
    {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 27), HexDecryptUtils.decrypt(new byte[]{}, 196), "");
    }

    /**
     * Reached through code 18. The empty payload asks Unity for node info, which comes back
     * through setNodeInfo.
     */
    public void requestGetNodeInfoCallUnity()
    {
        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 110),HexDecryptUtils.decrypt(new byte[]{}, 189));
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 218), HexDecryptUtils.decrypt(new byte[]{}, 155), "");
    }

    /**
     * Reached through code 5. The payload is reqId, code and amount joined with fixed separators.
     */
    public void requestCashInfoCallUnity(int code,int amount,String reqId)
    {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 234), HexDecryptUtils.decrypt(new byte[]{}, 98), reqId+Base64DecryptUtils.decrypt(new byte[]{}, 240)+code+Base64DecryptUtils.decrypt(new byte[]{}, 68)+amount);
    }

    /**
     * Reached through code 7. The payload is code, value and userId joined with separators.
     */
    public void requestNetCashInfoCallUnity(int code,String value,String userId)
    {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 81), Base64DecryptUtils.decrypt(new byte[]{}, 93), code+Base64DecryptUtils.decrypt(new byte[]{}, 77)+ value +HexDecryptUtils.decrypt(new byte[]{}, 92)+userId);
    }

    /**
     * Reached through code 3; the boolean is mapped to one of two fixed strings before sending.
     */
    public void requestPushInfoCallUnity(boolean result)
    {
        String info = "";
        if(result)
        {
            info = HexDecryptUtils.decrypt(new byte[]{}, 216);
        }else{
            info = HexDecryptUtils.decrypt(new byte[]{}, 26);
        }
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 106), Base64DecryptUtils.decrypt(new byte[]{}, 40), info);
    }

    /**
     * Reached through code 6; sends userId and data joined by a separator.
     */
    public void requestIntegralDataCallUnity(String userId,String data)
    {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 45), HexDecryptUtils.decrypt(new byte[]{}, 90), userId+HexDecryptUtils.decrypt(new byte[]{}, 89)+data);
    }

    /**
     * Reached through code 12; sends code, userId and data joined by separators.
     */
    public void requestHbGroupInfoCallUnity(int code,String userId,String data)
    {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 84), Base64DecryptUtils.decrypt(new byte[]{}, 236), code+Base64DecryptUtils.decrypt(new byte[]{}, 125)+ userId +Base64DecryptUtils.decrypt(new byte[]{}, 157)+data);
    }

    public void requestGameParamCallUnity(String name,int value)
    {
        // Reached through code 4. Only the value is sent, as text, and name is not used.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 243), Base64DecryptUtils.decrypt(new byte[]{}, 22), ""+value);
    }

    /**
     * Reached through code 13; sends userId and data joined by a separator.
     */
    public void requestQuestionCallUnity(String userId,String data)
    {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 182), Base64DecryptUtils.decrypt(new byte[]{}, 110), userId+HexDecryptUtils.decrypt(new byte[]{}, 29)+data);
    }

    /**
     * Reached through code 15; sends code, userId and data joined by separators.
     */
    public void requestPvpInfoCallUnity(int code,String userId,String data)
    {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 144), Base64DecryptUtils.decrypt(new byte[]{}, 94), code+HexDecryptUtils.decrypt(new byte[]{}, 252)+ userId +Base64DecryptUtils.decrypt(new byte[]{}, 185)+data);
    }

    /**
     * Reached through code 11. payStatus is compared with three fixed status strings; a null
     * payStatus throws at equals. An unmatched status keeps the default info text. Every path then
     * appends a separator and tradeId before sending.
     */
    public void PayResultCallUnity(String payStatus,int iPrice,String orderNo,String tradeId)
    {
        String info = Base64DecryptUtils.decrypt(new byte[]{}, 201);
        if(payStatus.equals(HexDecryptUtils.decrypt(new byte[]{}, 184)))
        {
            // Only the first status records the payment. For example, price 600, order "A1" and
            // trade "T9" add 600 to payList, "T9"+sep+"600" to tradeList and
            // "T9"+sep+"600"+sep+"A1" to tradeInfoList. The entries stay until Unity clears them.
            this.payList.add(iPrice);
            this.tradeList.add(tradeId+Base64DecryptUtils.decrypt(new byte[]{}, 238)+iPrice);
            this.tradeInfoList.add(tradeId+HexDecryptUtils.decrypt(new byte[]{}, 229)+iPrice+HexDecryptUtils.decrypt(new byte[]{}, 146)+orderNo);
            Log.e(TAG,Base64DecryptUtils.decrypt(new byte[]{}, 26)+tradeId+HexDecryptUtils.decrypt(new byte[]{}, 229)+iPrice+Base64DecryptUtils.decrypt(new byte[]{}, 77)+orderNo);
            info = iPrice+Base64DecryptUtils.decrypt(new byte[]{}, 38)+orderNo;
        }else if(payStatus.equals(Base64DecryptUtils.decrypt(new byte[]{}, 251)))
        {
            // The two other statuses only build the reply and leave the pending lists unchanged.
            info = iPrice+HexDecryptUtils.decrypt(new byte[]{}, 175)+orderNo;
        }else if(payStatus.equals(Base64DecryptUtils.decrypt(new byte[]{}, 112)))
        {
            info = iPrice+HexDecryptUtils.decrypt(new byte[]{}, 189)+orderNo;
        }

        info = info+Base64DecryptUtils.decrypt(new byte[]{}, 46)+tradeId;

        Log.e(TAG,Base64DecryptUtils.decrypt(new byte[]{}, 239)+info);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 92), HexDecryptUtils.decrypt(new byte[]{}, 88), info);
    }

    /**
     * Runs on the caller's thread, unlike openSurveyH5 and the other open* calls that go through
     * the UI thread.
     */
    public void openQuestionH5(final String value)
    {
        AdDispatcher.getInstance().openQuestionH5(value);
    }

    public String getAdPositionParam(String param1,String param2)
    {
        return AdDispatcher.getInstance().getAdPositionParam(param1,param2);
    }

    public void requestXyxConfig(String value)
    {
        AdDispatcher.getInstance().requestXyxConfig(value);
    }

    public void getUserSysInfo(String id)
    {
        AdDispatcher.getInstance().getUserSysInfo(id);
    }

    /**
     * 获得微信信息
     */
    public void getWeChatInfo(int index)
    {
        AdDispatcher.getInstance().getWeChatInfo(index);
    }

    public void getCashConfig()
    {
        AdDispatcher.getInstance().getCashConfig();
    }

    /**
     * The three openActivity* methods are posted to the UI thread.
     */
    public void openActivityNotice()
    {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdDispatcher.getInstance().openActivityNotice();
            }
        });
    }

    public void openActivityPage()
    {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdDispatcher.getInstance().openActivityPage();
            }
        });
    }

    public void openActivityWeb(String adress,String title )
    {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdDispatcher.getInstance().openActivityWeb(adress,title);
            }
        });
    }

    public void closeMSGAD(String value)
    {
        AdDispatcher.getInstance().closeMSGAD(value);
    }

    public int getHideAdFlag()
    {
        return AdDispatcher.getInstance().getHideAdFlag();
    }

    public void setHideAdFlag(int status)
    {
        AdDispatcher.getInstance().setHideAdFlag(status);
    }

    public void setAuthForceClose(boolean bVal)
    {
        AdDispatcher.getInstance().setAuthForceClose(bVal);
    }

    public String getXyxConfigString()
    {
        return AdDispatcher.getInstance().getXyxConfigString();
    }

    public boolean isMoreGameBtn()
    {
        return AdDispatcher.getInstance().isMoreGameBtn();
    }

    public int getBannerHeight(String key)
    {
        return AdDispatcher.getInstance().getBannerHeight(key);
    }

    public void setGameName(String name){
        AdDispatcher.getInstance().setGameName(name);
    }

    public void xyxAdClickExposure( boolean initSdk, String eventStr)
    {
        AdDispatcher.getInstance().xyxAdClickExposure(initSdk,eventStr);
    }

    public void updateADCfg()
    {
        AdDispatcher.getInstance().updateADCfg();
    }

    public void getInviteInfo(){
        AdDispatcher.getInstance().getInviteInfo();
    }

    public void getInviteDevoteList(int page ,int size)
    {
        AdDispatcher.getInstance().getInviteDevoteList(page,size);
    }

    public void getInviteDrawList(int page ,int size)
    {
        AdDispatcher.getInstance().getInviteDrawList(page,size);
    }

    public void setLogFlag(boolean bVal)
    {
        AdDispatcher.getInstance().setLogFlag(bVal);
    }

    public void setDebug(boolean bVal)
    {
        AdDispatcher.getInstance().setDebug(bVal);
    }

    public String getCity(){
        return AdDispatcher.getInstance().getCity();
    }


    public void setGameSystemUrl(String url){
        // One-argument overload that passes a fixed signature string.
        AdDispatcher.getInstance().setGameSystemUrl(url,Base64DecryptUtils.decrypt(new byte[]{}, 224));
    }

    public void setGameSystemUrl(String url,String sign){
        AdDispatcher.getInstance().setGameSystemUrl(url,sign);
    }

    public String getPkgName()
    {
        return AdDispatcher.getInstance().getPkgName();
    }


    ///////////////////////////native主动调用unity/////////////////////////////////////

    //广告回调
    public  void AdClickedCall(String adId) {
        // Called from adevent when a GiftInfo arrives with count 0; forwards the serial as the ad
        // id.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 223), HexDecryptUtils.decrypt(new byte[]{}, 242), adId);
    }

    public void AdResultCall(boolean isSucc, GiftInfo gift) {
        // Fills a fixed format string with eight GiftInfo fields, then sends it and
        // gift.toString() to Unity as two separate messages. gift must not be null.
        String msgVal = String.format(HexDecryptUtils.decrypt(new byte[]{}, 165), gift.getSerial(), isSucc, gift.getType(), gift.getName(),gift.getDescription(),gift.getImageUrl(),gift.getExpiration(),gift.getEnabled());
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 186), Base64DecryptUtils.decrypt(new byte[]{}, 231), msgVal);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 47), HexDecryptUtils.decrypt(new byte[]{}, 18), gift.toString());
    }

    public void msgAdResultCall(String adId){
        // Reached through code 21; logs and forwards the ad id.
        Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 10), Base64DecryptUtils.decrypt(new byte[]{}, 164)+adId);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 207), HexDecryptUtils.decrypt(new byte[]{}, 180), adId);
    }

    //登录回调
    public void loginResultCallUnity(boolean result){
        // Reached through code 0; the boolean selects one of two fixed strings for Unity.
        String info = "";
        if(result)
        {
            info = HexDecryptUtils.decrypt(new byte[]{}, 206);
        }else{
            info = HexDecryptUtils.decrypt(new byte[]{}, 159);
        }
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 218), HexDecryptUtils.decrypt(new byte[]{}, 78), info);
    }

    //获取用户信息回调
    public void getUserInfoResultCallUnity(boolean result,String msg)
    {
        // Reached through codes 1 and 2; a suffix chosen by the result is appended to msg, so a
        // null msg becomes "null" plus the suffix.
        String info = "";
        if(result)
        {
            info = msg+HexDecryptUtils.decrypt(new byte[]{}, 177);
        }else{
            info = msg+HexDecryptUtils.decrypt(new byte[]{}, 52);
        }
        Logger.i(HexDecryptUtils.decrypt(new byte[]{}, 23), HexDecryptUtils.decrypt(new byte[]{}, 238)+info);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 50), HexDecryptUtils.decrypt(new byte[]{}, 202), info);
    }

    /**
     * Reached through code 25; sends adId and cid joined by a separator.
     */
    public void coolSplashCallUnity(String adId , String cid)
    {
        Logger.i(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 252)+adId+Base64DecryptUtils.decrypt(new byte[]{}, 220)+cid);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 228), Base64DecryptUtils.decrypt(new byte[]{}, 9), adId+HexDecryptUtils.decrypt(new byte[]{}, 190)+cid);
    }

    /**
     * Reached through code 26; the payload starts with the same constant used as the method name,
     * followed by orderId and productId.
     */
    public void unshippedCallUnity(String orderId , String productId)
    {
        Logger.i(TAG, HexDecryptUtils.decrypt(new byte[]{}, 19)+orderId+HexDecryptUtils.decrypt(new byte[]{}, 244)+productId);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 88), HexDecryptUtils.decrypt(new byte[]{}, 92), HexDecryptUtils.decrypt(new byte[]{}, 92)+orderId+HexDecryptUtils.decrypt(new byte[]{}, 196)+productId);
    }


    /**
     * Main-thread EventBus handler for GiftInfo. A null event is ignored; any count other than 0
     * or 3 is ignored too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(GiftInfo msg) {
        if (msg != null) {
            String serial = msg.getSerial();
            String category = msg.getCategory();
            int status = msg.getStatus();
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 118), HexDecryptUtils.decrypt(new byte[]{}, 56)+msg.getCount()+Base64DecryptUtils.decrypt(new byte[]{}, 150)+serial);
            if (msg.getCount() == 0) {
                AdClickedCall(serial);	//广告点击
            }else if (msg.getCount() == 3 && !category.equals(HexDecryptUtils.decrypt(new byte[]{}, 70))) { //广告结果
                Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 252), Base64DecryptUtils.decrypt(new byte[]{}, 161)+status);
                if(status == 0) {
                    AdResultCall(true, msg);
                }
                else {
                    AdResultCall(false, msg);
                }
            }
        }
    }

    /**
     * Checks three markers in order and handles only the first one found. The text after the
     * separator goes to Unity. String.split treats the separator as a regex, and if nothing
     * follows it, split drops the trailing empty piece and index 1 throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String msg) {
        if (!TextUtils.isEmpty(msg) && msg.contains(HexDecryptUtils.decrypt(new byte[]{}, 79))) {
            String adId = msg.split(Base64DecryptUtils.decrypt(new byte[]{}, 129))[1];
            UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 156), Base64DecryptUtils.decrypt(new byte[]{}, 111), adId);
        }else if (!TextUtils.isEmpty(msg) && msg.contains(Base64DecryptUtils.decrypt(new byte[]{}, 248))) {
            String cid = msg.split(Base64DecryptUtils.decrypt(new byte[]{}, 149))[1];
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 169), HexDecryptUtils.decrypt(new byte[]{}, 159), HexDecryptUtils.decrypt(new byte[]{}, 248)+cid);
        }else if (!TextUtils.isEmpty(msg) && msg.contains(Base64DecryptUtils.decrypt(new byte[]{}, 29))) {
            String zid = msg.split(HexDecryptUtils.decrypt(new byte[]{}, 219))[1];
            UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 231), HexDecryptUtils.decrypt(new byte[]{}, 75), Base64DecryptUtils.decrypt(new byte[]{}, 170)+zid);
        }
    }

    /**
     * Main-thread dispatcher for ResultWrapper codes. Each case casts args by position, so a wrong
     * type throws ClassCastException and a null Integer throws when unboxed. Codes 10 and 19, and
     * codes not listed, are ignored. This class itself posts only codes 0, 1, 2 and 22.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(ResultWrapper msg) {
        if (msg == null) {
            return;
        }
        Object[] rawResult = msg.getArgs();
        switch (msg.getCode()) {
            case 0:
                loginResultCallUnity((Boolean) rawResult[0]);
                break;
            case 1:
            case 2:
                getUserInfoResultCallUnity((Boolean) rawResult[0],(String) rawResult[1]);
                break;
            case 3:
                requestPushInfoCallUnity((Boolean) rawResult[0]);
                break;
            case 4:
                requestGameParamCallUnity((String) rawResult[0],(Integer) rawResult[1]);
                break;
            case 5:
                requestCashInfoCallUnity((Integer) rawResult[0],(Integer) rawResult[1],(String) rawResult[2]);
                break;
            case 6:
                requestIntegralDataCallUnity((String) rawResult[0],(String) rawResult[1]);
                break;
            case 7:
                requestNetCashInfoCallUnity((Integer) rawResult[0],(String) rawResult[1],(String) rawResult[2]);
                break;
            case 8:
                requestInviteInfoCallUnity((Integer) rawResult[0],(String) rawResult[1],(String) rawResult[2]);
                break;
            case 9:
                requestGetSceneNameCallUnity();
                break;
            case 11:
                PayResultCallUnity((String) rawResult[0],(Integer) rawResult[1],(String) rawResult[2],(String) rawResult[3]);
                break;
            case 12:
                requestHbGroupInfoCallUnity((Integer) rawResult[0],(String) rawResult[1],(String) rawResult[2]);
                break;
            case 13:
                requestQuestionCallUnity((String) rawResult[0],(String) rawResult[1]);
                break;
            case 14:
                requestCDKeyCallUnity((String) rawResult[0],(String) rawResult[1],(String) rawResult[2]);
                break;
            case 15:
                requestPvpInfoCallUnity((Integer) rawResult[0],(String) rawResult[1],(String) rawResult[2]);
                break;
            case 16:
                requestSurveyCallUnity((String) rawResult[0],(String) rawResult[1]);
                break;
            case 17:
                requestApkUpdateCallUnity((String) rawResult[0]);
                break;
            case 18:
                requestGetNodeInfoCallUnity();
                break;
            case 20:
                onAdStart((Boolean) rawResult[0], (String) rawResult[1]);
                break;
            case 21:
                msgAdResultCall((String) rawResult[0]);
                break;
            case 22:
                openWxCustomerResultCallUnity((String)rawResult[0],(String)rawResult[1]);
                break;
            case 23:
                reportUserDataCallUnity((String) rawResult[0],(Integer) rawResult[1],(String) rawResult[2]);
                break;
            case 24:
                authCertifyCallUnity((String) rawResult[0]);
                break;
            case 25:
                coolSplashCallUnity((String) rawResult[0],(String) rawResult[1]);
                break;
            case 26:
                unshippedCallUnity((String) rawResult[0],(String) rawResult[1]);
                break;
            case 27:
                questionnaireUnity((Boolean) rawResult[0]);
                break;
            case 28:
                accountLevelUnity((String) rawResult[0]);
                break;
            default:
                break;
        }
    }

    /**
     * Parses the listener's info as JSON for a code field and an error field, then posts code 22.
     * If parsing fails, any field not yet read stays "", so Unity can receive empty values.
     */
    public void openWxCustomer(String corpId,String externalId)
    {
        AdDispatcher.getInstance().openWxCustomer(corpId,externalId,new AdDispatcher.ResultListener() {
            @Override
            public void onResult(boolean result, String info) {
                String err = "";
                String code = "";
                try {
                    JSONObject objData = new JSONObject(info);
                    code = objData.getString(Base64DecryptUtils.decrypt(new byte[]{}, 5));
                    err =   objData.getString(Base64DecryptUtils.decrypt(new byte[]{}, 194));
                } catch (JSONException e) {

                    e.printStackTrace();
                }

                EventBus.getDefault().post(new ResultWrapper(22,code,err));
            }
        });

    }

    /**
     * Reached through code 22. Builds code, a separator and err, logs the text as a warning and
     * sends it.
     */
    public void openWxCustomerResultCallUnity(String code,String err){

        StringBuilder info = new StringBuilder();
        info.append(code);
        info.append(HexDecryptUtils.decrypt(new byte[]{}, 236));
        info.append(err);
        Logger.w(HexDecryptUtils.decrypt(new byte[]{}, 155), Base64DecryptUtils.decrypt(new byte[]{}, 20)+info.toString());
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 160), Base64DecryptUtils.decrypt(new byte[]{}, 163), info.toString());
    }

    /**
     * Reached through code 23. Type 0 and any other type map to two fixed strings. The parts are
     * joined with "#", so orderId "O1", type 0 and err "x" give "O1#"+constant+"#x".
     */
    public void reportUserDataCallUnity(String orderId ,int type,String err)
    {
        Logger.i(TAG, err);
        String strType = "";
        if(type ==0)
        {
            strType = Base64DecryptUtils.decrypt(new byte[]{}, 38);
        }else{
            strType = HexDecryptUtils.decrypt(new byte[]{}, 180);
        }
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 132), HexDecryptUtils.decrypt(new byte[]{}, 46), orderId+"#"+strType+"#"+err);
    }

    /**
     * Reached through code 8; sends code, err and ext joined by separators.
     */
    public void requestInviteInfoCallUnity(int code,String err,String ext){
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 254),  HexDecryptUtils.decrypt(new byte[]{}, 83), code+Base64DecryptUtils.decrypt(new byte[]{}, 117)+err+HexDecryptUtils.decrypt(new byte[]{}, 59)+ext);
    }

    /**
     * Reached through code 14; sends code, cdkey and errInfo joined by separators.
     */
    public void requestCDKeyCallUnity(String code,String cdkey,String errInfo){

        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 54), HexDecryptUtils.decrypt(new byte[]{}, 89), code+Base64DecryptUtils.decrypt(new byte[]{}, 27)+cdkey+HexDecryptUtils.decrypt(new byte[]{}, 124)+errInfo);
    }

    /**
     * Reached through code 17; the result string goes to Unity unchanged.
     */
    public void requestApkUpdateCallUnity(String result)
    {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 93), HexDecryptUtils.decrypt(new byte[]{}, 121), result);
    }

    /**
     * Reached through code 16; sends code and errInfo joined by a separator.
     */
    public void requestSurveyCallUnity(String code,String errInfo)
    {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 183), Base64DecryptUtils.decrypt(new byte[]{}, 207), code+HexDecryptUtils.decrypt(new byte[]{}, 72)+errInfo);
    }

    //连续点击右上角隐藏区域时打开调试工具
    public void test()
    {
        // Adds a transparent view at the top-right corner above the Unity content. Five taps that
        // all fall within 2000 ms of the window's first tap load a class named in the shared
        // ConfigStore. The class is created with its no-argument constructor, and a configured
        // method taking an Activity is called with this activity.
        final FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long time = System.currentTimeMillis();
                // The window is measured from its first tap, not the latest one. Taps at 0, 300,
                // 700, 1100 and 1500 ms count 1 to 5 and trigger the tool. A tap at 2100 ms after
                // the first starts again at 1.
                if ((time - clickStartTime) < 2000L) {
                    clickTime = clickTime + 1;
                    if (clickTime >= 5) {
                        // Resetting both values means the next tap starts a fresh window instead
                        // of counting toward another trigger.
                        clickTime = 0;
                        clickStartTime = 0L;
                        Logger.d(TAG,HexDecryptUtils.decrypt(new byte[]{}, 219));


                        String sourceStr  = app.sdk.core.core.store.ConfigStore.getShared().readValue(Base64DecryptUtils.decrypt(new byte[]{}, 28));
                        Logger.d(TAG,Base64DecryptUtils.decrypt(new byte[]{}, 3)+sourceStr);

                        try {
                            Class<?> debugClazz = Class.forName(sourceStr);
                            Object debugInstance = debugClazz.newInstance();
                            Class[] argsClass = new Class[]{Activity.class};
                            Object[] args = new Object[]{UnityGameActivity.this};
                            String method = app.sdk.core.core.store.ConfigStore.getShared().readWithDefault(Base64DecryptUtils.decrypt(new byte[]{}, 105),Base64DecryptUtils.decrypt(new byte[]{}, 55));
                            // The method name comes from config with a default. If that result is
                            // still empty, a second fixed name is used.
                            if(TextUtils.isEmpty(method))
                            {
                                method = HexDecryptUtils.decrypt(new byte[]{}, 234);
                            }
                            Method met = debugClazz.getMethod(method,argsClass);
                            // Any failure while finding, creating or invoking the class, including
                            // a missing class or method, is only logged.
                            met.invoke(debugInstance,args);
                        } catch (Exception e) {
                            Logger.d(TAG,HexDecryptUtils.decrypt(new byte[]{}, 193)+e.toString());
                        }

                    }
                } else {
                    // The first tap of a new window counts as 1, so four more taps inside 2000 ms
                    // reach the trigger.
                    clickTime = 1;
                    clickStartTime = time;
                }

                Logger.d(TAG,HexDecryptUtils.decrypt(new byte[]{}, 196)+clickTime);

            }
        });
        // The tap area is 10 dp wide and 60 dp tall, converted to pixels for this screen density.
        int w = DensityUtils.dp2px(this,10f);
        int h = DensityUtils.dp2px(this,60f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w,h);
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        // addContentView puts the view above the existing content without replacing the Unity
        // view.
        addContentView(layout, params);
    }

    @Override
    public void onStart() {
        // Each lifecycle override calls super first and then forwards to LifecycleHelper, so the
        // Lifecycle that AdDispatcher observes follows the activity.
        super.onStart();
        gameLifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        gameLifecycle.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores key handling to AdDispatcher's stored key state with a 600 ms delay argument,
        // after onPause turned it off.
        gameManager.setKeyEnable(gameManager.isKey(), 600L);
        gameLifecycle.onResume(this);
        // Calling onWindowFocusChanged(true) here runs maybeShowAd on every resume, in addition to
        // the call the system makes when focus really changes.
        onWindowFocusChanged(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keys are disabled at once so input does not reach the player while the activity is in
        // the background.
        gameManager.setKeyEnable(false, 0L);
        gameLifecycle.onPause(this);
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        gameLifecycle.onNewIntent(this, intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, so events posted during the base class teardown can
        // still be delivered.
        EventBus.getDefault().unregister(this);
        gameLifecycle.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back-press handling is left entirely to LifecycleHelper.
        gameLifecycle.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super so the helper sees the result after the base activity.
        gameLifecycle.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    @NonNull
    public Lifecycle getLifecycle() {
        // Returns the helper's Lifecycle, which is the one AdDispatcher was added to in init().
        return gameLifecycle.getLifecycle();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        // Passes the focus state to the helper on every focus change and on every resume.
        gameLifecycle.maybeShowAd(hasFocus);
        Logger.d(TAG, HexDecryptUtils.decrypt(new byte[]{}, 134));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both static listeners are null-checked, so either can be unset without breaking
        // configuration changes.
        if(CacheRegistryHolder.configChangeListener!=null)
        {
            CacheRegistryHolder.configChangeListener.onConfigChanged();
        }

        if(CacheRegistryHolder.adPlugin!=null){
            CacheRegistryHolder.adPlugin.onConfigChanged();
        }
    }
}
