/*
 * Click listener that opens PeiyinFragmentActivity with the context given at construction. It
 * ignores the clicked view and does not check any loaded user data.
 */
package org.syvaria.studentapp.util.listener;

import android.content.Context;
import android.view.View;

import org.syvaria.studentapp.Activity.study.PeiyinFragmentActivity;

public class DubEntryListener implements View.OnClickListener {
    private Context context;

    public DubEntryListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        PeiyinFragmentActivity.actionStart(context);
    }
}
