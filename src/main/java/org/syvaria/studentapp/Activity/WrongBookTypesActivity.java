/*
 * Lists wrong answers, filtered by class through a drop-down, and links to the clean-up screen.
 * onCreate binds the views and registers the listeners, then fills the drop-down and loads every
 * class's data into WorkWrongRecentView. Picking an item loads that class group's exercises, and
 * the all button reloads every class. Both close the drop-down afterwards.
 */
package org.syvaria.studentapp.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;
import org.syvaria.studentapp.View.WorkWrongRecentView;

import privanor.Bean.Classgrounp;
import privanor.Interface.BaseActivity;
import privanor.customview.PullDownListView;

/**
 * 错题本界面
 */

public class WrongBookTypesActivity extends BaseActivity {

    @Bind(R.id.go_wrong_textview)
    TextView goWrongTextview;
    @Bind(R.id.activity_wrong_book_type_pulldownlistview)
    PullDownListView pulldownlistview;
    @Bind(R.id.wrong_book_view)
    WorkWrongRecentView wrongRecentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_book_type);
        ButterKnife.bind(this);

        // initData is empty, so setDataToView is the only place data is loaded. It runs after the
        // listeners are in place.
        initListener();
        setDataToView();
    }

    protected void setDataToView() {
        // The drop-down gets the class groups DataFactory holds when the screen is created.
        // Nothing here refreshes them later. The list opens on 全部, the wrong answers of every class.
        pulldownlistview.show(DataFactory.getInstance().getClassgrounps());
        wrongRecentView.initAllExerciseData();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        pulldownlistview.initListListener(new PullDownListView.PullDownListItemListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the list returned by getItemData. The cast relies on that list
                // holding the Classgrounp items passed to show.
                Classgrounp currentClassgrounp = (Classgrounp) pulldownlistview.getItemData().get(position);
                wrongRecentView.initClassExerciseData(currentClassgrounp);
                pulldownlistview.dismiss();
            }
        });
        pulldownlistview.addAllBtn(new PullDownListView.AllBtnListener() {
            @Override
            public void onAllBtnClick() {
                wrongRecentView.initAllExerciseData();
                pulldownlistview.dismiss();
            }
        });
        goWrongTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No finish here, so this screen stays underneath the clean screen and back
                // returns to it.
                WorkWrongCleanActivity.startAction(WrongBookTypesActivity.this);
            }
        });
    }

}
