/*
 * Two callbacks selected by kind. Kind 0 hands one FileListItemContent, built from the view model,
 * to D.k_2.q on its receiver. Any other kind wraps its q2.f argument in a DeferredAction.
 */
package app.ui.files;

import app.ui.content.FileListItemContent;
import app.ui6.DeferredAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScreenContentLambda implements Function1 {
    public final int kind;
    public final FileBrowserViewModel viewModel;

    public ScreenContentLambda(FileBrowserViewModel fileBrowserViewModel, int i) {
        this.kind = i;
        this.viewModel = fileBrowserViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                D.k_2 p = (D.k_2) obj;
                FileBrowserViewModel fileBrowserViewModel = this.viewModel;
                FileListItemContent content = new FileListItemContent(fileBrowserViewModel, 4);
                D.k_2.q(p, 1, null, new r0.c_2(content, true, 1615738468), 6);
                return Unit.INSTANCE;
            default:
                q2.f item = (q2.f) obj;
                // Unlike kind 0, this path returns the new DeferredAction rather than Unit.
                return new DeferredAction(item, this.viewModel, 1);
        }
    }
}
