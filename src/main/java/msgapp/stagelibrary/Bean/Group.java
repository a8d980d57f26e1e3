/*
 * Plain data holders for a staged script. A Group carries a chapter name, a stated flow count, its
 * own number and a list of Flow objects. Each Flow carries its chapter, scene, numbers, a duration
 * and a list of Step objects. Each Step describes one moment on stage, with image, flash, dialog
 * and audio settings plus two dubbing fields. No method checks or links these values, so FlowCount
 * is not tied to the size of Flows, and the chapter and numbers repeated in Flow and Step are not
 * kept in step with the parent. Only Step overrides equals and hashCode, so steps can be matched
 * in lists, sets and maps by six identifying fields.
 */
package msgapp.stagelibrary.Bean;

import java.util.ArrayList;

import msgapp.stagelibrary.Enum.FlowStepType;
import msgapp.stagelibrary.Enum.ImageAction;
import msgapp.stagelibrary.Enum.ImagePosition;
import msgapp.stagelibrary.Enum.ImageSize;
import msgapp.stagelibrary.Enum.ImageType;

/**
 * Top level of the hierarchy; every field is an object type, so each getter of an unset Group
 * returns null.
 */
public class Group {

    private String ChapterName;
    /**
     * Set independently of Flows; nothing here keeps this number equal to the size of the list.
     */
    private Integer FlowCount;
    private ArrayList<Flow> Flows;
    private Integer GrouoNo;

    public String getChapterName() {
        return ChapterName;
    }

    public void setChapterName(String ChapterName) {
        this.ChapterName = ChapterName;
    }

    public Integer getFlowCount() {
        return FlowCount;
    }

    public void setFlowCount(Integer FlowCount) {
        this.FlowCount = FlowCount;
    }

    public ArrayList<Flow> getFlows() {
        return Flows;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list are visible
     * through getFlows.
     */
    public void setFlows(ArrayList<Flow> Flows) {
        this.Flows = Flows;
    }

    public Integer getGrouoNo() {
        return GrouoNo;
    }

    public void setGrouoNo(Integer GrouoNo) {
        this.GrouoNo = GrouoNo;
    }

    /**
     * One flow inside a group; its int fields default to 0 and its duration to 0.0 until set,
     * while ChapterName, SceneName and Steps stay null.
     */
    public static class Flow {

        /**
         * ChapterName and GroupNo repeat values of the enclosing Group, but they are plain fields
         * filled only through their own setters.
         */
        private String ChapterName;
        private float DurationTime;
        private int FlowNo;
        private int GroupNo;
        private int RowNo;
        private String SceneName;
        private ArrayList<Step> Steps;

        public String getChapterName() {
            return ChapterName;
        }

        public void setChapterName(String ChapterName) {
            this.ChapterName = ChapterName;
        }

        public float getDurationTime() {
            return DurationTime;
        }

        public void setDurationTime(float DurationTime) {
            this.DurationTime = DurationTime;
        }

        public int getFlowNo() {
            return FlowNo;
        }

        public void setFlowNo(int FlowNo) {
            this.FlowNo = FlowNo;
        }

        public int getGroupNo() {
            return GroupNo;
        }

        public void setGroupNo(int GroupNo) {
            this.GroupNo = GroupNo;
        }

        public int getRowNo() {
            return RowNo;
        }

        public void setRowNo(int RowNo) {
            this.RowNo = RowNo;
        }

        public String getSceneName() {
            return SceneName;
        }

        public void setSceneName(String SceneName) {
            this.SceneName = SceneName;
        }

        public ArrayList<Step> getSteps() {
            return Steps;
        }

        /**
         * Keeps the given list by reference, as setFlows does in Group.
         */
        public void setSteps(ArrayList<Step> Steps) {
            this.Steps = Steps;
        }
    }

    /**
     * A single step of a flow. ChapterName, SceneName, GroupNo and FlowNo repeat the location of
     * the flow that holds it; together with Id and DialogText they form the identity used by
     * equals and hashCode, so they must be filled in for matching to work.
     */
    public static class Step {

        private ImageAction Action;
        private String AudioPath;
        private String ChapterName;
        private ImageAction DialogAction;
        private String DialogAudio;
        private float DialogAudioEndTime;
        private String DialogAudioNo;
        private float DialogAudioStartTime;
        private String DialogRoleName;
        private String DialogText;
        private float DurationTime;
        private String FlashPath;
        private float FlashPositionX;
        private float FlashPositionY;
        private ImageSize FlashSize;
        private int FlowNo;
        private int GroupNo;
        private int Id;
        private ImageType ImageType;
        private ImagePosition Position;
        private String RoleName;
        private String SceneName;
        private ImageSize Size;
        private FlowStepType Steptype;
        private int dubSize;       // 该Step在Flow中，显示配音组件需要的宽度

        private boolean ifdub;      // 此Step是否为需要配音的step

        public ImageAction getAction() {
            return Action;
        }

        public void setAction(ImageAction Action) {
            this.Action = Action;
        }

        public String getAudioPath() {
            return AudioPath;
        }

        public void setAudioPath(String AudioPath) {
            this.AudioPath = AudioPath;
        }

        public String getChapterName() {
            return ChapterName;
        }

        public void setChapterName(String ChapterName) {
            this.ChapterName = ChapterName;
        }

        public ImageAction getDialogAction() {
            return DialogAction;
        }

        public void setDialogAction(ImageAction DialogAction) {
            this.DialogAction = DialogAction;
        }

        public String getDialogAudio() {
            return DialogAudio;
        }

        public void setDialogAudio(String DialogAudio) {
            this.DialogAudio = DialogAudio;
        }

        public float getDialogAudioEndTime() {
            return DialogAudioEndTime;
        }

        public void setDialogAudioEndTime(float DialogAudioEndTime) {
            this.DialogAudioEndTime = DialogAudioEndTime;
        }

        public String getDialogAudioNo() {
            return DialogAudioNo;
        }

        public void setDialogAudioNo(String DialogAudioNo) {
            this.DialogAudioNo = DialogAudioNo;
        }

        public float getDialogAudioStartTime() {
            return DialogAudioStartTime;
        }

        public void setDialogAudioStartTime(float DialogAudioStartTime) {
            this.DialogAudioStartTime = DialogAudioStartTime;
        }

        public String getDialogRoleName() {
            return DialogRoleName;
        }

        public void setDialogRoleName(String DialogRoleName) {
            this.DialogRoleName = DialogRoleName;
        }

        public String getDialogText() {
            return DialogText;
        }

        /**
         * Returns the dialog text with every U+2022 character removed and nothing put in its
         * place, leaving DialogText itself unchanged; a text holding three such characters comes
         * back three characters shorter. DialogText must be set first, since replace is called on
         * it directly.
         */
        public String getDialogTextEvaluator(){
            return DialogText.replace("\u2022", "");
        }

        public void setDialogText(String DialogText) {
            this.DialogText = DialogText;
        }

        public float getDurationTime() {
            return DurationTime;
        }

        public void setDurationTime(float DurationTime) {
            this.DurationTime = DurationTime;
        }

        public String getFlashPath() {
            return FlashPath;
        }

        public void setFlashPath(String FlashPath) {
            this.FlashPath = FlashPath;
        }

        public float getFlashPositionX() {
            return FlashPositionX;
        }

        public void setFlashPositionX(float FlashPositionX) {
            this.FlashPositionX = FlashPositionX;
        }

        public float getFlashPositionY() {
            return FlashPositionY;
        }

        public void setFlashPositionY(float FlashPositionY) {
            this.FlashPositionY = FlashPositionY;
        }

        public ImageSize getFlashSize() {
            return FlashSize;
        }

        public void setFlashSize(ImageSize FlashSize) {
            this.FlashSize = FlashSize;
        }

        public int getFlowNo() {
            return FlowNo;
        }

        public void setFlowNo(int FlowNo) {
            this.FlowNo = FlowNo;
        }

        public int getGroupNo() {
            return GroupNo;
        }

        public void setGroupNo(int GroupNo) {
            this.GroupNo = GroupNo;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public ImageType getImageType() {
            return ImageType;
        }

        public void setImageType(ImageType ImageType) {
            this.ImageType = ImageType;
        }

        public ImagePosition getPosition() {
            return Position;
        }

        public void setPosition(ImagePosition Position) {
            this.Position = Position;
        }

        public String getRoleName() {
            return RoleName;
        }

        public void setRoleName(String RoleName) {
            this.RoleName = RoleName;
        }

        public String getSceneName() {
            return SceneName;
        }

        public void setSceneName(String SceneName) {
            this.SceneName = SceneName;
        }

        public ImageSize getSize() {
            return Size;
        }

        public void setSize(ImageSize Size) {
            this.Size = Size;
        }

        public FlowStepType getSteptype() {
            return Steptype;
        }

        public void setSteptype(FlowStepType Steptype) {
            this.Steptype = Steptype;
        }

        /**
         * Reads ifdub; the getter and setter names differ, so look for both isDub and setIfdub
         * when tracing this flag.
         */
        public boolean isDub() {
            return ifdub;
        }

        public void setIfdub(boolean ifdub) {
            this.ifdub = ifdub;
        }

        public int getDubSize() {
            return dubSize;
        }

        public void setDubSize(int dubSize) {
            this.dubSize = dubSize;
        }

        /**
         * Two steps are equal when Id, ChapterName, SceneName, DialogText, GroupNo and FlowNo all
         * match. Images, flash, audio, durations, actions and dub fields are ignored, so steps
         * differing only in DurationTime count as the same. The other step's three strings are
         * dereferenced, so they must be non-null; any object that is not a Step gives false.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof Step){
                Step step = (Step)obj;
                if (
                        step.getId() == Id
                                && step.getChapterName().equals(ChapterName)
                                && step.getSceneName().equals(SceneName)
                                && step.getDialogText().equals(DialogText)
                                && step.getGroupNo() == GroupNo
                                && step.getFlowNo() == FlowNo
                        ){
                    return true;
                }
            }
            return false;
        }

        /**
         * Combines the same six fields that equals compares, so equal steps always hash alike, and
         * a null string adds 0. With Id 1, all three strings null, GroupNo 2 and FlowNo 3 the
         * value runs 1, 31, 961, 29791, then 31*29791+2 = 923523, then 31*923523+3 = 28629216. Int
         * overflow wraps as Java defines it, so large values still give a stable hash.
         */
        @Override
        public int hashCode() {
            int result = Id;
            result = 31 * result + (ChapterName != null ? ChapterName.hashCode() : 0);
            result = 31 * result + (SceneName != null ? SceneName.hashCode() : 0);
            result = 31 * result + (DialogText != null ? DialogText.hashCode() : 0);
            result = 31 * result + GroupNo;
            result = 31 * result + FlowNo;
            return result;
        }
    }
}
