/*
 * Asks the server for the latest app version and either shows an update dialog or reports the
 * result to a caller. Both checkUpdate overloads send the same GET request to Key.NETADDRESS with
 * the tiers appversion, app type and version code, plus key, version and device parameters. The
 * first overload parses the reply, filters it through isShow and posts dialog creation to the
 * current activity's UI thread. The second passes the parsed version to its listener. Both ignore
 * failed requests.
 */
package privanor;

import java.io.IOException;

import msgapp.zuicoollibrary.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import privanor.Bean.AppVersion;
import privanor.Bean.Key;
import privanor.Interface.BaseActivity;
import privanor.Util.device.Device;
import privanor.Util.http.JsonResponseUtil;
import privanor.Util.http.OkHttpHandler;
import privanor.customview.UpdateHintDialog;

/**
 * 更新
 */

public class UpdateHandler {

    /**
     * Shared across calls so isShow can skip a new dialog while one is still on screen.
     */
    private static UpdateHintDialog updateHintDialog;

    /**
     * 首页检测更新
     */
    public static void checkUpdate(String appType, String key, int versionCode){
        // The version parameter is a fixed string, separate from the versionCode tier.
        OkHttpHandler.get()
                .url(Key.NETADDRESS)
                .tier("appversion")
                .tier(appType)
                .tier(versionCode)
                .addParam(Key.KEY, key)
                .addParam(Key.VERSION, "v3.3.13")
                .addParam(Key.DEVICE, Device.DEVICE)
                .build()
                .execute(new Callback() {
                    // Network errors are dropped, so no dialog appears and nothing is reported.
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            // OkHttp's string() reads the whole body and closes it, so only the
                            // unsuccessful branch closes the response itself.
                            String resultStr = response.body().string();
                            final AppVersion version = JsonResponseUtil.version(resultStr);
                            if (isShow(version)) {
                                // Dialog creation is posted to the UI thread because this code
                                // runs inside the HTTP callback.
                                BaseActivity.nowActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateHintDialog = new UpdateHintDialog(BaseActivity.nowActivity,R.style.update_dialog);
                                        updateHintDialog.initDataAndShow(version);
                                    }
                                });
                            }
                        } else {
                            // Closes a failed response whose body is never read.
                            response.close();
                        }
                    }
                });
    }

    /**
     * 是否需要更新
     */
    private static boolean isShow(AppVersion version) {
        // For example, a reply with code 3314 shows the dialog and 3313 does not. The threshold is
        // the fixed 3313, not the versionCode argument. A current activity is also needed, and no
        // update dialog may already be showing.
        return version != null
                && version.getCode() > 3313
                && BaseActivity.nowActivity != null
                && (updateHintDialog == null || !updateHintDialog.isShowing());
    }

    /**
     * 各页面自行检测更新
     */
    public static void checkUpdate(String appType, String key, int versionCode, final OnUpdateListener updateListener) {
        OkHttpHandler.get()
                .url(Key.NETADDRESS)
                .tier("appversion")
                .tier(appType)
                .tier(versionCode)
                .addParam(Key.KEY, key)
                .addParam(Key.VERSION, "v3.3.13")
                .addParam(Key.DEVICE, Device.DEVICE)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String resultStr = response.body().string();
                            // Whatever JsonResponseUtil.version returns goes to the listener
                            // directly in the HTTP callback, with no UI-thread hop. On failure or
                            // a non-success status the listener is not called.
                            final AppVersion version = JsonResponseUtil.version(resultStr);
                            //发送结果
                            if(updateListener!=null)
                                updateListener.onComplete(version);
                        } else {
                            response.close();
                        }
                    }
                });
    }


    /**
     * Receives the parsed version from the listener overload of checkUpdate.
     */
    public interface OnUpdateListener{
        void onComplete(AppVersion version);
    }
}
