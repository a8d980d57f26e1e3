package msgapp.stagelibrary.Enum;

/**
 * 图片所在的层：背景 / 场景 / 角色
 */
public enum ImageType {
    BACKGROUND, SCENE, ROLE
}
