package huya.com.anotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A screen whose permission results go to its @OnGranted / @OnDenied / @OnNeverAsk /
 * @OnShowRationale methods (PermissionCompat.requestPermission asks, PermissionManager answers).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ActivityPermission {
}
