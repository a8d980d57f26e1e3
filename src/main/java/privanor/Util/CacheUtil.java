/*
 * Stores string values by key on disk through a DiskLruCache that holds one value per entry. The
 * cache lives in a named folder under the external cache directory, or the internal one when no
 * usable external storage is present. It is capped at 5 MB and versioned with the app's
 * versionCode, so DiskLruCache discards old entries after an app update. The constructor opens the
 * cache, get and put read and write it, and clear wipes and reopens it. Failures are logged and
 * returned as null or false, never thrown.
 */
package privanor.Util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

import privanor.Util.view.LogUtil;

/**
 * <p/>
 * 缓存处理工具
 */
public class CacheUtil {

    /**
     * 判定缓存的DiskLruCache
     */
    private DiskLruCache diskLruCache;
    /**
     * Name of the subfolder; separate names give independent caches.
     */
    private String cacheName;
    private Context context;

    /**
     * The cache opens here; if opening fails diskLruCache stays null, get behaves as a miss and
     * put returns false.
     */
    public CacheUtil(Context context, String cacheName) {
        this.context = context;
        this.cacheName = cacheName;
        init();
    }


    private void init() {
        diskLruCache = getCache(this.context, cacheName);
    }

    /**
     * 获取本地缓存数据
     *
     * @param key 关键字
     *
     * @return String或null
     */
    public String get(String key) {
        String value = null;
        try {
            // A cache that failed to open reads like a missing key.
            if (diskLruCache != null) {
                DiskLruCache.Snapshot snapshot = diskLruCache.get(key);
                if (snapshot != null) {
                    // Index 0 is the only slot because the cache is opened with a value count of
                    // 1.
                    value = snapshot.getString(0);
                }
            }
        } catch (IOException e) {
            LogUtil.log("CacheUtil获取缓存IO异常", e);
        } catch (Exception e) {
            LogUtil.log("CacheUtil获取缓存异常", e);
        }
        return value;
    }

    /**
     * 缓存数据
     *
     * @param key   缓存的关键字
     * @param value 缓存的数据
     *
     * @return TRUE:缓存成功；FALSE:缓存失败
     */
    public boolean put(String key, String value) {
        boolean targetValue = false;
        try {
            //编辑Value
            DiskLruCache.Editor editor = diskLruCache.edit(key);
            if (editor != null) {
                //设置缓存
                editor.set(0, value);
                // Without commit the new value is not readable and the entry is dropped.
                editor.commit();
                targetValue = true;
            }
        } catch (IOException e) {
            LogUtil.log("CacheUtil缓存数据IO异常", e);
            e.printStackTrace();
        } catch (Exception e) {
            LogUtil.log("CacheUtil缓存数据异常", e);
        }
        return targetValue;
    }

    /**
     * 清理当前缓存
     */
    public void clear() {
        try {
            // delete closes the cache and removes its files; init reopens an empty one so this
            // instance stays usable.
            diskLruCache.delete();
            init();
        } catch (IOException e) {
            LogUtil.log("CacheUtil清理缓存IO异常", e);
            e.printStackTrace();
        } catch (Exception e) {
            LogUtil.log("CacheUtil清理缓存异常", e);
        }
    }

    /**
     * 创建磁盘CacheManager
     */
    private DiskLruCache getCache(Context context, String uniqueName) {
        DiskLruCache mDiskLruCache = null;
        try {
            //获取文件
            File dirFile = getDiskCacheDir(context, uniqueName);
            if (!dirFile.exists()) {
                //判定创建文件
                dirFile.mkdirs();
            }
            int appversion = getAppVersion(context);
            // 5 * 1024 * 1024 = 5,242,880 bytes; past that, least recently used entries are
            // evicted.
            mDiskLruCache = DiskLruCache.open(dirFile, appversion, 1, 5 * 1024 * 1024);
        } catch (Exception e) {
            LogUtil.log("CacheUtil getCache异常", e);
            e.printStackTrace();
        }
        return mDiskLruCache;
    }

    /**
     * 获取当前CacheFile文件
     */
    private File getDiskCacheDir(Context context, String uniqueName) {
        try {
            String cachePath;
            // External cache is used when it is mounted or built in; removable storage that is not
            // mounted falls back to internal cache.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                cachePath = context.getExternalCacheDir().getPath();
            } else {
                cachePath = context.getCacheDir().getPath();
            }
            return new File(cachePath + File.separator + uniqueName);
        } catch (Exception e) {
            LogUtil.log("CacheUtil getDiskCacheDir异常", e);
            return null;
        }

    }

    /**
     * AppVersion
     */
    private int getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.log("CacheUtil getAppVersion包名异常", e);
            e.printStackTrace();
        } catch (Exception e) {
            LogUtil.log("CacheUtil getAppVersion异常", e);
        }
        // Version 1 is used when the lookup fails, so the cache still opens.
        return 1;
    }
}
