/*
 * A non-cancelable progress dialog that submits a dub in two stages. submit gathers DubData's dub
 * steps, uploads each recording through ResourceUtil under UPLOAD_TYPE, and follows the progress
 * on the bus. Once the completed count reaches the total, postDub sends the dub record, with the
 * upload names as a JSON list. It then stores the returned Dubing in DubData and opens the report
 * screen. An upload failure, ExitStage, or the post's reply closes the dialog and unregisters it.
 */
package msgapp.stagelibrary.View.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

import msgapp.stagelibrary.Bean.Group;
import msgapp.stagelibrary.Bean.StageEvent;
import msgapp.stagelibrary.DubSorceActivity;
import msgapp.stagelibrary.Util.DubData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import privanor.Bean.Dubing;
import privanor.Bean.ResourceEvent;
import privanor.Util.ResourceUtil;
import privanor.Util.http.JsonResponseUtil;
import privanor.Util.http.OkHttpHandler;
import privanor.Util.http.SucCallBack;
import privanor.Util.view.Toastu;

/**
 * 提交配音：上传每句台词的录音，全部上传后提交配音作品，再打开配音绩点页（它发出SUBMIT_DUB）
 */
public class DubSorceDialog extends Dialog {
    /** ResourceEvent type of the dub recordings' upload */
    public static final int UPLOAD_TYPE = 4;

    private Activity activity;
    private TextView progressText;
    private ArrayList<Group.Step> dubSteps;
    /**
     * Upload addresses in the same order as dubSteps, sent as the audios JSON array.
     */
    private ArrayList<String> audios = new ArrayList<>();

    public DubSorceDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        progressText = new TextView(activity);
        progressText.setGravity(Gravity.CENTER);
        progressText.setPadding(48, 48, 48, 48);
        setContentView(progressText);
        setCancelable(false);
    }

    public void submit() {
        dubSteps = DubData.getDubSteps();
        ArrayList<String> paths = new ArrayList<>();
        for (Group.Step step : dubSteps) {
            String path = DubData.getMyDubPath(activity, step);
            paths.add(path);
            // The address is the upload prefix plus the local file name: a recording at /x/y/3.amr
            // becomes UPLOAD_ADDRESS followed by "3.amr".
            audios.add(ResourceUtil.UPLOAD_ADDRESS + new File(path).getName());
        }
        progressText.setText("配音上传中 0/" + paths.size());
        // Registering before the upload starts means no progress event is missed; close undoes it.
        EventBus.getDefault().register(this);
        show();
        ResourceUtil.startUploadByPaths(paths, null, UPLOAD_TYPE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResourceEvent(ResourceEvent event) {
        if (event.getType() != UPLOAD_TYPE) return;
        if (event.isFailed()) {
            close();
            Toastu.show(activity, "配音上传失败，请稍候再试...");
            return;
        }
        progressText.setText("配音上传中 " + event.getResDownloadCompleteNumber() + "/" + event.getResourceSizeNumber());
        // Reaching the total starts the dub post.
        if (event.getResDownloadCompleteNumber() >= event.getResourceSizeNumber()) {
            progressText.setText("正在提交配音...");
            postDub();
        }
    }

    @Subscribe
    public void onExitStage(StageEvent.ExitStage event) {
        close();
    }

    /**
     * Both steps are guarded, so close can run from failure, ExitStage and the post reply in any
     * order.
     */
    private void close() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        if (isShowing()) dismiss();
    }

    private void postDub() {
        int dubtime = 0;
        for (Group.Step step : dubSteps) {
            // Each duration is truncated to int before summing, so 2.7 and 3.9 give 5, not 6.
            dubtime += (int) step.getDurationTime();
        }
        // type is "0" with an empty workdayid when DubData has no student work day, and "1" with
        // that day's id otherwise; dialognum is the count of dub steps.
        OkHttpHandler.post().url("https://app.example/ApiService")
                .tier("dub")
                .addParam("key", DubData.getKey())
                .addParam("userid", String.valueOf(DubData.getUser().getId()))
                .addParam("scriptid", String.valueOf(DubData.getScript().getId()))
                .addParam("type", DubData.getStudentWorkDay() == null ? "0" : "1")
                .addParam("workdayid", DubData.getStudentWorkDay() == null ? "" : String.valueOf(DubData.getStudentWorkDay().getId()))
                .addParam("role", DubData.getSelectRole())
                .addParam("score", String.valueOf(DubData.getDubScore()))
                .addParam("dubtime", String.valueOf(dubtime))
                .addParam("dialognum", String.valueOf(dubSteps.size()))
                .addParam("audios", new Gson().toJson(audios))
                .build().execute(new SucCallBack() {
            @Override
            public void Do(String json) {
                final Dubing dubing = JsonResponseUtil.dub(json);
                // The reply is parsed in the callback, and the dialog and activity work is moved
                // to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog closes before the result check, so a failed post also ends
                        // the progress display.
                        close();
                        if (dubing == null) {
                            Toastu.show(activity, "提交失败，请稍候再试...");
                            return;
                        }
                        DubData.setDubing(dubing);
                        DubSorceActivity.actionStart(activity, dubing);
                    }
                });
            }
        });
    }
}
