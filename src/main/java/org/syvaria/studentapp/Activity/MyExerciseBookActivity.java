/*
 * Hosts the ExerciseBookFragment declared in its layout and tells it to show its top bar;
 * findFragmentById finds it only after setContentView, so initView must follow that call.
 */
package org.syvaria.studentapp.Activity;

import android.os.Bundle;

import org.syvaria.studentapp.Fragment.ExerciseBookFragment;
import org.syvaria.studentapp.R;

import privanor.Interface.BaseActivity;

public class MyExerciseBookActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exercise_book);

        initView();
        initData();

    }

    @Override
    protected void initView() {
        ExerciseBookFragment exerciseFragment = (ExerciseBookFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_exercise_book);
        exerciseFragment.showTopBar();
    }

    @Override
    protected void initData() {

    }

}
