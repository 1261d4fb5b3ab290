package huya.com.libcommon.http.rx;

import huya.com.libcommon.http.api.ErrorCode;
import io.reactivex.observers.DisposableObserver;

/**
 * Delivers a call's answer to a NikoResponseListener. A NikoBaseBean answer is unwrapped: success
 * gives its data, another code gives onError with the bean's code and message; any other answer
 * is delivered as it is. A failed call gives onError with its server code. T is the data type.
 */
public class NikoBaseObserver<T> extends DisposableObserver<Object> {
    @SuppressWarnings("rawtypes")
    private final NikoResponseListener mListener;

    @SuppressWarnings("rawtypes")
    public NikoBaseObserver(NikoResponseListener listener) {
        mListener = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNext(Object t) {
        if (t instanceof NikoBaseBean) {
            NikoBaseBean<?> bean = (NikoBaseBean<?>) t;
            if (bean.isSuccess()) {
                mListener.onSuccess(bean.getCode(), bean.getData());
            } else {
                mListener.onError(bean.getCode(), bean.getMessage());
            }
        } else {
            mListener.onSuccess(NikoBaseBean.SUCCESS, t);
        }
    }

    @Override
    public void onError(Throwable e) {
        mListener.onError(ErrorCode.fromThrowable(e), e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
