/*
 * Screen that only inflates the version update dialog layout when created. Its initData hook is
 * empty and no data is loaded.
 */
package org.syvaria.studentapp.Activity;

import android.os.Bundle;

import org.syvaria.studentapp.R;

import privanor.Interface.BaseActivity;

public class VersionUpdateDialogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_update_dialog);
    }

    @Override
    protected void initData() {

    }
}
