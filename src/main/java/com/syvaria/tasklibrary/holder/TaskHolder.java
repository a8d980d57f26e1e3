/*
 * Binds one Party to the views of a task list item: initView looks up the child views of an
 * inflated item once, and setDataToView then fills them for each party, so initView must run first
 * or every view field stays null. Images, the left label's text and colour, and the type badge are
 * all chosen from the party type's ident string through lookup methods that fall back to a default
 * for an unknown ident. What shows differs by role: teachers see a sign-up count and a delete
 * icon, while students see markers driven by the shared lists in TaskDataHandler. A delete is
 * confirmed in a dialog and then announced as a TaskEvent on the default EventBus.
 */
package com.syvaria.tasklibrary.holder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.autolayout.AutoLinearLayout;
import com.syvaria.tasklibrary.R;
import com.syvaria.tasklibrary.util.TaskDataHandler;

import org.greenrobot.eventbus.EventBus;

import privanor.Bean.party.Party;
import privanor.Event.TaskEvent;
import privanor.Util.data.DateFormat;
import privanor.Util.user.UserType;

public class TaskHolder {
    /**
     * Selector keys passed to getIVByType to choose which of its mapping tables is used; they are
     * compared with equals, so any other string gets the default image.
     */
    String IV_BG = "iv_bg";
    String IV_LEFT = "iv_left";
    String IV_TOP = "iv_top";
    String IV_TASK_TYPE = "iv_task_type";
    String IV_OPEN_TYPE = "iv_open_type";

    public TextView tvTopTime;
    public ImageView ivBg;
    public ImageView ivLeft;
    public TextView tvLeft;
    public ImageView ivTopIcon;
    public TextView tvTaskTitle;
    public AutoLinearLayout llNum ;
    public TextView tvLabels;
    public TextView tvClassName;
    public ImageView ivDelete;
    public TextView tvLabel;
    public TextView tvLabelNum;
    public ImageView ivTaskType;
    public ImageView ivOpenType;
    public TextView tvHourMin;
    public ImageView ivNew;
    public ImageView ivRemind;

    /**
     * Used for resources, the user-type lookup, the delete dialog and the TaskEvent; AlertDialog
     * needs a context that can show windows, such as an Activity.
     */
    private Context context;
    /**
     * Loads the label backgrounds at construction, so each bind reuses the same two Drawable
     * objects instead of fetching them again.
     */
    public TaskHolder(Context context) {
        this.context = context;
        initRes();
    }

    /**
     * Backgrounds for tvLabel, picked by showLabelBgRes: gray for a party whose isOpen is 2, red
     * otherwise.
     */
    Drawable labelGrayBg;
    Drawable labelRedBg;

    private void initRes(){
        labelGrayBg = context.getResources().getDrawable(R.drawable.solid_gray_corner_s);
        labelRedBg = context.getResources().getDrawable(R.drawable.solid_red_corner_s);
    }

    /**
     * Looks up all child views of one item layout; convertView must contain every id used here,
     * since a missing id leaves its field null and the later set call on it throws.
     */
    public void initView(View convertView) {
        tvTopTime = (TextView) convertView.findViewById(R.id.item_task_tv_top_time);
        ivBg = (ImageView) convertView.findViewById(R.id.item_task_iv_bg);
        ivLeft = (ImageView) convertView.findViewById(R.id.item_task_iv_left);
        tvLeft = (TextView) convertView.findViewById(R.id.item_task_tv_left);
        ivTopIcon = (ImageView) convertView.findViewById(R.id.item_task_iv_top_icon);
        tvTaskTitle = (TextView) convertView.findViewById(R.id.item_task_tv_task_title);
        llNum = (AutoLinearLayout) convertView.findViewById(R.id.item_task_ll_num);
        tvLabels = (TextView) convertView.findViewById(R.id.item_task_tv_labels);
        tvClassName = (TextView) convertView.findViewById(R.id.item_task_tv_class_name);
        ivDelete = (ImageView) convertView.findViewById(R.id.item_task_iv_delete);
        tvLabel = (TextView) convertView.findViewById(R.id.tv_label);
        tvLabelNum = (TextView) convertView.findViewById(R.id.tv_label_num);
        ivTaskType = (ImageView) convertView.findViewById(R.id.iv_party_type);
        ivOpenType = (ImageView) convertView.findViewById(R.id.iv_open_type);
        tvHourMin = (TextView) convertView.findViewById(R.id.iv_hour_min);
        ivNew = (ImageView) convertView.findViewById(R.id.iv_new);
        ivRemind = (ImageView) convertView.findViewById(R.id.iv_cui);
    }
    /**
     * The delete, new and remind markers get their visibility set in both branches on each call,
     * so a recycled item does not keep markers from the party bound before; the party and its
     * party type's ident must be non-null, because the ident is dereferenced by equals and by
     * switch.
     */
    public void setDataToView(final Party party) {

        tvTopTime.setText(DateFormat.yearMonDayE(party.getCreatetime()));
        ivBg.setImageResource(getIVByType(IV_BG,party));
        ivLeft.setImageResource(getIVByType(IV_LEFT,party));
        // Colour and text of the left label come from the ident alone, e.g. "peiyin" gives
        // dark_blue; an unknown ident gets pink_red and an empty text.
        tvLeft.setTextColor(getColorByType(party.getPartyType().getIdent()));
        tvLeft.setText(getTvLeftByType(party.getPartyType().getIdent()));
        ivTopIcon.setImageResource(getIVByType(IV_TOP,party));
        ivTaskType.setImageResource(getIVByType(IV_TASK_TYPE,party));
        ivOpenType.setImageResource(getOpenTypeRes(party));
        tvTaskTitle.setText(party.getSubject());
        tvClassName.setText(party.getClasses());
        tvHourMin.setText(DateFormat.hourMinute_(party.getCreatetime()));
        setDataToLabel(party);
        showLabelBgRes(party);
        toggleShowDelete();
        showLabelNew(party);
        showLabelRemind(party);
        // A new listener is set on each bind so the click captures the party shown now, not one
        // from an earlier bind of this recycled view.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog builder = new AlertDialog.Builder(context)
                        .setTitle("确定删除吗")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            // Cancel does nothing itself; AlertDialog buttons dismiss the dialog
                            // when clicked.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the confirm button acts: this holder removes nothing itself
                                // but posts a TaskEvent carrying 1, the party and the context,
                                // leaving the deletion to whatever subscribes on the default
                                // EventBus.
                                TaskEvent taskEvent = new TaskEvent(1,party,context);
                                EventBus.getDefault().post(taskEvent);

                            }
                        }).create();
                builder.show();
            }
        });
    }

    /**
     * Maps the ident to a drawable for the image chosen by type; any pair without a case keeps
     * task_activity_read. Example: ident "fenji" gives task_activity_pink for IV_LEFT,
     * task_activity_bg for IV_BG and step_read for IV_TOP.
     */
    int getIVByType(String type,Party party){
        int resInt = R.drawable.task_activity_read;
        String ident = party.getPartyType().getIdent();
        if(type.equals(IV_LEFT)){
            switch (ident){
                case "dushu":
                    resInt = R.drawable.task_book_green;
                    break;
                case "read":
                    resInt = R.drawable.task_activity_pink;
                    break;
                case "fenji":
                    resInt = R.drawable.task_activity_pink;
                    break;
                case "peiyin":
                    resInt = R.drawable.task_dub_blue;
                    break;
                case "dub":
                    resInt = R.drawable.task_activity_pink;
                    break;
                case "langdu":
                    resInt = R.drawable.task_activity_pink;
                    break;
                case "zuowenshangxi":
                    resInt = R.drawable.task_article_purpose;
                    break;
            }

        } else if(type.equals(IV_BG)){
            switch (ident){
                case "dushu":
                    resInt = R.drawable.task_readbook_bg;
                    break;
                case "read":
                    resInt = R.drawable.task_activity_bg;
                    break;
                case "fenji":
                    resInt = R.drawable.task_activity_bg;
                    break;
                case "peiyin":
                    resInt = R.drawable.task_dub_bg;
                    break;
                case "dub":
                    resInt = R.drawable.task_activity_bg;
                    break;
                case "langdu":
                    resInt = R.drawable.task_activity_bg;
                    break;
                case "zuowenshangxi":
                    resInt = R.drawable.task_article_bg;
                    break;

            }
        } else if(type.equals(IV_TOP)){
            switch (ident){
                case "dushu":
                    resInt = R.drawable.task_book_white;
                    break;
                case "read":
                    resInt = R.drawable.task_activity_read;
                    break;
                case "fenji":
                    resInt = R.drawable.step_read;
                    break;
                case "peiyin":
                    resInt = R.drawable.task_dub_white;
                    break;
                case "dub":
                    resInt = R.drawable.party_dub;
                    break;
                case "langdu":
                    resInt = R.drawable.day_recite;
                    break;
                case "zuowenshangxi":
                    resInt = R.drawable.task_article_white;
                    break;

            }
        } else if(type.equals(IV_TASK_TYPE)){
            // Two steps for the type badge: the ident becomes a code 0 to 3, then the code picks
            // the badge. Only "read", "fenji", "langdu" and "dub" get a code; e.g. "dushu" stays
            // -1, matches no case and keeps the default task_activity_read.
            int typeInt = -1;
            switch (ident){
                case "fenji":
                    typeInt = 1;
                    break;
                case "read":
                    typeInt = 0;
                    break;
                case "langdu":
                    typeInt = 2;
                    break;
                case "dub":
                    typeInt = 3;
                    break;
            }
            switch (typeInt){
                case 0:
                    resInt = R.drawable.type_label_day_read;
                    break;
                case 1:
                    resInt = R.drawable.type_label_step_red;
                    break;
                case 2:
                    resInt = R.drawable.type_label_day_recite;
                    break;
                case 3:
                    resInt = R.drawable.type_label_dub;
                    break;
            }
        }
        return resInt;
    }

    /**
     * Picks the open-state badge from getIsOpen: 0 gives type_not_open, 2 gives type_out_date, and
     * 1 or any other value gives type_opened.
     */
    int getOpenTypeRes(Party party){
        int resId;
        switch (party.getIsOpen()){
            case 0:
                resId = R.drawable.type_not_open;
                break;
            case 1:
                resId = R.drawable.type_opened;
                break;
            case 2:
                resId = R.drawable.type_out_date;
                break;
            default:
                resId = R.drawable.type_opened;
                break;
        }
        return resId;
    }

    /**
     * Returns a resolved colour int, not a resource id, so it goes straight to setTextColor; every
     * ident except "dushu", "peiyin" and "zuowenshangxi" ends up pink_red, unknown ones included.
     */
    int getColorByType(String type) {
        int color;
        if (type.equals("read")) {
            color = context.getResources().getColor(R.color.pink_red);
        } else if (type.equals("fenji")) {
            color = context.getResources().getColor(R.color.pink_red);
        } else if (type.equals("langdu")) {
            color = context.getResources().getColor(R.color.pink_red);
        } else if (type.equals("dub")) {
            color = context.getResources().getColor(R.color.pink_red);
        } else if (type.equals("dushu")) {
            color = context.getResources().getColor(R.color.green);
        } else if(type.equals("peiyin")){
            color = context.getResources().getColor(R.color.dark_blue);
        } else if(type.equals("zuowenshangxi")){
            color = context.getResources().getColor(R.color.icon_purple);
        } else {
            color = context.getResources().getColor(R.color.pink_red);
        }
        return color;
    }

    /**
     * Returns the left label text for the ident; "read", "fenji", "langdu" and "dub" share one
     * text, and an unknown ident gives an empty string, which clears the label.
     */
    String getTvLeftByType(String type) {
        String tv = "";
        if (type.equals("read")) {
            tv = "活动";
        } else if (type.equals("fenji")) {
            tv = "活动";
        } else if (type.equals("langdu")) {
            tv = "活动";
        } else if (type.equals("dub")) {
            tv = "活动";
        } else if (type.equals("dushu")) {
            tv = "读书";
        } else if(type.equals("peiyin")){
            tv = "配音";
        } else if(type.equals("zuowenshangxi")){
            tv = "作文赏析";
        }
        return tv;
    }

    /**
     * Only for teachers: shows the fixed caption and getStudentNum as text. For other users
     * neither view is written, so both keep whatever the layout or an earlier bind set.
     */
    void setDataToLabel(Party party){
        if(UserType.getType(context) == UserType.TEACHER){
            tvLabel.setText("报名人数");
            tvLabelNum.setText(String.valueOf(party.getStudentNum()));
        }
    }

    /**
     * Uses isOpen 2, the same value that selects type_out_date in getOpenTypeRes, to show the gray
     * background; every other value gets the red one.
     */
    void showLabelBgRes(Party party){
        if(party.getIsOpen() == 2){//已过期
            tvLabel.setBackground(labelGrayBg);
        } else {
            tvLabel.setBackground(labelRedBg);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the icon's space for non-teachers, so the item layout does
     * not shift between roles.
     */
    void toggleShowDelete(){
        if(UserType.getType(context) == UserType.TEACHER){
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示新任务红点
     */
    void showLabelNew(Party party){
        // Shown only to students and only when the party is in TaskDataHandler's new list; indexOf
        // finds it through Party's equals, so the match depends on how Party defines equality and
        // costs a linear scan per bind.
        if(UserType.getType(context) == UserType.STUDENT){
             int position = TaskDataHandler.getNewParties().indexOf(party);
            if(position != -1){
                ivNew.setVisibility(View.VISIBLE);
            } else {
                ivNew.setVisibility(View.GONE);
            }
        } else {
            ivNew.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as showLabelNew, but checked against the remind list and driving ivRemind.
     */
    void showLabelRemind(Party party){
        if(UserType.getType(context) == UserType.STUDENT){
             int position = TaskDataHandler.getRemindParties().indexOf(party);
            if(position != -1){
                ivRemind.setVisibility(View.VISIBLE);
            } else {
                ivRemind.setVisibility(View.GONE);
            }
        } else {
            ivRemind.setVisibility(View.GONE);
        }
    }
}
