/*
 * Dialog-style picker that lists the class groups held by DataFactory. A tap returns the chosen
 * group to the calling activity and closes the picker. The adapter and the click listener both
 * index the same data list, so a row's position selects the group shown in it. The window is
 * widened to the display width and placed at the top.
 */
package org.syvaria.studentapp.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;

import privanor.Bean.Classgrounp;
import privanor.Interface.BaseActivity;

public class DialogClassSpinnerActivity extends BaseActivity {
    @Bind(R.id.dialog_spinner_choose_class_listview)
    ListView classListView;
    /**
     * Fetched when the activity object is built, before onCreate, so the list reflects
     * DataFactory's groups at that moment.
     */
    ArrayList<Classgrounp> data = DataFactory.getInstance().getClassgrounps();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activity_spinner_choose_class);
        ButterKnife.bind(this);
        initData();
        initListener();
    }

    @Override
    protected void initData() {
        this.classListView.setAdapter(new DialogClassAdapter(this));
        int top = new Rect().top;
        // Stretch the dialog to the full screen width and pin it to the top
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Sets the window width to the display width in pixels, overriding the dialog's own width.
        layoutParams.width = display.getWidth();
        getWindow().setAttributes(layoutParams);
        getWindow().setGravity(48);
    }

    @Override
    protected void initListener() {
        super.initListener();
        this.classListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes data directly, which matches the row order the adapter draws.
                Classgrounp classgrounp = DialogClassSpinnerActivity.this.data.get(position);
                Intent intent = new Intent();
                intent.putExtra("ClassBean", classgrounp);
                // -1 is Activity.RESULT_OK; the caller reads the group from the "ClassBean" extra
                // in its result callback.
                DialogClassSpinnerActivity.this.setResult(-1, intent);
                DialogClassSpinnerActivity.this.finish();
            }
        });
    }

    /**
     * Draws one row per group in the outer data list, showing only the class name.
     */
    class DialogClassAdapter extends BaseAdapter {
        Context context;

        public DialogClassAdapter(Context context) {
            this.context = context;
        }

        public int getCount() {
            return DialogClassSpinnerActivity.this.data.size();
        }

        public Object getItem(int position) {
            return DialogClassSpinnerActivity.this.data.get(position);
        }

        public long getItemId(int position) {
            return (long) position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on each call and convertView is not reused.
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_dialog_spinner_class, (ViewGroup) null);
            Holder holder = new Holder();
            holder.className = (TextView) view.findViewById(R.id.item_dialog_spinner_class_classname);
            holder.className.setText(DialogClassSpinnerActivity.this.data.get(position).getClassname());
            return view;
        }
    }

    class Holder {
        TextView className;

        Holder() {
        }
    }
}
