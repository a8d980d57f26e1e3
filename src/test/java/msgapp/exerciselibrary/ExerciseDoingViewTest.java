/*
 * Drives an ExerciseDoingView in submit mode under Robolectric and checks the WorkEvent it posts
 * on submit. A host activity holds the view and also serves as the IUIhandler that the event
 * carries. The test subscribes itself to the default EventBus to catch that event. Answers are
 * given by clicking option rows, found through a recursive search for each exercise's view. The
 * view gets four top-level exercises: one is already answered through a saved WorkSubmitBean, and
 * one is a reading exercise with two child choices.
 */
package msgapp.exerciselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.example.msi.exerciselibrary.R;

import java.util.ArrayList;

import msgapp.exerciselibrary.Interface.IExerciseView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import privanor.Bean.WorkSubmitBean;
import privanor.Event.WorkEvent;
import privanor.Interface.IUIhandler;

@RunWith(RobolectricTestRunner.class)
public class ExerciseDoingViewTest {
    /**
     * Host activity whose identity is asserted as the handler carried by the posted WorkEvent; its
     * callbacks do nothing.
     */
    public static class Host extends FragmentActivity implements IUIhandler {
        @Override
        public void actionSuc(Object info) {
        }

        @Override
        public void actionFailed(Object info) {
        }
    }

    /**
     * Last WorkEvent received; it stays null until the view posts one, which the first submit
     * relies on.
     */
    private WorkEvent posted;
    private ExerciseDoingView doingView;

    @Subscribe
    public void onWorkEvent(WorkEvent event) {
        posted = event;
    }

    @After
    public void tearDown() {
        // The default bus is shared across tests in the process, so this instance is unregistered
        // before the view is told to clear its resources.
        EventBus.getDefault().unregister(this);
        doingView.clearResource();
    }

    private static String choice(int id) {
        // Lenient JSON for a two-option choice: option 0 ('right', state 1) is the correct one and
        // option 1 ('wrong', state 0) is not, so pick(id, 0) answers rightly and pick(id, 1)
        // wrongly.
        return "{id:" + id + ",ident:'e" + id + "',type:'choice',serialnumber:'7-8-" + id + "',stem:{textcontent:'Q" + id
                + "'},options:[{id:1,question:" + id + ",content:'right',state:1},{id:2,question:" + id + ",content:'wrong',state:0}]}";
    }

    /**
     * Depth-first search from root for the view showing the given exercise id, checking each node
     * before its children; returns the first match or null. Child exercises such as 41 and 42 sit
     * nested inside the reading exercise's view, so a flat search would miss them.
     */
    private static IExerciseView find(android.view.View root, int exerciseId) {
        if (root instanceof IExerciseView && ((IExerciseView) root).getExercise().getId() == exerciseId) {
            return (IExerciseView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                IExerciseView found = find(((ViewGroup) root).getChildAt(i), exerciseId);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void pick(int exerciseId, int option) {
        IExerciseView view = find(doingView, exerciseId);
        ((ViewGroup) view.findViewById(R.id.exercise_options)).getChildAt(option).performClick();
    }

    @Test
    public void finishedSetIsSubmittedWithItsAccuracy() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        EventBus.getDefault().register(this);
        doingView = new ExerciseDoingView(host, null);
        host.setContentView(doingView);
        ArrayList<WorkSubmitBean> saved = new ArrayList<>();
        saved.add(new WorkSubmitBean(3, "e3", IExerciseView.CORRECT, "{\"choiceAnswer\":[\"right\"]}"));
        doingView.setModel(ExerciseDoingView.SUBMIT);
        // Exercise 3 is never clicked because its saved bean already marks it CORRECT; 7 and 8
        // come back as each bean's work and day ids.
        doingView.setDataAndShow("{\"state\":{\"code\":200},\"result\":{\"data\":[" + choice(1) + "," + choice(2) + ","
                + choice(3) + ",{id:4,ident:'e4',type:'read',stem:{textcontent:'Read this',content:'A story'},childexercises:["
                + choice(41) + "," + choice(42) + "]}]}}", 7, 8, saved);
        // Runs the work posted to the main looper so the exercise views are in place before they
        // are searched.
        shadowOf(Looper.getMainLooper()).idle();

        pick(1, 0);
        pick(41, 0);
        pick(42, 0);
        doingView.findViewById(R.id.exercise_doing_submit).performClick();
        // Exercise 2 is still unanswered, so this submit posts nothing.
        assertNull(posted);

        pick(2, 1);
        doingView.findViewById(R.id.exercise_doing_submit).performClick();
        assertEquals(WorkEvent.SUBMIT_WORK, posted.getType());
        // Three of four top-level exercises are right: 1, 3 through its saved bean, and 4 with
        // both children right. Exercise 2 is wrong, so 3 / 4 = 75.
        assertEquals(75, posted.getAccuracy());
        ArrayList<WorkSubmitBean> beans = (ArrayList<WorkSubmitBean>) posted.getData();
        // One bean per top-level exercise, in data order; the reading exercise's children get none
        // of their own, and index 1 is exercise 2.
        assertEquals(4, beans.size());
        assertEquals(IExerciseView.CORRECT, beans.get(3).getState());
        assertEquals(7, beans.get(1).getWorkid());
        assertEquals(8, beans.get(1).getDayid());
        assertEquals(IExerciseView.WRONG, beans.get(1).getState());
        assertEquals(host, posted.getIuIhandler());
    }
}
