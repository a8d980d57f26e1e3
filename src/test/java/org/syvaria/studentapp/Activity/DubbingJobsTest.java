package org.syvaria.studentapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.media.AudioRecord;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.syvaria.server.StandInServer;
import org.syvaria.studentapp.AppJobs;
import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;
import org.syvaria.studentapp.View.study.bean.UserBehaviorsPool;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import msgapp.sorcelibrary.View.SorceDialog;
import msgapp.stagelibrary.IntroducActivity;

import privanor.Event.BehaviorEvent;
import privanor.Util.data.DateFormat;

/**
 * Dubbing, poetry, ranking, report and credit jobs, from the home screen against the stand-in server.
 * The credit engine lives as long as the process: the credits test runs first, while its login still
 * finds the engine not ready. Native graphics, as the start runner has: the recording's countdown
 * (a Chronometer) only ticks in a window that is shown.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DubbingJobsTest extends AppJobs {
    /** the seeded xiaoming's and xiaohong's user ids */
    private static final int XIAOMING = 2, XIAOHONG = 3;

    @Test
    public void aCreditsOfTheLoginAndOfTwoBehavioursInARowAllReachTheServer() throws Exception {
        int before = serverScore(XIAOMING);
        HomeActivity home = home("xiaoming");
        // rule LOGIN +2, once the engine has its rules, with no other behaviour after it
        assertEquals(before + 2, serverScore(XIAOMING, before + 2));
        // two comments in a row, rule COMMENT_DUB +1 each; the server answers only after both are sent
        synchronized (StandInServer.class) {
            EventBus.getDefault().post(BehaviorEvent.COMMENT_DUB);
            EventBus.getDefault().post(BehaviorEvent.COMMENT_DUB);
        }
        assertEquals(before + 4, serverScore(XIAOMING, before + 4));

        // he logs out and xiaohong logs in, in the same process: her login and her comment are hers
        tap(home.getWindow().getDecorView(), "退出登录");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(200);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(home); // as the system ends it
        int hers = serverScore(XIAOHONG);
        HomeActivity herHome = home("xiaohong");
        assertEquals(hers + 2, serverScore(XIAOHONG, hers + 2));
        assertRewardOver(herHome, "2");
        // her new study page reads the day's records again: each is in today's records once
        String today = DateFormat.yearMonthDay(System.currentTimeMillis());
        assertEquals(UserBehaviorsPool.allRecords.stream().filter(r -> today.equals(r.getDay())).count(), UserBehaviorsPool.todayRecords.size());
        EventBus.getDefault().post(BehaviorEvent.COMMENT_DUB);
        assertEquals(hers + 3, serverScore(XIAOHONG, hers + 3));
        assertEquals(before + 4, serverScore(XIAOMING));
        assertEquals(hers + 3, shownScore());
    }

    @Test
    public void dubbingAScriptScoresTheRecordedLinePublishesItAndRewardsIt() throws Exception {
        Activity home = home("xiaoming");
        int before = serverScore(XIAOMING);
        tap(home.getWindow().getDecorView(), "趣配音");
        Activity scripts = open(next(home));
        tap(scripts.getWindow().getDecorView(), "更多");
        Activity category = open(next(scripts));
        tap(category.getWindow().getDecorView(), "小红帽");
        // kept to hand it the role screen's answer, as the system does to a running single-top screen
        ActivityController<IntroducActivity> introScreen = Robolectric.buildActivity(IntroducActivity.class, next(category)).setup();
        settle(2000);
        IntroducActivity intro = introScreen.get();
        assertTrue(texts(intro).contains("小红帽去看望外婆，路上遇到了大灰狼。"));
        tap(intro.getWindow().getDecorView(), "开始配音");
        introScreen.pause().stop();
        Activity roles = open(next(intro));
        tapRow(roles.getWindow().getDecorView(), "小红帽");
        introScreen.newIntent(next(roles)).restart().resume();
        settle(1000);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        voice(1500);
        intro.findViewById(msgapp.stagelibrary.R.id.stage_card_record).performClick();
        settle(6000);
        // 1.5 s of voice for the line's six characters, then the silence that ends the recording: 4.3 of 5
        assertEquals("86分", ((TextView) intro.findViewById(msgapp.stagelibrary.R.id.stage_card_score)).getText().toString());

        // with the network down the recording can't go up: the upload dialog closes and says so
        endsLoadingOffline(() -> tap(intro.getWindow().getDecorView(), "完成配音"), "配音上传失败，请稍候再试...");
        tap(intro.getWindow().getDecorView(), "完成配音");
        settle(2000);
        Activity report = open(next(intro));
        assertRewardOver(report, "5");
        String texts = texts(report);
        assertTrue(texts, texts.contains("86分") && texts.contains("台词 1 句"));
        assertEquals(before + 5, serverScore(XIAOMING, before + 5));
        assertEquals(before + 5, shownScore());
    }

    @Test
    public void myDubsListsTheStudentsDubs() throws Exception {
        Activity home = home("xiaoming");
        tap(home.getWindow().getDecorView(), "我的配音");
        Activity dubs = open(next(home));
        String texts = texts(dubs);
        assertTrue(texts, texts.contains("小红帽\n小红帽去看望外婆，路上遇到了大灰狼。"));
    }

    @Test
    public void poetryTestCountsItsPagesFromTheFirst() throws Exception {
        Activity home = home("xiaoming");
        tap(home.getWindow().getDecorView(), "诗词测试");
        Activity poetry = open(next(home));
        assertEquals("1", ((TextView) poetry.findViewById(R.id.current_day)).getText().toString());
        assertEquals("10", ((TextView) poetry.findViewById(R.id.sum_day)).getText().toString());
    }

    @Test
    public void scoreRankingShowsCountryAndSchoolAndTheRules() throws Exception {
        Activity home = home("xiaoming");
        tap(home.getWindow().getDecorView(), "积分排行");
        Activity ranking = open(next(home));
        String texts = texts(ranking);
        assertTrue(texts, texts.contains("张小红\n星光小学\n" + serverScore(XIAOHONG) + "分")); // country: gold in the head
        assertTrue(texts, texts.contains("4\n赵小刚\n"));                // country: rows from the fourth
        assertTrue(texts, texts.contains("李小明  全校第2名"));           // school: my place
        tap(ranking.getWindow().getDecorView(), "积分规则");
        assertEquals(RuleIntroductionActivity.class.getName(), next(ranking).getComponent().getClassName());
    }

    @Test
    public void scriptCategoriesShowTheirScriptsAndMoreListsACategory() throws Exception {
        Activity home = home("xiaoming");
        tap(home.getWindow().getDecorView(), "趣配音");
        Activity scripts = open(next(home));
        String texts = texts(scripts);
        assertTrue(texts, texts.contains("童话故事\n2\n更多\n小红帽\n") && texts.contains("三只小猪\n"));
        assertTrue(texts, texts.contains("英语对话\n1\n更多\nHello, Friends\n"));
        tap(scripts.getWindow().getDecorView(), "更多");
        texts = texts(open(next(scripts)));
        assertTrue(texts, texts.contains("童话故事\n共2个\n小红帽\n") && texts.contains("三只小猪\n"));
    }

    @Test
    public void searchingScriptsFindsTitlesWithSpacesNoneAndRefusesAnEmptyKeyword() throws Exception {
        Activity home = home("xiaoming");
        tap(home.getWindow().getDecorView(), "趣配音");
        Activity scripts = open(next(home));
        scripts.findViewById(R.id.peiyin_fragment_search).performClick();
        Activity search = open(next(scripts));
        assertEquals("共1条符合", search("Hello, Friends", search));
        assertTrue(texts(search.findViewById(R.id.activity_peiyin_search_grid_view)).startsWith("Hello, Friends\n"));
        assertEquals("共0条符合", search("没有", search));
        search("  ", search);
        assertEquals("请输入搜索剧本名称", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void studyReportShowsBookAndCourseAndTheCourseIsShared() throws Exception {
        Activity home = home("xiaoming");
        tap(home.getWindow().getDecorView(), "学习报告");
        Activity subjects = open(next(home));
        tapRow(subjects.getWindow().getDecorView(), "B系列上册");
        assertTrue(texts(open(next(subjects))).contains("完成学习模块 12 个\n完成作文 2 篇"));
        tapRow(subjects.getWindow().getDecorView(), "第一单元");
        Activity course = open(next(subjects));
        assertTrue(texts(course).contains("完成学习模块 4 个\n完成作文 1 篇\n作业正确率 86%"));
        ShadowToast.reset();
        tap(course.getWindow().getDecorView(), "分享");
        // the share reaches the share service (the stand-in's error), not the report's own failure
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), ShadowToast.getTextOfLatestToast().toString().endsWith(" 分享失败啦"));

        // his second unit has no report yet: the loading ends and says so
        tapRow(subjects.getWindow().getDecorView(), "第二单元");
        open(next(subjects));
        assertTrue("the loading dialog is still up", !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("加载失败 请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void watchingADubPraisesAndUndoesCommentsTwiceRefusesAnEmptyOneAndShares() throws Exception {
        Activity home = home("xiaoming");
        tap(home.getWindow().getDecorView(), "我的配音");
        Activity dubs = open(next(home));
        tapRow(dubs.getWindow().getDecorView(), "小红帽去看望外婆，路上遇到了大灰狼。");
        Activity watch = open(next(dubs));
        TextView praises = (TextView) watch.findViewById(msgapp.stagelibrary.R.id.stage_comment_praise_num);
        int before = Integer.parseInt(praises.getText().toString());
        watch.findViewById(msgapp.stagelibrary.R.id.stage_comment_praise).performClick();
        settle(1000);
        assertEquals(String.valueOf(before + 1), praises.getText().toString());
        watch.findViewById(msgapp.stagelibrary.R.id.stage_comment_praise).performClick();
        settle(1000);
        assertEquals(String.valueOf(before), praises.getText().toString());

        comment(watch, "读得真好");
        comment(watch, "再来一次");
        String texts = texts(watch);
        assertTrue(texts, texts.contains("再来一次") && texts.contains("读得真好"));
        ShadowToast.reset();
        tap(watch.getWindow().getDecorView(), "分享");
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), ShadowToast.getTextOfLatestToast().toString().endsWith(" 分享失败啦"));
        comment(watch, "   ");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // with the network down the comment is not lost: it is back in the field, and he is told
        offline(() -> comment(watch, "再读一遍"));
        assertEquals("再读一遍", ((TextView) watch.findViewById(msgapp.stagelibrary.R.id.my_dub_detail_speak_edittext)).getText().toString());
        assertEquals("评论发送失败，请检查您的网络", ShadowToast.getTextOfLatestToast());
    }

    private static void comment(Activity watch, String text) throws InterruptedException {
        watch.findViewById(msgapp.stagelibrary.R.id.my_dub_detail_linear_comment).performClick();
        ((TextView) watch.findViewById(msgapp.stagelibrary.R.id.my_dub_detail_speak_edittext)).setText(text);
        watch.findViewById(msgapp.stagelibrary.R.id.my_dub_detail_speak_send).performClick();
        settle(1000);
    }

    private static String search(String keyword, Activity search) throws InterruptedException {
        ((TextView) search.findViewById(R.id.activity_peiyin_search_edit_text)).setText(keyword);
        search.findViewById(R.id.activity_peiyin_search_btn).performClick();
        settle(1500);
        return ((TextView) search.findViewById(R.id.activity_peiyin_search_fuhe)).getText().toString();
    }

    /** The score the 我的 tab shows when it comes up again: the student's that the app holds once the answers are in. */
    private static int shownScore() throws Exception {
        settleRequests();
        return DataFactory.getInstance().getStudent().getScore();
    }

    /** The latest credit reward dialog shows the amount over the screen, not over one that is going away. */
    private static void assertRewardOver(Activity screen, String amount) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof SorceDialog) {
                Context owner = shown.get(i).getContext();
                while (!(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
                assertSame(screen, owner);
                assertEquals(amount, ((TextView) shown.get(i).findViewById(R.id.score_account)).getText().toString());
                return;
            }
        }
        throw new AssertionError("no reward shown");
    }

    /** The user's score on the stand-in server once it reaches expected, or after 5 s. */
    private static int serverScore(int user, int expected) throws Exception {
        for (int i = 0; i < 50 && serverScore(user) != expected; i++) {
            settle(100);
        }
        return serverScore(user);
    }

    /** The user's score on the stand-in server. */
    private static int serverScore(int user) throws Exception {
        Request request = new Request.Builder()
                .url(System.getProperty("studentapp.server") + "/ApiService/score/" + user + "/achieve").build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string()).getJSONObject("result").getJSONObject("data").getInt("allScore");
        }
    }

    /** From now on each recording hears a 220 Hz tone for its first ms, then silence (as HostRunner's mic). */
    private static void voice(final long ms) {
        // the source is asked for at every read: what each recorder heard so far is kept
        final Map<AudioRecord, long[]> heard = Collections.synchronizedMap(new WeakHashMap<>());
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                long[] sample = heard.computeIfAbsent(record, r -> new long[1]);
                int rate = record.getSampleRate();
                for (int i = offset; i + 1 < offset + size; i += 2, sample[0]++) {
                    short v = sample[0] < ms * rate / 1000 ? (short) (8000 * Math.sin(2 * Math.PI * 220 * sample[0] / rate)) : 0;
                    data[i] = (byte) v;
                    data[i + 1] = (byte) (v >> 8);
                }
                return size;
            }
        });
    }
}
