package huya.com.anotation;

/**
 * Hands a screen's permission results to its annotated methods. A screen may have one written for
 * it, named "<screen class>$OnGrantedListener"; PermissionManager uses it when it exists.
 */
public interface OnGrantedListener<T> {

    void onGranted(T source, String[] permissions);

    void onDenied(T source, String[] permissions);

    void onNeverAsk(T source, String[] permissions);

    void onShowRationale(T source, String[] permissions);
}
