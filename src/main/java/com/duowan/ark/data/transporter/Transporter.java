package com.duowan.ark.data.transporter;

import com.duowan.ark.data.exception.DataException;

/**
 * Carries a request to where its answer comes from (the network, a cache) and returns the answer.
 */
public interface Transporter<Req, Rsp> {
    Rsp read(Req request) throws DataException;
}
