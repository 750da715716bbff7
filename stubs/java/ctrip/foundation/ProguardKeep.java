// Stand-in for the framework's ProguardKeep annotation (marks classes and members the shrinker keeps).
package ctrip.foundation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ProguardKeep {
}
