/*
 * Response struct of two strings, nickName and avatarUrl (tags 0 and 1), a long birthday (tag 2)
 * and two ints, sex and sexSecrecy (tags 3 and 4). It has no nested structs or lists, so it needs
 * no static caches. writeTo skips only null strings, and readFrom reads every tag as optional.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class UserSysDataRsp extends JceStruct {
    public String nickName = "";
    public String avatarUrl = "";
    public long birthday = 0;
    public int sex = 0;
    public int sexSecrecy = 0;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    /**
     * sex and sexSecrecy have setters but no getters, so they are read through the public fields.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSexSecrecy(int sexSecrecy) {
        this.sexSecrecy = sexSecrecy;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null nickName or avatarUrl leaves its tag out, while the three numbers are written
        // every time.
        if (nickName != null) _os.write(nickName, 0);
        if (avatarUrl != null) _os.write(avatarUrl, 1);
        _os.write(birthday, 2);
        _os.write(sex, 3);
        _os.write(sexSecrecy, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Strings come from readString with no default. The numbers pass their current value, so
        // it stays when their tag is missing.
        nickName = _is.readString(0, false);
        avatarUrl = _is.readString(1, false);
        birthday = _is.read(birthday, 2, false);
        sex = _is.read(sex, 3, false);
        sexSecrecy = _is.read(sexSecrecy, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(nickName, "nickName");
        _ds.display(avatarUrl, "avatarUrl");
        _ds.display(birthday, "birthday");
        _ds.display(sex, "sex");
        _ds.display(sexSecrecy, "sexSecrecy");
    }
}
