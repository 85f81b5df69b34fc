/*
 * Deletes app storage areas on demand: clearAll runs the cache, external cache, two package-named
 * directories, the files directory and any caller-given paths through one recursive deleter. Every
 * entry point funnels into deleteRecursively, which returns early for null or missing targets, so
 * a directory that does not exist is not an error. The methods share no state and can be called in
 * any order.
 */
package ad.netcity.report;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;

public class CacheCleaner {
    /**
     * Runs the built-in targets first, then each extra path in argument order; with no extra paths
     * only the built-in targets are cleared.
     */
    public static void clearAll(Context context, String... paths) {
        clearCacheDir(context);
        clearExternalCache(context);
        clearPackageDir(context);
        clearSandboxDir(context);
        clearFilesDir(context);
        for (String path : paths) {
            clearPath(path);
        }
    }

    public static void clearCacheDir(Context context) {
        deleteRecursively(context.getCacheDir());
    }

    public static void clearPath(String path) {
        deleteRecursively(new File(path));
    }

    public static void clearPackageDir(Context context) {
        // Builds the path by wrapping the package name in two decoded strings, so the target
        // follows whichever package the context belongs to.
        deleteRecursively(new File(HexDecryptUtils.decrypt(new byte[]{}, 255) + context.getPackageName() + HexDecryptUtils.decrypt(new byte[]{}, 170)));
    }

    // Deletes a file, or the directory's contents depth-first, logging each entry, then the directory itself
    public static void deleteRecursively(File file) {
        Exception e;
        if (file == null || !file.exists()) {
            return;
        }
        // A plain file yields an empty array here, so the loop is skipped and only the final
        // delete runs.
        for (File child : file.isDirectory() ? file.listFiles() : new File[0]) {
            String message = HexDecryptUtils.decrypt(new byte[]{}, 209) + child.getPath();
            String tag = HexDecryptUtils.decrypt(new byte[]{}, 50);
            Log.i(tag, message);
            boolean delete;
            try {
                // Subdirectories recurse and then continue, so no result line is logged for them.
                if (child.isDirectory()) {
                    deleteRecursively(child);
                    continue;
                }
                delete = child.delete();
            } catch (Exception deleteError) {
                e = deleteError;
                String errorMessage = Base64DecryptUtils.decrypt(new byte[]{}, 253) + e.toString();
                String errorTag = Base64DecryptUtils.decrypt(new byte[]{}, 122);
                Log.i(errorTag, errorMessage);
                continue;
            }
            String resultTag = HexDecryptUtils.decrypt(new byte[]{}, 18);
            try {
                Log.i(resultTag, HexDecryptUtils.decrypt(new byte[]{}, 163) + delete);
            } catch (Exception logError) {
                e = logError;
                String errorMessage = Base64DecryptUtils.decrypt(new byte[]{}, 253) + e.toString();
                String errorTag = Base64DecryptUtils.decrypt(new byte[]{}, 122);
                Log.i(errorTag, errorMessage);
            }
        }
        // Runs only after the children are handled, since File.delete removes a directory only
        // when it is empty; its result is ignored.
        file.delete();
    }

    public static void clearSandboxDir(Context context) {
        deleteRecursively(new File(HexDecryptUtils.decrypt(new byte[]{}, 140) + context.getPackageName() + HexDecryptUtils.decrypt(new byte[]{}, 47)));
    }

    public static void clearExternalCache(Context context) {
        // Clears only when the storage state equals a decoded string; getExternalCacheDir can
        // return null, which deleteRecursively treats as nothing to do.
        if (Environment.getExternalStorageState().equals(HexDecryptUtils.decrypt(new byte[]{}, 18))) {
            deleteRecursively(context.getExternalCacheDir());
        }
    }

    public static void clearFilesDir(Context context) {
        deleteRecursively(context.getFilesDir());
    }
}
