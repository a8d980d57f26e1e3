package msgapp.exerciselibrary.Bean;

import java.io.Serializable;
import java.util.ArrayList;

import privanor.Bean.WorkSubmitBean;

/**
 * One exercise as the server sends it. type names the kind (and so the view that shows it);
 * a reading exercise holds its questions in childexercises.
 */
public class Exercise implements Serializable {
    public static final String CHOICE = "choice";
    public static final String FB = "fb";
    public static final String SORT = "sort";
    public static final String LINE = "line";
    public static final String IMAGE_CLICK = "imageclick";
    public static final String READ = "read";

    private int id;
    private String ident;
    private String type;
    private Stem stem;
    private ArrayList<Option> options = new ArrayList<>();
    private String analysis;
    private ArrayList<Exercise> childexercises = new ArrayList<>();
    /**
     * Dash-separated position, e.g. "work-day-index" and "work-day-index-child" for a child.
     */
    private String serialnumber;
    private byte state = -1;
    /**
     * The answer given on this device; not part of the server's data.
     */
    private transient WorkSubmitBean workSubmitBean;

    public int getId() {
        return id;
    }

    public String getIdent() {
        return ident;
    }

    public String getType() {
        return type;
    }

    public Stem getStem() {
        return stem;
    }

    public ArrayList<Option> getOptions() {
        return options;
    }

    public String getAnalysis() {
        return analysis;
    }

    public boolean getAnalysisIsEmpty() {
        return analysis == null || analysis.trim().isEmpty();
    }

    public ArrayList<Exercise> getChildExercises() {
        return childexercises;
    }

    public String getSerialNumber() {
        return serialnumber;
    }

    public void setState(byte state) {
        this.state = state;
    }

    public WorkSubmitBean getWorkSubmitBean() {
        return workSubmitBean;
    }

    public void setWorkSubmitBean(WorkSubmitBean workSubmitBean) {
        this.workSubmitBean = workSubmitBean;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Exercise && ((Exercise) obj).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
