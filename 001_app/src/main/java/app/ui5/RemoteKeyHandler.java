/*
 * No-argument action that forwards one playback control to the view model, chosen by the type
 * value. Cases 0 to 4 and cases 5 to 9 map to the same five controls in the same order. Type 10
 * toggles play and pause, and any higher type skips to the next item. The previous control is sent
 * directly as the string PREV through the view model's command sender, guarded by a debounce on
 * lastCommandTime.
 */
package app.ui5;

import android.os.SystemClock;

public final class RemoteKeyHandler implements m9.a_2 {

    public final int type;
    public final PlaybackViewModel viewModel;

    public RemoteKeyHandler(PlaybackViewModel dispatcher, int i) {
        this.type = i;
        this.viewModel = dispatcher;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                PlaybackViewModel dispatcher = this.viewModel;
                // Ignores repeated presses within half a second
                if (SystemClock.elapsedRealtime() - dispatcher.lastCommandTime > 500L) {
                    // The timestamp is updated only when a command is sent, so a rejected press
                    // does not extend the window. For example, after a send at 1000 ms, a press at
                    // 1300 ms is dropped and a press at 1600 ms sends.
                    dispatcher.lastCommandTime = SystemClock.elapsedRealtime();
                    dispatcher.commandSender.invoke("PREV");
                }
                return Y8.z_2.a;
            case 1:
                this.viewModel.seekBackward();
                return Y8.z_2.a;
            case 2:
                this.viewModel.togglePlayPause();
                return Y8.z_2.a;
            case 3:
                this.viewModel.seekForward();
                return Y8.z_2.a;
            case 4:
                this.viewModel.skipNext();
                return Y8.z_2.a;
            case 5:
                PlaybackViewModel dispatcher2 = this.viewModel;
                // Case 5 repeats the case 0 debounce on the same lastCommandTime field, so a press
                // through either case blocks both for 500 ms.
                if (SystemClock.elapsedRealtime() - dispatcher2.lastCommandTime > 500L) {
                    dispatcher2.lastCommandTime = SystemClock.elapsedRealtime();
                    dispatcher2.commandSender.invoke("PREV");
                }
                return Y8.z_2.a;
            case 6:
                this.viewModel.seekBackward();
                return Y8.z_2.a;
            case 7:
                this.viewModel.togglePlayPause();
                return Y8.z_2.a;
            case 8:
                this.viewModel.seekForward();
                return Y8.z_2.a;
            case 9:
                this.viewModel.skipNext();
                return Y8.z_2.a;
            case 10:
                this.viewModel.togglePlayPause();
                return Y8.z_2.a;
            // Every type above 10 falls through to here and skips to the next item.
            default:
                this.viewModel.skipNext();
                return Y8.z_2.a;
        }
    }
}
