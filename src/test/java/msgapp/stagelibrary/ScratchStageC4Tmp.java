package msgapp.stagelibrary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import msgapp.stagelibrary.Bean.ScriptInfo;
import msgapp.stagelibrary.Util.DubData;
import msgapp.stagelibrary.Util.ScriptPlayer;
import msgapp.stagelibrary.View.module.DubView;
import msgapp.stagelibrary.View.widget.PeiYinCard;
import msgapp.stagelibrary.View.widget.RecordButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import privanor.Bean.Script;
import privanor.Bean.User;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScratchStageC4Tmp {
    static String INFO = "{\"Roles\":[\"Tom\",\"Amy\"],\"Groups\":[{\"ChapterName\":\"C1\",\"Flows\":[{\"Steps\":["
            + "{\"Id\":1,\"ChapterName\":\"C1\",\"SceneName\":\"S\",\"ImageType\":\"BACKGROUND\",\"FlashPath\":\"http://x/bg.png\",\"DurationTime\":1},"
            + "{\"Id\":2,\"ChapterName\":\"C1\",\"SceneName\":\"S\",\"ImageType\":\"ROLE\",\"Position\":\"LEFT\",\"Size\":\"SMALL\",\"FlashPath\":\"http://x/tom.png\",\"DialogRoleName\":\"Tom\",\"DialogText\":\"Hello•there\",\"DurationTime\":1},"
            + "{\"Id\":3,\"ChapterName\":\"C1\",\"SceneName\":\"S\",\"DialogRoleName\":\"Amy\",\"DialogText\":\"Hi Tom\",\"DurationTime\":1}"
            + "]}]}]}";

    @Test
    public void flow() throws Exception {
        SoLoader.setInTestMode();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        User user = new User(); user.setId(9);
        DubData.initData(user, null, "k");
        Script script = new Gson().fromJson("{\"id\":5,\"title\":\"T\",\"introduction\":\"I\"}", Script.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntroducActivity.class).putExtra("script", script);
        IntroducActivity a = Robolectric.buildActivity(IntroducActivity.class, intent).setup().get();
        // fake loaded
        ScriptInfo info = new Gson().fromJson(INFO, ScriptInfo.class);
        set("scriptInfo", info); set("scriptPlayer", new ScriptPlayer(info.getSteps()));
        ((msgapp.stagelibrary.View.Stage.StageView) a.findViewById(R.id.stage_introduc_stage)).ready();
        DubData.setSelectRole("Tom");
        Method m = IntroducActivity.class.getDeclaredMethod("showDub"); m.setAccessible(true); m.invoke(a);
        DubData.getScriptPlayer().play();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        dump(a.getWindow().getDecorView(), "");
        DubView dv = a.findViewById(R.id.stage_introduc_dub_view);
        PeiYinCard card = null;
        for (int i = 0; ; i++) { View v = ((ViewGroup) a.findViewById(R.id.stage_dub_cards)).getChildAt(i); if (((PeiYinCard) v).isSelect()) { card = (PeiYinCard) v; break; } }
        RecordButton rb = card.findViewById(R.id.stage_card_record);
        rb.performClick();
        System.out.println("after click: " + ((TextView) rb.findViewById(R.id.record_text)).getText() + " vis=" + rb.findViewById(R.id.record_anticlock).getVisibility() + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        for (String fn : new String[]{"mVisible","mStarted","mRunning"}) { Field ff = android.widget.Chronometer.class.getDeclaredField(fn); ff.setAccessible(true); System.out.println(fn + "=" + ff.get(rb.findViewById(R.id.record_anticlock))); }
        System.out.println("shown=" + rb.findViewById(R.id.record_anticlock).isShown() + " rbshown=" + rb.isShown() + " dv=" + a.findViewById(R.id.stage_introduc_dub_view).isShown());
        for (int i = 0; i < 8; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); System.out.println(" tick " + ((TextView) rb.findViewById(R.id.record_anticlock)).getText()); }
        writeSine(new File(card.getMyDubPath()));
        Method rec = RecordButton.class.getDeclaredMethod("recording"); rec.setAccessible(true); rec.invoke(rb);
        System.out.println("after countdown: " + ((TextView) rb.findViewById(R.id.record_text)).getText());
        Thread.sleep(500);
        rb.performClick();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " after stop: " + ((TextView) rb.findViewById(R.id.record_text)).getText() + " score=" + ((TextView) card.findViewById(R.id.stage_card_score)).getText()
                + " file=" + new File(card.getMyDubPath()).exists());
        a.finish();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void writeSine(File f) throws Exception {
        int n = 32000; java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
        byte[] h = new byte[44]; h[0]='R';h[1]='I';h[2]='F';h[3]='F'; b.write(h);
        for (int i = 0; i < n; i++) { short v = (short) (8000 * Math.sin(i * 2 * Math.PI * 440 / 16000)); b.write(v & 0xff); b.write((v >> 8) & 0xff); }
        java.nio.file.Files.write(f.toPath(), b.toByteArray());
    }

    static void set(String f, Object v) throws Exception { Field x = DubData.class.getDeclaredField(f); x.setAccessible(true); x.set(null, v); }

    static void dump(View v, String ind) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        System.out.println(ind + v.getClass().getSimpleName() + (v.getVisibility() == View.VISIBLE ? "" : " [" + v.getVisibility() + "]") + t);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
}
