package msgapp.exerciselibrary.Bean;

/**
 * One student's answer to one exercise of a work day (work/{wid}/day/{did}/issue/{ident}/students).
 */
public class WorkIssueStudent {
    private int id;
    private int studentid;
    private byte state;
    private String answer;
}
