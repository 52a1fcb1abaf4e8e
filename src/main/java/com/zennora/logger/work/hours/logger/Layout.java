/*
 * Marks a class with one int value, kept at run time so that code can read it by reflection.
 */
package com.zennora.logger.work.hours.logger;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Layout {
  int value();
}
