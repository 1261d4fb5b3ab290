package com.dallevex.niko.im_base.db.table;

/**
 * Answer of a database job on the main thread: 200 and the result, or 500 and null.
 */
public interface DBCallback<T> {
    void callBack(int responseCode, T responseData);
}
