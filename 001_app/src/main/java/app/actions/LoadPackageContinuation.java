/*
 * Holds the suspended state of InstallViewModel.installApk so that the call can be resumed; the
 * fields other than result and label are not touched here.
 */
package app.actions;

import android.content.pm.PackageInfo;

import app.ui2.ApksAnalysisResult;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.File;

public final class LoadPackageContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public int stage;
    public final InstallViewModel viewModel;
    public File file;
    public String path;
    public ApksAnalysisResult analysis;
    public PackageInfo packageInfo;

    public LoadPackageContinuation(InstallViewModel installViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = installViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The two leading arguments are null; the resumed call is given this object to take its
        // state from.
        return InstallViewModel.installApk(this.viewModel, null, null, this);
    }
}
