/*
 * Holds one app-op entry of a package: its name, linked permission, description, level, group, and
 * whether it is dangerous and currently allowed, all set once by the constructor.
 */
package dev.talbera.atvtoolsserver.models;

public class AppOpEntity {
    String permissionName;
    String description;
    String packageName;
    String level;
    String group;
    String name;
    boolean isDangerous;
    boolean isAllowed;

    /**
     * Arguments come in a different order from the fields: name is first, and desc fills
     * description.
     */
    public AppOpEntity(String name, String permissionName, String desc, String level, String packageName, String group, boolean isDangerous, boolean isAllowed) {
        this.name = name;
        this.permissionName = permissionName;
        this.description = desc;
        this.level = level;
        this.packageName = packageName;
        this.group = group;
        this.isDangerous = isDangerous;
        this.isAllowed = isAllowed;
    }
}
