/*
 * A centered summary of a finished dub: script title, score, and a line with dub time and dialogue
 * count. setDataAndShow fills the three texts and makes the view visible.
 */
package msgapp.stagelibrary.View.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import msgapp.stagelibrary.Util.DubData;

import privanor.Bean.Dubing;

/**
 * 配音绩点：剧本、得分、配音用时和台词数
 */
public class DubReportView extends LinearLayout {
    private TextView titleText, scoreText, infoText;

    public DubReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Creation order is display order (title, score, info), and the sizes are in sp.
        titleText = addText(20);
        scoreText = addText(36);
        infoText = addText(16);
    }

    private TextView addText(int size) {
        TextView text = new TextView(getContext());
        text.setTextSize(size);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, 16, 0, 16);
        addView(text);
        return text;
    }

    public void setDataAndShow(Dubing dubing) {
        titleText.setText(dubing.getScript() == null ? "" : dubing.getScript().getTitle());
        // The score comes from DubData, not from the dubing passed in.
        scoreText.setText(DubData.getDubScore() + "分");
        // For example, dubtime 42 and dialognum 7 give "配音用时 42 秒    台词 7 句".
        infoText.setText("配音用时 " + dubing.getDubtime() + " 秒    台词 " + dubing.getDialognum() + " 句");
        setVisibility(VISIBLE);
    }
}
