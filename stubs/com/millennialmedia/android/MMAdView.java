// Stand-in for the Millennial Media banner: the ad service can't be had here, so it is a plain
// banner view that only says where the ad would show.
package com.millennialmedia.android;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Hashtable;

public class MMAdView extends TextView {

    public MMAdView(Activity context, String apid, int adType, Hashtable<String, String> metaMap,
            boolean accelerate) {
        // Ignores apid and the rest; never fetches an ad.
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setBackgroundColor(0xFF546E7A);
        setWidth(300);
    }
}
