/*
 * Runs a matching exercise in a two-column grid whose cells are rebuilt after every change. The
 * left options come from initView and the right options from setExeOptions, which must come first
 * so the cells include them. links holds the right option tied to each left row, and marks holds
 * that row's judgement, null until judged. Taps select a left row and then tie a right option to
 * it. When every left row has a partner, link judges all rows and posts an AnswerEvent of kind
 * MATCH, with the right options' contents in left order.
 */
package msgapp.exerciselibrary.View.Other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;

import msgapp.exerciselibrary.Bean.Answer;
import msgapp.exerciselibrary.Bean.Option;
import msgapp.exerciselibrary.Event.AnswerEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Matching exercise in two columns: the stem's line options on the left, the exercise's options
 * on the right. Tap a left item, then the right item that goes with it. Once every left item is
 * matched the whole is judged: left item i is right when its option has state i+1.
 */
public class SeatLineGridView extends GridView {
    private ArrayList<String> lineoptions = new ArrayList<>();
    private ArrayList<Option> exeOptions = new ArrayList<>();
    /**
     * Compared by identity, and each right option is tied to at most one left row.
     */
    private Option[] links = new Option[0];
    private Boolean[] marks = new Boolean[0];
    /**
     * Index of the left row waiting for a partner, or -1 when none is.
     */
    private int selectedLeft = -1;
    private ArrayList<SeatGridItemFBView> itemViews = new ArrayList<>();

    public SeatLineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(2);
        setVerticalSpacing(20);
        setHorizontalSpacing(20);
    }

    /**
     * As tall as all its rows, so that inside a list (the wrong-answer book's rows) none is cut off.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a measure spec hold its mode, so MAX_VALUE >> 2 is the largest size
        // that fits; AT_MOST lets the grid lay out every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    public void setExeOptions(ArrayList<Option> exeOptions) {
        this.exeOptions = exeOptions;
    }

    public void initView(ArrayList<String> lineoptions) {
        this.lineoptions = lineoptions;
        links = new Option[lineoptions.size()];
        marks = new Boolean[lineoptions.size()];
        selectedLeft = -1;
        update();
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cells run left then right in each row, so position 5 is row 2 in the right
                // column.
                int row = position / 2;
                if (position % 2 == 0) {
                    // Rows past the left options are blank and cannot be selected.
                    if (row < links.length) selectedLeft = row;
                } else if (selectedLeft >= 0 && row < exeOptions.size()) {
                    link(selectedLeft, exeOptions.get(row));
                }
                update();
            }
        });
    }

    private void link(int left, Option option) {
        for (int i = 0; i < links.length; i++) {
            // Unties the option from any other left row first, which keeps every right option in
            // at most one link.
            if (links[i] == option) links[i] = null;
        }
        links[left] = option;
        selectedLeft = -1;
        for (Option link : links) {
            // Any untied left row means the matching is not finished, so nothing is judged yet.
            if (link == null) return;
        }
        boolean right = true;
        ArrayList<String> answer = new ArrayList<>();
        for (int i = 0; i < links.length; i++) {
            answer.add(links[i].getContent());
            // Left row i is right when its option has state i+1; for example, row 0 needs state 1.
            marks[i] = links[i].getState() == i + 1;
            right &= marks[i];
        }
        // The event carries the option that was tied last.
        EventBus.getDefault().post(new AnswerEvent(option, right, answer, AnswerEvent.MATCH));
    }

    /**
     * The right matching.
     */
    public void showAnswer() {
        for (int i = 0; i < links.length; i++) {
            links[i] = null;
            for (Option option : exeOptions) {
                // Later options with the same state replace earlier ones.
                if (option.getState() == i + 1) links[i] = option;
            }
            marks[i] = true;
        }
        update();
    }

    /**
     * The matching a student gave, each left item marked right or wrong.
     */
    public void showAnswer(Answer answer) {
        ArrayList<String> contents = answer.getMatchAnswer();
        for (int i = 0; i < links.length && i < contents.size(); i++) {
            links[i] = null;
            for (Option option : exeOptions) {
                if (option.getContent().equals(contents.get(i))) links[i] = option;
            }
            // A stored content with no matching option leaves the row empty and marks it wrong.
            marks[i] = links[i] != null && links[i].getState() == i + 1;
        }
        update();
    }

    private void update() {
        itemViews.clear();
        // The longer column sets the row count, and the shorter column's extra cells are blank.
        int rows = Math.max(lineoptions.size(), exeOptions.size());
        for (int row = 0; row < rows; row++) {
            SeatGridItemFBView left = new SeatGridItemFBView(getContext(), String.valueOf(row * 2), null);
            if (row < lineoptions.size()) {
                left.showAnswer((row + 1) + ". " + lineoptions.get(row)
                        + (links[row] == null ? "" : " — " + links[row].getContent()));
                if (row == selectedLeft) left.doSelect();
                if (marks[row] != null) {
                    if (marks[row]) left.rightFrame();
                    else left.wrongFrame();
                }
            }
            SeatGridItemFBView right = new SeatGridItemFBView(getContext(), String.valueOf(row * 2 + 1), null);
            if (row < exeOptions.size()) {
                right.showAnswer(exeOptions.get(row).getContent());
                for (Option link : links) {
                    // Dims right options that are already tied to a left row.
                    if (link == exeOptions.get(row)) right.setAlpha(0.4f);
                }
            }
            itemViews.add(left);
            itemViews.add(right);
        }
        adapter.notifyDataSetChanged();
    }

    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return itemViews.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return itemViews.get(position);
        }
    };
}
