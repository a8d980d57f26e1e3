/*
 * Screen for finding and joining a class group by its code. Typing exactly eight characters posts
 * a lookup ClassEvent of type 10 that carries this activity as the IUIhandler. actionSuc then
 * shows the returned group in the list. Tapping join on a row posts a type 4 event, and its
 * success broadcasts ChangeDataEvent(2), shows a toast and closes the screen. The classgrounps
 * list is the state shared between these callbacks and the adapter.
 */
package org.syvaria.studentapp.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import org.apache.commons.lang.RandomStringUtils;
import org.greenrobot.eventbus.EventBus;
import org.syvaria.studentapp.R;
import org.syvaria.studentapp.util.StudentDataHelper;

import privanor.Bean.Classgrounp;
import privanor.Event.ChangeDataEvent;
import privanor.Event.ClassEvent;
import privanor.Interface.BaseActivity;
import privanor.Interface.IUIhandler;
import privanor.Util.data.DateFormat;
import privanor.Util.user.UserData;

public class ClassJoinClassActivity extends BaseActivity implements IUIhandler {
    /**
     * Holds the last code that parsed as a number; it is reused only to build the lookup request.
     */
    private Integer classcode;
    @Bind(R.id.find_join_class_classcode_edittext)
    EditText classcodeEditText;
    @Bind(R.id.join_class_listview)
    ListView classListview;
    /**
     * Backing list for the adapter. Only a type 10 success adds to it, after clearing it, so it
     * holds at most one group.
     */
    private ArrayList<Classgrounp> classgrounps;
    @Bind(R.id.find_join_class_btn)
    Button joinBtn;
    /**
     * getCount reads classgrounps, so the list must exist before the adapter is attached; initData
     * creates it first.
     */
    BaseAdapter adapter = new BaseAdapter() {
        public int getCount() {
            return ClassJoinClassActivity.this.classgrounps.size();
        }

        public Object getItem(int position) {
            return ClassJoinClassActivity.this.classgrounps.get(position);
        }

        public long getItemId(int position) {
            return (long) position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on each call and convertView is ignored, so the Holder lives
            // only for this call.
            View view = LayoutInflater.from(ClassJoinClassActivity.this).inflate(R.layout.item_class_join_clas, null);
            final Holder holer = new Holder();
            holer.photo = (SimpleDraweeView) view.findViewById(R.id.item_joinclass_photo);
            holer.classCode = (TextView) view.findViewById(R.id.item_joinclass_class_code);
            holer.className = (TextView) view.findViewById(R.id.item_joinclass_class_name);
            holer.bookName = (TextView) view.findViewById(R.id.item_joinclass_bookname);
            holer.grade = (TextView) view.findViewById(R.id.item_joinclass_grade);
            holer.createTime = (TextView) view.findViewById(R.id.item_joinclass_createtime);
            holer.jointextview = (TextView) view.findViewById(R.id.item_joinclass_jointextview);
            // The join tap reads the code back from the row's text, so it depends on classCode
            // showing the number in decimal. For example "12345678" becomes 12345678 and is sent
            // as a type 4 event with this activity as handler.
            holer.jointextview.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Classgrounp classgrounp = new Classgrounp();
                    classgrounp.setClasscode(Integer.valueOf(Integer.parseInt(holer.classCode.getText().toString())));
                    EventBus.getDefault().post(new ClassEvent(4, classgrounp, ClassJoinClassActivity.this));
                }
            });
            Classgrounp classgrounp = ClassJoinClassActivity.this.classgrounps.get(position);
            // A null group leaves the row with its layout defaults.
            if (classgrounp != null) {
                holer.photo.setImageURI(Uri.parse(classgrounp.getPhotoUrl()));
                // Appending "" turns the Integer into text; passing an int to setText would be
                // taken as a string resource id.
                holer.classCode.setText(classgrounp.getClasscode() + "");
                holer.className.setText(classgrounp.getClassname());
                holer.grade.setText(classgrounp.getGrade());
                holer.bookName.setText(classgrounp.getBookname());
                holer.createTime.setText(DateFormat.yearMonthDay(classgrounp.getCreatetime().longValue()));
            }
            return view;
        }
    };

    class Holder {
        TextView bookName;
        TextView classCode;
        TextView className;
        TextView createTime;
        TextView grade;
        TextView jointextview;
        SimpleDraweeView photo;

        Holder() {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.activity_find_join_other_class);
        ButterKnife.bind(this);
        initData();
        initListener();
    }

    public static void actionStart(Context context) {
        // When user data still needs setting up, this call only starts that setup and does not
        // open the screen.
        if (StudentDataHelper.shouldInitUserData()) {
            UserData.initUserData(context);
            return;
        }
        Intent intent = new Intent(context, ClassJoinClassActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        this.classgrounps = new ArrayList<>();
        this.classListview.setAdapter(this.adapter);
    }

    public void initListener() {
        this.classcodeEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String strClasscode = ClassJoinClassActivity.this.classcodeEditText.getText().toString();
                // Look up the class as soon as a full 8-digit code has been entered
                if (strClasscode.length() == 8) {
                    try {
                        // Eight characters need not be digits. For "12ab5678" parseInt throws, the
                        // toast asks for numbers and no lookup is posted, while "12345678" parses
                        // to 12345678. Typing a ninth character skips the lookup, and deleting
                        // back to eight runs it again.
                        ClassJoinClassActivity.this.classcode = Integer.valueOf(Integer.parseInt(strClasscode));
                    } catch (Exception e) {
                        Toast.makeText(ClassJoinClassActivity.this, "请输入数字", 0).show();
                        return;
                    }
                    Classgrounp classgrounp = new Classgrounp();
                    classgrounp.setClasscode(ClassJoinClassActivity.this.classcode);
                    // Type 10 is the lookup request, and the activity passed along receives the
                    // result through actionSuc or actionFailed.
                    EventBus.getDefault().post(new ClassEvent(10, classgrounp, ClassJoinClassActivity.this));
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * May be called off the main thread, so the work is moved with runOnUiThread. info must be a
     * ClassEvent or the cast throws, and types other than 10 and 4 are ignored.
     */
    public void actionSuc(final Object info) {
        runOnUiThread(new Runnable() {
            public void run() {
                ClassEvent classEvent = (ClassEvent) info;
                if (classEvent.getType() == 10) {
                    Classgrounp classgrounp = classEvent.getClassgrounp();
                    // Clearing first makes the list show only the latest lookup result.
                    ClassJoinClassActivity.this.classgrounps.clear();
                    ClassJoinClassActivity.this.classgrounps.add(classgrounp);
                    ClassJoinClassActivity.this.adapter.notifyDataSetChanged();
                } else if (classEvent.getType() == 4) {
                    // BaseActivity and BaseFragment subscribe onDataEvent to ChangeDataEvent on
                    // the main thread, so open screens are told to refresh after the join.
                    EventBus.getDefault().post(new ChangeDataEvent(2));
                    Toast.makeText(ClassJoinClassActivity.this, "加入班群成功", 0).show();
                    ClassJoinClassActivity.this.finish();
                }
            }
        });
    }

    /**
     * The same message is shown whether the lookup or the join failed, and info is not read.
     */
    public void actionFailed(Object info) {
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(ClassJoinClassActivity.this, "加入的班群不存在或班群已关闭", 0).show();
            }
        });
        RandomStringUtils.randomNumeric(8);
    }
}
