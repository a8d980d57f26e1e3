/*
 * Screen for one class group. It reads the Classgrounp passed by actionStart, hosts a
 * ClassFragment built from it, shows the class name as the title, and opens the join screen from
 * the top-right button. onCreate must run initData before initView and setDataToView, because both
 * read the group that initData stores.
 */
package org.syvaria.studentapp.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zhy.autolayout.AutoLinearLayout;

import org.syvaria.studentapp.Fragment.ClassFragment;
import org.syvaria.studentapp.R;

import privanor.Bean.Classgrounp;
import privanor.Interface.BaseActivity;

public class ClassFragmentActivity extends BaseActivity {
    @Bind(R.id.activity_class_fragment)
    AutoLinearLayout activityClassFragment;
    private ClassFragment classFragment;
    private Classgrounp classgrounp;
    @Bind(R.id.top_right_btn)
    ImageView topRightBtn;
    @Bind(R.id.top_title_text)
    TextView topTitleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_fragment);
        // Binding comes before the init calls because setDataToView and initListener use the bound
        // views.
        ButterKnife.bind(this);
        initData();
        initView();
        setDataToView();
        initListener();
    }

    public static void actionStart(Context context, Classgrounp classgrounp) {
        Intent intent = new Intent(context, ClassFragmentActivity.class);
        // The "classgrounp" key must match the one initData reads; the group is read back with
        // getSerializableExtra.
        intent.putExtra("classgrounp", classgrounp);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        this.classgrounp = (Classgrounp) getIntent().getSerializableExtra("classgrounp");
    }

    @Override
    protected void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is built only from the group received through the intent.
        if (this.classgrounp != null) {
            this.classFragment = ClassFragment.getInstance(this.classgrounp);
        }
        // The fragment goes into the root layout, activity_class_fragment, so it fills the screen
        // below the title views.
        transaction.add(R.id.activity_class_fragment, this.classFragment);
        transaction.commit();
    }

    private void setDataToView() {
        // The title comes from the group stored by initData.
        this.topTitleText.setText(this.classgrounp.getClassname());
        this.topRightBtn.setImageResource(R.drawable.add_btn_frame);
    }

    @Override
    protected void initListener() {
        this.topRightBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ClassJoinClassActivity.actionStart(ClassFragmentActivity.this);
            }
        });
    }
}
