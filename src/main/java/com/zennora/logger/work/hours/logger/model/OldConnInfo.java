/*
 * Standalone connection record holding the same timestamp fields as DataInfo, plus extra,
 * isMovement and isReal. The short weekday name is stored in extra_2. TimeSnapShot stamps the
 * current clock, the copy constructor duplicates every field, and RoundUp/RoundDown move the
 * stored date to the last or first second of that day, recomputing all derived fields.
 */
package com.zennora.logger.work.hours.logger.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class OldConnInfo {
    public boolean isWifi;
    public String macAddress;
    public String ssid;
    public int istate;

    public long ms_since_1970;
    public String Time;
    public String extra;
    public String extra_2;
    public int time_day;
    public int time_month;
    public int time_year;
    public int timer_hour;
    public int timer_min;
    public int timer_sec;
    public boolean isMovement;

    public boolean isReal;
    /**
     * All fields are read from one Calendar instance, so they describe the same instant; Time gets
     * 24-hour HH:mm and extra_2 the default-locale short weekday.
     */
    public  void TimeSnapShot(){

        Calendar calendar = Calendar.getInstance();
        String stamp1 = new SimpleDateFormat("HH:mm").format(calendar.getTime());
        String stamp2 = new SimpleDateFormat("EE").format(calendar.getTime());

        this.time_day = calendar.get(Calendar.DAY_OF_MONTH);
        this.time_month = calendar.get(Calendar.MONTH) + 1; //cause it starts from 0
        this.time_year = calendar.get(Calendar.YEAR);
        this.timer_hour = calendar.get(Calendar.HOUR_OF_DAY);
        this.timer_min = calendar.get(Calendar.MINUTE);
        this.timer_sec = calendar.get(Calendar.SECOND);
        // Stored in whole seconds, e.g. 1,500,999 ms becomes 1500.
        this.ms_since_1970 = calendar.getTimeInMillis() / 1000;
        this.Time = stamp1;
        this.extra_2 = stamp2;
    }

    /**
     * Stamps the current time; report is not read and isReal keeps its default false.
     */
    public OldConnInfo( boolean report ) {
        TimeSnapShot();
        isMovement=false;
    }


    public OldConnInfo() {
        isMovement=false;
    }

    /**
     * Copies all sixteen fields; the String fields share references with the source.
     */
    public OldConnInfo(OldConnInfo conn){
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
        this.extra = conn.extra;
        this.extra_2 = conn.extra_2;
        this.isReal = conn.isReal;
        this.isMovement = conn.isMovement;
    }

    public void RoundUp(){
        RoundTime(true);
    }

    public void RoundDown(){
        RoundTime(false);
    }

    /**
     * true moves the record to 23:59:59 of its stored day, false to 00:00:00, keeping year, month
     * and day.
     */
    public void RoundTime(boolean time){

        int hour = 0 ;
        int min = 0 ;
        int sec = 0 ;

        if(time) {
            hour = 23 ;
            min = 59 ;
            sec = 59 ;
        }

        Calendar c1 = Calendar.getInstance();
        // The month goes back to 0-based, and the lenient Calendar normalises out-of-range values,
        // so time_month 1 with time_day 32 ends up as February 1.
        c1.set(time_year,time_month-1,time_day,hour,min,sec);
        String stamp1 = new SimpleDateFormat("HH:mm").format(c1.getTime());
        String stamp2 = new SimpleDateFormat("EE").format(c1.getTime());

        this.time_day = c1.get(Calendar.DAY_OF_MONTH);
        this.time_month = c1.get(Calendar.MONTH) + 1; //cause it starts from 0
        this.time_year = c1.get(Calendar.YEAR);
        this.timer_hour = c1.get(Calendar.HOUR_OF_DAY);
        this.timer_min = c1.get(Calendar.MINUTE);
        this.timer_sec = c1.get(Calendar.SECOND);
        // set leaves the current clock's milliseconds in c1, but the division by 1000 drops them.
        this.ms_since_1970 = c1.getTimeInMillis() / 1000;
        this.Time = stamp1;
        this.extra_2 = stamp2;
    }

}
