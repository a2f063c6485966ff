/*
 * Click handler that starts the ApkExporter task for one package. It always clears the busy flag
 * first. If the List held in isReady is empty, it only calls ScreenKt.setFileWritable on
 * selectedTab. Otherwise it builds a file name, sets status TRUE and launches ApkExporter through
 * the shared TaskLauncher, but only if that launcher's job is not active. Its fields receive
 * states that MainScreenContent holds under different names, so go by constructor position, not by
 * name.
 */
package app.ui6;

import android.content.Context;

import app.model.PackageModel;

import java.util.List;

import kotlinx.coroutines.Job;

public final class StartDownloadAction implements m9.a_2 {
    public final TaskLauncher controller;
    public final i0.b0_2 busyFlow;
    public final i0.b0_2 cancelFlow;
    public final i0.g0_2 resetFlow;
    public final i0.g0_2 sizeFlow;
    public final PackageModel item;
    public final i0.b0_2 isReady;
    public final i0.b0_2 selectedTab;
    public final i0.b0_2 status;
    public final i0.b0_2 isBusy;
    public final i0.b0_2 doneFlow;
    public final i0.b0_2 progressFlow;
    public final i0.b0_2 errorFlow;
    public final i0.b0_2 nameFlow;
    public final Context context;
    public final Y8.g_2 scope;
    public final i0.b0_2 pathFlow;

    public StartDownloadAction(TaskLauncher taskLauncher, PackageModel packageModel, i0.b0_2 mutableState, i0.b0_2 mutableState2, i0.b0_2 mutableState3, i0.b0_2 mutableState4, Context context, i0.b0_2 mutableState5, i0.b0_2 mutableState6, i0.b0_2 mutableState7, i0.b0_2 mutableState8, i0.b0_2 mutableState9, i0.g0_2 intState, i0.g0_2 intState2, i0.b0_2 mutableState10, Y8.g_2 appScope, i0.b0_2 mutableState11) {
        this.controller = taskLauncher;
        this.item = packageModel;
        this.isBusy = mutableState;
        this.isReady = mutableState2;
        this.selectedTab = mutableState3;
        this.status = mutableState4;
        this.context = context;
        this.busyFlow = mutableState5;
        this.progressFlow = mutableState6;
        this.errorFlow = mutableState7;
        this.doneFlow = mutableState8;
        this.cancelFlow = mutableState9;
        this.resetFlow = intState;
        this.sizeFlow = intState2;
        this.nameFlow = mutableState10;
        this.scope = appScope;
        this.pathFlow = mutableState11;
    }

    @Override
    public final Object invoke() {
        this.isBusy.setValue(Boolean.FALSE);
        i0.b0_2 mutableState = this.isReady;
        // The value must be a List. Any other type throws ClassCastException, and null throws
        // NullPointerException at isEmpty.
        if (((List) mutableState.getValue()).isEmpty()) {
            ScreenKt.setFileWritable(this.selectedTab, true);
        } else {
            TaskLauncher taskLauncher = this.controller;
            Job job = taskLauncher.job;
            // A null job means nothing has been launched, and an inactive job has finished or been
            // cancelled; both allow a new launch. While the job is active, a click only clears the
            // busy flag.
            if (job == null || !job.isActive()) {
                // For example, label "Video Player" with version "2.0" gives "Video_Player_2.0".
                // Only spaces are replaced; other characters pass through unchanged.
                PackageModel packageModel = this.item;
                // File name: label with spaces replaced, then "_" and the version name
                String string = s.Z.n(v9.s_2.q0(packageModel.getLabel(), " ", "_"), "_", packageModel.getVersionName());
                i0.b0_2 mutableState2 = this.status;
                Boolean bool = Boolean.TRUE;
                // status is set TRUE before the launch, and the same state object is passed to
                // ApkExporter.
                mutableState2.setValue(bool);
                // The launcher itself is passed in as well as used to launch, and the final
                // argument is null.
                taskLauncher.launch(new ApkExporter(packageModel, string, this.context, taskLauncher, mutableState2, this.busyFlow, this.progressFlow, this.errorFlow, this.doneFlow, this.cancelFlow, this.resetFlow, this.sizeFlow, this.nameFlow, this.scope, this.pathFlow, null));
            }
        }
        return Y8.z_2.a;
    }
}
