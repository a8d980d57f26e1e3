/*
 * Constants are declared left to right, so ordinal runs 0 to 2.
 */
package msgapp.stagelibrary.Enum;

/**
 * 角色图片在舞台上的位置
 */
public enum ImagePosition {
    LEFT, CENTER, RIGHT
}
