package privanor.Event;

import android.content.Context;

import privanor.Bean.Student;
import privanor.Bean.StudentWorkDay;

/**
 * Requests to open a screen that lives outside the library posting them; each nested class names
 * the screen.
 */
public class PageSkipEvent {

    /**
     * Show the answers of one day of a student's work.
     */
    public static class StudentWorkAnswerActivityEvent {
        private Context context;
        private StudentWorkDay studentWorkDay;
        private Student student;

        public StudentWorkAnswerActivityEvent(Context context, StudentWorkDay studentWorkDay, Student student) {
            this.context = context;
            this.studentWorkDay = studentWorkDay;
            this.student = student;
        }

        public Context getContext() {
            return context;
        }

        public StudentWorkDay getStudentWorkDay() {
            return studentWorkDay;
        }

        public Student getStudent() {
            return student;
        }
    }

    /**
     * Do the exercises of one day of a work.
     */
    public static class WorkDoingWorkActivity {
        private Context context;
        private StudentWorkDay studentWorkDay;

        public WorkDoingWorkActivity(Context context, StudentWorkDay studentWorkDay) {
            this.context = context;
            this.studentWorkDay = studentWorkDay;
        }

        public Context getContext() {
            return context;
        }

        public StudentWorkDay getStudentWorkDay() {
            return studentWorkDay;
        }
    }

    /**
     * Remind a student of an unfinished day of the work workId.
     */
    public static class WorkRemindDialog {
        private StudentWorkDay studentWorkDay;
        private Student student;
        private Context context;
        private int workId;

        public WorkRemindDialog(StudentWorkDay studentWorkDay, Student student, Context context, int workId) {
            this.studentWorkDay = studentWorkDay;
            this.student = student;
            this.context = context;
            this.workId = workId;
        }

        public StudentWorkDay getStudentWorkDay() {
            return studentWorkDay;
        }

        public Student getStudent() {
            return student;
        }

        public Context getContext() {
            return context;
        }

        public int getWorkId() {
            return workId;
        }
    }
}
