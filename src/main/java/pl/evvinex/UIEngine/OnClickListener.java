/*
 * No-argument callback that Main attaches to buttons and clickable items.
 */
package pl.evvinex.UIEngine;

public interface OnClickListener {
    void fire();
}
