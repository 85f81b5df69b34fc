/*
 * Tests the platform tasks the native library reaches through PlatformTasks.invoke, each chosen by
 * an integer id. They cover the app facts the tasks report (package name, version code and name,
 * debuggable flag, uid), the null answer for an unknown id, and the asset copy, which must also
 * overwrite an existing copy. The reflective-value and SDK-info tasks are checked only for their
 * text form. All package facts are set through Robolectric's application and shadow package
 * manager before the tasks are called.
 */
package ms.bz.bd.c.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The platform tasks answer by id, as the native library calls them, with the app's context from its host. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTasksTest {

    /**
     * Only the id varies. The other four arguments are always 0, 0L, "" and null, so these tests
     * cover the tasks only with those values.
     */
    private static Object call(int id) throws Throwable {
        return PlatformTasks.invoke(id, 0, 0L, "", null);
    }

    @Test
    public void tasksAnswerTheAppsFactsByTheirIds() throws Throwable {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric's shadow returns the package manager's own mutable PackageInfo for this app,
        // so the version fields set below are what the tasks read.
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        info.versionCode = 7;
        info.versionName = "1.7";
        // Setting FLAG_DEBUGGABLE on the app's ApplicationInfo is what makes the debuggable task
        // answer true.
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;

        assertEquals("com.yh.sgdhc.mi", call(PlatformTasks.TASK_PACKAGE_NAME));
        // Numeric facts come back as text: version code 7 becomes "7", and the uid below is
        // compared as a string too.
        assertEquals("7", call(PlatformTasks.TASK_VERSION_CODE));
        assertEquals("1.7", call(PlatformTasks.TASK_VERSION_NAME));
        assertEquals(true, call(PlatformTasks.TASK_DEBUGGABLE));
        assertEquals(String.valueOf(context.getApplicationInfo().uid), call(PlatformTasks.TASK_ID));
        // An id that no task handles, such as 999, gives null rather than throwing.
        assertNull(call(999));
    }

    @Test
    public void assetCopyWritesTheAssetAndReplacesAnOldCopy() throws Throwable {
        Context context = RuntimeEnvironment.getApplication();
        // The asset's name and the path separator are both hidden strings, so both are the same placeholder.
        File copy = new File(context.getFilesDir().getAbsolutePath() + AssetCopier.assetFileName + AssetCopier.assetFileName);

        // A return of 0 from the copy task means it succeeded.
        assertEquals(0, call(PlatformTasks.TASK_ASSET_COPY));
        // The copy is overwritten with "old" so that the second call must replace existing content
        // rather than skip an existing file.
        Files.write(copy.toPath(), "old".getBytes());
        assertEquals(0, call(PlatformTasks.TASK_ASSET_COPY));
        // After the second copy the file again holds the same text as AssetCopier.assetFileName,
        // not "old".
        assertEquals(AssetCopier.assetFileName, new String(Files.readAllBytes(copy.toPath())));
    }

    @Test
    public void hiddenClassNameLeavesTheReflectiveValueAtZero() throws Throwable {
        // The reflective value is returned as the string "0", not as a number.
        assertEquals("0", call(PlatformTasks.TASK_REFLECTIVE_VALUE));
        assertTrue(((String) call(PlatformTasks.TASK_SDK_INFO)).startsWith("35/"));
    }
}
