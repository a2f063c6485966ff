/*
 * Carries one file-system entry's path, name, parent, permission and type flags, size and update
 * time as public fields.
 */
package dev.talbera.atvtoolsserver.models;

public class FileEntity {
    public int pathType;
    public String path;
    public String fileName;
    public String parentPath;
    public boolean isReadable = false;
    public boolean isWriteable = false;
    public boolean isExecutable = false;
    public boolean isDirectory;
    public boolean isFile;
    public boolean isRenaming;
    public int length;
    public long updateTime;
    /**
     * Sets only path and pathType. The other fields keep their defaults until a caller sets them,
     * and the three permission flags start false.
     */
    public FileEntity(String path, int pathType){
        this.path = path;
        this.pathType = pathType;
    }
}
