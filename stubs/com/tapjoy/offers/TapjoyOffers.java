// Stand-in for Tapjoy's offers: the service can't be had here, so it is a plain instance that
// finalize releases.
package com.tapjoy.offers;

public class TapjoyOffers {

    private static TapjoyOffers instance;

    public static TapjoyOffers getTapjoyOffersInstance() {
        if (instance == null) {
            instance = new TapjoyOffers();
        }
        return instance;
    }

    public void finalize() {
        instance = null;
    }
}
