/*
 * A fixed screen that sets its title text from a string resource and closes on the back button.
 */
package org.syvaria.studentapp.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import org.syvaria.studentapp.R;

import privanor.Interface.BaseActivity;

/**
 * How the score ranking is made up (opened from the ranking screen).
 */
public class RuleIntroductionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because Android throws if it runs
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_rule_introduction);
        // Both init methods look up views, so they must follow setContentView.
        initView();
        initListener();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.top_title_text_title_text)).setText(R.string.rule_introduction_title);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.rule_introduction_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish returns to the screen below this one in the back stack.
                finish();
            }
        });
    }
}
