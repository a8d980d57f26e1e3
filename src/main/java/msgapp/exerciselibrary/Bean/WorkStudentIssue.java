package msgapp.exerciselibrary.Bean;

/**
 * A student's stored answer to one exercise: state 0 = wrong, 1 = right; answer is Answer JSON.
 */
public class WorkStudentIssue {
    private int id;
    private Exercise exercise;
    private byte state;
    private String answer;

    public int getId() {
        return id;
    }

    public Exercise getExercise() {
        return exercise;
    }

    public byte getState() {
        return state;
    }

    public String getAnswer() {
        return answer;
    }
}
