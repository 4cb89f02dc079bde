/*
 * Counts calls to event(); first() stays true until the first event after a clear().
 */
package pl.evvinex.UIEngine;

public class EventCounter {
    private int clicks;

    public void clear() {
        clicks = 0;
    }

    public int clicks() {
        return clicks;
    }

    public void event(){
        clicks++;
    }

    public boolean first(){
        return clicks==0;
    }

    public void inherit(){

    }

}
