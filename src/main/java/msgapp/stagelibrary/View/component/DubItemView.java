/*
 * One row for a dub: who made it, how long ago, and its like count, side by side. Tapping the row
 * opens the comment screen for that dub.
 */
package msgapp.stagelibrary.View.component;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import msgapp.stagelibrary.CommentActivity;

import privanor.Bean.Dubing;
import privanor.Util.data.DateFormat;

/**
 * 剧本介绍页里的一条配音：谁配的、什么时候、点赞数，点开观看
 */
public class DubItemView extends LinearLayout {

    public DubItemView(Context context, final Dubing dubing) {
        super(context);
        setOrientation(HORIZONTAL);
        setPadding(24, 16, 24, 16);
        // Falls back to "同学" when either the student or the real name is null.
        String name = dubing.getStudent() != null && dubing.getStudent().getRealname() != null ? dubing.getStudent().getRealname() : "同学";
        addText(name, 1);
        addText(DateFormat.getTimeFromNow(dubing.getCreatetime()), 1);
        addText("赞 " + dubing.getPraisenum(), 0);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentActivity.actionStart(getContext(), dubing);
            }
        });
    }

    private void addText(String text, float weight) {
        TextView view = new TextView(getContext());
        view.setText(text);
        // Weight 0 wraps its text, while weighted columns use width 0 and split the leftover
        // space. For example, name and time each get half of what the like count leaves.
        addView(view, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
    }
}
