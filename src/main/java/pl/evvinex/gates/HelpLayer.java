/*
 * Builds a full-screen dialog with a title and a vertical scroll view, to which help content is
 * appended by addImage, addText and addStandardButton. The constructor runs create, so the scroll
 * view exists before any content is added, and the key-back action closes the layer. The dialog,
 * its three spaces and main are package-visible, so Help can place its own closing button in
 * spaces[2] and show the layer.
 */
package pl.evvinex.gates;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;

import pl.evvinex.UIEngine.OnClickListener;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.Widget;
import pl.evvinex.UIEngineElements.Button;
import pl.evvinex.UIEngineElements.Dialog;
import pl.evvinex.UIEngineElements.Image;
import pl.evvinex.UIEngineElements.SmartTextField;
import pl.evvinex.UIEngineElements.TextField;
import pl.evvinex.UIEngineElements.VerticalScrollView;
import pl.evvinex.UIEngineElements.VerticalScrollViewItem;
import pl.evvinex.UIEngineLayouts.game.UILayer;

public class HelpLayer extends UILayer {
	private VerticalScrollView sv;
	Dialog d1;
	/**
	 * Text colour for addText; setColor affects only text added after it.
	 */
	private Color color = Color.WHITE;
	private String titleText;
	Space[] spaces;
	ArrayList<Widget> widgets;

	Main main;

	public HelpLayer(Main main, String titleText) {
		super(main.ui);
		this.main = main;
		this.titleText = titleText;
		layer.setOnKeybackClose(true);
		create();
	}

	public void addSpace(float height) {
	}

	public void addImage(Texture texture, float height) {
		VerticalScrollViewItem item = new VerticalScrollViewItem(sv);

		// The height argument is a fraction of the scroll view's height; it goes through a Space
		// built with the texture, and that Space's height becomes the item's height.
		item.init(new Space(0, 0, sv.getWidth(), sv.getHeight() * height, texture, 1).getHeight());
		item.add(new Image(new Space(item.getSpaces()[0], texture), texture));

		sv.add(item);
	}

	public void addText(String langtext) {
		TextField textField = new TextField(sv.getWidth(), main.mo.BUTTON_FONT, langtext, 1, true, false);
		textField.setColor(color);
		sv.add(textField);
	}

	/**
	 * The button's row is sized like an image row, from a fraction of the scroll view's height and
	 * the button texture; a click fires the given listener.
	 */
	public void addStandardButton(String buttonText, float height, final Listener listener) {
		VerticalScrollViewItem item = new VerticalScrollViewItem(sv);
		Texture t = main.mo.BUTTON_1;
		item.init(new Space(0, 0, sv.getWidth(), sv.getHeight() * height, t, 1).getHeight());

		Button button = new Button(new Space(item.getSpaces()[0], t), t, buttonText, main.mo.BUTTON_FONT);
		button.setFontColor(main.mo.PEN_COLOR_1);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void fire() {
				listener.fire();
			}
		});
		item.add(button);
		sv.add(item);
	}

	public void create() {

		d1 = new Dialog(1f, 1f, main.mo.DIALOG_MAIN, 0.05f, 0.06f);
		// Cuts at 0.15 and 0.80 give the title row, the scroll view and a last strip that create
		// leaves empty for Help's button.
		spaces = d1.space.splitVertical(true, 0.15f, 0.80f);
		SmartTextField title = new SmartTextField(spaces[0].crop(0.1f, 0.1f), main.mo.TITLE_FONT, titleText, true);
		d1.add(title);
		title.setColor(main.mo.PEN_COLOR_1);

		sv = new VerticalScrollView(spaces[1], 0);

		d1.add(sv);

		layer.add(d1);
	}

	public void setColor(Color color) {
		this.color = color;
	}
}
