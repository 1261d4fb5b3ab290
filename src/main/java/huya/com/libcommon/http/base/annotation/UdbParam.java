package huya.com.libcommon.http.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * WUP call of a Retrofit method: the servant (serverName) and function the request struct goes to.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface UdbParam {
    String functionName();
    String serverName() default "nimoui";
}
