/*
 * Checks how DBManager keeps per-client, per-date traffic rows with three counters and sums them
 * by month and by day. The DAO is used to plant rows and to move them to other dates. Sums are
 * compared as the 2G, 3G and 4G month totals, then the three daily totals.
 */
package com.renrelor.util;

import static org.junit.Assert.assertEquals;

import com.renrelor.BaseApplication;
import com.renrelor.bean.FlowData;
import com.renrelor.dao.FlowDataDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {
    private final DBManager db = DBManager.getInstance();
    private final FlowDataDao dao = db.getDaoSession().getFlowDataDao();
    private final String client = BaseApplication.getClient_ID();

    /**
     * Gives the 1st of the shifted month, or the 2nd when today is the 1st, so day(0) is always
     * another day of this month; on 15 March, day(0) is 1 March and day(-1) is 1 February.
     */
    private static String day(int monthShift) {
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.add(Calendar.MONTH, monthShift);
        calendar.set(Calendar.DAY_OF_MONTH, today == 1 ? 2 : 1);
        return DateUtil.dateToDateString(calendar.getTime(), "yyyy-MM-dd");
    }

    private void assertSums(long... expected) {
        HashMap<String, Long> sums = db.getSumFlowValue();
        // The sums are unboxed into a long array, so all six keys must be present; comparing
        // strings shows all six values on failure.
        assertEquals(Arrays.toString(expected), Arrays.toString(new long[]{
                sums.get(DBManager.G2MONTH), sums.get(DBManager.G3MONTH), sums.get(DBManager.G4MONTH),
                sums.get(DBManager.G2DAILY), sums.get(DBManager.G3DAILY), sums.get(DBManager.G4DAILY)}));
    }

    private void moveAllRowsTo(String date) {
        for (FlowData row : dao.loadAll()) {
            row.setDate(date);
            dao.update(row);
        }
    }

    @Test
    public void sameDayTrafficAddsIntoOneRowAndOldMonthIsDropped() {
        dao.insert(new FlowData(null, client, day(-1), 500, 500, 500));
        db.asynDBData(client, 100, 0, 50);
        db.asynDBData(client, 20, 0, 0);
        assertEquals(1, dao.count());
        // The last-month row is dropped and both calls add into one row for today: 100+20, 0, 50.
        assertSums(120, 0, 50, 120, 0, 50);
        db.clearDBData();
        assertEquals(0, dao.count());
    }

    @Test
    public void newDayAddsRowAndNewMonthRestartsCounting() {
        dao.insert(new FlowData(null, client, day(0), 10, 20, 30));
        db.asynDBData(client, 1, 2, 3);
        db.asynDBData(client, 1, 2, 3);
        assertEquals(2, dao.count());
        // Month sums add the planted row to today's row (10+2, 20+4, 30+6); daily sums cover
        // today's row only.
        assertSums(12, 24, 36, 2, 4, 6);

        moveAllRowsTo(day(-1));
        db.asynDBData(client, 5, 5, 5);
        assertEquals(1, dao.count());
        // Once every row lies in last month, the update leaves only its own new row.
        assertSums(5, 5, 5, 5, 5, 5);

        moveAllRowsTo(day(0));
        db.asynDBData(client, 1, 1, 1);
        assertEquals(2, dao.count());
        assertSums(6, 6, 6, 1, 1, 1);
    }
}
