/*
 * Shows an APK status message through the MessagePresenter. If the file exists, the text is string
 * resource 2131820817 with " (APKS)" appended and the flag is true. Otherwise the text is resource
 * 2131820848 and the flag is false.
 */
package app.ui6;

import app.hid.MessagePresenter;

import app.service.AppHelpers;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ShowApkStatusCoroutine extends SuspendLambda implements Function2 {
    public final MessagePresenter $callbacks;
    public final File $apkFile;

    public ShowApkStatusCoroutine(MessagePresenter messagePresenter, File file, Continuation continuation) {
        super(2, continuation);
        this.$callbacks = messagePresenter;
        this.$apkFile = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowApkStatusCoroutine(this.$callbacks, this.$apkFile, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowApkStatusCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The flag comes from this first exists call and the text from a second one; both read the
        // file system when the body runs, not when the coroutine is created.
        boolean zExists = this.$apkFile.exists();
        String string;
        if (this.$apkFile.exists()) {
            // ShowAppsCoroutine shows this same resource; the other branch uses the one
            // ShowNotFoundCoroutine shows.
            string = AppHelpers.getAppContext().getString(2131820817) + " (APKS)";
        } else {
            string = AppHelpers.getAppContext().getString(2131820848);
        }
        MessagePresenter messagePresenter = this.$callbacks;
        messagePresenter.showMessage(string, zExists);
        return Unit.INSTANCE;
    }
}
