package com.dallevex.niko.livingroom.bean;

import huya.com.libcommon.utils.GsonUtil;

import java.util.List;

/**
 * The gift-effect resource list the config server publishes: each file with its md5 and the
 * clients it is for (a JSON object such as {"Android":1,"iOS":0}).
 */
public class GiftEffectResourceMd5List {
    public List<Data> data;

    public static class Data {
        public String filename;
        public String md5;
        public String client;
        public transient ClientObject clientObject;

        /**
         * Parses client into clientObject; a missing or broken client leaves it null.
         */
        public void convert2ClientObject() {
            try {
                clientObject = client == null ? null : GsonUtil.fromJson(client, ClientObject.class);
            } catch (RuntimeException e) {
                clientObject = null;
            }
        }

        /**
         * One entry per file: entries are the same when their file names are.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Data)) {
                return false;
            }
            Data other = (Data) o;
            return filename == null ? other.filename == null : filename.equals(other.filename);
        }

        @Override
        public int hashCode() {
            return filename == null ? 0 : filename.hashCode();
        }
    }

    public static class ClientObject {
        public int Android;
    }
}
