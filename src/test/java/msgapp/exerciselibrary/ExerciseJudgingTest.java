/*
 * Checks how each kind of exercise view judges a student's answer, under Robolectric with Fresco
 * started once per process. Each test parses lenient JSON into an Exercise with Gson, has
 * ExerciseResolver build its view, and shows that view as the activity's content. It then reads
 * the state of the view's WorkSubmitBean: null while the answer is incomplete, CORRECT or WRONG
 * once judged. Answers are given by clicking option rows, by item clicks on adapter views, or by
 * touch events. Every built view is kept so that tearDown can unregister its events.
 */
package msgapp.exerciselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.example.msi.exerciselibrary.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.google.gson.Gson;

import java.util.ArrayList;

import msgapp.exerciselibrary.Bean.Answer;
import msgapp.exerciselibrary.Bean.Exercise;
import msgapp.exerciselibrary.Interface.IExerciseView;
import msgapp.exerciselibrary.Util.ExerciseResolver;
import msgapp.exerciselibrary.View.Other.EmoteIcon;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ExerciseJudgingTest {
    private Activity activity;
    private ArrayList<IExerciseView> views = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Fresco keeps its initialization for the whole process, so it is started only once, with
        // SoLoader put in test mode first.
        if (!Fresco.hasBeenInitialized()) {
            SoLoader.setInTestMode();
            Fresco.initialize(activity.getApplicationContext());
        }
        // The amend count is static, so the value set by the amendment test would otherwise carry
        // into later tests.
        IExerciseView.setAmendNum(0);
    }

    @After
    public void tearDown() {
        for (IExerciseView view : views) view.unregisterEvent();
    }

    private IExerciseView show(String json) {
        IExerciseView view = ExerciseResolver.getViewFromExercise(activity, new Gson().fromJson(json, Exercise.class));
        activity.setContentView(view);
        views.add(view);
        return view;
    }

    /**
     * Null when the view has produced no WorkSubmitBean yet, which the tests read as not yet
     * judged.
     */
    private static Byte state(IExerciseView view) {
        return view.getWorkSubmitBean() == null ? null : view.getWorkSubmitBean().getState();
    }

    private static String choice(int id) {
        // Options 0 (apple) and 2 (pear) have state 1 and option 1 (stone) has state 0, so a right
        // answer needs both 0 and 2.
        return "{id:" + id + ",ident:'c" + id + "',type:'choice',stem:{textcontent:'Which are fruits?'},options:["
                + "{id:1,question:" + id + ",content:'apple',state:1},{id:2,question:" + id + ",content:'stone',state:0},"
                + "{id:3,question:" + id + ",content:'pear',state:1}]}";
    }

    private static void pick(IExerciseView view, int option) {
        ((ViewGroup) view.findViewById(R.id.exercise_options)).getChildAt(option).performClick();
    }

    /**
     * Simulates a click on the adapter view's item at position, passing a blank view and using the
     * position as the row id too.
     */
    private static void tap(View grid, int position) {
        AdapterView<?> adapterView = (AdapterView<?>) grid;
        adapterView.performItemClick(new View(grid.getContext()), position, position);
    }

    @Test
    public void choiceNeedsEveryRightOption() {
        IExerciseView right = show(choice(1));
        // One of the two right options leaves the answer unjudged; adding the second gives
        // CORRECT.
        pick(right, 0);
        assertNull(state(right));
        pick(right, 2);
        assertEquals((Byte) IExerciseView.CORRECT, state(right));

        IExerciseView wrong = show(choice(2));
        // Two picks with the wrong option among them are judged WRONG.
        pick(wrong, 0);
        pick(wrong, 1);
        assertEquals((Byte) IExerciseView.WRONG, state(wrong));
    }

    @Test
    public void fillInJudgesWordsOnceEverySeatIsFilled() {
        // Two seats; each option's state is the seat it belongs in: 夏天 (1) in the first, 冬天 (2) in
        // the second, 春天 (0) in none. Every %d is replaced by the same id, which sets the exercise
        // id and each option's question.
        String fb = "{id:%d,ident:'f',type:'fb',stem:{textcontent:'__去__来',panenum:2},options:["
                + "{id:1,question:%d,content:'春天',state:0},{id:2,question:%d,content:'夏天',state:1},"
                + "{id:3,question:%d,content:'冬天',state:2}]}";
        IExerciseView right = show(fb.replace("%d", "3"));
        View pool = right.findViewById(R.id.exercise_fb_options);
        // Tapping pool position 1 then 2 puts 夏天 and then 冬天 into the seats; nothing is judged
        // until both seats are filled.
        tap(pool, 1);
        assertNull(state(right));
        tap(pool, 2);
        assertEquals((Byte) IExerciseView.CORRECT, state(right));

        IExerciseView wrong = show(fb.replace("%d", "4"));
        pool = wrong.findViewById(R.id.exercise_fb_options);
        // The same two words in the reverse order are judged WRONG.
        tap(pool, 2);
        tap(pool, 1);
        assertEquals((Byte) IExerciseView.WRONG, state(wrong));
    }

    @Test
    public void sortJudgesTheOrder() {
        // State is each option's place in the order: A (1), B (2), C (3), while the pool lists
        // them B, A, C.
        String sort = "{id:%d,ident:'s',type:'sort',stem:{textcontent:'排序',panenum:3},options:["
                + "{id:1,question:%d,content:'B',state:2},{id:2,question:%d,content:'A',state:1},"
                + "{id:3,question:%d,content:'C',state:3}]}";
        IExerciseView right = show(sort.replace("%d", "5"));
        ViewGroup pool = (ViewGroup) right.findViewById(R.id.exercise_sort_options);
        // Clicking children 1, 0 and then 2 picks A, B, C; after two of the three there is no
        // judgement yet.
        pool.getChildAt(1).performClick();
        pool.getChildAt(0).performClick();
        assertNull(state(right));
        pool.getChildAt(2).performClick();
        assertEquals((Byte) IExerciseView.CORRECT, state(right));

        IExerciseView wrong = show(sort.replace("%d", "6"));
        pool = (ViewGroup) wrong.findViewById(R.id.exercise_sort_options);
        // Clicking in pool order picks B, A, C, which is judged WRONG.
        for (int i = 0; i < 3; i++) pool.getChildAt(i).performClick();
        assertEquals((Byte) IExerciseView.WRONG, state(wrong));
    }

    @Test
    public void matchingJudgesEveryLine() {
        String line = "{id:%d,ident:'l',type:'line',stem:{textcontent:'连线',lineoptions:['cat','dog']},options:["
                + "{id:1,question:%d,content:'狗',state:2},{id:2,question:%d,content:'猫',state:1}]}";
        IExerciseView right = show(line.replace("%d", "7"));
        View grid = right.findViewById(R.id.seat_gridview);
        // The test counts grid taps 0 with 3 and 2 with 1 as the two right lines, and 0 with 1 and
        // 2 with 3 as wrong ones; nothing is judged until both lines are made.
        tap(grid, 0);
        tap(grid, 3);
        assertNull(state(right));
        tap(grid, 2);
        tap(grid, 1);
        assertEquals((Byte) IExerciseView.CORRECT, state(right));

        IExerciseView wrong = show(line.replace("%d", "8"));
        grid = wrong.findViewById(R.id.seat_gridview);
        tap(grid, 0);
        tap(grid, 1);
        tap(grid, 2);
        tap(grid, 3);
        assertEquals((Byte) IExerciseView.WRONG, state(wrong));
    }

    private static void touch(View view, float x, float y) {
        // A down and an up at the same point 50 ms apart make a tap; idling the main looper then
        // runs whatever the touch handling posted.
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void imageClickCountsTapsInsideTheSpots() {
        // Two spots to find, listed as 25&25&10 and 75&75&10; with ratio 1, taps at a quarter and
        // at three quarters of the layout's width and height land one on each.
        String click = "{id:%d,ident:'i',type:'imageclick',stem:{textcontent:'找出太阳',ratio:1},options:["
                + "{id:1,question:%d,content:'25&25&10',state:1},{id:2,question:%d,content:'75&75&10',state:1}]}";
        IExerciseView right = show(click.replace("%d", "11"));
        // Idles the looper so the layout has its size before taps are placed by it.
        shadowOf(Looper.getMainLooper()).idle();
        View layout = right.findViewById(R.id.image_click_layout);
        touch(layout, layout.getWidth() / 4f, layout.getHeight() / 4f);
        // One spot of the two found leaves the answer unjudged.
        assertNull(state(right));
        touch(layout, layout.getWidth() * 3 / 4f, layout.getHeight() * 3 / 4f);
        assertEquals((Byte) IExerciseView.CORRECT, state(right));

        IExerciseView wrong = show(click.replace("%d", "12"));
        shadowOf(Looper.getMainLooper()).idle();
        layout = wrong.findViewById(R.id.image_click_layout);
        // A tap at the centre is in neither spot and is judged WRONG at once.
        touch(layout, layout.getWidth() / 2f, layout.getHeight() / 2f);
        assertEquals((Byte) IExerciseView.WRONG, state(wrong));
    }

    @Test
    public void imageClickAnswerShownAgainDrawsTheStudentsTaps() {
        IExerciseView view = show("{id:13,ident:'i',type:'imageclick',stem:{textcontent:'找出太阳',ratio:1},options:["
                + "{id:1,question:13,content:'25&25&10',state:1},{id:2,question:13,content:'75&75&10',state:1}]}");
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup layout = (ViewGroup) view.findViewById(R.id.image_click_layout);
        // The answer shown holds one found spot, 25&25&10, and one miss given as 40:60.
        view.showAnswer(new Gson().fromJson("{choiceAnswer:['25&25&10','40:60']}", Answer.class));
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<EmoteIcon> right = new ArrayList<>();
        ArrayList<EmoteIcon> wrong = new ArrayList<>();
        // Icons drawn in #E53935 are counted as misses and any other colour as found spots.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof EmoteIcon) {
                EmoteIcon icon = (EmoteIcon) layout.getChildAt(i);
                (icon.getCurrentTextColor() == android.graphics.Color.parseColor("#E53935") ? wrong : right).add(icon);
            }
        }
        assertEquals(1, right.size()); // the spot found, not both right spots
        assertEquals(1, wrong.size()); // the miss, where it was tapped
        ViewGroup.MarginLayoutParams miss = (ViewGroup.MarginLayoutParams) wrong.get(0).getLayoutParams();
        // The miss icon's centre, its margin plus half its size, sits at 40 by 60 within one unit.
        assertEquals(40, miss.leftMargin + miss.width / 2, 1);
        assertEquals(60, miss.topMargin + miss.height / 2, 1);
    }

    @Test
    public void amendmentGivesAFreshTryUntilTheChancesAreUsed() {
        // One amendment is allowed for this test.
        IExerciseView.setAmendNum(1);
        IExerciseView view = show(choice(9));
        pick(view, 0);
        pick(view, 1);
        assertEquals((Byte) IExerciseView.WRONG, state(view));
        // The view's last child is clicked to ask for an amendment, and the dialog that opens is
        // confirmed.
        view.getChildAt(view.getChildCount() - 1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming uses up the single chance and clears the judged state, so the same exercise
        // can be answered again.
        assertEquals(0, IExerciseView.getAmendNum());
        assertNull(state(view));
        pick(view, 0);
        assertNull(state(view));
        pick(view, 2);
        assertEquals((Byte) IExerciseView.CORRECT, state(view));

        // With no chances left, a new exercise answered with the wrong option first ends WRONG.
        IExerciseView last = show(choice(10));
        pick(last, 1);
        pick(last, 0);
        pick(last, 2);
        assertEquals((Byte) IExerciseView.WRONG, state(last));
    }
}
