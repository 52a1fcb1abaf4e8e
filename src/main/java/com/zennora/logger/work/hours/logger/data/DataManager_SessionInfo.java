package com.zennora.logger.work.hours.logger.data;

import com.zennora.logger.work.hours.logger.model.ConnInfo;
import com.zennora.logger.work.hours.logger.model.SessionInfo;
import com.zennora.logger.work.hours.logger.model.WifiModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Turns the raw connection log into the display list: merged sessions, with one non-real date
 * record in front of each day's sessions.
 */
public class DataManager_SessionInfo {

    /**
     * Fills sessionList in place and leaves it untouched when either list is null or rawList is
     * empty. The order matters: merging runs on the unreversed list, and date records are added
     * after the reverse, so each date record comes before its own sessions.
     */
    public static void procSessionInfoList(
            int selectedWifiCategory
            , List<ConnInfo> rawList
            , List<SessionInfo> sessionList) {
        if (rawList == null || sessionList == null)
            return;

        if (rawList.size() == 0)
            return;

        // 1- add disconnected items
        DataManager_ConInfo.addDisconnectItem(rawList);

        // remove debug info
        DataManager_ConInfo.removedebuginfo_BaseLogInfo(rawList);

        // remove last disconnection rec
        DataManager_ConInfo.removeLastDisItem_BaseLogInfo(rawList);

        // divide records into 24 hour chunks
        DataManager_ConInfo.dividTo24Chunks(rawList);

        // 2- combine connection and disconnection
        DataManager_ConInfo.combineConinfosToSessionInfos(rawList, sessionList);

        // remove the noise details
        removeNoiseSessionInfo(sessionList);

        // merge all sub connections in one parent
        mergRecSessionInfo(sessionList);


        // merge all Unregister wifi connections in one parent
        mergUnregisterWifiRec(sessionList);

        // reverse Date List
        Collections.reverse(sessionList);

        // add sleep marks
        addSleepMark(sessionList);

        // add dummy date recs
        addDatesRec(sessionList);

        // Category 0 skips filtering, so date records keep only their numberOfRecords and get no
        // summary fill or summary copies.
        if (selectedWifiCategory != 0) {

            // keep only sessions of the selected category
            filterSessionsByCategory(selectedWifiCategory, sessionList);

            // add summary to date entries from their real entries
            fillSummary(sessionList);

            // dup summary for totale
            dupSummary(sessionList);
        }
    }

    /**
     * Marks sessions longer than 6 timer_hour units that began at hour 0 to 4. For example, con 2
     * and dis 9 give 7, so the session is marked. A session whose dis hour is below its con hour
     * gives a negative difference and is not marked.
     */
    private static void addSleepMark(List<SessionInfo> sessionList) {
        ListIterator<SessionInfo> sessionInfoIterator = sessionList.listIterator();

        while (sessionInfoIterator.hasNext()) {
            SessionInfo sessionInfo = sessionInfoIterator.next();
            int sessionMonitorDuration = sessionInfo.dis.timer_hour - sessionInfo.con.timer_hour;
            if (sessionMonitorDuration > 6) {
                if (sessionInfo.con.timer_hour >= 0 && sessionInfo.con.timer_hour <5)
                    sessionInfo.isSleepSession = true;
            }
        }
    }

    /**
     * Puts an isSummary copy right after each date record. The copy shares the same con and dis
     * objects.
     */
    private static void dupSummary(List<SessionInfo> sessionList) {
        SessionInfo summaryNet ;
        for (int i = 0; i < sessionList.size(); i++) {
            if (!sessionList.get(i).isReal) {
                summaryNet = new SessionInfo();
                summaryNet.isReal = false;
                summaryNet.con = sessionList.get(i).con;
                summaryNet.dis = sessionList.get(i).dis;
                summaryNet.brutDuration = sessionList.get(i).brutDuration;
                summaryNet.duration = sessionList.get(i).duration;
                summaryNet.isSummary = true;
                sessionList.add(i+1, summaryNet);
                // increment i as at add new elment and indexes are shifted
                i++;
            }
        }
    }

    // add dup item after the section's records
    private static void dupnetSummary(List<SessionInfo> sessionList) {
        SessionInfo summaryNet ;
        for (int i = 0; i < sessionList.size(); i++) {
            if (!sessionList.get(i).isReal) {
                summaryNet = new SessionInfo();
                summaryNet.isReal = false;
                summaryNet.con = sessionList.get(i).con;
                summaryNet.dis = sessionList.get(i).dis;
                summaryNet.brutDuration = sessionList.get(i).brutDuration;
                summaryNet.duration = sessionList.get(i).duration;
                summaryNet.isSummaryNet = true;
                sessionList.add(i+1+sessionList.get(i).numberOfRecords , summaryNet);
                // increment i as at add new elment and indexes are shifted
                i++;
            }
        }
    }

    /**
     * fill each date entry with the summed duration and time span of its real entries
     * @param sessionList
     */
    private static void fillSummary(List<SessionInfo> sessionList) {
        int sum =0;
        long brutFromTime = 0;
        long brutToTime = 0;

        String netFromTime = null;
        String netToTime = null;

        ListIterator<SessionInfo> sessionInfoIterator = sessionList.listIterator(sessionList.size());
        SessionInfo sessionInfo ;
        while (sessionInfoIterator.hasPrevious()) {
            sessionInfo = sessionInfoIterator.previous();
            if (!sessionInfo.isReal) {
                // A day with no records, or with only zero-length records, gets duration 0 and
                // blank times.
                if (sum != 0 && netFromTime != null && netToTime != null) {
                    sessionInfo.brutDuration = brutToTime - brutFromTime;
                    sessionInfo.duration = sum;

                    // The date record's con is its own copy (see addDatesRec), so this Time
                    // change leaves the sessions' own times as they are.
                    sessionInfo.dis.Time = netToTime;
                    sessionInfo.con.Time = netFromTime;

                } else {
                    sessionInfo.duration = 0;
                    sessionInfo.con.Time = "";
                    sessionInfo.dis.Time = "";
                    brutToTime =0;
                }
                sum = 0;
                netFromTime = null;
                netToTime = null;
            } else {
                if (netFromTime == null) {
                    brutFromTime = sessionInfo.con.ms_since_1970;
                    netFromTime = sessionInfo.con.Time;
                }
                brutToTime =sessionInfo.dis.ms_since_1970;
                netToTime = sessionInfo.dis.Time;
                // Adds the ms between con and dis of each record. For example, 1000–4000 and
                // 5000–6000 give 4000.
                sum += (sessionInfo.dis.ms_since_1970 - sessionInfo.con.ms_since_1970);
            }
        }

    }

    /**
     * note: drop source list never create new one.
     * @param selectedWifiCategory
     * @param sessionList
     */
    private static void filterSessionsByCategory(int selectedWifiCategory, List<SessionInfo> sessionList) {

        List<String> selectWifisMacs = new ArrayList<>();

        for (WifiModel savedwifi : WifiMonitorManager.getInstance().getSavedWifisList()) {
            if (savedwifi.category.typeId == selectedWifiCategory) {
                selectWifisMacs.add( savedwifi.macAddress);
            }
        }

        ListIterator<SessionInfo> sessionInfoIterator = sessionList.listIterator();
        boolean isCon ;

        // date entry whose record count is adjusted
        SessionInfo conforNumRecordCalc = null;
        while (sessionInfoIterator.hasNext()) {
            SessionInfo sessionInfo = sessionInfoIterator.next();
            // real record
            if (sessionInfo.isReal) {
                // is in contype select?
                isCon = false;
                for (String con : selectWifisMacs) {
                    // Matching is exact and case-sensitive. con.macAddress must not be null.
                    if (sessionInfo.con.macAddress.equals(con)) {
                        isCon = true;
                        break;
                    }
                }
                // remove
                if (!isCon) {
                    if (conforNumRecordCalc != null)
                        conforNumRecordCalc.numberOfRecords--;

                    sessionInfoIterator.remove();
                }

            } else {
                conforNumRecordCalc = sessionInfo;
            }
        }

        // remove empty sessionCon Parents
        sessionInfoIterator = sessionList.listIterator();
        while (sessionInfoIterator.hasNext()) {
            SessionInfo sessionInfo = sessionInfoIterator.next();
            // dummy record
            if (!sessionInfo.isReal) {
                if (sessionInfo.numberOfRecords == 0)
                    sessionInfoIterator.remove();
            }
        }
    }


    /**
     * remove noise sessions shorter than 300 (ms_since_1970 units)
     * @param sessionList
     */
    public static void removeNoiseSessionInfo(List<SessionInfo> sessionList) {
        ListIterator<SessionInfo> sessionInfoIterator = sessionList.listIterator();
        long temp ;
        while (sessionInfoIterator.hasNext()) {
            SessionInfo si =  sessionInfoIterator.next();
            temp = si.dis.ms_since_1970 - si.con.ms_since_1970;

            // remove only not 24Hours rec
            if(!si.con.is24DividedRec && temp < 300  )
                sessionInfoIterator.remove();
        }
    }


    /**
     * add a dummy date rec at the start of each day
     * @param sessionList
     */
    public static void addDatesRec(List<SessionInfo> sessionList) {
        int conDay,prevDay =0, prevMonth=0;

        SessionInfo dummyRec = null;

        for (int i=0; i < sessionList.size(); i++ ){
            conDay = sessionList.get(i).con.time_day;
            if (i == 0 ) {
                prevDay = sessionList.get(i).con.time_day ;
                prevMonth = sessionList.get(i).con.time_month ;

                dummyRec = new SessionInfo();
                dummyRec.isReal = false;
                // The date record gets its own copy of this session's con, and its own empty dis.
                dummyRec.con = new ConnInfo(sessionList.get(i).con);
                dummyRec.dis = new ConnInfo();
                dummyRec.numberOfRecords++;



                sessionList.add(i , dummyRec);
                // as shift cellections
                i++;
            }
            else {
                if (sessionList.get(i).con.time_day != prevDay || sessionList.get(i).con.time_month != prevMonth) {
                    prevDay = sessionList.get(i).con.time_day ;
                    prevMonth = sessionList.get(i).con.time_month ;

                    dummyRec = new SessionInfo();
                    dummyRec.isReal = false;
                    dummyRec.con = new ConnInfo(sessionList.get(i).con);
                    dummyRec.dis = new ConnInfo();
                    dummyRec.numberOfRecords++;

                    sessionList.add(i , dummyRec);
                    // as shift cellections
                    i++;
                } else if (dummyRec != null)
                    dummyRec.numberOfRecords++;
            }
        }

    }

    /**
     * check whether the mac address belongs to a saved wifi
     * @param macAddress
     */
    public static boolean isRegWifi(String macAddress) {
        for (WifiModel savedwifi : WifiMonitorManager.getInstance().getSavedWifisList()) {
            if (savedwifi.macAddress.equals(macAddress))
                return true;
        }
        return false;
    }

    /**
     * this is case of events that has con and disconnection from unregsiter wifis
     * so the operation of disconection is belongs to the other event
     * @param sessionList
     */
    public static void mergUnregisterWifiRec(List<SessionInfo> sessionList) {
        // check the merge
        SessionInfo sessionInfoP;
        SessionInfo sessionInfoC;
        boolean shouldmerge = true;
        //
        // just one item no merg
        if (sessionList.size() <=1)
            return ;



        // continuous wifi to join
        for (int i = 0 ; i < sessionList.size()-1; i++){
            sessionInfoP = sessionList.get(i);
            sessionInfoC = sessionList.get(i+1);
            shouldmerge = true;
            if (isRegWifi( sessionInfoP.con.macAddress ) ) {
                shouldmerge = false;
            }

            if (shouldmerge && isRegWifi( sessionInfoC.con.macAddress )){
                shouldmerge = false;
            }

            if (shouldmerge && sessionInfoC.con.is24DividedRec) {
                shouldmerge = false;

            }

            if (shouldmerge){
                sessionInfoP.dis = sessionInfoC.dis;
                sessionList.remove(i+1);

                // shift i for referesh
                i--;
            }

        }
    }





    /**
     * this is case of events that has con and disconnection for the same wifi
     * => join con-log in
     * @param sessionList
     */
    public static void mergRecSessionInfo(List<SessionInfo> sessionList) {
        // check the merge
        SessionInfo sessionInfo1;
        SessionInfo sessionInfo2;
        boolean shouldMerg ;


        //
        // just one item no merg
        if (sessionList.size() <=1)
            return;


        // continuous wifi to join
        for (int i = 0 ; i < sessionList.size() - 1 ; i++){

            shouldMerg = true;
            sessionInfo1 = sessionList.get(i);
            sessionInfo2 = sessionList.get(i+1);

            if (!sessionInfo1.con.macAddress.equals(sessionInfo2.con.macAddress) )
                continue;

            if (sessionInfo1.con.time_day != sessionInfo2.con.time_day)
                continue;


            if (shouldMerg) {

                sessionInfo1.dis = sessionInfo2.dis;

                // remove the second session
                sessionList.remove(i+1);

                // shift i for referesh
                i--;
            }
        }

    }



}
