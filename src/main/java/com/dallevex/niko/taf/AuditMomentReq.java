/*
 * Carries an audit callback for a moment: user identity, moment id, video id, status and a remark.
 * Fields map to JCE tags 0 to 4 in both writeTo and readFrom, which must agree. tId and sComment
 * are omitted from the output when null; the numeric fields are always written. The UserId at tag
 * 0 is decoded through a static template object shared by all instances.
 */
package com.dallevex.niko.taf;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 审核动态回调
 */
public final class AuditMomentReq extends JceStruct implements Cloneable{

	//用户st
	public UserId tId = null;

	//动态id
	public long lMomId = 0;

	//视频id
	public long lVideoId = 0;

	//动态状态
	public int iStatus = 0;

	//备注
	public String sComment = "";

	/**
	 * Keeps the field initializer values: tId null, ids and status 0, remark empty.
	 */
	public AuditMomentReq() {

		setTId(this.tId);
		setLMomId(this.lMomId);
		setLVideoId(this.lVideoId);
		setIStatus(this.iStatus);
		setSComment(this.sComment);
	}

	public AuditMomentReq(UserId tId, long lMomId, long lVideoId, int iStatus, String sComment) {

		setTId(tId);
		setLMomId(lMomId);
		setLVideoId(lVideoId);
		setIStatus(iStatus);
		setSComment(sComment);
	}


	public UserId getTId() {

		return this.tId;
	}

	public void setTId(UserId tId) {

		this.tId = tId;
	}


	public long getLMomId() {

		return this.lMomId;
	}

	public void setLMomId(long lMomId) {

		this.lMomId = lMomId;
	}


	public long getLVideoId() {

		return this.lVideoId;
	}

	public void setLVideoId(long lVideoId) {

		this.lVideoId = lVideoId;
	}


	public int getIStatus() {

		return this.iStatus;
	}

	public void setIStatus(int iStatus) {

		this.iStatus = iStatus;
	}


	public String getSComment() {

		return this.sComment;
	}

	public void setSComment(String sComment) {

		this.sComment = sComment;
	}



	/**
	 * Compares all five fields after an identity and exact-class check.
	 */
	public boolean equals(Object obj) {

		if(this == obj)
			return true;
		if(null == obj || getClass() != obj.getClass())
			return false;
		AuditMomentReq assetItem = (AuditMomentReq)obj;
		return (JceUtil.equals(this.tId, assetItem.tId) && JceUtil.equals(this.lMomId, assetItem.lMomId) && JceUtil.equals(this.lVideoId, assetItem.lVideoId) && JceUtil.equals(this.iStatus, assetItem.iStatus) && JceUtil.equals(this.sComment, assetItem.sComment) );
	}

	/**
	 * Prints a stack trace and returns 0 for every instance.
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
     * Shallow copy: the clone shares the UserId object with the original.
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
	

    public void writeTo(JceOutputStream jceStream) {

		if(null != this.tId) {

            jceStream.write(this.tId, 0);
		}
	
        jceStream.write(this.lMomId, 1);
	
        jceStream.write(this.lVideoId, 2);
	
        jceStream.write(this.iStatus, 3);
	
		// An empty remark is still written as tag 4; only null is skipped.
		if(null != this.sComment) {

            jceStream.write(this.sComment, 4);
		}
	
	}

    /**
     * Created on the first readFrom and reused by all instances as the template telling read which
     * struct to decode at tag 0.
     */
    static UserId cache_tId;
	
	public void readFrom(JceInputStream jceStream) {

		if(null == cache_tId) {
			cache_tId = new com.duowan.HUYA.UserId();
		}
		this.setTId((com.duowan.HUYA.UserId) jceStream.read(cache_tId, 0, false));
		
        // Each numeric read passes the current value, so that value is kept when the optional tag
        // is absent.
        this.setLMomId(jceStream.read(this.lMomId, 1, false));
		
        this.setLVideoId(jceStream.read(this.lVideoId, 2, false));
		
        this.setIStatus(jceStream.read(this.iStatus, 3, false));
		
		this.setSComment(jceStream.readString(4, false));
		
	}

		
	/**
	 * Appends the five fields by name to sb at the given indent level.
	 */
	public void display(StringBuilder sb, int level) {

		JceDisplayer jceDisplay = new JceDisplayer(sb, level);
	
		jceDisplay.display(this.tId, "tId");

		jceDisplay.display(this.lMomId, "lMomId");

		jceDisplay.display(this.lVideoId, "lVideoId");

		jceDisplay.display(this.iStatus, "iStatus");

		jceDisplay.display(this.sComment, "sComment");

	}



	public String className() {
		return "Show.AuditMomentReq";
	}

	public String fullClassName() {
		return "com.dallevex.niko.taf.AuditMomentReq";
	}

}
