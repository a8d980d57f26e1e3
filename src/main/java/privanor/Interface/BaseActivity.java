/*
 * Base activity that keeps each screen registered on the EventBus for its lifetime and tracks the
 * foreground screen in the static nowActivity. Lifecycle callbacks set the paging mode (initial
 * load on create, refresh on restart), post a BackgroundEvent when a screen stops and no other one
 * has taken the foreground, and deliver a queued share on resume. The photo flow picks an image
 * from the gallery or takes one with the camera, then passes it to the system crop action, which
 * writes into the file held by cropPhoto, and finally calls the onCropPhoto hook. Crop settings
 * survive recreation through the saved state, and every crop file created is deleted in onDestroy.
 */
package privanor.Interface;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.baidu.crabsdk.CrabSDK;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import privanor.Event.ActivityDestroyEvent;
import privanor.Event.BackgroundEvent;
import privanor.Event.ChangeDataEvent;
import privanor.Event.ExitEvent;
import privanor.Event.NoMoreEvent;
import privanor.Event.ShareEvent;
import privanor.UpdateHandler;
import privanor.Util.http.Page;
import privanor.Util.permisson.PermissonUtils;
import privanor.Util.view.LogUtil;
import privanor.Util.view.Toastu;
import privanor.activity.DeletePhotoActivity;
import privanor.customview.LoadingDialog;

public class BaseActivity extends FragmentActivity {

    /**
     * Request codes passed to startActivityForResult; each case in onActivityResult matches one of
     * them.
     */
    protected final static int GET_PHOTO = 0x111;//获取相册中照片裁剪
    protected final static int TAKE_PHOTO = 0x113;//调用相机拍照
    protected final static int CROP_PHOTO = 0x112;//裁剪
    protected final static int DELETE_PHOTO = 0x114;//删除
    private final static String PHOTOS = "photos";
    /**
     * Counted in seconds: the update thread sleeps one second per tick, so 600 ticks is ten
     * minutes.
     */
    private final static int UPDATE_WAIT_TIME = 60 * 10;//每十分钟更新检测
    /**
     * Every crop target file created by initCropPhoto is collected here so onDestroy can delete
     * it.
     */
    protected ArrayList<File> photos;

    /**
     * Static, so a single update-check thread serves the whole process however many activities
     * call checkUpdate.
     */
    private static Thread updateThread;//更新检测线程

    /**
     * A share addressed to this activity, held until onResume so that it runs while the activity
     * is in front, and then cleared.
     */
    protected ShareEvent shareEvent;

    protected LoadingDialog loadingDialog;
    /**
     * Set in onResume and cleared in onPause; while it is null no BaseActivity is in front, which
     * onStop uses to detect going to the background.
     */
    public static Activity nowActivity;

    @Subscribe
    public void onNoMoreEvent(NoMoreEvent noMoreEvent) {//没有更多事件
        // Every registered activity receives this event, so only the visible one shows the toast
        // and dismisses its dialog.
        if (nowActivity == this) {
            Toastu.show(this, "没有更多的数据啦");
            if (loadingDialog.isShowing()) {
                loadingDialog.miss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; the @Subscribe methods below receive events
        // only between the two calls.
        EventBus.getDefault().register(this);
        Page.setType(Page.TYPE_INIT);
        // Must run before any content view is set, so subclasses have to set their layout after
        // calling super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog = new LoadingDialog(this);
        // Restores the crop settings saved by onSaveInstanceState, so a camera or crop result that
        // arrives after recreation still finds cropPhoto; the array order is aspectX, aspectY,
        // putoutX, putoutY.
        if (savedInstanceState != null && savedInstanceState.getString("cropPhotoPath") != null) {
            int[] size = savedInstanceState.getIntArray("cropPhotoSize");
            initCropPhoto(size[0], size[1], size[2], size[3], savedInstanceState.getString("cropPhotoPath"));
        }
        LogUtil.log("BaseActivity " + this.getClass().getSimpleName() + "进入");
    }

    /**
     * Does not call super; only the pending crop settings are saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (cropPhoto != null) {
            // The array order must match the unpacking in onCreate.
            outState.putIntArray("cropPhotoSize", new int[]{cropPhoto.aspectX, cropPhoto.aspectY, cropPhoto.putoutX, cropPhoto.putoutY});
            outState.putString("cropPhotoPath", cropPhoto.filePath);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            LogUtil.log("LANDSCAPE");
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            LogUtil.log("PORTRAIT");
        }
    }

    @Override
    protected void onPause() {
        CrabSDK.onPause(this);
        super.onPause();
        // When another screen opens, its onResume runs before this screen's onStop and sets the
        // field again, so onStop sees null only when the app leaves the foreground.
        nowActivity = null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (nowActivity == null) {
            EventBus.getDefault().post(new BackgroundEvent());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        nowActivity = this;
        CrabSDK.onResume(this);
        if (shareEvent != null) {
            onShare(shareEvent);
            shareEvent = null;
        }

    }

    protected void initView() {

    }

    protected void initListener() {

    }

    protected void initData() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to a stopped activity makes the next page load a refresh rather than an
        // initial load.
        Page.setType(Page.TYPE_REFRESH);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception is dropped here so the closing log still runs; photo files are deleted
        // whether or not they ever received image data.
        try {
            EventBus.getDefault().unregister(this);
            // Unregistering first means this activity does not receive the event it posts.
            EventBus.getDefault().post(new ActivityDestroyEvent(this));
            if (photos != null) {
                for (File photoFile : photos) {
                    photoFile.delete();
                }
            }
        } catch (Exception e) {
        }

        LogUtil.log("BaseActivity " + this.getClass().getSimpleName() + "退出");
    }

    protected void onDataChangeEvent(ChangeDataEvent changeDataEvent){

    }


    /**
     * 新版本更新检测
     */
    protected void checkUpdate(final String key, final String appType) {
        // Only the first call starts a thread; later calls are ignored even with a different key
        // or appType, because the static field is never reset.
        if (updateThread == null) {
            updateThread = new Thread() {
                private int time;

                @Override
                public void run() {
                    super.run();
                    while (true) {
                        try {
                            // time starts at 0, so the first check runs at once and then repeats
                            // at ticks 600, 1200 and so on.
                            if (time % UPDATE_WAIT_TIME == 0) {
                                UpdateHandler.checkUpdate(appType, key, 3313);
                            }
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The counter still advances after an interrupted sleep, so an interrupt
                        // shortens one tick but does not stop the loop.
                        time++;
                    }
                }
            };
            // As a daemon, this endless loop does not keep the process alive.
            updateThread.setDaemon(true);
            updateThread.start();
        }

    }

    //##################################################裁剪相关

    private CropPhoto cropPhoto;//裁剪类

    /**
     * 调用裁剪图片
     */
    public void getCropPhoto(int aspectX, int aspectY, int putoutX, int putoutY, String filePath) {
        // Without camera and storage permission the method returns without starting the picker.
        if (PermissonUtils.judgeCameraAndStoragePermission(this)) {
            initCropPhoto(aspectX, aspectY, putoutX, putoutY, filePath);
            if (getIntent() != null) {
                getIntent().putExtra(PHOTOS, photos);
            }
            PhotoPickerIntent intent = new PhotoPickerIntent(this);
            // Only one photo can be chosen, and onActivityResult crops just the first selected
            // path.
            intent.setPhotoCount(1);
            intent.setShowCamera(true);
            intent.setShowGif(true);
            startActivityForResult(intent, GET_PHOTO);
        }

    }

    /**
     * 拍照并裁剪去取得照片
     */
    public void takePhotoAndCrop(int aspectX, int aspectY, int putoutX, int putoutY, String filePath) {
        if (PermissonUtils.judgeCameraAndStoragePermission(this)) {
            initCropPhoto(aspectX, aspectY, putoutX, putoutY, filePath);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes straight into the crop target file, and the crop step then reads
            // and overwrites that same file.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropPhoto.photoUri);
            startActivityForResult(intent, TAKE_PHOTO);
        }
    }

    /**
     * Each call replaces cropPhoto but appends its file to photos, so every target file ever used
     * gets deleted in onDestroy.
     */
    private void initCropPhoto(int aspectX, int aspectY, int putoutX, int putoutY, String filePath) {
        cropPhoto = new CropPhoto(aspectX, aspectY, putoutX, putoutY, filePath);
        if (photos == null) {
            photos = new ArrayList<>();
        }
        photos.add(cropPhoto.photoFile);
    }
    //######################删除相关
    public void deletePhoto(File file){
        DeletePhotoActivity.actionStart(this,file);
    }
    public void deletePhoto(String url){
        DeletePhotoActivity.actionStart(this,url);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GET_PHOTO://====================相册接收
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // This local list hides the photos field; it holds the paths returned by
                        // the picker, not crop outputs.
                        ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        if (photos != null) {
                            if (photos.size() > 0) {
                                Uri srcUri = Uri.fromFile(new File(photos.get(0)));
                                startActionForCropPhoto(srcUri);
                            }
                        }
                    }
                }
                break;
            case TAKE_PHOTO://=================相机接收
                if (resultCode == RESULT_OK) {
                    startActionForCropPhoto(cropPhoto.photoUri);
                }
                break;
            case CROP_PHOTO://裁剪照片接收
                if (resultCode == RESULT_OK) {
                    try {
                        // The cropped image is read from the file rather than from the intent,
                        // because return-data is false; exceptions thrown by a subclass's
                        // onCropPhoto are only logged.
                        onCropPhoto(cropPhoto.photoFile);
                    } catch (Exception e) {
                        LogUtil.log("图片解析错误");
                    }
                }
                break;
            case DELETE_PHOTO:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // A local file takes precedence, and the URL extra is read only when no
                        // file came back.
                        File delteFile = (File) data.getSerializableExtra("file");
                        if (delteFile != null) {
                            onDeletePhoto(delteFile);
                        } else {
                            String deleteUrl = data.getStringExtra("photo");
                            if (deleteUrl != null) {
                                onDeletePhoto(deleteUrl);
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * The source and output are the same file on the camera path and different files on the
     * gallery path; either way the result lands in cropPhoto.photoFile, scaled to outputX by
     * outputY.
     */
    private void startActionForCropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", cropPhoto.aspectX);
        intent.putExtra("aspectY", cropPhoto.aspectY);
        intent.putExtra("outputX", cropPhoto.putoutX);
        intent.putExtra("outputY", cropPhoto.putoutY);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropPhoto.photoUri);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, CROP_PHOTO);
    }


    //图片操作完成回调
    protected void onCropPhoto(File cropFile) {

    }

    //图片删除完成回调
    protected void onDeletePhoto(File deleteFile){

    }
    /**
     * 删除的是网络图片时调用，返回值为URL
     * @param url
     */
    protected void onDeletePhoto(String url){

    }

    //当activity即将销毁时的操作（Subscribe方法中）
    protected void onExit(){

    }
    //需要分享数据的方法
    protected void onShare(ShareEvent shareEvent){

    }

    @Subscribe
    public void onExitEvent(ExitEvent exitEvent) {//退出事件
        LogUtil.log("onExitEvent"+getClass().toString());
        // The subclass cleanup runs before finish(); every registered activity receives this
        // event, so all of them close.
        onExit();
        finish();
    }

    /**
     * Delivered on the main thread, so onDataChangeEvent overrides may touch views; the other
     * subscribers here run on the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEvent(ChangeDataEvent changeDataEvent){
        onDataChangeEvent(changeDataEvent);
    }
    @Subscribe
    public void onShareEvent(ShareEvent shareEvent){
        // Only the activity named in the event keeps it, and onResume consumes it.
        if (shareEvent.getActivity() == this) {
            this.shareEvent=shareEvent;
        }
    }

    /**
     * Maps each local path to a server URL built from the fixed base address plus the file name
     * with all spaces removed, and returns the list as a JSON array; for example, "/sdcard/a
     * b.jpg" ends in "ab.jpg".
     */
    protected String getUploadedUrls(ArrayList<String> paths){
        ArrayList<String> urls = new ArrayList<>();
        for (String file : paths) {
            String[] temp = file.split("/");
            String uploadUrl = "http://v.fileserver.example/" + temp[temp.length - 1];
            uploadUrl=uploadUrl.replace(" ","");
            urls.add(uploadUrl);
        }
        String pathsData = new Gson().toJson(urls);
        return pathsData;
    }

    /**
     * Returns the last path segment; "dir/pic.png" gives "pic.png", and because split drops
     * trailing empty parts, "dir/sub/" gives "sub".
     */
    protected String getSuffixFilePath(String path){
        String[] temp = path.split("/");
        String suffix = temp[temp.length-1];
        return suffix;
    };

    /**
     * 复制单个文件
     *
     * @param oldPath String 原文件路径 如：c:/fqf.txt
     * @param newPath String 复制后路径 如：f:/fqf.txt
     */
    public void copyFile(String oldPath, String newPath) {
        // Copies in 1 KB chunks; errors are printed and not rethrown, so the method returns
        // normally either way, and both streams are closed in the finally block.
        InputStream inStream = null;
        FileOutputStream fs = null;
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            inStream = new FileInputStream(oldPath); //读入原文件
            fs = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            while ((byteread = inStream.read(buffer)) != -1) {
                bytesum += byteread; //字节数 文件大小
                System.out.println(bytesum);
                fs.write(buffer, 0, byteread);
            }
        }
        catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();

        }
        finally {
            try { if (inStream != null) inStream.close(); } catch (IOException ignored) { }
            try { if (fs != null) fs.close(); } catch (IOException ignored) { }
        }

    }

    public void serviceFailToast(final int state){
        // Runs on the UI thread so it can be called from any thread; state 2 shows a server-error
        // toast, state 3 a network toast, and any other value shows nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (state){
                    case 2:
                        Toastu.show(BaseActivity.this,"服务器响应错误，请稍候重试...");
                        break;
                    case 3:
                        Toastu.show(BaseActivity.this,"请检查您的网络...");
                        break;
                }
            }
        });
    }

    /**
     * Crop settings plus the target file and its file Uri; photoUri is used both as the camera
     * output and as the crop output.
     */
    private static class CropPhoto {
        public int aspectX;
        public int aspectY;
        public int putoutX;
        public int putoutY;
        public File photoFile;
        public Uri photoUri;
        public String filePath;

        public CropPhoto(int aspectX, int aspectY, int putoutX, int putoutY, String filePath) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            this.filePath = filePath;
            this.putoutX = putoutX;
            this.putoutY = putoutY;
            photoFile = new File(filePath);
            photoUri = Uri.fromFile(photoFile);
        }
    }
}
