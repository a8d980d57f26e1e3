/*
 * Icon-style task row without progress counts. Like the progress variant, it inflates its own
 * layout and binds inherited fields before attaching the click handlers, but it binds no count
 * views and no container.
 */
package org.syvaria.studentapp.View.study.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.syvaria.studentapp.R;

public class TaskIconNoProgressView extends TaskIconProgressSuperView {

    public TaskIconNoProgressView(Context context, AttributeSet attr) {
        super(context, attr);

        // Binding comes before initGoListener because that method uses ivGo and ivComplete.
        initView();
        initGoListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.task_icon_no_progress_view, this);
        ivBg = (SimpleDraweeView) findViewById(R.id.sdv_bg);
        ivIcon = (SimpleDraweeView) findViewById(R.id.sdv_icon);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSubTitle = (TextView) findViewById(R.id.tv_subtitle);
        ivSmallIcon = (ImageView) findViewById(R.id.iv_small_icon);
        tvMoneyAccount = (TextView) findViewById(R.id.tv_account);
        ivComplete = (ImageView) findViewById(R.id.iv_complete);
        ivGo = (ImageView) findViewById(R.id.iv_go);
    }
}
