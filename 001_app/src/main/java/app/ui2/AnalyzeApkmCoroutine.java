/*
 * Resolves a content URI to a display name, copies the file into a new temporary folder, extracts
 * it there and, if the archive holds info.json, builds an install list for the connected device.
 * invoke binds a copy to the scope and runs invokeSuspend straight through, so the caller gets an
 * AnalysisResult or null at once. Every null return first adds one FileError to the shared error
 * list. That error is labelled with the current value of ApkInstaller2.defaultLabel, which this
 * coroutine overwrites with the display name first.
 */
package app.ui2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import dev.talbera.atvtools.App;

import app.service.AppHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import continuation.Continuation;
import coroutine.SuspendLambda;
import device.DeviceData;
import functions.Function2;
import app.profile.ProfileHelper;
import logging.LogHolder;
import app.support.CloseableUtils;
import app.support.FontFamilyFactory;
import runtime.MutableState2;
import strings.StringUtils;
import core.Unit;
import intrinsics.CoroutineSingletons;
import results.ResultUtils;

/**
 * Copies an APKM file from a content URI into a temporary folder, unpacks it and builds its install list.
 * Problems are added to the error list and null is returned.
 */
public final class AnalyzeApkmCoroutine extends SuspendLambda implements Function2 {
    /**
     * Set by create from the value it receives; invokeSuspend casts it to CoroutineScope.
     */
    public Object scope;
    public final Uri $uri;
    /**
     * Caller-owned list that collects a FileError for each failure; nothing is removed from it
     * here.
     */
    public final ArrayList $errors;

    public AnalyzeApkmCoroutine(Uri uri, ArrayList errors, Continuation continuation) {
        super(2, continuation);
        this.$uri = uri;
        this.$errors = errors;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ArrayList errors = this.$errors;
        AnalyzeApkmCoroutine analyzeApkmCoroutine = new AnalyzeApkmCoroutine(this.$uri, errors, continuation);
        analyzeApkmCoroutine.scope = value;
        return analyzeApkmCoroutine;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((AnalyzeApkmCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ArrayList errors = this.$errors;
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(result);
        App.Companion.getClass();
        Context context = AppHelpers.getAppContext();
        // Stays null until the folder is made, so the outer catch deletes only a folder that
        // exists.
        File tempDir = null;
        try {
            Cursor cursor = context.getContentResolver().query(this.$uri, null, null, null, null);
            if (cursor != null) {
                try {
                    // Reads the display-name column of the first row and stores it as the label
                    // used in every later error; the cursor is closed on both paths, with
                    // closeFinally before the rethrow.
                    int columnIndex = cursor.getColumnIndex("_display_name");
                    cursor.moveToFirst();
                    ApkInstaller2.defaultLabel.setValue(cursor.getString(columnIndex));
                } catch (Throwable throwable) {
                    CloseableUtils.closeFinally(cursor, throwable);
                    throw throwable;
                }
                cursor.close();
            }
            DeviceData deviceData = App.connection.deviceData;
            // Checked before any folder is created, so this return leaves nothing on disk.
            if (deviceData == null) {
                String label = (String) ApkInstaller2.defaultLabel.getValue();
                errors.add(new FileError(label, "Device not connected or device data not loaded"));
                return null;
            }
            tempDir = ApkInstaller2.createTempDir("temp_apkm_analysis");
            MutableState2 labelState = ApkInstaller2.defaultLabel;
            String fileName = (String) labelState.getValue();
            // Only the last path segment of the label is kept, e.g. "dir/app.apkm" becomes
            // "app.apkm" inside tempDir; a null label makes the File constructor throw, which the
            // outer catch reports.
            File apkmFile = new File(tempDir, new File(fileName).getName());
            InputStream input = context.getContentResolver().openInputStream(this.$uri);
            if (input == null) {
                String label = (String) labelState.getValue();
                errors.add(new FileError(label, "Could not read file from URI"));
                return null;
            }
            // Both streams are closed whether the copy succeeds or throws; on failure closeFinally
            // gets the throwable and it is rethrown to the outer catch.
            try {
                FileOutputStream output = new FileOutputStream(apkmFile);
                try {
                    FontFamilyFactory.copyTo(input, output);
                } catch (Throwable throwable) {
                    CloseableUtils.closeFinally(output, throwable);
                    throw throwable;
                }
                output.close();
            } catch (Throwable throwable) {
                CloseableUtils.closeFinally(input, throwable);
                throw throwable;
            }
            input.close();
            File unzipped = new File(tempDir, "unzipped");
            try {
                ApkInstaller2.unzipTo(apkmFile, unzipped);
            } catch (Exception e) {
                String message = e.getMessage();
                // A message containing "zip END header not found" becomes the corrupted-archive
                // text; any other, e.g. "disk full", becomes "Failed to extract archive: disk
                // full", and a null message yields "Failed to extract archive: null".
                String reason = message != null && StringUtils.contains(message, "zip END header not found", false)
                        ? "File is corrupted or not a valid APKM archive"
                        : "Failed to extract archive: " + e.getMessage();
                String label = (String) ApkInstaller2.defaultLabel.getValue();
                errors.add(new FileError(label, reason));
                ApkInstaller2.deleteRecursively(tempDir);
                return null;
            }
            // Extraction alone is not enough: without info.json at the top of the extracted tree
            // the folder is removed and the file is rejected.
            if (!new File(unzipped, "info.json").exists()) {
                String label = (String) labelState.getValue();
                errors.add(new FileError(label, "APKM info.json not found - invalid APKM file"));
                ApkInstaller2.deleteRecursively(tempDir);
                return null;
            }
            // On success tempDir is not deleted; it travels in the result together with the
            // install list.
            List installList = ApkInstaller2.buildInstallList(unzipped, deviceData);
            return new AnalysisResult(tempDir, installList);
        } catch (Exception e) {
            ProfileHelper logger = LogHolder.INSTANCE;
            Object[] args = new Object[0];
            logger.getClass();
            ProfileHelper.dispatchInfo(args);
            // Any Exception from the steps above, including the query and the copy, ends here; a
            // missing message becomes "Unknown analysis error".
            if (tempDir != null) {
                ApkInstaller2.deleteRecursively(tempDir);
            }
            String label = (String) ApkInstaller2.defaultLabel.getValue();
            String message = e.getMessage();
            String reason = message == null ? "Unknown analysis error" : message;
            errors.add(new FileError(label, reason));
            return null;
        }
    }
}
