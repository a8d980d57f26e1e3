package msgapp.stagelibrary.View.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;

import java.lang.reflect.Field;

import msgapp.stagelibrary.Bean.Group;
import msgapp.stagelibrary.R;
import msgapp.stagelibrary.Util.DubData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import privanor.Bean.Script;

/** The evaluator's XML result becomes the 0-100 score the dubbing card shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecordButtonScoreTest {

    private static final String RESULT = "<?xml version=\"1.0\" ?><xml_result>"
            + "<read_sentence lan=\"cn\" type=\"study\" version=\"7,0,0,1024\"><rec_paper>"
            + "<read_sentence beg_pos=\"0\" content=\"你好世界\" end_pos=\"180\" except_info=\"0\" is_rejected=\"false\" total_score=\"4.3\">"
            + "<sentence beg_pos=\"0\" content=\"你好世界\" end_pos=\"180\" total_score=\"2.0\"/>"
            + "</read_sentence></rec_paper></read_sentence></xml_result>";

    @Test
    public void evaluatorResultIsShownAsScoreOutOf100() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DubData.setScript(new Gson().fromJson("{\"id\":3}", Script.class));
        Group.Step step = new Gson().fromJson("{\"Id\":1,\"DialogRoleName\":\"A\",\"DialogText\":\"你好•世界\"}", Group.Step.class);
        PeiYinCard card = new PeiYinCard(activity, step);
        RecordButton button = (RecordButton) card.findViewById(R.id.stage_card_record);

        Field listener = RecordButton.class.getDeclaredField("mEvaluatorListener");
        listener.setAccessible(true);
        ((EvaluatorListener) listener.get(button)).onResult(new EvaluatorResult(RESULT), true);

        assertEquals("86分", ((TextView) card.findViewById(R.id.stage_card_score)).getText().toString());
    }
}
