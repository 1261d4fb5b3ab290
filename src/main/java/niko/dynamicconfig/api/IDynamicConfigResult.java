package niko.dynamicconfig.api;

import java.util.Map;
import java.util.Set;

/**
 * One loaded dynamic configuration.
 */
public interface IDynamicConfigResult {

    Set<Map.Entry<String, String>> getIteratorSet();

    String get(String key);

    String get(String key, String defaultValue);

    int getIntValue(String key, int defaultValue);

    boolean getBooleanValue(String key, boolean defaultValue);

    float getFloatValue(String key, float defaultValue);

    long getLongValue(String key, long defaultValue);

    /** Replaces the whole configuration with the given map. */
    void replaceConfigMap(Map<String, String> configMap);
}
