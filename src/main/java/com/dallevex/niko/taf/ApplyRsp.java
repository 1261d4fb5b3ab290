/*
 * Carries the reply to a VOD video upload application: a result code and message, the storage
 * bucket and region, a session key, upload paths for the media and its cover, a temporary
 * credential and a request id. writeTo emits each field under a fixed JCE tag from 0 to 8, and
 * readFrom reads the same tags back through the setters, so the tag numbers in the two methods
 * must stay paired. Null object fields are left off the wire, while the int code is always
 * written. The nested TempCertificate is decoded through a static template object shared by every
 * instance.
 */
package com.dallevex.niko.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 秀场 VOD 视频上传申请
 */
public final class ApplyRsp extends JceStruct implements Cloneable{

	//错误码
	public int iCode = 0;

	//错误信息
	public String sMsg = "";

	//storage bucket
	public String sStorageBucket = "";

	//storage region
	public String sStorageRegion = "";

	//vod 会话 id
	public String sVodSessionKey = "";

	//视频上传path
	public String sMediaStoragePath = "";

	//视频封面上传path
	public String sCoverStoragePath = "";

	//临时凭证
	public TempCertificate tempCertificate = null;

	//请求ID
	public String RequestId = "";

	/**
	 * Reassigns each field its initializer value, so a new instance has code 0, empty strings and
	 * a null tempCertificate, which writeTo then skips.
	 */
	public ApplyRsp() {

		setICode(this.iCode);
		setSMsg(this.sMsg);
		setSStorageBucket(this.sStorageBucket);
		setSStorageRegion(this.sStorageRegion);
		setSVodSessionKey(this.sVodSessionKey);
		setSMediaStoragePath(this.sMediaStoragePath);
		setSCoverStoragePath(this.sCoverStoragePath);
		setTempCertificate(this.tempCertificate);
		setRequestId(this.RequestId);
	}

	/**
	 * Stores each argument as given with no null checks; a null string or certificate here means
	 * that tag is omitted when written.
	 */
	public ApplyRsp(int iCode, String sMsg, String sStorageBucket, String sStorageRegion, String sVodSessionKey, String sMediaStoragePath, String sCoverStoragePath, TempCertificate tempCertificate, String RequestId) {

		setICode(iCode);
		setSMsg(sMsg);
		setSStorageBucket(sStorageBucket);
		setSStorageRegion(sStorageRegion);
		setSVodSessionKey(sVodSessionKey);
		setSMediaStoragePath(sMediaStoragePath);
		setSCoverStoragePath(sCoverStoragePath);
		setTempCertificate(tempCertificate);
		setRequestId(RequestId);
	}


	public int getICode() {

		return this.iCode;
	}

	public void setICode(int iCode) {

		this.iCode = iCode;
	}


	public String getSMsg() {

		return this.sMsg;
	}

	public void setSMsg(String sMsg) {

		this.sMsg = sMsg;
	}

	

	public String getSStorageBucket() {

		return this.sStorageBucket;
	}

	public void setSStorageBucket(String sStorageBucket) {

		this.sStorageBucket = sStorageBucket;
	}


	public String getSStorageRegion() {

		return this.sStorageRegion;
	}

	public void setSStorageRegion(String sStorageRegion) {

		this.sStorageRegion = sStorageRegion;
	}

	

	public String getSVodSessionKey() {

		return this.sVodSessionKey;
	}

	public void setSVodSessionKey(String sVodSessionKey) {

		this.sVodSessionKey = sVodSessionKey;
	}

	

	public String getSMediaStoragePath() {

		return this.sMediaStoragePath;
	}

	public void setSMediaStoragePath(String sMediaStoragePath) {

		this.sMediaStoragePath = sMediaStoragePath;
	}

	

	public String getSCoverStoragePath() {

		return this.sCoverStoragePath;
	}

	public void setSCoverStoragePath(String sCoverStoragePath) {

		this.sCoverStoragePath = sCoverStoragePath;
	}

	

	public TempCertificate getTempCertificate() {

		return this.tempCertificate;
	}

	public void setTempCertificate(TempCertificate tempCertificate) {

		this.tempCertificate = tempCertificate;
	}

	

	public String getRequestId() {

		return this.RequestId;
	}

	public void setRequestId(String RequestId) {

		this.RequestId = RequestId;
	}



	/**
	 * Compares all nine fields through JceUtil.equals after an identity and exact-class check;
	 * hashCode reads none of these fields.
	 */
	public boolean equals(Object obj) {

		if(this == obj)
			return true;
		if(null == obj || getClass() != obj.getClass())
			return false;
		ApplyRsp assetItem = (ApplyRsp)obj;
		return (JceUtil.equals(this.iCode, assetItem.iCode) && JceUtil.equals(this.sMsg, assetItem.sMsg) && JceUtil.equals(this.sStorageBucket, assetItem.sStorageBucket) && JceUtil.equals(this.sStorageRegion, assetItem.sStorageRegion) && JceUtil.equals(this.sVodSessionKey, assetItem.sVodSessionKey) && JceUtil.equals(this.sMediaStoragePath, assetItem.sMediaStoragePath) && JceUtil.equals(this.sCoverStoragePath, assetItem.sCoverStoragePath) && JceUtil.equals(this.tempCertificate, assetItem.tempCertificate) && JceUtil.equals(this.RequestId, assetItem.RequestId) );
	}

	/**
	 * Every call prints a stack trace and returns 0, so all instances hash alike; equal objects
	 * stay consistent with equals, but hash collections put every instance in one bucket.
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
     * Object.clone gives a shallow copy, so the clone shares the same TempCertificate object with
     * the original; null comes back only if cloning were refused.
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
     * Tags here (0 to 8) must match readFrom and the peer's definition; renumbering them breaks
     * decoding on the other side.
     */
    public void writeTo(JceOutputStream jceStream) {

        jceStream.write(this.iCode, 0);
	
		// Null strings are skipped rather than written, so a reader sees the tag as absent, not as
		// an empty string.
		if(null != this.sMsg) {

            jceStream.write(this.sMsg, 1);
		}
	
		if(null != this.sStorageBucket) {

            jceStream.write(this.sStorageBucket, 2);
		}
	
		if(null != this.sStorageRegion) {

            jceStream.write(this.sStorageRegion, 3);
		}
	
		if(null != this.sVodSessionKey) {

            jceStream.write(this.sVodSessionKey, 4);
		}
	
		if(null != this.sMediaStoragePath) {

            jceStream.write(this.sMediaStoragePath, 5);
		}
	
		if(null != this.sCoverStoragePath) {

            jceStream.write(this.sCoverStoragePath, 6);
		}
	
		if(null != this.tempCertificate) {

            jceStream.write(this.tempCertificate, 7);
		}
	
		if(null != this.RequestId) {

            jceStream.write(this.RequestId, 8);
		}
	
	}

    /**
     * Created lazily on the first readFrom and shared by all instances as the template that tells
     * read which struct type tag 7 holds.
     */
    static TempCertificate cache_tempCertificate;
	
	public void readFrom(JceInputStream jceStream) {

        // The current iCode is passed as the value read falls back to when tag 0 is missing, since
        // false marks the field optional.
        this.setICode(jceStream.read(this.iCode, 0, false));
		
		this.setSMsg(jceStream.readString(1, false));
		
		this.setSStorageBucket(jceStream.readString(2, false));
		
		this.setSStorageRegion(jceStream.readString(3, false));
		
		this.setSVodSessionKey(jceStream.readString(4, false));
		
		this.setSMediaStoragePath(jceStream.readString(5, false));
		
		this.setSCoverStoragePath(jceStream.readString(6, false));
		
		if(null == cache_tempCertificate) {
			cache_tempCertificate = new com.dallevex.niko.taf.TempCertificate();
		}
		this.setTempCertificate((com.dallevex.niko.taf.TempCertificate) jceStream.read(cache_tempCertificate, 7, false));
		
		this.setRequestId(jceStream.readString(8, false));
		
	}

		
	/**
	 * Appends each field with its name to sb at the given indent level, in tag order, for readable
	 * output.
	 */
	public void display(StringBuilder sb, int level) {

		JceDisplayer jceDisplay = new JceDisplayer(sb, level);
	
		jceDisplay.display(this.iCode, "iCode");

		jceDisplay.display(this.sMsg, "sMsg");

		jceDisplay.display(this.sStorageBucket, "sStorageBucket");

		jceDisplay.display(this.sStorageRegion, "sStorageRegion");

		jceDisplay.display(this.sVodSessionKey, "sVodSessionKey");

		jceDisplay.display(this.sMediaStoragePath, "sMediaStoragePath");

		jceDisplay.display(this.sCoverStoragePath, "sCoverStoragePath");

		jceDisplay.display(this.tempCertificate, "tempCertificate");

		jceDisplay.display(this.RequestId, "RequestId");

	}



	/**
	 * Returns the struct's short JCE name in the Show namespace, separate from the Java name
	 * returned by fullClassName.
	 */
	public String className() {
		return "Show.ApplyRsp";
	}

	public String fullClassName() {
		return "com.dallevex.niko.taf.ApplyRsp";
	}

}
