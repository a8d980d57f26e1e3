/*
 * Shows the school ranking. onCreateView inflates the layout, finds the ranking view, hooks up its
 * share listener and then calls initData. initData requests the school ranking for the current
 * student id, sending the session key from the shared DataFactory. The reply is parsed into
 * students and, on the UI thread, handed to the ranking view together with the current student.
 * initData needs rankView, so it has to run after onCreateView has assigned it.
 */
package org.syvaria.studentapp.Fragment;

import a4xv.reportlibrary.view.ScoreRankSchoolView;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;

import privanor.Bean.Student;
import privanor.Interface.BaseFragment;
import privanor.Util.http.JsonResponseUtil;
import privanor.Util.http.OkHttpHandler;
import privanor.Util.http.SucCallBack;

/**
 * The ranking of the student's whole school, with the student's own place.
 */
public class ScoreRankingClassFragment extends BaseFragment {

    private ScoreRankSchoolView rankView;
    /**
     * Process-wide singleton. The student id, key and current student are read from it each time a
     * request is built or a reply arrives; they are not cached in this fragment.
     */
    private DataFactory dataFactory = DataFactory.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_score_ranking_class, container, false);
        rankView = (ScoreRankSchoolView) view.findViewById(R.id.score_ranking_school_view);
        rankView.initShareListener();
        // Called last, so rankView is already set before any reply can reach the callback.
        initData();
        return view;
    }

    @Override
    protected void initData() {
        OkHttpHandler.get().url("https://app.service.example/ApiService")
                .tier("score").tier("rank").tier("school").tier(String.valueOf(dataFactory.getStudentId()))
                .addParam("key", dataFactory.getKey())
                .build().execute(new SucCallBack() {
            @Override
            public void Do(String json) {
                final ArrayList<Student> students = JsonResponseUtil.students(json);
                // getActivity() is null once the fragment is detached. The reply is then dropped,
                // and so is a reply whose list parsed to null.
                final Activity activity = getActivity();
                if (students != null && activity != null) {
                    // The view is touched only inside runOnUiThread, so the update works on
                    // whatever thread the callback runs on.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rankView.initSchoolData(students, dataFactory.getStudent());
                        }
                    });
                }
            }
        });
    }
}
