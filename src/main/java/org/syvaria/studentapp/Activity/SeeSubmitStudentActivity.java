/*
 * Shows one assignment day's title and publish time, then fetches that day's student list from the
 * server and shows each student's submission state, time and accuracy. onCreate fills the header
 * from the studentworkday extra, attaches the adapter to an empty list, and starts the request
 * with a loading dialog showing. The success callback reorders the parsed records and swaps them
 * into the shared list on the UI thread, then asks the adapter to redraw.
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

public class SeeSubmitStudentActivity extends BaseActivity {
    private int workId;
    private int dayId;
    private String key;
    private StudentWorkDay studentWorkDay;
    private int studentId;

    private TextView dayTitle;
    private TextView publishTime;
    private ListView listView;
    /**
     * Shared by the callback and the adapter. It is never reassigned and is only changed inside
     * the UI-thread runnable, so the adapter always reads this same object.
     */
    private ArrayList<WorkDayStudent> workDayStudents = new ArrayList<>();
    /**
     * Created in initView, so initStudentWorkDayData must run after it.
     */
    private LoadingDialog loadingDialog ;

    /**
     * Unlike SeeSubmitActivity, no student list is passed in, because it is loaded over the
     * network.
     */
    public static void actionStart(Context context, int workId, int dayId, StudentWorkDay studentWorkDay) {
        Intent intent = new Intent(context, SeeSubmitStudentActivity.class);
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
        setDataToView();
        // Runs last, because the request callback needs the dialog, the adapter's list and the
        // workId and dayId read earlier.
        initStudentWorkDayData();
    }

    @Override
    protected void initData() {
        workId = getIntent().getIntExtra("workid", -1);
        dayId = getIntent().getIntExtra("dayid", -1);
        key = DataFactory.getInstance().getKey();
        studentWorkDay = (StudentWorkDay) getIntent().getSerializableExtra("studentworkday");
    }

    @Override
    protected void initView() {
        dayTitle = (TextView) findViewById(R.id.see_submit_day_title);
        publishTime = (TextView) findViewById(R.id.see_submit_day_publishtime);
        listView = (ListView) findViewById(R.id.see_submit_and_unsubmit_student_listview);
        // Attached while the list is still empty, so no rows appear until the fetch completes.
        listView.setAdapter(adapter);
        loadingDialog = new LoadingDialog(this) ;
    }

    private void setDataToView() {
        dayTitle.setText(studentWorkDay.getDay().getContent());
        publishTime.setText(DateFormat.monDayHourmin(studentWorkDay.getWork().getCreatetime()));
    }

    private void initStudentWorkDayData() {
        // Only the success callback dismisses the dialog.
        loadingDialog.show();
        // The request is built from the tiers work, workId, day, dayId and students, with the
        // session key as a parameter. workId and dayId are -1 if their extras were missing.
        OkHttpHandler.get()
                .url("https://api.studyhub.example/ApiService")
                .tier("work").tier(String.valueOf(workId)).tier("day").tier(String.valueOf(dayId)).tier("students")
                .addParam("key", key).build()
                .execute(new SucCallBack() {
                    @Override
                    public void Do(String data) {
                        ArrayList<WorkDayStudent> dayStudents = JsonResponseUtil.workDayStudents(data);
                        // Built in a separate local list so that the shared list is only touched
                        // on the UI thread.
                        final ArrayList<WorkDayStudent> tempData = new ArrayList<WorkDayStudent>() ;
                        //已提交的排在前面,未提交的排在后面
                        for (WorkDayStudent dayStudent : dayStudents) {
                            // Submitted records are inserted at the front and unsubmitted ones
                            // appended, so submitted ones come first in reverse arrival order, and
                            // states other than 0 and 1 are dropped. For example, arrivals A(1),
                            // B(0), C(1) give [A], then [A, B], then [C, A, B].
                            if(dayStudent.getSubmitstate() == 1){
                                tempData.add(0,dayStudent) ;
                            }else if(dayStudent.getSubmitstate() == 0){
                                tempData.add(dayStudent) ;
                            }
                        }
                        // List contents and the adapter notification are changed on the main
                        // thread through runOnUiThread, whichever thread delivers the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.miss() ;
                                // Clearing and refilling, rather than reassigning, keeps the
                                // adapter reading the same list object.
                                workDayStudents.clear();
                                workDayStudents.addAll(tempData);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
    }


    private BaseAdapter adapter = new BaseAdapter() {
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
            Holder holder = null ;
            if(convertView == null){
                holder = new Holder() ;
                convertView = LayoutInflater.from(SeeSubmitStudentActivity.this).inflate(R.layout.item_see_exe_submit_and_unsubmit,null);
                holder.position = (TextView) convertView.findViewById(R.id.item_see_exe_submit_and_unsubmit_student_position);
                holder.photo = (SimpleDraweeView) convertView.findViewById(R.id.item_see_exe_submit_and_unsubmit_student_photo);
                holder.studentName = (TextView) convertView.findViewById(R.id.item_see_exe_submit_and_unsubmit_student_studentname);
                holder.level = (TextView) convertView.findViewById(R.id.item_see_exe_submit_and_unsubmit_student_level);
                holder.weiTiJiao = (TextView) convertView.findViewById(R.id.item_see_exe_submit_and_unsubmit_weitijiao);
                holder.correctRate = (TextView) convertView.findViewById(R.id.item_see_exe_submit_and_unsubmit_student_correctrate);
                holder.spendTime = (TextView) convertView.findViewById(R.id.item_see_exe_submit_and_unsubmit_student_spendtime);
                convertView.setTag(holder);
            }else{
                holder = (Holder) convertView.getTag() ;
            }
            WorkDayStudent workDayStudent = workDayStudents.get(position);
            // A null photo URL clears the image, so a recycled row does not keep the previous
            // student's picture.
            if(workDayStudent.getStudent().getUser().getPhotoUrl() != null){
                holder.photo.setImageURI(Uri.parse(workDayStudent.getStudent().getUser().getPhotoUrl()));
            }else{
                holder.photo.setImageURI((Uri) null);
            }
            holder.studentName.setText(workDayStudent.getStudent().getUser().getRealname());
            // Only states 0 and 1 reach this point, because the fetch drops the rest. State 0
            // keeps the rank column's space but hides it.
            if(workDayStudent.getSubmitstate() == 0){
                holder.position.setVisibility(View.INVISIBLE); ;
                holder.weiTiJiao.setVisibility(View.VISIBLE);
                holder.spendTime.setVisibility(View.GONE);
                holder.correctRate.setVisibility(View.GONE);
            }else if(workDayStudent.getSubmitstate() == 1){
                holder.position.setVisibility(View.VISIBLE);
                holder.weiTiJiao.setVisibility(View.GONE);
                holder.spendTime.setVisibility(View.VISIBLE);
                holder.correctRate.setVisibility(View.VISIBLE);
                // The stored spend time is divided by 1000 before the seconds suffix is added.
                // Accuracy is shown as it stands with a percent sign.
                holder.spendTime.setText("用时"+String.valueOf(workDayStudent.getSpendtime()/1000)+"秒");
                holder.correctRate.setText("正确率"+workDayStudent.getAccuracy()+"%");
            }
            return convertView;
        }

    };

    /**
     * Caches one row's child views. It is stored as the row's tag and read back when the ListView
     * recycles that row.
     */
    class Holder {
        TextView position;
        SimpleDraweeView photo;
        TextView studentName;
        TextView level;
        TextView weiTiJiao;
        TextView correctRate;
        TextView spendTime;
    }
}
