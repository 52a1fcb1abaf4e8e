/*
 * Helpers that reshape ConnInfo record lists in place. procBaseLogInfoList prepares the display
 * list by reversing it and adding day dividers. The other helpers clean the raw log: they drop
 * debug states, append a closing disconnect, remove suspended records and redundant disconnects so
 * the list alternates connect and disconnect starting with a connect, and pair neighbouring
 * records into SessionInfo sessions.
 */
package com.zennora.logger.work.hours.logger.data;

import com.zennora.logger.work.hours.logger.model.ConnInfo;
import com.zennora.logger.work.hours.logger.model.SessionInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public class DataManager_ConInfo {

    public static void procBaseLogInfoList(List<ConnInfo> procList) {

        if (procList == null) return;
        if (procList.size() == 0) return;

        // Reverses in place, so the caller's list itself ends up newest first.
        Collections.reverse(procList);  // most recent top
        addNewDate_BaseListInfo(procList);// add new date item  to divid days
    }

    // add days divider to logger
    public static void addNewDate_BaseListInfo(List<ConnInfo> procList) {

        int cureDay;
        int tempDay = 0;
        int cureMonth;

        // For example, records on days [5, 5, 4] become [divider 5, 5, 5, divider 4, 4].
        for (int i = 0; i < procList.size(); i++) {

            cureDay = procList.get(i).time_day;
            cureMonth = procList.get(i).time_month;

            if (i == 0) {

                ConnInfo divider = new ConnInfo();
                divider.isRegularRec = false;
                divider.time_day = cureDay;
                divider.time_month = cureMonth;

                tempDay = procList.get(i).time_day;
                procList.add(i, divider);
                // The insert shifts the record to i + 1. This step lands on it, and the loop's own
                // increment then moves on to the next record.
                i++;

            } else {
                // Only the day number is compared, and tempDay remembers the day of the last
                // divider.
                if (procList.get(i).time_day != tempDay) {
                    /// new Date :
                    tempDay = procList.get(i).time_day;
                    ConnInfo divider = new ConnInfo();
                    divider.isRegularRec = false;
                    divider.time_day = cureDay;
                    divider.time_month = cureMonth;
                    procList.add(i, divider);
                    i++;
                }
            }
        }
    }

    /**
     * Removes states 20 and 30 through the iterator, which avoids a
     * ConcurrentModificationException.
     */
    public static void removedebuginfo_BaseLogInfo(List<ConnInfo> BaseLogInfoList) {

        ListIterator<ConnInfo> iter1 = BaseLogInfoList.listIterator();

        while (iter1.hasNext()) {
            ConnInfo managedInfo = iter1.next();

            // debug-only states
            if (managedInfo.istate == 20
                    || managedInfo.istate == 30) {
                iter1.remove();
            }
        }
    }

    // divid records that are end in yesterday lastime till today firsttime or previeustime till nexttomorrow firstime
    // each day starts with Conneciton Event
    public static void dividTo24Chunks(List<ConnInfo> records) {

        DataManager_ConInfo_24h.split(records);
    }

    // Guarantee that layert end with Disconencted item
    public static void addDisconnectItem(List<ConnInfo> BaseLogInfoList) {

        // The list must not be empty, because get(-1) throws. Trailing suspended (2) and debug
        // (20, 30) records are skipped, since later steps remove them.
        int last = BaseLogInfoList.size() - 1;
        while (last > 0 && (BaseLogInfoList.get(last).istate == 2
                || BaseLogInfoList.get(last).istate == 20 || BaseLogInfoList.get(last).istate == 30))
            last--;
        ConnInfo lastlistitem = BaseLogInfoList.get(last);

        // 1 = connected, 4 = disconnected
        if (lastlistitem.istate == 1) {

            // Appends a copy of the last connected record, with TimeSnapShot applied and its state
            // set to 4, so an open session gets an end.
            ConnInfo lastlisttime = new ConnInfo(lastlistitem);
            lastlisttime.TimeSnapShot();
            lastlisttime.istate = 4;
            BaseLogInfoList.add(lastlisttime);
        }

    }

    public static void removeLastDisItem_BaseLogInfo(List<ConnInfo> BaseLogInfoList) {

        if (BaseLogInfoList.size() == 0) return;

        // remove suspended
        ListIterator<ConnInfo> iter1 = BaseLogInfoList.listIterator();

        while (iter1.hasNext()) {
            ConnInfo managedInfo = iter1.next();

            if (managedInfo.istate == 2) {
                iter1.remove();
            }
        }

        // remove disconnections that has no con
        ListIterator<ConnInfo> iter = BaseLogInfoList.listIterator();
        // Drops leading disconnects until the first record that is not a disconnect.
        while (iter.hasNext()) {
            ConnInfo managedInfo = iter.next();
            if (managedInfo.istate == 4) {
                iter.remove();
            } else {
                break;
            }
        }

        // remove extra consucutive disconnections
        int totalcount = BaseLogInfoList.size();

        if (totalcount == 0 || totalcount == 1) return;

        List<ConnInfo> keptRecords = new ArrayList<>();

        // Keeps each connect, then the last disconnect of the run that follows it. While waiting
        // for a connect, non-connect records are dropped; while waiting for a disconnect,
        // non-disconnect records are dropped. For example, [1, 4a, 4b, 1, 4c] becomes [1, 4b, 1,
        // 4c].
        boolean expectcon = true;

        ListIterator<ConnInfo> iter2 = BaseLogInfoList.listIterator();

        while (iter2.hasNext()) {

            ConnInfo baseinfo = iter2.next();

            if (expectcon) {
                if (baseinfo.istate == 1) {
                    keptRecords.add(baseinfo);
                    expectcon = false;
                }
            } else {
                if (baseinfo.istate == 4) {

                    while (iter2.hasNext()) {

                        ConnInfo conditionItem = iter2.next();

                        if (conditionItem.istate == 1) {
                            // Steps back so the outer loop reads this connect as the next record.
                            iter2.previous();
                            break;// Add current disconn end breakpoint
                        } else if (conditionItem.istate == 4) {
                            baseinfo = conditionItem;
                        }
                    }

                    keptRecords.add(baseinfo);
                    expectcon = true;
                }
            }
        }

        // The caller's list is refilled with the kept records.
        BaseLogInfoList.clear();
        for (int i = 0; i < keptRecords.size(); i++) {
            BaseLogInfoList.add(keptRecords.get(i));
        }
    }

    // pairs consecutive records into sessions (con, dis)
    public static void combineConinfosToSessionInfos(List<ConnInfo> conBaseLogInfoList, List<SessionInfo> refrencedList) {

        // Pairs the records at i and i + 1 into one session and skips both. A trailing unpaired
        // record is ignored, so [c1, d1, c2] yields one session. Sessions are appended to
        // refrencedList without clearing it first.
        int totalcount = conBaseLogInfoList.size();
        int i = 0;
        for (i = 0; i < totalcount; i++) {

            SessionInfo sessitem = new SessionInfo();
            sessitem.con = conBaseLogInfoList.get(i);

            if ((i + 1) < conBaseLogInfoList.size()) {
                sessitem.dis = conBaseLogInfoList.get(i + 1);

                refrencedList.add(sessitem);
                i++;
            }
        }
    }
}
