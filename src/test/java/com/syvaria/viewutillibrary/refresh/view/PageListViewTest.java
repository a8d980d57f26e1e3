/*
 * Tests PageListView's pull gestures on its swipe layout. A downward drag fires the refresh
 * listener, and an upward drag fires the load-more listener. Each gesture also sets the static
 * Page.type. The main looper is idled for a second between gestures so the previous one can settle
 * before the next begins.
 */
package com.syvaria.viewutillibrary.refresh.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.syvaria.viewutillibrary.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import privanor.Util.http.Page;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PageListViewTest {
    /**
     * Counts of listener calls; the assertions compare them with the number of gestures made.
     */
    private int refreshes;
    private int loads;

    /**
     * Sends one gesture at x = 50 over 150 ms: down at fromY, a move to the midpoint, a move to
     * toY, then up.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    @Test
    public void pullingRefreshesAndLoadsMorePages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageListView list = new PageListView(activity, null);
        list.setOnPageRefreshListener(new PageSuperListView.OnPageRefreshListener() {
            @Override
            public void onPageRefresh() {
                refreshes++;
            }
        });
        list.setOnPageLoadListener(new PageSuperListView.OnPageLoadListener() {
            @Override
            public void onPageLoadMore() {
                loads++;
            }
        });
        activity.setContentView(list);
        // Idling lets layout run so that the swipe layout has a size before touches reach it.
        shadowOf(Looper.getMainLooper()).idle();
        View swipe = list.findViewById(R.id.swipeToLoadLayout);

        // A 300 px drag downward is a pull to refresh.
        drag(swipe, 100, 400);
        assertEquals(1, refreshes);
        assertEquals(Page.TYPE_REFRESH, Page.type);

        // One second of looper time lets the refresh finish, so the next drag is not swallowed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A drag upward from 400 to 100 pulls up for the next page.
        drag(swipe, 400, 100);
        assertEquals(1, loads);
        assertEquals(Page.TYPE_LOAD_MORE, Page.type);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A further pull down refreshes again and raises the count to 2.
        drag(swipe, 100, 400);
        assertEquals(2, refreshes);
    }
}
