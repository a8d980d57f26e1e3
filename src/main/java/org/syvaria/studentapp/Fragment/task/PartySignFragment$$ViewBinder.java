/*
 * Connects the six view fields of a PartySignFragment to the views with the matching resource ids
 * in the given source and clears them on unbind; PartySignFragment binds right after inflating its
 * layout and unbinds in onDestroyView.
 */
package org.syvaria.studentapp.Fragment.task;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zhy.autolayout.AutoLinearLayout;
import com.syvaria.tasklibrary.view.taskcards.TaskCardsContainerView;

import org.syvaria.studentapp.R;
import org.syvaria.studentapp.View.task.TaskProgressView;

public class PartySignFragment$$ViewBinder<T extends PartySignFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup requires the view to be present and of the field's type, and the quoted
        // field name appears in the error raised otherwise.
        View view;
        view = finder.findRequiredView(source, R.id.ll_read_book_statistics, "field 'llReadBookStatistics'");
        target.llReadBookStatistics = finder.castView(view, R.id.ll_read_book_statistics, "field 'llReadBookStatistics'");
        view = finder.findRequiredView(source, R.id.ll_rank, "field 'llRank'");
        target.llRank = finder.castView(view, R.id.ll_rank, "field 'llRank'");
        view = finder.findRequiredView(source, R.id.tc_container, "field 'tcContainer'");
        target.tcContainer = finder.castView(view, R.id.tc_container, "field 'tcContainer'");
        view = finder.findRequiredView(source, R.id.fragment_task_progress_view, "field 'taskProgressView'");
        target.taskProgressView = finder.castView(view, R.id.fragment_task_progress_view, "field 'taskProgressView'");
        view = finder.findRequiredView(source, R.id.tv_invite_num, "field 'tvInviteNum'");
        target.tvInviteNum = finder.castView(view, R.id.tv_invite_num, "field 'tvInviteNum'");
        view = finder.findRequiredView(source, R.id.tv_zan_num, "field 'tvZanNum'");
        target.tvZanNum = finder.castView(view, R.id.tv_zan_num, "field 'tvZanNum'");
    }

    /**
     * Clearing the fields lets the destroyed view hierarchy be released while the fragment lives
     * on.
     */
    @Override public void unbind(T target) {
        target.llReadBookStatistics = null;
        target.llRank = null;
        target.tcContainer = null;
        target.taskProgressView = null;
        target.tvInviteNum = null;
        target.tvZanNum = null;
    }
}
