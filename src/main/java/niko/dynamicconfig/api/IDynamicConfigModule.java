package niko.dynamicconfig.api;

/**
 * The server's dynamic configuration (key to value) and the user's experiment groups.
 */
public interface IDynamicConfigModule {

    /** The configuration, or null before any was loaded. */
    IDynamicConfigResult getConfig();

    IExperimentResult getExperiment();

    String getString(String key, String defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key, int defaultValue);

    float getFloat(String key, float defaultValue);

    long getLong(String key, long defaultValue);

    /** True when this device falls within the rate configured under the keys rateNum / rateDen. */
    boolean isWithinRate(String rateNum, String rateDen, boolean defaultValue);
}
