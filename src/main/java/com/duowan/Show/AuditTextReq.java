/*
 * Submits a piece of text for audit along with the user identity. writeTo writes tId at tag 0 and
 * sText at tag 1, each only when non-null, and readFrom reads both tags as optional, decoding the
 * UserId through a static template shared by all instances.
 */
package com.duowan.Show;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 文本审核
 */
public final class AuditTextReq extends JceStruct implements Cloneable{

	//用户st
	public UserId tId = null;

	//文本内容
	public String sText = "";

	/**
	 * Starts with a null tId and an empty sText, so only tag 1 is written until setTId is called.
	 */
	public AuditTextReq() {

		setTId(this.tId);
		setSText(this.sText);
	}

	public AuditTextReq(UserId tId, String sText) {

		setTId(tId);
		setSText(sText);
	}


	public UserId getTId() {

		return this.tId;
	}

	public void setTId(UserId tId) {

		this.tId = tId;
	}


	public String getSText() {

		return this.sText;
	}

	public void setSText(String sText) {

		this.sText = sText;
	}



	/**
	 * Compares tId and sText after an identity and exact-class check.
	 */
	public boolean equals(Object obj) {

		if(this == obj)
			return true;
		if(null == obj || getClass() != obj.getClass())
			return false;
		AuditTextReq assetItem = (AuditTextReq)obj;
		return (JceUtil.equals(this.tId, assetItem.tId) && JceUtil.equals(this.sText, assetItem.sText) );
	}

	/**
	 * Prints a stack trace and returns 0 on every call.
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
     * Shallow copy; the clone shares the UserId object with the original.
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
	
		if(null != this.sText) {

            jceStream.write(this.sText, 1);
		}
	
	}

    /**
     * Created on the first readFrom and reused by every instance as the template for tag 0.
     */
    static UserId cache_tId;
	
	public void readFrom(JceInputStream jceStream) {

		if(null == cache_tId) {
			cache_tId = new com.duowan.HUYA.UserId();
		}
		this.setTId((com.duowan.HUYA.UserId) jceStream.read(cache_tId, 0, false));
		
		this.setSText(jceStream.readString(1, false));
		
	}

		
	public void display(StringBuilder sb, int level) {

		JceDisplayer jceDisplay = new JceDisplayer(sb, level);
	
		jceDisplay.display(this.tId, "tId");

		jceDisplay.display(this.sText, "sText");

	}



	public String className() {
		return "Show.AuditTextReq";
	}

	public String fullClassName() {
		return "com.duowan.Show.AuditTextReq";
	}

}
