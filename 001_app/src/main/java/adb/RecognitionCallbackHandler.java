/*
 * Speech recognition listener that keeps a RemoteInput2's listening flag in step with the
 * recognizer and forwards the top recognized phrase to its voiceCallback. Listening turns on when
 * the recognizer is ready and turns off on either an error or final results. Partial results,
 * audio levels, buffers and other events are ignored.
 */
package adb;

import android.os.Bundle;
import android.speech.RecognitionListener;

import logging.LogHolder;
import app.profile.ProfileHelper;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class RecognitionCallbackHandler implements RecognitionListener {
    public final RemoteInput2 owner;

    public RecognitionCallbackHandler(RemoteInput2 owner) {
        this.owner = owner;
    }

    @Override
    public void onReadyForSpeech(Bundle bundle) {
        this.owner.setListening(true);
        LogHolder.logger.getClass();
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsDb) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onError(int error) {
        // The error code is not passed on; the handler only clears the flag and makes a debug
        // dispatch with an empty argument array.
        this.owner.setListening(false);

        LogHolder.Dispatch helper = LogHolder.logger;
        Object[] args = new Object[0];
        helper.getClass();
        ProfileHelper.dispatchDebug(args);
    }

    @Override
    public void onResults(Bundle bundle) {
        RemoteInput2 input = this.owner;
        input.setListening(false);
        if (bundle != null) {
            ArrayList<String> results = bundle.getStringArrayList("results_recognition");
            if (results != null) {
                // The first entry is the recognizer's best match. getOrNull yields null for an
                // empty list, so an empty result list invokes no callback.
                String text = kotlin.collections.CollectionsKt.getOrNull(results, 0);

                if (text != null) {
                    LogHolder.logger.getClass();
                    Function1 voiceCallback = input.voiceCallback;
                    if (voiceCallback != null) {
                        voiceCallback.invoke(text);
                    }
                }
            }
        }
    }

    @Override
    public void onPartialResults(Bundle bundle) {
    }

    @Override
    public void onEvent(int eventType, Bundle bundle) {
    }
}
