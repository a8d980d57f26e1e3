/*
 * The comment section of a dub, inflated from a layout: like icon and count, comment count, the
 * comment list, and a bottom bar. The bar switches between the need-dub strip and the speak input.
 * Both bars receive this view so they can call the two switch methods, which each show one bar and
 * hide the other, starting with the need-dub bar. setDubing fills the counts, hands the dub to the
 * like icon and speak view, and starts the comment fetch.
 */
package msgapp.stagelibrary.View.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import msgapp.stagelibrary.R;
import msgapp.stagelibrary.Util.DubData;
import msgapp.stagelibrary.View.component.CommentNeedDubView;
import msgapp.stagelibrary.View.component.CommentPraiseIcon;
import msgapp.stagelibrary.View.component.CommentSpeakView;
import msgapp.stagelibrary.View.component.UserCommentListView;

import privanor.Bean.Dubing;

/**
 * 配音的评论区：点赞、评论列表，下方是"说点什么/参与配音/分享"栏，点评论时换成输入框
 */
public class CommentView extends LinearLayout {
    private CommentPraiseIcon praiseIcon;
    private TextView praiseNum, commentNum;
    private UserCommentListView commentListView;
    private CommentSpeakView commentSpeakView;
    private CommentNeedDubView commentNeedDubView;

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating into this view adds the layout's views as children, so the lookups below find
        // them; each id has to exist there with the cast type.
        LayoutInflater.from(context).inflate(R.layout.stage_comment_view, this);
        praiseIcon = (CommentPraiseIcon) findViewById(R.id.stage_comment_praise);
        praiseNum = (TextView) findViewById(R.id.stage_comment_praise_num);
        commentNum = (TextView) findViewById(R.id.stage_comment_num);
        commentListView = (UserCommentListView) findViewById(R.id.stage_comment_list);
        commentSpeakView = (CommentSpeakView) findViewById(R.id.stage_comment_speak);
        commentNeedDubView = (CommentNeedDubView) findViewById(R.id.stage_comment_need_dub);
        commentSpeakView.setCommentView(this);
        commentNeedDubView.setCommentView(this);
        showNeedDubView();
    }

    public void setDubing(Dubing dubing) {
        praiseNum.setText(String.valueOf(dubing.getPraisenum()));
        commentNum.setText("评论 " + dubing.getCommentnum());
        // With no logged-in user the id passed to the like icon is 0.
        praiseIcon.initData(dubing.getId(), DubData.getUser() == null ? 0 : DubData.getUser().getId(), praiseNum);
        commentSpeakView.setDubing(dubing);
        // Starts the network fetch; rows appear later, once the response is posted back.
        commentListView.init(dubing);
    }

    public void showSaySomthingView() {
        commentNeedDubView.setVisibility(GONE);
        commentSpeakView.setVisibility(VISIBLE);
    }

    public CommentSpeakView getCommentSpeakView() {
        return commentSpeakView;
    }

    public void showNeedDubView() {
        commentSpeakView.setVisibility(GONE);
        commentNeedDubView.setVisibility(VISIBLE);
    }
}
