/*
 * Click listener that opens TodayDakaActivity with the context stored at construction, ignoring
 * the clicked view.
 */
package org.syvaria.studentapp.util.listener;

import android.content.Context;
import android.view.View;

import org.syvaria.studentapp.Activity.todaydaka.TodayDakaActivity;

public class TodayDakaListener implements View.OnClickListener {
    private Context context;

    public TodayDakaListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        TodayDakaActivity.actionStart(context);
    }
}
