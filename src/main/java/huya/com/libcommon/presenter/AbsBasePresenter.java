/*
 * Lets a presenter call its view without null checks and without keeping the view alive.
 * attachView wraps a weakly held view in a dynamic proxy over every interface found along its
 * class chain, and getView returns that proxy. The proxy forwards calls only while a view is
 * attached and still reachable. detachView disposes the subscriptions collected by addDisposable
 * and drops the reference but keeps the proxy, so later calls turn into no-ops.
 */
package huya.com.libcommon.presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Holds the view only through a weak reference. getView returns a proxy that forwards calls while
 * the view is attached and still reachable, and returns null (or a primitive's zero) otherwise.
 */
public abstract class AbsBasePresenter<T> {
    private static final String TAG = "BasePresenter";

    private Reference<T> mViewRef;  // View接口类型的弱引用
    private T mProxyView;

    private CompositeDisposable mCompositeDisposable;

    /**
     * The view must be non-null, because getClass is called on it.
     */
    public void attachView(T view) {
        mViewRef = new WeakReference<>(view);
        // 初始化接口代理实例
        MVPViewHandler mvpViewHandler = new MVPViewHandler(mViewRef.get());
        Class c = view.getClass();
        Class<?>[] interfaces = null;
        // 沿继承链收集所有类实现的接口
        Set<Class<?>> allInterfaces = new LinkedHashSet<>();
        // getInterfaces lists only the interfaces a class declares directly, so superclasses are
        // walked too; the LinkedHashSet drops repeats and keeps their order.
        do {
            Collections.addAll(allInterfaces, (Class<?>[]) c.getInterfaces());
            c = c.getSuperclass();
        } while (c != null);
        interfaces = allInterfaces.toArray(new Class<?>[0]);
        if (interfaces.length == 0) {
            throw new IllegalArgumentException("The View must implements MVP-View interface!");
        }
        mProxyView = (T) Proxy.newProxyInstance(view.getClass().getClassLoader(), interfaces, mvpViewHandler);
    }

    public boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null;
    }

    public void detachView() {
        disposeAll();
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    public void disposeAll() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
    }

    /**
     * Null before the first attachView; after detachView it still returns the proxy.
     */
    public T getView() {
        return mProxyView;
    }

    protected final void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void subscribe(){
    }

    public void unsubscribe(){
    }

    // View未attach时，代理调用直接返回null（基本类型返回默认值）
    private class MVPViewHandler implements InvocationHandler {

        private Reference<T> view;

        MVPViewHandler(T view) {
            this.view = new WeakReference<>(view);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Object result = null;
            T target = view.get();
            // Both the presenter's current reference and this handler's own one are checked, so
            // even a proxy from an earlier attachView stops forwarding once detachView runs.
            if (isViewAttached() && target != null) {
                result = method.invoke(target, args);
            }
            // Returning null for a primitive would fail on unboxing, so a detached call to an int
            // method gives 0 and a boolean one gives false; void counts as primitive here and
            // still ends at null.
            if (result == null && method.getReturnType().isPrimitive()) {
                return defaultValue(method.getReturnType());
            }
            return result;
        }

        private Object defaultValue(Class<?> type) {
            if (type == boolean.class) return false;
            if (type == char.class) return '\0';
            if (type == byte.class) return (byte) 0;
            if (type == short.class) return (short) 0;
            if (type == int.class) return 0;
            if (type == long.class) return 0L;
            if (type == float.class) return 0f;
            if (type == double.class) return 0d;
            return null;
        }
    }
}
