/*
 * Carries an audit-status callback for a comment: a user identity, the comment and moment ids, and
 * a status code. writeTo puts them under tags 0 to 3, and readFrom reads the same tags, decoding
 * the UserId through a static template shared by all instances. tId defaults to null and is then
 * omitted on the wire, while the three numbers are always written.
 */
package com.dallevex.niko.taf;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 审核评论状态回调
 */
public final class AuditCommentReq extends JceStruct implements Cloneable{

	//用户st
	public UserId tId = null;

	//评论id
	public long lComId = 0;

	//动态id
	public long lMomId = 0;

	//状态
	public int iStatus = 0;

	/**
	 * Leaves tId null, so an instance sent without setTId carries no tag 0.
	 */
	public AuditCommentReq() {

		setTId(this.tId);
		setLComId(this.lComId);
		setLMomId(this.lMomId);
		setIStatus(this.iStatus);
	}

	public AuditCommentReq(UserId tId, long lComId, long lMomId, int iStatus) {

		setTId(tId);
		setLComId(lComId);
		setLMomId(lMomId);
		setIStatus(iStatus);
	}


	public UserId getTId() {

		return this.tId;
	}

	public void setTId(UserId tId) {

		this.tId = tId;
	}


	public long getLComId() {

		return this.lComId;
	}

	public void setLComId(long lComId) {

		this.lComId = lComId;
	}


	public long getLMomId() {

		return this.lMomId;
	}

	public void setLMomId(long lMomId) {

		this.lMomId = lMomId;
	}


	public int getIStatus() {

		return this.iStatus;
	}

	public void setIStatus(int iStatus) {

		this.iStatus = iStatus;
	}



	public boolean equals(Object obj) {

		if(this == obj)
			return true;
		if(null == obj || getClass() != obj.getClass())
			return false;
		AuditCommentReq assetItem = (AuditCommentReq)obj;
		return (JceUtil.equals(this.tId, assetItem.tId) && JceUtil.equals(this.lComId, assetItem.lComId) && JceUtil.equals(this.lMomId, assetItem.lMomId) && JceUtil.equals(this.iStatus, assetItem.iStatus) );
	}

	/**
	 * Prints a stack trace and returns 0 on every call, so every instance shares one hash code.
	 */
	public int hashCode() {

		try {

			throw new Exception("Need define key first!");
		} 
		catch(Exception ex) {

			ex.printStackTrace();
		}
		return 0;
	}

    /**
     * Shallow copy: the clone refers to the same UserId object as the original.
     */
    public Object clone()
    {

        Object o = null;
        try
        {

            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {

        }
        return o;
    }
	

    /**
     * Tag numbers must stay in step with readFrom; the long and int fields have no null state and
     * are written unconditionally.
     */
    public void writeTo(JceOutputStream jceStream) {

		if(null != this.tId) {

            jceStream.write(this.tId, 0);
		}
	
        jceStream.write(this.lComId, 1);
	
        jceStream.write(this.lMomId, 2);
	
        jceStream.write(this.iStatus, 3);
	
	}

    /**
     * Lazily created on the first read and reused by every instance as the type template for tag
     * 0.
     */
    static UserId cache_tId;
	
	public void readFrom(JceInputStream jceStream) {

		if(null == cache_tId) {
			cache_tId = new com.duowan.HUYA.UserId();
		}
		this.setTId((com.duowan.HUYA.UserId) jceStream.read(cache_tId, 0, false));
		
        // Passing the current field lets read keep that value when tag 1 is absent, since false
        // marks the tag optional.
        this.setLComId(jceStream.read(this.lComId, 1, false));
		
        this.setLMomId(jceStream.read(this.lMomId, 2, false));
		
        this.setIStatus(jceStream.read(this.iStatus, 3, false));
		
	}

		
	public void display(StringBuilder sb, int level) {

		JceDisplayer jceDisplay = new JceDisplayer(sb, level);
	
		jceDisplay.display(this.tId, "tId");

		jceDisplay.display(this.lComId, "lComId");

		jceDisplay.display(this.lMomId, "lMomId");

		jceDisplay.display(this.iStatus, "iStatus");

	}



	public String className() {
		return "Show.AuditCommentReq";
	}

	public String fullClassName() {
		return "com.dallevex.niko.taf.AuditCommentReq";
	}

}
