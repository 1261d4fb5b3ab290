package huya.com.libcommon.presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Holds the view only through a weak reference. getView returns a proxy that forwards calls while
 * the view is attached and still reachable, and returns null otherwise.
 */
public abstract class AbsBasePresenter<T> {
    private static final String TAG = "BasePresenter";

    private Reference<T> mViewRef;  // View接口类型的弱引用
    private T mProxyView;

    private CompositeDisposable mCompositeDisposable;

    public void attachView(T view) {
        mViewRef = new WeakReference<>(view);
        // 初始化接口代理实例
        MVPViewHandler mvpViewHandler = new MVPViewHandler(mViewRef.get());
        Class c = view.getClass();
        Class<?>[] interfaces = null;
        // 沿继承链查找第一个实现了接口的类
        do {
            interfaces = c.getInterfaces();
            if (interfaces == null || interfaces.length == 0) {
                c = c.getSuperclass();
            } else {
                break;
            }
        } while (c != null);
        if (c == null || interfaces == null || interfaces.length == 0) {
            throw new IllegalArgumentException("The View must implements MVP-View interface!");
        }
        mProxyView = (T) Proxy.newProxyInstance(view.getClass().getClassLoader(), (Class<?>[])interfaces, mvpViewHandler);
    }

    public boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null;
    }

    public void detachView() {
        // Disposes subscriptions before dropping the view.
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

    public T getView() {
        return mProxyView;
    }

    protected final void addDisposable(Disposable disposable) {
        // Created again on demand, so adding after detachView or disposeAll starts a fresh
        // container.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void subscribe(){
    }

    public void unsubscribe(){
    }

    // View未attach时，代理调用直接返回null
    private class MVPViewHandler implements InvocationHandler {

        private T view;

        MVPViewHandler(T view) {
            this.view = view;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Object result = null;
            if (isViewAttached()) {
                result = method.invoke(view, args);
            }
            return result;
        }
    }
}
