/*
 * Fills a small report card: three text views get the model and target names, and a container gets
 * one numbered point per entry of the second list, active when the first list holds that entry.
 * completeState and unCompleteState pass straight through to the bottom view, and getShotView
 * returns a fixed subview for IShotView callers.
 */
package a4xv.reportlibrary.view;

import a4xv.reportlibrary.R;
import a4xv.reportlibrary.bean.TreeBean;
import a4xv.reportlibrary.compent.GreenPoint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

import privanor.Interface.IShotView;

public class PointWheelView extends FrameLayout implements IShotView {
    private TextView topTitle;
    private TextView viewTitle;
    private BottomView bottomView;
    private TextView circleText;

    public PointWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's children directly to this frame,
        // so the lookups in initView only succeed after this call.
        LayoutInflater.from(context).inflate(R.layout.point_wheel, this);
        initView();
    }


    private void initView() {
        bottomView = (BottomView) findViewById(R.id.bottom_view);
        viewTitle = (TextView) findViewById(R.id.point_wheel_view_title);
        topTitle = (TextView) findViewById(R.id.top_title);
        circleText = (TextView) findViewById(R.id.point_wheel_circle_text);
    }

    @Override
    public View getShotView() {
        return findViewById(R.id.point_wheel_shot);
    }

    /**
     * Each point is numbered from 1 in the order of allSecondsBottom and replaces the points of an
     * earlier show. A null allSecondsBottom creates no points. A null test leaves every point
     * inactive.
     */
    public void show(String modelName, String targetName, ArrayList<TreeBean> test, ArrayList<TreeBean> allSecondsBottom) {
        topTitle.setText(modelName);
        viewTitle.setText(targetName);
        circleText.setText(modelName);
        ViewGroup points = (ViewGroup) findViewById(R.id.point_wheel_points);
        // Removing the old children first keeps a second show call from appending a second row of
        // points after the first.
        points.removeAllViews();
        if (allSecondsBottom != null) {
            for (int i = 0; i < allSecondsBottom.size(); i++) {
                GreenPoint temp = new GreenPoint(getContext(),(i+1)+"");
                // contains relies on TreeBean's equals. For example, with three bottom entries
                // where only the second is in test, points 1, 2 and 3 render inactive, active and
                // inactive.
                if (test!=null && test.contains(allSecondsBottom.get(i))) {
                    temp.active();
                } else {
                    temp.inactive();
                }
                points.addView(temp);
            }
        }
    }

    public void completeState() {
        bottomView.completeState();
    }

    public void unCompleteState() {
        bottomView.unCompleteState();
    }
}
