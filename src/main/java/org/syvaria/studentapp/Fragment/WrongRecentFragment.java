/*
 * Uses a WorkWrongRecentView built in code as the fragment's entire view and forwards requests to
 * load exercise data for one class or for all.
 */
package org.syvaria.studentapp.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.syvaria.studentapp.View.WorkWrongRecentView;

import privanor.Bean.Classgrounp;
import privanor.Interface.BaseFragment;

public class WrongRecentFragment extends BaseFragment {

    private WorkWrongRecentView wrongRecentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        wrongRecentView = new WorkWrongRecentView(getContext());
        return wrongRecentView;
    }

    /**
     * wrongRecentView is set only in onCreateView, so these calls are valid only after the view is
     * created.
     */
    public void initClassExerciseData(Classgrounp classgrounp){
        wrongRecentView.initClassExerciseData(classgrounp);
    }

    public void initAllExerciseData(){
        wrongRecentView.initAllExerciseData();
    }
}
