/*
 * Groups the login data types as nested classes of one interface. Credentials travel as LoginInfo
 * with an integer type code that LoginType maps to constants carrying optional app key, source
 * type and secret. Saved accounts are UserAccount rows stored through ORMLite and ordered newest
 * login first. A verification result, LoginVerify, carries VerifyStrategy objects whose compareTo
 * ranks them by priority(), so sorting puts the lowest number first. LoginInfo and UserAccount
 * print FP.empty of the password instead of the password.
 */
package com.dallevex.niko.login.api;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.ark.NoProguard;
import com.duowan.ark.util.FP;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

public interface ILoginModel {
    /**
     * login_type holds the int value of a LoginType constant.
     */
    class LoginInfo implements NoProguard {

        public String account;
        public String password;
        public long uid;
        public int login_type; //登录类型

        /**
         * The argument order (uid, account, password, type) differs from the field order, so
         * callers must pass uid first.
         */
        public LoginInfo(long uid, String account, String password, int type) {
            this.uid = uid;
            this.account = account;
            this.password = password;
            this.login_type = type;
        }

        @Override
        public String toString() {
            // Instead of the password, only the result of FP.empty on it is printed.
            return "LoginInfo{" +
                    "account='" + account + '\'' +
                    ", uid=" + uid +
                    ", password_is_empty ='" + FP.empty(password) + '\'' +
                    ", login_type=" + login_type +
                    '}';
        }

        /**
         * value is the int stored in login_type fields. Only TYPE_QQ, TYPE_WEI_BO and TYPE_WE_CHAT
         * set appKey and sourceType, and only TYPE_WE_CHAT sets secret; the other constants leave
         * all three null.
         */
        public enum LoginType {
            NO_LOGIN(-1), TYPE_YY(1),
            TYPE_QQ(2, "YOUR_QQ_APP_ID", "newqq"),
            TYPE_WEI_BO(3, "YOUR_WEIBO_APP_KEY", "sina"),
            TYPE_WE_CHAT(4, "YOUR_WECHAT_APP_ID", "qq", "YOUR_WECHAT_APP_SECRET"),
            TYPE_H5(5),//h5 登录
            TYPE_MOBILE(6);//手机登录

            public int value;
            public String appKey;
            public String secret;
            public String sourceType;

            LoginType(int value, String appKey, String sourceType) {
                this.value = value;
                this.appKey = appKey;
                this.sourceType = sourceType;
            }

            LoginType(int value, String appKey, String sourceType, String secret) {
                this.value = value;
                this.appKey = appKey;
                this.sourceType = sourceType;
                this.secret = secret;
            }

            LoginType(int value) {
                this.value = value;
            }

            /**
             * Checks the codes one by one and starts from NO_LOGIN. Example: 3 returns
             * TYPE_WEI_BO, while any value other than 1 to 4, including the values of TYPE_H5 and
             * TYPE_MOBILE, returns NO_LOGIN.
             */
            public static LoginType getLoginType(int loginType) {
                LoginType out = NO_LOGIN;
                if (loginType == TYPE_YY.value) {
                    out = TYPE_YY;
                } else if (loginType == TYPE_QQ.value) {
                    out = TYPE_QQ;
                } else if (loginType == TYPE_WEI_BO.value) {
                    out = TYPE_WEI_BO;
                } else if (loginType == TYPE_WE_CHAT.value) {
                    out = TYPE_WE_CHAT;
                }

                return out;
            }

            /**
             * True only for the codes 2, 3 and 4.
             */
            public static boolean isThirdType(int loginType) {
                if (loginType == TYPE_QQ.value
                        || loginType == TYPE_WEI_BO.value
                        || loginType == TYPE_WE_CHAT.value) {
                    return true;
                }
                return false;
            }

            /**
             * Compares constants by identity, so a null argument returns false.
             */
            public static boolean isThirdType(LoginType loginType) {
                if (loginType == TYPE_QQ
                        || loginType == TYPE_WEI_BO
                        || loginType == TYPE_WE_CHAT) {
                    return true;
                }
                return false;
            }
        }

    }

    /**
     * 数据类:当前已登录用户的列表中的每一条的对应的UI显示数据
     */

    @DatabaseTable(tableName = "user_accounts_V3.1")
    class UserAccount implements Comparable<UserAccount>, NoProguard {
        /**
         * yy
         */
        @DatabaseField
        public long yy;
        /**
         * username
         */
        @DatabaseField(id = true)
        public String username;
        /**
         * password
         */
        @DatabaseField(canBeNull = false)
        public String password;
        /**
         * @deprecated 旧的登录类型, 使用login_type字段
         */
        @DatabaseField(canBeNull = false)
        @Deprecated
        public int type = 0;

        /**
         * 实际登录类型.表示用户之前登陆的用户是什么类型的
         */
        @DatabaseField(canBeNull = false)
        public int login_type = ILoginModel.LoginInfo.LoginType.TYPE_YY.value;

        /**
         * 头像的URL
         */
        @DatabaseField
        public String avatarUrl;
        /**
         * 用户昵称
         */
        @DatabaseField
        public String nickName;

        /**
         * 上一次登录的时间
         */
        @DatabaseField
        public long lastLoginTime;
        /**
         * Still mapped as a column, but not set by either constructor and not printed by toString.
         */
        @DatabaseField
        @Deprecated
        public String token;

        /**
         * ORMLite needs a no-argument constructor to build objects from query rows.
         */
        public UserAccount() {

        }

        /**
         * Only username, password and login_type are set; yy and lastLoginTime stay 0, so a new
         * account sorts after any account with a login time.
         */
        public UserAccount(String userName, String password, int loginType) {
            this.username = userName;
            this.password = password;
            this.login_type = loginType;
        }

        @Override
        public int compareTo(@NonNull UserAccount another) {
            // Sorts the newest lastLoginTime first. A time of 0 goes after any set time. Example:
            // 200 vs 100 returns -1, so 200 comes first. Equal times return 0.
            if (lastLoginTime == another.lastLoginTime) {
                return 0;
            }

            if (lastLoginTime == 0) {
                return 1;
            }

            if (another.lastLoginTime == 0) {
                return -1;
            }

            if (another.lastLoginTime > lastLoginTime ) {
                return 1;
            } else {
                return -1;
            }
        }

        @Override
        public String toString() {
            // The password is reduced to FP.empty of it, and the token field is left out.
            return "UserAccount{" +
                    "username='" + username + '\'' +
                    ", password_is_empty ='" + FP.empty(password) + '\'' +
                    ", login_type=" + login_type +
                    ", avatarUrl='" + avatarUrl + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", yy=" + yy +
                    ", lastLoginTime=" + lastLoginTime +
                    '}';
        }
    }

    /**
     * An immutable holder, since all three fields are final and set once in the constructor.
     */
    class UdbToken {
        public final int tokenType;
        public final long uid;
        public final String token;

        public UdbToken(int tokenType, long uid, String token) {
            this.tokenType = tokenType;
            this.uid = uid;
            this.token = token;
        }

        @Override
        public String toString() {
            return "UdbToken{" +
                    "tokenType=" + tokenType +
                    ", uid=" + uid +
                    ", token='" + token + '\'' +
                    '}';
        }
    }

    /**
     * All fields are final; toString prints only the uid and the strategy list, leaving out
     * errorCode and errorDes.
     */
    class LoginVerify {

        public final long mUid;
        public final int errorCode;
        public final String errorDes;
        public final List<VerifyStrategy> mStrategies;

        public LoginVerify(long uid, int errorCode, String errorDes, List<VerifyStrategy> strategies) {
            this.mUid = uid;
            this.errorCode = errorCode;
            this.errorDes = errorDes;
            this.mStrategies = strategies;
        }

        @Override
        public String toString() {
            return "LoginVerify{" +
                    "mUid=" + mUid +
                    ", mStrategies=" + mStrategies +
                    '}';
        }
    }
    /**
     * Subclasses differ only in their priority() value and in any payload they carry. The
     * constructor has package access, so only classes in this package can extend it.
     */
    abstract class VerifyStrategy implements Serializable, Comparable<VerifyStrategy> {
        /**
         * A fixed id keeps serialized instances readable for as long as the fields stay the same.
         */
        private static final long serialVersionUID = -6091530422906030642L;
        private final String mSelectTitle; // 选择列表中验证方式前面的标题
        private final String mPromptTitle; // 界面验证码前面的标题
        private final String mPromptContent; // 界面提示用户的内容

        VerifyStrategy(String selectTitle, String promptTitle, String promptContent) {
            this.mSelectTitle = selectTitle;
            this.mPromptTitle = promptTitle;
            this.mPromptContent = promptContent;
        }

        /**
         * A lower number sorts earlier: PicCode 0, SmsDown 1, SmsUp 2, MobileCode 3, HwCode 4,
         * SlideCode 5, Unknown Integer.MAX_VALUE.
         */
        public abstract int priority();

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{" +
                    "selectTitle='" + mSelectTitle + '\'' +
                    ", promptTitle='" + mPromptTitle + '\'' +
                    ", promptContent='" + mPromptContent +
                    '}';
        }

        @Override
        public int compareTo(@Nullable VerifyStrategy other) {
            if (other == null) {
                return Integer.MAX_VALUE;
            }
            return priority() - other.priority();
        }

        /**
         * Carries the picture bitmap to show, and its priority of 0 puts it first.
         */
        public static class PicCode extends VerifyStrategy {

            public final Bitmap picCode;

            public PicCode(String selectTitle, String promptTitle, String promptContent, Bitmap picCode) {
                super(selectTitle, promptTitle, promptContent);
                this.picCode = picCode;
            }

            @Override
            public int priority() {
                return 0;
            }

        }

        /**
         * Unlike the other payloads, data is public and not final, so it can be changed after
         * construction.
         */
        public static class SlideCode extends VerifyStrategy {

            public String data;

            public SlideCode(String selectTitle, String promptTitle, String promptContent, String data) {
                super(selectTitle, promptTitle, promptContent);
                this.data = data;
            }

            @Override
            public int priority() {
                return 5;
            }
        }

        public static class MobileCode extends VerifyStrategy {

            public MobileCode(String selectTitle, String promptTitle, String promptContent) {
                super(selectTitle, promptTitle, promptContent);
            }

            @Override
            public int priority() {
                return 3;
            }
        }

        public static class HwCode extends VerifyStrategy {

            public HwCode(String selectTitle, String promptTitle, String promptContent) {
                super(selectTitle, promptTitle, promptContent);
            }

            @Override
            public int priority() {
                return 4;
            }
        }

        public static class SmsDown extends VerifyStrategy {
            public SmsDown(String selectTitle, String promptTitle, String promptContent) {
                super(selectTitle, promptTitle, promptContent);
            }

            @Override
            public int priority() {
                return 1;
            }
        }

        public static class SmsUp extends VerifyStrategy {
            public SmsUp(String selectTitle, String promptTitle, String promptContent) {
                super(selectTitle, promptTitle, promptContent);
            }

            @Override
            public int priority() {
                return 2;
            }
        }

        /**
         * Its priority of Integer.MAX_VALUE puts it after every other strategy.
         */
        public static class Unknown extends VerifyStrategy {

            public Unknown(String selectTitle, String promptTitle, String promptContent) {
                super(selectTitle, promptTitle, promptContent);
            }

            @Override
            public int priority() {
                return Integer.MAX_VALUE;
            }
        }
    }

    /**
     * Pairs a uid with a picture-code strategy only; both fields are final.
     */
    class AnonymousLoginVerify {

        public final long mUid;
        public final VerifyStrategy.PicCode mCode;

        public AnonymousLoginVerify(long uid, VerifyStrategy.PicCode code) {
            this.mUid = uid;
            this.mCode = code;
        }
    }

    /**
     * Has a getter and no setter, so the bitmap is fixed after construction.
     */
    class LoginPicCode {
        private Bitmap bitmap;
        public LoginPicCode(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }
}
