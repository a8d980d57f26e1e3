/*
 * Patch data from a pushed message: the app type and version it targets, the patch name and the
 * compatibility flag, read through getters only.
 */
package privanor.Bean;

import java.io.Serializable;

/**
 * 补丁信息（推送的补丁消息）
 */
public class Patch implements Serializable {
    private String apptype;//应用类型
    private String version;//应用版本
    private String name;//补丁名
    private boolean compatible;//是否兼容（不需重启）

    public String getApptype() {
        return apptype;
    }

    public String getVersion() {
        return version;
    }

    public String getName() {
        return name;
    }

    public boolean isCompatible() {
        return compatible;
    }
}
