package msgapp.exerciselibrary.Bean;

import java.util.ArrayList;

import privanor.Bean.WorkSubmitBean;

/**
 * What a student answered to one exercise, stored as JSON in WorkSubmitBean.answer: the picked
 * choices, the seat order of a fill-in or sort exercise, the matched options, or the answers of
 * the questions of a reading exercise.
 */
public class Answer {
    private ArrayList<String> choiceAnswer = new ArrayList<>();
    private ArrayList<String> sortAnswer = new ArrayList<>();
    private ArrayList<String> matchAnswer = new ArrayList<>();
    private ArrayList<WorkSubmitBean> readAnswers = new ArrayList<>();

    public void clear() {
        choiceAnswer.clear();
        sortAnswer.clear();
        matchAnswer.clear();
        readAnswers.clear();
    }

    public void updateChoiceAnswer(String choice) {
        if (!choiceAnswer.contains(choice)) {
            choiceAnswer.add(choice);
        }
    }

    public ArrayList<String> getChoiceAnswer() {
        return choiceAnswer;
    }

    public ArrayList<String> getSortAnswer() {
        return sortAnswer;
    }

    public void setSortAnswer(ArrayList<String> sortAnswer) {
        this.sortAnswer = sortAnswer;
    }

    public ArrayList<String> getMatchAnswer() {
        return matchAnswer;
    }

    public void setMatchAnswer(ArrayList<String> matchAnswer) {
        this.matchAnswer = matchAnswer;
    }

    public ArrayList<WorkSubmitBean> getReadAnswers() {
        return readAnswers;
    }
}
