/*
 * Shows a fixed page: actionStart opens it with a plain intent, and onCreate sets the layout and
 * then the title text.
 */
package privanor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import msgapp.zuicoollibrary.R;

import privanor.Interface.BaseActivity;

/**
 * 版权信息页（关于我们里的"版权信息"）
 */
public class CopyInfoActivity extends BaseActivity {

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, CopyInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_activity_copy_info);
        // initView runs after setContentView because findViewById returns null until the layout is
        // in place.
        initView();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.top_title_text_title_text)).setText(R.string.copy_info);
    }
}
