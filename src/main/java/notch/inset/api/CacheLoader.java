/*
 * All three methods return void, taking a flag and id, a Context and string, or an int and a
 * NoopCallback.
 */
package notch.inset.api;

import android.content.Context;
import app.security.check.license.remote.callback.NoopCallback;

public abstract interface CacheLoader
{  
  public abstract void refresh(boolean initLogger, String srcId);
  
  public abstract void loadFrom(Context context, String data);
  
  public abstract void setCallback(int runnable, NoopCallback resultCallback);
}
