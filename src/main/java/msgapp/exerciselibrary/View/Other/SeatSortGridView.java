/*
 * Holds the seats of a sort exercise as an array of options and rebuilds a cell view for each seat
 * after every change. It works with SortTextOptionListView in both directions. The pool asks
 * hasFreeSeat before placing and calls setSortOption after a tap; a tap on a filled seat hands the
 * part back through the pool's setOption. The pool must be set before any tap or showAnswer, since
 * the answer lookups read its options. Each time the last free seat fills, judge colours every
 * seat and posts an AnswerEvent.
 */
package msgapp.exerciselibrary.View.Other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;

import msgapp.exerciselibrary.Bean.Answer;
import msgapp.exerciselibrary.Bean.Option;
import msgapp.exerciselibrary.Event.AnswerEvent;
import msgapp.exerciselibrary.View.Option.SortTextOptionListView;

import org.greenrobot.eventbus.EventBus;

/**
 * Seats of a sort exercise. Parts from the pool fill the seats in order; a tap on a filled seat
 * gives its part back. Once every seat is filled the order is judged: seat i is right when its
 * part has state i+1.
 */
public class SeatSortGridView extends GridView {
    private Option[] seats = new Option[0];
    private ArrayList<SeatGridItemFBView> itemViews = new ArrayList<>();
    private SortTextOptionListView sortTextOptionListView;

    public SeatSortGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initView(int size) {
        seats = new Option[size];
        update();
        setAdapter(adapter);
        // Up to six columns and at least one: 8 seats give 6 columns over two rows, and 0 seats
        // give 1.
        setNumColumns(Math.max(1, Math.min(size, 6)));
        setVerticalSpacing(20);
        setGravity(Gravity.CENTER);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (seats[position] != null) {
                    // The pool is told first so it un-greys the part; then the seat is emptied.
                    sortTextOptionListView.setOption(seats[position]);
                    seats[position] = null;
                    update();
                }
            }
        });
    }

    public void setSortTextOptionListView(SortTextOptionListView sortTextOptionListView) {
        this.sortTextOptionListView = sortTextOptionListView;
        sortTextOptionListView.setSeatSortGridView(this);
    }

    public boolean hasFreeSeat() {
        for (Option seat : seats) {
            if (seat == null) return true;
        }
        return false;
    }

    /**
     * A part tapped in the pool: out of its seat if it has one, else into the first free seat.
     */
    public void setSortOption(Option option) {
        for (int i = 0; i < seats.length; i++) {
            // Identity match, because the pool passes the same option objects it lists.
            if (seats[i] == option) {
                seats[i] = null;
                update();
                return;
            }
        }
        for (int i = 0; i < seats.length; i++) {
            if (seats[i] == null) {
                seats[i] = option;
                update();
                // Judged only after update, since update replaces the cell views and would drop
                // the colours; a seat that is emptied and refilled is judged again.
                if (!hasFreeSeat()) judge(option);
                return;
            }
        }
    }

    private void judge(Option option) {
        boolean right = true;
        ArrayList<String> answer = new ArrayList<>();
        for (int i = 0; i < seats.length; i++) {
            answer.add(seats[i].getContent());
            // With states 2, 1 and 3 in seats 0 to 2, only seat 2 is right, so the answer is
            // wrong.
            boolean seatRight = seats[i].getState() == i + 1;
            if (seatRight) {
                itemViews.get(i).rightFrame();
            } else {
                itemViews.get(i).wrongFrame();
                right = false;
            }
        }
        // The event carries the part placed last and the contents in seat order.
        EventBus.getDefault().post(new AnswerEvent(option, right, answer));
    }

    /**
     * The right order.
     */
    public void showAnswer() {
        for (int i = 0; i < seats.length; i++) {
            // A seat with no part of state i+1 is left empty.
            seats[i] = optionOfSeat(i + 1);
        }
        update();
        for (SeatGridItemFBView itemView : itemViews) {
            itemView.rightFrame();
        }
    }

    /**
     * The order a student gave, each seat marked right or wrong.
     */
    public void showAnswer(Answer answer) {
        ArrayList<String> contents = answer.getSortAnswer();
        for (int i = 0; i < seats.length && i < contents.size(); i++) {
            // Contents are matched to pool parts by the first equal content; an unmatched one
            // leaves the seat empty.
            seats[i] = optionOfContent(contents.get(i));
        }
        update();
        for (int i = 0; i < seats.length && i < contents.size(); i++) {
            Option right = optionOfSeat(i + 1);
            // Compared by content, so a part with the same text as the right one counts as right.
            if (right != null && contents.get(i).equals(right.getContent())) {
                itemViews.get(i).rightFrame();
            } else {
                itemViews.get(i).wrongFrame();
            }
        }
    }

    private Option optionOfSeat(int state) {
        for (Option option : sortTextOptionListView.getOptions()) {
            if (option.getState() == state) return option;
        }
        return null;
    }

    private Option optionOfContent(String content) {
        for (Option option : sortTextOptionListView.getOptions()) {
            if (option.getContent().equals(content)) return option;
        }
        return null;
    }

    private void update() {
        itemViews.clear();
        for (int i = 0; i < seats.length; i++) {
            itemViews.add(new SeatGridItemFBView(getContext(), String.valueOf(i), seats[i]));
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
            // The seat's part, or null for an empty seat.
            return seats[position];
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
