package privanor.listener;

import android.content.Context;
import android.view.View;

import privanor.Util.view.Toastu;

/**
 * For entries of features that are not open yet: tells the user so.
 */
public class NotOpenClickListener implements View.OnClickListener {

    private Context context;

    public NotOpenClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Toastu.show(context, "功能暂未开放 敬请期待");
    }
}
