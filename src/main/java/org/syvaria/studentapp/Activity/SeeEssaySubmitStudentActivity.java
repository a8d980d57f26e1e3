/*
 * Shows the students of one work day, picked by the workId and dayId pair, with submitted students
 * listed first and the rest after. onCreate binds the views, builds the adapter and loading
 * dialog, reads the ids and StudentWorkDay from the launching Intent, fills the header, and then
 * starts the fetch. That order matters: the header needs the StudentWorkDay, and the fetch shows
 * the dialog and later notifies the adapter. The network callback sorts the parsed students into a
 * temporary list, which replaces the adapter's backing list on the UI thread.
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

import butterknife.Bind;
import butterknife.ButterKnife;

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

public class SeeEssaySubmitStudentActivity extends BaseActivity {

    /**
     * Package-private rather than private so the generated ViewBinder in this package can assign
     * it directly.
     */
    @Bind(R.id.see_essay_submit_day_title)
    TextView dayTitle;
    @Bind(R.id.see_essay_submit_day_publishtime)
    TextView publishtime;
    @Bind(R.id.see_essay_submit_student_listview)
    ListView listview;
    /**
     * Backing list the adapter reads; it is refilled in place with clear and addAll on the UI
     * thread, so the adapter keeps holding the same reference.
     */
    private ArrayList<WorkDayStudent> workDayStudents = new ArrayList<>();

    private BaseAdapter adapter;
    private int workId;
    private int dayId;
    private String key;
    private StudentWorkDay studentWorkDay;
    private LoadingDialog loadingDialog;

    /**
     * The extra keys must match those read in initData, and studentWorkDay has to be Serializable
     * because initData reads it back with getSerializableExtra.
     */
    public static void actionStart(Context context, int workId, int dayId, StudentWorkDay studentWorkDay) {
        Intent intent = new Intent(context, SeeEssaySubmitStudentActivity.class);
        intent.putExtra("workid", workId);
        intent.putExtra("dayid", dayId);
        intent.putExtra("studentworkday", studentWorkDay);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_essay_submit_student);
        // Must run before initView, which calls setAdapter on the bound listview.
        ButterKnife.bind(this);
        initView();
        initData();
        // Comes after both setup calls because it uses initView's loadingDialog and adapter and
        // initData's studentWorkDay.
        setDataToView();
        initListener();
    }

    @Override
    protected void initView() {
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
                // Only a new row is inflated and has its child views looked up; a recycled row
                // reuses the Holder kept in its tag.
                if (convertView == null) {

                    // With a null parent, the layout attributes on the row's root element are not
                    // applied by the inflater.
                    convertView = LayoutInflater.from(SeeEssaySubmitStudentActivity.this).inflate(R.layout.item_see_essay_submit_and_unsubmit, null);
                    holder = new Holder();
                    holder.position = (TextView) convertView.findViewById(R.id.item_see_essay_submit_and_unsubmit_position);
                    holder.photo = (SimpleDraweeView) convertView.findViewById(R.id.item_see_essay_submit_and_unsubmit_photo);
                    holder.studentName = (TextView) convertView.findViewById(R.id.item_see_essay_submit_and_unsubmit_student_name);
                    holder.level = (TextView) convertView.findViewById(R.id.item_see_essay_submit_and_unsubmit_level);
                    holder.weiTiJiao = (TextView) convertView.findViewById(R.id.item_see_essay_submit_and_unsubmit_weitijiao);
                    holder.yiTiJiao = (TextView) convertView.findViewById(R.id.item_see_essay_submit_and_unsubmit_yitijiao);

                    convertView.setTag(holder);
                } else {
                    holder = (Holder) convertView.getTag();
                }

                WorkDayStudent workDayStudent = workDayStudents.get(position);
                // One-based rank. Because the fetch puts submitted students first, the visible
                // numbers run 1 to n over exactly those rows.
                holder.position.setText(String.valueOf(position + 1));
                // A null photo URL clears the image view so a recycled row shows no earlier photo.
                if (workDayStudent.getStudent().getUser().getPhotoUrl() != null) {
                    holder.photo.setImageURI(Uri.parse(workDayStudent.getStudent().getUser().getPhotoUrl()));
                } else {
                    holder.photo.setImageURI((Uri) null);
                }
                holder.studentName.setText(workDayStudent.getStudent().getRealname());
                holder.level.setText(String.valueOf(workDayStudent.getStudent().getLevel()));

                // Every branch sets all three visibilities, since a recycled row keeps whatever
                // the previous student left. INVISIBLE keeps the hidden rank's space so the
                // columns stay aligned, while the two state labels swap with GONE. Any state other
                // than 0 shows as submitted here.
                if (workDayStudent.getSubmitstate() == (byte) 0) { //未提交
                    holder.position.setVisibility(View.INVISIBLE);
                    holder.weiTiJiao.setVisibility(View.VISIBLE);
                    holder.yiTiJiao.setVisibility(View.GONE);
                } else {
                    holder.position.setVisibility(View.VISIBLE);
                    holder.weiTiJiao.setVisibility(View.GONE);
                    holder.yiTiJiao.setVisibility(View.VISIBLE);
                }

                return convertView;
            }
        };

        listview.setAdapter(adapter);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initData() {
        // getIntExtra returns -1 when the extra is missing, and that value would then go into the
        // request path unchanged.
        workId = getIntent().getIntExtra("workid", -1);
        dayId = getIntent().getIntExtra("dayid", -1);
        // The key comes from the DataFactory singleton, not from the Intent, and is sent as the
        // request's key parameter.
        key = DataFactory.getInstance().getKey();
        studentWorkDay = (StudentWorkDay) getIntent().getSerializableExtra("studentworkday");
    }

    private void setDataToView() {
        dayTitle.setText(studentWorkDay.getDay().getContent());
        // The header shows the work's creation time as the publish time, formatted by
        // monDayHourmin.
        publishtime.setText(DateFormat.monDayHourmin(studentWorkDay.getWork().getCreatetime()));

        //加载数据

        loadingDialog.show();
        // The dialog is shown before the request and dismissed in the callback once data has
        // arrived. The path is built from the segments work, workId, day, dayId and students.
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
                        // States 1 and 2 are inserted at index 0, so they end up first in reverse
                        // server order; state 0 is appended in server order; any other state is
                        // dropped. Example: A(0), B(1), C(2), D(0) gives C, B, A, D.
                        for (WorkDayStudent dayStudent : dayStudents) {
                            if (dayStudent.getSubmitstate() == (byte) 1 || dayStudent.getSubmitstate() == (byte) 2) {
                                tempData.add(0, dayStudent);
                            } else if (dayStudent.getSubmitstate() == (byte) 0) {
                                tempData.add(dayStudent);
                            }
                        }

                        // The dialog and the adapter's list are changed only inside runOnUiThread,
                        // because view updates must happen on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.miss();
                                // Clearing first means a repeated fetch replaces the rows instead
                                // of adding duplicates.
                                workDayStudents.clear();
                                workDayStudents.addAll(tempData);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
    }

    @Override
    protected void initListener() {

    }


    /**
     * Caches one row's child views so findViewById runs once per inflated row, not on every
     * getView call.
     */
    class Holder {
        TextView position;
        SimpleDraweeView photo;
        TextView studentName;
        TextView level;
        TextView weiTiJiao;
        TextView yiTiJiao;
    }

}
