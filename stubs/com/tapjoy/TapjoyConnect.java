// Stand-in for the Tapjoy connection: the service can't be had here, so it is a plain instance
// that finalize releases.
package com.tapjoy;

import android.content.Context;

public class TapjoyConnect {

    private static TapjoyConnect instance;

    public static TapjoyConnect getTapjoyConnectInstance(Context context) {
        if (instance == null) {
            instance = new TapjoyConnect();
        }
        return instance;
    }

    public void finalize() {
        instance = null;
    }
}
