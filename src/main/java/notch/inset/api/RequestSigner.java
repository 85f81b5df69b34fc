package notch.inset.api;

import app.security.check.license.remote.callback.listener.AppHolder;

/**
 * It has a single abstract method, so a lambda taking an AppHolder can implement it.
 */
public abstract interface RequestSigner {
  public abstract void sign(AppHolder paramAppHolder);
}
