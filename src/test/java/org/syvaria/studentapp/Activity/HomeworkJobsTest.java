/*
 * Walks a student's homework paths under Robolectric. These cover the homework tab with its
 * filters, a work's day cards, the overview and doing screens for exercise days, answer scoring,
 * the wrong-answer book and its redo flow, essay submission with photos, the exercise book and the
 * class page. Each path starts from home(name), taps by shown text through press and tap, and
 * takes each started activity with next and open; small helpers find pages, lists, pop-ups and
 * texts by id. Tests run in name order, so redoingADays... submits the same wrong order before
 * wrongBookOpens... expects that one wrong answer to still be there.
 */
package org.syvaria.studentapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.syvaria.studentapp.AppJobs;
import org.syvaria.studentapp.R;


import msgapp.exerciselibrary.View.Option.FBTextOptionGridView;
import msgapp.exerciselibrary.View.Option.SortTextOptionListView;
import msgapp.exerciselibrary.View.Other.SeatFBGridView;
import msgapp.exerciselibrary.View.Other.SeatLineGridView;

/**
 * The homework jobs, from the home tabs, against the stand-in server. The server keeps what the jobs
 * post, so they run by name: xiaohong's one wrong answer is cleared last (wrongsCleared...).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HomeworkJobsTest extends AppJobs {

    /** The homework tab of a student's home screen. */
    private static Activity works(String name) throws Exception {
        // Clicks study_btn to switch to the homework tab and returns the same home activity, since
        // the tab is shown inside it.
        Activity home = home(name);
        home.findViewById(R.id.study_btn).performClick();
        settle(1000);
        return home;
    }

    /** The day cards of the work that the homework row shows. */
    private static Activity cards(String name, String work) throws Exception {
        // The work's row is pressed on the homework tab, and the next started activity is opened
        // as the card screen.
        Activity home = works(name);
        press(home.getWindow().getDecorView(), work);
        return open(next(home));
    }

    /** Taps the text as a finger does: its list row, or else its clickable parent. */
    private static void press(View root, String text) throws InterruptedException {
        View view = withText(root, text);
        // The text is used as the assertion message, so a missing label is named in the failure.
        assertTrue(text, view != null);
        press(view);
    }

    private static void press(View view) throws InterruptedException {
        // Climbs from the view through its View ancestors and stops where the parent is no longer
        // a View. The first ancestor whose parent is an AdapterView is clicked as that list's
        // item, using the adapter's own id for the position.
        for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                settle(500);
                return;
            }
        }
        // With no list on the way up, the text is tapped on the whole view tree instead; this
        // fallback needs the view to be a TextView.
        tap(view.getRootView(), ((TextView) view).getText().toString());
    }

    /** The card (page) of the day that shows the title. */
    private static View card(Activity cards, String day) {
        // Climbs to the direct child of the ViewPager, which is the whole page holding the day's
        // title; the text must be shown inside a ViewPager page.
        View view = withText(cards.getWindow().getDecorView(), day);
        while (!(view.getParent() instanceof android.support.v4.view.ViewPager)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static AdapterView<?> rows(View root, String text) {
        // Returns the list or grid whose row holds the text, so a test can read its count again
        // after filters change the data.
        View view = withText(root, text);
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return (AdapterView<?>) view.getParent();
    }

    private static View popup() {
        // Takes the content of the latest pop-up the shadow application recorded, so after tap
        // opens a filter pop-up, press finds its choices there.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search with the root checked first; returns null when the tree holds no view
        // of the type.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        // Reads a TextView by id as a String, and throws if the id is missing or is not a
        // TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeworkListShowsRowsByMonthWithDoneDaysAndFiltersByClassAndState() throws Exception {
        Activity home = works("xiaogang");
        View screen = home.getWindow().getDecorView();
        String texts = texts(home);
        // The row reads as consecutive texts: the title twice, then the class, the teacher and the
        // due time, then '1', '/', '1', then the month '12月'.
        assertTrue(texts, texts.contains("作文练习：我的妈妈\n作文练习：我的妈妈\n一班\n王老师\n12月15日 Tue 23:00\n1\n/\n1\n12月\n"));
        AdapterView<?> rows = rows(screen, "作文练习：我的妈妈");
        int others = rows.getCount() - 3; // three works: essay, dub, reading

        tap(screen, "筛选");
        press(popup(), "已完成");
        press(popup(), "确定");
        settle(1000);
        // Filtering to done keeps the other rows plus one of the three works, the essay, whose
        // title is still shown.
        assertEquals(others + 1, rows.getCount());
        assertTrue(texts(home).contains("作文练习：我的妈妈"));

        tap(screen, "班群");
        press(popup(), "二班"); // its only work, the dub, is not done
        settle(1000);
        // Under 二班 the other rows remain, with none of the three works added.
        assertEquals(others, rows.getCount());
    }

    @Test
    public void workOpensItsDaysAsCards() throws Exception {
        Activity cards = cards("xiaohong", "第一周阅读作业");
        // study_card_sum_day holds the number of days, which is 3 for this work.
        assertEquals("3", text(cards, R.id.study_card_sum_day));
        String texts = texts(cards);
        assertTrue(texts, texts.contains("第1天 看图识字"));
        assertTrue(texts, texts.contains("第2天 排序与连线"));
        // card limits the text to the first day's page, so the 83% belongs to that day.
        String first = texts(card(cards, "第1天 看图识字"));
        assertTrue(first, first.contains("83%"));
    }

    @Test
    public void dayOverviewCountsExercisesAndWhoCompleted() throws Exception {
        Activity cards = cards("xiaoming", "第一周阅读作业");
        // For xiaoming, who has not done the day yet, the day's button opens the overview, which
        // counts 6 exercises and lists who completed it.
        card(cards, "第1天 看图识字").findViewById(R.id.study_card_btn).performClick();
        settle(1000);
        Activity overview = open(next(cards));
        assertEquals(WorkOverviewGoAnswerActivity.class, overview.getClass());
        assertEquals("6", text(overview, R.id.work_no_complete_overview_headview_exe_number));
        String texts = texts(overview);
        assertTrue(texts, texts.contains("张小红"));
        overview.findViewById(R.id.activity_work_overview_go_answer_click).performClick();
        Activity doing = open(next(overview));
        assertEquals(WorkDoingWorkActivity.class, doing.getClass());

        // 花儿（  ）（  ）了: the second seat, emptied by taking its word back, takes the next word
        SeatFBGridView seats = find(doing.getWindow().getDecorView(), SeatFBGridView.class);
        View pool = find(doing.getWindow().getDecorView(), FBTextOptionGridView.class);
        // performItemClick is given no view, only position 1 with id 0, so the seat is selected by
        // position alone.
        seats.performItemClick(null, 1, 0);
        press(pool, "落");
        press(pool, "落");
        seats.performItemClick(null, 1, 0);
        press(pool, "放");
        // The expected string leaves the first seat's text empty and puts 放 in the second seat.
        assertEquals("\n放\n", texts(seats));
    }

    @Test
    public void doingADayRefusesAnUnfinishedSubmitAndScoresTheAnswers() throws Exception {
        Activity home = works("xiaoming");
        press(home.getWindow().getDecorView(), "第一周阅读作业");
        Activity cards = open(next(home));
        card(cards, "第2天 排序与连线").findViewById(R.id.study_card_btn).performClick();
        settle(1000);
        Activity overview = open(next(cards));
        overview.findViewById(R.id.activity_work_overview_go_answer_click).performClick();
        // The intent is taken once and opened twice: first with the network down, then normally.
        Intent start = next(overview);
        // with the network down the exercises can't come: the loading ends and says so
        endsLoadingOffline(() -> open(start), "获取题目失败 请稍后再试");
        Activity doing = open(start);

        View pool = find(doing.getWindow().getDecorView(), SortTextOptionListView.class);
        // The sort parts are clicked in the order of the sentence, from 太阳 to 升起.
        for (String part : new String[] {"太阳", "从", "东方", "升起"}) {
            withText(pool, part).performClick();
        }
        press(doing.getWindow().getDecorView(), "葡萄"); // wrong
        settle(500);
        doing.findViewById(com.example.msi.exerciselibrary.R.id.exercise_doing_submit).performClick();
        settle(500);
        // Only the matching exercise is still unanswered, so submit is refused with a count of 1.
        assertEquals("还有1道题没有做完哦", ShadowToast.getTextOfLatestToast());

        SeatLineGridView lines = find(doing.getWindow().getDecorView(), SeatLineGridView.class);
        for (int position : new int[] {0, 5, 2, 3, 4, 1}) { // 大-矮, 高-小 (wrong), 快-慢
            // Consecutive taps form the pairs: 0 with 5, 2 with 3, and 4 with 1.
            lines.performItemClick(null, position, 0);
        }
        doing.findViewById(com.example.msi.exerciselibrary.R.id.exercise_doing_submit).performClick();
        settle(2000);
        Activity answer = open(next(doing));
        assertEquals(WorkAnswerActivity.class, answer.getClass());
        assertEquals("33", text(answer, R.id.fragment_work_answer_overivew_correctrate));
        // With integer division, 3*33 = 99 and 99/100 = 0, so the score is (0+1)*2+20 = 22.
        assertEquals("22", text(answer, R.id.fragment_work_answer_overivew_account)); // (3*33/100+1)*2+20
        assertEquals("第1名", text(answer, R.id.fragment_work_answer_overview_ranknumber));

        // the wrong book's matching row shows every pair given, not the first alone
        Activity book = wrongBook(home);
        press(book.getWindow().getDecorView(), "找反义词");
        tap(book.getWindow().getDecorView(), "查看解析");
        String texts = texts(book);
        assertTrue(texts, texts.contains("1. 大 — 矮\n") && texts.contains("3. 快 — 慢\n"));
    }

    @Test
    public void answerOverviewScoresTheDayAndTheDetailCanShowOnlyTheWrongOnes() throws Exception {
        Activity cards = cards("xiaohong", "第一周阅读作业");
        card(cards, "第1天 看图识字").findViewById(R.id.study_card_btn).performClick();
        settle(1000);
        Activity answer = open(next(cards));
        assertEquals(WorkAnswerActivity.class, answer.getClass());
        assertEquals("83", text(answer, R.id.fragment_work_answer_overivew_correctrate));
        // 6*83 = 498, and integer division gives 498/100 = 4, so the score is (4+1)*2+20 = 30.
        assertEquals("30", text(answer, R.id.fragment_work_answer_overivew_account)); // (6*83/100+1)*2+20
        assertEquals("第1名", text(answer, R.id.fragment_work_answer_overview_ranknumber));

        // The right-hand title button opens the per-exercise detail, whose number strip counts 6
        // exercises; the only-wrong switch cuts it down to the one wrong answer.
        answer.findViewById(R.id.activity_work_answer_top_title_right).performClick();
        settle(1000);
        AdapterView<?> numbers = (AdapterView<?>) answer.findViewById(com.example.msi.exerciselibrary.R.id.work_answer_detail_numbers);
        assertEquals(6, numbers.getCount());
        ((android.widget.Switch) answer.findViewById(R.id.work_answer_only_wrong_switch)).setChecked(true);
        settle(500);
        assertEquals(1, numbers.getCount());
        assertTrue(texts(answer).contains("我 书 爱 读"));
    }

    @Test
    public void redoingADaysWrongAnswersCountsTheRightOnes() throws Exception {
        Activity cards = cards("xiaohong", "第一周阅读作业");
        // The card's correct-wrong text opens the redo screen for that day's wrong answers.
        card(cards, "第1天 看图识字").findViewById(R.id.study_card_correct_wrong_exe_text_view).performClick();
        Activity redo = open(next(cards));
        assertEquals(WrongWorkDoingWorkActivity.class, redo.getClass());
        Activity result = sortAndSubmit(redo, "我", "爱", "书", "读"); // wrong again
        assertEquals(WorkWrongContinueCleanActivity.class, result.getClass());
        // Both the count of right answers and the score stay at 0 when the redo is wrong again.
        assertEquals("0", text(result, R.id.continue_clean_rightnumber));
        assertEquals("0", text(result, R.id.work_show_account_textview));
    }

    /** 我的 → 错题本 */
    private static Activity wrongBook(String name) throws Exception {
        // Builds a new home for the name, while the overload that takes a home reuses one that is
        // already open.
        return wrongBook(home(name));
    }

    private static Activity wrongBook(Activity home) throws Exception {
        // my_btn switches to the other tab, where the 错题本 text can then be tapped.
        home.findViewById(R.id.my_btn).performClick();
        settle(500);
        tap(home.getWindow().getDecorView(), "错题本");
        return open(next(home));
    }

    /** Puts the redone sort exercise's parts in this order and submits it: the result screen. */
    private static Activity sortAndSubmit(Activity redo, String... parts) throws Exception {
        // Parts are clicked in the given order inside the sort pool; submit then starts the result
        // screen, which is opened after settle(2000).
        View pool = find(redo.getWindow().getDecorView(), SortTextOptionListView.class);
        for (String part : parts) {
            withText(pool, part).performClick();
        }
        redo.findViewById(com.example.msi.exerciselibrary.R.id.exercise_doing_submit).performClick();
        settle(2000);
        return open(next(redo));
    }

    @Test
    public void wrongsClearedAllMoveFromTheRemainingToTheCorrectedCount() throws Exception {
        Activity book = wrongBook("xiaohong");
        book.findViewById(R.id.go_wrong_textview).performClick();
        Activity clean = open(next(book));
        // Before the redo there is 1 remaining and 0 corrected; the right order 我 爱 读 书 moves this
        // to 0 remaining and 1 corrected.
        assertEquals("1", text(clean, R.id.work_wrong_clean_remain_number));
        assertEquals("0", text(clean, R.id.work_wrong_clean_correctnumber));

        clean.findViewById(R.id.work_wrong_start_clean).performClick();
        Activity redo = open(next(clean));
        Activity result = sortAndSubmit(redo, "我", "爱", "读", "书");
        // continue_clean_again starts the clean screen anew, so the new counts are read from a new
        // activity.
        result.findViewById(R.id.continue_clean_again).performClick();
        Activity again = open(next(result));
        assertEquals("0", text(again, R.id.work_wrong_clean_remain_number));
        assertEquals("1", text(again, R.id.work_wrong_clean_correctnumber));
    }

    @Test
    public void wrongBookOpensWithTheWrongAnswersOfAllClasses() throws Exception {
        Activity book = wrongBook("xiaohong");
        String texts = texts(book);
        assertTrue(texts, texts.contains("全部"));
        // The row gives 1 and then the same wrong answer, 我 书 爱 读, that the answer detail shows.
        assertTrue(texts, texts.contains("1\n我 书 爱 读\n"));
    }

    @Test
    public void markedEssayShowsScoreRemarkAndMarkedPictures() throws Exception {
        Activity cards = cards("xiaogang", "作文练习：我的妈妈");
        cards.findViewById(R.id.study_card_essay_btn).performClick();
        Activity essay = open(next(cards));
        String texts = texts(essay);
        assertTrue(texts, texts.contains("已批阅  得分 90"));
        assertTrue(texts, texts.contains("老师评语：写得很真实，妈妈的样子跃然纸上。"));
        // the submitted photo, then the teacher's marked one
        assertEquals(2, ((ViewGroup) essay.findViewById(R.id.activity_work_essay_photos)).getChildCount());
    }

    @Test
    public void classmatesSubmissionsShowWhoDidTheDayAndHowWell() throws Exception {
        Activity cards = cards("xiaohong", "第一周阅读作业");
        // The day card's completed-students area opens the classmates' submissions.
        card(cards, "第1天 看图识字").findViewById(R.id.study_card_complete_student_linear).performClick();
        Activity submissions = open(next(cards));
        assertEquals(SeeSubmitActivity.class, submissions.getClass());
        String texts = texts(submissions);
        assertTrue(texts, texts.contains("张小红"));
        assertTrue(texts, texts.contains("正确率83%"));
        assertTrue(texts, texts.contains("李小明"));
        assertTrue(texts, texts.contains("1\n张小红\nLv.1\n用时320秒  正确率83%\n")); // my own row: rank 1
    }

    @Test
    public void essayIsRefusedWithoutPhotosAndSubmittedWithTwo() throws Exception {
        Activity cards = cards("xiaoming", "作文练习：我的妈妈");
        cards.findViewById(R.id.study_card_essay_btn).performClick();
        Activity write = open(next(cards));
        write.findViewById(R.id.work_show_essay_confirmbtn).performClick();
        // Submitting with no photo chosen is refused with this toast.
        assertEquals("请选择图片后在提交", ShadowToast.getTextOfLatestToast());

        // Camera and storage permissions are granted only here, before the camera view is first
        // pressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Two rounds of the camera click and answerPhotoRequests add two photos to the essay.
        for (int i = 0; i < 2; i++) {
            write.findViewById(R.id.work_show_essay_camera_linear).performClick();
            answerPhotoRequests(write);
        }
        // with the network down the photos can't go up: the loading ends and says so
        endsLoadingOffline(() -> write.findViewById(R.id.work_show_essay_confirmbtn).performClick(), "上传图片失败");
        // The same button is pressed again with the network up, and the next screen must show the
        // waiting state and both photos.
        write.findViewById(R.id.work_show_essay_confirmbtn).performClick();
        settle(2000);
        Activity submitted = open(next(write));
        assertTrue(texts(submitted).contains("等待老师批改"));
        assertEquals(2, ((ViewGroup) submitted.findViewById(R.id.activity_work_essay_photos)).getChildCount());
    }

    @Test
    public void exerciseBookSortsFiltersPicksAClassAndOpensADayToDoOrToSeeAnswered() throws Exception {
        Activity home = home("xiaohong");
        home.findViewById(R.id.my_btn).performClick();
        settle(500);
        tap(home.getWindow().getDecorView(), "练习本");
        Activity book = open(next(home));
        View screen = book.getWindow().getDecorView();
        AdapterView<?> rows = rows(screen, "第1天 看图识字");
        int others = rows.getCount() - 3; // three exercise days, the first one done
        // Before any sorting, the first row is the day that is already done.
        assertTrue(texts(rows.getChildAt(0)).contains("已完成"));

        tap(screen, "排序");
        // Sorting by correct rate from low to high brings an undone day to the top.
        press(popup(), "正确率从低到高");
        assertTrue(texts(rows.getChildAt(0)).contains("未完成"));
        press(screen, "第2天 排序与连线");
        // An undone day starts the doing screen; only the started intent's class is checked, and
        // the screen is not opened.
        assertEquals(WorkDoingWorkActivity.class.getName(), next(book).getComponent().getClassName());

        tap(screen, "筛选");
        press(popup(), "已完成");
        press(popup(), "确定");
        tap(screen, "班群");
        press(popup(), "一班");
        settle(500);
        // The done filter and class 一班 together leave the other rows plus the one done day.
        assertEquals(others + 1, rows.getCount());
        press(screen, "第1天 看图识字");
        settle(1500);
        // A done day starts its answer screen instead of the doing screen.
        assertEquals(WorkAnswerActivity.class.getName(), next(book).getComponent().getClassName());
    }

    @Test
    public void classPageCountsStudentsWorksAndTasksAndAStudentOpensTheirBook() throws Exception {
        Activity home = home("xiaohong");
        home.findViewById(R.id.find_btn).performClick();
        settle(500);
        press(home.findViewById(R.id.class_show_classname)); // 一班, the first class of the class tab
        Activity page = open(next(home));
        View screen = page.getWindow().getDecorView();
        String texts = texts(page);
        // Student rows appear in rank order, each with its 订正 counts, and 张小红 is the one with 0/1.
        assertTrue(texts, texts.contains("1\n李小明\n订正 0/0\n2\n张小红\n订正 0/1\n3\n赵小刚\n订正 0/0\n"));
        tap(screen, "作业情况");
        texts = texts(page);
        // On the class page the essay row reads '0', '/', '1', where xiaogang's own homework tab
        // reads '1', '/', '1'.
        assertTrue(texts, texts.contains("作文练习：我的妈妈\n作文练习：我的妈妈\n一班\n王老师\n12月15日 Tue 23:00\n0\n/\n1\n"));
        tap(screen, "任务统计");
        assertTrue(texts(page).contains("童话共读月"));

        tap(screen, "学生情况");
        // Back under 学生情况, pressing a student's name opens that student's book with their day row,
        // time and correct rate.
        press(screen, "张小红");
        Activity book = open(next(page));
        texts = texts(book);
        assertTrue(texts, texts.contains("张小红"));
        assertTrue(texts, texts.contains("第1天 看图识字\n用时 \n320秒\n   正确率 \n83%\n"));
    }
}
