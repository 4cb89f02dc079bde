/*
 * Single-method callback that is handed a Layer when fired.
 */
package pl.evvinex.UIEngine;

public interface LayerListener {
    void fire(Layer layer);
}
