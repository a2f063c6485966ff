/*
 * Holds a single shared logger, looked up by name through java.util.logging.
 */
package L9;

import java.util.logging.Logger;

public abstract class A_2 {
    public static final Logger a = Logger.getLogger("okio.Okio");
}
