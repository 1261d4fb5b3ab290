package niko.dynamicconfig.api;

import java.util.Map;

/**
 * The experiment groups the user is in.
 */
public interface IExperimentResult {

    /** The groups as one string, as the signal client takes them. */
    String getExperimentMapString();

    Map getMap();
}
