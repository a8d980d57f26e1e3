package msgapp.stagelibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.time.Duration;

import msgapp.stagelibrary.Bean.ScriptInfo;
import msgapp.stagelibrary.Util.DubData;
import msgapp.stagelibrary.Util.ScriptPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import privanor.Bean.Script;
import privanor.Bean.User;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScratchStageC4Tmp {
    static String INFO = "{\"Roles\":[\"Tom\",\"Amy\"],\"Groups\":[{\"ChapterName\":\"C1\",\"Flows\":[{\"Steps\":["
            + "{\"Id\":1,\"ChapterName\":\"C1\",\"SceneName\":\"S\",\"ImageType\":\"BACKGROUND\",\"FlashPath\":\"http://x/bg.png\",\"DurationTime\":1},"
            + "{\"Id\":2,\"ChapterName\":\"C1\",\"SceneName\":\"S\",\"DialogRoleName\":\"Tom\",\"DialogText\":\"Hello•there\",\"DurationTime\":1},"
            + "{\"Id\":3,\"ChapterName\":\"C1\",\"SceneName\":\"S\",\"DialogRoleName\":\"Amy\",\"DialogText\":\"Hi Tom\",\"DurationTime\":1}"
            + "]}]}]}";

    @Test
    public void flow() throws Exception {
        System.setProperty("studentapp.server", "http://127.0.0.1:9");
        SoLoader.setInTestMode();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        User user = new User(); user.setId(9);
        DubData.initData(user, null, "k");
        Script script = new Gson().fromJson("{\"id\":5,\"title\":\"T\",\"introduction\":\"I\"}", Script.class);
        DubData.setScript(script);
        ScriptInfo info = new Gson().fromJson(INFO, ScriptInfo.class);
        set("scriptInfo", info); set("scriptPlayer", new ScriptPlayer(info.getSteps()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntroducActivity.class).putExtra("script", script);
        ActivityController<IntroducActivity> ic = Robolectric.buildActivity(IntroducActivity.class, intent).setup();
        IntroducActivity a = ic.get();
        System.out.println("shade " + shade(a, R.id.stage_introduc_stage));
        a.findViewById(R.id.stage_introduc_start).performClick();
        Intent sel = shadowOf(a).getNextStartedActivity();
        SelectRoleActivity s = Robolectric.buildActivity(SelectRoleActivity.class, sel).setup().get();
        ic.pause();
        DubData.setSelectRole("Tom");
        Intent back = new Intent(a, IntroducActivity.class).putExtra("script", script).putExtra("dub", true);
        ic.newIntent(back).resume();
        DubData.getScriptPlayer().play();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        System.out.println("dialog " + find(a.findViewById(R.id.stage_introduc_stage), "DialogueView") + " dubview=" + a.findViewById(R.id.stage_introduc_dub_view).getVisibility());
        privanor.Bean.Dubing dub = new Gson().fromJson("{\"id\":4,\"role\":\"Amy\",\"audios\":[\"http://x/a.wav\"],\"script\":{\"id\":5,\"title\":\"T\"}}", privanor.Bean.Dubing.class);
        ic.pause();
        ActivityController<CommentActivity> cc = Robolectric.buildActivity(CommentActivity.class, new Intent(a, CommentActivity.class).putExtra("dub", dub)).setup();
        System.out.println("comment shade " + shade(cc.get(), R.id.stage_comment_stage) + " role=" + DubData.getSelectRole());
        DubData.getScriptPlayer().play();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        System.out.println("comment dialog " + find(cc.get().findViewById(R.id.stage_comment_stage), "DialogueView") + " / introduc dialog " + find(a.findViewById(R.id.stage_introduc_stage), "DialogueView"));
        cc.pause().stop().destroy();
        ic.resume();
        System.out.println("back role=" + DubData.getSelectRole());
        ic.get().finish(); ic.pause().stop().destroy();
    }

    static String shade(android.app.Activity a, int id) { return find(a.findViewById(id), "ShadeView"); }
    static String find(View v, String name) {
        if (v.getClass().getSimpleName().equals(name)) return "[" + v.getVisibility() + "] " + (v instanceof TextView ? ((TextView) v).getText() : "");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { String r = find(((ViewGroup) v).getChildAt(i), name); if (r != null) return r; }
        return null;
    }
    static void set(String f, Object v) throws Exception { Field x = DubData.class.getDeclaredField(f); x.setAccessible(true); x.set(null, v); }
}
