/*
 * Four connection kinds; by ordinal, WIFI is 0 and UNKNOWN is 3.
 */
package app.hid;

public enum NetworkType {
    WIFI, ETHERNET, OTHER, UNKNOWN
}
