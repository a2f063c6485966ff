/*
 * Click handler bound to one file in the browser. Kind 0 opens the file: a directory is navigated
 * into, a non-package file is handed to a viewer through the device file server, and a package
 * file raises the install dialog or, while an install is busy, the busy dialog. Any other kind
 * toggles the file in the view model's selectedFiles set. Every branch that finishes returns the
 * unit value. Any Throwable, including checked ones from URL encoding, is rethrown unchanged
 * through rethrow.
 */
package app.ui.files;

import android.content.Intent;
import android.net.Uri;

import app.bridge.FileInfo;
import app.service.AppHelpers;
import app.service.AppSettingsHolder;

import java.net.URLEncoder;
import java.util.Set;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class FileClickAction implements m9.a_2 {
    public final int kind;
    public final FileBrowserViewModel viewModel;
    public final FileInfo file;

    public FileClickAction(FileBrowserViewModel fileBrowserViewModel, FileInfo fileInfo, int kind) {
        this.kind = kind;
        this.viewModel = fileBrowserViewModel;
        this.file = fileInfo;
    }

    @Override
    public final Object invoke() {
        try {
            Y8.z_2 unit = Y8.z_2.a;
            FileInfo fileInfo = this.file;
            FileBrowserViewModel fileBrowserViewModel = this.viewModel;
            // Kind 0 is the open action; every other kind, including the 1 used for selection,
            // takes the toggle branch.
            switch (this.kind) {
                case 0:
                    if (fileInfo.isDirectory()) {
                        // isLoading is raised before the path changes and the reload starts, so
                        // loading is already shown while loadDirectory runs.
                        fileBrowserViewModel.isLoading.setValue(Boolean.TRUE);
                        i0.j0_2 currentPath = fileBrowserViewModel.currentPath;
                        currentPath.setValue(fileInfo.getPath());
                        BrowserAction browserAction = BrowserAction.OPEN_ON_DEVICE;
                        // The path is read back from currentPath after the set, so loadDirectory
                        // receives exactly the value just stored.
                        fileBrowserViewModel.loadDirectory((String) currentPath.getValue(), false);
                    } else if (!v9.s_2.j0(fileInfo.getFileName(), ".apk", true) && !v9.s_2.j0(fileInfo.getFileName(), ".apks", true)
                            && !v9.s_2.j0(fileInfo.getFileName(), ".apkm", true) && !v9.s_2.j0(fileInfo.getFileName(), ".xapk", true)) {
                        // Other files are opened in a viewer through the device's file server
                        String url = A1.f.m("http://", AppSettingsHolder.host, ":15020/files?type=2&path=",
                                URLEncoder.encode(fileInfo.getPath(), "UTF-8"));
                        // The URL carries the path URL-encoded as a query value, so "/sdcard/My
                        // File.txt" is sent as "%2Fsdcard%2FMy+File.txt" to port 15020 on
                        // AppSettingsHolder.host.
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        // 268435456 equals Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires
                        // when an activity is started from the application context rather than
                        // from an Activity.
                        intent.addFlags(268435456);
                        AppHelpers.getAppContext().startActivity(intent, null);
                    } else if (fileBrowserViewModel.isInstallBusy()) {
                        // While an install is busy, a package file is not queued; only the busy
                        // dialog flag is raised.
                        fileBrowserViewModel.showInstallBusyDialog.setValue(Boolean.TRUE);
                    } else {
                        String pendingInstallPath = fileInfo.getPath();
                        // The path is stored before the dialog flag turns true, so it is already
                        // in place when the dialog appears.
                        fileBrowserViewModel.pendingInstallPath.setValue(pendingInstallPath);
                        Boolean show = Boolean.TRUE;
                        fileBrowserViewModel.showInstallDialog.setValue(show);
                    }
                    return unit;
                default:
                    MutableStateFlow selectedFiles = fileBrowserViewModel.selectedFiles;
                    // The Set returned by I0 for the current value is toggled for this file and
                    // written back with setValue.
                    Set selection = Z8.o_2.I0((Iterable) selectedFiles.getValue());
                    // contains and remove rely on FileInfo equality, so a file is held at most
                    // once, and two clicks restore the original membership.
                    if (selection.contains(fileInfo)) {
                        selection.remove(fileInfo);
                    } else {
                        selection.add(fileInfo);
                    }
                    selectedFiles.setValue(selection);
                    return unit;
            }
        } catch (Throwable thrown) {
            // Checked exceptions, such as UnsupportedEncodingException from URLEncoder.encode,
            // leave invoke unwrapped because rethrow slips them past Java's checked-exception
            // rule.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown as it is and the
        // method never returns normally.
        throw (T) thrown;
    }
}
