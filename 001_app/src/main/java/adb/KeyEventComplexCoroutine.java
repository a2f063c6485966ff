package adb;

import app.bridge.NativeCall;
import app.bridge.NativeCallFactory;
import app.bridge.ResponseModel;

import dev.talbera.atvtools.App;

import kotlinx.coroutines.CoroutineScope;

public final class KeyEventComplexCoroutine extends f9.j implements m9.e_2 {
    public final int xValue;
    public final int yValue;

    public KeyEventComplexCoroutine(int xValue, int yValue, d9.d_2 continuation) {
        super(2, continuation);
        this.xValue = xValue;
        this.yValue = yValue;
    }

    @Override
    public final d9.d_2 create(Object obj, d9.d_2 continuation) {
        return new KeyEventComplexCoroutine(this.xValue, this.yValue, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((KeyEventComplexCoroutine) create((CoroutineScope) obj, (d9.d_2) obj2)).invokeSuspend(Y8.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        try {
            App.companion.getClass();
            NativeCallFactory nativeCallFactory = App.callFactory;
            if (nativeCallFactory == null) {
                return null;
            }
            String[] strArr = {String.valueOf(this.xValue), String.valueOf(this.yValue)};
            B7.n_2 gsonHelper = NativeCallFactory.gson;
            CoroutineScope coroutineScope = NativeCallFactory.scope;
            String str = nativeCallFactory.namespace;
            NativeCall nativeCall = new NativeCall(str, "keyeventComplex", strArr, ResponseModel.class, gsonHelper, coroutineScope);
            return nativeCall.execute();
        } catch (Exception e) {
            return null;
        }
    }
}
