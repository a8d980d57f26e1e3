/*
 * Process-wide static cache of the label tree. initData requests the labels, and setLabels
 * replaces the list and the ident map together before marking the cache ready. Until then, lookups
 * see empty collections. The tree is a flat list linked by parent ident, and getChilds and
 * getRoots scan the whole list on each call.
 */
package com.syvaria.articlelibrary.Filter;

import com.syvaria.articlelibrary.bean.Label;
import com.syvaria.articlelibrary.util.DataNetHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 整个进程共用的标签树缓存，启动时加载
 */
public class LabelData {

    private static ArrayList<Label> labels = new ArrayList<>();
    private static HashMap<String, Label> identLabels = new HashMap<>();
    /**
     * Set only after the first non-null response and never reset to false.
     */
    private static boolean ready;

    public static boolean isReady() {
        return ready;
    }

    /**
     * 每次调用都重新请求，收到后替换
     */
    public static void initData() {
        DataNetHelper.getLabels(new DataNetHelper.OnLabelListener() {
            @Override
            public void onResponse(ArrayList<Label> data) {
                setLabels(data);
            }
        });
    }

    /**
     * The new map is fully built before either reference changes, so readers switch over to a
     * whole new set. A null response keeps the old data, and with duplicate idents the later label
     * wins in the map.
     */
    private static synchronized void setLabels(ArrayList<Label> data) {
        if (data != null) {
            HashMap<String, Label> map = new HashMap<>();
            for (Label label : data) {
                map.put(label.getIdent(), label);
            }
            identLabels = map;
            labels = data;
            ready = true;
        }
    }

    public static Label getLabel(String ident) {
        // Returns null for an unknown ident, and for every ident before the first load.
        return identLabels.get(ident);
    }

    public static ArrayList<Label> getChilds(Label label) {
        ArrayList<Label> childs = new ArrayList<>();
        for (Label child : labels) {
            // The given label's ident must not be null; children are returned in list order.
            if (label.getIdent().equals(child.getPident())) {
                childs.add(child);
            }
        }
        return childs;
    }

    /**
     * 顶层标签，即各个分类
     */
    public static ArrayList<Label> getRoots() {
        ArrayList<Label> roots = new ArrayList<>();
        for (Label label : labels) {
            // A parent ident that is null or empty marks a label as a root, a category.
            if (label.getPident() == null || label.getPident().length() == 0) {
                roots.add(label);
            }
        }
        return roots;
    }
}
