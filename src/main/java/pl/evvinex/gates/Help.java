/*
 * Describes one help entry, which is either a single page built on demand by its HelpListener or,
 * after addHelps, a group shown as a HelpLayerList. For a single page, unleashHelp adds a button
 * under the page's scroll area that closes the page and then fires an optional listener, which is
 * how the game's tutorial moves to its next entry.
 */
package pl.evvinex.gates;

import pl.evvinex.UIEngine.OnClickListener;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngineElements.Button;

public class Help {
    private HelpListener helpListener;
    String title;
    private Help[] helps;
    private Main main;

    public Help(String title) {
        this.title = title;
    }

    public void unleashHelp() {
        unleashHelp(null, Main.getLanguage().getString("Back"));
    }

    public void unleashHelp(final Listener closeListener, final String buttonText) {
        // Sub-helps take precedence; without them the HelpListener must be set, since its fire
        // builds the page.
        if (helps == null) {
            final HelpLayer hl = helpListener.fire();

            // A null layer from the listener means nothing is shown and closeListener never fires.
            if (hl != null) {
                // The button goes into spaces[2], the strip HelpLayer.create leaves free below its
                // scroll view.
                Button b = new Button(new Space(hl.spaces[2], hl.main.mo.BUTTON_1), hl.main.mo.BUTTON_1, buttonText, hl.main.mo.BUTTON_FONT);
                b.setFontColor(hl.main.mo.PEN_COLOR_1);
                b.setOnClickListener(new OnClickListener() {
                    @Override
                    public void fire() {
                        // The layer is closed before closeListener runs, so a next entry opened by
                        // the listener is not shown under the old page.
                        hl.layer.close();

                        if (closeListener != null) {
                            closeListener.fire();
                        }
                    }
                });
                hl.d1.add(b);
                hl.show();
            }
        } else {
            new HelpLayerList(main, title, false, helps).show();
        }
    }

    public void addHelps(Main main, Help... helps) {
        this.helps = helps;
        this.main = main;
    }

    public HelpListener getListener() {
        return helpListener;
    }

    public void setOnHelpListener(HelpListener helpListener) {
        this.helpListener = helpListener;
    }

}
