/*
 * Contract combining reports, lookups and checks: the two report overloads differ only by an extra
 * leading CodeCallback, getCode maps a key to an int, and check, isEnabled and isReady answer with
 * booleans.
 */
package notch.inset.api;

import android.widget.FrameLayout;
import app.security.check.license.remote.callback.CodeCallback;

public interface SwitchChecker {
  public abstract void report(int window, String key, String error);
  
  public abstract void report(CodeCallback adData, int adViewContainer, String key, String error);
  
  public abstract void attach(FrameLayout results);
  
  public abstract int getCode(String key);
  
  public abstract boolean check(boolean parseBoolean, String token, String param4);
  
  public abstract boolean isEnabled(String data);
  
  public abstract void pause();
  
  public abstract boolean isReady();
}
