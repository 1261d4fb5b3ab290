package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class GetConfigRsp extends JceStruct {
    public Map<String,String> mpConfig = null;
    public Map<String,String> mpExperiment = null;

    public GetConfigRsp() {
    }

    public Map<String,String> getMpConfig() {
        return mpConfig;
    }

    public void setMpConfig(Map<String,String> mpConfig) {
        this.mpConfig = mpConfig;
    }

    public Map<String,String> getMpExperiment() {
        return mpExperiment;
    }

    public void setMpExperiment(Map<String,String> mpExperiment) {
        this.mpExperiment = mpExperiment;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetConfigRsp other = (GetConfigRsp) o;
        return JceUtil.equals(mpConfig, other.mpConfig)
                && JceUtil.equals(mpExperiment, other.mpExperiment);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(mpConfig), JceUtil.hashCode(mpExperiment)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (mpConfig != null) {
            _os.write(mpConfig, 0);
        }
        if (mpExperiment != null) {
            _os.write(mpExperiment, 1);
        }
    }

    static Map<String,String> cache_mpConfig;
    static Map<String,String> cache_mpExperiment;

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

    public String className() {
        return "HUYA.GetConfigRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetConfigRsp";
    }
}
