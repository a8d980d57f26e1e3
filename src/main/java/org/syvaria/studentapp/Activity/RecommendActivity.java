/*
 * Feedback screen: the confirm button checks that the text box is non-empty, then shows a
 * thank-you toast and closes the activity. An empty box shows a prompt toast and the screen stays
 * open.
 */
package org.syvaria.studentapp.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.syvaria.studentapp.R;

import privanor.Interface.BaseActivity;
import privanor.customview.IconText;

public class RecommendActivity extends BaseActivity {

    @Bind(R.id.recommend_confirm)
    IconText recommendConfirm;
    @Bind(R.id.editText)
    EditText editText;
    private String textString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind, since the listener is attached to recommendConfirm, which
        // is null until it is bound.
        initListener();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        recommendConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textString=editText.getText().toString();
                // Checks the length without trimming, so input of only spaces counts as text and
                // closes the screen.
                if (textString.length()==0){
                    Toast.makeText(RecommendActivity.this,"请输入意见信息",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(RecommendActivity.this,"您的意见成功提交，非常感谢！",Toast.LENGTH_SHORT).show();
                    RecommendActivity.this.finish();
                }
            }
        });
    }


}
