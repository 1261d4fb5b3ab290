/*
 * Packs a room id, a stream code and a stream key into a JCE struct under tags 0, 1 and 2. writeTo
 * emits the room id unconditionally and each string only when it is non-null. readFrom reads the
 * same tags back as optional, so the two methods must stay aligned. equals compares all three
 * fields on objects of the exact same class.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ResumePushStreamReq extends JceStruct implements Cloneable {
	
	public long lRoomId = 0;
	public long getLRoomId() {
		return this.lRoomId;
	}
	public void setLRoomId(long lRoomId) {
		this.lRoomId = lRoomId;
	}
	
	public String sStreamCode = "";
	public String getSStreamCode() {
		return this.sStreamCode;
	}
	public void setSStreamCode(String sStreamCode) {
		this.sStreamCode = sStreamCode;
	}

	public String sStreamKey = "";
	public String getSStreamKey() {
		return this.sStreamKey;
	}
	public void setSStreamKey(String sStreamKey) {
		this.sStreamKey = sStreamKey;
	}
	
	/**
	 * Re-stores the initializer values, leaving lRoomId 0 and both strings empty rather than null,
	 * so a default instance still writes all three tags.
	 */
	public ResumePushStreamReq() {
		this.setLRoomId(this.lRoomId);
		this.setSStreamCode(this.sStreamCode);
		this.setSStreamKey(this.sStreamKey);
	}

	public ResumePushStreamReq(long lRoomId, String sStreamCode, String sStreamKey) {
		this.setLRoomId(lRoomId);
		this.setSStreamCode(sStreamCode);
		this.setSStreamKey(sStreamKey);
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (null == obj || getClass() != obj.getClass()) return false;
		ResumePushStreamReq other = (ResumePushStreamReq) obj;

		return
			(JceUtil.equals(this.lRoomId, other.lRoomId)) &&
			(JceUtil.equals(this.sStreamCode, other.sStreamCode)) &&
            (JceUtil.equals(this.sStreamKey, other.sStreamKey));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;		
	}

	/**
	 * Object.clone copies field references, which here means a long and two strings, and strings
	 * are immutable.
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	/**
	 * Tag 0 is always present. For example, lRoomId 5 with a null sStreamKey produces tags 0 and 1
	 * only.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.lRoomId, 0);
		if (null != this.sStreamCode) {
			_os.write(this.sStreamCode, 1);
		}
        if(null != this.sStreamKey) {
            _os.write(this.sStreamKey, 2);
        }
	}

	/**
	 * If tag 0 is absent, the room id falls back to its current value, which is passed into the
	 * read.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.setLRoomId(_is.read(this.lRoomId, 0, false));
		this.setSStreamCode(_is.readString(1, false));
        this.setSStreamKey(_is.readString(2, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.lRoomId, "lRoomId");
		_ds.display(this.sStreamCode, "sStreamCode");
        _ds.display(this.sStreamKey, "sStreamKey");
	}

	public String className() {
		return "Show.ResumePushStreamReq";
	}

	public String fullClassName() {
		return "huya.com.libcommon.http.udb.bean.taf.ResumePushStreamReq";
	}
}
