/*
 * A JCE response carrying two string-to-string maps: config under tag 0 and experiment under tag
 * 1. Both start null, and writeTo leaves out either one while it is null.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class GetConfigRsp extends JceStruct {
    public Map<String,String> mpConfig = null;
    public Map<String,String> mpExperiment = null;

    public Map<String,String> getMpConfig() {
        return mpConfig;
    }

    public Map<String,String> getMpExperiment() {
        return mpExperiment;
    }

    /**
     * Sample maps shared by all instances and built on the first readFrom. From them the stream
     * takes the key and value types to decode. Each holds one placeholder entry, and the decoded
     * maps, not these samples, go into the fields.
     */
    static Map<String,String> cache_mpConfig;
    static Map<String,String> cache_mpExperiment;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (mpConfig != null) _os.write(mpConfig, 0);
        if (mpExperiment != null) _os.write(mpExperiment, 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        if (cache_mpConfig == null) {
            cache_mpConfig = new HashMap<String, String>();
            cache_mpConfig.put("", "");
        }
        mpConfig = (Map<String,String>) _is.read(cache_mpConfig, 0, false);
        if (cache_mpExperiment == null) {
            cache_mpExperiment = new HashMap<String, String>();
            cache_mpExperiment.put("", "");
        }
        mpExperiment = (Map<String,String>) _is.read(cache_mpExperiment, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(mpConfig, "mpConfig");
        _ds.display(mpExperiment, "mpExperiment");
    }
}
