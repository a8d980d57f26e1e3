/*
 * A task row without progress counts. The constructor runs the parent constructor, then inflates
 * this row's own layout into the view and fills the icon, title and complete-mark fields it
 * inherits from TaskSuperProgressView.
 */
package org.syvaria.studentapp.View.study.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.syvaria.studentapp.R;

/**
 * Task row without progress counts: icon, title and the completed mark.
 */
public class TaskNoProgressView extends TaskSuperProgressView {

    public TaskNoProgressView(Context context, AttributeSet attr) {
        super(context, attr);

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.task_no_progress_view, this);
        ivIcon = (SimpleDraweeView) findViewById(R.id.iv_icon);
        // The title field is bound to this layout's tv_content view.
        tvTitle = (TextView) findViewById(R.id.tv_content);
        ivComplete = (ImageView) findViewById(R.id.iv_complete);
    }

}
