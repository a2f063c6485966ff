/*
 * Relays the launching intent's action, data, type, grant flags and extras to
 * DeviceForegroundService as a foreground-service start, then closes without showing anything.
 */
package dev.talbera.atvtools;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

public final class ShortcutProxyActivity extends ComponentActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, DeviceForegroundService.class);
        intent.setAction(getIntent().getAction());
        // setDataAndType is needed when both are present, since setData and setType each clear the
        // other.
        if (getIntent().getData() != null && getIntent().getType() != null) {
            intent.setDataAndType(getIntent().getData(), getIntent().getType());
        } else if (getIntent().getData() != null) {
            intent.setData(getIntent().getData());
        } else if (getIntent().getType() != null) {
            intent.setType(getIntent().getType());
        }
        // The mask 3 keeps only the read and write URI grant flags.
        intent.setFlags(getIntent().getFlags() & 3);
        intent.putExtras(getIntent());
        startForegroundService(intent);
        finish();
    }
}
