/*
 * A runtime-visible field annotation for user gating. It holds a test-user flag (default true),
 * odds (default 1), timePostion (default 0), and upgrade and overdue flags (both default false).
 */
package app.config.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * User gate config
 **/
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface UserGate {
  boolean isTestUser() default true;

  int odds() default 1;

  int timePostion() default 0;

  boolean isUpGradeUser() default false;

  boolean isOverdueUser() default false;
}
