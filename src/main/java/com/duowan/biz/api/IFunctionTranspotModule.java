package com.duowan.biz.api;

import com.duowan.ark.data.exception.DataException;
import com.duowan.taf.jce.JceStruct;

/**
 * Carries WUP function calls to the servers: sends req to servant.func and decodes the answer into
 * a struct of rspProto's class.
 */
public interface IFunctionTranspotModule {
    <Rsp extends JceStruct> Rsp call(String servant, String func, JceStruct req, Rsp rspProto) throws DataException;
}
