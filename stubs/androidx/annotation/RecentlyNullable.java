// Stand-in for the Android SDK's androidx.annotation.RecentlyNullable, which only the SDK's compile-time
// android.jar carries (no registry serves it): the nullness marker Play Services' classes use.
package androidx.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD})
public @interface RecentlyNullable {
}
