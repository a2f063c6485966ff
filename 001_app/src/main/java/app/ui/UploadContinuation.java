/*
 * Keeps the suspended locals of ChannelCopier.uploadFile between resumptions in the L$ and I$
 * fields. invokeSuspend saves the result, sets the top bit of label and calls uploadFile again
 * with null arguments, so that method must take its channel, buffers and counters back from this
 * object.
 */
package app.ui;

import java.nio.ByteBuffer;

import kotlinx.coroutines.channels.SendChannel;

public final class UploadContinuation extends f9.c_2 {
    public a8.r_2 L$0;
    public SendChannel L$1;
    public m9.a_2 L$2;
    public ByteBuffer L$3;
    public byte[] L$4;
    public z6.e_2 L$5;
    public int I$0;
    public int I$1;
    public int I$2;
    public int I$3;

    public Object result;
    public int label;
    public final ChannelCopier this$0;

    public UploadContinuation(ChannelCopier channelCopier, f9.c_2 continuation) {
        super(continuation);
        this.this$0 = channelCopier;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ChannelCopier.uploadFile(this.this$0, null, null, this);
    }
}
