/*
 * Holds the suspended locals of ChannelCopier.consumeBytes between resumptions. invokeSuspend
 * stores the result, sets the top bit of label and re-enters consumeBytes with null arguments, so
 * that call must take its working values back from these fields.
 */
package app.ui;

public final class ReadLoopContinuation extends f9.c_2 {
    public R7.b_2 L$0;
    public a8.r_2 L$1;
    public byte[] L$2;
    public int I$0;

    public Object result;
    public int label;
    public final ChannelCopier channelCopier;

    public ReadLoopContinuation(ChannelCopier channelCopier, f9.c_2 continuation) {
        super(continuation);
        this.channelCopier = channelCopier;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ChannelCopier.consumeBytes(this.channelCopier, null, null, this);
    }
}
