/*
 * Zero-argument action on a DragNode: kind 0 offers DragStopSignal to the node's channel and
 * returns unit, and any other kind returns whether the node is not active.
 */
package app.ui.scroll;

import kotlinx.coroutines.channels.ChannelResult;
import kotlinx.coroutines.channels.SendChannel;

public final class ChannelSendAction implements m9.a_2 {
    public final int kind;
    public final DragNode owner;

    public ChannelSendAction(DragNode dragNode, int kind) {
        this.kind = kind;
        this.owner = dragNode;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                SendChannel sendChannel = this.owner.channel;
                // A null channel means no signal is sent.
                if (sendChannel != null) {
                    // trySend does not suspend; its result is boxed and dropped, so a send that
                    // fails is not reported.
                    ChannelResult.box_impl(sendChannel.trySend_JP2dKIU(DragStopSignal.INSTANCE));
                }
                return Y8.z_2.a;
            default:
                return !this.owner.isActive();
        }
    }
}
