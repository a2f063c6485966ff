/*
 * Handles a request for one APK file. If the file already exists, it stores the File in one state
 * and sets a second flag TRUE. Otherwise it starts a download: it shows progress, sets the
 * download type to DOWNLOAD, records the name, sets both int states to 1, replaces the pending
 * item, seeds ProgressNotifier with zero values, starts the download monitor and launches a
 * TextSaveCoroutine through the shared TaskLauncher. The body never suspends. Every state it
 * writes is the caller's own object.
 */
package app.ui6;

import app.model.PackageModel;
import app.service.MainScreensKt;
import app.ui2.PendingItem;
import app.ui2.ProgressNotifier;

import android.content.Context;

import dev.talbera.atvtools.DeviceForegroundService;

import java.io.File;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class DownloadFileCoroutine extends f9.j implements m9.e_2 {
    public final i0.b0_2 $cancelFlow;
    public final Y8.g_2 $scope;
    public final i0.b0_2 $scrollState;
    public final i0.b0_2 $seedFlow;
    public final File $selectedApk;
    public final String $selectedName;
    public final i0.b0_2 $selectedTab;
    public final Context $snackbarHost;
    public final TaskLauncher $state;
    public final PackageModel $item;
    public final i0.g0_2 $sizeFlow;
    public final i0.g0_2 $textValue;
    public final i0.b0_2 $isLoading;
    public final i0.b0_2 $availableTypeFlow;
    public final i0.b0_2 $transitionColor;
    public final i0.b0_2 $isFabExpanded;

    public DownloadFileCoroutine(File file, String str, Context context, TaskLauncher taskLauncher, i0.b0_2 mutableState, i0.b0_2 mutableState2, i0.b0_2 mutableState3, i0.b0_2 mutableState4, i0.b0_2 mutableState5, i0.b0_2 mutableState6, i0.g0_2 intState, i0.g0_2 intState2, i0.b0_2 mutableState7, PackageModel packageModel, Y8.g_2 appScope, i0.b0_2 mutableState8, d9.d_2 continuation) {
        super(2, continuation);
        this.$selectedApk = file;
        this.$selectedName = str;
        this.$snackbarHost = context;
        this.$state = taskLauncher;
        this.$selectedTab = mutableState;
        this.$isLoading = mutableState2;
        this.$isFabExpanded = mutableState3;
        this.$transitionColor = mutableState4;
        this.$availableTypeFlow = mutableState5;
        this.$seedFlow = mutableState6;
        this.$textValue = intState;
        this.$sizeFlow = intState2;
        this.$scrollState = mutableState7;
        this.$item = packageModel;
        this.$scope = appScope;
        this.$cancelFlow = mutableState8;
    }

    @Override
    public final d9.d_2 create(Object obj, d9.d_2 continuation) {
        // The arguments go back in the constructor's parameter order, which differs from the field
        // declaration order. Moving one of these same-typed states swaps them silently, with no
        // compile error.
        Y8.g_2 appScope = this.$scope;
        i0.b0_2 mutableState = this.$cancelFlow;
        return new DownloadFileCoroutine(this.$selectedApk, this.$selectedName, this.$snackbarHost, this.$state, this.$selectedTab, this.$isLoading, this.$isFabExpanded, this.$transitionColor, this.$availableTypeFlow, this.$seedFlow, this.$textValue, this.$sizeFlow, this.$scrollState, this.$item, appScope, mutableState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DownloadFileCoroutine) create((CoroutineScope) obj, (d9.d_2) obj2)).invokeSuspend(Y8.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        t9.p_2[] propertyArr = ScreenKt.$$delegatedProperties;
        // This flag is cleared first on both paths, before the file is checked.
        this.$selectedTab.setValue(Boolean.FALSE);
        File file = this.$selectedApk;
        // Existence is checked when the block runs, not when the action was built. A file written
        // in between is reused, and no download starts.
        if (file.exists()) {
            // The File object itself goes into this state, so its reader receives the path rather
            // than a boolean.
            this.$isLoading.setValue(file);
            this.$isFabExpanded.setValue(Boolean.TRUE);
        } else {
            ScreenKt.setProgressVisible(this.$transitionColor, true);
            this.$availableTypeFlow.setValue(DownloadType.DOWNLOAD);
            this.$seedFlow.setValue(this.$selectedName);
            // Both int states start at 1 for a new download, before any progress is reported.
            this.$textValue.k(1);
            this.$sizeFlow.k(1);
            this.$scrollState.setValue(new PendingItem());
            MutableStateFlow mutableStateFlow = ProgressNotifier.progressFlow;
            // Progress is seeded with 0.0 and zero counts, together with the name, before the
            // monitor starts. The first value a reader sees is therefore zero rather than a
            // previous download's figures.
            ProgressNotifier.update$default(null, null, null, new Float(0.0f), null, new Long(0L), new Long(0L), new Integer(0), new Integer(1), this.$selectedName, 39);
            MutableStateFlow mutableStateFlow2 = DeviceForegroundService.floatingVisibleFlow;
            // The monitor is started before the save coroutine is launched, so it is already
            // running when that coroutine begins.
            MainScreensKt.startDownloadMonitor(this.$snackbarHost);
            TextSaveCoroutine textSaveCoroutine = new TextSaveCoroutine(this.$item, file, this.$scope, this.$selectedName, this.$scrollState, this.$cancelFlow, this.$transitionColor, null);
            // This launch is not gated on the launcher's current job, unlike the check in
            // StartDownloadAction. Each run of this branch starts a new coroutine.
            this.$state.launch(textSaveCoroutine);
        }
        return Y8.z_2.a;
    }
}
