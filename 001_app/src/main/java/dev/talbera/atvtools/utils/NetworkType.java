/*
 * Five network connection kinds, OTHER and UNKNOWN among them.
 */
package dev.talbera.atvtools.utils;

public enum NetworkType {
    WIFI,
    ETHERNET,
    OTHER,
    MOBILE,
    UNKNOWN
}
