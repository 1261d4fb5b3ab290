/*
 * Carries a temporary credential (secret id, secret key, token and expiry time) as a JCE struct.
 * writeTo encodes each field under a fixed tag from 0 to 3, and readFrom decodes them by the same
 * tags through the setters, so the two must stay in step; equals compares the fields one by one
 * and display renders them as text.
 */
package com.dallevex.niko.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class TempCertificate extends JceStruct implements
		Cloneable {
	public String sSecretId = "";
	public String sSecretKey = "";
	public String sToken = "";
	public long lExpiredTime = 0L;

	/**
	 * Each setter is given the field's own initializer, so a new instance holds three empty
	 * strings and an expiry of 0.
	 */
	public TempCertificate() {
		setSSecretId(this.sSecretId);
		setSSecretKey(this.sSecretKey);
		setSToken(this.sToken);
		setLExpiredTime(this.lExpiredTime);
	}

	public TempCertificate(String secretId, String secretKey,
			String token, long expiredTime) {
		setSSecretId(secretId);
		setSSecretKey(secretKey);
		setSToken(token);
		setLExpiredTime(expiredTime);
	}

	public String getSSecretId() {
		return this.sSecretId;
	}

	public void setSSecretId(String secretId) {
		this.sSecretId = secretId;
	}

	public String getSSecretKey() {
		return this.sSecretKey;
	}

	public void setSSecretKey(String secretKey) {
		this.sSecretKey = secretKey;
	}

	public String getSToken() {
		return this.sToken;
	}

	public void setSToken(String token) {
		this.sToken = token;
	}

	public long getLExpiredTime() {
		return this.lExpiredTime;
	}

	public void setLExpiredTime(long expiredTime) {
		this.lExpiredTime = expiredTime;
	}

	/**
	 * Equal only for the exact same runtime class with all four fields matching under
	 * JceUtil.equals; the negated chain stops at the first field that differs.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if ((obj == null) || (getClass() != obj.getClass()))
			return false;
		TempCertificate other = (TempCertificate) obj;
		return !((!JceUtil.equals(this.sSecretId, other.sSecretId))
				|| (!JceUtil.equals(this.sSecretKey, other.sSecretKey))
				|| (!JceUtil.equals(this.sToken, other.sToken))
				|| (!JceUtil.equals(this.lExpiredTime, other.lExpiredTime)));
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
		Object copy = null;
		try {
			copy = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return copy;
	}

	/**
	 * A null string field is skipped, so its tag is absent from the output; the expiry at tag 3 is
	 * written every time.
	 */
	public void writeTo(JceOutputStream out) {
		if (this.sSecretId != null)
			out.write(this.sSecretId, 0);
		if (this.sSecretKey != null)
			out.write(this.sSecretKey, 1);
		if (this.sToken != null)
			out.write(this.sToken, 2);
		out.write(this.lExpiredTime, 3);
	}

	/**
	 * Tags must match writeTo; each read passes false, so no tag is required in the input, and the
	 * current expiry is passed in as the default for tag 3.
	 */
	public void readFrom(JceInputStream in) {
		setSSecretId(in.readString(0, false));
		setSSecretKey(in.readString(1, false));
		setSToken(in.readString(2, false));
		setLExpiredTime(in.read(this.lExpiredTime, 3, false));
	}

	public void display(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder,
				level);
		displayer.display(this.sSecretId, "sSecretId");
		displayer.display(this.sSecretKey, "sSecretKey");
		displayer.display(this.sToken, "sToken");
		displayer.display(this.lExpiredTime, "lExpiredTime");
	}

	public String className() {
		return "Show.TempCertificate";
	}

	public String fullClassName() {
		return "com.dallevex.oversea.nimo.server.model.wup.Show.TempCertificate";
	}
}
