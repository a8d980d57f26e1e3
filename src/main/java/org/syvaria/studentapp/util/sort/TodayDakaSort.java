/*
 * Sorts a list of daka records in place, using the ordering selected by an int type.
 */
package org.syvaria.studentapp.util.sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import privanor.Bean.todaydaka.PartyRecordModel;

public class TodayDakaSort {

    public static final int RECORD_PROGRESS = 1;

    /**
     * A null list is left alone, and any type other than RECORD_PROGRESS leaves the order
     * unchanged.
     */
    public static void todayDakaSort(int type, ArrayList<PartyRecordModel> recordModels) {
        if (recordModels == null) {
            return;
        }
        switch (type) {
            case RECORD_PROGRESS:
                Collections.sort(recordModels, new Comparator<PartyRecordModel>() {
                    @Override
                    public int compare(PartyRecordModel lhs, PartyRecordModel rhs) {
                        // The arguments are swapped so progress sorts in descending order: 20, 80,
                        // 50 becomes 80, 50, 20.
                        return Integer.valueOf(rhs.getRecordProgress()).compareTo(Integer.valueOf(lhs.getRecordProgress()));
                    }
                });
                break;
        }
    }
}
