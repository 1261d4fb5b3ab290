/*
 * Carries the reply to a comment audit callback: a return code under tag 0 and a message under tag
 * 1. writeTo always writes the code and writes the message only when it is non-null; readFrom
 * reads both tags as optional.
 */
package com.dallevex.niko.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 审核评论状态回调
 */
public final class AuditCommentRsp extends JceStruct implements Cloneable{

	//返回码
	public int iRet = 0;

	//提示信息
	public String sMsg = "";

	public AuditCommentRsp() {

		setIRet(this.iRet);
		setSMsg(this.sMsg);
	}

	public AuditCommentRsp(int iRet, String sMsg) {

		setIRet(iRet);
		setSMsg(sMsg);
	}


	public int getIRet() {

		return this.iRet;
	}

	public void setIRet(int iRet) {

		this.iRet = iRet;
	}


	public String getSMsg() {

		return this.sMsg;
	}

	public void setSMsg(String sMsg) {

		this.sMsg = sMsg;
	}



	public boolean equals(Object obj) {

		if(this == obj)
			return true;
		if(null == obj || getClass() != obj.getClass())
			return false;
		AuditCommentRsp assetItem = (AuditCommentRsp)obj;
		return (JceUtil.equals(this.iRet, assetItem.iRet) && JceUtil.equals(this.sMsg, assetItem.sMsg) );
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
     * Shallow copy through Object.clone; null is returned only if cloning were refused.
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

        jceStream.write(this.iRet, 0);
	
		if(null != this.sMsg) {

            jceStream.write(this.sMsg, 1);
		}
	
	}

	
	/**
	 * The current iRet is passed as the fallback for a missing tag 0; tag 1 is read as a string.
	 */
	public void readFrom(JceInputStream jceStream) {

        this.setIRet(jceStream.read(this.iRet, 0, false));
		
		this.setSMsg(jceStream.readString(1, false));
		
	}

		
	/**
	 * Writes both fields with their names into sb at the given indent level.
	 */
	public void display(StringBuilder sb, int level) {

		JceDisplayer jceDisplay = new JceDisplayer(sb, level);
	
		jceDisplay.display(this.iRet, "iRet");

		jceDisplay.display(this.sMsg, "sMsg");

	}



	public String className() {
		return "Show.AuditCommentRsp";
	}

	public String fullClassName() {
		return "com.dallevex.oversea.nimo.server.model.wup.Show.AuditCommentRsp";
	}

}
