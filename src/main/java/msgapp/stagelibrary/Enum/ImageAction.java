/*
 * Only two constants exist, so an element either appears or disappears.
 */
package msgapp.stagelibrary.Enum;

/**
 * 图片或对白在该step的动作：出现 / 消失
 */
public enum ImageAction {
    SHOW, HIDE
}
