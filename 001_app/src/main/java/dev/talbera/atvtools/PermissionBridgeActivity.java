/*
 * Asks for one runtime permission named by the extra_permission string extra and closes once it is
 * answered; without that extra it finishes at once without asking.
 */
package dev.talbera.atvtools;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

public final class PermissionBridgeActivity extends ComponentActivity {
    /**
     * The answer goes to DeviceForegroundService.permissionResultFlow before the activity closes
     * (EventCallback's permission branch).
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), granted -> {
                PermissionResultKt.getPermissionResultFlow(DeviceForegroundService.Companion).setValue(granted);
                finish();
            });

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String permission = getIntent().getStringExtra("extra_permission");
        if (permission == null) {
            finish();
        } else {
            // The launcher was registered in a field initializer, before the activity starts, as
            // the result API requires; the null means no launch options.
            this.permissionLauncher.launch(permission, null);
        }
    }
}
