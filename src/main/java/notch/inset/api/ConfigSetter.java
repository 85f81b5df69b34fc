/*
 * Single-method contract taking one string, so a lambda can implement it.
 */
package notch.inset.api;

public abstract interface ConfigSetter
{
  public abstract void set(String data);
}
