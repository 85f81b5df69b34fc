/*
 * Eight void operations; InsetTask declares the same set, with setCallback taking a MarkerCallback
 * where this one has attach taking a ConfigCallback.
 */
package notch.inset.api;

import app.security.check.license.remote.callback.ConfigCallback;

public interface ConfigTask {
  public abstract void cancel();

  public abstract void init();

  public abstract void load(String data);

  public abstract void attach(ConfigCallback remoteConfigCallback);

  public abstract void remove(String data);

  public abstract void release();

  public abstract void show(String debug);

  public abstract void clear();
}
