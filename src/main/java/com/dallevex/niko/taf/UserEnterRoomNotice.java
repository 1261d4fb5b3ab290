/*
 * Carries a notice that a user entered a room (user id, nick, rank, background colour and URL, and
 * level) as a JCE struct. writeTo encodes the six fields under tags 0 to 5 in declaration order,
 * and readFrom decodes them by the same tags, so tag numbers must agree between the two; equals
 * compares every field and display lists them by name.
 */
package com.dallevex.niko.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class UserEnterRoomNotice extends JceStruct implements
		Cloneable {
	public long lUserId = 0L;
	public String sNick = "";
	public int iRank = 0;
	public int iBgColor = 0;
	public String sBgUrl = "";
	public int iLevel = 0;

	/**
	 * The setters are fed the field initializers, so a default notice has id 0, an empty nick and
	 * URL, and zero rank, colour and level.
	 */
	public UserEnterRoomNotice() {
		setLUserId(this.lUserId);
		setSNick(this.sNick);
		setIRank(this.iRank);
		setIBgColor(this.iBgColor);
		setSBgUrl(this.sBgUrl);
		setILevel(this.iLevel);
	}

	public UserEnterRoomNotice(long userId, String nick,
			int rank, int bgColor, String bgUrl, int level) {
		setLUserId(userId);
		setSNick(nick);
		setIRank(rank);
		setIBgColor(bgColor);
		setSBgUrl(bgUrl);
		setILevel(level);
	}

	public long getLUserId() {
		return this.lUserId;
	}

	public void setLUserId(long userId) {
		this.lUserId = userId;
	}

	public String getSNick() {
		return this.sNick;
	}

	public void setSNick(String nick) {
		this.sNick = nick;
	}

	public int getIRank() {
		return this.iRank;
	}

	public void setIRank(int rank) {
		this.iRank = rank;
	}

	public int getIBgColor() {
		return this.iBgColor;
	}

	public void setIBgColor(int bgColor) {
		this.iBgColor = bgColor;
	}

	public String getSBgUrl() {
		return this.sBgUrl;
	}

	public void setSBgUrl(String bgUrl) {
		this.sBgUrl = bgUrl;
	}

	public int getILevel() {
		return this.iLevel;
	}

	public void setILevel(int level) {
		this.iLevel = level;
	}

	/**
	 * Requires the exact same class, then returns false at the first of the six fields that
	 * differs under JceUtil.equals.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if ((obj == null) || (getClass() != obj.getClass()))
			return false;
		UserEnterRoomNotice other = (UserEnterRoomNotice) obj;
		return !((!JceUtil.equals(this.lUserId, other.lUserId))
				|| (!JceUtil.equals(this.sNick, other.sNick))
				|| (!JceUtil.equals(this.iRank, other.iRank))
				|| (!JceUtil.equals(this.iBgColor, other.iBgColor))
				|| (!JceUtil.equals(this.sBgUrl, other.sBgUrl))
				|| (!JceUtil.equals(this.iLevel, other.iLevel)));
	}

	/**
	 * Every instance hashes to 0; each call first prints a stack trace from an exception thrown
	 * and caught in place.
	 */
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
	 * Numeric fields are always written; nick at tag 1 and URL at tag 4 are skipped when null,
	 * which leaves those tags out of the output.
	 */
	public void writeTo(JceOutputStream out) {
		out.write(this.lUserId, 0);
		if (this.sNick != null)
			out.write(this.sNick, 1);
		out.write(this.iRank, 2);
		out.write(this.iBgColor, 3);
		if (this.sBgUrl != null)
			out.write(this.sBgUrl, 4);
		out.write(this.iLevel, 5);
	}

	/**
	 * Each read passes false, so no tag is required; each numeric read passes the field's current
	 * value as its default, and tags follow the same order as writeTo.
	 */
	public void readFrom(JceInputStream in) {
		setLUserId(in.read(this.lUserId, 0, false));
		setSNick(in.readString(1, false));
		setIRank(in.read(this.iRank, 2, false));
		setIBgColor(in.read(this.iBgColor, 3, false));
		setSBgUrl(in.readString(4, false));
		setILevel(in.read(this.iLevel, 5, false));
	}

	public void display(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder,
				level);
		displayer.display(this.lUserId, "lUserId");
		displayer.display(this.sNick, "sNick");
		displayer.display(this.iRank, "iRank");
		displayer.display(this.iBgColor, "iBgColor");
		displayer.display(this.sBgUrl, "sBgUrl");
		displayer.display(this.iLevel, "iLevel");
	}

	public String className() {
		return "Show.UserEnterRoomNotice";
	}

	public String fullClassName() {
		return "com.dallevex.niko.taf.UserEnterRoomNotice";
	}
}
