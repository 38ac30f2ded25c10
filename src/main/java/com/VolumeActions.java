/*
 * Maps a numeric action code onto a stop or start of BoostVolumeService. Only the boost-off case
 * changes the stored boost degree, and it does so before the service starts so the service reads
 * the new value.
 */
package com;

import android.content.Context;
import android.content.Intent;

import com.normedor.booster.max.sound.service.BoostVolumeService;

/**
 * Actions the boost service's binder asks for: 0 stops the service, 1 turns the boost off (degree
 * 60, so the service stops itself), 2 applies the stored boost again.
 */
public final class VolumeActions {
    public static void performAction(Context context, int action) {
        // The same explicit intent serves for both stopping and starting. Codes other than 0, 1
        // and 2 do nothing.
        Intent intent = new Intent(context, BoostVolumeService.class);
        switch (action) {
            case 0:
                context.stopService(intent);
                break;
            case 1:
                PreferenceStore.putFloat(context, "boost_degree", 60.0F);
                context.startService(intent);
                break;
            case 2:
                context.startService(intent);
                break;
        }
    }
}
