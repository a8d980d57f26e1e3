/*
 * Collects the labels and keyword chosen on the current page in static fields, then turns them
 * into a request object. addLabel files each label ident under its category, which is the ident of
 * its topmost ancestor found by walking pident through LabelData; removeLabel undoes that.
 * buildCondition snapshots the selection into a new instance with copied lists, so later selection
 * changes leave a built condition untouched. clear resets all static state, including nowType back
 * to LABEL. Until clear runs, the static selection is shared by every caller.
 */
package com.syvaria.articlelibrary.bean;

import android.app.Activity;

import com.syvaria.articlelibrary.Filter.LabelData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 作文库共用的检索条件。静态部分为当前页面正在选择的条件，buildCondition生成发送给服务器的实例
 * （Gson不序列化静态字段）。标签按分类（顶层标签）分组：分类之间为"且"，同一分类内为"或"。
 */
public class Condition {
    public static final String LABEL = "label";
    public static final String SUBJECT = "subject";

    private static Activity nowActivity;
    private static LinkedHashMap<String, ArrayList<String>> nowIdentMap = new LinkedHashMap<>();
    private static String nowKeyword;
    private static String nowType = LABEL;

    private String type;
    private String keyword;
    private HashMap<String, ArrayList<String>> identMap;
    /**
     * A built request asks for page 1 unless setPage changes it.
     */
    private int page = 1;

    public static void clear() {
        nowActivity = null;
        nowIdentMap.clear();
        nowKeyword = null;
        nowType = LABEL;
    }

    public static void setNowActivity(Activity activity) {
        nowActivity = activity;
    }

    public static Activity getNowActivity() {
        return nowActivity;
    }

    public static void setNowKeyword(String keyword) {
        nowKeyword = keyword;
    }

    /**
     * Adding the same label twice keeps a single entry. Adding any subject label switches nowType
     * to SUBJECT. For example, labels A and B under top label T give {T: [A, B]}.
     */
    public static void addLabel(Label label) {
        if (label != null) {
            String category = category(label);
            ArrayList<String> idents = nowIdentMap.get(category);
            if (idents == null) {
                idents = new ArrayList<>();
                nowIdentMap.put(category, idents);
            }
            if (!idents.contains(label.getIdent())) {
                idents.add(label.getIdent());
            }
            if (SUBJECT.equals(label.getType())) {
                nowType = SUBJECT;
            }
        }
    }

    public static void removeLabel(Label label) {
        if (label != null) {
            String category = category(label);
            ArrayList<String> idents = nowIdentMap.get(category);
            if (idents != null) {
                idents.remove(label.getIdent());
                // An emptied category is dropped, so buildCondition returns null once no labels
                // and no keyword remain.
                if (idents.isEmpty()) {
                    nowIdentMap.remove(category);
                }
            }
            // Removing a subject label resets the type to LABEL, then rescans every remaining
            // ident. Any other subject label still selected sets SUBJECT again; idents that
            // LabelData cannot resolve do not count.
            if (SUBJECT.equals(label.getType())) {
                nowType = LABEL;
                for (ArrayList<String> list : nowIdentMap.values()) {
                    for (String ident : list) {
                        Label selected = LabelData.getLabel(ident);
                        if (selected != null && SUBJECT.equals(selected.getType())) {
                            nowType = SUBJECT;
                        }
                    }
                }
            }
        }
    }

    /**
     * 没有选择任何标签也没有关键字时返回null
     */
    public static Condition buildCondition() {
        // A keyword of only spaces counts as absent. A non-blank keyword is sent as typed, without
        // trimming.
        boolean noKeyword = nowKeyword == null || nowKeyword.trim().length() == 0;
        if (nowIdentMap.isEmpty() && noKeyword) {
            return null;
        }
        Condition condition = new Condition();
        condition.type = nowType;
        condition.keyword = noKeyword ? null : nowKeyword;
        condition.identMap = new HashMap<>();
        // Each list is copied, so the built instance shares no list with nowIdentMap.
        for (Map.Entry<String, ArrayList<String>> entry : nowIdentMap.entrySet()) {
            condition.identMap.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return condition;
    }

    //标签所在的分类：顶层祖先标签的ident
    private static String category(Label label) {
        Label top = label;
        // Climbs until it reaches a label with a null or empty pident. If a parent is not found in
        // LabelData, the missing pident itself becomes the category.
        while (top.getPident() != null && top.getPident().length() > 0) {
            Label parent = LabelData.getLabel(top.getPident());
            if (parent == null) {
                return top.getPident();
            }
            top = parent;
        }
        return top.getIdent();
    }

    public String getType() {
        return type;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Returns the built map itself.
     */
    public HashMap<String, ArrayList<String>> getIdentMap() {
        return identMap;
    }
}
