/*
 * Rebuilds the list of task rows from a task list. Each task's isShowProgress picks a row with or
 * without progress, separators go between rows, and the whole list then goes to the progress
 * header.
 */
package org.syvaria.studentapp.View.study.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

import org.syvaria.studentapp.R;
import org.syvaria.studentapp.View.study.bean.StudyTask;

public class TaskContainerView extends AutoLinearLayout {

    private AutoLinearLayout llContainer;
    private StudyTaskProgressView progressView;

    public TaskContainerView(Context context, AttributeSet attr) {
        super(context, attr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.task_container_view, this);
        llContainer = (AutoLinearLayout) findViewById(R.id.ll_container);
        progressView = (StudyTaskProgressView) findViewById(R.id.progress_view);
    }

    public void show(ArrayList<StudyTask> tasks) {
        // Old rows are removed first, so calling show again replaces the list instead of adding to
        // it.
        if (llContainer.getChildCount() > 0) {
            llContainer.removeAllViews();
        }
        for (int i = 0; i < tasks.size(); i++) {
            if (!tasks.get(i).isShowProgress()) {
                TaskNoProgressView noProgressView = new TaskNoProgressView(getContext(), null);
                noProgressView.show(tasks.get(i));
                llContainer.addView(noProgressView);
            } else {
                TaskHasProgressView hasProgressView = new TaskHasProgressView(getContext(), null);
                hasProgressView.show(tasks.get(i));
                llContainer.addView(hasProgressView);
            }
            // Separators go only between rows, so three tasks get two.
            if (i < tasks.size() - 1) {
                llContainer.addView(LayoutInflater.from(getContext()).inflate(R.layout.study_card_bind, null));
            }
        }

        progressView.show(tasks);
    }
}
