/*
 * Routes the outcome of a permission request back to the object that asked for it. A class named
 * "<source class>$OnGrantedListener" gets the call if it loads and instantiates. Otherwise,
 * reflection finds an annotated no-argument method on the source's class or a superclass. The
 * result code picks both the listener method and the annotation type.
 */
package huya.com.manager;

import android.content.pm.ApplicationInfo;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Arrays;

import huya.com.anotation.OnDenied;
import huya.com.anotation.OnGranted;
import huya.com.anotation.OnGrantedListener;
import huya.com.anotation.OnNeverAsk;
import huya.com.anotation.OnShowRationale;
import huya.com.libcommon.CommonApplication;

/**
 * Delivers permission results to a screen: through its "<class>$OnGrantedListener" when it has
 * one, else to its methods annotated with the result whose permissions equal the asked ones.
 */
public class PermissionManager {
    /**
     * Result codes. dispatch treats any value other than 0 to 2 like SHOW_RATIONALE, in both the
     * listener switch and the annotation choice.
     */
    public static final int GRANTED = 0;
    public static final int DENIED = 1;
    public static final int NEVER_ASK = 2;
    public static final int SHOW_RATIONALE = 3;
    private static final PermissionManager sInstance = new PermissionManager();

    public static PermissionManager getInstance() {
        return sInstance;
    }

    /** Debuggable builds: a result no method takes fails loudly there. */
    public boolean isDebug() {
        return (CommonApplication.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @SuppressWarnings("unchecked")
    public void dispatch(Object source, String[] permissions, int result) {
        // A new listener is instantiated on every dispatch. A missing class, or one with no usable
        // no-arg constructor, yields null and falls through to the annotation search.
        OnGrantedListener<Object> listener = listenerOf(source.getClass());
        if (listener != null) {
            switch (result) {
                case GRANTED:
                    listener.onGranted(source, permissions);
                    break;
                case DENIED:
                    listener.onDenied(source, permissions);
                    break;
                case NEVER_ASK:
                    listener.onNeverAsk(source, permissions);
                    break;
                default:
                    listener.onShowRationale(source, permissions);
                    break;
            }
            return;
        }
        Class<? extends Annotation> type = result == GRANTED ? OnGranted.class : result == DENIED ? OnDenied.class
                : result == NEVER_ASK ? OnNeverAsk.class : OnShowRationale.class;
        // The search walks from the concrete class up to, but not including, Object, so a subclass
        // method wins over an inherited one with the same annotation.
        for (Class<?> c = source.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(type);
                // Arrays.equals needs the same permissions in the same order: an annotation of {A,
                // B} does not match a request for {B, A}. Only the first matching method is run.
                if (annotation != null && Arrays.equals(valueOf(annotation), permissions)) {
                    try {
                        // getDeclaredMethods includes private methods, hence setAccessible. invoke
                        // passes no arguments, so a method with parameters fails and is rethrown
                        // as IllegalStateException.
                        method.setAccessible(true);
                        method.invoke(source);
                    } catch (Exception e) {
                        throw new IllegalStateException("permission callback " + method + " failed", e);
                    }
                    return;
                }
            }
        }
        // Release builds drop a result that no method takes without any error.
        if (isDebug()) {
            throw new IllegalStateException("no " + type.getSimpleName() + " method for "
                    + Arrays.toString(permissions) + " in " + source.getClass().getName());
        }
    }

    @SuppressWarnings("unchecked")
    private static OnGrantedListener<Object> listenerOf(Class<?> clazz) {
        try {
            return (OnGrantedListener<Object>) Class.forName(clazz.getName() + "$OnGrantedListener").newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    private static String[] valueOf(Annotation annotation) {
        if (annotation instanceof OnGranted) {
            return ((OnGranted) annotation).value();
        }
        if (annotation instanceof OnDenied) {
            return ((OnDenied) annotation).value();
        }
        if (annotation instanceof OnNeverAsk) {
            return ((OnNeverAsk) annotation).value();
        }
        // Only annotations of the four types reach here, so the last case can only be
        // OnShowRationale.
        return ((OnShowRationale) annotation).value();
    }
}
