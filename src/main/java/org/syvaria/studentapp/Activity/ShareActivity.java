/*
 * Empty activity shell whose initData hook does nothing.
 */
package org.syvaria.studentapp.Activity;

import privanor.Interface.BaseActivity;

public class ShareActivity extends BaseActivity {
    @Override
    protected void initData() {

    }
}
