package com.dallevex.niko.im_base.api;

/**
 * The relation between the login user and another user, as a set of bits.
 */
public interface IRelation {

    void getRelation(long uid, IImModel.MsgCallBack<Integer> callBack);

    void addBlack(long uid, IImModel.MsgCallBack<Integer> callBack);

    void deleteBlack(long uid, IImModel.MsgCallBack<Integer> callBack);

    class RelationType {
        /** The login user follows the other user. */
        public static final int SUBSCRIBE_TO = 1;
        /** The other user follows the login user. */
        public static final int SUBSCRIBE_FROM = 2;
        /** The login user has blocked the other user. */
        public static final int BLACK = 4;

        public static boolean isSubscribeTo(int relation) {
            return (relation & SUBSCRIBE_TO) != 0;
        }

        public static boolean isBlack(int relation) {
            return (relation & BLACK) != 0;
        }

        public static int changeToSubscribed(int relation) {
            return relation | SUBSCRIBE_TO;
        }

        public static int changeToUnSubscribe(int relation) {
            return relation & ~SUBSCRIBE_TO;
        }

        public static int changeBlack(int relation, boolean black) {
            return black ? relation | BLACK : relation & ~BLACK;
        }
    }
}
