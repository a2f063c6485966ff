/*
 * Analyses an APKS document picked through a content URI in a coroutine body that never suspends.
 * It reads the document's display name into the shared ApkInstaller2.defaultLabel, copies the
 * bytes into a fresh temp directory, unzips that copy and builds the install list for the device's
 * current channel. The label must be set before the copy because the local file name is taken from
 * it. The result is an ApksAnalysisResult holding the temp directory and items, or null after a
 * FileError is added to the caller's issues list. Once the temp directory exists, every failure
 * deletes it before returning.
 */
package app.ui2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.device.CurrentChannel;
import app.service.AppHelpers;

import dev.talbera.atvtools.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ApksUriAnalysisJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super ApksAnalysisResult>, Object> {

    /**
     * This is set only by create, and invokeSuspend casts it back to CoroutineScope.
     */
    public Object coroutineScope;
    public final Uri uri;
    public final ArrayList issues;

    public ApksUriAnalysisJob(Uri uri, ArrayList arrayList, Continuation continuation) {
        super(2, continuation);
        this.uri = uri;
        this.issues = arrayList;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ArrayList issues = this.issues;
        ApksUriAnalysisJob apksUriAnalysisJob = new ApksUriAnalysisJob(this.uri, issues, completion);
        apksUriAnalysisJob.coroutineScope = value;
        return apksUriAnalysisJob;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super ApksAnalysisResult> completion) {
        return ((ApksUriAnalysisJob) create(coroutineScope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ArrayList issues = this.issues;
        CoroutineScope scope = (CoroutineScope) this.coroutineScope;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Context context = AppHelpers.getAppContext();
        File tempRoot = null;
        try {
            // the document's display name becomes the label and the local file name
            Cursor cursor = context.getContentResolver().query(this.uri, null, null, null, null);
            // With a null cursor the label is not touched. It keeps whatever value an earlier job
            // left in the shared state, and that value then names the local copy.
            if (cursor != null) {
                try {
                    // Any throwable while reading the first row closes the cursor through
                    // closeFinally and is rethrown. Exceptions among them end in the outer catch
                    // as a FileError.
                    int columnIndex = cursor.getColumnIndex("_display_name");
                    cursor.moveToFirst();
                    ApkInstaller2.defaultLabel.setValue(cursor.getString(columnIndex));
                } catch (Throwable t) {
                    CloseableKt.closeFinally(cursor, t);
                    throw t;
                }
                cursor.close();
            }
            CurrentChannel currentChannel = App.deviceState.currentChannel;
            // This is checked after the label is read, so the error names the picked document. It
            // is also checked before the temp directory is created, so nothing needs deleting.
            if (currentChannel == null) {
                String value = (String) ApkInstaller2.defaultLabel.getValue();
                issues.add(new FileError(value, "Device not connected or device data not loaded"));
                return null;
            }
            ApkInstaller2 apkInstaller2 = ApkInstaller2.INSTANCE;
            tempRoot = ApkInstaller2.createTempDir("temp_apks_analysis");
            i0.j0_2 label = ApkInstaller2.defaultLabel;
            String value = (String) label.getValue();
            // only the last path segment is used so the copy stays inside the temp directory
            File archive = new File(tempRoot, new File(value).getName());
            // The URI is opened a second time for its bytes. A null stream is reported as
            // unreadable, and the just-created temp directory is removed.
            InputStream stream = context.getContentResolver().openInputStream(this.uri);
            if (stream == null) {
                String value1 = (String) label.getValue();
                issues.add(new FileError(value1, "Could not read file from URI"));
                ApkInstaller2.deleteRecursively(tempRoot);
                return null;
            }
            // On the normal path, output is closed before stream. On a failure, closeFinally
            // closes each resource and the original throwable is rethrown to the outer catch,
            // which deletes tempRoot.
            try {
                FileOutputStream output = new FileOutputStream(archive);
                try {
                    b2.j.n(stream, output);
                } catch (Throwable t) {
                    CloseableKt.closeFinally(output, t);
                    throw t;
                }
                output.close();
            } catch (Throwable t) {
                CloseableKt.closeFinally(stream, t);
                throw t;
            }
            stream.close();
            File dir = new File(tempRoot, "unzipped");
            try {
                // The local copy is unzipped, so both the copied archive and its 'unzipped' tree
                // live under tempRoot and go away together when it is deleted.
                ApkInstaller2.unzipTo(archive, dir);
            } catch (Exception ex) {
                String msg = ex.getMessage();
                // A y0 match on 'zip END header not found' becomes the corrupted-archive text.
                // Otherwise the exception message is appended, for example 'Failed to extract
                // archive: null' for a null message.
                String errorMsg = msg != null && v9.l_2.y0(msg, "zip END header not found", false) ? "File is corrupted or not a valid APKS archive" : "Failed to extract archive: " + ex.getMessage();
                ApkInstaller2 apkInstaller22 = ApkInstaller2.INSTANCE;
                String value2 = (String) ApkInstaller2.defaultLabel.getValue();
                issues.add(new FileError(value2, errorMsg));
                ApkInstaller2.deleteRecursively(tempRoot);
                return null;
            }
            List items = ApkInstaller2.buildInstallList(dir, currentChannel);
            // tempRoot is returned inside the result, not deleted.
            return new ApksAnalysisResult(tempRoot, items);
        } catch (Exception ex) {
            Object[] objArr = new Object[0];
            R6.b_2.p(objArr);
            if (tempRoot != null) {
                ApkInstaller2 apkInstaller23 = ApkInstaller2.INSTANCE;
                ApkInstaller2.deleteRecursively(tempRoot);
            }
            String value3 = (String) ApkInstaller2.defaultLabel.getValue();
            String msg2 = ex.getMessage();
            if (msg2 == null) {
                msg2 = "Unknown analysis error";
            }
            issues.add(new FileError(value3, msg2));
            return null;
        }
    }
}
