/*
 * Callback that copies the current connection of App.shellExecutor into four holders and then
 * hands one of two string keys to the controller. It writes false to loadingState, the executor's
 * host to nameState, its port to sizeState, and Labels.defaultLabel to labelState, or the host
 * when that label is empty. When hasFiles or hasWidget is set and both host and port are non-null,
 * it calls C3.A_2.b with "widget_style". In every other case it calls controller.a with
 * "shared_files".
 */
package app.service;

import adb.ShellExecutor;

import dev.talbera.atvtools.App;

public final class ConnectAction implements m9.a_2 {
    public final boolean hasFiles;
    public final boolean hasWidget;
    public final C3.A_2 controller;
    public final i0.b0_2 loadingState;
    public final i0.b0_2 nameState;
    public final i0.b0_2 sizeState;
    public final i0.b0_2 labelState;

    public ConnectAction(boolean hasFiles, boolean hasWidget, C3.A_2 controller, i0.b0_2 loadingState, i0.b0_2 nameState, i0.b0_2 sizeState, i0.b0_2 labelState) {
        this.hasFiles = hasFiles;
        this.hasWidget = hasWidget;
        this.controller = controller;
        this.loadingState = loadingState;
        this.nameState = nameState;
        this.sizeState = sizeState;
        this.labelState = labelState;
    }

    @Override
    public final Object invoke() {
        Boolean notLoading = Boolean.FALSE;
        this.loadingState.setValue(notLoading);
        ShellExecutor shellExecutor = App.shellExecutor;
        String host = shellExecutor.host;
        this.nameState.setValue(host);
        Integer port = shellExecutor.port;
        this.sizeState.setValue(port);
        // Example: with an empty default label and host "tv", labelState receives "tv".
        String label = Labels.defaultLabel;
        if (label.length() == 0) {
            label = shellExecutor.host;
        }
        this.labelState.setValue(label);
        if (this.hasFiles || this.hasWidget) {
            // Host and port are read back from the holders just written, so a null host or port on
            // the executor sends control to the "shared_files" call.
            String currentHost = (String) this.nameState.getValue();
            Integer currentPort = (Integer) this.sizeState.getValue();
            if (currentHost != null && currentPort != null) {
                C3.A_2.b(this.controller, "widget_style");
                return Y8.z_2.a;
            }
            this.controller.a("shared_files", new f1.y_2(17));
        } else {
            this.controller.a("shared_files", new f1.y_2(17));
        }
        return Y8.z_2.a;
    }
}
