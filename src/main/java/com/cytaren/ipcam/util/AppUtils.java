/*
 * Collects static helpers used across the app. They convert between dp, sp and pixels using the
 * context's display metrics, map the default locale to a numeric language code, build timestamp
 * strings, look up external storage paths, load and save bitmaps, delete files, check connectivity
 * and subtract string arrays. Most helpers are self-contained and take what they need from their
 * arguments. Two methods reach into other components: clearAllCaches resets state held by the
 * native camera library, JniManager, CameraStore, LoginManager and CameraController, and
 * formatClockTime calls CameraController's initJni while formatting.
 */
package com.cytaren.ipcam.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.cytaren.ipcam.camera.CameraController;
import com.cytaren.ipcam.camera.CameraJNILib;
import com.cytaren.ipcam.camera.JniManager;
import com.cytaren.ipcam.data.CameraStore;
import com.cytaren.ipcam.data.LoginManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AppUtils implements Serializable {
    public static boolean enabled = false;

    public static boolean verbose = false;

    private static final long SERIAL_VERSION_UID = 1L;

    /**
     * Scales by densityDpi / 160, so at 480 dpi a 10 dp value becomes 30.0 px; the float result is
     * not rounded.
     */
    public static final float dpToPx(final float dp, final Context c) {
        float density = c.getResources().getDisplayMetrics().densityDpi;
        return (dp * (density / 160));
    }

    /**
     * Returns null when the path does not exist, and also when BitmapFactory cannot decode the
     * file. The image is decoded at full size with no sampling.
     */
    public static Bitmap loadBitmapFile(final String fileName) {
        Bitmap bitmap = null;
        File imageFile = new File(fileName);
        if (imageFile.exists()) {
            bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        }
        return bitmap;
    }

    /**
     * Reverses dpToPx, but the int cast truncates toward zero: 100 px at 480 dpi is 33.33 dp and
     * returns 33.
     */
    public static int pxToDp(final float px, final Context c) {
        float density = c.getResources().getDisplayMetrics().densityDpi;
        return (int) (px / (density / 160));
    }

    public static int getLanguageCode(final Context context) {
        String lang = Locale.getDefault().getLanguage();
        String test;
        // Any language not matched below keeps this fallback of 4, which is the same code English
        // gets explicitly.
        int languageCode = 4;
        if (lang.equals("de")) {
            languageCode = 1;
        } else if (lang.equals("it")) {
            languageCode = 2;
        } else if (lang.equals("zh")) {
            // Chinese is split by the full locale string. Only exactly zh_TW gives 3 and exactly
            // zh_CN gives 6; any other form of the string keeps 4.
            test = Locale.getDefault().toString();
            if (test.equals("zh_TW")) {
                languageCode = 3;
            } else if (test.equals("zh_CN")) {
                languageCode = 6;
            }
        } else if (lang.equals("en")) {
            languageCode = 4;
        } else if (lang.equals("pt")) {
            languageCode = 5;
        }else if (lang.equals("es")) {
            languageCode = 7;
        }else if (lang.equals("ru")) {
            languageCode = 8;
        }else if (lang.equals("ja")) {
            languageCode = 9;
        }else if (lang.equals("fr")) {
            languageCode = 10;
        }else if (lang.equals("tr")) {
            languageCode = 11;
        }
        return languageCode;
    }

    public static String getCurrentDateTime() {
        // Uses the default locale and time zone. The single 'd' leaves the day of month unpadded,
        // so the fifth day prints as 5 rather than 05, while the other fields are padded to two
        // digits.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-d HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String date = sdf.format(curDate);

        return date;
    }

    public static String formatClockTime(final long time) {
        // Formats epoch milliseconds as a 24-hour clock in the default time zone; the US locale
        // keeps the digits ASCII whatever the device language.
        DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
        // The JNI init runs on every call.
        CameraController.getInstance().initJni();
        String Date = dateFormat.format(new Date(time));
        return Date;
    }

    public static int spToPx(final float sp, final Context c) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 15 sp at a
        // scaledDensity of 1.5 is 22.5, plus 0.5 gives 23.
        return (int) (sp * c.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static String getExternalStoragePath() {
        File sdDir = null;
        String sdStatus = Environment.getExternalStorageState();
        // Only the MEDIA_MOUNTED state yields a path; any other state, including a read-only
        // mount, returns an empty string rather than null.
        if (sdStatus.equals(android.os.Environment.MEDIA_MOUNTED)) {
            sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
        }
        return sdDir == null ? "" : sdDir.toString();
    }

    public static String getDcimPath() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // If the public DCIM directory is absent, the storage root is returned instead; neither
        // directory is created here.
        if (!dir.exists()) {
            dir = Environment.getExternalStorageDirectory();
        }
        return dir.getPath();
    }

    public static String getTimestampForFileName() {
        // Produces fourteen zero-padded digits with the year first, so names built from it sort
        // chronologically as plain strings within one time zone.
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to dirPath/filename.jpg and returns the absolute
     * path, or null on any failure.
     */
    public static String saveBitmapAsJpeg(final String dirPath, final String filename, final Bitmap bitmap) {

        boolean saved = false;

        String filePath = null;

        File saveDir = new File(dirPath);

        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }

        File file = new File(dirPath, filename + ".jpg");

        // Any earlier file under this name is removed. A failed createNewFile below is only
        // logged, because the stream constructor can still create the file.
        if (file.exists()) {
            file.delete();
        }

        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // If the stream could not be opened, saved stays false and control falls through to the
        // cleanup that deletes the file.
        if (fos != null) {

            // The return value of compress alone decides success; flush and close errors below are
            // only logged.
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            try {
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // On failure the possibly partial file is deleted, so no half-written JPEG remains at the
        // path, and null reports the failure.
        if (saved) {
            filePath = file.getAbsolutePath();
        } else {
            file.delete();
        }

        return filePath;
    }

    public static void clearAllCaches() {

        CameraJNILib.clearThis();
        JniManager.resetInstance();

        CameraStore.reset();
        LoginManager.reset();
        CameraController.releaseInstance();
    }

    /**
     * Deletes children before their directory, because File.delete fails on a non-empty directory.
     * Individual delete failures are ignored, so some entries may remain.
     */
    public static void deleteRecursively(File file) {

        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }

        file.delete();
    }

    public static boolean isNetworkAvailable(final Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        // Returns false when there is no active network. isAvailable reports whether connectivity
        // is possible on that network, which is not the same as being connected.
        return netInfo != null && netInfo.isAvailable();
    }

    // Returns the entries of b that remain after removing one occurrence of each entry of a
    public static String[] subtractArrays(final String[] a, final String[] b) {

        // List.remove(Object) drops only the first equal entry, so duplicates count: with a = {x}
        // and b = {x, y, x} the result is {y, x}. Entries of a that are missing from b are
        // ignored, b's order is kept, and neither input array is changed.
        List<String> toRemove = new ArrayList<String>(Arrays.asList(a));
        List<String> copy = new ArrayList<String>(Arrays.asList(b));

        for (String arg : toRemove) {
            copy.remove(arg);
        }

        return copy.toArray(new String[copy.size()]);
    }
}
