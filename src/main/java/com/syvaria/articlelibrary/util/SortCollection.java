/*
 * Sorts lists in place with Collections.sort, which is stable, so items with equal keys keep their
 * earlier relative order. Descending orders swap the comparator arguments. Long.compare and
 * Integer.compare are used instead of subtraction, which could overflow. Article sorts read the
 * date, collect time, collect count and read count. StudentWorkDay sorts read submit time, score,
 * accuracy and spend time through num, which treats null as zero, so missing values rank alongside
 * zero.
 */
package com.syvaria.articlelibrary.util;

import com.syvaria.articlelibrary.bean.Article;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import privanor.Bean.StudentWorkDay;

/**
 * 本地排序，直接改变传入列表的顺序
 */
public class SortCollection {

    //文章 发表时间从新到旧
    public static void time_desc(ArrayList<Article> articles) {
        Collections.sort(articles, new Comparator<Article>() {
            @Override
            public int compare(Article lhs, Article rhs) {
                // Dates compare as text. A null date becomes the empty string, which is smaller
                // than any other, so descending order puts it last.
                return text(rhs.getDate()).compareTo(text(lhs.getDate()));
            }
        });
    }

    //文章 收藏时间从新到旧
    public static void time_desc_collect(ArrayList<Article> articles) {
        Collections.sort(articles, new Comparator<Article>() {
            @Override
            public int compare(Article lhs, Article rhs) {
                // Newest collection first; collecttime is a primitive long, so there is no null
                // case.
                return Long.compare(rhs.getCollecttime(), lhs.getCollecttime());
            }
        });
    }

    public static void collect_desc(ArrayList<Article> articles) {
        Collections.sort(articles, new Comparator<Article>() {
            @Override
            public int compare(Article lhs, Article rhs) {
                // Most collected first; counts 3, 10, 7 become 10, 7, 3.
                return Integer.compare(rhs.getCollectnum(), lhs.getCollectnum());
            }
        });
    }

    public static void collect_asc(ArrayList<Article> articles) {
        Collections.sort(articles, new Comparator<Article>() {
            @Override
            public int compare(Article lhs, Article rhs) {
                // Least collected first; counts 3, 10, 7 become 3, 7, 10.
                return Integer.compare(lhs.getCollectnum(), rhs.getCollectnum());
            }
        });
    }

    public static void readnum_desc(ArrayList<Article> articles) {
        Collections.sort(articles, new Comparator<Article>() {
            @Override
            public int compare(Article lhs, Article rhs) {
                // Most read first.
                return Integer.compare(rhs.getReadnum(), lhs.getReadnum());
            }
        });
    }

    public static void readnum_asc(ArrayList<Article> articles) {
        Collections.sort(articles, new Comparator<Article>() {
            @Override
            public int compare(Article lhs, Article rhs) {
                // Least read first.
                return Integer.compare(lhs.getReadnum(), rhs.getReadnum());
            }
        });
    }

    //学生作业 提交时间从新到旧
    public static void time_desc_student_article(ArrayList<StudentWorkDay> days) {
        Collections.sort(days, new Comparator<StudentWorkDay>() {
            @Override
            public int compare(StudentWorkDay lhs, StudentWorkDay rhs) {
                // Newest submission first; a missing submit time counts as 0 and sinks towards the
                // end.
                return Long.compare(num(rhs.getSubmittime()), num(lhs.getSubmittime()));
            }
        });
    }

    public static void score_desc(ArrayList<StudentWorkDay> days) {
        Collections.sort(days, new Comparator<StudentWorkDay>() {
            @Override
            public int compare(StudentWorkDay lhs, StudentWorkDay rhs) {
                // Highest score first; scores 80, null, 95 become 95, 80, null, with the null
                // ranked as 0.
                return Long.compare(num(rhs.getScore()), num(lhs.getScore()));
            }
        });
    }

    public static void score_asc(ArrayList<StudentWorkDay> days) {
        Collections.sort(days, new Comparator<StudentWorkDay>() {
            @Override
            public int compare(StudentWorkDay lhs, StudentWorkDay rhs) {
                // Lowest score first; scores 80, null, 95 become null, 80, 95.
                return Long.compare(num(lhs.getScore()), num(rhs.getScore()));
            }
        });
    }

    //正确率从高到低
    public static void correct_desc(ArrayList<StudentWorkDay> days) {
        Collections.sort(days, new Comparator<StudentWorkDay>() {
            @Override
            public int compare(StudentWorkDay lhs, StudentWorkDay rhs) {
                // Highest accuracy first, with null accuracy ranked as 0.
                return Long.compare(num(rhs.getAccuracy()), num(lhs.getAccuracy()));
            }
        });
    }

    public static void correct_asc(ArrayList<StudentWorkDay> days) {
        Collections.sort(days, new Comparator<StudentWorkDay>() {
            @Override
            public int compare(StudentWorkDay lhs, StudentWorkDay rhs) {
                // Lowest accuracy first, with null accuracy ranked as 0.
                return Long.compare(num(lhs.getAccuracy()), num(rhs.getAccuracy()));
            }
        });
    }

    //用时从长到短
    public static void waste_time_desc_work(ArrayList<StudentWorkDay> days) {
        Collections.sort(days, new Comparator<StudentWorkDay>() {
            @Override
            public int compare(StudentWorkDay lhs, StudentWorkDay rhs) {
                // Longest spend time first.
                return Long.compare(num(rhs.getSpendtime()), num(lhs.getSpendtime()));
            }
        });
    }

    public static void waste_time_asc_work(ArrayList<StudentWorkDay> days) {
        Collections.sort(days, new Comparator<StudentWorkDay>() {
            @Override
            public int compare(StudentWorkDay lhs, StudentWorkDay rhs) {
                // Shortest spend time first.
                return Long.compare(num(lhs.getSpendtime()), num(rhs.getSpendtime()));
            }
        });
    }

    //空值按0排
    private static long num(Number number) {
        // Lets Integer, Long or other Number getters share one long comparison.
        return number == null ? 0 : number.longValue();
    }

    /**
     * Maps null to the empty string so compareTo never receives null.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }
}
