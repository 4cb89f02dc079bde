/*
 * Callback interface whose fire method returns a HelpLayer.
 */
package pl.evvinex.gates;

public interface HelpListener {

    HelpLayer fire();
}
