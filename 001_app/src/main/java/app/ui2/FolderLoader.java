/*
 * Coroutine body that returns the names of the folders inside a path. It first derives a key from
 * the path and "/" and returns the matching list from the view model's rootVolumes if one is
 * stored. Otherwise it asks App.remoteApi for the files in that path, decodes the response data
 * and keeps only directory names. A missing API, an unsuccessful response, empty data or any
 * exception yields the empty list.
 */
package app.ui2;

import app.bridge.FileInfo;
import app.bridge.NativeCallFactory;
import app.bridge.ResponseModel;
import dev.talbera.atvtools.App;
import dev.talbera.atvtools.screens.shared.SharedFileViewModel$fetchRemoteFolders$2$type$1;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FolderLoader extends SuspendLambda implements Function2 {
    public final String $path;
    public final FileScanViewModel this$0;

    public FolderLoader(FileScanViewModel fileScanViewModel, Continuation continuation, String path) {
        super(2, continuation);
        this.$path = path;
        this.this$0 = fileScanViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new FolderLoader(this.this$0, continuation, this.$path);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FolderLoader) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Z8.w_2 emptyList = Z8.w_2.b;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        N9.b_2.z(result);
        String path = this.$path;
        // This key is used only for the rootVolumes lookup. The network request below uses a
        // separately adjusted path.
        String key = v9.l_2.T0(path, "/");
        Map<String, List<String>> map = this.this$0.rootVolumes;
        // A key that is present with a null value skips both the stored list and the network call,
        // and ends in the empty list.
        if (map.containsKey(key)) {
            List<String> list = map.get(key);
            if (list != null) {
                return list;
            }
        } else {
            App.Companion.getClass();
            if (App.remoteApi != null) {
                // A path of length 1 such as "/" is never altered, so a root request keeps its
                // single slash.
                if (v9.s_2.j0(path, "/", false) && path.length() > 1) {
                    path = v9.l_2.T0(path, "/");
                }
                try {
                    NativeCallFactory nativeCallFactory = App.remoteApi;
                    // The local is checked for null again, so a field cleared after the earlier
                    // check gives a null response instead of a NullPointerException.
                    U9.c_2 response = nativeCallFactory != null ? nativeCallFactory.newFilesCall(0, path).c() : null;
                    if (response != null && response.a.isSuccessful()) {
                        ResponseModel responseModel = (ResponseModel) response.b;
                        String data = responseModel != null ? responseModel.getData() : null;
                        if (data != null && data.length() != 0) {
                            Type type = new SharedFileViewModel$fetchRemoteFolders$2$type$1().b;
                            // Decoded using the Type from
                            // SharedFileViewModel$fetchRemoteFolders$2$type$1. Each element is
                            // cast to FileInfo below, so any other element type throws and is
                            // caught by the handler.
                            List files = (List) new B7.n_2().e(data, type);
                            ArrayList directories = new ArrayList();
                            for (Object file : files) {
                                if (((FileInfo) file).isDirectory()) {
                                    directories.add(file);
                                }
                            }
                            ArrayList names = new ArrayList(Z8.p_2.Q(10, directories));
                            Iterator iterator = directories.iterator();
                            while (iterator.hasNext()) {
                                names.add(((FileInfo) iterator.next()).getFileName());
                            }
                            // Only the names of entries whose isDirectory is true reach the
                            // result.
                            return Z8.o_2.y0(names);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return emptyList;
    }
}
