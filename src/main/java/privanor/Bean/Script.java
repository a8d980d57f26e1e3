/*
 * A dubbing script: title, introduction, full cover and thumbnail cover, and the number of
 * students who dubbed it.
 */
package privanor.Bean;

import java.io.Serializable;

/**
 * 配音剧本
 */
public class Script implements Serializable {
    /**
     * An Integer, so getId can return null, and unboxing that null into an int throws.
     */
    private Integer id;
    private String title;
    private String introduction;//简介
    private String cover;//封面
    private String coverThum;//封面缩略图
    private int dubnum;//配音人数

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getCover() {
        return cover;
    }

    public String getCoverThum() {
        return coverThum;
    }

    public int getDubnum() {
        return dubnum;
    }
}
