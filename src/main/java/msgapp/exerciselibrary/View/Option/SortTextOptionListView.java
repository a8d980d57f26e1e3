/*
 * Lists the parts of a sort exercise one per row and keeps the list of parts placed in seats,
 * greying those. Every change rebuilds all rows through refresh, each row with its own tap
 * listener. A tap first updates the placed list, asking the seat grid for a free seat before
 * adding, then redraws and hands the part to the seat grid, which seats or unseats it. The seat
 * grid must be set before any tap, and it reads the part list back through getOptions.
 */
package msgapp.exerciselibrary.View.Option;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import msgapp.exerciselibrary.Bean.Option;
import msgapp.exerciselibrary.View.Other.SeatSortGridView;

/**
 * Pool of the parts of a sort exercise. A tap puts a part into the next free seat (or takes it out
 * again); a part in a seat is greyed here.
 */
public class SortTextOptionListView extends LinearLayout {
    private ArrayList<Option> options = new ArrayList<>();
    private ArrayList<Option> placed = new ArrayList<>();
    private SeatSortGridView seatSortGridView;

    public SortTextOptionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setSeatSortGridView(SeatSortGridView seatSortGridView) {
        this.seatSortGridView = seatSortGridView;
    }

    public ArrayList<Option> getOptions() {
        return options;
    }

    public void show(ArrayList<Option> options) {
        this.options = options;
        placed.clear();
        refresh();
    }

    /**
     * A seat hands its part back to the pool.
     */
    public void setOption(Option option) {
        placed.remove(option);
        refresh();
    }

    /**
     * Clears the tap listener of each row built by the last refresh.
     */
    public void freeze() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(null);
        }
    }

    private void refresh() {
        removeAllViews();
        for (final Option option : options) {
            TextView text = new TextView(getContext());
            text.setPadding(16, 16, 16, 16);
            text.setText(option.getContent());
            boolean inSeat = placed.contains(option);
            text.setTextColor(inSeat ? Color.LTGRAY : Color.BLACK);
            text.setBackgroundColor(inSeat ? Color.parseColor("#EEEEEE") : Color.parseColor("#E3F2FD"));
            text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (placed.contains(option)) {
                        placed.remove(option);
                    } else if (seatSortGridView.hasFreeSeat()) {
                        placed.add(option);
                    } else {
                        return;
                    }
                    refresh();
                    // The seat grid seats or frees the part itself, matching the change just made
                    // to the placed list.
                    seatSortGridView.setSortOption(option);
                }
            });
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = 8;
            addView(text, lp);
        }
    }
}
