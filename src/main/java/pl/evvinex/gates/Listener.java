/*
 * No-argument callback with a single fire method that returns nothing.
 */
package pl.evvinex.gates;

public interface Listener {

    void fire();

}
