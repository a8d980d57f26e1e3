package a4xv.reportlibrary.bean;

/**
 * 分享当前报告
 */
public class ShareEvent {
}
