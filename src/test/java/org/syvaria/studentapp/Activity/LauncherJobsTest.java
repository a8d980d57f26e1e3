/*
 * Drives the student app under Robolectric against the StandInServer, from the launcher and login
 * screen through registration, social login and binding, the home tabs, joining classes, profile
 * edits, update checks, invitations and push messages. Each test reaches a screen by clicking
 * views and opening the intent the previous screen started, using helpers inherited from AppJobs.
 * It then checks toasts, shown dialogs, view texts and the DataFactory singleton. That singleton
 * and the server's rows are shared between tests, so tests that raise the server's seeded version
 * restore it in a finally block.
 */
package org.syvaria.studentapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.MediaStore;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvaria.studentinfolibrary.activity.StudentInfoActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.syvaria.server.StandInServer;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;

import privanor.Bean.Work;
import privanor.Interface.BaseActivity;
import privanor.Util.PathUtil;
import privanor.customview.UpdateHintDialog;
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
        // No session has been saved at this point, so the intent the launcher starts must name
        // LoginActivity.
        assertEquals(LoginActivity.class.getName(), next(launch()).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordKeepsTheLoginScreenAndSaysSo() throws Exception {
        LoginActivity login = logIn("xiaoming", "wrong");
        // A refused login must start no activity at all, and the toast must carry the app's error
        // text exactly.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginOpensHomeWithItsFourTabsFilledFromTheServer() throws Exception {
        Activity activity = home("xiaoming");
        // Waits for the tabs' server requests to finish before their texts are read.
        settle(1000);
        String texts = texts(activity);
        assertTrue(texts, texts.contains("李小明"));        // my page
        assertTrue(texts, texts.contains("一班"));           // classes
        assertTrue(texts, texts.contains("第一周阅读作业")); // works
        // The score may be the seeded 320 or 322, after the +2 the login adds, depending on
        // whether that update landed before the texts were gathered.
        assertTrue(texts, texts.contains("320") || texts.contains("322")); // study page: score, before or after the login's +2
    }

    @Test
    public void withSavedSessionTheLauncherGoesStraightHome() throws Exception {
        next(logIn("xiaoming", "123456"));
        // BackgroundEvent is posted before memory is cleared, so whatever the app writes on going
        // to the background is saved first.
        EventBus.getDefault().post(new BackgroundEvent());
        // a new process: only what was saved is known
        DataFactory.getInstance().clearAllMemoryData();
        // After the memory is cleared, readCacheData brings back only the saved data, so the
        // launcher's choice of HomeActivity can rest on nothing else.
        DataFactory.getInstance().readCacheData();
        assertEquals(HomeActivity.class.getName(), next(launch()).getComponent().getClassName());
    }

    // ---------------------------------------------------------------- registration, from the login screen's link

    /** The invite-code step of a registration as the name with the seeded password. */
    private static Activity inviteCodeStep(String name) throws Exception {
        // Registration is reached from the login screen's link, so the register screen is the
        // activity that the login screen starts.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.getWindow().getDecorView(), "注册");
        Activity register = open(next(login));
        ((EditText) register.findViewById(R.id.username)).setText(name);
        ((EditText) register.findViewById(R.id.password)).setText("123456");
        ((EditText) register.findViewById(R.id.confirm_password)).setText("123456");
        // Both password fields hold 123456, so the match check passes and the next click moves on
        // to the invite-code step.
        register.findViewById(R.id.nextBtn).performClick();
        // The returned activity is the invite-code screen that the register screen started.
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
        // The fields hold 123456 and 654321, so the mismatch check must stop here: no activity
        // starts and the mismatch toast shows.
        register.findViewById(R.id.nextBtn).performClick();
        assertNull(shadowOf(register).getNextStartedActivity());
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registrationWithAWrongInviteCodeSaysWhy() throws Exception {
        Activity code = inviteCodeStep("xiaoyu");
        ((EditText) code.findViewById(R.id.register_invitecode)).setText("AB1234");
        // AB1234 is no seeded invite code, so the server refuses the registration.
        code.findViewById(R.id.nextBtn).performClick();
        // Waits for the registration request to return before the toast is read.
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
        // A new student shows the default name at level 1 until a real name is set.
        assertTrue(texts, texts.contains("用户名(Lv1)"));
        // Invited students start with 10 coins, while the uninvited path below expects 0.
        assertEquals(10, DataFactory.getInstance().getStudent().getMoney()); // the invited student's coins
    }

    @Test
    public void registrationWithoutInviteCodeLogsTheNewStudentIn() throws Exception {
        Activity code = inviteCodeStep("xiaoxue");
        // Skips the invite code, so the registration is sent without one and ends in a logged-in
        // session.
        code.findViewById(R.id.none_invite_btn).performClick();
        settle(2000);
        assertEquals(HomeActivity.class.getName(), next(code).getComponent().getClassName());
        // The session in DataFactory must belong to the name just registered, not to any seeded
        // student.
        assertEquals("xiaoxue", DataFactory.getInstance().getUser().getUsername());
        assertEquals(0, DataFactory.getInstance().getStudent().getMoney());
    }

    // ---------------------------------------------------------------- social login and binding

    @Test
    public void socialLoginWithASeededOpenidOpensThatStudentsHome() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Tapping the QQ button only gets as far as the authorisation failure toast here.
        tap(login.getWindow().getDecorView(), "QQ登录");
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast()); // the sign-in stand-in ends there
        // what the sign-in service hands on after a QQ sign-in
        SocialLoginLayout social = (SocialLoginLayout) login.findViewById(R.id.social_login_layout);
        // The private infoListener field is read by reflection so the test can call it with what a
        // successful sign-in would hand on.
        Field info = SocialLoginLayout.class.getDeclaredField("infoListener");
        info.setAccessible(true);
        ((UMAuthListener) info.get(social)).onComplete(SHARE_MEDIA.QQ, 2, Collections.singletonMap("openid", "qq-openid-xiaogang"));
        settle(2000);
        assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
        // The real name in the session shows which seeded student the openid was bound to.
        assertEquals("赵小刚", DataFactory.getInstance().getUser().getRealname());
    }

    @Test
    public void failedWeChatBindingClosesTheLoadingDialogAndSaysSo() throws Exception {
        HomeActivity home = home("xiaoming");
        tap(home.getWindow().getDecorView(), "资料");
        Activity profile = open(next(home));
        // The WeChat binding cannot succeed here, so the failure path must run.
        profile.findViewById(R.id.my_person_info_weixin_auth).performClick();
        settle(500);
        // The loading dialog opened for the binding must be dismissed on failure, not left over
        // the profile.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertEquals("绑定失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneBindingSaysItSucceededAndTheProfileShowsTheNumber() throws Exception {
        HomeActivity home = home("xiaohong");
        tap(home.getWindow().getDecorView(), "资料");
        Activity profile = open(next(home));
        profile.findViewById(R.id.my_person_info_phone_auth).performClick();
        // Kept so the phone screen's result can be handed back for this same request below.
        Intent asked = next(profile);
        Activity phone = open(asked);
        ((EditText) phone.findViewById(R.id.my_person_info_phone_edittext)).setText("13912345678");
        phone.findViewById(R.id.my_person_info_change_phone).performClick();
        settle(2000);
        assertEquals("手机绑定成功", ShadowToast.getTextOfLatestToast());
        // Hands the phone screen's result code and intent to the profile by hand, as
        // onActivityResult would receive them, so the profile can refresh its number.
        shadowOf(profile).receiveResult(asked, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        assertEquals("13912345678", ((TextView) profile.findViewById(R.id.my_person_info_phone_bind_textview)).getText().toString());
    }

    // ---------------------------------------------------------------- home

    @Test
    public void backWithTasksLeftShowsTheTodayTasksDialogWhoseLeftButtonExits() throws Exception {
        HomeActivity home = home("xiaoming");
        // The seeded student has tasks left today, so back opens the today-tasks dialog instead of
        // leaving.
        home.onBackPressed();
        settle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String texts = texts(dialog.getWindow().getDecorView());
        // This dialog offers to exit and has no cancel text.
        assertTrue(texts, texts.contains("退出程序") && !texts.contains("取消"));
        // The left button is the one that must exit, so the home activity finishes.
        dialog.findViewById(R.id.iv_left).performClick();
        settle(500);
        assertTrue(home.isFinishing());
    }

    @Test
    public void classTabCountsClassmatesAndItsRowOpensTheClassPage() throws Exception {
        HomeActivity home = home("xiaoming");
        // The class tab counts two classmates for the seeded student.
        assertEquals("2", ((TextView) home.findViewById(R.id.fragment_class_top_student_sum_num_text)).getText().toString());
        // The class rows share a parent with the invite button, so the row is looked for within
        // that parent.
        tapRow(((View) home.findViewById(R.id.fragment_main_class_topinvite).getParent()), "一班");
        Activity page = open(next(home));
        assertTrue(page instanceof ClassFragmentActivity);
        String texts = texts(page);
        // The class page shows the class name, its eight-digit code and its teacher.
        assertTrue(texts, texts.contains("一班") && texts.contains("10000001") && texts.contains("王老师"));
    }

    @Test
    public void emptyNameKeepsTheLoginScreenAndSaysSo() throws Exception {
        // An empty name fails the format check, so the format error toast shows and no activity
        // starts.
        LoginActivity login = logIn("", "123456");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("用户信息格式错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backTwiceOnTheLoginScreenExits() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.onBackPressed();
        // The first back only warns with a toast and keeps the login screen open.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!login.isFinishing());
        login.onBackPressed();
        // The second back is sent right after the first, so it falls in the window that closes the
        // app.
        settle(200);
        assertTrue(login.isFinishing());
    }

    @Test
    public void firstLoginWithoutClassPromptsForAClassCodeUntilOneIsJoined() throws Exception {
        // This seeded student belongs to no class, so home opens the class-code prompt on login.
        HomeActivity home = home("xiaolan");
        Dialog prompt = classPrompt();
        assertTrue(prompt != null);
        ((EditText) prompt.findViewById(R.id.dialog_invite_code_edit_text)).setText("1234");
        prompt.findViewById(R.id.dialog_invite_code_confirm).performClick();
        // 1234 has 4 digits, so the 8-digit rule refuses it before any request is sent.
        assertEquals("班群号为8位数字", ShadowToast.getTextOfLatestToast());
        ((EditText) prompt.findViewById(R.id.dialog_invite_code_edit_text)).setText("10000002");
        prompt.findViewById(R.id.dialog_invite_code_confirm).performClick();
        // 10000002 passes the rule, and the join request must finish before its toast is read.
        settleRequests();
        assertEquals("加入班群成功", ShadowToast.getTextOfLatestToast());
        tap(home.getWindow().getDecorView(), "退出登录");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Destroys home as the system would after the logout, so the next login builds a fresh
        // home.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(home); // as the system ends it
        home("xiaolan"); // the next login: no prompt
        // Now that the student is in a class, the second login must not open the prompt.
        assertNull(classPrompt());
    }

    /** The class-code prompt showing over home (other dialogs may show over it), or null. */
    private static Dialog classPrompt() {
        // The list of shown dialogs also keeps dialogs already dismissed, so only a prompt that is
        // still showing counts.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof org.syvaria.studentapp.View.InviteClassDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /** The join screen from the class tab's 加入, with the class that the code finds. */
    private static Activity joinScreen(HomeActivity home, String code) throws Exception {
        // The top-right button on the class tab opens the join screen.
        home.findViewById(R.id.top_right_btn).performClick();
        Activity join = open(next(home));
        ((EditText) join.findViewById(R.id.find_join_class_classcode_edittext)).setText(code);
        // Typing the code starts the lookup, and this wait lets the found class's row appear.
        settle(1500);
        return join;
    }

    @Test
    public void joiningAClassByItsCodeAddsIt() throws Exception {
        HomeActivity home = home("xiaohong");
        Activity join = joinScreen(home, "10000004");
        String texts = texts(join);
        // The class that 10000004 finds is listed with its name before joining.
        assertTrue(texts, texts.contains("作文提高班"));
        join.findViewById(R.id.item_joinclass_jointextview).performClick();
        settle(1500);
        assertEquals("加入班群成功", ShadowToast.getTextOfLatestToast());
        // A join that succeeds closes the join screen.
        assertTrue(join.isFinishing());
        // The student starts with one class, so the first join brings the list to 2 and the second
        // to 3.
        assertEquals(2, DataFactory.getInstance().getClassgrounps().size());
        // the class that took her in by itself is announced once, not again at her next join
        joinScreen(home, "10000002").findViewById(R.id.item_joinclass_jointextview).performClick();
        settle(1500);
        assertEquals(3, DataFactory.getInstance().getClassgrounps().size());
        int news = 0;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // Counts alert dialogs, dismissed ones included, whose message names the first class
            // that was joined.
            if (shown instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) shown).getMessage()).contains("作文提高班")) news++;
        }
        // Exactly one such announcement across both joins means the first class was not announced
        // again at the second join.
        assertEquals(1, news);
    }

    @Test
    public void aClosedOrUnknownClassCodeIsRefused() throws Exception {
        Activity join = joinScreen(home("xiaoming"), "10000003");
        // 10000003 is closed or unknown, so the lookup itself ends in the refusal toast.
        assertEquals("加入的班群不存在或班群已关闭", ShadowToast.getTextOfLatestToast());
        // No class row is built, so its join button cannot be found at all.
        assertNull(join.findViewById(R.id.item_joinclass_jointextview));
    }

    // ---------------------------------------------------------------- the My tab and the profile screen

    /** The profile screen, from the My tab's 资料 row. */
    private static Activity profile(String name) throws Exception {
        HomeActivity home = home(name);
        tap(home.getWindow().getDecorView(), "资料");
        return open(next(home));
    }

    @Test
    public void editingTheNameShowsItOnTheProfile() throws Exception {
        Activity profile = profile("lili");
        profile.findViewById(R.id.my_person_info_name_linear).performClick();
        // Kept so the name screen's result can be delivered back for this request.
        Intent asked = next(profile);
        Activity dialog = open(asked);
        ((EditText) dialog.findViewById(R.id.my_person_info_name_edittext)).setText("陈莉莉");
        dialog.findViewById(R.id.my_person_info_change_name).performClick();
        settle(1500);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Delivers the name screen's result to the profile, which then shows the new name.
        shadowOf(profile).receiveResult(asked, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        assertEquals("陈莉莉", ((TextView) profile.findViewById(R.id.my_info_name)).getText().toString());
        // The session in DataFactory must hold the new name as well as the view.
        assertEquals("陈莉莉", DataFactory.getInstance().getUser().getRealname());
    }

    @Test
    public void choosingTheSexShowsItOnTheProfile() throws Exception {
        Activity profile = profile("lili");
        profile.findViewById(R.id.my_person_info_sex_linear).performClick();
        settle(200);
        // Item 0 of the sex choice list is the one the profile then shows as 男.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle(1500);
        assertEquals("男", ((TextView) profile.findViewById(R.id.my_person_info_sex)).getText().toString());
        // The choice reaches the student in DataFactory, not only the text view.
        assertEquals("男", DataFactory.getInstance().getStudent().getSex());
    }

    @Test
    public void changedPasswordIsTheOneThatLogsIn() throws Exception {
        // A student registered in this test is the one whose password is changed.
        Activity code = inviteCodeStep("xiaobai");
        code.findViewById(R.id.none_invite_btn).performClick();
        settle(2000);
        HomeActivity home = (HomeActivity) open(next(code));
        tap(home.getWindow().getDecorView(), "资料");
        Activity profile = open(next(home));
        profile.findViewById(R.id.my_person_info_change_password).performClick();
        Activity change = open(next(profile));
        ((EditText) change.findViewById(R.id.my_person_info_change_password_old_password)).setText("123456");
        ((EditText) change.findViewById(R.id.my_person_info_change_password_new_password)).setText("654321");
        ((EditText) change.findViewById(R.id.my_person_info_change_password_again_password)).setText("654321");
        // The old password 123456 and the new 654321 entered twice pass the form's checks.
        change.findViewById(R.id.confirm_change_password).performClick();
        settle(1500);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // After the change the old password no longer starts any activity.
        assertNull(shadowOf(logIn("xiaobai", "123456")).getNextStartedActivity());
        // The new password reaches home.
        assertEquals(HomeActivity.class.getName(), next(logIn("xiaobai", "654321")).getComponent().getClassName());
    }

    @Test
    public void aPickedAndCroppedPhotoBecomesTheAvatar() throws Exception {
        // Camera and storage permissions are granted up front, so the photo click goes straight to
        // picking rather than asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity profile = profile("xiaohong");
        profile.findViewById(R.id.my_info_photo).performClick();
        File picture = new File(profile.getCacheDir(), "picked.jpg");
        // A small file in the cache directory stands for the picked photo.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        Intent pick = next(profile);
        // The picker's result carries the chosen paths under SELECTED_PHOTOS.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS",
                new ArrayList<>(Collections.singletonList(picture.getPath()))));
        // Once a photo is picked, the profile starts the crop intent for it.
        Intent crop = next(profile);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop intent names the file the cropped picture must be written to.
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(picture.toPath(), new File(output.getPath()).toPath()); // as the crop screen writes its picture
        // The crop result carries no data, so the profile must read its picture from the output
        // file it named.
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null);
        // Waits for the avatar upload to finish before the server's row is read.
        settleRequests();
        // what the stand-in server keeps as the student's photo
        assertEquals(new File(output.getPath()).getName(), serverRow("users", 2).get("photo").getAsString());
    }

    @Test
    public void clearingTheCacheEmptiesTheDownloadedResources() throws Exception {
        Activity profile = profile("xiaoming");
        // A file placed in the resource download folder must be gone after the cache is cleared.
        File downloaded = new File(PathUtil.getResPath(profile), "audio.mp3");
        Files.write(downloaded.toPath(), new byte[]{1});
        profile.findViewById(R.id.my_person_info_clear_cache_linear).performClick();
        settle(200);
        // Clearing waits for this confirmation, and the positive button starts it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(200);
        assertEquals("缓存清理成功", ShadowToast.getTextOfLatestToast());
        assertTrue(!downloaded.exists());
    }

    @Test
    public void updateCheckByHandSaysTheAppIsLatest() throws Exception {
        Activity profile = profile("xiaoming");
        // The seeded version code matches this build, so a check by hand only reports that the app
        // is up to date.
        profile.findViewById(R.id.my_person_info_update_version_linear).performClick();
        settle(1500);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    /** A row the stand-in server keeps, by its place in the collection. */
    private static JsonObject serverRow(String collection, int index) throws Exception {
        // rows is a private static method, so it is reached by reflection and called with a null
        // receiver.
        Method rows = StandInServer.class.getDeclaredMethod("rows", String.class);
        rows.setAccessible(true);
        // The index is zero-based, and an index past the end of the collection throws.
        return ((JsonArray) rows.invoke(null, collection)).get(index).getAsJsonObject();
    }

    /** The seeded version of the app, made newer than this build for the length of a test. */
    private static JsonObject serverVersion() throws Exception {
        // Gson's JsonArray.get returns the element itself, so changes made through this object
        // change the server's own row.
        return serverRow("appversions", 0);
    }

    @Test
    public void updateCheckByHandShowsANewerVersion() throws Exception {
        Activity profile = profile("xiaoming");
        // 3400 is above the seeded 3313, so the server offers an update.
        serverVersion().addProperty("code", 3400);
        serverVersion().addProperty("name", "v3.4.0");
        try {
            profile.findViewById(R.id.my_person_info_update_version_linear).performClick();
            settle(1500);
        } finally {
            serverVersion().addProperty("code", 3313);
            serverVersion().addProperty("name", "v3.3.13");
        }
        // The dialog is checked after the restore; it was already shown during the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateHintDialog && dialog.isShowing());
        String texts = texts(dialog.getWindow().getDecorView());
        assertTrue(texts, texts.contains("发现新版本 v3.4.0"));
    }

    @Test
    public void homeChecksForANewerVersionByItself() throws Exception {
        Field thread = BaseActivity.class.getDeclaredField("updateThread");
        thread.setAccessible(true);
        // updateThread is static, so it is cleared for home to run its own check again as in a new
        // process.
        thread.set(null, null); // a new process: no check has run yet
        serverVersion().addProperty("code", 3400);
        try {
            home("xiaoming");
            settle(1000);
        } finally {
            serverVersion().addProperty("code", 3313);
        }
        boolean shown = false;
        // Other dialogs may show over home, so any update dialog that is still showing counts.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            shown |= dialog instanceof UpdateHintDialog && dialog.isShowing();
        }
        assertTrue(shown);
    }

    @Test
    public void inviteTextFollowsTheChosenClassAndIsCopied() throws Exception {
        HomeActivity home = home("xiaogang");
        tap(home.getWindow().getDecorView(), "邀请好友");
        Activity invite = open(next(home));
        // Picking the second class rewrites the invite text with that class name and the inviter's
        // own code.
        tapRow(invite.getWindow().getDecorView(), "二班");
        String text = ((TextView) invite.findViewById(com.syvaria.invitelibrary.R.id.activity_student_register_text)).getText().toString();
        assertEquals("我是赵小刚，邀请你加入二班，注册时填写我的邀请码 XG2016", text);
        invite.findViewById(com.syvaria.invitelibrary.R.id.activity_student_register_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts exactly the shown text on the clipboard.
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aClassmateRowOnTheClassPageOpensTheirPage() throws Exception {
        HomeActivity home = home("xiaoming");
        // Opens the class page the same way as the class-tab test above.
        tapRow(((View) home.findViewById(R.id.fragment_main_class_topinvite).getParent()), "一班");
        Activity page = open(next(home));
        tapRow(page.getWindow().getDecorView(), "张小红");
        Activity classmate = open(next(page));
        // Classmates open in the student-info library's screen.
        assertTrue(classmate instanceof StudentInfoActivity);
        String texts = texts(classmate);
        assertTrue(texts, texts.contains("张小红"));
    }

    @Test
    public void logOutForgetsTheSessionAndOpensLogin() throws Exception {
        HomeActivity home = home("xiaoming");
        tap(home.getWindow().getDecorView(), "退出登录");
        // Logout waits for this confirmation, and the positive button carries it out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(500);
        assertEquals(LoginActivity.class.getName(), next(home).getComponent().getClassName());
        // The session user is cleared, so the launcher opens login again instead of home.
        assertNull(DataFactory.getInstance().getUser());
        assertEquals(LoginActivity.class.getName(), next(launch()).getComponent().getClassName());
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensTheCopyright() throws Exception {
        HomeActivity home = home("xiaoming");
        tap(home.getWindow().getDecorView(), "关于我们");
        Activity about = open(next(home));
        // The about screen shows the version the server keeps as the seeded one.
        assertTrue(texts(about).contains("v3.3.13"));
        about.findViewById(R.id.ll_copy_info).performClick();
        Activity copyright = open(next(about));
        String texts = texts(copyright);
        assertTrue(texts, texts.contains("版权信息") && texts.contains("未经许可不得转载"));
    }

    @Test
    public void aWorkPushMarksTheWorkNew() throws Exception {
        home("xiaoming");
        // The intent is sent to this app's package with its category, so the app's JPush receiver
        // takes it.
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .addCategory("org.syvaria.studentapp")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"code\":\"1\",\"data\":\"{\\\"id\\\":7,\\\"title\\\":\\\"新作业\\\"}\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        settle(1000);
        ArrayList<Work> fresh = DataFactory.getInstance().getNewWorks();
        // Exactly one work is marked new: the one whose id came in the push.
        assertEquals(1, fresh.size());
        assertEquals(7, fresh.get(0).getId());
    }
}
