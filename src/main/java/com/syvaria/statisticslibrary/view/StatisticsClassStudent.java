/*
 * Builds a StatisticsBtn labelled for student information and a ClassStudentView that fills its
 * parent. It then loads the class's students through DataNetHelper.onClassStudents while a loading
 * dialog is shown. Every response is merged into one accumulated list, which is handed back to the
 * view together with its page type. The context must be an Activity, because the dialog and the
 * hop to the UI thread both cast it. The view's help listener triggers another load for the same
 * class.
 */
package com.syvaria.statisticslibrary.view;

import android.app.Activity;
import android.content.Context;

import com.zhy.autolayout.AutoFrameLayout;
import com.syvaria.statisticslibrary.util.DataNetHelper;
import com.syvaria.viewutillibrary.refresh.listener.OnPageListener;
import com.syvaria.viewutillibrary.refresh.listener.OnViewHelpListener;

import java.util.ArrayList;

import privanor.Bean.ClassStudent;
import privanor.Bean.Classgrounp;
import privanor.Util.http.Page;
import privanor.customview.LoadingDialog;

/**
 * indicate class student information.
 * Inner use {@link ClassStudentView}.
 */

public class StatisticsClassStudent {


    private ClassStudentView classStudentView;

    private StatisticsBtn statisticsBtn;

    private OnItemClickListener onItemClickListener;

    private Context context;

    private Classgrounp classgrounp;

    private LoadingDialog loadingDialog;

    /**
     * The same list object is passed to the view on every response, so the view's adapter keeps
     * seeing this accumulated list.
     */
    private ArrayList<ClassStudent> classStudents = new ArrayList<>();


    public StatisticsClassStudent(Context context, Classgrounp classgrounp) {
        this.context = context;
        this.classgrounp = classgrounp;
        initView();
        getDataAndShow();
        initListener();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void initView() {
        statisticsBtn = new StatisticsBtn(context, null);
        statisticsBtn.setText("学生情况");

        classStudentView = new ClassStudentView(context);
        AutoFrameLayout.LayoutParams params = new AutoFrameLayout.LayoutParams(-1, -1);
        classStudentView.setLayoutParams(params);
        // Casting throws ClassCastException if the context is not an Activity.
        loadingDialog = new LoadingDialog((Activity) context);
    }

    private void getDataAndShow() {
        // Without a class, no request is made and the dialog is never shown.
        if (classgrounp != null) {
            loadingDialog.show();
            DataNetHelper.onClassStudents(classgrounp, new OnPageListener() {
                @Override
                public void onResponse(final ArrayList students, final int pageType) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (pageType == 4) {
                                //加载失败
                                loadingDialog.miss();
                            }else if (students != null) {
                                // Page.isDataClear decides whether a response replaces the list or
                                // appends to it. For example, 20 held students and 10 more without
                                // a clear give 30.
                                if (Page.isDataClear(pageType)) {
                                    classStudents.clear();
                                }
                                classStudents.addAll(students);
                                // pageType is passed on as the view's type, and a value of 2 makes
                                // the view skip toggling the hint.
                                classStudentView.initDataAndShow(classStudents, pageType);
                                loadingDialog.miss();
                            }
                        }
                    });
                }
            });
        }
    }

    private void initListener() {
        classStudentView.setOnStudentItemClickListner(new ClassStudentView.OnStudentItemClickListner() {
            @Override
            public void onItemClick(ClassStudent classStudent) {
                // Forwarded at click time, so onItemClickListener must be set before the first
                // tap.
                onItemClickListener.onItemClick(classStudent);
            }
        });
        classStudentView.setHelpListener(new OnViewHelpListener() {
            @Override
            public void onPage(int type) {
                getDataAndShow();
            }
        });
    }

    public ClassStudentView getClassStudentView() {
        return classStudentView;
    }

    public StatisticsBtn getStatisticsBtn() {
        return statisticsBtn;
    }

    public interface OnItemClickListener {
        void onItemClick(ClassStudent classStudent);
    }


}
