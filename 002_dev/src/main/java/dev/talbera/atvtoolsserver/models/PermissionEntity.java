/*
 * Holds one permission of a package with its description, protection level and group, and whether
 * it is modifiable, dangerous and granted. The constructor sets every field once.
 */
package dev.talbera.atvtoolsserver.models;

public class PermissionEntity {
    String description;
    String packageName;
    String group;
    String name;
    String level;
    boolean isDangerous;
    boolean isGranted;
    boolean modifiable;

    /**
     * desc is stored as description. modifiable comes before isDangerous and isGranted in the
     * arguments, unlike the field order.
     */
    public PermissionEntity(String name, String desc, String level, String packageName, String group, boolean modifiable, boolean isDangerous, boolean isGranted) {
        this.name = name;
        this.description = desc;
        this.level = level;
        this.packageName = packageName;
        this.group = group;
        this.modifiable = modifiable;
        this.isDangerous = isDangerous;
        this.isGranted = isGranted;

    }

}
