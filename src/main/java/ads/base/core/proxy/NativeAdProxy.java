/*
 * Keeps one shared NativeAdBridge and forwards native-ad calls to it: storing, reading and
 * removing native data by integer id, reporting events, and opening, dispatching or closing
 * embedded and native ads. Each forwarding method checks that the bridge exists first, because the
 * constructor swallows any exception and can leave it null. Throwables from the bridge are caught,
 * so callers get null or false instead of an exception, and void calls simply do nothing.
 */
package ads.base.core.proxy;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import app.core.base.sys.log.Logger;
import ads.base.AdData;
import ads.base.AdModel;
import ads.nativead.AdControllerBase;
import app.ad.nativead.NativeAdBridge;

public class NativeAdProxy {
 public static String TAG = "NativeDispachProxy";
  public static NativeAdProxy instance = null;
  
  /**
   * Stays null if NativeAdBridge construction threw.
   */
  public NativeAdBridge bridge = null;
  
  public NativeAdProxy()
  {
    try
    {
      this.bridge = new NativeAdBridge();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Creates the instance on the first call and returns that same object on later calls.
   */
  public static NativeAdProxy getInstance()
  {
    if (instance == null) {
      instance = new NativeAdProxy();
    }
    return instance;
  }
  
  /**
   * Returns null both when there is no bridge and when the bridge throws, so callers cannot tell
   * these cases from an empty result.
   */
  public Object getNativeData(int nativeId)
  {
    if (this.bridge == null) {
      return null;
    }
    try
    {
      return this.bridge.getNativeDataById(nativeId);
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
    return null;
  }
  
  public void notifyEvent(int eventAct)
  {
    if (this.bridge != null) {
      try
      {
        // Passes the event code with fixed extra arguments; any failure is dropped without a
        // trace.
        this.bridge.eventCallBack(eventAct, 1, null);
      } catch (Throwable e) {}
    }
  }
  
  public void closeNativeAdById(int id)
  {
    if (this.bridge != null) {
      try
      {
        this.bridge.closeNativeAdById(id);
      }
      catch (Throwable e)
      {
        e.printStackTrace();
      }
    }
  }
  
  public void putNativeData(int adId, Object data)
  {
    if (this.bridge != null) {
      try
      {
        this.bridge.putNativeData(adId, data);
      } catch (Throwable e) {}
    }
  }
  
  public boolean closeEmbeddedAd(AdData data)
  {
    if (this.bridge != null) {
      try
      {
        return this.bridge.closeEmbeddedAd(data);
      }
      catch (Throwable e)
      {
        e.printStackTrace();
      }
    }
    return false;
  }
  
  public void closeNativeAd(String id)
  {
    if (this.bridge != null) {
      try
      {
        this.bridge.closeNativeAD(id);
      } catch (Throwable e) {}
    }
  }
  
  /**
   * Returns false when there is no bridge or the bridge throws.
   */
  public boolean openEmbeddedAd(AdControllerBase adc, AdModel listener)
  {
    if (this.bridge != null) {
      try
      {
        return this.bridge.openEmbeddedAd(adc, listener);
      }
      catch (Throwable e) {}
    }
    return false;
  }
  
  public boolean dispatchNativeAd(AdData adData, AdModel l)
  {
    if (this.bridge != null) {
      try
      {
        return this.bridge.dispatchNativeAd(adData, l);
      }
      catch (Throwable e)
      {
        // Logs under TAG with the exception message appended, then prints the stack trace.
        Logger.log(TAG, Base64DecryptUtils.decrypt(new byte[] {}, 76) + e.getMessage());
        

        e.printStackTrace();
      }
    }
    return false;
  }
  
  public void removeNativeData(int nativeId)
  {
    // Logs on every call, even when no bridge exists.
    Logger.log(TAG, Base64DecryptUtils.decrypt(new byte[] {}, 247));
    

    if (this.bridge != null) {
      try
      {
        this.bridge.removeNativeData(nativeId);
      } catch (Throwable e) {}
    }
  }
}
