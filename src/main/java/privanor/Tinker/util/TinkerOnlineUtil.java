/*
 * Downloads a hot-fix patch file by name from the address in Key.QINIU_ADDRESS, writes it under
 * the app's files folder, then asks Tinker to apply it. The patch is stored in a static field
 * before the download starts, so later result reporting knows which patch was meant. The download
 * runs asynchronously through OkHttp, and each failure is only logged.
 */
package privanor.Tinker.util;

import android.content.Context;

import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import privanor.Bean.Key;
import privanor.Bean.Patch;
import privanor.Util.http.OkHttpHandler;
import privanor.Util.view.LogUtil;

/**
 * Installs a hot-fix patch announced by push: downloads the patch file by its name from the CDN
 * and hands it to Tinker. SampleResultService reports the result for the patch kept here.
 */
public class TinkerOnlineUtil {

    /**
     * Overwritten by each call, so if two installs overlap it names the latest one.
     */
    public static Patch patch;

    public static void installPatch(Patch patch, final Context context) {
        TinkerOnlineUtil.patch = patch;
        // Example: a patch named p1.apk is saved as filesDir/patch/p1.apk, and a later patch with
        // the same name overwrites that file.
        final File patchFile = new File(context.getFilesDir(), "patch/" + patch.getName());
        OkHttpHandler.get()
                .url(Key.QINIU_ADDRESS + patch.getName())
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.log("patch 下载失败");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (!response.isSuccessful()) {
                            LogUtil.log("patch 下载失败");
                            return;
                        }
                        // The patch folder may not exist on first use, so it is created before the
                        // file is opened.
                        patchFile.getParentFile().mkdirs();
                        // Reads the whole body into memory first, so the file is only opened once
                        // the download has completed.
                        byte[] bytes = response.body().bytes();
                        FileOutputStream out = new FileOutputStream(patchFile);
                        // finally closes the stream even if the write throws; the IOException
                        // still propagates to OkHttp.
                        try {
                            out.write(bytes);
                        } finally {
                            out.close();
                        }
                        // An install error is caught and logged so it does not escape the OkHttp
                        // callback thread.
                        try {
                            TinkerInstaller.onReceiveUpgradePatch(context, patchFile.getAbsolutePath());
                        } catch (Exception e) {
                            LogUtil.log("patch 安装失败");
                        }
                    }
                });
    }
}
