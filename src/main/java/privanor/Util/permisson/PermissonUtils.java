/*
 * Checks whether an Activity already holds the storage, camera or audio-recording runtime
 * permissions. When one is missing, it shows a toast naming that permission and asks the system to
 * request it. Each check returns true only if the permission is already granted at call time. A
 * check that starts a request returns false, and the user's answer arrives later through the
 * Activity's permission-result callback under request code 1, 2 or 3. Exceptions are caught, shown
 * and logged, and they also yield false.
 */
package privanor.Util.permisson;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import privanor.Util.view.LogUtil;
import privanor.Util.view.Toastu;

public class PermissonUtils {


    /**
     * Both storage permissions are requested together under request code 1, so the Activity can
     * match the result by that code.
     */
    private static String[] PERMISSIONS_STORAGE ={"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    private static String[] PERMISSION_CAMERA = {Manifest.permission.CAMERA};
    private static final int REQUEST_CAMERA = 2;

    private static String[] PERMISSION_RECORD_AUDIO = {Manifest.permission.RECORD_AUDIO};
    private static final int REQUEST_RECORD_AUDIO = 3;

    /**
     * Because of &&, the camera check runs only when storage is already granted; with storage
     * missing, only the storage request is started and false is returned.
     */
    public static boolean judgePermission(Activity activity){
        return judgeStoragePermissions(activity) && judgeCameraPermission(activity);
    }

    /**
     * 判断是否有读写权限
     *
     */
    public static boolean judgeStoragePermissions(Activity activity) {
        // pass stays false both when a request is started and when an exception occurs, so false
        // means "not usable yet" rather than "denied".
        boolean pass = false;

        try {
            // Check if we have write and read permission
            int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permission2 = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);

            // If either permission is missing, both are requested, because PERMISSIONS_STORAGE
            // always holds the pair.
            if (permission != PackageManager.PERMISSION_GRANTED || permission2 != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                Toastu.show(activity,getRationale(Rationale.STORAGE));
                ActivityCompat.requestPermissions(
                        activity,
                        PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE
                );
            }else{
                pass = true;
            }
        }catch (Exception e){
            Toastu.show(activity,"获取存储权限异常");
            LogUtil.log("获取存储权限异常");
            LogUtil.log(e);
        }

        return pass;
    }

    /**
     * 判断是否有相机和读写权限
     *
     */
    public static boolean judgeCameraAndStoragePermission(Activity activity){
        boolean pass = false;

        try{
            boolean cameraPassed = judgeCameraPermission(activity);
            // Storage is checked only after camera passes, so at most one request dialog is
            // started per call; the caller must call again after camera is granted to reach the
            // storage check.
            boolean storagePassed = cameraPassed && judgeStoragePermissions(activity);

            // storagePassed already implies cameraPassed, so this is true exactly when both are
            // granted.
            if(cameraPassed && storagePassed)
                pass = true;
        }catch (Exception e){
            Toastu.show(activity,"获取相机和存储权限异常");
            LogUtil.log("获取相机和存储权限异常");
            LogUtil.log(e);
        }

        return pass;

    }

    /**
     * 判断是否有相机权限
     *
     */
    public static boolean judgeCameraPermission(Activity activity) {
        boolean pass = false;
        try{
            int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                Toastu.show(activity,getRationale(Rationale.CAMERA));
                ActivityCompat.requestPermissions(
                        activity,
                        PERMISSION_CAMERA,
                        REQUEST_CAMERA
                );
            }else{
                pass = true;
            }
        }catch (Exception e){
            Toastu.show(activity,"获取相机权限异常");
            LogUtil.log("获取相机权限异常");
            LogUtil.log(e);
        }
        return pass;
    }

    /**
     * 判断是否有录音的权限
     *
     */
    public static boolean judgeRecordAudio(Activity activity) {
        boolean pass = false;
        try{
            int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
            // Same pattern as the camera check, using request code 3 and the recording label in
            // the toast.
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                Toastu.show(activity,getRationale(Rationale.RECORD_AUDIO_RECORD));
                ActivityCompat.requestPermissions(
                        activity,
                        PERMISSION_RECORD_AUDIO,
                        REQUEST_RECORD_AUDIO
                );
            }else{
                pass = true;
            }
        }catch (Exception e){
            Toastu.show(activity,"获取录音权限异常");
            LogUtil.log("获取录音权限异常");
            LogUtil.log(e);
        }

        return pass;
    }


    /**
     * Inserts the enum's label between a fixed prefix and suffix; it relies on the overridden
     * toString, so CAMERA yields its display label rather than the word CAMERA.
     */
    private static String getRationale(Rationale r){
        return "请在设置-应用中开启" + r.toString()+"权限";
    }

    /**
     * Each constant carries the label shown in the settings hint; toString returns that label so
     * string concatenation uses it.
     */
    private enum Rationale{
        CAMERA("相机"),STORAGE("存储"),RECORD_AUDIO_RECORD("录音");

        String label;

        Rationale(String label){
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }
}
