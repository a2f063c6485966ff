package app.ui7

/** The APK item InputDetailsScreenKt reads from its state: the file tree's node. */
typealias ApkItem = app.ui2.FileNode
