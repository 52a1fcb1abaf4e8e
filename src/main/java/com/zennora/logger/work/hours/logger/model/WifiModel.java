/*
 * Plain holder for one network's ssid, MAC, nickname and category.
 */
package com.zennora.logger.work.hours.logger.model;

public class WifiModel {
    public WifiCategory category;
    public String        ssid;
    public String        macAddress;
    public String        nickname;
}
