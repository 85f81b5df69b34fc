/*
 * Empty interface declaring no methods; implementers gain only this type.
 */
package notch.inset.api;

public interface NativeAdProxy {
}
