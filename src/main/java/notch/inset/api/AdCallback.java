/*
 * Callback interface whose five methods all return void, so implementations receive values but
 * report nothing back.
 */
package notch.inset.api;

public abstract interface AdCallback
{
  public abstract void init();
  
  public abstract void onResult(int resultCode, String data);
  
  public abstract void onLoad(String data);

  public abstract void onClose();
  
  public abstract void onStatus(int status);
}
