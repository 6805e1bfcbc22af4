// Stand-in for the Pushe push-notification library, written for this project: initialize() only
// logs that it was called; no push service is contacted.
package co.ronash.pushe;

import android.content.Context;
import android.util.Log;

public final class Pushe {

    private static final String TAG = "Pushe";

    private Pushe() {
    }

    public static void initialize(Context context, boolean showDialog) {
        Log.i(TAG, "Pushe stand-in initialized (showDialog=" + showDialog + ")");
    }
}
