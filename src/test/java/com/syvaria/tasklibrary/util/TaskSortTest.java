/*
 * Checks that TaskSort orders read-party records by createTime and read-party books by updatetime,
 * newest first, sorting in place.
 */
package com.syvaria.tasklibrary.util;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import privanor.Bean.party.ReadpartyBook;
import privanor.Bean.party.ReadpartyRecord;
import privanor.Bean.sort.SortType;

/** Newest first: the statistics list by record time, the history books by update time (index 0 = reading now). */
public class TaskSortTest {

    @Test
    public void recordsNewestFirst() {
        // Arrays.asList is wrapped in an ArrayList because the sort methods take an ArrayList.
        ArrayList<ReadpartyRecord> records = new ArrayList<>(Arrays.asList(
                new Gson().fromJson("[{\"id\":1,\"createTime\":100},{\"id\":2,\"createTime\":300},{\"id\":3,\"createTime\":200}]", ReadpartyRecord[].class)));
        // createTime 300, 200, 100 belongs to ids 2, 3, 1, which is the expected order.
        TaskSort.sortReadPartyRecord(SortType.PARTY_TIME_DOWN, records);
        assertEquals(2, records.get(0).getId());
        assertEquals(3, records.get(1).getId());
        assertEquals(1, records.get(2).getId());
    }

    @Test
    public void booksByUpdateTimeNewestFirst() {
        ArrayList<ReadpartyBook> books = new ArrayList<>(Arrays.asList(
                new Gson().fromJson("[{\"state\":0,\"updatetime\":5},{\"state\":1,\"updatetime\":9},{\"state\":2,\"updatetime\":7}]", ReadpartyBook[].class)));
        // updatetime 9, 7, 5 belongs to states 1, 2, 0; state is used only to tell the books
        // apart.
        TaskSort.sortReadpartyBook(SortType.READ_PARTY_BOOK_TIME_DOWN, books);
        assertEquals(1, books.get(0).getState());
        assertEquals(2, books.get(1).getState());
        assertEquals(0, books.get(2).getState());
    }
}
