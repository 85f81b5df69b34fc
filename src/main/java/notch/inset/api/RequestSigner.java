package notch.inset.api;

import app.security.check.license.remote.callback.listener.SignListener;

/**
 * It has a single abstract method, so a lambda taking a SignListener can implement it.
 */
public abstract interface RequestSigner {
  public abstract void sign(SignListener paramAppHolder);
}
