/*
 * Abstract root for the measurement implementations of InstallManager; it adds no members.
 */
package measurement;

import analytics.InstallManager;

public abstract class MeasurementBase implements InstallManager {
}
