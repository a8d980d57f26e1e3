package msgapp.stagelibrary.Enum;

/**
 * step的类型：换图 / 对白
 */
public enum FlowStepType {
    IMAGE, DIALOG
}
