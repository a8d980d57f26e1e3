/*
 * The vertical list of one dub's comments. init fetches them over HTTP and replaces the rows in
 * response order on this view's thread. A newly sent comment arrives on the bus as a
 * CommentSpeakView and is inserted at the top. The view listens on the bus only while attached to
 * a window.
 */
package msgapp.stagelibrary.View.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import msgapp.stagelibrary.Util.DubData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import privanor.Bean.DubComment;
import privanor.Bean.Dubing;
import privanor.Util.data.DateFormat;
import privanor.Util.http.JsonResponseUtil;
import privanor.Util.http.OkHttpHandler;
import privanor.Util.http.SucCallBack;

/**
 * 配音的评论列表，新发的评论加在最上面
 */
public class UserCommentListView extends LinearLayout {

    public UserCommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void init(Dubing dubing) {
        // Requests the dub/<id>/comment path with DubData's key.
        OkHttpHandler.get().url("https://app.example/ApiService")
                .tier("dub").tier(String.valueOf(dubing.getId())).tier("comment")
                .addParam("key", DubData.getKey())
                .build().execute(new SucCallBack() {
            @Override
            public void Do(String json) {
                final ArrayList<DubComment> comments = JsonResponseUtil.dubComments(json);
                // A null parse result leaves the current rows untouched.
                if (comments == null) return;
                // View changes are posted to this view's queue rather than made inside the
                // callback.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first means a repeated init shows one copy of the list, not
                        // two.
                        removeAllViews();
                        for (DubComment comment : comments) {
                            // Passing getChildCount appends each row, so rows keep the response's
                            // order.
                            addComment(comment, getChildCount());
                        }
                    }
                });
            }
        });
    }

    private void addComment(DubComment comment, int index) {
        TextView text = new TextView(getContext());
        text.setPadding(24, 12, 24, 12);
        String name = comment.getUser() != null && comment.getUser().getRealname() != null ? comment.getUser().getRealname() : "同学";
        text.setText(name + "  " + DateFormat.getTimeFromNow(comment.getCreatetime()) + "\n" + comment.getComment());
        addView(text, index);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Guarded so re-attaching does not register twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /**
     * Posted from the network thread that got the new comment, so the view work goes to the UI thread.
     */
    @Subscribe
    public void onEventMainThread(final CommentSpeakView commentSpeakView) {
        final DubComment comment = commentSpeakView.getDubComment();
        // A bus event without a comment adds no row.
        if (comment == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                // Index 0 puts the new comment above the fetched ones.
                addComment(comment, 0);
            }
        });
    }
}
