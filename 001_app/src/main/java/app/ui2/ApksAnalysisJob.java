/*
 * Analyses a local APKS archive in a coroutine body that never suspends. It returns an
 * ApksAnalysisResult with the temp directory and install list, or null after adding a FileError to
 * the caller's issues list. The file name goes into the shared ApkInstaller2.defaultLabel first,
 * and each error is labelled from it. The steps are: require the device's current channel, create
 * a temp directory, unzip into its 'unzipped' child, then build the install list for that channel.
 * No info.json check is made, so any zip that extracts is passed on to buildInstallList.
 */
package app.ui2;

import app.device.CurrentChannel;

import dev.talbera.atvtools.App;

import java.io.File;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Each run gets a fresh instance from create that shares the archive and the caller's issues list.
 */
public final class ApksAnalysisJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super ApksAnalysisResult>, Object> {

    public final File archive;
    public final List issues;

    public ApksAnalysisJob(File file, List list, Continuation continuation) {
        super(2, continuation);
        this.archive = file;
        this.issues = list;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return new ApksAnalysisJob(this.archive, this.issues, completion);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super ApksAnalysisResult> completion) {
        return ((ApksAnalysisJob) create(coroutineScope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        File zipFile = this.archive;
        List issues = this.issues;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        File tempRoot = null;
        try {
            ApkInstaller2 apkInstaller2 = ApkInstaller2.INSTANCE;
            i0.j0_2 label = ApkInstaller2.defaultLabel;
            // The label is set before any check, so even the no-device error names this file. The
            // other analysis jobs write the same shared label.
            label.setValue(zipFile.getName());
            CurrentChannel currentChannel = App.deviceState.currentChannel;
            // This is checked before the temp directory exists, so the early return leaves nothing
            // on disk.
            if (currentChannel == null) {
                String value = (String) label.getValue();
                issues.add(new FileError(value, "Device not connected or device data not loaded"));
                return null;
            }
            tempRoot = ApkInstaller2.createTempDir("temp_apks_analysis");
            File dir = new File(tempRoot, "unzipped");
            try {
                ApkInstaller2.unzipTo(zipFile, dir);
            } catch (Exception ex) {
                String msg = ex.getMessage();
                // Only the reason text differs from the APKM job. A y0 match on 'zip END header
                // not found' reports a corrupted or invalid APKS archive; anything else gets the
                // raw extraction message appended.
                String errorMsg = msg != null && v9.l_2.y0(msg, "zip END header not found", false) ? "File is corrupted or not a valid APKS archive" : "Failed to extract archive: " + ex.getMessage();
                ApkInstaller2 apkInstaller22 = ApkInstaller2.INSTANCE;
                String value2 = (String) ApkInstaller2.defaultLabel.getValue();
                issues.add(new FileError(value2, errorMsg));
                ApkInstaller2.deleteRecursively(tempRoot);
                return null;
            }
            // tempRoot survives success and travels in the result, and the consumer decides when
            // to delete it.
            List items = ApkInstaller2.buildInstallList(dir, currentChannel);
            return new ApksAnalysisResult(tempRoot, items);
        } catch (Exception ex2) {
            Object[] objArr = new Object[0];
            R6.b_2.p(objArr);
            if (tempRoot != null) {
                ApkInstaller2 apkInstaller23 = ApkInstaller2.INSTANCE;
                ApkInstaller2.deleteRecursively(tempRoot);
            }
            String value3 = (String) ApkInstaller2.defaultLabel.getValue();
            String msg2 = ex2.getMessage();
            if (msg2 == null) {
                msg2 = "Unknown analysis error";
            }
            issues.add(new FileError(value3, msg2));
            return null;
        }
    }
}
