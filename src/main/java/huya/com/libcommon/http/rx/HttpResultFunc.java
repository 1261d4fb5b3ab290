package huya.com.libcommon.http.rx;

import huya.com.libcommon.http.exception.ServerException;
import io.reactivex.functions.Function;
import retrofit2.Response;

/**
 * Passes an answer on, or fails with ServerException when it is an HTTP response with a failing
 * status or a NikoBaseBean with a failing code.
 */
public class HttpResultFunc<T> implements Function<T, T> {

    @Override
    public T apply(T t) {
        if (t instanceof Response && !((Response<?>) t).isSuccessful()) {
            throw new ServerException(((Response<?>) t).code());
        }
        if (t instanceof NikoBaseBean && !((NikoBaseBean<?>) t).isSuccess()) {
            NikoBaseBean<?> bean = (NikoBaseBean<?>) t;
            throw new ServerException(bean.getCode(), bean.getMessage());
        }
        return t;
    }
}
