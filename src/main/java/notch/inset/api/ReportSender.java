/*
 * Contract with two void methods, one taking a string, one a Context.
 */
package notch.inset.api;

import android.content.Context;

public abstract interface ReportSender
{
  public abstract void send(String tracker);
  
  public abstract void open(Context context);
}
