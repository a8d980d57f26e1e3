/*
 * Shows the words of a fill-in exercise in a four-column grid and keeps the list of words now
 * sitting in seats, greying those. show must be called first: it stores the options, the seat grid
 * and the seat count, registers itself with the seat grid, and installs the adapter and tap
 * listener. A tap updates the placed list, redraws and then passes the word to the seat grid. A
 * seat giving a word back calls setOption, which only updates the list and redraws.
 */
package msgapp.exerciselibrary.View.Option;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

import msgapp.exerciselibrary.Bean.Option;
import msgapp.exerciselibrary.View.Other.SeatFBGridView;

/**
 * Pool of the words of a fill-in exercise. A tap puts a word into the seats (or takes it out
 * again); a word in a seat is greyed here.
 */
public class FBTextOptionGridView extends GridView {
    public ArrayList<Option> options = new ArrayList<>();
    private ArrayList<Option> placed = new ArrayList<>();
    private SeatFBGridView seatFBGridView;
    /**
     * Number of seats; once this many words are placed, a tap on an unplaced word is ignored.
     */
    private int seatNum;

    public FBTextOptionGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(4);
        setVerticalSpacing(16);
    }

    public void show(ArrayList<Option> options, SeatFBGridView seatFBGridView, int seatNum) {
        this.options = options;
        this.seatFBGridView = seatFBGridView;
        this.seatNum = seatNum;
        // Starts each showing with nothing placed, since the placed list is a field that outlives
        // earlier calls.
        placed.clear();
        seatFBGridView.setFbTextOptionGridView(this);
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Option option = FBTextOptionGridView.this.options.get(position);
                if (placed.contains(option)) {
                    placed.remove(option);
                } else if (placed.size() < FBTextOptionGridView.this.seatNum) {
                    placed.add(option);
                } else {
                    // All seats are taken: nothing changes and the seat grid is not told.
                    return;
                }
                adapter.notifyDataSetChanged();
                // Called after the local list changes, for both placing and removing, so the seat
                // grid receives the word either way.
                FBTextOptionGridView.this.seatFBGridView.setFBOption(option);
            }
        });
    }

    /**
     * A seat hands its word back to the pool.
     */
    public void setOption(Option option) {
        placed.remove(option);
        adapter.notifyDataSetChanged();
    }

    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public Object getItem(int position) {
            return options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView text = convertView == null ? new TextView(getContext()) : (TextView) convertView;
            text.setGravity(Gravity.CENTER);
            text.setPadding(8, 16, 8, 16);
            text.setText(options.get(position).getContent());
            // Greyed when the word is in the placed list; the list's contains decides the match.
            boolean inSeat = placed.contains(options.get(position));
            text.setTextColor(inSeat ? Color.LTGRAY : Color.BLACK);
            text.setBackgroundColor(inSeat ? Color.parseColor("#EEEEEE") : Color.parseColor("#E3F2FD"));
            return text;
        }
    };
}
