/*
 * A JCE struct whose writeTo and readFrom use the same tags, 0 to 4. The setters only assign the
 * fields, which are also public.
 */
package com.dallevex.hysignalwrapper.jce;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The user identity the signal wrapper sends: {0 lUid, 1 sGuid, 2 sToken, 3 sHuYaUA, 4 iTokenType}.
 */
public final class UserId extends JceStruct {
    public long lUid = 0;
    public String sGuid = "";
    public String sToken = "";
    public String sHuYaUA = "";
    public int iTokenType = 0;

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public void setSGuid(String sGuid) {
        this.sGuid = sGuid;
    }

    public void setSToken(String sToken) {
        this.sToken = sToken;
    }

    public void setSHuYaUA(String sHuYaUA) {
        this.sHuYaUA = sHuYaUA;
    }

    public void setITokenType(int iTokenType) {
        this.iTokenType = iTokenType;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(lUid, 0);
        // Null strings are written as empty ones, so writeTo never passes a null string to the
        // stream.
        os.write(sGuid == null ? "" : sGuid, 1);
        os.write(sToken == null ? "" : sToken, 2);
        os.write(sHuYaUA == null ? "" : sHuYaUA, 3);
        os.write(iTokenType, 4);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Every read passes false for required, so a missing tag does not fail the read; these
        // tags must stay in step with writeTo.
        lUid = is.read(lUid, 0, false);
        sGuid = is.readString(1, false);
        sToken = is.readString(2, false);
        sHuYaUA = is.readString(3, false);
        iTokenType = is.read(iTokenType, 4, false);
    }
}
