/*
 * Holds the fixed Chinese message strings the app shows to users for permission failures, download
 * status, network and server errors, sharing, empty lists and ranking labels, plus one helper that
 * builds a per-method error message. Every member is static, so callers read the constants
 * directly without creating an instance.
 */
package privanor.Bean;

public class Speech
{
    public static final String    CAMERA_NOT_FOUND             = "没有找到相机";
    public final static String    CAMERA_PERMISSION_ERROR      = "获取相机权限异常";
    public final static String    CAMERA_AND_STORAGE_PERMISSION_ERROR  = "获取相机和存储权限异常";
    public final static String    STORAGE_PERMISSION_ERROR     = "获取存储权限异常";
    public final static String    RECORD_AUDIO_PERMISSION_ERROR= "获取录音权限异常";
    public final static String    PAUSE                        = "暂停中";
    public final static String    DOWNLOADING                  = "下载中";
    public final static String    DOWNLOADED                   = "已下载";
    public static final String    PLEASE_CHECK_YOUR_NETWORK    = "请检查您的网络...";
    public static final String    REFRESH_COMPLETE             = "刷新完成啦...";
    public static final String    RESPONSE_SUCCESS             = "请求成功";
    public static final String    REPEAT_POST                  = "服务器正在响应中，请稍后...";
    public static final String    WRONG_DATA                   = "获取数据异常";
    public static final String    WRONG_DATA_INIT              = "数据初始化异常";
    public static final String    HINT_DOWNLOADING             = "音频正在下载，请先点击暂停";
    public static final String    DATA_ERROR_PLEASE_REFRESH    = "数据获取错误 请刷新后重试";
    public static final String    NO_MORE                      = "没有更多的数据啦";
    public static final String    NO_DATA                      = "数据还没有准备好哦 请稍后";
    public static final String    NOT_OPEN                     = "功能暂未开放 敬请期待";
    public static final String    SHARE_EXCEPTION              = "分享失败，请稍候再试...";
    public static final String    UPLOAD_IMG_SUCCESS           = "图片上传成功";
    public static final String    SHARING                      = "分享中，请稍后...";
    public static final String    SERVICE_RESPONSE_EXCEPTION   = "服务器响应错误，请稍候重试...";
    public static final String    TASK_DELETE                  = "删除任务成功";
    public static final String    TASK_DELETE_FAIL             = "删除任务失败";
    public static final String    NO_PLAY_AUDIO                = "暂时还没有播放的音频哦";
    public static final String    NO_AUDIOS                    = "播放列表空空如也 快去添加一本吧";
    /**
     * The two rank labels include a leading and trailing space, and that padding is part of the
     * text that gets displayed.
     */
    public static final String    ALL_RANK                     = " 总排行 ";
    public static final String    WEEK_RANK                    = " 周排行 ";
    public static final String    PARTY_RANK                   = "本期排行";
    public static final String    NO_ANALYSIS                  = "暂无解析";
    public static final String    READ_DAY_NUM                 = "打卡天数";

    /**
     * Appends the fixed suffix meaning "exception" to the given method name, so "upload" yields
     * "upload异常". A null name yields "null异常" because string concatenation renders null as the
     * word null.
     */
    public static String methodCatchException(String method)
    {
        return method + "异常";
    }
}
