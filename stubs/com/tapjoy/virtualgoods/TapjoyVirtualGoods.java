// Stand-in for Tapjoy's virtual goods: the service can't be had here, so it is a plain instance
// that finalize releases.
package com.tapjoy.virtualgoods;

import android.content.Context;

public class TapjoyVirtualGoods {

    private static TapjoyVirtualGoods instance;

    public static TapjoyVirtualGoods getTapjoyVirtualGoodsInstance(Context context) {
        if (instance == null) {
            instance = new TapjoyVirtualGoods();
        }
        return instance;
    }

    public void finalize() {
        instance = null;
    }
}
