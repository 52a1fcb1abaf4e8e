package com.zennora.logger.work.hours.logger.data;

import com.zennora.logger.work.hours.logger.model.ConnInfo;

import java.util.List;
import java.util.ListIterator;

/**
 * Adds con/dis record pairs for days spanned by a pair of records.
 */
public class DataManager_ConInfo_24h {

    // divid records that are end in yesterday lastime till today firsttime or previeustime till nexttomorrow firstime
    // though it is :  a day starts with Conneciton Event
    public static void split(List<ConnInfo> records) {

        // Records are taken two at a time. Only same-month pairs whose day increases are split,
        // and other pairs are left as they are.
        if (records == null) return;

        ListIterator<ConnInfo> iter = records.listIterator();

        while (iter.hasNext()) {

            ConnInfo first = iter.next();

            ConnInfo second = null;
            if (iter.hasNext()) {
                second = iter.next();

            } else
                break;

            ////// for dvidn in 24 h in diff days:
            if (first.time_day < second.time_day && first.time_month == second.time_month) {
                DivideOver24h_SameMonthDiffDay(records, iter, first, second);
            }

        }
    }

    static void DivideOver24h_DiffDayDiffMonth() {

    }
    public static void DivideOver24h_SameMonthDiffDay(List<ConnInfo> records, ListIterator<ConnInfo> iter, ConnInfo first, ConnInfo second) {

        // For example, with first on day 3 and second on day 5, difday is 2. Day 0 adds a whole-day
        // pair copied from first on day 4. Day 1 adds a pair copied from second on day 5, then
        // moves second itself to the end of day 3.
        int difday = second.time_day - first.time_day;
        for (int day = 0; day < difday; day++) {

            if (day == (difday - 1)) {
                Add24Rec(records, iter, second);
                // Changes second after its copies were made, so the copies keep the original day.
                second.time_day = first.time_day;
                second.RoundUp();
            } else
                Add24_LastRec(records, iter, first, day + 1);
        }
    }

    static void Add24Rec(List<ConnInfo> records, ListIterator<ConnInfo> iter, ConnInfo second) {
        ConnInfo con = new ConnInfo(second);
        ConnInfo dis = new ConnInfo(second);

        {
            // 1 = connected, 4 = disconnected
            con.istate = 1;
            dis.istate = 4;

            con.is24DividedRec = true;
            dis.is24DividedRec = true;

            con.RoundDown();

            // ListIterator.add places each record after the last one returned, so con comes before
            // dis and the walk does not revisit them.
            iter.add(con);
            iter.add(dis);
        }
    }
    static void Add24_LastRec(List<ConnInfo> records, ListIterator<ConnInfo> iter, ConnInfo first, int day) {
        ConnInfo con = new ConnInfo(first);
        ConnInfo dis = new ConnInfo(first);

        {
            // 1 = connected, 4 = disconnected
            con.istate = 1;
            dis.istate = 4;

            con.is24DividedRec = true;
            dis.is24DividedRec = true;

            // Offsets the copies from first's day.
            con.time_day += day;
            dis.time_day += day;

            con.RoundDown();
            dis.RoundUp();

            iter.add(con);
            iter.add(dis);
        }
    }

}
