/*
 * One-argument callback that casts its argument to Integer and passes the value to the playback
 * view model's setVolume. Both type cases do the same thing. An argument that is not an Integer
 * fails at the cast.
 */
package app.ui5;

public final class IntCallbackHandler implements m9.c_2 {

    public final int type;
    public final PlaybackViewModel viewModel;

    public IntCallbackHandler(PlaybackViewModel dispatcher, int i) {
        this.type = i;
        this.viewModel = dispatcher;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                this.viewModel.setVolume(((Integer) obj).intValue());
                return Y8.z_2.a;
            default:
                this.viewModel.setVolume(((Integer) obj).intValue());
                return Y8.z_2.a;
        }
    }
}
