/*
 * Turns a runtime-permission request into an Observable. The array form drops permissions already
 * held, hands the rest to PermissionFragment, and maps each answer to a PermissionValue of
 * GRANTED, DENIED or NEVER_ASK. The single-permission form wraps the array form and turns its
 * empty list back into GRANTED. Nothing is checked or asked until subscription, and then it runs
 * on the Android main thread.
 */
package huya.com.libcommon.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

/**
 * Asks for permissions as an Observable, without a rationale step. Permissions already held are
 * not asked for.
 */
public class RxPermissionHelper {
    private final FragmentActivity mActivity;

    public RxPermissionHelper(Activity activity) {
        // The activity must be a FragmentActivity; any other type fails this cast with
        // ClassCastException at construction.
        mActivity = (FragmentActivity) activity;
    }

    /** The answer for one permission. */
    public Observable<PermissionValue> requestNoRationale(final String permission) {
        return requestNoRationale(new String[]{permission}).map(new Function<List<PermissionValue>, PermissionValue>() {
            @Override
            public PermissionValue apply(List<PermissionValue> values) {
                // An empty list means the permission was already held, so it becomes GRANTED;
                // otherwise the one asked permission's answer is the first entry.
                return values.isEmpty() ? new PermissionValue(permission, PermissionValue.GRANTED) : values.get(0);
            }
        });
    }

    /** The answers for the permissions that were not held (empty when all were). */
    public Observable<List<PermissionValue>> requestNoRationale(final String[] permissions) {
        // subscribeOn(mainThread) moves the checks and the fragment request onto the main thread,
        // which fragment work needs.
        return Observable.create(new ObservableOnSubscribe<List<PermissionValue>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<PermissionValue>> emitter) {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (!PermissionUtils.hasSelfPermissions(mActivity, permission)) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    emitter.onNext(new ArrayList<PermissionValue>());
                    emitter.onComplete();
                    return;
                }
                PermissionFragment.of(mActivity).request(missing.toArray(new String[0]), new PermissionFragment.Callback() {
                    @Override
                    public void onResult(String[] asked, int[] grantResults, boolean[] canAskAgain) {
                        List<PermissionValue> values = new ArrayList<>();
                        for (int i = 0; i < asked.length; i++) {
                            // A permission counts as granted only when its result exists and
                            // equals PERMISSION_GRANTED, so a shorter grantResults array leaves
                            // the rest denied. Example: DENIED with canAskAgain[i] false gives
                            // NEVER_ASK, and with true gives DENIED.
                            int type = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED
                                    ? PermissionValue.GRANTED
                                    : canAskAgain[i] ? PermissionValue.DENIED : PermissionValue.NEVER_ASK;
                            values.add(new PermissionValue(asked[i], type));
                        }
                        if (asked.length == 0) {
                            // An interrupted request (e.g. by a configuration change) answers
                            // nothing; an empty list would read as all held.
                            for (String permission : missing) {
                                // Each missing permission is checked again, so one granted in the
                                // meantime still reads GRANTED.
                                values.add(new PermissionValue(permission, PermissionUtils.hasSelfPermissions(mActivity, permission)
                                        ? PermissionValue.GRANTED : PermissionValue.DENIED));
                            }
                        }
                        emitter.onNext(values);
                        emitter.onComplete();
                    }
                });
            }
        }).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
