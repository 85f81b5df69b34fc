/*
 * Copies one bundled asset into the app's files directory and reports the outcome as an int code.
 * copyAssetFile deletes any existing copy and reads the whole asset into memory in 4096-byte
 * chunks. It then writes the bytes out in one call and checks that the file exists. The asset name
 * comes from ValueDispatcher when the class loads.
 */
package ms.bz.bd.c.platform;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetCopier {


    public static final String assetFileName = (String) ValueDispatcher.invoke(16777217, 0, 0L, "", new byte[]{});

    /**
     * Copies the asset into the files directory. Returns 0 on success, 3 if the asset was empty,
     * otherwise 2 if an older copy existed before and 255 if not.
     */
    public static int copyAssetFile(Context context) {
        int ret = 3;
        // Becomes 2 only when an earlier copy was found and deleted; it is the result for any
        // exception and when the written file is missing afterwards.
        int errorCode = 255;
        InputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            String assetFilePath = context.getFilesDir().getAbsolutePath() + (String) ValueDispatcher.invoke(16777217, 0, 0L, "", new byte[]{}) + assetFileName;
            File file = new File(assetFilePath);
            if (file.exists()) {
                errorCode = 2;
                file.delete();
            }
            in = context.getResources().getAssets().open(assetFileName);
            out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf, 0, 4096)) != -1) {
                out.write(buf, 0, len);
            }

            try (FileOutputStream fos = new FileOutputStream(assetFilePath)) {
                fos.write(out.toByteArray());
            }
            // An empty asset still creates an empty file but leaves ret at 3.
            if (out.size() > 0) {
                ret = new File(assetFilePath).exists() ? 0 : errorCode;
            }
        } catch (Throwable e) {
            String message = (String) ValueDispatcher.invoke(16777217, 0, 0L, "", new byte[]{});
            ret = errorCode;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable ignored) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Throwable ignored) {
                }

            }
        }
        return ret;
    }

}
