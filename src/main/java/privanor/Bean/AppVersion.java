/*
 * Version data from the server: an integer code, a display name, the update text and the download
 * address, all read through getters only.
 */
package privanor.Bean;

import java.io.Serializable;

/**
 * 应用版本（服务器 version 接口与推送的版本消息）
 */
public class AppVersion implements Serializable {
    private int code;//版本号
    private String name;//版本名，如 v3.3.14
    private String content;//更新内容
    private String url;//下载地址

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
