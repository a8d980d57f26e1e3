package privanor.Util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import privanor.Tinker.util.SampleApplicationContext;
import privanor.Util.user.DeleteFileUtil;

/**
 * Folders of the app's files. Each path ends with "/" so a file name can be appended.
 */
public class PathUtil {

    /**
     * Downloaded resources older than this are removed on exit.
     */
    private static final long OLD_RES_TIME = 7L * 24 * 60 * 60 * 1000;

    private static String getBasePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/zuicool/";
    }

    /**
     * Photos taken or cropped for upload, and screenshots; temporary.
     */
    public static String getUserimgsPath() {
        return mkdirs(getBasePath() + "userimgs/");
    }

    /**
     * Photos of essays; kept until the essay is submitted.
     */
    public static String getEssayimgsPath() {
        return mkdirs(getBasePath() + "essayimgs/");
    }

    /**
     * Downloaded resources (audio, images); the cache the user can clear.
     */
    public static String getResPath(Context context) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return mkdirs(cacheDir.getAbsolutePath() + "/res/");
    }

    public static void clearOldRes() {
        if (SampleApplicationContext.application == null) {
            return;
        }
        File[] files = new File(getResPath(SampleApplicationContext.application)).listFiles();
        if (files != null) {
            long now = System.currentTimeMillis();
            for (File file : files) {
                if (now - file.lastModified() > OLD_RES_TIME) {
                    DeleteFileUtil.deletefile(file);
                }
            }
        }
    }

    public static void clearTempFiles() {
        File[] files = new File(getUserimgsPath()).listFiles();
        if (files != null) {
            for (File file : files) {
                DeleteFileUtil.deletefile(file);
            }
        }
    }

    private static String mkdirs(String path) {
        new File(path).mkdirs();
        return path;
    }
}
