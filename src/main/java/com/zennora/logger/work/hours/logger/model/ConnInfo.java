/*
 * Connection record that adds two record-kind flags to the timestamped wifi snapshot it inherits.
 * Its constructors either stamp the current time or copy another record field by field.
 */
package com.zennora.logger.work.hours.logger.model;

public class ConnInfo  extends DataInfo{
    public boolean is24DividedRec=false ;
    public boolean isRegularRec =true ;

    /**
     * The implicit DataInfo() call first clears the fields, then TimeSnapShot overwrites the date
     * and time fields with the current clock; the report value is never read.
     */
    public ConnInfo(boolean report) {


        TimeSnapShot();
    }

    public ConnInfo() {
        is24DividedRec=false  ;
        isRegularRec =true ;
    }

    /**
     * Copies every inherited field, but a plain DataInfo has no flags, so the copy is always
     * marked regular and not 24-divided.
     */
    public ConnInfo(DataInfo conn){
        this.macAddress=conn.macAddress;
        this.isWifi=conn.isWifi;
        this.ssid=conn.ssid;
        this.istate=conn.istate;
        this.ms_since_1970=conn.ms_since_1970 ;
        this.Time =conn.Time ;
        this.time_day=conn.time_day;
        this.time_month=conn.time_month;
        this.time_year=conn.time_year;
        this.timer_hour=conn.timer_hour ;
        this.timer_min= conn. timer_min;
        this.timer_sec=conn.timer_sec;
        this.time_dayOfTheWeek=conn.time_dayOfTheWeek;

        is24DividedRec=false  ;
        isRegularRec =true ;
    }
    public ConnInfo(ConnInfo conn) {
        this.macAddress=conn.macAddress;
        this.isWifi=conn.isWifi;
        this.ssid=conn.ssid;
        this.istate=conn.istate;
        this.ms_since_1970=conn.ms_since_1970 ;
        this.Time =conn.Time ;
        this.time_day=conn.time_day;
        this.time_month=conn.time_month;
        this.time_year=conn.time_year;
        this.timer_hour=conn.timer_hour ;
        this.timer_min= conn. timer_min;
        this.timer_sec=conn.timer_sec;
        this.time_dayOfTheWeek=conn.time_dayOfTheWeek;

        // Unlike the DataInfo copy constructor, this one carries both flags over from the source.
        this.is24DividedRec=conn.is24DividedRec  ;
        this.isRegularRec =conn.isRegularRec ;

    }
}
