/*
 * Builds the single premium purchase once at class load and exposes it both alone and as the only
 * entry of iabs.
 */
package pl.evvinex.gates.util;

public class IAP {

    public static final IAPPurchase premium;

    public static final IAPPurchase[] iabs;

    static {
        premium = new IAPPurchase("premium", "Remove_ads");

        iabs = new IAPPurchase[]{
                premium
        };
    }
}
