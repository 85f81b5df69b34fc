/*
 * Empty marker interface with no methods, usable only as a type.
 */
package notch.inset.api;

public interface MainThread {}
