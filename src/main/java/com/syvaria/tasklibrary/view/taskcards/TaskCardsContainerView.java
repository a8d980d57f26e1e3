/*
 * Pages through the four daily task cards in a ViewPager: three plain TaskCardViews, then a
 * TaskDakaCardView last. The cards are built once in the constructor and reused by the adapter, so
 * setDataAndShow pushes the same record to every card and then selects a page. A page listener
 * calls the registered OnDakaCardSelected callback whenever the check-in card becomes the current
 * page.
 */
package com.syvaria.tasklibrary.view.taskcards;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvaria.tasklibrary.R;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

import privanor.Bean.Student;
import privanor.Bean.party.Party;
import privanor.Bean.party.PartyTypeStudent;
import privanor.Bean.party.ReadBook;
import privanor.Bean.party.ReadpartyRecord;
import privanor.Bean.party.ReadpartyStudent;

/**
 * 每日任务卡片的翻页：书签、小易秀、读后感、打卡，翻到打卡卡片时通知OnDakaCardSelected
 */
public class TaskCardsContainerView extends AutoLinearLayout {
    /**
     * Index of the check-in card. The loop builds exactly this many plain cards before it, so this
     * value is also the count of earlier steps.
     */
    private static final int DAKA_POSITION = 3;
    private ViewPager vpCards;
    private ArrayList<TaskCardView> cards = new ArrayList<>();
    private OnDakaCardSelected onDakaCardSelected;

    public TaskCardsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.task_cards_container_view, this);
        vpCards = (ViewPager) findViewById(R.id.vp_cards);
        for (int i = 0; i < DAKA_POSITION; i++) {
            cards.add(new TaskCardView(context, null));
        }
        cards.add(new TaskDakaCardView(context, null));
        vpCards.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return cards.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same card instance is added and returned, which is what the identity check
                // in isViewFromObject expects. destroyItem only detaches the card, so its data
                // stays set for the next time it is shown.
                container.addView(cards.get(position));
                return cards.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vpCards.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // onPageSelected fires only on a change of page. Calling setDataAndShow with
                // currentItem 3 while already on that page therefore does not invoke the callback.
                if (position == DAKA_POSITION && onDakaCardSelected != null) {
                    onDakaCardSelected.onSelected();
                }
            }
        });
    }

    public void setDataAndShow(ReadpartyRecord readpartyRecord, ReadpartyStudent partyStudent, ReadBook readBook, int currentItem,
                               PartyTypeStudent partyTypeStudent, ArrayList<ReadpartyRecord> readpartyRecords, Party party, String key, Student student,
                               boolean noProgress) {
        for (int i = 0; i < cards.size(); i++) {
            // Step numbers are index + 1, so the check-in card at index 3 gets step 4.
            cards.get(i).setDataAndShow(i + 1, readpartyRecord, readBook, partyTypeStudent, party, key, student, noProgress);
        }
        vpCards.setCurrentItem(currentItem);
    }

    public int getPagerPosition() {
        return vpCards.getCurrentItem();
    }

    public void setOnDakaCardSelected(OnDakaCardSelected onDakaCardSelected) {
        this.onDakaCardSelected = onDakaCardSelected;
    }

    public interface OnDakaCardSelected {
        void onSelected();
    }
}
