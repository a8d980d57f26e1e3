/*
 * Drives the essay library and the audiobook library through the app's real screens under
 * Robolectric, starting from a student's home screen. Each test reaches a screen through the
 * private step helpers at the bottom (essayHome, listenHome, book, row, choose, search). These
 * helpers tap views found by their shown text, then assert that the next started activity is the
 * expected class before opening it. Results are read from shown views and adapter items. For
 * playback and downloads they are also read from the AudioEngine and DownloadCache singletons,
 * which newPlayerAndDownloader clears before every test so nothing carries over between tests.
 */
package org.syvaria.studentapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvaria.articlelibrary.EssayBookCollectActivity;
import com.syvaria.articlelibrary.EssayDetailActivity;
import com.syvaria.articlelibrary.EssayMainActivity;
import com.syvaria.articlelibrary.IssueActivity;
import com.syvaria.articlelibrary.LabelActivity;
import com.syvaria.articlelibrary.SchoolActivity;
import com.syvaria.articlelibrary.SearchActivity;
import com.syvaria.listenbooklibrary.BookActivity;
import com.syvaria.listenbooklibrary.ChannelActivity;
import com.syvaria.listenbooklibrary.CollectManagerActivity;
import com.syvaria.listenbooklibrary.ListenMainActivity;
import com.syvaria.listenbooklibrary.bean.Audio;
import com.syvaria.listenbooklibrary.component.AudioEngine;
import com.syvaria.listenbooklibrary.util.AudioDownloadUtil;
import com.syvaria.listenbooklibrary.util.DataNetHelper;
import com.syvaria.listenbooklibrary.util.DownloadCache;
import com.syvaria.listenbooklibrary.view.book.AudiosListView;
import com.syvaria.viewutillibrary.condition.view.gridview.GridLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.syvaria.studentapp.AppJobs;
import org.syvaria.studentapp.R;

/** The essay library's and the audiobook library's jobs, from the home tabs, against the stand-in server. */
public class EssayAudioJobsTest extends AppJobs {

    /**
     * Robolectric makes a new Application and bus for every test but keeps static state: the
     * player, downloader and download cache start anew, as in a new process.
     */
    @Before
    public void newPlayerAndDownloader() throws Exception {
        // Each of the three classes keeps its object in a private static field named instance, and
        // setting that field to null through reflection lets each test start without the object an
        // earlier test left there. If the field is renamed, this line fails with
        // NoSuchFieldException.
        for (Class<?> type : new Class<?>[]{AudioEngine.class, AudioDownloadUtil.class, DownloadCache.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Every data source given to the shadow player reports a duration of 1000 ms and a
        // preparation delay of 0, so a chapter is ready at once and ends after one simulated
        // second; the play-count test depends on this when it lets 4000 ms pass for two chapters.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Both storage permissions are granted to the application before each test, ahead of any
        // screen that writes downloaded chapter files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    // ---------------------------------------------------------------- essays

    @Test
    public void essayHomeShowsColumnsLabelsAndNewestArticles() throws Exception {
        // The expected fragments are consecutive shown texts joined by newlines: the two column
        // names together, then rows such as '写人 2' that pair a name with a number, then the
        // subject row.
        String texts = texts(essayHome("xiaoming"));
        assertTrue(texts, texts.contains("写人作文\n写景作文\n"));
        assertTrue(texts, texts.contains("写人 2\n写景 2\n"));
        assertTrue(texts, texts.contains("作文月刊 2\n"));
        // newest first
        assertTrue(texts, texts.indexOf("家乡的小河") < texts.indexOf("美丽的秋天"));
    }

    /**
     * The column's default order puts 美丽的秋天 above 家乡的小河, and the fifth sort entry (index 4)
     * reverses that order; the grade filter then leaves a single title.
     */
    @Test
    public void aColumnSortsAndFiltersByItsGrades() throws Exception {
        Activity column = open(row(essayHome("xiaoming"), "写景作文"), SchoolActivity.class);
        String texts = texts(column);
        assertTrue(texts, texts.indexOf("美丽的秋天") >= 0 && texts.indexOf("美丽的秋天") < texts.indexOf("家乡的小河"));

        tap(column.getWindow().getDecorView(), "排序");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4); // 阅读最少
        settle(300);
        texts = texts(column);
        assertTrue(texts, texts.indexOf("家乡的小河") < texts.indexOf("美丽的秋天"));

        // choose ticks the grade in the dialog's list and confirms it, so shownTitles reads the
        // filtered adapter, here one title with no separator.
        choose(column, "年级", "四年级");
        assertEquals("家乡的小河", shownTitles(column));
    }

    /**
     * The label row is found by a text that starts with the label's name and count, and its child
     * category narrows the two titles to one.
     */
    @Test
    public void aLabelFiltersByItsChildren() throws Exception {
        Activity label = open(row(essayHome("xiaoming"), "写景 2"), LabelActivity.class);
        assertEquals("美丽的秋天 家乡的小河", shownTitles(label));
        choose(label, "分类", "四季");
        assertEquals("美丽的秋天", shownTitles(label));
    }

    /**
     * The subject row opens the same LabelActivity as a label, but there it lists issues and has
     * no sort button, so withText finds nothing for '排序'.
     */
    @Test
    public void aSubjectLabelListsItsIssuesAndAnIssueItsArticles() throws Exception {
        Activity subject = open(row(essayHome("xiaoming"), "作文月刊 2"), LabelActivity.class);
        assertNotNull(withText(subject.getWindow().getDecorView(), "2016年12月刊"));
        // issues, which the articles' sort does not order
        assertNull(withText(subject.getWindow().getDecorView(), "排序"));
        Activity issue = open(row(subject, "2016年11月刊"), IssueActivity.class);
        String texts = texts(issue);
        // The issue title must be a whole shown text, either the first one or a later one, not
        // only part of a longer text.
        assertTrue(texts, texts.startsWith("2016年11月刊\n") || texts.contains("\n2016年11月刊\n"));
        assertEquals("我的妈妈 美丽的秋天", shownTitles(issue));
        // the house button goes back to a library home that loads and searches
        issue.findViewById(R.id.activity_issue_house_img).performClick();
        // The house image starts the library home, which open checks by class before the test
        // loads it and searches from it.
        Activity home = open(issue, EssayMainActivity.class);
        assertTrue(texts(home).contains("写人作文\n写景作文\n"));
        assertEquals("美丽的秋天", shownTitles(search(home, "秋天")));
    }

    @Test
    public void searchFindsAMatchNoneOrWaitsForAWord() throws Exception {
        Activity home = essayHome("xiaoming");
        assertEquals("美丽的秋天", shownTitles(search(home, "秋天")));
        assertEquals("", shownTitles(search(home, "火星")));
        // Two spaces count as no word: tapping search starts no activity, so the shadow has no
        // next started activity to return.
        searchText(home).setText("  ");
        tap(home.getWindow().getDecorView(), "搜索");
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * One HomeActivity is reused for both trips, so opening the same article a second time must
     * show a read count exactly one higher.
     */
    @Test
    public void anArticleShowsSameTitleAndRelatedArticlesAndCountsTheRead() throws Exception {
        HomeActivity home = home("xiaoming");
        Activity detail = open(row(essayHome(home), "我的妈妈"), EssayDetailActivity.class);  // the newer one
        int before = readnum(detail);
        assertTrue(texts(detail).contains("我的妈妈有一双温暖的手"));
        String same = texts(detail.findViewById(R.id.activity_essay_detail_same_title_list));
        // A split into exactly two parts needs '阅读' to appear once and not at the very end, which
        // holds when the same-title list carries one read count, headed by the title.
        assertTrue(same, same.startsWith("我的妈妈\n") && same.split("阅读").length == 2);
        String related = texts(detail.findViewById(R.id.activity_essay_detail_relative_list));
        assertTrue(related, related.contains("我的妈妈") && related.contains("美丽的秋天") && !related.contains("家乡的小河"));

        Activity again = open(row(essayHome(home), "我的妈妈"), EssayDetailActivity.class);
        assertEquals(before + 1, readnum(again));
    }

    /**
     * xiaogang's notebook is reached through the home's my_fragment_linear_essay_book view, and
     * its state filter is a GridLayout inside a pop-up whose items are clicked by position.
     */
    @Test
    public void theNotebookShowsMyMarkedEssaysAndFiltersMyCollects() throws Exception {
        HomeActivity home = home("xiaogang");
        home.findViewById(R.id.my_fragment_linear_essay_book).performClick();
        Activity notebook = open(home, EssayBookCollectActivity.class);
        String texts = texts(notebook);
        assertTrue(texts, texts.contains("\n已批阅  90分"));

        tap(notebook.getWindow().getDecorView(), "筛选");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AdapterView<?> states = find(popup.getContentView(), GridLayout.class);
        states.performItemClick(states.getChildAt(2), 2, 2);  // 未批改
        settle(1500);
        // Filtering to the unmarked state leaves nothing, so the empty-list text appears;
        // switching back to the marked state brings the 90-point row back.
        assertTrue(withText(notebook.getWindow().getDecorView(), "还没有提交过作文") != null);
        states.performItemClick(states.getChildAt(1), 1, 1);  // 已批改
        settle(1500);
        assertTrue(texts(notebook).contains("\n已批阅  90分"));
        popup.dismiss();

        // The collect list is checked by adapter count: 2 before the category filter and 1 after
        // it, and the remaining one must be 美丽的秋天.
        ListView collects = (ListView) notebook.findViewById(R.id.list_view);
        assertEquals(2, collects.getAdapter().getCount());
        choose(notebook, "分类", "写景");
        assertEquals(1, collects.getAdapter().getCount());
        assertTrue(texts(collects).contains("美丽的秋天"));
    }

    // ---------------------------------------------------------------- audiobooks

    @Test
    public void audiobookHomeShowsBannersAndPopularBooksByChannel() throws Exception {
        Activity home = listenHome("xiaoming");
        // The FlyBanner's second child holds one indicator per banner, so a child count of 2
        // stands for two banners.
        ViewGroup banner = find(home.findViewById(R.id.activity_listen_main_banner), privanor.customview.FlyBanner.class);
        assertEquals(2, ((LinearLayout) banner.getChildAt(1)).getChildCount());  // one point a banner
        String texts = texts(home);
        assertTrue(texts, texts.contains("童话\n丑小鸭\n海的女儿\n") && texts.contains("国学\n论语故事\n"));
    }

    @Test
    public void aChannelTitleOpensThatChannelsBooks() throws Exception {
        Activity home = listenHome("xiaoming");
        tap(home.getWindow().getDecorView(), "童话");
        Activity channel = open(home, ChannelActivity.class);
        String texts = texts(channel);
        assertTrue(texts, texts.contains("丑小鸭  安徒生\n海的女儿  安徒生\n") && !texts.contains("论语故事"));
        // Tapping another channel inside the channel screen changes its list without starting a
        // new activity, so the same activity's texts are read again after settle.
        tap(channel.getWindow().getDecorView(), "国学");
        settle(1000);
        texts = texts(channel);
        assertTrue(texts, texts.contains("论语故事  孔子") && !texts.contains("丑小鸭"));
    }

    @Test
    public void aBookPageShowsItsIntroOnceAndItsChapters() throws Exception {
        Activity book = book(listenHome("xiaoming"), "丑小鸭");
        View root = book.getWindow().getDecorView();
        assertTrue(withText(root, "安徒生") != null && withText(root, "刘老师") != null);
        // shown counts only visible views with exactly this text, so a count of 1 means the intro
        // does not also appear in a second visible view.
        assertEquals(1, shown(root, "一只丑小鸭变成白天鹅的故事。"));
        AudiosListView chapters = find(root, AudiosListView.class);
        // Adapter positions 0 and 1 hold the chapters au1 and au2, in that order.
        assertEquals("au1", ((Audio) chapters.getItemAtPosition(0)).getId());
        assertEquals("au2", ((Audio) chapters.getItemAtPosition(1)).getId());
    }

    /**
     * Play counts are read from the adapter items before playing and again from a newly opened
     * book page, so the second reading comes from a fresh load.
     */
    @Test
    public void playingAChapterGoesOnToTheNextAndCountsThePlays() throws Exception {
        Activity home = listenHome("xiaoming");
        Activity book = book(home, "丑小鸭");
        AudiosListView chapters = find(book.getWindow().getDecorView(), AudiosListView.class);
        int first = ((Audio) chapters.getItemAtPosition(0)).getPlaynum();
        int second = ((Audio) chapters.getItemAtPosition(1)).getPlaynum();
        chapters.performItemClick(chapters.getChildAt(0), 0, 0);
        settle(4000);  // both chapters end; the last has no next one
        // With each chapter lasting 1000 ms, 4000 ms covers both, and the engine is still pointing
        // at au2 as its current audio.
        assertEquals("au2", AudioEngine.getNewInstance().getList().getNowAudio().getId());

        chapters = find(book(home, "丑小鸭").getWindow().getDecorView(), AudiosListView.class);
        assertEquals(first + 1, ((Audio) chapters.getItemAtPosition(0)).getPlaynum());
        assertEquals(second + 1, ((Audio) chapters.getItemAtPosition(1)).getPlaynum());
    }

    @Test
    public void downloadingThePlayingChapterKeepsItsFile() throws Exception {
        Activity book = book(listenHome("xiaoming"), "论语故事");
        AudiosListView chapters = find(book.getWindow().getDecorView(), AudiosListView.class);
        chapters.performItemClick(chapters.getChildAt(0), 0, 0);
        // The download button is pressed only after the first chapter has started playing.
        settle(300);
        book.findViewById(R.id.activity_listen_book_download).performClick();
        // downloaded polls the cache for up to 100 rounds. The bytes must equal the whole served
        // file, which is read through a path relative to the test's working directory.
        File file = downloaded((Audio) chapters.getItemAtPosition(0));
        assertTrue(Arrays.equals(Files.readAllBytes(Paths.get("stubs/server/data/files/lunyu_1.mp3")), Files.readAllBytes(file.toPath())));
    }

    @Test
    public void theCollectManagerDownloadsAndUncollectsTickedBooks() throws Exception {
        Activity home = listenHome("xiaoming");
        home.findViewById(R.id.activity_listen_main_collect).performClick();
        Activity manager = open(home, CollectManagerActivity.class);
        ListView books = (ListView) manager.findViewById(R.id.activity_collect_manager_list);
        // trim allows whitespace around the list's text, so the manager must list exactly one
        // collected book, 丑小鸭.
        assertEquals("丑小鸭", texts(books).trim());

        books.setItemChecked(0, true);
        // the chapters come, then the network is down: the first chapter's download ends, the queue shows it paused,
        // and a tap starts it again
        View download = withText(manager.getWindow().getDecorView(), "下载");
        while (!download.isClickable()) download = (View) download.getParent();
        // The 下载 text may sit inside a view that is not clickable, so the loop above climbs to the
        // first clickable ancestor and clicks that.
        download.performClick();
        // Thread.sleep pauses the test thread in real time, apart from settle, before the network
        // goes down.
        Thread.sleep(1000);
        offline(() -> settle(1000));
        View queue = manager.findViewById(R.id.activity_collect_manager_downloading);
        assertTrue(texts(queue), texts(queue).contains("第1集 丑小鸭出生了  0%  暂停") && !texts(queue).contains("下载中"));
        tapRow(queue, "第1集 丑小鸭出生了  0%  暂停");
        // After the restart, both chapters of the book must end up in the download cache.
        for (String id : new String[]{"au1", "au2"}) {
            // An Audio built from JSON with only its id set is what downloaded is asked about for
            // each chapter.
            Audio audio = new com.google.gson.Gson().fromJson("{'id':'" + id + "'}", Audio.class);
            assertNotNull(id, downloaded(audio));
        }

        // The book is ticked again before 删除, and afterwards both this manager and a newly opened
        // one must list nothing.
        books.setItemChecked(0, true);
        tap(manager.getWindow().getDecorView(), "删除");
        settle(1000);
        assertEquals(0, books.getAdapter().getCount());
        home.findViewById(R.id.activity_listen_main_collect).performClick();
        assertEquals(0, ((ListView) open(home, CollectManagerActivity.class).findViewById(R.id.activity_collect_manager_list)).getAdapter().getCount());
    }

    @Test
    public void collectingAndLikingABookAndUndoingBoth() throws Exception {
        // xiaohong's collect and like are switched on and then off. The book page is opened anew
        // after each change, so the labels come from the reloaded page.
        Activity home = listenHome("xiaohong");
        View root = book(home, "海的女儿").getWindow().getDecorView();
        tap(root, "收藏");
        tap(root, "点赞");
        settle(1000);
        root = book(home, "海的女儿").getWindow().getDecorView();
        assertTrue(withText(root, "已收藏") != null && withText(root, "已赞") != null);
        tap(root, "已收藏");
        tap(root, "已赞");
        settle(1000);
        root = book(home, "海的女儿").getWindow().getDecorView();
        assertTrue(withText(root, "收藏") != null && withText(root, "点赞") != null);
    }

    @Test
    public void sharingThePlayingBookReachesTheCountAndEndsInTheStandInsError() throws Exception {
        Activity book = book(listenHome("xiaoming"), "论语故事");
        book.findViewById(R.id.activity_listen_book_share).performClick();
        // Sharing before any chapter plays is refused with this toast.
        assertEquals("请播放一本书", ShadowToast.getTextOfLatestToast());

        // shareCount asks the server directly, so the readings before and after the one share must
        // differ by exactly one.
        int before = shareCount();
        AudiosListView chapters = find(book.getWindow().getDecorView(), AudiosListView.class);
        chapters.performItemClick(chapters.getChildAt(0), 0, 0);
        settle(300);
        book.findViewById(R.id.activity_listen_book_share).performClick();
        settle(1000);
        // The share still ends in a toast containing '分享失败', after the count has gone up.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("分享失败"));
        assertEquals(before + 1, shareCount());
    }

    // ---------------------------------------------------------------- steps

    private static Activity essayHome(String name) throws Exception {
        return essayHome(home(name));
    }

    /**
     * Clicks the fl_zuowenku view and checks that EssayMainActivity started. Taking a HomeActivity
     * lets a test return to the library twice from one home.
     */
    private static Activity essayHome(HomeActivity home) throws Exception {
        home.findViewById(R.id.fl_zuowenku).performClick();
        return open(home, EssayMainActivity.class);
    }

    /**
     * Builds a new home for the name, clicks fl_listener and expects ListenMainActivity.
     */
    private static Activity listenHome(String name) throws Exception {
        HomeActivity home = home(name);
        home.findViewById(R.id.fl_listener).performClick();
        return open(home, ListenMainActivity.class);
    }

    /**
     * Taps the first view showing the title on the given screen and expects BookActivity; tests
     * call it again on the same home to reload a book page.
     */
    private static Activity book(Activity home, String title) throws Exception {
        tap(home.getWindow().getDecorView(), title);
        return open(home, BookActivity.class);
    }

    private static Activity open(Activity from, Class<? extends Activity> expected) throws Exception {
        // Fails unless the next started intent names the expected class, so a different screen
        // started first stops the test here before anything is opened.
        android.content.Intent intent = next(from);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    /** Taps the first row of a list or grid whose text starts with the text, and returns the screen. */
    private static Activity row(Activity activity, String text) throws InterruptedException {
        // startingWith returns the first shown TextView whose text starts with the given text,
        // searching depth first.
        View view = startingWith(activity.getWindow().getDecorView(), text);
        assertTrue(text, view != null);
        // The climb stops at whichever comes first: a parent that is a list or grid, or a view
        // that is itself clickable. A clickable view inside a row therefore gets performClick
        // rather than the row's item click.
        while (!(view.getParent() instanceof AdapterView) && !view.isClickable()) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            // The position is also passed as the item id, not the adapter's own id.
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, position);
        } else {
            view.performClick();
        }
        settle(500);
        // The same activity is returned so the call can be passed straight to open.
        return activity;
    }

    /** Opens a filter button's pop-up, ticks one choice and confirms. */
    private static void choose(Activity activity, String button, String choice) throws InterruptedException {
        tap(activity.getWindow().getDecorView(), button);
        // The latest AlertDialog is taken as the filter's dialog. Its list items must be
        // CharSequences, as they are compared with contentEquals.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView choices = dialog.getListView();
        int i = 0;
        // The match is on exact text, not a prefix; when no item matches, i ends equal to the
        // count and the assertion reports the missing choice.
        while (i < choices.getCount() && !choice.contentEquals((CharSequence) choices.getItemAtPosition(i))) {
            i++;
        }
        assertTrue(choice, i < choices.getCount());
        choices.performItemClick(choices.getChildAt(i), i, i);
        // Ticking an item alone does not apply the filter; the positive button confirms it, and
        // settle(1500) follows.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(1500);
    }

    /** The titles of the shown article list, in order. */
    private static String shownTitles(Activity activity) {
        // Takes the first ArticleList in the window, then the first ListView inside it, so lists
        // outside the article list are not read; the adapter items are Article beans.
        ListView list = find(find(activity.getWindow().getDecorView(), com.syvaria.articlelibrary.Filter.ArticleList.class), ListView.class);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // Titles are joined by one space with none before the first, so an empty list gives ""
            // and a single item gives its bare title.
            titles.append(i == 0 ? "" : " ").append(((com.syvaria.articlelibrary.bean.Article) list.getItemAtPosition(i)).getTitle());
        }
        return titles.toString();
    }

    private static EditText searchText(Activity activity) {
        // The search box is the first EditText under simple_top_search.
        return find(activity.findViewById(R.id.simple_top_search), EditText.class);
    }

    private static Activity search(Activity home, String keyword) throws Exception {
        // The home stays open after each call, so one home can run several searches in a row.
        searchText(home).setText(keyword);
        tap(home.getWindow().getDecorView(), "搜索");
        return open(home, SearchActivity.class);
    }

    private static int readnum(Activity detail) {
        String info = ((TextView) detail.findViewById(R.id.activity_essay_detail_info)).getText().toString();
        // The whole text is replaced by the digits that follow '阅读 ', and the greedy leading .*
        // takes the last such match; for example, '作者 阅读 12 次' becomes '12'. The dot does not
        // cross line breaks, and text with no match is left as it is, so parseInt then throws.
        return Integer.parseInt(info.replaceAll(".*阅读 (\\d+).*", "$1"));
    }

    private static File downloaded(Audio audio) throws InterruptedException {
        // Up to 100 rounds of settle(50) run until the cache has a file for the audio; if none
        // appears, the method returns null.
        for (int i = 0; i < 100 && DownloadCache.getInstance().getDownloadedFile(audio) == null; i++) {
            settle(50);
        }
        return DownloadCache.getInstance().getDownloadedFile(audio);
    }

    private static int shareCount() throws InterruptedException {
        // -1 marks that no answer has come yet. onFail leaves it at -1, so if no success arrives
        // within 100 rounds of settle(20), the method returns -1.
        final AtomicInteger count = new AtomicInteger(-1);
        DataNetHelper.bookShareCount(new DataNetHelper.BookShareListener() {
            @Override
            public void onSuccess(int next) {
                count.set(next - 1);  // the app hands on the number this share will be
            }

            @Override
            public void onFail() {
            }
        });
        for (int i = 0; i < 100 && count.get() < 0; i++) {
            settle(20);
        }
        return count.get();
    }

    /** How many shown views show the text. */
    private static int shown(View view, String text) {
        // A view counts once when it is a shown TextView with exactly this text, and the counts of
        // a ViewGroup's children are added recursively.
        int count = view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown() ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += shown(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return count;
    }

    private static View startingWith(View view, String text) {
        // Matches shown TextViews by prefix, depth first with each view checked before its
        // children; the first hit in child order wins, and null means there is none.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = startingWith(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first search with the root itself checked first; returns the first view of the
        // type in child order, or null.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
