/*
 * Contract of two void methods; only apply takes an argument, a PrefsCallback.
 */
package notch.inset.api;

import app.security.check.license.remote.callback.PrefsCallback;

public abstract interface PrefKeys
{
  public abstract void apply(PrefsCallback counterManager);
  
  public abstract void commit();
}
