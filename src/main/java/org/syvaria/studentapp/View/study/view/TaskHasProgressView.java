/*
 * Task row with progress counts. It inflates its layout into itself and binds the icon, title,
 * counts, done mark and container into fields inherited from TaskSuperProgressView.
 * TaskContainerView builds it with a null attribute set and then calls show with one task.
 */
package org.syvaria.studentapp.View.study.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.autolayout.AutoLinearLayout;

import org.syvaria.studentapp.R;

public class TaskHasProgressView extends TaskSuperProgressView {

    public TaskHasProgressView(Context context, AttributeSet attr) {
        super(context, attr);

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.task_two_progress_view, this);
        ivIcon = (SimpleDraweeView) findViewById(R.id.iv_icon);
        tvTitle = (TextView) findViewById(R.id.tv_content);
        tvCompNum = (TextView) findViewById(R.id.tv_complete_num);
        tvAllNum = (TextView) findViewById(R.id.tv_all_num);
        ivComplete = (ImageView) findViewById(R.id.iv_complete);
        llContainer = (AutoLinearLayout) findViewById(R.id.ll_container);
    }

}
