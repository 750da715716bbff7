// Stand-in for the APM's UIWatchIgnore: marks a class the UI watch leaves out.
package com.ctrip.apm.uiwatch;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface UIWatchIgnore {
}
