/*
 * Chooses the view class for each exercise type and unwraps the server envelope into lists through
 * Gson. Parse failures are logged and become empty lists, so the public list getters never return
 * null.
 */
package msgapp.exerciselibrary.Util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import msgapp.exerciselibrary.Bean.Exercise;
import msgapp.exerciselibrary.Bean.WorkStudentIssue;
import msgapp.exerciselibrary.Interface.IExerciseView;
import msgapp.exerciselibrary.View.Exercise.ChoiceExerciseView;
import msgapp.exerciselibrary.View.Exercise.FBExerciseView;
import msgapp.exerciselibrary.View.Exercise.ImageClickExerciseView;
import msgapp.exerciselibrary.View.Exercise.LineExerciseView;
import msgapp.exerciselibrary.View.Exercise.ReadExerciseView;
import msgapp.exerciselibrary.View.Exercise.SortExerciseView;

import org.json.JSONObject;

import privanor.Util.view.LogUtil;

/**
 * Picks the view for each kind of exercise and reads exercise lists out of the server envelope
 * {"state":{..},"result":{"data":[..]}}.
 */
public class ExerciseResolver {
    /**
     * TypeTokens keep the list's element type, which a plain class literal would lose to erasure.
     * They are built once and reused.
     */
    private static final Type EXERCISES = new TypeToken<ArrayList<Exercise>>() {}.getType();
    private static final Type ISSUES = new TypeToken<ArrayList<WorkStudentIssue>>() {}.getType();

    public static IExerciseView getViewFromExercise(Context context, Exercise exercise) {
        // A null type falls back to choice. Unknown types also reach the default branch.
        String type = exercise.getType() == null ? Exercise.CHOICE : exercise.getType();
        switch (type) {
            case Exercise.FB:
                return new FBExerciseView(context, exercise);
            case Exercise.SORT:
                return new SortExerciseView(context, exercise);
            case Exercise.LINE:
                return new LineExerciseView(context, exercise);
            case Exercise.IMAGE_CLICK:
                return new ImageClickExerciseView(context, exercise);
            case Exercise.READ:
                return new ReadExerciseView(context, exercise);
            default:
                return new ChoiceExerciseView(context, exercise);
        }
    }

    public static ArrayList<WorkStudentIssue> getStudentExes(String json) {
        ArrayList<WorkStudentIssue> list = data(json, ISSUES);
        return list == null ? new ArrayList<WorkStudentIssue>() : list;
    }

    public static ArrayList<Exercise> getExercises(String json) {
        ArrayList<Exercise> list = data(json, EXERCISES);
        return list == null ? new ArrayList<Exercise>() : list;
    }

    private static <T> T data(String json, Type type) {
        try {
            // getString gives the "data" array back as JSON text, which Gson then parses. A
            // missing "result" or "data", or malformed JSON, throws and is caught below.
            String data = new JSONObject(json).getJSONObject("result").getString("data");
            return new Gson().fromJson(data, type);
        } catch (Exception e) {
            LogUtil.log(e);
            return null;
        }
    }
}
