package msgapp.exerciselibrary.Bean;

import java.io.Serializable;

/**
 * One option of an exercise. state: for a choice 1 = correct, 0 = wrong; for a fill-in, sort or
 * matching exercise the seat (1..n) it belongs to, 0 for a distractor.
 */
public class Option implements Serializable {
    private int id;
    private int question;
    private String content;
    private String indicator;
    private String respath;
    private Byte state;
    private transient boolean select;

    public int getId() {
        return id;
    }

    public int getQuestion() {
        return question;
    }

    public void setQuestion(int question) {
        this.question = question;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIndicator() {
        return indicator;
    }

    public String getResUrl() {
        return Stem.resUrl(respath);
    }

    public Byte getState() {
        return state;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
