package app.bridge;

import java.util.Objects;

/**
 * One entry of the server's "files" listing (Gson; the same wire fields as dev.talbera.atvtools.api.FileModel
 * and the server's FileEntity), under the names the file manager's callers use.
 */
public class FileInfo {
    public int pathType;
    public String path;
    public String fileName;
    public String parentPath;
    public boolean isReadable = true;
    public boolean isWriteable = true;
    public boolean isExecutable;
    public boolean isDirectory;
    public boolean isFile;
    public boolean isRenaming;
    public boolean isSymlink;
    public long length;
    public long updateTime;

    public FileInfo(String path) {
        this.path = path;
        int slash = path.lastIndexOf('/');
        this.fileName = path.substring(slash + 1);
        this.parentPath = path.substring(0, slash + 1);
    }

    public String getPath() { return path; }
    public String getName() { return fileName; }
    public String getFileName() { return fileName; }
    public String getParentPath() { return parentPath; }
    public boolean isDirectory() { return isDirectory; }
    public boolean isDir() { return isDirectory; }
    public void setDirectory(boolean directory) { isDirectory = directory; isFile = !directory; }
    public void setSymlink(boolean symlink) { isSymlink = symlink; }
    public void setReadable(boolean readable) { isReadable = readable; }
    public void setWriteable(boolean writeable) { isWriteable = writeable; }
    public long getLength() { return length; }
    public void setLength(long length) { this.length = length; }
    public long getLastModified() { return updateTime; }
    public long getUpdateTime() { return updateTime; }
    public void setLastModified(long time) { updateTime = time; }

    @Override public boolean equals(Object o) {
        return o instanceof FileInfo && Objects.equals(path, ((FileInfo) o).path);
    }

    @Override public int hashCode() { return Objects.hashCode(path); }

    @Override public String toString() { return fileName; }
}
