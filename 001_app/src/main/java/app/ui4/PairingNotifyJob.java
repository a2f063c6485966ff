/*
 * Coroutine body that finishes a pairing attempt by first clearing the pairing flag. On success it
 * marks the view model disconnected, sets every state tied to the selected host to false, leaves
 * manual mode and clears the selected host. It then resets pairing state and posts a success
 * notification on pairing_channel. On failure it shows a pairing notification with the pair_failed
 * text and the selected host.
 */
package app.ui4;

import android.app.Notification;
import android.content.Context;

import app.service.AppHelpers;

import dev.talbera.atvtools.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PairingNotifyJob extends SuspendLambda implements Function2 {
    public final PairingViewModel this$0;
    /**
     * Chooses between the success and failure branches in invokeSuspend.
     */
    public final boolean $isPaired;

    public PairingNotifyJob(PairingViewModel pairingViewModel, boolean z, Continuation continuation) {
        super(2, continuation);
        this.this$0 = pairingViewModel;
        this.$isPaired = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PairingNotifyJob(this.this$0, this.$isPaired, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PairingNotifyJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Boolean bool = Boolean.FALSE;
        this.this$0.pairing.setValue(bool);
        boolean z = this.$isPaired;
        PairingViewModel pairingViewModel = this.this$0;
        if (z) {
            pairingViewModel.setConnected(bool.booleanValue());
            // ip is element 0 of the list that v9.l_2.Z0 returns for the selected host with ":".
            // It must be read before selectedHostState is cleared below.
            String ip = (String) v9.l_2.Z0((String) pairingViewModel.selectedHostState.getValue(), new String[]{":"}, 0, 6).get(0);
            LinkedHashMap linkedHashMap = pairingViewModel.stateFlows;
            // Reset every state that belongs to the paired host
            ArrayList matchingKeys = new ArrayList();
            for (Object obj2 : linkedHashMap.keySet()) {
                if (v9.s_2.s0((String) obj2, ip + ":", false)) {
                    matchingKeys.add(obj2);
                }
            }
            for (String key : (ArrayList<String>) matchingKeys) {
                i0.b0_2 mutableState2 = (i0.b0_2) linkedHashMap.get(key);
                // Keys without a state are skipped; matching states are set to false, not removed.
                if (mutableState2 != null) {
                    mutableState2.setValue(Boolean.FALSE);
                }
            }
            pairingViewModel.setManualMode(bool.booleanValue());
            // Cleared only after ip was taken from it and the keys were matched, since both steps
            // read it.
            pairingViewModel.selectedHostState.setValue("");
            pairingViewModel.resetPairingState();
            Context context = pairingViewModel.getContext();
            G1.i_2 nb_obj = new G1.i_2(context, "pairing_channel");
            // The builder gets the notification icon, then a title and text from pairing_ok and
            // paired_this_device, before b() produces the Notification.
            nb_obj.x.icon = R.drawable.ic_notification;
            String title = context.getString(R.string.pairing_ok);
            nb_obj.e = G1.i_2.c(title);
            String string = context.getString(R.string.paired_this_device);
            nb_obj.f = G1.i_2.c(string);
            nb_obj.j = 1;
            nb_obj.d(2, false);
            nb_obj.d(16, true);
            nb_obj.u = 5000L;
            Notification notification = nb_obj.b();
            try {
                new G1.r_2(context).a(notification);
            } catch (SecurityException e) {
                R6.b_2 logger$iv = V9.a_2.a;
                Object[] objArr = new Object[0];
                logger$iv.getClass();
                R6.b_2.p(objArr);
            }
        } else {
            // The failure branch leaves the connected state, host states and selectedHostState
            // unchanged.
            String string2 = pairingViewModel.getContext().getString(R.string.pair_failed);
            AppHelpers.showPairingNotification(pairingViewModel.getContext(), (String) pairingViewModel.selectedHostState.getValue(), string2);
        }
        return Unit.INSTANCE;
    }
}
