/*
 * Base for work-day cards: it keeps the StudentWorkDay, its work and day ids and the ranked
 * student list that subclasses read, and leaves setDataToView to them. It fetches the ranked
 * students for a work day over HTTP behind a loading dialog, then on the UI thread stores the list
 * and fills a photo strip with up to three submitters plus a count of all of them. refresh reloads
 * the work day from the server and posts setDataToView again, and two helpers derive a count and a
 * score from the submissions DataFactory holds for the work and day.
 */
package org.syvaria.studentapp.View;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.syvaria.studentapp.EventHandler.DataFactory;

import privanor.Bean.StudentWorkDay;
import privanor.Bean.WorkDayStudent;
import privanor.Bean.WorkSubmitBean;
import privanor.Util.http.JsonResponseUtil;
import privanor.Util.http.OkHttpHandler;
import privanor.Util.http.SucCallBack;
import privanor.customview.LoadingDialog;

public abstract class ICard extends FrameLayout
{
    protected DataFactory dataFactory = DataFactory.getInstance();
    protected int workId;
    protected int dayId;
    protected StudentWorkDay studentWorkDay;
    protected ArrayList<WorkDayStudent> students;


    public ICard(Context context,StudentWorkDay studentWorkDay) {
        super(context);
        this.studentWorkDay = studentWorkDay;
        // The ids are copied once here; refresh replaces studentWorkDay but leaves these as they
        // are, so later requests and lookups keep using these first ids.
        workId = studentWorkDay.getWork().getId();
        dayId = studentWorkDay.getDay().getId();
    }

    protected void initStudentsPhotoLinear(final LinearLayout studentPhotosLinear, final TextView completeStudentNumberTextView){
        initStudentRankData(workId, dayId, getContext(), new OnRankDataListener() {
            @Override
            public void onRankData(final ArrayList<WorkDayStudent> students) {
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ICard.this.students = students;
                        initPhotoList(studentPhotosLinear,completeStudentNumberTextView);
                    }
                });
            }
        });
    }

    private void initPhotoList(LinearLayout studentPhotosLinear, TextView completeStudentNumberTextView){

        if (students != null){
            ArrayList<StudyCardStudentPhoto> studentPhotos = new ArrayList<>();

            for (WorkDayStudent workDayStudent : students){
                if (isCommitWork(workDayStudent)) {
                    studentPhotos.add(new StudyCardStudentPhoto(getContext(), workDayStudent));
                }
            }
            studentPhotosLinear.removeAllViews();
            // Only students with a non-zero submit state get a photo, and the strip shows the
            // first three in sorted order: with five submitters, photos 0 to 2 are added and the
            // count below shows 5.
            if (studentPhotos.size() <= 3){
                for (StudyCardStudentPhoto studyCardStudentPhoto : studentPhotos){
                    studentPhotosLinear.addView(studyCardStudentPhoto);
                }
            }
            else if (studentPhotos.size() > 3){
                for (int i = 0; i < 3; i++){
                    studentPhotosLinear.addView(studentPhotos.get(i));
                }
            }

            int submitNumber = 0;

            for (int i = 0; i < students.size(); i++)
            {
                if (isCommitWork(students.get(i)))
                {
                    submitNumber ++;
                }
            }

            completeStudentNumberTextView.setText(String.valueOf(submitNumber));
        }
    }

    public void refresh(){
        if (studentWorkDay != null){

            // Path segments carry the student, work and day ids, with the key as a query
            // parameter; a network failure is ignored and the card keeps its old data.
            OkHttpHandler.get().url("http://app.example/ApiService").tier("student").tier(studentWorkDay.getStudentid()).tier("work").tier(workId).tier("day").tier(dayId)
                    .addParam("key", dataFactory.getKey())
                    .build().execute(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()){
                        String json = response.body().string();
                        StudentWorkDay day = JsonResponseUtil.getDay(json);
                        if (day != null){
                            studentWorkDay = day;
                            // OkHttp delivers onResponse off the main thread, so post moves
                            // setDataToView onto the view's UI thread.
                            ICard.this.post(new Runnable() {
                                @Override
                                public void run() {
                                    setDataToView();
                                }
                            });
                        }
                    } else {
                        response.close();
                    }
                }
            });
        }
    }

    private boolean isCommitWork(WorkDayStudent workDayStudent)
    {
        // Any submit state other than 0 counts as submitted, for both the photo strip and the
        // count.
        return workDayStudent.getSubmitstate() != 0;
    }

    protected abstract void setDataToView();

    private void removeChild(){

    }

    public interface OnRankDataListener{
        void onRankData(final ArrayList<WorkDayStudent> students);
    }

    public static void initStudentRankData(int workId,int dayId, Context context, final OnRankDataListener listener){
        // The dialog is dismissed only in the success callback, after parsing and sorting and
        // before the listener runs.
        final LoadingDialog dialog = new LoadingDialog((Activity) context);
        dialog.show();
        OkHttpHandler.get().url("http://app.example/ApiService").tier("work").tier(workId).tier("day").tier(dayId).tier("students").addParam("key", DataFactory.getInstance().getKey()).build().execute(new SucCallBack() {
            @Override
            public void Do(String data) {
                ArrayList<WorkDayStudent> students = JsonResponseUtil.workDayStudents(data);
                // Sorting before the listener is what decides which three students the photo strip
                // shows.
                WorkDayStudent.sortStudentData(students);
                dialog.miss();
                listener.onRankData(students);
            }
        });
    }

    /**
     * Returns how many submissions DataFactory holds for the work and day; a null list or any
     * exception yields 0.
     */
    protected int getWorkedNum(int workId ,int dayId){
        int num = 0;
        try
        {
            ArrayList<WorkSubmitBean> submitBeen = dataFactory.getSubmitBeans(workId, dayId);
             if (submitBeen != null){
                 num = submitBeen.size();
             }
        }
        catch (Exception e)
        {

        }
        return num;
    }

    protected int getRightScore(int workId, int dayId)
    {
        int score = 0;
        try
        {
            ArrayList<WorkSubmitBean> submitBeen = dataFactory.getSubmitBeans(workId, dayId);
            if (submitBeen != null)
            {
                int rightNumber = 0;
                for (WorkSubmitBean bean : submitBeen)
                {
                    if (bean.getState() == 1)
                        rightNumber++;
                }
                // Two points per submission whose state is 1: three such out of five gives 6; a
                // null list or any exception gives 0.
                score = rightNumber * 2;
            }
        }
        catch (Exception e)
        {

        }
        return score;
    }

}
