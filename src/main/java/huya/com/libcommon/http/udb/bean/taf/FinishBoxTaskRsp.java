/*
 * Holds the reply to finishing a box task: a result code, a message, the task id, a list size and
 * a list of BoxTaskUserInfo entries. It converts these to and from JCE tagged binary under tags 0
 * to 4, written and read in the same order. msg and vBoxList are written only when non-null. The
 * static cache_vBoxList is shared by every instance and is built once by readFrom as the element
 * template for decoding the list. iBoxListSize travels under its own tag, and nothing here ties it
 * to vBoxList.size().
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class FinishBoxTaskRsp extends JceStruct implements Cloneable
{
    /**
     * Holds a single BoxTaskUserInfo so the stream can tell the list's element type; the
     * template's own contents are never sent.
     */
    static ArrayList<BoxTaskUserInfo> cache_vBoxList;

    public FinishBoxTaskRsp()
    {
        this.iRspCode = 0;
        this.msg = "";
        this.iTaskId = 0;
        this.iBoxListSize = 0;
        // vBoxList starts null rather than empty, so writeTo leaves tag 4 out until a list is set.
        this.vBoxList = null;
    }

    public FinishBoxTaskRsp(int iRspCode, String msg, int iTaskId, int iBoxListSize, ArrayList<BoxTaskUserInfo> vBoxList)
    {
        this.iRspCode = iRspCode;
        this.msg = msg;
        this.iTaskId = iTaskId;
        this.iBoxListSize = iBoxListSize;
        this.vBoxList = vBoxList;
    }

    public int getIRspCode()
    {
        return iRspCode;
    }

    public void setIRspCode(int iRspCode) {
        this.iRspCode = iRspCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getITaskId() {
        return iTaskId;
    }

    public void setITaskId(int iTaskId) {
        this.iTaskId = iTaskId;
    }

    public int getIBoxListSize() {
        return iBoxListSize;
    }

    public void setIBoxListSize(int iBoxListSize) {
        this.iBoxListSize = iBoxListSize;
    }

    public ArrayList<BoxTaskUserInfo> getVBoxList() {
        return vBoxList;
    }

    public void setVBoxList(ArrayList<BoxTaskUserInfo> vBoxList) {
        this.vBoxList = vBoxList;
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if ((o == null) || (getClass() != o.getClass()))
            return false;
        FinishBoxTaskRsp other = (FinishBoxTaskRsp)o;
        return (JceUtil.equals(this.iRspCode, other.iRspCode)) && (JceUtil.equals(this.msg, other.msg)) && (JceUtil.equals(this.iTaskId, other.iTaskId)) && (JceUtil.equals(this.iBoxListSize, other.iBoxListSize)) && (JceUtil.equals(this.vBoxList, other.vBoxList));
    }

    /**
     * Prints a stack trace and returns 0 for every instance, so equal responses always share a
     * hash code.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception e) {
            e.printStackTrace(); }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            // Shallow copy: the clone shares the same ArrayList, so an element added through one
            // object shows up in the other.
            o = super.clone();
        }
        catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void writeTo(JceOutputStream jceOutputStream)
    {
        jceOutputStream.write(this.iRspCode, 0);
        // When msg is null, tag 1 is left out, and a reader finds the tag missing rather than an
        // empty string.
        if (this.msg != null)
            jceOutputStream.write(this.msg, 1);
        jceOutputStream.write(this.iTaskId, 2);
        jceOutputStream.write(this.iBoxListSize, 3);
        if (this.vBoxList != null)
            jceOutputStream.write(this.vBoxList, 4);
    }

    public void readFrom(JceInputStream jceInputStream)
    {
        setIRspCode(jceInputStream.read(this.iRspCode, 0, false));
        // Unlike the int reads, readString is given no current value as a default, so a missing
        // tag 1 does not keep the previous msg.
        setMsg(jceInputStream.readString(1, false));
        setITaskId(jceInputStream.read(this.iTaskId, 2, false));
        setIBoxListSize(jceInputStream.read(this.iBoxListSize, 3, false));
        // Runs only once; later calls reuse the same one-element template list.
        if (cache_vBoxList == null) {
            cache_vBoxList = new ArrayList<>();
            BoxTaskUserInfo info = new BoxTaskUserInfo();
            cache_vBoxList.add(info);
        }
        // The unchecked cast depends on the stream building an ArrayList shaped like the template.
        setVBoxList((ArrayList<BoxTaskUserInfo>) jceInputStream.read(cache_vBoxList, 4, false));
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer displayer = new JceDisplayer(stringBuilder, level);
        displayer.display(this.iRspCode, "iRspCode");
        displayer.display(this.msg, "msg");
        displayer.display(this.iTaskId, "iTaskId");
        displayer.display(this.iBoxListSize, "iBoxListSize");
        displayer.display(this.vBoxList, "vBoxList");
    }

    /**
     * The short JCE name; fullClassName returns the namespaced form.
     */
    public String className() {
        return "Nimo.FinishBoxTaskRsp";
    }
    public String fullClassName() {
        return "com.duowan.Nimo.FinishBoxTaskRsp";
    }

    public int iRspCode = 0;

    public String msg = "";

    public int iTaskId = 0;

    public int iBoxListSize = 0;

    public ArrayList<BoxTaskUserInfo> vBoxList = null;
}
