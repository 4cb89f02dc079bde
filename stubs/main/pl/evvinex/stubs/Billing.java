// Stands in for the store's billing service: nothing is ever paid for.
package pl.evvinex.stubs;

import com.badlogic.gdx.Gdx;
import pl.evvinex.gates.util.IAPPurchase;
import pl.evvinex.gates.util.ReturnListener;

/**
 * Answers as a store would for a user who pays for nothing. Answers arrive like a store's, later: on the next
 * frame (Gdx.app.postRunnable), or at once when there is no app.
 */
public final class Billing {
  /** isBought's answer: a bit mask, bit i set when products[i] is bought; here none is. */
  public static final int NONE_BOUGHT = 0;
  /** buy's answer: 1 would mean the purchase went through; anything else is a failed purchase. */
  public static final int NOT_BOUGHT = 0;

  private Billing() {}

  /** The purchase does not go through. */
  public static void buy(IAPPurchase product, ReturnListener listener) {
    answer(listener, NOT_BOUGHT);
  }

  /** None of the products is bought. */
  public static void isBought(ReturnListener listener, IAPPurchase... products) {
    answer(listener, NONE_BOUGHT);
  }

  private static void answer(ReturnListener listener, int score) {
    if (listener == null) return;
    if (Gdx.app != null) Gdx.app.postRunnable(() -> listener.fire(score));
    else listener.fire(score);
  }
}
