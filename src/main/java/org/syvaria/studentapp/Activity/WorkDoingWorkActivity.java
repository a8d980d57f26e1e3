/*
 * Runs the screen where a student answers one day's exercises. onCreate builds the exit dialog and
 * reads the mode, the StudentWorkDay and the cached amend count. Only then does it load exercises,
 * because the request needs the day id. In SUBMIT mode the exercises are fetched over HTTP and
 * shown in ExerciseDoingView together with the answers DataFactory holds for this work and day. A
 * successful submission reported to actionSuc updates the StudentWorkDay, loads rank data and
 * opens the answer screen, and onDestroy writes the amend count back to the cache.
 */
package org.syvaria.studentapp.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import msgapp.exerciselibrary.ExerciseDoingView;
import msgapp.exerciselibrary.Interface.IExerciseView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;
import org.syvaria.studentapp.View.ICard;

import privanor.Bean.StudentWorkDay;
import privanor.Bean.WorkDayStudent;
import privanor.Event.WorkEvent;
import privanor.Interface.BaseActivity;
import privanor.Interface.IUIhandler;
import privanor.Util.CacheUtil;
import privanor.Util.http.OkHttpHandler;
import privanor.customview.LoadingDialog;

/**
 * 该类为做作业的Activity
 */
public class WorkDoingWorkActivity extends BaseActivity implements IUIhandler {
    /**
     * Mode values carried in the "model" intent extra. SUBMIT is the default when the extra is
     * missing, and it is the only mode for which initExerciseData sends a request.
     */
    public static final int SUBMIT = 1;
    public static final int CORRECT = 2;
    public static final int CORRECT_ALL = 3;
    private DataFactory dataFactory = DataFactory.getInstance();


    private int model;//代表该activity的使用模式，SUBMIT 为做作业
    private int amendNum;


    //View
    @Bind(R.id.work_doing_exercisepager)
    ExerciseDoingView exerciseDoingView;

    @Bind(R.id.work_doing_work_backBtn)
    TextView backBtn;
    private AlertDialog dialog;


    //StudentWorkDay对象，用于接收，加载所有的数据，比如题目的ID，等等
    private StudentWorkDay studentWorkDay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_doing_work);
        ButterKnife.bind(this);
        initView();
        initData();
        // This must follow initData, which sets the model and studentWorkDay that the request
        // reads.
        initExerciseData();
    }

    @Override
    protected void initData() {
        //接受数据
        model = getIntent().getIntExtra("model", SUBMIT);
        studentWorkDay = (StudentWorkDay) getIntent().getSerializableExtra("workstudent");
        amendNum = getAmendNum(getApplicationContext(), studentWorkDay);
        // The count lives in a static on IExerciseView, which onDestroy reads again before caching
        // it.
        IExerciseView.setAmendNum(amendNum);
    }

    /**
     * Returns the count cached under studentWorkDay.toString(), the same key onDestroy writes. Any
     * failure, such as a missing or non-numeric entry or a null studentWorkDay, is swallowed and
     * leaves the default. For example, a cached "1" gives 1, while nothing cached gives 3.
     */
    public static int getAmendNum(Context context, StudentWorkDay studentWorkDay) {
        int num = 3;
        try {
            CacheUtil cacheUtil = new CacheUtil(context, "amendnum");
            String amendNum = cacheUtil.get(studentWorkDay.toString());
            num = Integer.parseInt(amendNum);
        } catch (Exception e) {
        }
        return num;
    }

    //加载题目数据
    private void initExerciseData() {
        // The loading dialog is shown before the mode check and is closed by miss() on both the
        // failure and success paths of the request.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        if (model == SUBMIT) {
            // The request path is exercise/<day id>, sent with the key from DataFactory. The
            // result is applied to the views only inside runOnUiThread; a failure ends the loading.
            OkHttpHandler.get().url("https://app.learnhost.example/ApiService")
                    .tier("exercise").tier(String.valueOf(studentWorkDay.getDay().getId()))
                    .addParam("key", dataFactory.getKey())
                    .build().execute(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.miss();
                            Toast.makeText(WorkDoingWorkActivity.this, "获取题目失败 请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-2xx response is closed and handed to onFailure with a null exception,
                    // so the user sees the same toast as for a network error.
                    if (!response.isSuccessful()) {
                        response.close();
                        onFailure(call, null);
                        return;
                    }
                    // The body is read on the callback thread, and only the finished string is
                    // passed to the UI thread, where the views are touched.
                    final String datas = response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            exerciseDoingView.setModel(SUBMIT);
                            int workid = studentWorkDay.getWork().getId();
                            int dayid = studentWorkDay.getDay().getId();
                            // The last argument is whatever DataFactory holds for this work and
                            // day id, which is where the exit dialog stores answers, so a resumed
                            // session gets them back.
                            exerciseDoingView.setDataAndShow(datas,workid,dayid, dataFactory.getSubmitBeans(workid,dayid));
                            loadingDialog.miss();
                        }
                    });
                }
            });

        }
    }


    /**
     * Called with a WorkEvent. The success toast appears for any event type, but the state is
     * updated and the screen changes only for SUBMIT_WORK.
     */
    @Override
    public void actionSuc(Object info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(WorkDoingWorkActivity.this, "提交作业成功", Toast.LENGTH_SHORT).show();

                WorkEvent workEvent = (WorkEvent) info;
                //如果为提交成功
                if (workEvent.getType() == WorkEvent.SUBMIT_WORK) {
                    // Marks the day as submitted with state 1, which the overview screen counts as
                    // complete, along with the current time and the accuracy and spend time taken
                    // from the view.
                    studentWorkDay.setSubmitstate((byte) 1);
                    studentWorkDay.setSubmittime(new Date().getTime());
                    studentWorkDay.setAccuracy(exerciseDoingView.getAccuracy());
                    studentWorkDay.setSpendtime((int) exerciseDoingView.getSpendTime());
                    //在启动对应的作业activity前，就应该获得所有做了该作业的学生数据，排名情况

                    ICard.initStudentRankData(studentWorkDay.getWork().getId(),studentWorkDay.getDay().getId(),WorkDoingWorkActivity.this,new ICard.OnRankDataListener() {
                        @Override
                        public void onRankData(ArrayList<WorkDayStudent> students) {
                            //数据准备完毕后在进行跳转
                            WorkAnswerActivity.startAction(
                                    WorkDoingWorkActivity.this,
                                    studentWorkDay,
                                    studentWorkDay.getWork().getId(),
                                    studentWorkDay.getDay().getId(),
                                    dataFactory.getStudentId(),
                                    dataFactory.getKey(),students);
                            // This finish runs only after rank data has arrived and the answer
                            // screen has been started, so the activity stays open while the
                            // ranking loads.
                            finish();
                        }

                    });

                    //剩余等待完成的作业数量减1
                    HomeActivity.timNum--;
                }
            }
        });
    }

    @Override
    public void actionFailed(Object info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(WorkDoingWorkActivity.this, "提交作业失败 当前网络不稳定或者您已经提交过该作业", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The extra keys "workstudent" and "model" must match those read in initData.
     * WorkStudyCardsActivity.change is set after the start request.
     */
    public static void startAction(Context context, StudentWorkDay studentWorkDay, int model) {
        Intent intent = new Intent(context, WorkDoingWorkActivity.class);
        intent.putExtra("workstudent", studentWorkDay);
        intent.putExtra("model", model);
        context.startActivity(intent);
        WorkStudyCardsActivity.change = true;
    }

    @Override
    protected void initView() {
        // Builds one exit dialog that both the back button and the system back key use. Cancel
        // only closes it. Exit stores the view's current submit beans in DataFactory, where
        // initExerciseData picks them up next time, and then finishes.
        dialog = new AlertDialog.Builder(this).setTitle("退出")
                .setMessage("确定要退出本次答题吗")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //保存用户刚刚输入的数据条目
                        dataFactory.addSubmitBeans(
                                exerciseDoingView.getWorkSubmitBeans());
                        finish();
                    }
                }).create();
    }

    @Override
    public void onBackPressed() {
        dialog.show();
    }

    @OnClick(R.id.work_doing_work_backBtn)
    public void onBackBtn() {
        dialog.show();
    }

    /**
     * Writes the current static amend count under the key getAmendNum reads, stored as text, so 2
     * becomes "2".
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        exerciseDoingView.clearResource();
        CacheUtil cacheUtil = new CacheUtil(getApplicationContext(),"amendnum");
        cacheUtil.put(studentWorkDay.toString(),""+ IExerciseView.getAmendNum());
    }
}
