/*
 * Only inflates its layout on creation. initData is empty and no listeners are set, so it shows
 * only the layout's static content.
 */
package org.syvaria.studentapp.Activity;

import android.os.Bundle;

import org.syvaria.studentapp.R;

import privanor.Interface.BaseActivity;

/**
 * 错题超时提交失败时进入的页面
 */

public class WrongTimeUpSubmitFailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_time_up_submit_fail);
    }

    @Override
    protected void initData() {

    }
}
