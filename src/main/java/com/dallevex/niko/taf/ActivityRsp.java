/*
 * Describes one entry of an activity list (an action id, a gravity value, a resource id and URL,
 * an action type and URL, and a weight) as seven JCE tagged fields. Tag numbers follow the
 * constructor's parameter order rather than the field declaration order: lActionId is 0,
 * sActionUrl 1, iGravity 2, sResId 3, sResUrl 4, iActionType 5 and iWeight 6. writeTo and readFrom
 * both walk that sequence, and equals and display cover the same seven fields. No nested struct is
 * involved, so no static decoding prototype is kept.
 */
package com.dallevex.niko.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ActivityRsp extends JceStruct implements Cloneable {
    public long lActionId = 0;
    public int iGravity = 0;
    public String sResId = "";
    public String sResUrl = "";
    public int iActionType = 0;
    public String sActionUrl = "";
    public int iWeight = 0;

    /**
     * Setters run in tag order, so sActionUrl is assigned second even though it is declared after
     * iActionType; all fields end at 0 or an empty string.
     */
    public ActivityRsp() {
        setLActionId(this.lActionId);
        setSActionUrl(this.sActionUrl);
        setIGravity(this.iGravity);
        setSResId(this.sResId);
        setSResUrl(this.sResUrl);
        setIActionType(this.iActionType);
        setIWeight(this.iWeight);
    }

    /**
     * Parameter order matches tag order, not field order; for example, the second argument is
     * actionUrl, which goes to tag 1.
     */
    public ActivityRsp(long actionId, String actionUrl, int gravity, String resId, String resUrl, int actionType, int weight) {
        setLActionId(actionId);
        setSActionUrl(actionUrl);
        setIGravity(gravity);
        setSResId(resId);
        setSResUrl(resUrl);
        setIActionType(actionType);
        setIWeight(weight);
    }

    public long getLActionId() {
        return this.lActionId;
    }

    public void setLActionId(long actionId) {
        this.lActionId = actionId;
    }

    public String getSActionUrl() {
        return this.sActionUrl;
    }

    public void setSActionUrl(String actionUrl) {
        this.sActionUrl = actionUrl;
    }

    public int getIGravity() {
        return this.iGravity;
    }

    public void setIGravity(int gravity) {
        this.iGravity = gravity;
    }

    public String getSResId() {
        return this.sResId;
    }

    public void setSResId(String resId) {
        this.sResId = resId;
    }

    public String getSResUrl() {
        return this.sResUrl;
    }

    public void setSResUrl(String resUrl) {
        this.sResUrl = resUrl;
    }

    public int getIActionType() {
        return this.iActionType;
    }

    public void setIActionType(int actionType) {
        this.iActionType = actionType;
    }

    public int getIWeight() {
        return this.iWeight;
    }

    public void setIWeight(int weight) {
        this.iWeight = weight;
    }

    /**
     * Walks all seven fields in tag order through JceUtil.equals; the first mismatch
     * short-circuits to false.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActivityRsp activityRsp = (ActivityRsp) obj;
        return (!JceUtil.equals(this.lActionId, activityRsp.lActionId)) || (!JceUtil.equals(this.sActionUrl, activityRsp.sActionUrl)) || (!JceUtil.equals(this.iGravity, activityRsp.iGravity)) || (!JceUtil.equals(this.sResId, activityRsp.sResId)) || (!JceUtil.equals(this.sResUrl, activityRsp.sResUrl)) || (!JceUtil.equals(this.iActionType, activityRsp.iActionType)) || (!JceUtil.equals(this.iWeight, activityRsp.iWeight)) ? false : true;
    }

    /**
     * Prints a stack trace and returns 0 on every call.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Yields null if super.clone throws CloneNotSupportedException.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // The int and long fields are always written; each of the three strings is written only
        // when non-null, so a null sResId, for example, leaves tag 3 out while tags 4 to 6 still
        // follow.
        jceOutputStream.write(this.lActionId, 0);
        if (this.sActionUrl != null) {
            jceOutputStream.write(this.sActionUrl, 1);
        }
        jceOutputStream.write(this.iGravity, 2);
        if (this.sResId != null) {
            jceOutputStream.write(this.sResId, 3);
        }
        if (this.sResUrl != null) {
            jceOutputStream.write(this.sResUrl, 4);
        }
        jceOutputStream.write(this.iActionType, 5);
        jceOutputStream.write(this.iWeight, 6);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Reads tags 0 to 6 in the order writeTo emitted them: strings through readString, numbers
        // through read with the current field value, all marked optional by false.
        setLActionId(jceInputStream.read(this.lActionId, 0, false));
        setSActionUrl(jceInputStream.readString(1, false));
        setIGravity(jceInputStream.read(this.iGravity, 2, false));
        setSResId(jceInputStream.readString(3, false));
        setSResUrl(jceInputStream.readString(4, false));
        setIActionType(jceInputStream.read(this.iActionType, 5, false));
        setIWeight(jceInputStream.read(this.iWeight, 6, false));
    }

    public void display(StringBuilder sb, int level) {
        // Appends the seven fields by name in tag order at the given indent level.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.lActionId, "lActionId");
        jceDisplayer.display(this.sActionUrl, "sActionUrl");
        jceDisplayer.display(this.iGravity, "iGravity");
        jceDisplayer.display(this.sResId, "sResId");
        jceDisplayer.display(this.sResUrl, "sResUrl");
        jceDisplayer.display(this.iActionType, "iActionType");
        jceDisplayer.display(this.iWeight, "iWeight");
    }

    public String className() {
        return "Show.ActivityRsp";
    }

    public String fullClassName() {
        return "com.dallevex.niko.taf.ActivityRsp";
    }
}
