/*
 * Walks a list of PackageModel values. For each whose icon the image loader's cache does not
 * yield, it builds an icon request and hands it to the loader. The request string is made from
 * AppSettingsHolder.host, port 15020 and the package name. The request gets that string in c and
 * g, and a C4.b_2 built from it in f_2, matching the key used for the lookup. Nothing suspends:
 * the whole loop finishes inside one invokeSuspend call, and an empty list returns at once.
 */
package app.ui6;

import android.content.Context;

import app.bridge.PackageModel;

import app.service.AppSettingsHolder;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class LoadIconsCoroutine extends SuspendLambda implements Function2 {
    public final List $packages;
    public final t4.l_2 $imageLoader;
    public final Context $context;

    public LoadIconsCoroutine(List list, t4.l_2 imageLoader, Context context, Continuation continuation) {
        super(2, continuation);
        this.$packages = list;
        this.$imageLoader = imageLoader;
        this.$context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadIconsCoroutine(this.$packages, this.$imageLoader, this.$context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadIconsCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Queue loading of every icon that is not cached yet
        for (PackageModel packageModel : (List<PackageModel>) this.$packages) {
            String str = "http://" + AppSettingsHolder.host + ":15020/icon?packageName=" + packageModel.getPackageName();
            C4.b_2 key = new C4.b_2(str);
            t4.l_2 imageLoader = this.$imageLoader;
            // When imageLoader.c yields null, the package counts as uncached and a request is
            // made.
            C4.d_2 cacheHolder = (C4.d_2) imageLoader.c.getValue();
            C4.b_2 cacheKey = null;
            C4.c_2 cached;
            if (cacheHolder != null) {
                // The lookup goes through a first and, only when that yields null, through b; a
                // hit in either skips the request.
                cached = cacheHolder.a.j(key);
                if (cached == null) {
                    cached = cacheHolder.b.h(key);
                }
            } else {
                cached = null;
            }
            if (cached == null) {
                E4.h_2 builder = new E4.h_2(this.$context);
                builder.c = str;
                if (str != null) {
                    cacheKey = new C4.b_2(str);
                }
                builder.f_2 = cacheKey;
                builder.g = str;
                builder.q = builder.p = E4.b_2.ENABLED;
                // A fresh builder is used per package, and any value b returns is dropped.
                imageLoader.b(builder.a());
            }
        }
        return Unit.INSTANCE;
    }
}
