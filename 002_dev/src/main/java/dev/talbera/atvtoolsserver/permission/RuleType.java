package dev.talbera.atvtoolsserver.permission;

/**
 * Reordering these constants changes their ordinal() and compareTo results.
 */
public enum RuleType {
    ACTIVITY,
    PROVIDER,
    RECEIVER,
    SERVICE,
    APP_OP,
    PERMISSION,
    MAGISK_HIDE,
    MAGISK_DENY_LIST,
    BATTERY_OPT,
    NET_POLICY,
    NOTIFICATION,
    URI_GRANT,
    SSAID,
}
