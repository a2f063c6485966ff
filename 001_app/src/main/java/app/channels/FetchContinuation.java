/*
 * Resumption object for PermissionViewModel.allowAppOps. On resume it stores the value, sets
 * state's top bit and re-enters allowAppOps with itself.
 */
package app.channels;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;
import java.util.List;

/**
 * Continuation for the allowAppOps suspend function.
 */
public final class FetchContinuation extends ContinuationImpl {

    /**
     * The counters, list, iterators, text and index are only declared here. This class reads or
     * writes none of them and leaves them to allowAppOps.
     */
    public int count;
    public int position;
    public int total;
    public int offset;
    public Object result;
    public int state;
    public List list;
    public Iterator iterator;
    public String text;
    public Iterator innerIterator;
    public int index;
    public final PermissionViewModel viewModel;

    public FetchContinuation(PermissionViewModel permissionViewModel, ContinuationImpl continuation) {

        super(continuation);
        this.viewModel = permissionViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.viewModel.allowAppOps(this);
    }
}
