/*
 * Holds the logged-in user's account and profile fields as public, mutable state. isMale and
 * isAnchor read sex and anchorFlag, and clone gives a copy whose privilege list is separate from
 * this one's.
 */
package huya.com.libcommon.http.udb.bean;

import com.duowan.Show.UserActivityPrivilege;

import java.util.ArrayList;

/**
 * The logged-in user's account and profile.
 */
public class UserInfoBean implements Cloneable {
    /** Sex values: 1 male, 2 female. */
    public static final int SEX_MALE = 1;

    public long udbUserId;
    public long userId;
    public String nickName;
    public String avatarUrl;
    public String oldAvatarUrl;
    public String bizToken;
    public String mobileMask;
    public String version;
    /**
     * Boxed, so it can be null; it starts at 0, which matches neither 1 nor 2.
     */
    public Integer sex = 0;
    /** 1 when the user hides the sex. */
    public int sexSecrecy;
    /** Birthday in milliseconds. */
    public long birthday;
    /** 1 when the user is an anchor. */
    public int anchorFlag;
    public ArrayList<UserActivityPrivilege> privilegeList = new ArrayList<>();

    public boolean isMale() {
        // The null check comes first because comparing a null Integer with an int would unbox it
        // and throw.
        return sex != null && sex == SEX_MALE;
    }

    public boolean isAnchor() {
        return anchorFlag == 1;
    }

    @Override
    public UserInfoBean clone() throws CloneNotSupportedException {
        UserInfoBean copy = (UserInfoBean) super.clone();
        // super.clone copies the reference, so the list is copied here. Adding to or removing from
        // the copy's list leaves this list unchanged, but both lists hold the same elements.
        copy.privilegeList = privilegeList == null ? null : new ArrayList<>(privilegeList);
        return copy;
    }

    @Override
    public String toString() {
        // Lists only the ids, name, avatar, sex and birthday.
        return "UserInfoBean{udbUserId=" + udbUserId + ", userId=" + userId + ", nickName=" + nickName
                + ", avatarUrl=" + avatarUrl + ", sex=" + sex + ", birthday=" + birthday + "}";
    }
}
