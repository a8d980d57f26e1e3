/*
 * Loads one student's report for one subject over HTTP and parses the result's data field on the
 * UI thread. Layer 2 of the subject tree is parsed into a book handler and layer 3 into a course
 * handler, and the handler is passed to initView, which subclasses override to build their pages.
 * The student and subject come from the intent extras that actionStart puts there, so they must
 * exist before initData runs. Once a handler is stored, a ShareEvent received by onShare shares a
 * web report built from it and the student.
 */
package a4xv.reportlibrary.view;

import a4xv.reportlibrary.bean.ShareEvent;
import a4xv.reportlibrary.bean.StudentBookReportHandler;
import a4xv.reportlibrary.bean.StudentCourseReportHandler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import privanor.Bean.Res;
import privanor.Bean.Student;
import privanor.Bean.StudentSubject;
import privanor.Interface.BaseActivity;
import privanor.Util.http.OkHttpHandler;
import privanor.Util.user.ShareUtil;
import privanor.Util.view.LogUtil;
import privanor.Util.view.Toastu;
import privanor.customview.LoadingDialog;

public class ReportActivity extends BaseActivity {

    protected ViewPager pager;
    /**
     * pagerAdapter reads its page count and page views straight from this list, indexed by pager
     * position.
     */
    protected ArrayList<View> views = new ArrayList<>();
    protected ArrayList<View> shotViews = new ArrayList<>();
    private static final String STUDENT = "student";
    protected Student student;
    protected StudentSubject subject;
    private static final String SUBJECT = "subject";
    /**
     * At most one of bookHandler and courseHandler is set per load, chosen by the subject layer.
     * onShare checks courseHandler first.
     */
    private StudentBookReportHandler bookHandler;
    private StudentCourseReportHandler courseHandler;
    private ShareUtil shareUtil = new ShareUtil();
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
    }

    @Override
    protected void initData() {
        // The dialog is shown before the request. It is dismissed after a layer 2 or layer 3
        // response is parsed and rendered, or when the request or parsing fails.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        Intent intent = getIntent();
        // Both extras are dereferenced while building the request below, so starting this activity
        // without them fails here rather than in the callback.
        student = (Student) intent.getSerializableExtra(STUDENT);
        subject = (StudentSubject) intent.getSerializableExtra(SUBJECT);

        // The request path is built from tier parts, including the student id and the subject tree
        // id. The callback does not run on the main thread, so every view change inside it is
        // posted with runOnUiThread.
        OkHttpHandler.get()
                .url("http://app.school-report.example/ApiService")
                .tier("report")
                .tier("student")
                .tier(student.getId())
                .tier("subject")
                .tier(subject.getTree().getId())
                .build()
                .execute(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        showLoadError();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            try {
                                String jsonString = response.body().string();
                                // Only result.data is kept, as a raw string for Gson to parse
                                // later. A missing result or data key throws JSONException, which
                                // the catch below turns into a load error.
                                final String dataString = new JSONObject(jsonString).getJSONObject("result").getString("data");
                                // Layer 2 maps to the book report handler and layer 3 to the
                                // course report handler; for any other layer neither branch runs.
                                if (subject.getTree().getLayer() == 2) {

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            StudentBookReportHandler temp = new Gson().fromJson(dataString, StudentBookReportHandler.class);
                                            initView(temp);
                                            loadingDialog.miss();
                                            // The handler is stored only after initView returns,
                                            // so onShare can use it only after the views have been
                                            // built.
                                            bookHandler = temp;
                                        }
                                    });

                                } else if (subject.getTree().getLayer() == 3) {

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            StudentCourseReportHandler temp = new Gson().fromJson(dataString, StudentCourseReportHandler.class);
                                            initView(temp);
                                            loadingDialog.miss();
                                            courseHandler = temp;
                                        }
                                    });

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showLoadError();
                            }
                        } else {
                            LogUtil.log("ReportActivity response error");
                            showLoadError();
                        }
                    }
                });
    }


    /**
     * Hook for subclasses. obj is either a StudentBookReportHandler or a
     * StudentCourseReportHandler, depending on the subject layer, and must be cast to match.
     */
    protected void initView(Object obj) {

    }

    /**
     * This is called from the network callback, so both the dialog dismissal and the toast are
     * posted to the UI thread.
     */
    private void showLoadError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.miss();
                Toast.makeText(ReportActivity.this, "加载失败 请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Each page object is the View itself, which is why isViewFromObject compares by identity.
     * After views changes, notifyDataSetChanged must be called before ViewPager sees the new
     * count.
     */
    protected PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page by its position in views, so the list must not be reordered while
            // pages are attached.
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(views.get(position), lp);
            return views.get(position);
        }
    };

    /**
     * A null student shows a toast and starts nothing; a null subject is still passed on. aClass
     * lets a caller start any subclass of this activity with the same two extras.
     */
    public static void actionStart(Context context, Class aClass, Student student, StudentSubject subject) {
        if (student == null) {
            Toast.makeText(context, "数据还没有准备好 请稍后", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, aClass);
        intent.putExtra(STUDENT, student);
        intent.putExtra(SUBJECT, subject);
        context.startActivity(intent);
    }

    @Subscribe
    public void onShare(ShareEvent shareEvent) {
        try {

            Res date = subject.getTree();
            if (courseHandler != null) {
                // The tree path is split on underscores and its third and fourth parts are joined,
                // so "a_b_c_d" gives "cd". A path with fewer than four parts throws and is handled
                // below as a share failure.
                String[] split = date.getTreepath().split("_");
                String temp = split[2] + split[3];
                // The right rate is truncated by the int cast, so 87.9 becomes 87.
                shareUtil.shareCourseReportWeb(this, student.getId(), courseHandler.getCourseId(), student.getSchoolname(), courseHandler.getAllModelNum(), courseHandler.getAllEssayNum(), temp, (int) courseHandler.getRightRate());
            } else if (bookHandler != null) {
                shareUtil.shareBookReportWeb(this, student.getId(), bookHandler.getbookId(), student.getSchoolname(), bookHandler.getAllModelNum(), bookHandler.getAllEssayNum(), date.getContent());
            }
        } catch (Exception e) {
            // Any exception while sharing, including a null subject tree, ends in a toast and a
            // log line instead of reaching the caller.
            Toastu.showShareException(this);
            LogUtil.log("分享失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
