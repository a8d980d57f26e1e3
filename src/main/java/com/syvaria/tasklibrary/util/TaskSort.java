/*
 * Sorts reading-party lists in place, newest first, by the field the SortType selects. A null
 * list, or any SortType other than the one each method checks, leaves the list untouched.
 */
package com.syvaria.tasklibrary.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import privanor.Bean.party.ReadpartyBook;
import privanor.Bean.party.ReadpartyRecord;
import privanor.Bean.sort.SortType;

/**
 * 读书会列表排序
 */
public class TaskSort {

    public static void sortReadPartyRecord(SortType type, ArrayList<ReadpartyRecord> readpartyRecords) {
        if (readpartyRecords == null) return;
        if (type == SortType.PARTY_TIME_DOWN) {//按创建时间 新的在前
            Collections.sort(readpartyRecords, new Comparator<ReadpartyRecord>() {
                @Override
                public int compare(ReadpartyRecord lhs, ReadpartyRecord rhs) {
                    // The arguments are swapped to reverse the natural order of getCreateTime, so
                    // the latest record ends at index 0.
                    return rhs.getCreateTime().compareTo(lhs.getCreateTime());
                }
            });
        }
    }

    public static void sortReadpartyBook(SortType type, ArrayList<ReadpartyBook> readpartyBooks) {
        if (readpartyBooks == null) return;
        if (type == SortType.READ_PARTY_BOOK_TIME_DOWN) {//按更新时间 新的在前（第一本为正在读）
            Collections.sort(readpartyBooks, new Comparator<ReadpartyBook>() {
                @Override
                public int compare(ReadpartyBook lhs, ReadpartyBook rhs) {
                    // The same reversal is applied to getUpdatetime, so the most recently updated
                    // book sorts to the front.
                    return rhs.getUpdatetime().compareTo(lhs.getUpdatetime());
                }
            });
        }
    }
}
