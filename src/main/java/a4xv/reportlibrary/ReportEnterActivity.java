/*
 * Lists the books and courses a student can get a report for, and opens that subject's report when
 * one is tapped. actionStart puts the student id, key and Student into the Intent. onCreate builds
 * a bare ListView, then initData reads those extras back and requests the student's subjects over
 * HTTP. The callback fills the list on the UI thread. showSubjects keeps the subjects field in the
 * same order as the adapter rows, which the click listener relies on.
 */
package a4xv.reportlibrary;

import a4xv.reportlibrary.view.ReportActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import privanor.Bean.Student;
import privanor.Bean.StudentSubject;
import privanor.Interface.BaseActivity;
import privanor.Util.http.JsonResponseUtil;
import privanor.Util.http.OkHttpHandler;
import privanor.Util.http.SucCallBack;

/**
 * 学习报告入口：列出学生的课本和课程，点进去看该科目的报告
 */
public class ReportEnterActivity extends BaseActivity {
    private ListView listView;
    private ArrayList<StudentSubject> subjects = new ArrayList<>();
    private Student student;
    private int studentId;
    private String key;

    /**
     * With a null student nothing starts and a toast is shown, because the Student is later handed
     * on to the report page.
     */
    public static void actionStart(Context context, int studentId, String key, Student student) {
        if (student == null) {
            Toast.makeText(context, "数据还没有准备好 请稍后", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent starter = new Intent(context, ReportEnterActivity.class);
        starter.putExtra("studentId", studentId);
        starter.putExtra("key", key);
        starter.putExtra("student", student);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // initData and initListener both use listView, so they must run after initView has created
        // it.
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        listView = new ListView(this);
        setContentView(listView);
    }

    @Override
    protected void initData() {
        // A missing extra gives 0, and that value is still used in the request.
        studentId = getIntent().getIntExtra("studentId", 0);
        key = getIntent().getStringExtra("key");
        student = (Student) getIntent().getSerializableExtra("student");
        // The request is extended with the tiers subject, student and the student id, and key goes
        // in as a parameter.
        OkHttpHandler.get().url("http://app.school-report.example/ApiService")
                .tier("subject").tier("student").tier(String.valueOf(studentId))
                .addParam("key", key)
                .build().execute(new SucCallBack() {
            @Override
            public void Do(String json) {
                final ArrayList<StudentSubject> list = JsonResponseUtil.subjectStudents(json);
                // Views may only be changed on the UI thread, so the parsed list is handed over
                // through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSubjects(list);
                    }
                });
            }
        });
    }

    /**
     * Only books (layer 2) and courses (layer 3) have a report.
     */
    private void showSubjects(ArrayList<StudentSubject> list) {
        // Clearing first keeps subjects and names in step across repeated loads; a null list
        // leaves an empty adapter.
        subjects.clear();
        ArrayList<String> names = new ArrayList<>();
        if (list != null) {
            for (StudentSubject subject : list) {
                int layer = subject.getTree().getLayer();
                // Example: subjects at layers 1, 2, 3 and 4 give a list of only the layer 2 and
                // layer 3 entries, in their original order.
                if (layer == 2 || layer == 3) {
                    subjects.add(subject);
                    names.add(subject.getTree().getContent());
                }
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position can index subjects directly because names was filled in the same loop,
                // entry for entry.
                ReportActivity.actionStart(ReportEnterActivity.this, SubjectReportActivity.class, student, subjects.get(position));
            }
        });
    }
}
