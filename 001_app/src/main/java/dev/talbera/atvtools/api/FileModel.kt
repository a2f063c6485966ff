package dev.talbera.atvtools.api

class FileModel(path: String) {
    /**
     * Text after the last "/"; "/sdcard/Movies/a.mp4" gives "a.mp4" and parentPath
     * "/sdcard/Movies/". A trailing "/" gives an empty name.
     */
    var fileName: String = path.split("/").last()
    // Only the trailing file name is cut off, so equal text earlier in the path stays
    var parentPath: String = path.removeSuffix(path.split("/").last())
    var isDirectory: Boolean = true
    var isFile = false
    var isReadable: Boolean = true
    var isWriteable: Boolean = true
    var isExecutable: Boolean = false
    var updateTime: Long = 0
    var length = 0
    var path: String = path

    var isRenaming: Boolean = false
    var pathType: Int = 0

    /**
     * Changes only fileName; path and parentPath keep the old name.
     */
    fun setFilename(name: String) {
        this.fileName = name
    }
}
