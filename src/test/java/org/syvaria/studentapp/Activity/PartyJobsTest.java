/*
 * Robolectric end-to-end tests that drive the student app through its reading-party, check-in and
 * study-page screens, each against a freshly seeded local server. A test logs in with the
 * inherited AppJobs helpers and reaches a screen by tapping texts, list rows and task cards. It
 * then opens the intent that tap started and checks toasts, texts, drawables or the next intent.
 * The private helpers at the bottom combine these moves: reaching the party calendar, paging its
 * ViewPager of task cards, replaying a return to an earlier screen, and feeding photos and
 * barcodes to screens that ask for them. Steps are followed by settle calls so the main looper and
 * network responses catch up before each check.
 */
package org.syvaria.studentapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.syvaria.server.StandInServer;
import org.syvaria.studentapp.AppJobs;
import org.syvaria.studentapp.Fragment.task.PartySignFragment;
import org.syvaria.studentapp.R;
import org.syvaria.studentapp.Activity.task.PartyIntroCalendarActivity;
import org.syvaria.studentapp.Activity.task.PartyJoinActivity;
import org.syvaria.studentapp.Activity.task.SignCompleteActivity;
import org.syvaria.studentapp.Activity.task.XiuYiXiuActivity;
import org.syvaria.studentapp.View.study.view.TaskIconProgressSuperView;

import privanor.Event.BehaviorEvent;


/** The reading-party, check-in and study-page jobs, from the home screen's tabs and rows, against the stand-in server. */
@Config(qualifiers = "w360dp-h1600dp") // a tall screen: every row of the lists is laid out
public class PartyJobsTest extends AppJobs {

    /** Each job starts from the seed data (and, as every job test, a new app process): what one test posts is not seen by the next. */
    @Before
    public void freshServer() {
        // Port 0 lets StandInServer pick a free port, and the property points the app at the new
        // server. This runs after the inherited newProcess and overrides the address set once per
        // class, so every test gets unmodified seed data.
        System.setProperty("studentapp.server", "http://127.0.0.1:" + StandInServer.start(0));
    }

    /**
     * The older party is awaited first, so the list has loaded before its order is read.
     */
    @Test
    public void partyListShowsNewestFirst() throws Exception {
        // xiaoming is a seeded account that belongs to both parties.
        HomeActivity home = parties("xiaoming");
        // shown polls for up to about 20 s, so this is how the test waits for the network list to
        // arrive.
        shown(home, "寒假共读一本好书");
        // texts joins every TextView in tree order, so a smaller index means the row is drawn
        // higher in the list.
        String texts = texts(home);
        // The first condition checks that the newer party is present at all, since indexOf returns
        // -1 when it is missing and -1 is below any index.
        assertTrue(texts, texts.indexOf("童话共读月") >= 0 && texts.indexOf("童话共读月") < texts.indexOf("寒假共读一本好书"));
    }

    /**
     * Crashes thrown on background threads would otherwise be lost or kill the run, so every
     * uncaught exception is collected and the list must end up empty.
     */
    @Test
    public void leavingHomeBeforeItsListsAreShownCrashesNothing() throws Exception {
        // Only the intent the login started is kept, so HomeActivity can be built twice from it.
        Intent intent = next(logIn("xiaoming", "123456"));
        final List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // The previous handler is restored in the finally block, so later tests do not have their
        // crashes swallowed.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // he leaves before the server answers: the class groups reach a task list that is gone
            synchronized (StandInServer.class) {
                // setup-to-destroy happens while this thread holds the StandInServer class
                // monitor. Any server work done under that same monitor can finish only after this
                // screen is gone.
                Robolectric.buildActivity(HomeActivity.class, intent).setup().pause().stop().destroy();
            }
            // Runs the replies that were held back, and what they post, against the destroyed
            // screen.
            settleRequests();
            // back on home the party list is asked for again; he leaves after it came, before the screen took it in
            ActivityController<HomeActivity> quick = Robolectric.buildActivity(HomeActivity.class, intent).setup();
            // The first list requests answer here, so the restart below asks for the party list
            // again.
            settleRequests();
            // The restart triggers the new request for the party list.
            quick.pause().stop().restart();
            // Thread.sleep does not idle the main looper, unlike settle. A reply that arrives in
            // these two seconds reaches the main thread only after the destroy below.
            Thread.sleep(2000);
            // The screen is destroyed before the main looper has handled that reply.
            quick.pause().stop().destroy();
            // Lets the pending reply run against the dead screen. Any exception it throws on
            // another thread is recorded in crashes.
            settleRequests();
        } finally {
            // Restored before the assertion, so a failing assert still leaves the default handler
            // in place.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Comparing with an empty list makes a failure print every collected throwable.
        assertEquals(Collections.emptyList(), crashes);
    }

    /**
     * xiaogang has not signed up for this party, so its row leads to the join screen instead of
     * the calendar.
     */
    @Test
    public void joiningAPartyOpensItsCalendar() throws Exception {
        HomeActivity home = parties("xiaogang");
        row(home, "寒假共读一本好书");
        // next asserts that the row tap started an activity.
        Activity join = open(next(home));
        assertEquals(PartyJoinActivity.class, join.getClass());
        tap(join.getWindow().getDecorView(), "我要报名");
        // The sign-up asks for confirmation in a dialog, and dialog() asserts that it is showing.
        dialog().findViewById(R.id.tv_confirm).performClick();
        // Waits for the sign-up reply and the toast it triggers.
        settle(1500);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // On success the join screen itself starts the calendar.
        Activity calendar = open(next(join));
        assertEquals(PartyIntroCalendarActivity.class, calendar.getClass());
        // A new member's bookmark for today is not yet done.
        assertEquals("去完成", card(calendar, "书签"));
    }

    /**
     * The day strip and the task cards both follow whichever day is selected. They are checked
     * before and after tapping a day that has a record.
     */
    @Test
    public void partyCalendarShowsTheSignedDays() throws Exception {
        Activity calendar = calendar("xiaoming");
        // tv_zan_num shows the seeded like count for this party.
        assertEquals("3", ((TextView) calendar.findViewById(R.id.tv_zan_num)).getText().toString());
        // the last record (12-15) was done in full; today's bookmark is still to do, in the cards and the strip
        assertEquals("去完成", card(calendar, "书签"));
        // The drawable is compared by the resource id it was created from, because drawables have
        // no useful equals.
        assertEquals(R.drawable.sign_inactive, signStep(calendar));
        // Taps the day labelled 16 in the calendar grid. That day has no record, so only a toast
        // answers.
        tap(calendar.getWindow().getDecorView(), "16");
        assertEquals("选择的日期没有活动记录哦", ShadowToast.getTextOfLatestToast());
        // Cleared so that the null check below proves the next tap raised no toast.
        ShadowToast.reset();
        // a tapped day shows its own record: 12-14 was done in full
        tap(calendar.getWindow().getDecorView(), "14");
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("已完成", card(calendar, "书签"));
        assertEquals(R.drawable.sign_active, signStep(calendar));
    }

    /**
     * All three page fields are cleared, so the first check meets the empty-input branch.
     */
    @Test
    public void emptyPageFieldsGetThePagesOwnAnswer() throws Exception {
        // The seeded bookmark for xiaoming opens the page-entry screen directly.
        Activity sign = open(cardTap(calendar("xiaoming"), "书签"));
        for (int id : new int[]{R.id.et_calendar_all_num, R.id.et_calendar_start_num, R.id.et_calendar_end_num}) {
            ((EditText) sign.findViewById(id)).setText("");
        }
        // Taps the update button by its label, going up to the first clickable parent.
        tap(sign.getWindow().getDecorView(), "更新进度");
        // Blank fields are refused before anything is sent.
        assertEquals("请输入页码", ShadowToast.getTextOfLatestToast());
        // a total past the int range reads as 0 pages: the page's own range check answers
        ((EditText) sign.findViewById(R.id.et_calendar_all_num)).setText("10000000000");
        ((EditText) sign.findViewById(R.id.et_calendar_start_num)).setText("61");
        ((EditText) sign.findViewById(R.id.et_calendar_end_num)).setText("70");
        // 10000000000 is larger than Integer.MAX_VALUE (2147483647).
        tap(sign.getWindow().getDecorView(), "更新进度");
        // With a total of 0, the pages 61 to 70 fall outside the range the page checks.
        assertEquals("请检查输入的页码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signingADayWithANewBookAndItsCover() throws Exception {
        // xiaohong has finished her current book, so the bookmark card opens SignCompleteActivity.
        Activity calendar = calendar("xiaohong");
        Activity complete = open(cardTap(calendar, "书签"));
        assertEquals(SignCompleteActivity.class, complete.getClass());
        // Chooses to start a new book, then confirms in the prompt.
        complete.findViewById(R.id.ll_read_new_book).performClick();
        dialog().findViewById(R.id.iv_confirm_btn).performClick();
        // After confirming, the completion screen starts the empty page-entry screen.
        Activity sign = open(next(complete));
        // Attaches a cover picture through the screen's own photo flow.
        photo(sign);
        ((EditText) sign.findViewById(R.id.et_book_name)).setText("草房子");
        ((EditText) sign.findViewById(R.id.et_calendar_all_num)).setText("300");
        ((EditText) sign.findViewById(R.id.et_calendar_start_num)).setText("1");
        ((EditText) sign.findViewById(R.id.et_calendar_end_num)).setText("30");
        // with the network down the cover can't go up: the loading ends and says so
        endsLoadingOffline(() -> tap(sign.getWindow().getDecorView(), "更新进度"), "封面上传失败");
        // the server is too slow to add the book: he is told, and the next update adds it
        synchronized (StandInServer.class) {
            // The tap is made while the StandInServer class monitor is held, with a wait of 12 s.
            // This matches the test's comment that the server is too slow to add the book.
            tap(sign.getWindow().getDecorView(), "更新进度");
            // settle keeps idling the main looper meanwhile, so the app's time-out handling and
            // toast run inside the block.
            settle(12000);
        }
        // This assert runs after the monitor is released.
        assertEquals("添加书籍失败", ShadowToast.getTextOfLatestToast());
        // The latest dialog is the loading dialog, and it must have closed after the failure.
        assertTrue("the loading dialog is still up", !ShadowDialog.getLatestDialog().isShowing());
        // The third attempt runs with the network up and the server free.
        tap(sign.getWindow().getDecorView(), "更新进度");
        settle(3000);
        // A successful update finishes the sign screen. The message shows the latest toast if it
        // did not.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), sign.isFinishing());
        // back replays the lifecycle of returning to the calendar, so it reloads before the card
        // is tapped again.
        Activity again = open(cardTap(back(calendar), "书签"));
        assertEquals("草房子", ((EditText) again.findViewById(R.id.et_book_name)).getText().toString());
        // The pages read so far equal the last end page, 30.
        assertEquals("30", ((TextView) again.findViewById(R.id.tv_read_num)).getText().toString());
        // The start page is the last end page plus one: 30 + 1 = 31.
        assertEquals("31", ((EditText) again.findViewById(R.id.et_calendar_start_num)).getText().toString());
    }

    /**
     * Seeded progress ends at page 60, so the form starts at 61.
     */
    @Test
    public void finishingABookAndReadingItAgainGoesOnFromThePagesRead() throws Exception {
        Activity calendar = calendar("xiaoming");
        Activity sign = open(cardTap(calendar, "书签"));
        assertEquals("61", ((EditText) sign.findViewById(R.id.et_calendar_start_num)).getText().toString());
        assertTrue(texts(sign), texts(sign).contains("读到第60页"));
        ((EditText) sign.findViewById(R.id.et_calendar_end_num)).setText("95");
        // The "读完了" button finishes the book with the end page set to 95.
        tap(sign.getWindow().getDecorView(), "读完了");
        settle(2000);
        // Once the book is finished, the bookmark card opens the completion screen instead of the
        // form.
        Activity complete = open(cardTap(back(calendar), "书签"));
        assertEquals(SignCompleteActivity.class, complete.getClass());
        // Reading the same book again keeps its pages, and the reply takes time, so the test
        // settles.
        complete.findViewById(R.id.ll_read_again).performClick();
        settle(2000);
        Activity again = open(next(complete));
        assertEquals("95", ((TextView) again.findViewById(R.id.tv_read_num)).getText().toString());
        // The start page is again the last end page plus one: 95 + 1 = 96.
        assertEquals("96", ((EditText) again.findViewById(R.id.et_calendar_start_num)).getText().toString());
        // The progress bar keeps the book's progress rather than restarting from zero.
        assertEquals(50, ((android.widget.ProgressBar) again.findViewById(R.id.progressbar)).getProgress());
    }

    /**
     * xiaoming's bookmark is updated first, because xiuyixiu goes through it before the card.
     */
    @Test
    public void xiuyixiuWithTwoPhotosIsPublishedAndListedAndOneTapOpensOneScreen() throws Exception {
        Activity calendar = calendar("xiaoming");
        // Builds the 小易秀 screen with its text and two photos, not yet published.
        Activity xiu = xiuyixiu(calendar, 2);
        assertEquals(XiuYiXiuActivity.class, xiu.getClass());
        // with the network down the photos can't go up: the loading ends and says so
        endsLoadingOffline(() -> xiu.findViewById(R.id.tv_publish).performClick(), "图片上传失败");
        // The second attempt has the network and succeeds.
        xiu.findViewById(R.id.tv_publish).performClick();
        settle(3000);
        assertEquals("添加秀一秀成功", ShadowToast.getTextOfLatestToast());
        // After publishing, the screen starts a new calendar, so the later checks use that
        // instance.
        Activity after = open(next(xiu));
        assertEquals("已完成", card(after, "小易秀"));
        // one tap on the new calendar's card: this screen alone opens the next one
        Intent again = cardTap(after, "小易秀");
        // The older calendar below must not react to the same tap and start a second screen.
        assertNull(shadowOf(calendar).getNextStartedActivity());
        Activity xiuAgain = open(again);
        // The title bar's right-hand text opens the list of records.
        xiuAgain.findViewById(R.id.top_title_text_top_right_text).performClick();
        Activity records = open(next(xiuAgain));
        // The published text appears in the records.
        assertTrue(texts(records), texts(records).contains("夏洛织了网"));
    }

    /**
     * A feeling needs at least 20 characters: "夏洛是好朋友" has 6 and is refused before any request.
     */
    @Test
    public void readFeelingUnderTwentyCharactersIsRefusedThenPublishedListedAndShown() throws Exception {
        // The bookmark and a one-photo 秀一秀 are done first, so the 读后感 card is reachable.
        Activity xiu = bookmarkAndXiuyixiu(calendar("xiaoming"), 1);
        Activity after = open(next(xiu));
        Activity feel = open(cardTap(after, "读后感"));
        ((EditText) feel.findViewById(R.id.et_book_name)).setText("友谊");
        ((EditText) feel.findViewById(R.id.et_content)).setText("夏洛是好朋友");
        // The refusal shows a toast only, and the screen stays open for a second try.
        feel.findViewById(R.id.tv_publish).performClick();
        assertEquals("读后感最少填写20字哦", ShadowToast.getTextOfLatestToast());
        ((EditText) feel.findViewById(R.id.et_content)).setText("夏洛为了救威尔伯，在网上织出了字，她是威尔伯最好的朋友。");
        feel.findViewById(R.id.tv_publish).performClick();
        settle(3000);
        assertEquals("添加读后感成功", ShadowToast.getTextOfLatestToast());
        // The title bar's right-hand text opens the list of earlier feelings.
        feel.findViewById(R.id.top_title_text_top_right_text).performClick();
        Activity records = open(next(feel));
        // The list is read directly so its adapter's item count can be checked.
        AdapterView<?> list = (AdapterView<?>) records.findViewById(R.id.list_view);
        assertEquals(2, list.getCount()); // the seeded feelings of the checked-in days
        // Opens the detail of a seeded feeling.
        row(records, "威尔伯真可爱");
        Activity detail = open(next(records));
        assertTrue(texts(detail), texts(detail).contains("我喜欢威尔伯。"));
    }

    /**
     * The check-in is judged by the static event that PartySignFragment records, not by the share
     * result.
     */
    @Test
    public void checkInBySharingIsPostedThoughTheShareFails() throws Exception {
        Activity xiu = bookmarkAndXiuyixiu(calendar("xiaoming"), 1);
        Activity feel = open(cardTap(open(next(xiu)), "读后感"));
        ((EditText) feel.findViewById(R.id.et_book_name)).setText("友谊");
        // One picture is attached, so the publish has a photo to upload.
        photo(feel);
        // with the network down the photo can't go up: the loading ends and says so
        endsLoadingOffline(() -> feel.findViewById(R.id.tv_publish).performClick(), "图片上传失败");
        // The second attempt has the network and succeeds.
        feel.findViewById(R.id.tv_publish).performClick();
        settle(3000);
        Activity after = open(next(feel));
        // Reset first, so the value checked below can only come from this share.
        PartySignFragment.behaviorEvent = null;
        ViewPager cards = (ViewPager) after.findViewById(R.id.vp_cards);
        // Paging without animation makes the last card's page current at once.
        cards.setCurrentItem(cards.getAdapter().getCount() - 1, false); // the last card: 打卡
        settle(500);
        // ll_weixin is looked up within the pager, which holds the current card's view.
        cards.findViewById(R.id.ll_weixin).performClick();
        // Waits for the check-in request, which is sent even though the share cannot complete
        // here.
        settle(2000);
        // the server took the day's check-in: the record went from step 3 to 4
        assertEquals(BehaviorEvent.READ_DAKA, PartySignFragment.behaviorEvent);
    }

    /** The day's bookmark (to page 70), then a 秀一秀 with a text and the photos, published: its screen. */
    private static Activity bookmarkAndXiuyixiu(Activity calendar, int photos) throws Exception {
        // The form and text steps are shared with the unpublished case.
        Activity xiu = xiuyixiu(calendar, photos);
        // Publishing takes an upload and a request, hence the three-second wait.
        xiu.findViewById(R.id.tv_publish).performClick();
        settle(3000);
        return xiu;
    }

    /** Today's bookmark, then the 小易秀 screen with its text and photos, not yet published. */
    private static Activity xiuyixiu(Activity calendar, int photos) throws Exception {
        // Today's bookmark must be updated first for the 小易秀 card to open its screen.
        Activity sign = open(cardTap(calendar, "书签"));
        ((EditText) sign.findViewById(R.id.et_calendar_end_num)).setText("70");
        // Sends the update before returning to the calendar.
        tap(sign.getWindow().getDecorView(), "更新进度");
        // Waits for the update reply so the calendar refresh sees it.
        settle(2000);
        // The calendar is returned to and reloaded, so its cards show the updated bookmark.
        Activity xiu = open(cardTap(back(calendar), "小易秀"));
        ((EditText) xiu.findViewById(R.id.et_content)).setText("夏洛织了网");
        for (int i = 0; i < photos; i++) {
            // Each photo call answers one round of the screen's photo and crop requests.
            photo(xiu);
        }
        return xiu;
    }

    @Test
    public void readingStatisticsListTheDaysAndTheBooks() throws Exception {
        // tapNext waits for the label, taps it, and returns the intent it started.
        Activity statistics = open(tapNext(calendar("xiaoming"), "阅读统计"));
        // Waits until the newest day has loaded in the per-day view.
        shown(statistics, "2026-12-15");
        String term = texts(statistics);
        // Older days and the seeded book are listed as well.
        assertTrue(term, term.contains("2026-12-14") && term.contains("夏洛的网"));
        // The label is matched exactly, spaces included, because withText compares the whole text.
        tap(statistics.getWindow().getDecorView(), "  总统计  ");
        // Waits for the total view to load before reading its texts.
        settle(1500);
        assertTrue(texts(statistics), texts(statistics).contains("夏洛的网"));
    }

    @Test
    public void aDaysRecordShowsItsReadFeelingWithoutPhotos() throws Exception {
        Activity statistics = open(tapNext(calendar("xiaoming"), "阅读统计"));
        // Opens the detail screen of one day through its list row.
        row(statistics, "2026-12-14");
        Activity detail = open(next(statistics));
        TextView feel = (TextView) detail.findViewById(R.id.tv_read_feel_content);
        // The detail shows the text of the day's reading feeling.
        assertTrue(feel.getText().toString().contains("我喜欢威尔伯。"));
        // isShown requires the view and all its parents to be visible. The feeling is therefore
        // laid out even with no photos.
        assertTrue(feel.isShown());
    }

    @Test
    public void todaysCheckInCountsTheDaysOfTheMonth() throws Exception {
        // home opens the study page that the login starts.
        HomeActivity home = home("xiaoming");
        // The link is found by its label, so it must be visible on the study page.
        Activity today = open(tapNext(home, "今日打卡"));
        // The screen shows the seeded count of checked-in days for the month.
        assertEquals("2", ((TextView) today.findViewById(R.id.tv_today_daka_switch_daynum)).getText().toString());
    }

    @Test
    public void studyPageShowsTheAchievementsAndTodaysTasks() throws Exception {
        // The seeded achievements and daily tasks are shown on the study page.
        HomeActivity home = home("xiaoming");
        // texts puts a newline after each TextView, so the strings below check both content and
        // order.
        String texts = texts(home);
        // Each count must follow its own label.
        assertTrue(texts, texts.contains("听书数\n2\n配音数\n1\n"));
        // The three daily tasks must be listed in this order.
        assertTrue(texts, texts.contains("每日签到并分享\n配音1个剧本并分享\n赏析3篇文章并分享\n"));
    }

    @Test
    public void myTasksShowTheNewerAndDailyTasksWithTheirProgress() throws Exception {
        HomeActivity home = home("xiaoming");
        // The go button on the study page opens the task list.
        home.findViewById(R.id.iv_go_btn).performClick();
        Activity tasks = open(next(home));
        // The empty line is a TextView with no text between the task title and its "0 / 2"
        // progress.
        assertTrue(texts(tasks), texts(tasks).contains("完成2次邀请\n\n0\n/\n2\n"));
        assertTrue(texts(tasks), texts(tasks).contains("读书打卡1次"));
        // he is in a class: that task shows it is done, with no button to go and do it
        View joined = withText(tasks.getWindow().getDecorView(), "加入一个班级");
        while (!(joined instanceof TaskIconProgressSuperView)) joined = (View) joined.getParent();
        // Climbs from the title to its task row, then checks that row's icons only.
        assertEquals(View.VISIBLE, joined.findViewById(R.id.iv_complete).getVisibility());
        assertEquals(View.GONE, joined.findViewById(R.id.iv_go).getVisibility());
    }

    @Test
    public void dailySignInOnceADay() throws Exception {
        // Two sign-in screens are opened from the same task list before either signs in.
        HomeActivity home = home("xiaoming");
        home.findViewById(R.id.iv_go_btn).performClick();
        Activity tasks = open(next(home));
        tasks.findViewById(R.id.ll_day_sign).performClick();
        // Each performClick starts one screen, so next is read after each tap.
        Activity sign = open(next(tasks));
        tasks.findViewById(R.id.ll_day_sign).performClick();
        // Opened before the first sign-in, so its button still shows today as unsigned.
        Activity other = open(next(tasks)); // a second sign screen, opened before the first signs in
        TextView button = (TextView) sign.findViewById(R.id.activity_sign_sign_btn);
        button.performClick();
        settle(2000);
        // After the reply the button text marks today as signed.
        assertEquals("今日已签到", button.getText().toString());
        button.performClick();
        // A second tap on the same screen is answered locally with a toast.
        assertEquals("今天已签到", ShadowToast.getTextOfLatestToast());
        // the server refuses the second screen's sign-in: today stays unsigned there, its streak unchanged
        TextView streak = (TextView) other.findViewById(R.id.activity_sign_lianxu_one_text);
        // The streak is read before the second screen tries to sign in.
        String days = streak.getText().toString();
        TextView otherButton = (TextView) other.findViewById(R.id.activity_sign_sign_btn);
        otherButton.performClick();
        settle(2000);
        // The refused sign-in leaves the button on its unsigned label.
        assertEquals("签到", otherButton.getText().toString());
        // The streak text is unchanged by the refused sign-in.
        assertEquals(days, streak.getText().toString());
    }

    @Test
    public void partyRankingBoardsOpenUnderTheirTitles() throws Exception {
        // The ranking screen is reached by its label on the calendar.
        Activity ranks = open(tapNext(calendar("xiaoming"), "排行"));
        // Pairs each entry's id name with the title its board screen must show.
        String[][] boards = {{"ll_score", "打卡积分榜"}, {"ll_zan", "集赞榜"}, {"ll_invite", "邀请好友榜"}};
        for (String[] board : boards) {
            // Ids are looked up by name, so the pairs can be listed as strings.
            ranks.findViewById(ranks.getResources().getIdentifier(board[0], "id", ranks.getPackageName())).performClick();
            // Each click starts a board screen, and next reads it before the next click.
            Activity rank = open(next(ranks));
            assertEquals(board[1], ((TextView) rank.findViewById(R.id.top_title_text)).getText().toString());
        }
    }

    @Test
    public void backOnTheStudyPageWithUnfinishedTasksAsksToFinishThem() throws Exception {
        // xiaoming has unfinished daily tasks, so the back press asks instead of leaving.
        HomeActivity home = home("xiaoming");
        // The back press is sent straight to the activity.
        home.onBackPressed();
        // Gives the dialog time to show.
        settle(500);
        // dialog() asserts the latest dialog is showing before its class is compared.
        assertEquals(org.syvaria.studentapp.View.study.view.dialog.TaskUnCompDialog.class, dialog().getClass());
        // Home stays open behind the prompt.
        assertTrue(!home.isFinishing());
    }

    @Test
    public void scanningAnIsbnAddsTheBookOrSaysItWasNotFound() throws Exception {
        // The first ISBN is found, so the scanner starts a sign screen with the book filled in.
        Activity found = open(next(scan(open(cardTap(calendar("xiaoming"), "书签")), "9787020042890")));
        // The book's name is filled in from the scan.
        assertEquals("小王子", ((EditText) found.findViewById(R.id.et_book_name)).getText().toString());
        // The second scan goes through the change-book prompt of the screen found above.
        Activity scanner = scan(found, "9787111544937");
        // The second ISBN is not found and is answered with a toast.
        assertEquals("没有扫描出该书，请手动添加哦", ShadowToast.getTextOfLatestToast());
        // The scanner closes after a failed lookup instead of starting a screen.
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void changingBackToAnEarlierBookGoesOnFromItsPagesAndBothBooksCount() throws Exception {
        Activity calendar = calendar("xiaoming");
        // Scanning starts 小王子 as the current book.
        Activity prince = open(next(scan(open(cardTap(calendar, "书签")), "9787020042890")));
        ((EditText) prince.findViewById(R.id.et_calendar_end_num)).setText("20");
        // Pages 1 to 20 of the scanned book are recorded.
        tap(prince.getWindow().getDecorView(), "更新进度");
        // Waits for the update reply before returning to the calendar.
        settle(2000);
        // The calendar is returned to, and the bookmark now opens the scanned book's form.
        Activity sign = open(cardTap(back(calendar), "书签"));
        // The right-hand title text opens a popup menu, not a screen.
        sign.findViewById(R.id.top_title_text_top_right_text).performClick(); // 我的书单
        // Robolectric keeps the latest popup window on the application shadow, so its history
        // entry is clicked there.
        shadowOf(sign.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_history_book_list).performClick();
        // The history entry starts the screen that lists earlier books.
        Activity history = open(next(sign));
        // Picks the earlier book from the history list.
        row(history, "夏洛的网");
        // Switching books is confirmed in a dialog.
        dialog().findViewById(R.id.iv_confirm_btn).performClick();
        // Waits for the switch reply.
        settle(2000);
        // Confirming the earlier book starts its sign screen.
        Activity charlotte = open(next(history));
        // The earlier book's progress of 60 pages is kept across the switch.
        assertEquals("60", ((TextView) charlotte.findViewById(R.id.tv_read_num)).getText().toString());
        // The start page is 60 + 1 = 61.
        assertEquals("61", ((EditText) charlotte.findViewById(R.id.et_calendar_start_num)).getText().toString());
        ((EditText) charlotte.findViewById(R.id.et_calendar_end_num)).setText("77");
        // Pages up to 77 of the earlier book are recorded.
        tap(charlotte.getWindow().getDecorView(), "更新进度");
        // Waits for the update reply.
        settle(2000);
        // After returning, today's bookmark card reads done.
        assertEquals("已完成", card(back(calendar), "书签"));
        // The statistics screen is opened from the same calendar.
        Activity statistics = open(tapNext(calendar, "阅读统计"));
        // Switches to the all-time totals, matched exactly with its spaces.
        tap(statistics.getWindow().getDecorView(), "  总统计  ");
        // Waits for the totals to load.
        settle(1500);
        // Both books count in the all-time totals.
        assertTrue(texts(statistics), texts(statistics).contains("夏洛的网") && texts(statistics).contains("小王子"));
    }

    @Test
    public void aDayDoneTodayIsCheckedInByItsDakaButton() throws Exception {
        // The check-in here comes from a homework day, not from a party.
        HomeActivity home = home("xiaoming");
        // The homework tab is tapped inside text_study, so a label of the same name elsewhere is
        // not taken.
        tap(home.findViewById(R.id.text_study), "作业");
        row(home, "第一周阅读作业");
        // The homework row starts a screen of day cards.
        Activity cards = open(next(home));
        View day = withText(cards.getWindow().getDecorView(), "第2天 排序与连线");
        // Climbs to the page that is a direct child of the ViewPager, so the button found is this
        // day's own.
        while (!(day.getParent() instanceof ViewPager)) {
            day = (View) day.getParent();
        }
        // This day's button opens the exercise overview.
        day.findViewById(R.id.study_card_btn).performClick();
        Activity overview = open(next(cards));
        // The overview's button opens the exercise screen.
        overview.findViewById(R.id.activity_work_overview_go_answer_click).performClick();
        // The exercise screen is opened from the overview's intent.
        Activity doing = open(next(overview));
        for (String part : new String[] {"太阳", "从", "东方", "升起", "葡萄"}) {
            // The sorting parts are tapped in answer order.
            tap(doing.getWindow().getDecorView(), part);
        }
        for (String part : new String[] {"1. 大", "小", "2. 高", "矮", "3. 快", "慢"}) {
            // Each line to connect is a list row in the exercise, hence tapRow.
            tapRow(doing.getWindow().getDecorView(), part);
        }
        // The submit is followed by a wait for the graded answer screen.
        doing.findViewById(R.id.exercise_doing_submit).performClick();
        settle(2000);
        // Submitting starts the answer screen.
        Activity answer = open(next(doing));
        TextView daka = (TextView) answer.findViewById(R.id.daka_btn_daka);
        // A day done today is not yet checked in, so the button still offers to do it.
        assertEquals("打卡", daka.getText().toString());

        // The daka button sends the check-in.
        daka.performClick();
        settle(1000);
        // The check-in opens its result screen.
        Activity signed = open(next(answer));
        // The result screen's title is checked.
        assertEquals("今日打卡", ((TextView) signed.findViewById(R.id.daka_tv_title)).getText().toString());
        assertEquals("李小明 打卡成功！", ((TextView) signed.findViewById(R.id.daka_tv_hint)).getText().toString());
        // The day count and exercise count come from the seeded data after this check-in.
        assertEquals("1", ((TextView) signed.findViewById(R.id.daka_tv_day_num)).getText().toString());
        assertEquals("3", ((TextView) signed.findViewById(R.id.daka_tv_exercise_num)).getText().toString());
        // Returning to the answer screen reloads it, and its button now shows the day as checked
        // in.
        assertEquals("已打卡", ((TextView) back(answer).findViewById(R.id.daka_btn_daka)).getText().toString());
    }

    // ------------------------------------------------------------------ steps

    /** Home, its 作业 tab and there the 任务 tab: my reading parties. */
    private static HomeActivity parties(String name) throws Exception {
        // Logs in with the seeded password and opens the study page.
        HomeActivity home = home(name);
        // Taps the homework tab inside text_study.
        tap(home.findViewById(R.id.text_study), "作业");
        // The party tab is tapped by its label anywhere on the screen.
        tap(home.getWindow().getDecorView(), "任务");
        // Waits for the party list request.
        settle(2500);
        return home;
    }

    /** Home, the 任务 tab, and the party's row: the party's calendar screen. */
    private static Activity calendar(String name) throws Exception {
        // Reaches the party list first.
        HomeActivity home = parties(name);
        // row waits for the party row before tapping it.
        row(home, "寒假共读一本好书");
        // The row starts the calendar screen.
        return open(next(home));
    }

    /** The screen below shows again when the one over it closes. */
    private static Activity back(Activity below) throws InterruptedException {
        // The screen above is never built or finished here. The same instance below is simply led
        // through its lifecycle.
        android.app.Instrumentation system = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Pause and stop come first, as the framework calls them when another screen covers this
        // one.
        system.callActivityOnPause(below);
        system.callActivityOnStop(below);
        // Restart, start and resume follow in the order the framework uses when the screen is
        // shown again, so a reload in onRestart or onResume runs.
        system.callActivityOnRestart(below);
        system.callActivityOnStart(below);
        system.callActivityOnResume(below);
        // Gives the reloads two seconds to answer.
        settle(2000);
        return below;
    }

    /** Clicks the list row that shows the text, as a finger on it does. */
    private static void row(Activity activity, String text) throws InterruptedException {
        // Waits for the row's text before tapping, and fails with the text itself if it never
        // shows.
        assertNotNull(text, shown(activity, text));
        // tapRow clicks the item through its list, as a finger does.
        tapRow(activity.getWindow().getDecorView(), text);
    }

    /** Waits (up to about 20 s) until the screen shows the text; returns its view. */
    private static View shown(Activity activity, String text) throws InterruptedException {
        // The first match is checked at once, so a visible text costs no wait.
        View view = withText(activity.getWindow().getDecorView(), text);
        // 100 rounds of 200 ms give the wait limit of about 20 s.
        for (int i = 0; i < 100 && view == null; i++) {
            settle(200);
            view = withText(activity.getWindow().getDecorView(), text);
        }
        // Returns null if the text never showed, and the callers decide whether that fails.
        return view;
    }

    /** The picture of the progress strip's first step (the bookmark). */
    private static int signStep(Activity calendar) {
        // Reads the resource id the strip image was created from, for comparison with R.drawable
        // ids.
        return shadowOf(((ImageView) calendar.findViewById(R.id.iv_sign)).getDrawable()).getCreatedFromResId();
    }

    /** Pages the task cards to the one with that title, as a swipe does; returns its state. */
    private static String card(Activity calendar, String title) throws InterruptedException {
        // Every page index is tried in turn, since a card's position is not known beforehand.
        ViewPager cards = (ViewPager) calendar.findViewById(R.id.vp_cards);
        for (int i = 0; i < cards.getAdapter().getCount(); i++) {
            // No animation, so the page is current at once.
            cards.setCurrentItem(i, false);
            // Lets the pager lay out its new current page.
            settle(100);
            // The pager also keeps neighbouring pages as children.
            for (int c = 0; c < cards.getChildCount(); c++) {
                View page = cards.getChildAt(c);
                // The child whose left edge equals the scroll position is the page in view.
                if (page.getLeft() == cards.getScrollX() && title.contentEquals(((TextView) page.findViewById(R.id.tv_card_title)).getText())) {
                    // Returns the state text of the matching card.
                    return ((TextView) page.findViewById(R.id.tv_card_state)).getText().toString();
                }
            }
        }
        // Fails when no card has the title.
        throw new AssertionError("no card " + title);
    }

    /** Taps the text; returns the screen it started. */
    private static Intent tapNext(Activity activity, String text) throws InterruptedException {
        // Taps inside the view that shows the text, after waiting for it.
        tap(shown(activity, text), text);
        // next asserts that the tap started a screen.
        return next(activity);
    }

    /** Taps the task card; returns the screen it started. */
    private static Intent cardTap(Activity calendar, String title) throws InterruptedException {
        // Pages to the card first, so it becomes the child in view.
        card(calendar, title);
        // The pager is read again after paging.
        ViewPager cards = (ViewPager) calendar.findViewById(R.id.vp_cards);
        for (int c = 0; c < cards.getChildCount(); c++) {
            // Only the page in view is tapped, because neighbouring pages can carry the same title
            // text.
            if (cards.getChildAt(c).getLeft() == cards.getScrollX()) {
                // Taps the card's title.
                tap(cards.getChildAt(c), title);
            }
        }
        // Lets the tap take effect before reading the started intent.
        settle(500);
        // Unlike next, this does not assert, so callers receive null when the tap started nothing.
        return shadowOf(calendar).getNextStartedActivity();
    }

    /**
     * The latest dialog, asserted to be showing.
     */
    private static Dialog dialog() {
        // Robolectric records the most recent dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails when there is none or it is hidden.
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    /**
     * Taps the screen's add-photo button (camera and storage allowed before) and answers its request for a
     * photo (and its crop) with a picture.
     */
    private static void photo(Activity activity) throws Exception {
        // Granting the permissions first keeps the screen from asking for them, so the click leads
        // straight to a photo request.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The add-photo button sends the photo request.
        activity.findViewById(R.id.iv_add).performClick();
        // Answers every request the click raised, including any crop that follows.
        answerPhotoRequests(activity);
    }

    /** The sign page's scanner (after the change-book prompt when a book is chosen), shown the ISBN: the scanner. */
    private static Activity scan(Activity sign, String isbn) throws Exception {
        // The scanner icon on the sign screen starts a scan.
        sign.findViewById(R.id.iv_scanner).performClick();
        // The change-book prompt is confirmed before the scanner opens.
        dialog().findViewById(R.id.iv_confirm_btn).performClick();
        // The confirmation starts the scanner screen.
        Activity scanner = open(next(sign));
        // Shows the barcode of the ISBN to the scanner's camera.
        show(scanner, isbn);
        return scanner;
    }

    /** As a camera held over a book does: the scanner's preview shows the EAN-13 code of the number. */
    private static void show(Activity scanner, String number) throws Exception {
        // The scanner view is taken as the first child of the content frame, and it holds the
        // camera in a private field named camera.
        View view = ((android.view.ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        // The field is read by reflection because it is private.
        java.lang.reflect.Field field = view.getClass().getDeclaredField("camera");
        field.setAccessible(true);
        // The camera the scanner opened.
        android.hardware.Camera camera = (android.hardware.Camera) field.get(view);
        // The preview surface is the scanner view's first child.
        android.view.SurfaceView preview = (android.view.SurfaceView) ((android.view.ViewGroup) view).getChildAt(0);
        // Calling surfaceCreated on each registered callback makes the view treat its surface as
        // ready and start the preview.
        for (android.view.SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // The frame is sized to the camera's preview size, as the scanner expects.
        android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
        // The barcode is drawn at half the preview's width and height.
        com.google.zxing.common.BitMatrix bars = new com.google.zxing.oned.EAN13Writer()
                .encode(number, com.google.zxing.BarcodeFormat.EAN_13, size.width / 2, size.height / 2);
        // The width*height*3/2 size is the NV21 layout the camera preview uses: a full luminance
        // plane and half as many bytes of colour. For a 640x480 preview that is 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 in the colour bytes means no tint.
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Offsetting by a quarter of each side centres the half-size code. For a 640x480
                // preview, barcode pixel (0,0) lands at (160,120).
                int bx = x - size.width / 4;
                int by = y - size.height / 4;
                // Pixels outside the barcode are drawn light.
                boolean black = bx >= 0 && by >= 0 && bx < bars.getWidth() && by < bars.getHeight() && bars.get(bx, by);
                // Only the luminance plane is written: 20 is near black and 235 near white.
                frame[y * size.width + x] = (byte) (black ? 20 : 235);
            }
        }
        // Robolectric hands the frame to the preview callback the scanner registered, as a camera
        // would.
        shadowOf(camera).invokePreviewCallback(frame);
        // Waits for the decode and the book lookup it starts.
        settle(3000);
    }
}
