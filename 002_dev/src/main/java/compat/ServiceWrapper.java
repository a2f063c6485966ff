package compat;

/** Slot for the package manager binder (ServiceAccess.packageHolder); nothing fills it yet. */
public final class ServiceWrapper {
}
