/*
 * The dubbing panel: one PeiYinCard per dialogue step of DubData's ScriptPlayer, in script order,
 * inside a scroll view with a submit button. While registered it follows playback by highlighting
 * and scrolling to the current step's card, and clears highlights on Stop. Submit is disabled
 * while a recording runs. Submitting checks that each selected card has its recording, then hands
 * over to DubSorceDialog.
 */
package msgapp.stagelibrary.View.module;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import msgapp.stagelibrary.Bean.Group;
import msgapp.stagelibrary.Bean.PositionEvent;
import msgapp.stagelibrary.Bean.StageEvent;
import msgapp.stagelibrary.R;
import msgapp.stagelibrary.Util.DubData;
import msgapp.stagelibrary.View.widget.DubSorceDialog;
import msgapp.stagelibrary.View.widget.PeiYinCard;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 配音模块：剧本每句台词一张卡片，所选角色的台词逐句录音，全部录完后提交
 */
public class DubView extends LinearLayout {
    private ScrollView scrollView;
    private LinearLayout cardsLayout;
    private TextView submitBtn;
    /**
     * The same cards as in cardsLayout, kept for matching against steps.
     */
    private ArrayList<PeiYinCard> cards = new ArrayList<>();

    public DubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.stage_dub_view, this);
        scrollView = (ScrollView) findViewById(R.id.stage_dub_scroll);
        cardsLayout = (LinearLayout) findViewById(R.id.stage_dub_cards);
        submitBtn = (TextView) findViewById(R.id.stage_dub_submit);
        submitBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Builds the cards for the script now in DubData and the role chosen there.
     */
    public void init() {
        // Clearing both lets init run again for a new script without duplicate cards.
        cardsLayout.removeAllViews();
        cards.clear();
        if (DubData.getScriptPlayer() == null) return;
        for (Group.Step step : DubData.getScriptPlayer().getSteps()) {
            // Steps without dialogue text get no card.
            if (step.getDialogText() != null) {
                PeiYinCard card = new PeiYinCard(getContext(), step);
                cards.add(card);
                cardsLayout.addView(card);
            }
        }
        // init leaves submit enabled whatever earlier record events did.
        submitBtn.setEnabled(true);
    }

    private void submit() {
        for (PeiYinCard card : cards) {
            // Only selected cards need a recording, so unselected lines may stay empty.
            if (card.isSelect() && !card.isDubFileExist()) {
                Toast.makeText(getContext(), "还有台词没有配音哦", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The context is cast to Activity here, so the view has to live in one.
        new DubSorceDialog((Activity) getContext()).submit();
    }

    /**
     * From the screen's onResume; ExitStage or leaving the screen unregisters it.
     */
    public void resume() {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /**
     * 舞台播到的台词卡片高亮并滚到可见
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayPosition(PositionEvent event) {
        // The position indexes the player's full step list, which includes steps without cards; on
        // such a step every card goes inactive.
        Group.Step step = DubData.getScriptPlayer() == null ? null : DubData.getScriptPlayer().getSteps().get(event.getPosition());
        for (PeiYinCard card : cards) {
            // An identity comparison: a card matches only the Step object it was built from.
            boolean active = card.getStep() == step;
            card.setActive(active);
            if (active) scrollView.smoothScrollTo(0, card.getTop());
        }
    }

    /**
     * 录音时不能提交
     */
    @Subscribe
    public void onStartRecord(StageEvent.StartRecord event) {
        submitBtn.setEnabled(false);
    }

    @Subscribe
    public void onFinishRecord(StageEvent.FinishRecord event) {
        submitBtn.setEnabled(true);
    }

    @Subscribe
    public void onExitStage(StageEvent.ExitStage event) {
        // The guard in onDetachedFromWindow then skips the second unregister.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onStop(StageEvent.Stop event) {
        for (PeiYinCard card : cards) {
            card.setActive(false);
        }
    }
}
