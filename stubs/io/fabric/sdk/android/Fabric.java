// Stand-in for the Fabric SDK (analytics), not the real library: starting kits only writes
// their names to the log.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    public static void with(Context context, Kit... kits) {
        for (Kit kit : kits)
            Log.i("Fabric", "with " + kit.getClass().getSimpleName());
    }
}
