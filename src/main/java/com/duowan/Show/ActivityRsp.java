/*
 * Holds one activity entry made of one long, three ints and three strings, and serializes them
 * under JCE tags 0 to 6 in declaration order. writeTo and readFrom walk the same tags in the same
 * order, so a tag change in one must be mirrored in the other. ActivityEntranceRsp decodes its
 * list as elements of this type, using a default-constructed instance as the element template.
 * display renders every field by name into a StringBuilder.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ActivityRsp extends JceStruct implements Cloneable
{

    /**
     * Every string starts empty rather than null, so a default instance makes writeTo emit all
     * seven tags; ActivityEntranceRsp uses this constructor to build its list template.
     */
    public ActivityRsp()
    {
        lActionId = 0L;
        sActionUrl = "";
        iGravity = 0;
        sResId = "";
        sResUrl = "";
        iActionType = 0;
        iWeight = 0;
        setLActionId(lActionId);
        setSActionUrl(sActionUrl);
        setIGravity(iGravity);
        setSResId(sResId);
        setSResUrl(sResUrl);
        setIActionType(iActionType);
        setIWeight(iWeight);
    }

    /**
     * Arguments are stored without checks; a null string is kept as null and later skipped by
     * writeTo.
     */
    public ActivityRsp(long actionId, String actionUrl, int gravity, String resId, String resUrl, int actionType, int weight)
    {
        lActionId = 0L;
        sActionUrl = "";
        iGravity = 0;
        sResId = "";
        sResUrl = "";
        iActionType = 0;
        iWeight = 0;
        setLActionId(actionId);
        setSActionUrl(actionUrl);
        setIGravity(gravity);
        setSResId(resId);
        setSResUrl(resUrl);
        setIActionType(actionType);
        setIWeight(weight);
    }

    public long getLActionId()
    {
        return lActionId;
    }

    public void setLActionId(long actionId)
    {
        lActionId = actionId;
    }

    public String getSActionUrl()
    {
        return sActionUrl;
    }

    public void setSActionUrl(String actionUrl)
    {
        sActionUrl = actionUrl;
    }

    public int getIGravity()
    {
        return iGravity;
    }

    public void setIGravity(int gravity)
    {
        iGravity = gravity;
    }

    public String getSResId()
    {
        return sResId;
    }

    public void setSResId(String resId)
    {
        sResId = resId;
    }

    public String getSResUrl()
    {
        return sResUrl;
    }

    public void setSResUrl(String resUrl)
    {
        sResUrl = resUrl;
    }

    public int getIActionType()
    {
        return iActionType;
    }

    public void setIActionType(int actionType)
    {
        iActionType = actionType;
    }

    public int getIWeight()
    {
        return iWeight;
    }

    public void setIWeight(int weight)
    {
        iWeight = weight;
    }

    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(obj == null)
            return false;
        if(getClass() != obj.getClass())
            return false;
        else
        {
            ActivityRsp activityrsp = (ActivityRsp)obj;
            // Compares all seven fields in tag order; because of the getClass check above, only
            // another ActivityRsp can be equal.
            return JceUtil.equals(lActionId, activityrsp.lActionId) && JceUtil.equals(sActionUrl, activityrsp.sActionUrl) && JceUtil.equals(iGravity, activityrsp.iGravity) && JceUtil.equals(sResId, activityrsp.sResId) && JceUtil.equals(sResUrl, activityrsp.sResUrl) && JceUtil.equals(iActionType, activityrsp.iActionType) && JceUtil.equals(iWeight, activityrsp.iWeight);
        }
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object obj = null;
        try
        {
            // If super.clone throws CloneNotSupportedException, the exception is swallowed and
            // null is returned.
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception) { }
        return obj;
    }

    /**
     * The four numeric fields are always written, and each string only when it is non-null; a
     * record whose sResId is null therefore carries tags 0 to 2 and 4 to 6 but no tag 3.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(lActionId, 0);
        if(sActionUrl != null)
            jceoutputstream.write(sActionUrl, 1);
        jceoutputstream.write(iGravity, 2);
        if(sResId != null)
            jceoutputstream.write(sResId, 3);
        if(sResUrl != null)
            jceoutputstream.write(sResUrl, 4);
        jceoutputstream.write(iActionType, 5);
        jceoutputstream.write(iWeight, 6);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Each numeric read passes the field's current value as the fallback, so an absent tag
        // leaves that field unchanged; the string reads pass no fallback value.
        setLActionId(jceinputstream.read(lActionId, 0, false));
        setSActionUrl(jceinputstream.readString(1, false));
        setIGravity(jceinputstream.read(iGravity, 2, false));
        setSResId(jceinputstream.readString(3, false));
        setSResUrl(jceinputstream.readString(4, false));
        setIActionType(jceinputstream.read(iActionType, 5, false));
        setIWeight(jceinputstream.read(iWeight, 6, false));
    }

    /**
     * Appends the fields in tag order, each labelled with its field name, at the given nesting
     * level.
     */
    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(lActionId, "lActionId");
        jcedisplayer.display(sActionUrl, "sActionUrl");
        jcedisplayer.display(iGravity, "iGravity");
        jcedisplayer.display(sResId, "sResId");
        jcedisplayer.display(sResUrl, "sResUrl");
        jcedisplayer.display(iActionType, "iActionType");
        jcedisplayer.display(iWeight, "iWeight");
    }

    /**
     * Returns the name with only the last package segment, while fullClassName returns the
     * complete package path.
     */
    public String className()
    {
        return "Show.ActivityRsp";
    }

    public String fullClassName()
    {
        return "com.duowan.Show.ActivityRsp";
    }

    public long lActionId;
    public String sActionUrl;
    public int iGravity;
    public String sResId;
    public String sResUrl;
    public int iActionType;
    public int iWeight;
}
