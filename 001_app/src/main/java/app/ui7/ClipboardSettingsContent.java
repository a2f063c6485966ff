/*
 * Fills a list scope for a clipboard settings screen by passing up to five blocks, in a fixed
 * order, to D.k_2.o. showHeader decides whether a leading header block is passed and is also
 * handed to every other block; the view model, ClipboardManager, coroutine scope, the two state
 * holders, navState and the copy and paste callbacks are only forwarded to the blocks.
 */
package app.ui7;

import android.content.ClipboardManager;

import app.player.ComposeBlock;
import app.player.ComposeContentLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class ClipboardSettingsContent implements Function1 {
    public final ClipboardManager clipboard;
    public final i0.b0_2 clipText;
    public final i0.b0_2 draft;
    public final Function1 onCopy;
    public final Function1 onPaste;
    public final RemoteViewModel settings;
    public final boolean showHeader;
    public final CoroutineScope scope;
    public final V0.Q0_2 navState;

    public ClipboardSettingsContent(boolean z, RemoteViewModel remoteViewModel, ClipboardManager clipboardManager, CoroutineScope coroutineScope, i0.b0_2 mutableState, V0.Q0_2 navState, i0.b0_2 mutableState2, Function1 function1, Function1 function12) {
        this.showHeader = z;
        this.settings = remoteViewModel;
        this.clipboard = clipboardManager;
        this.scope = coroutineScope;
        this.clipText = mutableState;
        this.navState = navState;
        this.draft = mutableState2;
        this.onCopy = function1;
        this.onPaste = function12;
    }

    /**
     * The argument must be a D.k_2 or the cast throws; with showHeader false, four blocks are
     * passed instead of five.
     */
    public final Object invoke(Object obj) {
        D.k_2 listScope = (D.k_2) obj;
        boolean z = this.showHeader;
        if (z) {
            D.k_2.o(listScope, InputDetailsScreenKt.composable35, 3);
        }
        RemoteViewModel remoteViewModel = this.settings;
        ComposeContentLambda composeContentLambda = new ComposeContentLambda(remoteViewModel, z, 4);
        D.k_2.o(listScope, new r0.c_2(composeContentLambda, true, 320013681), 3);
        ComposeBlock composeBlock = new ComposeBlock(z, remoteViewModel, this.clipboard, 5);
        D.k_2.o(listScope, new r0.c_2(composeBlock, true, 1738092392), 3);
        // OverlayContent is the only block given the coroutine scope and the clipText, draft and
        // navState holders, so edits made there act on state owned by the caller.
        OverlayContent overlayContent = new OverlayContent(this.scope, this.clipText, this.navState, this.draft, z);
        D.k_2.o(listScope, new r0.c_2(overlayContent, true, 2059073193), 3);
        ComposeBlock composeBlock2 = new ComposeBlock(z, this.onCopy, this.onPaste, 6);
        D.k_2.o(listScope, new r0.c_2(composeBlock2, true, -1914913302), 3);
        return Unit.INSTANCE;
    }
}
