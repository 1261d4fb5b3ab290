/*
 * Carries a room setting request: a UserId, a room id, an iType int and two value slots, the int
 * bValue and the string sValue, encoded as a JCE struct under tags 0 to 4. writeTo skips the user
 * and sValue when they are null, but always writes the three numbers. readFrom reads all five tags
 * as optional and decodes the user through a static template built on first use. The class is not
 * final, and equals requires the exact same runtime class, so a subclass instance never equals a
 * plain SetRoomConfigReq.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class SetRoomConfigReq extends JceStruct implements Cloneable {
    static UserId cache_sUser;
    public UserId sUser;
    public long lRoomId;
    public int iType;
    public int bValue;
    public String sValue;

    /**
     * Defaults are a null user, zero for the three ints and an empty sValue. A default request
     * therefore writes tags 1 to 4 but not tag 0.
     */
    public SetRoomConfigReq() {
        this.sUser = null;
        this.lRoomId = 0;
        this.iType = 0;
        this.bValue = 0;
        this.sValue = "";
        this.setSUser(this.sUser);
        this.setLRoomId(this.lRoomId);
        this.setIType(this.iType);
        this.setBValue(this.bValue);
        this.setSValue(this.sValue);
    }

    /**
     * Arguments are stored as given. Passing a null UserId means tag 0 is left out when the
     * request is written.
     */
    public SetRoomConfigReq(UserId sUser, long lRoomId, int iType, int bValue, String sValue) {
        this.sUser = null;
        this.lRoomId = 0;
        this.iType = 0;
        this.bValue = 0;
        this.sValue = "";
        this.setSUser(sUser);
        this.setLRoomId(lRoomId);
        this.setIType(iType);
        this.setBValue(bValue);
        this.setSValue(sValue);
    }

    public UserId getSUser() {
        return this.sUser;
    }

    public void setSUser(UserId sUser) {
        this.sUser = sUser;
    }

    public long getLRoomId() {
        return this.lRoomId;
    }

    public void setLRoomId(long lRoomId) {
        this.lRoomId = lRoomId;
    }

    public int getIType() {
        return this.iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public int getBValue() {
        return this.bValue;
    }

    public void setBValue(int bValue) {
        this.bValue = bValue;
    }

    public String getSValue() {
        return this.sValue;
    }

    public void setSValue(String sValue) {
        this.sValue = sValue;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            SetRoomConfigReq other = (SetRoomConfigReq) o;
            // Five fields are compared in tag order, and the first mismatch ends the chain with
            // false.
            return !JceUtil.equals(this.sUser, other.sUser) ? false : (!JceUtil.equals(this.lRoomId, other.lRoomId) ? false : (!JceUtil.equals(this.iType, other.iType) ? false : (!JceUtil.equals(this.bValue, other.bValue) ? false : JceUtil.equals(this.sValue, other.sValue))));
        } else {
            return false;
        }
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object cloned = null;

        try {
            cloned = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return cloned;
    }

    public void writeTo(JceOutputStream stream) {
        if (this.sUser != null) {
            stream.write(this.sUser, 0);
        }

        // Tags 1 to 3 are written even when their values are zero, so a reader always finds them
        // in the output.
        stream.write(this.lRoomId, 1);
        stream.write(this.iType, 2);
        stream.write(this.bValue, 3);
        if (this.sValue != null) {
            stream.write(this.sValue, 4);
        }

    }

    public void readFrom(JceInputStream stream) {
        // The UserId template is built on the first decode and then shared by all instances,
        // including instances of any subclass.
        if (cache_sUser == null) {
            cache_sUser = new UserId();
        }

        this.setSUser((UserId) stream.read(cache_sUser, 0, false));
        this.setLRoomId(stream.read(this.lRoomId, 1, false));
        this.setIType(stream.read(this.iType, 2, false));
        this.setBValue(stream.read(this.bValue, 3, false));
        // sValue is read with readString at tag 4, the last tag, which matches where writeTo puts
        // it.
        this.setSValue(stream.readString(4, false));
    }

    /**
     * Fields are printed in tag order, each labelled with its field name.
     */
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.sUser, "sUser");
        displayer.display(this.lRoomId, "lRoomId");
        displayer.display(this.iType, "iType");
        displayer.display(this.bValue, "bValue");
        displayer.display(this.sValue, "sValue");
    }

    public String className() {
        return "Show.SetRoomConfigReq";
    }

    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.SetRoomConfigReq";
    }
}
