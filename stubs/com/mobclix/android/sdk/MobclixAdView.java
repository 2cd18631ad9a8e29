// Stand-in for the Mobclix ad view: only the type that the ad callbacks take.
package com.mobclix.android.sdk;

public class MobclixAdView {
}
