/*
 * Loads and shows a student's calendar dates and the record cards for one day. Each onStart sets
 * the title, shows loadingDialog and fires two TodayDakaNet requests: calendar dates, and cards
 * for today. Both replies move to the UI thread; the calendar reply feeds the day switch view and
 * the calendar picker, and the cards reply rebuilds llContainer. The flags isCalResponse and
 * isCardsResponse let loadmiss close the dialog once both have answered. EventBus events aimed at
 * this instance open a dialog or reload cards for a clicked date, and onStop closes any open
 * dialog.
 */
package org.syvaria.studentapp.Activity.todaydaka;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.syvaria.studentapp.Activity.HomeActivity;
import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;
import org.syvaria.studentapp.View.todaydaka.CompDialog;
import org.syvaria.studentapp.View.todaydaka.CompTodayItemCardView;
import org.syvaria.studentapp.View.todaydaka.DakaDaySwitchView;
import org.syvaria.studentapp.View.todaydaka.UnCompDialog;
import org.syvaria.studentapp.View.todaydaka.UnCompTodayItemCardView;
import org.syvaria.studentapp.View.todaydaka.calendar.TodayCalPickerView;
import org.syvaria.studentapp.util.datahelper.TodayDakaNet;
import org.syvaria.studentapp.util.event.TodayDakaDialogEvent;
import org.syvaria.studentapp.util.sort.TodayDakaSort;

import privanor.Bean.todaydaka.PartyRecordModel;
import privanor.Event.calendar.CellClickEvent;
import privanor.Interface.BaseActivity;
import privanor.Util.data.DateFormat;
import privanor.Util.data.GsonResolver;
import privanor.Util.view.Toastu;

public class TodayDakaActivity extends BaseActivity {

    /**
     * Both backgrounds are loaded once in initData; the red one marks a day that has cards and the
     * gray one a day with none.
     */
    private Drawable activeScrollViewBg;
    private Drawable unActiveScrollBg;


    @Bind(R.id.top_title_text_title_text)
    TextView tvTopTitle;
    @Bind(R.id.ll_container)
    AutoLinearLayout llContainer;
    @Bind(R.id.activity_today_cal_picker_view)
    TodayCalPickerView calPickerView;
    @Bind(R.id.today_daka_day_switch_view)
    DakaDaySwitchView daySwitchView;
    @Bind(R.id.iv_see_task)
    ImageView ivSeeTask;
    @Bind(R.id.activity_scroll_view)
    HorizontalScrollView scrollView;

    /**
     * Each flag is set when its reply arrives, whether the reply is a success or a failure.
     */
    private boolean isCalResponse;
    private boolean isCardsResponse;

    private CompDialog compDialog;
    private UnCompDialog unCompDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_daka);
        ButterKnife.bind(this);
        initData();
        initView();
        initListener();
    }

    /**
     * Loading here rather than in onCreate refreshes the data every time the screen comes back
     * into view, for example after returning from HomeActivity.
     */
    @Override
    protected void onStart() {
        super.onStart();
        setDataToView();
    }

    public static void actionStart(Context context) {
        // Only an Activity context starts the screen; any other context gets the toast instead.
        if (context != null && context instanceof Activity) {
            Intent intent = new Intent(context, TodayDakaActivity.class);
            context.startActivity(intent);
        } else {
            Toastu.show(context, "数据初始化异常");
        }
    }

    @Override
    protected void initData() {
        activeScrollViewBg = getResources().getDrawable(R.drawable.daka_scroll_red_bg);
        unActiveScrollBg = getResources().getDrawable(R.drawable.daka_scroll_gray_bg);
    }

    @Override
    protected void initView() {
        compDialog = new CompDialog(this);
        unCompDialog = new UnCompDialog(this);
    }

    @Override
    protected void initListener() {
        ivSeeTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.actionStart(TodayDakaActivity.this, HomeActivity.WORK_TASK, HomeActivity.WORKTASK_TASK);
            }
        });
    }

    private void setDataToView() {
        tvTopTitle.setText("今日打卡");
        loadingDialog.show();
        showCal();
        // Cards are requested for today's date here; other days load only through a calendar cell
        // click.
        showCards(DateFormat.yearMonthDay(System.currentTimeMillis()));
    }

    private void showCal() {
        // The listeners map outcomes to state codes: a list is 1, a service exception 2 and a
        // service failure 3.
        TodayDakaNet.getCalData(DataFactory.getInstance().getKey(), DataFactory.getInstance()
                .getStudentId(), new GsonResolver.OnArrayListListener() {
            @Override
            public void success(ArrayList list) {
                onCalDataResponse(1, list);
            }
        }, new GsonResolver.OnServiceExceptionListener() {
            @Override
            public void fail() {
                onCalDataResponse(2, null);
            }
        }, new GsonResolver.OnServiceFailListener() {
            @Override
            public void fail() {
                onCalDataResponse(3, null);
            }
        });
    }

    /**
     * Only the success listener passes a list, so the else branch runs only with state 1.
     */
    private void onCalDataResponse(final int state, final ArrayList<String> data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null list shows the error toast and leaves the views as they were, but the
                // calendar still counts as answered.
                if (data == null) {
                    Toastu.show(TodayDakaActivity.this, "服务器响应错误，请稍候重试...");
                    isCalResponse = true;
                    loadmiss();
                } else {
                    // The reply is copied here and copied again in showSwitchView, so the today
                    // entry that showCalView adds to an empty list never reaches the switch view.
                    // An empty reply gives the switch view [] and the calendar [today].
                    ArrayList<String> tempData = new ArrayList<>();
                    tempData.addAll(data);
                    showSwitchView(tempData);
                    showCalView(state, tempData);
                }
            }
        });
    }

    private void showSwitchView(ArrayList<String> dates) {
        if (dates != null) {
            ArrayList<String> switchData = new ArrayList<String>();
            switchData.addAll(dates);
            daySwitchView.show(switchData);
        }
    }

    private void showCalView(int state, ArrayList<String> data) {

        ArrayList<String> calData = new ArrayList<>();
        calData.addAll(data);

        String today = DateFormat.yearMonthDay(System.currentTimeMillis());

        // An empty date list becomes a single entry for today, so the calendar always receives at
        // least one date.
        if (calData == null || calData.size() == 0) {
            calData.add(today);
        }

        if (state == 1) {
            calPickerView.show(calData);
        } else {
            serviceFailToast(state);
        }
        // The flag is set on every path, so a failed calendar reply cannot keep the dialog open on
        // its own.
        isCalResponse = true;
        loadmiss();
    }

    private void showCards(String day) {
        // The dialog may still be showing from setDataToView. A cell click can arrive after it has
        // closed, so it is reopened here.
        if (loadingDialog.isShowing() == false) {
            loadingDialog.show();
        }
        TodayDakaNet.getCardsData(DataFactory.getInstance().getKey(), DataFactory.getInstance()
                .getStudentId(), day, new GsonResolver.OnArrayListListener() {
            @Override
            public void success(ArrayList list) {
                onCardsResponse(1, list);
            }
        }, new GsonResolver.OnServiceFailListener() {
            @Override
            public void fail() {
                onCardsResponse(3, null);
            }
        }, new GsonResolver.OnServiceExceptionListener() {
            @Override
            public void fail() {
                onCardsResponse(2, null);
            }
        });
    }

    public void onCardsResponse(final int state, final ArrayList<PartyRecordModel> data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 先清空卡片
                if (llContainer.getChildCount() > 0) {
                    llContainer.removeAllViews();
                }
                // Clearing happens before the state check, so a failed reload leaves the container
                // empty rather than showing the previous day's cards.
                if (state == 1) {
                    if (data == null || data.size() == 0) {
                        scrollView.setBackground(unActiveScrollBg);
                    } else {
                        // Cards are sorted by record progress before they are added, so the order
                        // of the list decides their order on screen.
                        TodayDakaSort.todayDakaSort(TodayDakaSort.RECORD_PROGRESS,data);
                        scrollView.setBackground(activeScrollViewBg);
                        for (PartyRecordModel recordModel : data) {
                            // A recordProgress of 4 gets a CompTodayItemCardView; any other value,
                            // such as 0 or 3, gets an UnCompTodayItemCardView.
                            if (recordModel.recordProgress == 4) {
                                CompTodayItemCardView compCard = new CompTodayItemCardView(TodayDakaActivity.this, null);
                                compCard.show(recordModel);
                                llContainer.addView(compCard);
                            } else {
                                UnCompTodayItemCardView unCompCard = new UnCompTodayItemCardView(TodayDakaActivity.this, null);
                                unCompCard.show(recordModel);
                                llContainer.addView(unCompCard);
                            }
                        }
                    }
                } else {
                    serviceFailToast(state);
                }
                isCardsResponse = true;
                loadmiss();
            }
        });
    }

    /**
     * Once both flags are true they stay true. On a later load, such as a cell click or another
     * onStart, the first reply to arrive closes the dialog.
     */
    private void loadmiss() {
        if (isCalResponse && isCardsResponse) {
            loadingDialog.miss();
        }
    }

    @Subscribe
    public void onTodayDakaDialogEvent(TodayDakaDialogEvent event) {
        // The identity check stops events meant for another instance or screen from opening
        // dialogs here.
        if (event.getContext() == this) {
            PartyRecordModel recordModel = event.getRecordModel();
            int type = event.getType();
            // Type 1 opens unCompDialog and type 2 opens compDialog; any other type is ignored.
            if (type == 1) {
                unCompDialog.showDialog(recordModel);
            } else if (type == 2) {
                compDialog.showDialog(recordModel);
            }
        }
    }

    @Subscribe
    public void onCellClickEvent(CellClickEvent event) {
        if (event.getContext() == this) {
            Date date = event.getDate();
            // Only the cards reload for the clicked date; the calendar keeps its data.
            String day = DateFormat.yearMonthDayByDate(date);
            showCards(day);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each dialog is dismissed only if it is showing, so leaving the screen never leaves one
        // open.
        if (unCompDialog.isShowing()) {
            unCompDialog.dismiss();
        }
        if (compDialog.isShowing()) {
            compDialog.dismiss();
        }
    }
}
