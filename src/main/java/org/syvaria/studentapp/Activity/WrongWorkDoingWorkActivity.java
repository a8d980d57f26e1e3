/*
 * Runs a session of answering wrong questions inside ExerciseDoingView. onCreate builds the exit
 * dialog and reads the mode and the optional StudentWorkDay from the intent, then fetches
 * questions over HTTP. In CORRECT mode it fetches those of one work day, in CORRECT_ALL mode it
 * uses a path without work or day, and otherwise no request is made. Outcomes arrive through the
 * IUIhandler callbacks. A CORRECT_WORK success event opens WorkWrongContinueCleanActivity with the
 * submitted beans and closes this screen. Leaving through the dialog hands the current answers to
 * DataFactory before closing.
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

import java.util.ArrayList;

import msgapp.exerciselibrary.ExerciseDoingView;

import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;

import privanor.Bean.StudentWorkDay;
import privanor.Bean.WorkSubmitBean;
import privanor.Event.WorkEvent;
import privanor.Interface.BaseActivity;
import privanor.Interface.IUIhandler;
import privanor.Util.http.OkHttpHandler;
import privanor.Util.http.SucCallBack;
import privanor.customview.LoadingDialog;

/**
 * 错题作业弹题界面
 */

public class WrongWorkDoingWorkActivity extends BaseActivity implements IUIhandler{


    /**
     * Holds one of SUBMIT, CORRECT or CORRECT_ALL. It is read from the "model" extra and falls
     * back to SUBMIT when the extra is absent.
     */
    private int model;
    public static final int SUBMIT = 1;
    public static final int CORRECT = 2;
    public static final int CORRECT_ALL = 3;

    @Bind(R.id.work_doing_exercisepager)
    ExerciseDoingView exerciseDoingView;
    @Bind(R.id.work_doing_work_backBtn)
    TextView backBtn;

    /**
     * Built once in initView. Both the system back key and the on-screen back button show it.
     */
    private AlertDialog dialog;
    private StudentWorkDay studentWorkDay;
    /**
     * Captured when the activity is constructed. It supplies the student id and key for the
     * requests and receives the answers on exit.
     */
    private DataFactory dataFactory = DataFactory.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_work_doing_work);
        ButterKnife.bind(this);
        // initData must run before initExerciseData, which branches on model and, in CORRECT mode,
        // reads studentWorkDay.
        initView();
        initData();
        initExerciseData();
    }

    @Override
    protected void initData() {
        WorkStudyCardsActivity.change=true;
        model = getIntent().getIntExtra("model",SUBMIT);
        // This is null when the launcher passed null, as WorkWrongCleanActivity does for
        // CORRECT_ALL.
        studentWorkDay = (StudentWorkDay) getIntent().getSerializableExtra("workstudent");
    }

    private void initExerciseData() {
        // Shown before either request. It is dismissed only inside the success callbacks.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        if(model == CORRECT){
            // Path tiers: student, the student id, work, the work id, day, the day id and wrong,
            // plus the key parameter.
            OkHttpHandler.get().url("https://app.homework.example/ApiService").tier("student")
                    .tier(dataFactory.getStudentId()).tier("work").tier(studentWorkDay.getWork().getId()).tier("day")
                    .tier(String.valueOf(studentWorkDay.getDay().getId()))
                    .tier("wrong").addParam("key", dataFactory.getKey())
                    .build().execute(new SucCallBack() {
                @Override
                public void Do(final String data) {
                    // Views may only be touched on the main thread, so the update is posted there
                    // with runOnUiThread.
                    WrongWorkDoingWorkActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            exerciseDoingView.setModel(ExerciseDoingView.CORRECT);
                            // The raw response goes to the view together with this day's work id
                            // and day id.
                            exerciseDoingView.setDataAndShow(data,studentWorkDay.getWork().getId(),studentWorkDay.getDay().getId());
                            loadingDialog.miss();
                        }
                    });
                }
            });
        }else if(model == CORRECT_ALL){
            // Same base path, with only the student id and wrong and no work or day tiers. Below,
            // -1 is passed for both ids because no single work day applies.
            OkHttpHandler.get().url("https://app.homework.example/ApiService").tier("student")
                    .tier(dataFactory.getStudentId()).tier("wrong")
                    .addParam("key", dataFactory.getKey())
                    .build().execute(new SucCallBack() {
                @Override
                public void Do(final String data) {
                    WrongWorkDoingWorkActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            exerciseDoingView.setModel(ExerciseDoingView.CORRECT);
                            exerciseDoingView.setDataAndShow(data,-1,-1);//全部清错
                            loadingDialog.miss();
                        }
                    });
                }
            });
        }
    }

    @Override
    public void actionSuc(final Object info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(WrongWorkDoingWorkActivity.this,"错题提交成功",Toast.LENGTH_SHORT).show();
                // info is cast to WorkEvent. For types other than CORRECT_WORK, only the toast is
                // shown and the screen stays open.
                WorkEvent workEvent = (WorkEvent) info;
                if(workEvent.getType() == WorkEvent.CORRECT_WORK){
                    ArrayList<WorkSubmitBean>workSubmitBeans=(ArrayList<WorkSubmitBean>) workEvent.getData();
                    // These beans are what the results screen counts, with state 1 counted as
                    // right.
                    WorkWrongContinueCleanActivity.actionStart(WrongWorkDoingWorkActivity.this,workSubmitBeans);
                    finish();
                }
            }
        });
    }

    @Override
    public void actionFailed(Object info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Failure only shows a toast, and the screen stays open.
                Toast.makeText(WrongWorkDoingWorkActivity.this,"提交作业失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void startAction(Context context, StudentWorkDay studentWorkDay, int model){
        Intent intent = new Intent(context,WrongWorkDoingWorkActivity.class);
        intent.putExtra("workstudent",studentWorkDay);
        intent.putExtra("model",model);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        dialog = new AlertDialog.Builder(this).setTitle("退出")
                .setMessage("确定要退出本次答题吗")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The answers are read first, because clearResource follows on the next
                        // line.
                        dataFactory.addSubmitBeans(exerciseDoingView.getWorkSubmitBeans());
                        exerciseDoingView.clearResource();
                        finish();
                    }
                }).create();
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly. It shows the confirmation dialog.
        dialog.show();
    }

    @OnClick(R.id.work_doing_work_backBtn)
    public void onBackBtn() {
        dialog.show();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers every way the screen closes, including the success path in actionSuc, which does
        // not clear the view itself.
        exerciseDoingView.clearResource();
    }
}
