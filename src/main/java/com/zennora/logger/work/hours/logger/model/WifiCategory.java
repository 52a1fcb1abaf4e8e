/*
 * Plain holder for a category's numeric id and name.
 */
package com.zennora.logger.work.hours.logger.model;

public class WifiCategory {
    public int typeId;
    public String typeName;
}
