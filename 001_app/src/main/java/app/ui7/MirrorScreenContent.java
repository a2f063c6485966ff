/*
 * Builds the sections of a screen from captured context, flags and state holders. Each call hands
 * content objects, each wrapped in r0.c_2 with a fixed integer key, to D.k_2.o or D.k_2.q in a
 * fixed order. The ImeStatus held in state decides whether a RemoteScreenContent section is
 * included. The Boolean in stateC decides whether a per-entry section, sized by the list in
 * stateH, is added. The holders are read on every invocation, so each rebuild reflects their
 * current values, and several content objects share the same holders.
 */
package app.ui7;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

import app.player.ComposeBlock;

public final class MirrorScreenContent implements Function1 {
    public final Context context;
    public final boolean enabled;
    public final CoroutineScope scope;
    public final i0.b0_2 state;
    public final String title;
    public final Set set;
    public final i0.b0_2 stateC;
    public final i0.b0_2 stateD;
    public final i0.b0_2 stateE;
    public final i0.b0_2 stateF;
    public final i0.b0_2 stateG;
    public final i0.b0_2 stateH;
    public final i0.b0_2 stateI;
    public final i0.b0_2 stateJ;
    public final Function0 action;
    public final boolean flag;
    public final String subtitle;
    public final Drawable icon;
    public final i0.b0_2 stateO;
    public final i0.b0_2 stateP;
    public final i0.b0_2 stateQ;
    public final String hostName;

    /**
     * str, drawable and hosttName are stored as title, icon and hostName.
     */
    public MirrorScreenContent(Context context, boolean enabled, CoroutineScope scope, i0.b0_2 state, String str, Set set, i0.b0_2 stateC, i0.b0_2 stateD, i0.b0_2 stateE, i0.b0_2 stateF, i0.b0_2 stateG, i0.b0_2 stateH, i0.b0_2 stateI, i0.b0_2 stateJ, Function0 action, boolean flag, String subtitle, Drawable drawable, i0.b0_2 stateO, i0.b0_2 stateP, i0.b0_2 stateQ, String hosttName) {
        this.context = context;
        this.enabled = enabled;
        this.scope = scope;
        this.state = state;
        this.title = str;
        this.set = set;
        this.stateC = stateC;
        this.stateD = stateD;
        this.stateE = stateE;
        this.stateF = stateF;
        this.stateG = stateG;
        this.stateH = stateH;
        this.stateI = stateI;
        this.stateJ = stateJ;
        this.action = action;
        this.flag = flag;
        this.subtitle = subtitle;
        this.icon = drawable;
        this.stateO = stateO;
        this.stateP = stateP;
        this.stateQ = stateQ;
        this.hostName = hosttName;
    }

    @Override
    public final Object invoke(Object obj) {
        D.k_2 listScope = (D.k_2) obj;
        Context context = this.context;
        boolean enabled = this.enabled;
        CoroutineScope scope = this.scope;
        // Always added first, before any state is read.
        ComposeBlock composeBlock = new ComposeBlock(context, enabled, scope, 7);
        D.k_2.o(listScope, new r0.c_2(composeBlock, true, -994626682), 3);
        i0.b0_2 state = this.state;
        // The value must be an ImeStatus; a null value throws NullPointerException and any other
        // type throws ClassCastException.
        boolean found = ((ImeStatus) state.getValue()).found;
        String title = this.title;
        Set set = this.set;
        i0.b0_2 stateC = this.stateC;
        i0.b0_2 stateD = this.stateD;
        i0.b0_2 stateE = this.stateE;
        i0.b0_2 stateF = this.stateF;
        i0.b0_2 stateG = this.stateG;
        i0.b0_2 stateH = this.stateH;
        i0.b0_2 stateI = this.stateI;
        i0.b0_2 stateJ = this.stateJ;
        String subtitle = this.subtitle;
        // When found is false, the RemoteScreenContent section is skipped, and action and flag go
        // unused in this invocation.
        if (found) {
            Function0 action = this.action;
            boolean flag = this.flag;
            RemoteScreenContent remoteScreenContent = new RemoteScreenContent(title, set, scope, state, stateC, stateD, stateE, stateF, stateG, stateH, stateI, stateJ, context, action, flag, subtitle);
            D.k_2.o(listScope, new r0.c_2(remoteScreenContent, true, -184244917), 3);
        }
        i0.b0_2 stateP = this.stateP;
        i0.b0_2 stateQ = this.stateQ;
        Drawable icon = this.icon;
        i0.b0_2 stateO = this.stateO;
        // Added whatever found is, after the optional remote section. It receives nearly every
        // holder, including state itself.
        StatusCardContent statusCardContent = new StatusCardContent(title, scope, stateD, icon, set, context, stateC, stateO, state, stateF, stateG, stateH, stateI, stateJ, stateE, stateP, stateQ);
        D.k_2.o(listScope, new r0.c_2(statusCardContent, true, -1685101073), 3);
        // Always added; it shares stateC, the same holder that gates the section below.
        D.k_2.o(listScope, new r0.c_2(new ComposableContent(4, context, stateC), true, 1905005902), 3);
        // The value must be a Boolean. When it is true, no per-entry section is added at all.
        if (!((Boolean) stateC.getValue()).booleanValue()) {
            // The count comes from the current list: for example, a list of three entries passes 3
            // to D.k_2.q, and an empty list passes 0.
            int size = ((List) stateH.getValue()).size();
            AppListItemContent appListItemContent = new AppListItemContent(this.hostName, scope, stateH, stateF, stateG, icon, context, subtitle, stateE);
            D.k_2.q(listScope, size, null, new r0.c_2(appListItemContent, true, 222023179), 6);
        }
        return Unit.INSTANCE;
    }
}
