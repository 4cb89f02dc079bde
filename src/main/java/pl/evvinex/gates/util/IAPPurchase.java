/*
 * Tracks whether one purchase, keyed by id and name, is owned: desktop builds start owned, other
 * platforms start unowned until setPurchased is called.
 */
package pl.evvinex.gates.util;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import pl.evvinex.gates.Listener;

public class IAPPurchase {

    public String id;
    public String name;
    private Listener onBuy;

    boolean bought;

    public IAPPurchase(String id, String name){
        this.id = id;
        this.name = name;

        // Needs Gdx.app set before construction, otherwise this line throws.
        if(Gdx.app.getType() == Application.ApplicationType.Desktop){
            bought = true;
        }
    }

    public boolean isBought(){
        return bought;
    }

    public void setPurchased(boolean ownes){
        bought = ownes;
    }

}
