/*
 * Holds one user's record as a JCE struct for the tagged binary JCE format. writeTo emits the nine
 * fields under tags 0 through 8. readFrom reads the same tags back through the setters, so both
 * methods must keep identical tag numbers and types for a round trip to rebuild the object. Null
 * strings are left out of the output, and display renders every field by name.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

@SuppressWarnings("all")
public final class CrossPkUser extends JceStruct implements Cloneable {

	/**
	 * Tag 0. lRoomId, lUid, iSex and sStreamKey are primitives, so unlike the strings they are
	 * written on every writeTo call.
	 */
	public long lRoomId = 0L;

	public long lUid = 0L;

	public String sName = "";

	public String sImageUrl = "";

	public int iSex = 0;

	public String sCountry = "";

	public String sToken = "";

	public long sStreamKey = 0L;

	public String sBaseUrl = "";

	/**
	 * Re-applies the field initializer values through the setters, so a new instance starts with
	 * zero numbers and empty strings, not nulls.
	 */
	public CrossPkUser() {
		setLRoomId(this.lRoomId);
		setLUid(this.lUid);
		setSName(this.sName);
		setSImageUrl(this.sImageUrl);
		setISex(this.iSex);
		setSCountry(this.sCountry);
		setSToken(this.sToken);
		setSStreamKey(this.sStreamKey);
		setSBaseUrl(this.sBaseUrl);
	}

	public CrossPkUser(long lRoomId, long lUid, String sName, String sImageUrl, int iSex, String sCountry, String sToken, long sStreamKey, String sBaseUrl) {
		setLRoomId(lRoomId);
		setLUid(lUid);
		setSName(sName);
		setSImageUrl(sImageUrl);
		setISex(iSex);
		setSCountry(sCountry);
		setSToken(sToken);
		setSStreamKey(sStreamKey);
		setSBaseUrl(sBaseUrl);
	}


	public long getLRoomId() {
		return lRoomId;
	}

	public void setLRoomId(long lRoomId) {
		this.lRoomId = lRoomId;
	}

	public long getLUid() {
		return lUid;
	}

	public void setLUid(long lUid) {
		this.lUid = lUid;
	}

	public String getSName() {
		return sName;
	}

	public void setSName(String sName) {
		this.sName = sName;
	}

	public String getSImageUrl() {
		return sImageUrl;
	}

	public void setSImageUrl(String sImageUrl) {
		this.sImageUrl = sImageUrl;
	}

	public int getISex() {
		return iSex;
	}

	public void setISex(int iSex) {
		this.iSex = iSex;
	}

	public String getSCountry() {
		return sCountry;
	}

	public void setSCountry(String sCountry) {
		this.sCountry = sCountry;
	}

	public String getSToken() {
		return sToken;
	}

	public void setSToken(String sToken) {
		this.sToken = sToken;
	}

	public long getSStreamKey() {
		return sStreamKey;
	}

	public void setSStreamKey(long sStreamKey) {
		this.sStreamKey = sStreamKey;
	}

	public String getSBaseUrl() {
		return sBaseUrl;
	}

	public void setSBaseUrl(String sBaseUrl) {
		this.sBaseUrl = sBaseUrl;
	}

	/**
	 * Uses getClass rather than instanceof, so only another CrossPkUser can compare equal, and all
	 * nine fields must match. For example, two users with the same lRoomId and lUid but a
	 * different sToken are unequal.
	 */
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		CrossPkUser other = (CrossPkUser) o;
		return (JceUtil.equals(this.lRoomId, other.lRoomId)
				&& JceUtil.equals(this.lUid, other.lUid)
				&& JceUtil.equals(this.sName, other.sName)
				&& JceUtil.equals(this.sImageUrl, other.sImageUrl)
				&& JceUtil.equals(this.iSex, other.iSex)
				&& JceUtil.equals(this.sCountry, other.sCountry)
				&& JceUtil.equals(this.sToken, other.sToken)
				&& JceUtil.equals(this.sStreamKey, other.sStreamKey)
				&& JceUtil.equals(this.sBaseUrl, other.sBaseUrl));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	/**
	 * Field order and tag numbers here form the wire contract with readFrom and with any peer that
	 * decodes this struct. Renumbering a tag breaks compatibility with data already encoded.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.lRoomId, 0);
		_os.write(this.lUid, 1);
		// A null string is skipped entirely, so the receiver sees tag 2 as absent instead of
		// getting an empty value.
		if (this.sName != null) {
			_os.write(this.sName, 2);
		}
		if (this.sImageUrl != null) {
			_os.write(this.sImageUrl, 3);
		}
		_os.write(this.iSex, 4);
		if (this.sCountry != null) {
			_os.write(this.sCountry, 5);
		}
		if (this.sToken != null) {
			_os.write(this.sToken, 6);
		}
		_os.write(this.sStreamKey, 7);
		if (this.sBaseUrl != null) {
			_os.write(this.sBaseUrl, 8);
		}
	}

	/**
	 * The false argument marks every tag optional. For numeric fields the current field value is
	 * passed in as the default, so an object built with the no-arg constructor falls back to 0 for
	 * a missing numeric tag.
	 */
	public void readFrom(JceInputStream _is) {
		this.setLRoomId(_is.read(this.lRoomId, 0, false));
		this.setLUid(_is.read(this.lUid, 1, false));
		this.setSName(_is.readString(2, false));
		this.setSImageUrl(_is.readString(3, false));
		this.setISex(_is.read(this.iSex, 4, false));
		this.setSCountry(_is.readString(5, false));
		this.setSToken(_is.readString(6, false));
		this.setSStreamKey(_is.read(this.sStreamKey, 7, false));
		this.setSBaseUrl(_is.readString(8, false));
	}

	/**
	 * Appends one labelled entry per field to _os at nesting level _level, in tag order.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.lRoomId, "lRoomId");
		_ds.display(this.lUid, "lUid");
		_ds.display(this.sName, "sName");
		_ds.display(this.sImageUrl, "sImageUrl");
		_ds.display(this.iSex, "iSex");
		_ds.display(this.sCountry, "sCountry");
		_ds.display(this.sToken, "sToken");
		_ds.display(this.sStreamKey, "sStreamKey");
		_ds.display(this.sBaseUrl, "sBaseUrl");
	}

	public String className() { return "Show.CrossPkUser"; }
	public String fullClassName() { return "com.dallevex.oversea.nimo.server.model.wup.Show.CrossPkUser"; }

}
