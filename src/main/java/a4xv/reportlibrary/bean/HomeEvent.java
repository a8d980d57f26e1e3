/*
 * Event that carries the Context of the report activity that asked to return to the homework page.
 */
package a4xv.reportlibrary.bean;

import android.content.Context;

/**
 * 从报告页回到首页（作业页）
 */
public class HomeEvent {
    private Context context;

    public HomeEvent(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
