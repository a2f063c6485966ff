/*
 * Holds the suspended state of InstallViewModel.performStream; on resume it saves the result, sets
 * the sign bit of label and re-enters performStream with this object.
 */
package app.actions;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class ReadStreamContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final InstallViewModel viewModel;
    public File file;
    public InputStream stream;

    public ReadStreamContinuation(InstallViewModel installViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = installViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) throws FileNotFoundException {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The first argument is null; performStream may throw FileNotFoundException, which this
        // method declares.
        return this.viewModel.performStream(null, this);
    }
}
