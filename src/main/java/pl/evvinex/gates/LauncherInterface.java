/*
 * Platform calls the game relies on: buying and checking IAPPurchase items with results passed to
 * a ReturnListener, two page-loading calls and a vibration switch.
 */
package pl.evvinex.gates;

import pl.evvinex.gates.util.IAPPurchase;
import pl.evvinex.gates.util.ReturnListener;

public interface LauncherInterface {
     void buy(IAPPurchase purchase, ReturnListener listener);
     void loadFanpage();
     void loadCatintoSpaceDownload();
     void isBought(final ReturnListener returnListener, final IAPPurchase[] purchasesList);
     void setVibrate(boolean b);
}
