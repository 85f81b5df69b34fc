/*
 * Contract pairing getState, the only method returning a value, with void control methods and a
 * BaseCallback attach.
 */
package notch.inset.api;

import app.security.check.license.remote.callback.BaseCallback;

public interface ProcessUtils {
  public abstract int getState();

  public abstract void init();

  public abstract void reset();

  public abstract void pause();

  public abstract void select(String cache);

  public abstract void attach(BaseCallback actionCallback);
}
