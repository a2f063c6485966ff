/*
 * Launch callback whose kind picks what to request through a FileLauncher. Kinds 0 and 2 request
 * any file type, kind 1 requests the notification permission, and every other kind sends a media
 * request. Each branch makes at most one launch call and returns Unit.
 */
package app.ui2;

import android.os.Build;

import activity.FileLauncher;
import base.Unit;
import compat.SdkCheck;
import functions.Function0;
import picker.DefaultMediaType;
import picker.DefaultPickerMode;
import picker.SelectedMediaType;
import platform.ExtensionVersions;
import request.MediaRequest;

public final class LaunchRequest implements Function0 {
    public final int kind;
    public final FileLauncher launcher;

    public LaunchRequest(FileLauncher launcher, int kind) {
        this.kind = kind;
        this.launcher = launcher;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.launcher.launch("*/*", null);
                return Unit.INSTANCE;

            case 1:
                // Below API 33 nothing is launched, since the POST_NOTIFICATIONS permission exists
                // only from API 33 on.
                if (Build.VERSION.SDK_INT >= 33) {
                    this.launcher.launch("android.permission.POST_NOTIFICATIONS", null);
                }
                return Unit.INSTANCE;

            case 2:
                this.launcher.launch("*/*", null);
                return Unit.INSTANCE;

            default: {
                SelectedMediaType selectedType = SelectedMediaType.INSTANCE;
                DefaultMediaType defaultType = DefaultMediaType.INSTANCE;
                int sdk = Build.VERSION.SDK_INT;
                // The same version test, API 33 or higher or API 30 with extension version 2 or
                // higher, guards SdkCheck.ensure before each step of building the request.
                if (sdk >= 33 || sdk >= 30 && ExtensionVersions.getVersion() >= 2) {
                    SdkCheck.ensure();
                }
                DefaultPickerMode pickerMode = DefaultPickerMode.INSTANCE;
                if (sdk >= 33 || sdk >= 30 && ExtensionVersions.getVersion() >= 2) {
                    SdkCheck.ensure();
                }
                MediaRequest builder = new MediaRequest();
                // mediaType is first set to the default and then overwritten with the selected
                // type, so the launched request carries SelectedMediaType along with the default
                // picker mode.
                builder.mediaType = defaultType;
                if (sdk >= 33 || sdk >= 30 && ExtensionVersions.getVersion() >= 2) {
                    SdkCheck.ensure();
                }
                builder.mediaType = selectedType;
                builder.pickerMode = pickerMode;
                this.launcher.launch(builder, null);
                return Unit.INSTANCE;
            }
        }
    }
}
