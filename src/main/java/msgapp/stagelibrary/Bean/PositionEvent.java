/*
 * Immutable progress value that ScriptPlayer posts before each step; position is zero-based, so
 * position 2 with count 5 is the third step.
 */
package msgapp.stagelibrary.Bean;

/**
 * 舞台播放进度：当前step的序号和step总数
 */
public class PositionEvent {
    private int position;
    private int count;

    public PositionEvent(int position, int count) {
        this.position = position;
        this.count = count;
    }

    public int getPosition() {
        return position;
    }

    public int getCount() {
        return count;
    }
}
