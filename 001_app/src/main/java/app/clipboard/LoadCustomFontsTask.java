/*
 * Coroutine body that imports a font from a content Uri. It copies the Uri through
 * FontPickerComposables.copyUriToFile with "custom_fonts", then reloads the file list of fontsDir
 * and stores the string returned by the copy as the selection. create builds a new instance with
 * the same captured values, and invoke starts it at once with Unit as input. The body has no
 * suspension point, so it runs to the end in one call.
 */
package app.clipboard;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import runtime.MutableState;

public final class LoadCustomFontsTask extends SuspendLambda implements Function2 {

    public final Context context;
    public final Uri uri;
    public final File fontsDir;
    public final MutableState fontsState;
    public final MutableState selectedState;

    public LoadCustomFontsTask(Context context, Uri uri, File file, MutableState mutableState, MutableState mutableState2, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.uri = uri;
        this.fontsDir = file;
        this.fontsState = mutableState;
        this.selectedState = mutableState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MutableState mutableState = this.fontsState;
        MutableState mutableState2 = this.selectedState;
        return new LoadCustomFontsTask(this.context, this.uri, this.fontsDir, mutableState, mutableState2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadCustomFontsTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows any failure carried in the resumed result before work starts.
        ResultKt.throwOnFailure(obj);
        String strCopyUriToFile = FontPickerComposables.copyUriToFile(this.context, this.uri, "custom_fonts");
        // A null result from the copy leaves both states untouched.
        if (strCopyUriToFile != null) {
            File[] fileArrListFiles = this.fontsDir.listFiles();
            // listFiles returns null when fontsDir is not a directory or cannot be read. In that
            // case an empty list is stored.
            List list = fileArrListFiles != null ? ArraysKt.toList(fileArrListFiles) : EmptyList.INSTANCE;
            // fontsState is written first, then selectedState gets the copy's returned string.
            this.fontsState.setValue(list);
            this.selectedState.setValue(strCopyUriToFile);
        }
        return Unit.INSTANCE;
    }
}
