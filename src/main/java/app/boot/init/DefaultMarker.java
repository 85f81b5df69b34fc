package app.boot.init;

public class DefaultMarker implements AppConfig2.Marker {
}
