/*
 * JCE struct pairing a prize id with a prize count, written as ints under tags 0 and 1 and read
 * back from the same tags. readFrom passes each current value as the default and false as
 * required, so a missing tag leaves that field unchanged. equals compares both fields, hashCode
 * returns 0 for every instance after printing a stack trace, and clone is the shallow Object copy.
 */
package com.dallevex.niko.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ActShareLotteryPrize extends JceStruct implements Cloneable
{
	@SuppressWarnings("unused")
	public int iPrizeId = 0;

	@SuppressWarnings("unused")
	public int iPrizeCount = 0;

	public ActShareLotteryPrize()
	{
		setIPrizeId(this.iPrizeId);
		setIPrizeCount(this.iPrizeCount);
	}

	public ActShareLotteryPrize(int iPrizeId, int iPrizeCount)
	{
		setIPrizeId(iPrizeId);
		setIPrizeCount(iPrizeCount);
	}

	public int getIPrizeId()
	{
		return this.iPrizeId;
	}

	public void setIPrizeId(int iPrizeId)
	{
		this.iPrizeId = iPrizeId;
	}

	public int getIPrizeCount()
	{
		return this.iPrizeCount;
	}

	public void setIPrizeCount(int iPrizeCount)
	{
		this.iPrizeCount = iPrizeCount;
	}

	@SuppressWarnings("all")
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (getClass() != o.getClass())
			return false;
		ActShareLotteryPrize other = (ActShareLotteryPrize) o;
		return (( (JceUtil.equals(this.iPrizeId, other.iPrizeId))
				&& (JceUtil.equals(this.iPrizeCount, other.iPrizeCount)) ));
	}

	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return 0;
	}

	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		// readFrom reads these same tag numbers, so the two methods must change together.
		_os.write(this.iPrizeId, 0);
		_os.write(this.iPrizeCount, 1);
	}

	public void readFrom(JceInputStream _is)
	{
		setIPrizeId(_is.read(this.iPrizeId, 0, false));
		setIPrizeCount(_is.read(this.iPrizeCount, 1, false));
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iPrizeId, "iPrizeId");
		_ds.display(this.iPrizeCount, "iPrizeCount");
	}

	public String className()
	{
		// className gives the short type name and fullClassName a longer qualified one; both are
		// fixed strings.
		return "Show.ActShareLotteryPrize";
	}

	public String fullClassName()
	{
		return "com.dallevex.oversea.nimo.server.model.wup.Show.ActShareLotteryPrize";
	}
}
