/*
 * Shows an About screen with the app icon, name and version. onCreate inflates the layout, looks
 * up the views, fills them, then attaches the click handler. The order matters because
 * setDataToView and initListener both use fields that initView assigns. Icon and name come from
 * UserType's package-name check, and tapping the copy-info row opens CopyInfoActivity.
 */
package privanor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.autolayout.AutoLinearLayout;

import msgapp.zuicoollibrary.R;

import privanor.Interface.BaseActivity;
import privanor.Util.user.UserType;

public class AboutUsActivity extends BaseActivity {

    private TextView tvTitle;
    private ImageView ivImg;
    private TextView tvAppName;
    private TextView tvAppVersion;
    private AutoLinearLayout llCopyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Must follow setContentView, since findViewById searches the inflated layout and would
        // return null before it.
        initView();
        setDataToView();
        initListener();
    }

    /**
     * Launches this screen from any Context with no extras.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        tvTitle = (TextView) findViewById(R.id.top_title_text_title_text);
        ivImg = (ImageView) findViewById(R.id.iv_img);
        tvAppVersion = (TextView) findViewById(R.id.tv_app_version);
        tvAppName = (TextView) findViewById(R.id.tv_app_name);
        llCopyInfo = (AutoLinearLayout) findViewById(R.id.ll_copy_info);
    }

    private void setDataToView() {
        tvTitle.setText(getResources().getString(R.string.about_us));
        // getType is evaluated again in the else branch. For a NONE type neither branch runs, so
        // the image and name keep whatever the layout defines.
        if(UserType.getType(this)==UserType.TEACHER){
            ivImg.setImageResource(R.drawable.yuboshi_icon);
            tvAppName.setText("裤兜语文教师");
        }else if(UserType.getType(this)==UserType.STUDENT){
            ivImg.setImageResource(R.drawable.kudou_icon);
            tvAppName.setText("裤兜语文学生");
        }
        // The version label is a fixed string rather than a value read from the package.
        tvAppVersion.setText("v3.3.13");
    }

    @Override
    protected void initListener() {
        llCopyInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CopyInfoActivity.actionStart(AboutUsActivity.this);
            }
        });
    }
}
