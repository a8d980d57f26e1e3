/*
 * Handles the outcome of a Tinker patch install once the patch process reports back. It sends the
 * outcome to a stats endpoint, ends the patching process, and may show a forced-restart dialog.
 * The dialog is shown only when the downloaded patch held in TinkerOnlineUtil.patch is marked not
 * compatible. After a successful install it deletes the raw patch file. It then kills the app
 * process, at once if the app is in the background, otherwise on the next screen-off broadcast. It
 * shares static state with TinkerOnlineUtil.patch and BaseActivity.nowActivity, so both must be
 * set before a result arrives for the stats and dialog steps to run.
 */
package privanor.Tinker.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import privanor.Bean.Patch;
import privanor.Event.ExitEvent;
import privanor.Interface.BaseActivity;
import privanor.Tinker.util.TinkerOnlineUtil;
import privanor.Tinker.util.Utils;
import privanor.Util.device.Device;
import privanor.Util.http.OkHttpHandler;
import privanor.Util.view.LogUtil;

/**
 * onPatchResult is the only override here; every other member is a helper it reaches.
 */
public class SampleResultService extends DefaultTinkerResultService {
    private static final String TAG = "Tinker.SampleResultService";

    @Override
    public void onPatchResult(final PatchResult result) {
        // A null result stops here, so nothing is reported, killed or cleaned for it.
        if (result == null) {
            TinkerLog.e(TAG, "SampleResultService received null result!!!!");
            return;
        }
        TinkerLog.i(TAG, "SampleResultService receive result: %s", result.toString());

        // The stats request runs asynchronously and skips itself when no patch metadata is held,
        // so it never delays the steps below.
        patchCount(TinkerOnlineUtil.patch, result);
        // The separate process that applied the patch has finished its work once a result is
        // delivered.
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());

        // forceUpdate builds an AlertDialog, which needs the UI thread, so the check and dialog
        // are posted to the main looper.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    if (result.isSuccess) {
                        // Only an incompatible patch forces the user to restart now; a compatible
                        // one waits for the quiet restart further down.
                        if (TinkerOnlineUtil.patch != null && !TinkerOnlineUtil.patch.isCompatible()) {
                            LogUtil.log("patch安装成功");
                            forceUpdate();
                        }
                    }
                }
            }
        });


        // Only a successful upgrade patch gets cleanup and a restart. The raw file is no longer
        // needed once the patch has been applied. Tinker 1.7.7 applies every patch as an upgrade
        // patch (its PatchResult has no isUpgradePatch).
        boolean isUpgradePatch = true;
        if (result.isSuccess && isUpgradePatch) {
            //it is patch upgrade, you can execute your logic here

            File rawFile = new File(result.rawPatchFilePath);
            // The applied copy lives in Tinker's own directory, so the downloaded file can go.
            if (rawFile.exists()) {
                TinkerLog.i(TAG, "save delete raw patch file");
                SharePatchFileUtil.safeDeleteFile(rawFile);
            }
            // checkIfNeedKill comes from the base service; false means the running process already
            // uses this patch version, so no restart is needed.
            if (checkIfNeedKill(result)) {
                // A kill while in the background is not seen by the user, so it happens at once.
                if (Utils.isBackground()) {
                    TinkerLog.i(TAG, "it is in background, just restart process");
                    restartProcess();
                } else {
                    //restart when screen off
                    TinkerLog.i(TAG, "tinker wait screen to restart process");
                    // The restart is deferred to the first screen-off broadcast so a user in the
                    // foreground is not interrupted.
                    new ScreenState(getApplicationContext(), new ScreenState.IOnScreenOff() {
                        @Override
                        public void onScreenOff() {
                            restartProcess();
                        }
                    });
                }
            } else {
                TinkerLog.i(TAG, "I have already install the newly patch version!");
            }
        }

        if (!result.isSuccess && !isUpgradePatch) {
            Tinker.with(getApplicationContext()).cleanPatch();
        }
    }

    /**
     * patch统计
     */
    private static void patchCount(Patch patch, PatchResult patchResult) {
        // Any exception is swallowed so reporting can never break result handling.
        try {
            if (patch != null) {
                // A null result is reported as state false with cost -1, so the server can tell it
                // from a real timing.
                boolean succ = patchResult == null ? false : patchResult.isSuccess;
                long cost = patchResult == null ? -1 : patchResult.costTime;
                // The callbacks only log, so the server reply never changes the patch flow.
                OkHttpHandler
                        .post()
                        .url("http://app.example/ApiService")
                        .tier("appversion")
                        .tier("patch")
                        .addParam("apptype", patch.getApptype())
                        .addParam("version", patch.getVersion())
                        .addParam("patch", patch.getName())
                        .addParam("device", Device.DEVICE)
                        .addParam("state", succ + "")
                        .addParam("cost", cost + "")
                        .build()
                        .execute(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtil.log("patch 统计失败");
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                LogUtil.log("patch 统计成功");
                            }
                        });
            }
        } catch (Exception e) {
        }
    }

    /**
     * 强制升级提示
     */
    private static void forceUpdate() {
        try {
            // With no visible activity there is nothing to host a dialog, so the app exits at
            // once.
            if (BaseActivity.nowActivity == null) {
                ExitEvent.exitApp();
            } else {
                Activity activity = BaseActivity.nowActivity;
                AlertDialog confirmDialog = new AlertDialog.Builder(activity)
                        .setMessage("裤兜语文APP更新了哦 需要重启一下才能使用")
                        .setPositiveButton("马上回来", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ExitEvent.exitApp();
                            }
                        }).create();
                // The dialog cannot be cancelled, so its button, which exits the app, is the only
                // way out.
                confirmDialog.setCancelable(false);
                confirmDialog.show();
            }
        } catch (Exception e) {
        }
    }

    private void restartProcess() {
        TinkerLog.i(TAG, "app is background now, i can kill quietly");
        // Killing its own pid ends the app; Tinker loads the installed patch on the next launch.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * A one-shot listener that calls back on the first screen-off broadcast after construction.
     */
    static class ScreenState {
        ScreenState(Context context, final IOnScreenOff onScreenOffInterface) {
            final IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);

            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent in) {
                    // A null intent becomes an empty action, which never matches screen-off.
                    String action = in == null ? "" : in.getAction();
                    TinkerLog.i(TAG, "ScreenReceiver action [%s] ", action);
                    if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        // Unregistering first keeps a later screen-off from firing the callback
                        // again.
                        context.unregisterReceiver(this);
                        if (onScreenOffInterface != null) {
                            onScreenOffInterface.onScreenOff();
                        }
                    }
                }
            }, filter);
        }

        interface IOnScreenOff {
            void onScreenOff();
        }
    }
}
