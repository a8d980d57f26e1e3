/*
 * A card view for one dialogue step. It shows the step's role and text, hands its record button a
 * reference back to itself, and drives one recording through DubData's shared script player.
 * prepareRecord seeks the player to the step, startRecord posts StartRecord and plays the step,
 * and finishRecord posts FinishRecord and pauses. setRecordResult stores the score and shows it.
 * Every player call is skipped when DubData holds no player.
 */
package msgapp.stagelibrary.View.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import msgapp.stagelibrary.Bean.Group;
import msgapp.stagelibrary.Bean.StageEvent;
import msgapp.stagelibrary.R;
import msgapp.stagelibrary.Util.DubData;

import org.greenrobot.eventbus.EventBus;

/**
 * 一句台词的配音卡片：角色、台词、得分和录音按钮。所选角色的台词才需要配音。
 */
public class PeiYinCard extends LinearLayout {
    /**
     * The step this card stands for. DubData keys the score and the dub file path on it, and both
     * recording events carry it.
     */
    private Group.Step step;
    private TextView scoreText;

    public PeiYinCard(Context context, Group.Step step) {
        super(context);
        this.step = step;
        // Inflating with the card as root attaches the layout's views to it, and the findViewById
        // calls below depend on that.
        LayoutInflater.from(context).inflate(R.layout.stage_peiyin_card, this);
        ((TextView) findViewById(R.id.stage_card_role)).setText(step.getDialogRoleName());
        ((TextView) findViewById(R.id.stage_card_text)).setText(step.getDialogText());
        scoreText = (TextView) findViewById(R.id.stage_card_score);
        ((RecordButton) findViewById(R.id.stage_card_record)).setPeiYinCard(this);
    }

    public Group.Step getStep() {
        return step;
    }

    public void setActive(boolean active) {
        setBackgroundColor(active ? Color.parseColor("#E8F5E9") : Color.TRANSPARENT);
    }

    /**
     * 倒计时：舞台停在这句台词上
     */
    public void prepareRecord() {
        if (DubData.getScriptPlayer() != null) {
            // seek takes a position, so indexOf turns the step into its index in the player's
            // script.
            DubData.getScriptPlayer().seek(DubData.getScriptPlayer().indexOf(step));
        }
    }

    /**
     * 开始录音：舞台无声地播放这句
     */
    public void startRecord() {
        EventBus.getDefault().post(new StageEvent.StartRecord(step));
        if (DubData.getScriptPlayer() != null) {
            DubData.getScriptPlayer().playStep(step);
        }
    }

    public void finishRecord(boolean complete) {
        EventBus.getDefault().post(new StageEvent.FinishRecord(step, complete));
        if (DubData.getScriptPlayer() != null) {
            DubData.getScriptPlayer().pause();
        }
    }

    /**
     * @param result 0-100, -1 为没有得分
     */
    public void setRecordResult(int result) {
        DubData.setRecordScore(step, result);
        // A negative result is still stored but clears the label; a result of 85 shows as "85分".
        scoreText.setText(result < 0 ? "" : result + "分");
    }

    public String getDialogEvaluator() {
        return step.getDialogTextEvaluator();
    }

    public String getMyDubPath() {
        return DubData.getMyDubPath(getContext(), step);
    }

    public boolean isSelect() {
        // A step with no role name never counts as selected.
        return step.getDialogRoleName() != null && step.getDialogRoleName().equals(DubData.getSelectRole());
    }

    public boolean isDubFileExist() {
        return new File(getMyDubPath()).exists();
    }
}
