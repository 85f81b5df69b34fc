/*
 * Two process-wide switches, both false until some code sets them.
 */
package app.signature;

public class SignatureFlags {
    public  static  boolean enabledFlag = false;

    public  static  boolean strictFlag = false;
}
