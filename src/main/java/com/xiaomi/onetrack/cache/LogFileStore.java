/*
 * Keeps an append-only file of records for each day under the app's files directory, each record
 * being a JSON object holding a source and a data string, encrypted and then Base64-encoded on its
 * own line. writeRecord and postRecord append records. loadRecords, when no dispatch is running
 * and records may exist, marks the store busy and starts a RecordDispatchTask, which reads today's
 * file, hands each record to a callback, deletes the files and clears busy. Two volatile flags,
 * busy and hasRecords, gate loading, and two marker files in the files directory record the
 * first-run state.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.ApiCallback;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.crypto.Base64Util;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class LogFileStore {
    public final static long STATE_IDLE = 0;
    public final static long STATE_PENDING = 1;
    public final static long STATE_DONE = 2;

    /**
     * This is a String.format pattern that takes the formatted date, so each distinct date value
     * maps to its own file.
     */
    private static String fileNameFormat = HexDecryptUtils.decrypt(new byte[]{}, 40);

    /**
     * SimpleDateFormat is not thread-safe. Each use in this class is inside a static synchronized
     * method, so the class lock guards it.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 125));
    private static boolean enabled = false;
    /**
     * This starts true, so the first load can proceed before any file check. Only clearRecords
     * sets it false, when the directory is missing or empty; writes and non-empty reads set it
     * true again.
     */
    private volatile static boolean hasRecords = true;
    /**
     * This is set by loadRecords before it starts a dispatch task, and is cleared by that task
     * through setBusy(false).
     */
    private volatile static boolean busy = false;
    private static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 215);
    private static final String OLD_TAG = HexDecryptUtils.decrypt(new byte[]{}, 240);
    public static final String TAG_LOG = HexDecryptUtils.decrypt(new byte[]{}, 36);
    public static final String TAG_ERROR = Base64DecryptUtils.decrypt(new byte[]{}, 31);

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Delegates to the synchronized method, so appends are serialized with clearRecords and
     * readRecords on the class lock.
     */
    public static void writeRecord(String source, String data) {
        writeRecordLocked(source, data);
    }

    private static synchronized void writeRecordLocked(String source, String data) {
        String date = dateFormat.format(new Date());
        String fileName = String.format(fileNameFormat, date);
        File file = new File(getLogDirPath(), fileName);
        FileWriter fw = null;
        BufferedWriter bw = null;
        try {
            // Missing parent directories are created before the file itself.
            if (!file.exists()) {
                if (file.getParentFile().exists()) {
                    file.createNewFile();
                } else {
                    File logDir = new File(file.getParentFile().getAbsolutePath());
                    logDir.mkdirs();
                    file.createNewFile();
                }
            }
            JSONObject json = new JSONObject();
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 143), source);
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 243), data);
            // Each record is encrypted, Base64-encoded and written on one line, and readRecords
            // reverses these steps line by line.
            byte[] encrypted = EventCache.encrypt(json.toString());
            // The second argument opens the file in append mode, which keeps the same day's
            // earlier records.
            fw = new FileWriter(file, true);
            bw = new BufferedWriter(fw);
            bw.write(Base64Util.encode(encrypted));
            bw.newLine();
            hasRecords = true;
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 153),
                    Base64DecryptUtils.decrypt(new byte[]{}, 183)
                            + e.toString());
            e.printStackTrace();
        } finally {
            // Closing the BufferedWriter first flushes the buffered line before the underlying
            // FileWriter is closed.
            IoUtils.closeQuietly(bw);
            IoUtils.closeQuietly(fw);
        }
    }

    /**
     * Returns the value it was given, not the previous state.
     */
    public static boolean setBusy(boolean state) {
        busy = state;
        return state;
    }

    private static String getLogDirPath() {
        return AppContext.getContext().getFilesDir().getAbsolutePath() + File.separator + HexDecryptUtils.decrypt(new byte[]{}, 132);
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * This reports a first run when its marker file does not exist.
     */
    public static boolean isFirstRun() {
        File flag = new File(AppContext.getContext().getFilesDir(), HexDecryptUtils.decrypt(new byte[]{}, 81));
        return !flag.exists();
    }

    public static boolean canWrite() {
        return !busy && hasRecords;
    }

    public static void postRecord(final String source, final String data) {
        TaskExecutor.execute(new RecordWriteTask(source, data));
    }

    /**
     * Being synchronized makes the canWrite check and setting busy atomic, so a second caller
     * returns early while a dispatch task is pending. A null callback, or a run that is not the
     * first, starts nothing.
     */
    public static synchronized void loadRecords(ApiCallback callback) {
        if (!canWrite()) {
            return;
        }
        if (callback != null && isFirstRun()) {
            busy = true;
            TaskExecutor.execute(
                    new RecordDispatchTask(callback)
            );
        }
    }

    /**
     * When the call succeeds, true creates the first marker and removes the second, while false
     * does the reverse, so only one of the two remains. createNewFile on a file that already
     * exists returns false and throws nothing.
     */
    public static void setMarker(boolean isFirstRun) {
        File flagFile = new File(AppContext.getContext().getFilesDir(), HexDecryptUtils.decrypt(new byte[]{}, 14));
        File oldFlagFile = new File(AppContext.getContext().getFilesDir(), HexDecryptUtils.decrypt(new byte[]{}, 149));
        try {
            if (isFirstRun) {
                flagFile.createNewFile();
                if (oldFlagFile.exists()) {
                    oldFlagFile.delete();
                }
            } else {
                oldFlagFile.createNewFile();
                if (flagFile.exists()) {
                    flagFile.delete();
                }
            }
        } catch (IOException e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 4),
                    HexDecryptUtils.decrypt(new byte[]{}, 167)
                            + isFirstRun + Base64DecryptUtils.decrypt(new byte[]{}, 33)
                    , e);
        }
    }

    /**
     * With true, every regular file is deleted. With false, only a file named like today's file,
     * compared case-insensitively, is kept; for example, if today's file exists it stays, the
     * directory is not empty, and hasRecords is left unchanged.
     */
    public static synchronized void clearRecords(boolean isFirstRun) {
        try {
            File logDir = new File(getLogDirPath());
            if (!logDir.exists() || !logDir.isDirectory()) {
                hasRecords = false;
                return;
            }
            String now = dateFormat.format(new Date());
            String newFileName = String.format(fileNameFormat, now);
            File[] list = logDir.listFiles();
            for (int i = 0; i < list.length; i++) {
                if (list[i].isFile()) {
                    if (isFirstRun) {
                        list[i].delete();
                    } else {
                        if (!list[i].getName().equalsIgnoreCase(newFileName)) {
                            list[i].delete();
                        }
                    }
                }
            }
            if (logDir.listFiles().length == 0) {
                hasRecords = false;
                return;
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 167)
                    , HexDecryptUtils.decrypt(new byte[]{}, 235) + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Reads only the file for the current date, so records written under an earlier date are not
     * returned. It returns null when that file is absent.
     */
    public static synchronized List<JSONObject> readRecords() {
        String date = dateFormat.format(new Date());
        String fileName = String.format(fileNameFormat, date);
        File file = new File(getLogDirPath(), fileName);
        if (!file.exists()) {
            return null;
        }
        FileReader fr = null;
        BufferedReader br = null;
        List<JSONObject> records = new ArrayList<JSONObject>();
        try {
            fr = new FileReader(file);
            br = new BufferedReader(fr);
            String data = null;
            while ((data = br.readLine()) != null) {
                try {
                    // Each line is decoded, decrypted and parsed in turn, which reverses the steps
                    // of writeRecordLocked.
                    data = EventCache.decrypt(Base64Util.decode(data));
                    records.add(new JSONObject(data));
                } catch (Exception e) {
                    // a line that cannot be read is skipped, the later ones are still read
                }
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 213),
                    HexDecryptUtils.decrypt(new byte[]{}, 113) + e.toString());
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(br);
            IoUtils.closeQuietly(fr);
        }
        // Keep only the newest 100 records
        if (records.size() > 100) {
            // For example, 130 lines give subList(30, 130), which keeps the last 100 lines in file
            // order as a view over the list.
            records = records.subList(records.size() - 100, records.size());
        }
        // An empty result leaves hasRecords as it was rather than setting it false.
        if (records.size() > 0) {
            hasRecords = true;
        }
        return records;
    }
}
