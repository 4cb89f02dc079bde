/*
 * Holds a mutable string and calls the registered OnTextChangedListener with the new value on
 * every setText, even if the text is unchanged; a later setOnTextChanged replaces the earlier
 * listener.
 */
package pl.evvinex.gates.simulator.frontend.devices;

public class ObservableString {

    private String string;
    private OnTextChangedListener onTextChangedListener;

    public ObservableString(String string) {
        this.string = string;
    }

    public void setText(String text) {
        string = text;
        if(onTextChangedListener != null) onTextChangedListener.textChanged(string);
    }

    public String getString() {
        return string;
    }

    public void setOnTextChanged(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }
}
