package pl.evvinex.UIEngine;

/**
 * Hands a widget further widgets that get each of its input events before its children.
 */
public interface TouchListener {
    Iterable<Widget> getTouchWidgets();
}
