/*
 * Callback that receives the text passed to ObservableString.setText.
 */
package pl.evvinex.gates.simulator.frontend.devices;

public interface OnTextChangedListener {
    void textChanged(String string);
}
