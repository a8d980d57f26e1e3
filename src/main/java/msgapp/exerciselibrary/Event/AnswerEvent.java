package msgapp.exerciselibrary.Event;

import java.util.ArrayList;

import msgapp.exerciselibrary.Bean.Option;

/**
 * Posted when a student answers: the option answered (its question is the exercise id), whether
 * it was right, and the answer. type 1 = a choice, 2 = a fill-in or sort order, 3 = a matching.
 */
public class AnswerEvent {
    public static final int CHOICE = 1;
    public static final int SORT = 2;
    public static final int MATCH = 3;
    private Option option;
    private boolean correct;
    private int type;
    private String choiceAnswer;
    private ArrayList<String> listAnswer;

    public AnswerEvent(Option option, boolean correct, String choiceAnswer) {
        this.option = option;
        this.correct = correct;
        this.choiceAnswer = choiceAnswer;
        this.type = CHOICE;
    }

    public AnswerEvent(Option option, boolean correct, ArrayList<String> sortAnswer) {
        this(option, correct, sortAnswer, SORT);
    }

    public AnswerEvent(Option option, boolean correct, ArrayList<String> listAnswer, int type) {
        this.option = option;
        this.correct = correct;
        this.listAnswer = listAnswer;
        this.type = type;
    }

    public Option getOption() {
        return option;
    }

    public boolean isCorrect() {
        return correct;
    }

    public int getType() {
        return type;
    }

    public String getChoiceAnswer() {
        return choiceAnswer;
    }

    public ArrayList<String> getSortAnswer() {
        return listAnswer;
    }

    public ArrayList<String> getMatchAnswer() {
        return listAnswer;
    }
}
