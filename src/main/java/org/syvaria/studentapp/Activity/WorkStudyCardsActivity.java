/*
 * Shows the days of one Work as swipeable cards in a ViewPager. onCreate reads the Work from the
 * intent, fills the title and total day count, attaches the page listener, and posts an
 * InitDataEvent carrying this activity as its handler. Results arrive in actionSuc, which moves
 * essay days to the front, maps each day to a card view and installs a new adapter.
 * currentPosition and the static change flag work together: onStop records the visible page, and
 * when another screen sets change, the next onStart refreshes that card and clears both.
 */
package org.syvaria.studentapp.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Iterator;

import msgapp.stagelibrary.Util.DubData;

import org.greenrobot.eventbus.EventBus;
import org.syvaria.studentapp.R;
import org.syvaria.studentapp.View.EssayCard;
import org.syvaria.studentapp.View.ExeAndDubCard;
import org.syvaria.studentapp.View.ExerciseCard;
import org.syvaria.studentapp.View.ICard;

import privanor.Bean.StudentWorkDay;
import privanor.Bean.Work;
import privanor.Event.InitDataEvent;
import privanor.Interface.BaseActivity;
import privanor.Interface.IUIhandler;
import privanor.Transformer.ZoomOutPageTransformer;
import privanor.Util.view.LogUtil;

public class WorkStudyCardsActivity extends BaseActivity implements IUIhandler {

    @Bind(R.id.studycard_contentPager)
    ViewPager contentPager;

    @Bind(R.id.work_studycard_title)
    TextView workTitle;

    @Bind(R.id.study_card_current_day)
    TextView currentDay;

    @Bind(R.id.study_card_sum_day)
    TextView sumDay;

    @Bind(R.id.activity_work_study_cards_blur_photo)
    SimpleDraweeView blurPhoto;


    private Work work;

    /**
     * Static, so it survives while this screen is stopped; the essay screen sets it after a
     * successful submit.
     */
    public static boolean change;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_study_cards);
        ButterKnife.bind(this);
        initData();
        setDataToView();
        initListener();
        refreshData();
    }

    /**
     * A value of -1 means no page has been recorded yet.
     */
    private int currentPosition = -1;

    @Override
    protected void onStart() {
        super.onStart();
        if (change) {
            try {
                // If the cards are not loaded yet or the position is -1, get throws; the catch
                // logs it and leaves change set for the next onStart.
                studyCards.get(currentPosition).refresh();
                currentPosition = -1;
                change = false;
            } catch (Exception e) {
                LogUtil.log("数据刷新失败");
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            currentPosition = contentPager.getCurrentItem();
        } catch (Exception e) {
            LogUtil.log("获取当前卡片坐标失败");
        }
    }

    public static void startAction(Context context, Work work) {
        Intent intent = new Intent(context, WorkStudyCardsActivity.class);
        intent.putExtra("workstudent", work);
        context.startActivity(intent);
    }

    private void refreshData() {
        // The activity is passed as the handler, and actionSuc casts its argument back to
        // InitDataEvent to read the list of days.
        InitDataEvent initDataEvent = new InitDataEvent(work, this, 10);
        initDataEvent.loading(this);
        EventBus.getDefault().post(initDataEvent);
    }

    @Override
    protected void initData() {
        work = (Work) getIntent().getSerializableExtra("workstudent");
    }

    private void setDataToView() {
        if (work != null) {
            workTitle.setText(work.getWorktitle());
            sumDay.setText(String.valueOf(work.getDaynum()));
            contentPager.setPageTransformer(true, new ZoomOutPageTransformer());
        }
    }

    @Override
    protected void initListener() {
        super.initListener();

        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager position is zero-based while the label is one-based, so page 0 shows
                // "1".
                currentDay.setText(String.valueOf(position + 1));
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private ArrayList<ICard> studyCards;

    @Override
    public void actionSuc(final Object info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InitDataEvent initDataEvent = (InitDataEvent) info;
                ArrayList<StudentWorkDay> studentWorkDays = (ArrayList<StudentWorkDay>) initDataEvent.getData();
                studyCards = new ArrayList<>();
                adjustEssayPos(studentWorkDays);
                for (StudentWorkDay studentWorkDay : studentWorkDays) {
                    ICard card = getCardFromData(studentWorkDay);
                    // Days of unknown type give no card, so the pager can hold fewer pages than
                    // there are days.
                    if (card != null) {
                        studyCards.add(card);
                    }
                }
                contentPager.setAdapter(new StudyCarAdapter(studyCards));
            }
        });
    }

    /**
     * Type 1 gives an exercise card and type 2 an essay card. Type 3 gives an exercise-and-dub
     * card only when a script is present and a plain exercise card otherwise. Any other type gives
     * null.
     */
    private ICard getCardFromData(StudentWorkDay studentWorkDay) {
        return studentWorkDay.getType() == 1 ? new ExerciseCard(this, studentWorkDay)
                : studentWorkDay.getType() == 2 ? new EssayCard(this, studentWorkDay)
                : studentWorkDay.getType() == 3 ?
                (studentWorkDay.getScript() == null ? new ExerciseCard(this, studentWorkDay) : new ExeAndDubCard(this, studentWorkDay)) : null;
    }

    //作文调整到前面
    private void adjustEssayPos(ArrayList<StudentWorkDay> studentWorkDays) {
        // Moves essay days to the front of the same list while keeping the relative order of both
        // groups: types [1,2,3,2] become [2,2,1,3].
        Iterator<StudentWorkDay> it = studentWorkDays.iterator();
        ArrayList<StudentWorkDay> temp = new ArrayList<>();
        while (it.hasNext()) {
            StudentWorkDay studentWorkDay = it.next();
            if (studentWorkDay.getType() == 2) {
                it.remove();
                temp.add(studentWorkDay);
            }
        }
        studentWorkDays.addAll(0, temp);
    }

    @Override
    public void actionFailed(Object info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(WorkStudyCardsActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each card is itself the page view. instantiateItem adds the card to the container and
     * returns it as the page key, and isViewFromObject matches by identity.
     */
    class StudyCarAdapter extends PagerAdapter {
        private ArrayList<ICard> studyCards;

        @Override
        public int getCount() {
            return studyCards.size();
        }

        public StudyCarAdapter(ArrayList<ICard> studyCards) {
            this.studyCards = studyCards;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(studyCards.get(position));
            return studyCards.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the card at the given position, relying on the list not changing while this
            // adapter is installed.
            container.removeView(studyCards.get(position));

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the StudentWorkDay held by DubData when this screen is destroyed.
        DubData.setStudentWorkDay(null);
    }
}
