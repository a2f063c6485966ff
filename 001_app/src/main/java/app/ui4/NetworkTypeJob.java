/*
 * Coroutine body that classifies the active network and publishes the result in the view model's
 * pairingStatus state. It gets the system ConnectivityManager through the view model's context and
 * checks the active network's transports. When neither check matches, it falls back to
 * NetworkType.OTHER.
 */
package app.ui4;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.hid.NetworkType;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class NetworkTypeJob extends SuspendLambda implements Function2 {
    public final PairingViewModel this$0;

    public NetworkTypeJob(PairingViewModel pairingViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = pairingViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NetworkTypeJob(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NetworkTypeJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ConnectivityManager cm = (ConnectivityManager) this.this$0.getContext().getSystemService("connectivity");
        Network network = cm.getActiveNetwork();
        // OTHER is kept when there is no active network, no capabilities, or neither a Wi-Fi nor
        // an Ethernet transport.
        NetworkType networkType = NetworkType.OTHER;
        if (network != null) {
            NetworkCapabilities nc = cm.getNetworkCapabilities(network);
            if (nc != null) {
                // In NetworkCapabilities, transport 1 is Wi-Fi and 3 is Ethernet. Wi-Fi is tested
                // first, so a network carrying both is reported as WIFI.
                if (nc.hasTransport(1)) {
                    networkType = NetworkType.WIFI;
                } else if (nc.hasTransport(3)) {
                    networkType = NetworkType.ETHERNET;
                }
            }
        }
        this.this$0.pairingStatus.setValue(networkType);
        return Unit.INSTANCE;
    }
}
