package app.ui2

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The tree's rules: which files a job takes, how ticks and folder statuses follow the files, and removal with undo. */
@RunWith(RobolectricTestRunner::class)
class FileTreeRulesTest {
    private fun file(id: String, size: Long = 100, selected: Boolean = true, status: DownloadStatus = DownloadStatus.PENDING) =
        FileNode(id = id, uri = Uri.parse("content://t/$id"), name = id.substringAfterLast('/'), isDirectory = false,
            isApk = FileScanViewModel.isArchiveName(id), size = size, isSelected = selected, status = status)

    private fun folder(id: String, vararg children: FileNode) =
        FileNode(id = id, uri = Uri.parse("content://t/$id"), name = id, isDirectory = true, isApk = false, children = children.toList())

    @Test fun theInstallTakesTheTickedArchivesAtAnyDepth() {
        assertTrue(listOf("a.apk", "B.XAPK", "c.Apks", "d.apkm").all { FileScanViewModel.isArchiveName(it) })
        assertFalse(FileScanViewModel.isArchiveName("notes.apk.txt"))
        val tree = listOf(folder("p", file("p/a.apk"), folder("p/q", file("p/q/b.xapk"), file("p/q/c.apk", selected = false))), file("r.txt"))
        val leaves = FileScanViewModel.selectedLeaves(tree)
        assertEquals(listOf("p/a.apk", "p/q/b.xapk", "r.txt"), leaves.map { it.id })
        assertEquals(listOf("p/a.apk", "p/q/b.xapk"), leaves.filter { it.isApk }.map { it.id })
    }

    @Test fun ticksAndFolderStatusesFollowTheFiles() {
        val vm = FileScanViewModel()
        vm.setItems(listOf(folder("p", file("p/a.apk"), file("p/b.apk", size = 300))))
        vm.expandPath("p/a.apk")
        assertEquals(CheckState.INDETERMINATE, vm.getItems()[0].getCheckState())
        vm.expandPath("p")
        assertEquals(CheckState.SELECTED, vm.getItems()[0].getCheckState())
        ViewModelAction(vm, 4)()
        assertEquals(CheckState.UNSELECTED, vm.getItems()[0].getCheckState())
        ViewModelAction(vm, 3)()
        vm.setStatusForPath("p/a.apk", DownloadStatus.SUCCESS, null)
        vm.setStatusForPath("p/b.apk", DownloadStatus.FAILED, "no space")
        assertEquals(DownloadStatus.FAILED, vm.getItems()[0].status)
        vm.setStatusForPath("p/b.apk", DownloadStatus.PROCESSING, null)
        assertEquals(DownloadStatus.PROCESSING, vm.getItems()[0].status)
        vm.setStatusForPath("p/b.apk", DownloadStatus.SUCCESS, null)
        assertEquals(DownloadStatus.SUCCESS, vm.getItems()[0].status)
    }

    @Test fun removingMarkedRowsDropsEmptiedFoldersAndUndoBringsThemBack() {
        val vm = FileScanViewModel()
        val tree = listOf(folder("p", file("p/a.apk")), file("b.apk"))
        vm.setItems(tree)
        ViewModelAction(vm, 2)()
        vm.toggleSelection("p/a.apk")
        assertTrue(vm.selectedPaths.contains("p"))
        SelectionAction(0, vm, androidx.compose.runtime.mutableStateOf(true))()
        assertEquals(listOf("b.apk"), vm.getItems().map { it.id })
        ViewModelAction(vm, 6)()
        assertEquals(tree, vm.getItems())
        ViewModelAction(vm, 1)()
        assertEquals(listOf("b.apk"), vm.getItems().map { it.id })
    }
}
