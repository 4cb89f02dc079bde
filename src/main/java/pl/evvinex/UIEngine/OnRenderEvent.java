/*
 * Single no-argument callback that carries no renderer or frame data.
 */
package pl.evvinex.UIEngine;

public interface OnRenderEvent {
    void fire();
}
