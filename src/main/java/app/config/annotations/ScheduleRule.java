/*
 * A runtime-visible annotation for types that holds arrays of start-time and end-time strings,
 * plus a rebuild flag that defaults to false.
 */
package app.config.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Schedule config
 **/
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ScheduleRule {
  String[] startTime();

  String[] endTime();

  boolean rebuild() default false;
}
