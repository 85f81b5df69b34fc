package ad.netcity.report;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;

/**
 * 资源 Bitmap 加载工具类
 * 提供从 res/raw 目录加载图片的功能
 *
 */
public final class ResourceBitmapLoader {

    /**
     * 从 raw 资源加载 Bitmap
     *
     * @param resources 资源对象
     * @param resId     资源 ID
     * @return Bitmap 对象，加载失败返回 null
     */
    public static Bitmap loadRawBitmap(Resources resources, int resId) {
        Bitmap bitmap = null;
        InputStream inputStream = null;

        // 打开 raw 资源并解码
        try {
            inputStream = resources.openRawResource(resId, new TypedValue());
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            // 静默处理异常
        } finally {
            try {
                if (null != inputStream) {
                    inputStream.close();
                }
            } catch (IOException e) {
                // 静默处理关闭异常
            }
        }
        return bitmap;
    }
}
