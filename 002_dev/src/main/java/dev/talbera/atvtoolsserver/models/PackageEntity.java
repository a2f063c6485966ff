/*
 * Plain record of an installed package: its sizes, label, launch point, name, visibility and state
 * flags, version, and install times.
 */
package dev.talbera.atvtoolsserver.models;

public class PackageEntity {
    public long appSize;//apk大小
    public long cacheSize;//缓存大小
    public long dataSize;//数据大小
    public String label;//app名
    public String launchPoint;
    public String packageName;
    public boolean isVisibleInLauncher;
    public boolean isEnabled;
    public boolean isSystem;
    public boolean isUninstalled;
    public int versionCode;
    public String versionName;
    /**
     * Both times start at -1 until they are set.
     */
    public long firstInstallTime = -1;
    public long lastUpdateTime = -1;
}
