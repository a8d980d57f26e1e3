/*
 * Produces placeholder month entries for the current year, each with an article count of zero.
 */
package com.syvaria.articlelibrary.util;

import com.syvaria.articlelibrary.bean.TypeMonth;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 模拟数据：服务器没有提供文章时间阴晴表的接口，这里给出今年到本月为止各月（篇数为0）
 */
public class DataMockHelper {

    public static ArrayList<TypeMonth> getTypeMonth() {
        ArrayList<TypeMonth> months = new ArrayList<>();
        // Calendar months count from 0, hence the +1. In the fifth month this gives five entries,
        // months 1 to 5.
        int now = Calendar.getInstance().get(Calendar.MONTH) + 1;
        for (int month = 1; month <= now; month++) {
            months.add(new TypeMonth(month, 0));
        }
        return months;
    }
}
