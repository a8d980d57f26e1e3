/*
 * A ViewPager whose pages are the IExerciseView objects themselves. They are held in one list that
 * the adapter, the page listener and the SlideEvent subscriber all read. setExerciseViews swaps
 * the list and sets the adapter again. Each page change posts a PositionEvent with that page's
 * serial number. While attached, the pager is subscribed to the default EventBus. A SlideEvent
 * moves it to the first page whose serial number matches in its first three dash-separated parts.
 */
package msgapp.exerciselibrary;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import msgapp.exerciselibrary.Event.PositionEvent;
import msgapp.exerciselibrary.Event.SlideEvent;
import msgapp.exerciselibrary.Interface.IExerciseView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Pages through exercise views, one a page. Each page change is posted as a PositionEvent (audio
 * stops, the indicator follows); a SlideEvent brings the exercise with that serial number up.
 */
public class ExercisePager extends ViewPager {
    private ArrayList<IExerciseView> exerciseViews = new ArrayList<>();

    public ExercisePager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fires for a page change by swipe or by setCurrentItem alike, so a SlideEvent
                // jump posts a PositionEvent too.
                EventBus.getDefault().post(new PositionEvent(exerciseViews.get(position).getExercise().getSerialNumber()));
            }
        });
    }

    public void setExerciseViews(ArrayList<IExerciseView> exerciseViews) {
        this.exerciseViews = exerciseViews;
        // Setting the adapter again makes the pager drop its old pages and build from the new
        // list.
        setAdapter(adapter);
        // Keeps every page alive off screen, so views keep their state when paged away. The max
        // with 1 keeps an empty list from asking for a limit of 0.
        setOffscreenPageLimit(Math.max(1, exerciseViews.size()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers only once, even if the pager is attached again while still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * The serial number "work-day-index[-child]" names the page by its first three parts.
     */
    @Subscribe
    public void onPosition(SlideEvent slideEvent) {
        // Example: "3-7-2-1" targets the page serialed "3-7-2", so a question and its reading
        // exercise map to the same page. Views without a serial never match. No match leaves the
        // page as it is.
        String[] target = slideEvent.getNumber().split("-");
        for (int i = 0; i < exerciseViews.size(); i++) {
            String serial = exerciseViews.get(i).getExercise().getSerialNumber();
            if (serial != null && samePage(serial.split("-"), target)) {
                setCurrentItem(i);
                return;
            }
        }
    }

    private static boolean samePage(String[] serial, String[] target) {
        for (int i = 0; i < 3; i++) {
            // Either side having fewer than three parts never matches.
            if (i >= serial.length || i >= target.length || !serial[i].equals(target[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each page object is the view itself. That is why isViewFromObject is an identity test and
     * destroyItem removes the object as a view.
     */
    private PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return exerciseViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(exerciseViews.get(position));
            return exerciseViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };
}
