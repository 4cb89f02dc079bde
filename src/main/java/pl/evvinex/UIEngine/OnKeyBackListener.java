/*
 * No-argument callback that Main passes to Layer.setOnKeyback for its menu pages.
 */
package pl.evvinex.UIEngine;

public interface OnKeyBackListener {
    void fire();
}
