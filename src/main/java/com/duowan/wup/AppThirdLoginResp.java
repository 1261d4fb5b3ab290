/*
 * Holds the reply to a third-party login: a response header plus login data, a refresh token and
 * an openId, encoded as JCE tags 0 to 3. Only the header is required. writeTo skips any of the
 * other three that is null, and readFrom reads them as optional, decoding header and loginData
 * against static prototypes built on first use.
 */
package com.duowan.wup;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import huya.com.libcommon.http.udb.bean.taf.ResponseHeader;

@SuppressWarnings("all")
public final class AppThirdLoginResp extends JceStruct implements Cloneable {

    public ResponseHeader header = null;

    /**
     * Null by default, so tag 1 is absent from the output until login data is set.
     */
    public AppLoginData loginData = null;

    public String refreshToken = "";

    public String openId = "";


    public AppThirdLoginResp() {

    }

    public AppThirdLoginResp(ResponseHeader header, AppLoginData loginData, String refreshToken, String openId) {
        this.header = header;
        this.loginData = loginData;
        this.refreshToken = refreshToken;
        this.openId = openId;

    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        AppThirdLoginResp that = (AppThirdLoginResp) o;

        // Field-by-field comparison through JceUtil.equals, after the identity and class checks
        // above.
        return JceUtil.equals(header, that.header)
                && JceUtil.equals(loginData, that.loginData)
                && JceUtil.equals(refreshToken, that.refreshToken)
                && JceUtil.equals(openId, that.openId);

    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy; the header and loginData objects are shared with the original.
            o = (AppThirdLoginResp) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }


    /**
     * 写入数据
     *
     * @param _os
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(header, 0);
        if (null != loginData) {
            _os.write(loginData, 1);
        }
        // refreshToken and openId default to empty strings, so these checks skip them only after
        // null has been assigned, for example through a constructor argument.
        if (null != refreshToken) {
            _os.write(refreshToken, 2);
        }
        if (null != openId) {
            _os.write(openId, 3);
        }
    }

    /**
     * Prototypes that tell the reader which struct types to decode; they are created on first read
     * and shared by every instance.
     */
    static ResponseHeader cache_header;

    static AppLoginData cache_loginData;

    /**
     * 读取数据
     *
     * @param _is
     */
    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_header) {
            cache_header = new ResponseHeader();
        }
        this.header = (ResponseHeader) _is.read(cache_header, 0, true);
        if (null == cache_loginData) {
            cache_loginData = new AppLoginData();
        }
        // Read with the required flag off, so a reply carrying only the header still decodes.
        this.loginData = (AppLoginData) _is.read(cache_loginData, 1, false);
        this.refreshToken = _is.readString(2, false);
        this.openId = _is.readString(3, false);

    }

    /**
     * for toString
     *
     * @param _os
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        // Prints the four fields by name at the given indent level, in tag order.
        JceDisplayer jceDisplayer = new JceDisplayer(_os, _level);
        jceDisplayer.display(header, "header");
        jceDisplayer.display(loginData, "loginData");
        jceDisplayer.display(refreshToken, "refreshToken");
        jceDisplayer.display(openId, "openId");

    }

}
