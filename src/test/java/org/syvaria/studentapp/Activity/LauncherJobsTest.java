package org.syvaria.studentapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.syvaria.studentapp.AppJobs;
import org.syvaria.studentapp.R;
import org.syvaria.studentapp.EventHandler.DataFactory;

import java.lang.reflect.Field;
import java.util.Collections;

import privanor.Event.BackgroundEvent;
import privanor.customview.SocialLoginLayout;

/** The start's jobs, from the launcher, against the stand-in server. */
public class LauncherJobsTest extends AppJobs {

    @Test
    public void withoutSessionTheLauncherOpensLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), next(launch()).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordKeepsTheLoginScreenAndSaysSo() throws Exception {
        LoginActivity login = logIn("xiaoming", "wrong");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginOpensHomeWithItsFourTabsFilledFromTheServer() throws Exception {
        Activity activity = home("xiaoming");
        settle(1000);
        String texts = texts(activity);
        assertTrue(texts, texts.contains("李小明"));        // my page
        assertTrue(texts, texts.contains("一班"));           // classes
        assertTrue(texts, texts.contains("第一周阅读作业")); // works
        assertTrue(texts, texts.contains("320"));           // study page: score
    }

    @Test
    public void withSavedSessionTheLauncherGoesStraightHome() throws Exception {
        next(logIn("xiaoming", "123456"));
        EventBus.getDefault().post(new BackgroundEvent());
        // a new process: only what was saved is known
        DataFactory.getInstance().clearAllMemoryData();
        DataFactory.getInstance().readCacheData();
        assertEquals(HomeActivity.class.getName(), next(launch()).getComponent().getClassName());
    }

    // ---------------------------------------------------------------- registration, from the login screen's link

    /** The invite-code step of a registration as the name with the seeded password. */
    private static Activity inviteCodeStep(String name) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.getWindow().getDecorView(), "注册");
        Activity register = open(next(login));
        ((EditText) register.findViewById(R.id.username)).setText(name);
        ((EditText) register.findViewById(R.id.password)).setText("123456");
        ((EditText) register.findViewById(R.id.confirm_password)).setText("123456");
        register.findViewById(R.id.nextBtn).performClick();
        return open(next(register));
    }

    @Test
    public void registrationRefusesMismatchedPasswords() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.getWindow().getDecorView(), "注册");
        Activity register = open(next(login));
        ((EditText) register.findViewById(R.id.username)).setText("xiaoyu");
        ((EditText) register.findViewById(R.id.password)).setText("123456");
        ((EditText) register.findViewById(R.id.confirm_password)).setText("654321");
        register.findViewById(R.id.nextBtn).performClick();
        assertNull(shadowOf(register).getNextStartedActivity());
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registrationWithAWrongInviteCodeSaysWhy() throws Exception {
        Activity code = inviteCodeStep("xiaoyu");
        ((EditText) code.findViewById(R.id.register_invitecode)).setText("AB1234");
        code.findViewById(R.id.nextBtn).performClick();
        settle(2000);
        assertNull(shadowOf(code).getNextStartedActivity());
        assertEquals("注册失败 邀请码有误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registrationWithAnInviteCodeOpensHomeAsTheNewStudent() throws Exception {
        Activity code = inviteCodeStep("xiaoyun");
        ((EditText) code.findViewById(R.id.register_invitecode)).setText("XM2016"); // xiaoming's
        code.findViewById(R.id.nextBtn).performClick();
        settle(2000);
        Activity home = open(next(code));
        String texts = texts(home);
        assertTrue(texts, texts.contains("用户名(Lv1)"));
        assertEquals(10, DataFactory.getInstance().getStudent().getMoney()); // the invited student's coins
    }

    @Test
    public void registrationWithoutInviteCodeLogsTheNewStudentIn() throws Exception {
        Activity code = inviteCodeStep("xiaoxue");
        code.findViewById(R.id.none_invite_btn).performClick();
        settle(2000);
        assertEquals(HomeActivity.class.getName(), next(code).getComponent().getClassName());
        assertEquals("xiaoxue", DataFactory.getInstance().getUser().getUsername());
        assertEquals(0, DataFactory.getInstance().getStudent().getMoney());
    }

    // ---------------------------------------------------------------- social login and binding

    @Test
    public void socialLoginWithASeededOpenidOpensThatStudentsHome() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.getWindow().getDecorView(), "QQ登录");
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast()); // the sign-in stand-in ends there
        // what the sign-in service hands on after a QQ sign-in
        SocialLoginLayout social = (SocialLoginLayout) login.findViewById(R.id.social_login_layout);
        Field info = SocialLoginLayout.class.getDeclaredField("infoListener");
        info.setAccessible(true);
        ((UMAuthListener) info.get(social)).onComplete(SHARE_MEDIA.QQ, 2, Collections.singletonMap("openid", "qq-openid-xiaogang"));
        settle(2000);
        assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals("赵小刚", DataFactory.getInstance().getUser().getRealname());
    }

    @Test
    public void failedWeChatBindingClosesTheLoadingDialogAndSaysSo() throws Exception {
        HomeActivity home = home("xiaoming");
        tap(home.getWindow().getDecorView(), "资料");
        Activity profile = open(next(home));
        profile.findViewById(R.id.my_person_info_weixin_auth).performClick();
        settle(500);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertEquals("绑定失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneBindingSaysItSucceededAndTheProfileShowsTheNumber() throws Exception {
        HomeActivity home = home("xiaohong");
        tap(home.getWindow().getDecorView(), "资料");
        Activity profile = open(next(home));
        profile.findViewById(R.id.my_person_info_phone_auth).performClick();
        Intent asked = next(profile);
        Activity phone = open(asked);
        ((EditText) phone.findViewById(R.id.my_person_info_phone_edittext)).setText("13912345678");
        phone.findViewById(R.id.my_person_info_change_phone).performClick();
        settle(2000);
        assertEquals("手机绑定成功", ShadowToast.getTextOfLatestToast());
        shadowOf(profile).receiveResult(asked, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        assertEquals("13912345678", ((TextView) profile.findViewById(R.id.my_person_info_phone_bind_textview)).getText().toString());
    }

    // ---------------------------------------------------------------- home

    @Test
    public void backWithTasksLeftShowsTheTodayTasksDialogWhoseLeftButtonExits() throws Exception {
        HomeActivity home = home("xiaoming");
        home.onBackPressed();
        settle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String texts = texts(dialog.getWindow().getDecorView());
        assertTrue(texts, texts.contains("退出程序") && !texts.contains("取消"));
        dialog.findViewById(R.id.iv_left).performClick();
        settle(500);
        assertTrue(home.isFinishing());
    }

    @Test
    public void classTabCountsClassmatesAndItsRowOpensTheClassPage() throws Exception {
        HomeActivity home = home("xiaoming");
        assertEquals("2", ((TextView) home.findViewById(R.id.fragment_class_top_student_sum_num_text)).getText().toString());
        tapRow(((View) home.findViewById(R.id.fragment_main_class_topinvite).getParent()), "一班");
        Activity page = open(next(home));
        assertTrue(page instanceof ClassFragmentActivity);
        String texts = texts(page);
        assertTrue(texts, texts.contains("一班") && texts.contains("10000001") && texts.contains("王老师"));
    }

    @Test
    public void emptyNameKeepsTheLoginScreenAndSaysSo() throws Exception {
        LoginActivity login = logIn("", "123456");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("用户信息格式错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backTwiceOnTheLoginScreenExits() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!login.isFinishing());
        login.onBackPressed();
        settle(200);
        assertTrue(login.isFinishing());
    }

    @Test
    public void firstLoginWithoutClassPromptsForAClassCode() throws Exception {
        HomeActivity home = home("xiaolan");
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        ((EditText) prompt.findViewById(R.id.dialog_invite_code_edit_text)).setText("1234");
        prompt.findViewById(R.id.dialog_invite_code_confirm).performClick();
        assertEquals("班群号为8位数字", ShadowToast.getTextOfLatestToast());
    }

    /** The join screen from the class tab's 加入, with the class that the code finds. */
    private static Activity joinScreen(HomeActivity home, String code) throws Exception {
        home.findViewById(R.id.top_right_btn).performClick();
        Activity join = open(next(home));
        ((EditText) join.findViewById(R.id.find_join_class_classcode_edittext)).setText(code);
        settle(1500);
        return join;
    }

    @Test
    public void joiningAClassByItsCodeAddsIt() throws Exception {
        Activity join = joinScreen(home("xiaohong"), "10000004");
        String texts = texts(join);
        assertTrue(texts, texts.contains("作文提高班"));
        join.findViewById(R.id.item_joinclass_jointextview).performClick();
        settle(1500);
        assertEquals("加入班群成功", ShadowToast.getTextOfLatestToast());
        assertTrue(join.isFinishing());
        assertEquals(2, DataFactory.getInstance().getClassgrounps().size());
    }

    @Test
    public void aClosedOrUnknownClassCodeIsRefused() throws Exception {
        Activity join = joinScreen(home("xiaoming"), "10000003");
        assertEquals("加入的班群不存在或班群已关闭", ShadowToast.getTextOfLatestToast());
        assertNull(join.findViewById(R.id.item_joinclass_jointextview));
    }
}
