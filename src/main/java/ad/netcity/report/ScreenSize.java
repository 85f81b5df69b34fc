/*
 * An immutable pair of pixel width and height, filled from display metrics by
 * DeviceInfo.getScreenSize; the values are not range-checked.
 */
package ad.netcity.report;

/**
 * 设备的屏幕尺寸 (像素).
 */
public class ScreenSize {

    private final int screenWidth;
    private final int screenHeight;

    public ScreenSize(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }
}
