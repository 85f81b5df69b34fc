/*
 * Empty implementation of the registry's Marker interface, with no members.
 */
package app.boot.init;

public class DefaultMarker implements InitializerRegistry.Marker {
}
