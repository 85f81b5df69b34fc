/*
 * Empty marker interface; implementing it adds a type but no methods.
 */
package notch.inset.api;

public interface InsetMarker {}
