/*
 * Builds a dialog that lists help entries as clickable rows in a vertical scroll view, with a
 * title above and a Back button below. Both constructors set the fields first and then call
 * create, which reads the title field, so the order matters. Passing null helps lists every entry
 * in main.helps.helps under the localized "Help" title. Tapping a row calls that entry's
 * unleashHelp. Back may show a banner ad, then closes the layer, and show pushes the layer onto
 * main.ui.
 */
package pl.evvinex.gates;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Align;

import pl.evvinex.UIEngine.OnClickListener;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.SpaceSize;
import pl.evvinex.UIEngineElements.Button;
import pl.evvinex.UIEngineElements.Dialog;
import pl.evvinex.UIEngineElements.SmartTextField;
import pl.evvinex.UIEngineElements.TextField;
import pl.evvinex.UIEngineElements.VerticalScrollView;
import pl.evvinex.UIEngineElements.VerticalScrollViewItem;
import pl.evvinex.UIEngineLayouts.game.UILayer;

public class HelpLayerList extends UILayer {

    private Main main;
    private VerticalScrollView sv;
    private String title;
    private boolean showADOnEnd = false;

    public HelpLayerList(Main main, boolean showADOnEnd) {
        super(main.ui);
        this.main = main;
        this.showADOnEnd = showADOnEnd;
        layer.setOnKeybackClose(true);
        // The title stays null here, so create uses the default localized title and the full help
        // list.
        create(null);
    }

    public HelpLayerList(Main main, String title, boolean showADOnEnd, Help[] helps){
        super(main.ui);
        this.main = main;
        this.title = title;
        this.showADOnEnd = showADOnEnd;
        layer.setOnKeybackClose(true);
        create(helps);
    }

    public void create(Help[] helps){
        Dialog dialog = new Dialog(0.8f, 0.85f, main.mo.DIALOG_MAIN, 0.05f, 0.06f);
        // create uses s[0] for the title, s[1] for the scroll list and s[2] for the Back button.
        Space[] s = dialog.space.splitVertical(true, new float[]{0.15f, 0.8f});
        String newTitle = main.getLanguage().getString("Help");
        if(title != null)
            newTitle = title;
        // This local shadows the title field, so from here on "title" means the text widget and
        // not the custom string.
        SmartTextField title = new SmartTextField(s[0].crop(0.1f, 0.1f), main.mo.TITLE_FONT, newTitle, true);
        dialog.add(title);
        title.setColor(main.mo.PEN_COLOR_1);
        sv = new VerticalScrollView(s[1], 0);
        Help[] helps_new;
        // A null array falls back to every help in main.helps, which is the case for the first
        // constructor.
        if(helps == null)
            helps_new = main.helps.helps;
        else
            helps_new = helps;
        for(final Help help: helps_new){
            // Each help gets its own row with one centered text field, so rows follow the array
            // order.
            final VerticalScrollViewItem item = new VerticalScrollViewItem(sv, 0);
            item.isMargin = false;
            TextField textField = new TextField(sv.getWidth(), main.mo.BUTTON_FONT, help.title, Align.center, true, false);
            textField.setColor(main.mo.PEN_COLOR_1);
            item.init(textField.getHeight(), new SpaceSize(0, Gdx.graphics.getHeight() * 0.1f, 1));
            item.add(textField);
            item.clickable = true;
            // The listener captures the final loop variable, so each row fires its own Help entry.
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void fire() {
                    help.unleashHelp();
                }
            });
            sv.add(item);
        }
        Button btnBack = new Button(new Space(s[2], main.mo.BUTTON_1), main.mo.BUTTON_1, main.getLanguage().getString("Back"), main.mo.BUTTON_FONT);
        btnBack.setFontColor(main.mo.PEN_COLOR_1);
        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void fire() {
                // The banner ad appears only when the layer was built with showADOnEnd set. Either
                // way the layer then closes.
                if(showADOnEnd == true) {
                    main.ads.showBannerAd();
                }
                layer.close();
            }
        });
        dialog.add(sv);
        dialog.add(btnBack);
        layer.add(dialog);
    }

    @Override
    public void show(){
        main.ui.addAndShowLayer(this.layer);
    }

}
