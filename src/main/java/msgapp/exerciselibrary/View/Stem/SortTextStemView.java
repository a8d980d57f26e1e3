/*
 * Shows a sorting stem that has text only, plus a seat grid sized from the stem's seat count.
 * Answer display and freezing forward to the grid.
 */
package msgapp.exerciselibrary.View.Stem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.example.msi.exerciselibrary.R;
import com.syvaria.viewutillibrary.ScrollTextView;

import msgapp.exerciselibrary.Bean.Answer;
import msgapp.exerciselibrary.Interface.IStemView;
import msgapp.exerciselibrary.View.Other.SeatSortGridView;

/**
 * 仅仅文本的题干的排序题
 */

public class SortTextStemView extends IStemView {

    private ScrollTextView content;
    private SeatSortGridView seatGridView;

    public SortTextStemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.stem_sort_text_layout, this);
        initView();
    }

    public void initView() {
        content = (ScrollTextView) findViewById(R.id.stem_text_content);
        seatGridView = (SeatSortGridView) findViewById(R.id.seat_gridview);
    }

    @Override
    protected void showStem() {
        content.setText(stem.getTextcontent());
        // The seat count from the stem sets how many seats the grid builds.
        seatGridView.initView(stem.getPanenum());
    }

    public void showAnswer(Answer answer) {
        seatGridView.showAnswer(answer);
    }

    public void showAnswer() {
        seatGridView.showAnswer();
    }

    public SeatSortGridView getSeatGridView() {
        return seatGridView;
    }

    /**
     * Replaces only the field; the view inflated from the layout stays in the hierarchy.
     */
    public void setSeatGridView(SeatSortGridView seatGridView) {
        this.seatGridView = seatGridView;
    }

    /**
     * Removing the grid's click listener blocks further changes to the order.
     */
    public void freze() {
        seatGridView.setOnItemClickListener(null);
    }

}
