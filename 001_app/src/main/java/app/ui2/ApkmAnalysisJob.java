/*
 * Analyses a local APKM archive in a coroutine body that never suspends. It returns an
 * ApksAnalysisResult holding the temp directory and the install list, or null after adding a
 * FileError to the caller's issues list. The archive's file name goes into the shared
 * ApkInstaller2.defaultLabel first, and every error entry takes its label from there. The steps
 * run in this order: require the device's current channel, create a temp directory, unzip into its
 * 'unzipped' child, require info.json, then build the install list for that channel. Once the temp
 * directory exists, each failure deletes it before returning null.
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
 * create gives each run a new instance carrying the same archive and the same issues list object,
 * so failures land in the caller's own list.
 */
public final class ApkmAnalysisJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super ApksAnalysisResult>, Object> {

    public final File archive;
    public final List issues;

    public ApkmAnalysisJob(File file, List list, Continuation completion) {
        super(2, completion);
        this.archive = file;
        int unused = 6 ^ 2;
        this.issues = list;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return new ApkmAnalysisJob(this.archive, this.issues, completion);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super ApksAnalysisResult> completion) {
        // The body never suspends, so the value returned here is the final ApksAnalysisResult or
        // null, not a suspension marker.
        return ((ApkmAnalysisJob) create(coroutineScope, completion)).invokeSuspend(Unit.INSTANCE);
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
            label.setValue(zipFile.getName());
            CurrentChannel currentChannel = App.deviceState.currentChannel;
            // buildInstallList needs the current channel, so a missing channel stops analysis
            // before a temp directory exists, and nothing has to be deleted.
            if (currentChannel == null) {
                String value = (String) label.getValue();
                issues.add(new FileError(value, "Device not connected or device data not loaded"));
                return null;
            }
            tempRoot = ApkInstaller2.createTempDir("temp_apkm_analysis");
            File dir = new File(tempRoot, "unzipped");
            try {
                ApkInstaller2.unzipTo(zipFile, dir);
            } catch (Exception ex) {
                String msg = ex.getMessage();
                // A message that passes the y0 check against 'zip END header not found' gets the
                // corrupted-archive text. Any other gets 'Failed to extract archive: ' plus
                // getMessage(), which reads 'Failed to extract archive: null' when the message is
                // null.
                String errorMsg = msg != null && v9.l_2.y0(msg, "zip END header not found", false) ? "File is corrupted or not a valid APKM archive" : "Failed to extract archive: " + ex.getMessage();
                ApkInstaller2 apkInstaller22 = ApkInstaller2.INSTANCE;
                String value2 = (String) ApkInstaller2.defaultLabel.getValue();
                issues.add(new FileError(value2, errorMsg));
                ApkInstaller2.deleteRecursively(tempRoot);
                return null;
            }
            // Unlike ApksAnalysisJob, an archive whose unzipped root lacks info.json is rejected
            // here. This happens after extraction, so the directory has to be cleaned up.
            if (!new File(dir, "info.json").exists()) {
                String value3 = (String) label.getValue();
                issues.add(new FileError(value3, "APKM info.json not found - invalid APKM file"));
                ApkInstaller2.deleteRecursively(tempRoot);
                return null;
            }
            List items = ApkInstaller2.buildInstallList(dir, currentChannel);
            // On success tempRoot is kept and handed over inside the result, and removing it is
            // left to whoever consumes the result.
            return new ApksAnalysisResult(tempRoot, items);
        } catch (Exception ex2) {
            Object[] objArr = new Object[0];
            R6.b_2.p(objArr);
            if (tempRoot != null) {
                ApkInstaller2 apkInstaller23 = ApkInstaller2.INSTANCE;
                ApkInstaller2.deleteRecursively(tempRoot);
            }
            String value4 = (String) ApkInstaller2.defaultLabel.getValue();
            String msg2 = ex2.getMessage();
            if (msg2 == null) {
                msg2 = "Unknown analysis error";
            }
            issues.add(new FileError(value4, msg2));
            return null;
        }
    }
}
