/*
 * Plain holder pairing one session's connect and disconnect records with its duration, record
 * count and kind flags.
 */
package com.zennora.logger.work.hours.logger.model;

public class SessionInfo {
    public ConnInfo con; // stands for connected
    public ConnInfo dis; // stands for disconnected
    public long brutDuration;
    public boolean isSummaryNet =false;
    public boolean isReal = true ;
    public boolean isSummary = false ;
    public int duration = 0 ;
    public boolean isSleepSession=false ;
    public int numberOfRecords = 0;
}
