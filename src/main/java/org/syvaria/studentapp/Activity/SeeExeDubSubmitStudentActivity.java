/*
 * Lists the students of one work day, submitters first, and for each submitter shows the time
 * spent and the accuracy. onCreate reads the ids and StudentWorkDay from the Intent, finds the
 * views, and builds the adapter and loading dialog. It then fills the header and only afterwards
 * starts the fetch, which shows the dialog and later notifies the adapter. The response is
 * reordered into a temporary list, and that list replaces the adapter's backing list on the UI
 * thread.
 */
package org.syvaria.studentapp.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;

import privanor.Bean.StudentWorkDay;
import privanor.Bean.WorkDayStudent;
import privanor.Interface.BaseActivity;
import privanor.Util.data.DateFormat;
import privanor.Util.http.JsonResponseUtil;
import privanor.Util.http.OkHttpHandler;
import privanor.Util.http.SucCallBack;
import privanor.customview.LoadingDialog;

public class SeeExeDubSubmitStudentActivity extends BaseActivity {

    private TextView dayTitle;
    private TextView publishTime;
    private ListView listView;
    /**
     * The adapter reads this list directly. It is refilled in place on the UI thread, so the
     * adapter's reference stays valid.
     */
    private ArrayList<WorkDayStudent> workDayStudents = new ArrayList<>();
    private BaseAdapter adapter;
    private int workId;
    private int dayId;
    private String key;
    private int studentId;
    private StudentWorkDay studentWorkDay;
    private LoadingDialog loadingDialog;

    /**
     * The extra keys must match those in initData, and studentWorkDay must be Serializable because
     * it is read back with getSerializableExtra.
     */
    public static void actionStart(Context context, int workId, int dayId, StudentWorkDay studentWorkDay) {
        Intent intent = new Intent(context, SeeExeDubSubmitStudentActivity.class);
        intent.putExtra("workid", workId);
        intent.putExtra("dayid", dayId);
        intent.putExtra("studentworkday", studentWorkDay);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_submit_student);
        initData();
        initView();
        // Needs the StudentWorkDay from initData and the header views from initView, so it comes
        // after both.
        setDataToView();
        // Runs last because it uses the loadingDialog and adapter created in initView.
        initStudentWorkDayData();
    }

    @Override
    protected void initView() {
        dayTitle = (TextView) findViewById(R.id.see_submit_day_title);
        publishTime = (TextView) findViewById(R.id.see_submit_day_publishtime);
        listView = (ListView) findViewById(R.id.see_submit_and_unsubmit_student_listview);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return workDayStudents.size();
            }

            @Override
            public Object getItem(int position) {
                return workDayStudents.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                Holder holder;
                // A row is inflated and its children looked up only when nothing is recycled;
                // otherwise the Holder comes from the row's tag.
                if (convertView == null) {
                    // 新建ViewHolder变量
                    holder = new Holder();
                    // A null parent means the inflater does not apply the layout attributes on the
                    // row's root element.
                    convertView = LayoutInflater.from(SeeExeDubSubmitStudentActivity.this).inflate(R.layout.item_see_exe_dub_submit_and_unsubmit, null);

                    holder.position = (TextView) convertView.findViewById(R.id.item_exe_dub_student_position);
                    holder.photo = (SimpleDraweeView) convertView.findViewById(R.id.item_exe_dub_student_photo);
                    holder.studentName = (TextView) convertView.findViewById(R.id.item_exe_dub_student_name);
                    holder.level = (TextView) convertView.findViewById(R.id.item_exe_dub_student_level);
                    holder.weiTiJiao = (TextView) convertView.findViewById(R.id.item_exe_dub_student_weitijiao);
                    holder.correctRate = (TextView) convertView.findViewById(R.id.item_exe_dub_student_correctrate);
                    holder.spendTime = (TextView) convertView.findViewById(R.id.item_exe_dub_student_spendtime);

                    convertView.setTag(holder);

                } else {
                    holder = (Holder) convertView.getTag();
                }


                WorkDayStudent workDayStudent = workDayStudents.get(position);

                // Passing a null Uri clears a recycled row's image, so a student without a photo
                // never shows the previous student's picture.
                if (workDayStudent.getStudent().getUser().getPhotoUrl() != null) {
                    holder.photo.setImageURI(Uri.parse(workDayStudent.getStudent().getUser().getPhotoUrl()));
                } else {
                    holder.photo.setImageURI((Uri) null);
                }
                // The name comes from the student's user record.
                holder.studentName.setText(workDayStudent.getStudent().getUser().getRealname());
                // Each branch resets the visibility of all four views, because recycled rows keep
                // their old state. No row here has a state other than 0 or 1, since the fetch
                // drops every other state.
                if (workDayStudent.getSubmitstate() == (byte) 0) { // 该学生未提交当前作业
                    holder.position.setVisibility(View.INVISIBLE);
                    holder.weiTiJiao.setVisibility(View.VISIBLE);
                    holder.spendTime.setVisibility(View.GONE);
                    holder.correctRate.setVisibility(View.GONE);

                } else if (workDayStudent.getSubmitstate() == (byte) 1) { // 该学生提交了当前作业
                    holder.position.setVisibility(View.VISIBLE);
                    holder.weiTiJiao.setVisibility(View.GONE);
                    holder.spendTime.setVisibility(View.VISIBLE);
                    holder.correctRate.setVisibility(View.VISIBLE);

                    // intValue truncates first, and integer division by 1000 then drops the
                    // fraction, so a spend time of 12500 is shown as 12.
                    holder.spendTime.setText("用时" + String.valueOf(workDayStudent.getSpendtime().intValue() / 1000) + "秒");
                    // The accuracy value is appended as it stands, with no rounding or scaling
                    // before the percent sign.
                    holder.correctRate.setText("正确率" + workDayStudent.getAccuracy() + "%");
                }
                return convertView;
            }
        };

        listView.setAdapter(adapter);

        loadingDialog = new LoadingDialog(this);

    }

    @Override
    protected void initData() {
        // If the extra is missing, getIntExtra returns -1, and that -1 would be placed in the
        // request path.
        workId = getIntent().getIntExtra("workid", -1);
        dayId = getIntent().getIntExtra("dayid", -1);
        // The key is taken from the DataFactory singleton and sent as the request's key parameter.
        key = DataFactory.getInstance().getKey();
        studentWorkDay = (StudentWorkDay) getIntent().getSerializableExtra("studentworkday");
    }

    private void setDataToView() {
        dayTitle.setText(studentWorkDay.getDay().getContent());
        // The publish time shown is the work's creation time, formatted by monDayHourmin.
        publishTime.setText(DateFormat.monDayHourmin(studentWorkDay.getWork().getCreatetime()));
    }

    private void initStudentWorkDayData() {
        // Shown here and dismissed inside the callback, after the data has arrived.
        loadingDialog.show();

        // The request path is built from the segments work, workId, day, dayId and students, with
        // the key added as a parameter.
        OkHttpHandler.get()
                .url("https://app.homework.example/ApiService")
                .tier("work").tier(String.valueOf(workId)).tier("day").tier(String.valueOf(dayId)).tier("students")
                .addParam("key", key)
                .build()
                .execute(new SucCallBack() {
                    @Override
                    public void Do(String data) {

                        final ArrayList<WorkDayStudent> dayStudents = JsonResponseUtil.workDayStudents(data);
                        final ArrayList<WorkDayStudent> tempData = new ArrayList<WorkDayStudent>();

                        // Only state 1 goes to the front, at index 0, which reverses the server
                        // order among submitters. State 0 is appended in order. Every other state,
                        // including 2, is dropped. Example: A(0), B(1), C(2), D(1) gives D, B, A.
                        for (WorkDayStudent dayStudent : dayStudents) {
                            if (dayStudent.getSubmitstate() == (byte) 1) {
                                tempData.add(0, dayStudent);
                            } else if (dayStudent.getSubmitstate() == (byte) 0) {
                                tempData.add(dayStudent);
                            }
                        }

                        // The dialog and the adapter's list are changed only on the main thread,
                        // which Android requires for view updates.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.miss();
                                // Clearing first makes a repeated fetch replace the rows rather
                                // than add duplicates.
                                workDayStudents.clear();
                                workDayStudents.addAll(tempData);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
    }

    /**
     * Holds one row's child views, which are looked up once when the row is inflated and then
     * reused through the row's tag.
     */
    class Holder {
        TextView position;
        SimpleDraweeView photo;
        TextView studentName;
        TextView level;
        TextView weiTiJiao; //未提交
        TextView correctRate; //正确率
        TextView spendTime; //用时

    }

}
