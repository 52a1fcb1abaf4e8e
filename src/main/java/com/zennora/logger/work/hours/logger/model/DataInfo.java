package com.zennora.logger.work.hours.logger.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Base record holding one instant as calendar fields plus its epoch seconds. Fields are copied by
 * hand in each copy constructor, so a new field must be added to all of them.
 */
public class DataInfo {
    public boolean isWifi;
    public String macAddress;
    public String ssid;
    public int istate;

    public long ms_since_1970; // snap shot of current time in seconds since 1970
    public String Time;        // [StringObj] snap shot of time in XX:XX mode
    public int time_day;      // snap shot of day in the month [1-31]
    public int time_month;    // snap shot of month in the year [1-12]
    public int time_year;     // snap shot of actual year
    public int timer_hour;    // snap shot of hour in the day [0-23]
    public int timer_min;     // snap shot of minute in the clock [0-59]
    public int timer_sec;     // snap shot of seconds in the clock [0-59]
    public String time_dayOfTheWeek;    // snap shot of day of the week STRING

    public  void TimeSnapShot(){

        // All formatting and field reads use this one Calendar, so Time, the day name and the
        // numeric fields describe the same instant in the default time zone.
        Calendar calendar = Calendar.getInstance();
        String stamp1 = new SimpleDateFormat("HH:mm").format(calendar.getTime());
        String stamp2 = new SimpleDateFormat("EE").format(calendar.getTime());

        this.time_day = calendar.get(Calendar.DAY_OF_MONTH);
        this.time_month = calendar.get(Calendar.MONTH) + 1; //cause it starts from 0
        this.time_year = calendar.get(Calendar.YEAR);
        this.timer_hour = calendar.get(Calendar.HOUR_OF_DAY);
        this.timer_min = calendar.get(Calendar.MINUTE);
        this.timer_sec = calendar.get(Calendar.SECOND);
        // Whole seconds, truncated: 90,500 ms gives 90.
        this.ms_since_1970 = calendar.getTimeInMillis() / 1000;
        this.Time = stamp1;
        this.time_dayOfTheWeek = stamp2;
    }

    /**
     * The flag is not read; any value takes a snapshot of now.
     */
    public DataInfo( boolean report ) {
        TimeSnapShot();
    }


    public DataInfo() {
        isWifi=false;
        ms_since_1970=0L;
        time_day=0;
        time_month=0;
        time_year=0;
        timer_hour=0;
        timer_min= 0;
        timer_sec=0;
        macAddress=null;
        ssid=null;
        Time = null;
        time_dayOfTheWeek=null;
    }

    public DataInfo(DataInfo info){
        this.macAddress=info.macAddress;
        this.ssid=info.ssid;
        this.isWifi=info.isWifi;
        this.istate=info.istate;
        this.ms_since_1970=info.ms_since_1970 ;
        this.Time =info.Time ;
        this.time_day=info.time_day;
        this.time_month=info.time_month;
        this.time_year=info.time_year;
        this.timer_hour=info.timer_hour ;
        this.timer_min= info. timer_min;
        this.timer_sec=info.timer_sec;
        this.time_dayOfTheWeek=info.time_dayOfTheWeek;
    }

    public void RoundUp(){
        RoundTime(true);
    }

    public void RoundDown(){
        RoundTime(false);
    }

    /**
     * true moves to 23:59:59 and false to 00:00:00 of the stored date.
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
        // Calendar is lenient, so out-of-range fields roll over and are read back normalised. For
        // example, 30 February of a non-leap year becomes 2 March. Milliseconds from getInstance
        // stay set but vanish in the /1000.
        c1.set(time_year,time_month-1,time_day,hour,min,sec);
        String stamp1 = new SimpleDateFormat("HH:mm").format(c1.getTime());
        String stamp2 = new SimpleDateFormat("EE").format(c1.getTime());

        this.time_day = c1.get(Calendar.DAY_OF_MONTH);
        this.time_month = c1.get(Calendar.MONTH) + 1; //cause it starts from 0
        this.time_year = c1.get(Calendar.YEAR);
        this.timer_hour = c1.get(Calendar.HOUR_OF_DAY);
        this.timer_min = c1.get(Calendar.MINUTE);
        this.timer_sec = c1.get(Calendar.SECOND);
        this.ms_since_1970 = c1.getTimeInMillis() / 1000;
        this.Time = stamp1;
        this.time_dayOfTheWeek = stamp2;
    }

}
