/*
 * Reads text files as UTF-8 in two ways: every asset under one assets directory in sorted name
 * order, or a single file from the app's internal files directory. For that internal file, a
 * missing, unreadable or unnamed file becomes an empty string.
 */
package ad.netcity.report;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 读取 assets 中某目录下每个文件的文本.
 */
public class ResourceLoader {

    /** Texts of the files in the assets directory {@code path}, in name order. */
    public static List<String> loadContents(Context context, String path) throws IOException {
        List<String> contents = new ArrayList<>();
        String[] names = context.getAssets().list(path);
        // A null listing yields an empty list.
        if (names == null) {
            return contents;
        }
        // Sorting makes the order follow the names, for example a.txt before b.txt, whatever order
        // list returns.
        Arrays.sort(names);
        for (String name : names) {
            contents.add(readAsset(context, path + "/" + name));
        }
        return contents;
    }

    /** The UTF-8 text of the asset {@code name}. */
    public static String readAsset(Context context, String name) throws IOException {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Stops at the first read that returns 0 or -1, copying at most 4096 bytes on each
            // pass.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * 应用文件目录中名为 name 的文件 (下发的配置) 的文本, 没有时为 "".
     */
    public static String readEntryText(Context context, String name) {
        if (name == null || name.isEmpty()) {
            return "";
        }
        java.io.File file = new java.io.File(context.getFilesDir(), name);
        // Directories and missing files both give "" here rather than an exception.
        if (!file.isFile()) {
            return "";
        }
        try {
            return new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
