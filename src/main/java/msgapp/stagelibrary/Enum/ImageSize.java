/*
 * Each of the four sizes carries a fixed scale factor.
 */
package msgapp.stagelibrary.Enum;

/**
 * 图片大小，占舞台高度的比例
 */
public enum ImageSize {
    /**
     * For example, a stage 500 high gives MIDDLE 0.6 × 500 = 300.
     */
    SMALL(0.4f), MIDDLE(0.6f), LARGE(0.8f), FULL(1f);

    private final float scale;

    ImageSize(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }
}
