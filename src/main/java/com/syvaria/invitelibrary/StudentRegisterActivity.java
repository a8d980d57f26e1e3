/*
 * Builds an invitation message for classmates. actionStart packs the class list, an optional
 * preselected class, the user's name, the invite code and the invite counts into an Intent, and
 * initData reads them back. initView shows the code and counts, fills a single-choice list with
 * the class names and checks the preselected one. showInviteText rebuilds the message whenever the
 * chosen class changes, and the copy button puts the current message text on the clipboard.
 */
package com.syvaria.invitelibrary;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import privanor.Bean.Classgrounp;
import privanor.Interface.BaseActivity;
import privanor.Util.view.Toastu;

/**
 * 邀请同学注册：显示我的邀请码、已邀请人数和排名，选择班级后复制邀请语发给同学
 */
public class StudentRegisterActivity extends BaseActivity {

    private ArrayList<Classgrounp> classgrounps;
    private Classgrounp classgrounp;
    private String realname, inviteCode;
    private TextView inviteText;

    /**
     * This shorter form passes null as the class, so the message leaves out the class part until
     * the user picks one.
     */
    public static void actionStart(Context context, ArrayList<Classgrounp> classgrounps, String realname, String inviteCode,
                                   String userId, String key, int invitenum, int inviterank) {
        actionStart(context, classgrounps, null, realname, inviteCode, userId, key, invitenum, inviterank);
    }

    /**
     * @param classgrounp 预先选中的班级，可为null
     */
    public static void actionStart(Context context, ArrayList<Classgrounp> classgrounps, Classgrounp classgrounp, String realname,
                                   String inviteCode, String userId, String key, int invitenum, int inviterank) {
        Intent intent = new Intent(context, StudentRegisterActivity.class);
        intent.putExtra("classgrounps", classgrounps);
        intent.putExtra("classgrounp", classgrounp);
        intent.putExtra("realname", realname);
        intent.putExtra("inviteCode", inviteCode);
        intent.putExtra("userId", userId);
        intent.putExtra("key", key);
        intent.putExtra("invitenum", invitenum);
        intent.putExtra("inviterank", inviterank);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_register);
        initData();
        initView();
        initListener();
    }

    @Override
    protected void initData() {
        classgrounps = (ArrayList<Classgrounp>) getIntent().getSerializableExtra("classgrounps");
        // An absent class list becomes an empty one, so the loop in initView shows an empty list
        // instead of failing.
        if (classgrounps == null) {
            classgrounps = new ArrayList<>();
        }
        classgrounp = (Classgrounp) getIntent().getSerializableExtra("classgrounp");
        realname = getIntent().getStringExtra("realname");
        inviteCode = getIntent().getStringExtra("inviteCode");
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.activity_student_register_code)).setText("我的邀请码：" + inviteCode);
        ((TextView) findViewById(R.id.activity_student_register_num)).setText("已邀请 "
                + getIntent().getIntExtra("invitenum", 0) + " 人，排名第 " + getIntent().getIntExtra("inviterank", 0));
        inviteText = (TextView) findViewById(R.id.activity_student_register_text);
        ArrayList<String> names = new ArrayList<>();
        for (Classgrounp group : classgrounps) {
            names.add(group.getClassname());
        }
        ListView listView = (ListView) findViewById(R.id.activity_student_register_classes);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        // The preselection is matched by class name, so with duplicate names indexOf checks the
        // first one. A name missing from the list checks nothing, but the message still names that
        // class because classgrounp stays set.
        if (classgrounp != null && names.contains(classgrounp.getClassname())) {
            listView.setItemChecked(names.indexOf(classgrounp.getClassname()), true);
        }
        // This runs once before any click, so the message appears at start, with the preselected
        // class if there is one.
        showInviteText();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions map one-to-one onto classgrounps, because names was filled from
                // it in the same order.
                classgrounp = classgrounps.get(position);
                showInviteText();
            }
        });
    }

    /**
     * The message is the greeting with the name, then an optional clause naming the chosen class,
     * then the invite code. When no class is chosen the middle clause is simply dropped.
     */
    private void showInviteText() {
        String text = "我是" + realname + "，";
        if (classgrounp != null) {
            text += "邀请你加入" + classgrounp.getClassname() + "，";
        }
        inviteText.setText(text + "注册时填写我的邀请码 " + inviteCode);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.activity_student_register_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // This copies whatever the text view shows now, so the copied text always names
                // the class chosen last.
                clipboard.setPrimaryClip(ClipData.newPlainText("invite", inviteText.getText()));
                Toastu.show(StudentRegisterActivity.this, "邀请语已复制，发给同学吧");
            }
        });
    }
}
