/*
 * Contract where only get, returning a String for a key, and count, returning an int, yield
 * values; the other seven methods return nothing and take callbacks, a Context, a flag or an int.
 */
package notch.inset.api;

import android.content.Context;
import app.security.check.license.remote.callback.ResultCallback;
import app.security.check.license.remote.callback.core.UsageCallback;

public interface UsageStore {
  public abstract void flush();
  
  public abstract void track(UsageCallback actionCallback);
  
  public abstract void setEnabled(boolean enabled);
  
  public abstract void attach(Context context);
  
  public abstract void record(String id, String key, ResultCallback context);
  
  public abstract String get(String key);

  public abstract void setLimit(int origin);
  
  public abstract int count();
  
  public abstract void clear();
}
