package ads.base;

public interface ActivityProvider extends EmptyAppMarker {
}
