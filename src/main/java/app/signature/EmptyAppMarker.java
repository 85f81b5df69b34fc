package app.signature;

public class EmptyAppMarker {
    public  static  boolean enabledFlag = false;

    public  static  boolean strictFlag = false;
}
