/*
 * Describes the start gate kind: frame textures, digit textures and a bit pattern that
 * StageItemStartGate items read from this definition. getItem takes the bits from saved arguments.
 * addItem prompts for the bits and adds a gate at the given position only if every entered
 * character is 0 or 1. Both paths write the shared bytes field.
 */
package pl.evvinex.gates.stage.itemdefinitions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;

import pl.evvinex.gates.stage.Stage;
import pl.evvinex.gates.stage.StageItem;
import pl.evvinex.gates.stage.StageItemStartGate;

public class StageItemStartGateDefinition implements StageItemDefinition {
	/**
	 * Lets the anonymous listener pass the definition, since this inside it is the listener.
	 */
	private StageItemStartGateDefinition thisgate = this;
	private int id;

	public Texture[] num1;
	public Texture[] num0;
	public int w;
	public int h;
	public byte[] bytes;
	public Texture[] textures;
	public int framesToChange;

	public StageItemStartGateDefinition(int id, int width, int height, int framesToChange, byte[] bytes, Texture[] num0,  Texture[] num1, Texture... textures) {
		this.id = id;
		this.num1 = num1;
		this.num0 = num0;
		this.w = width;
		this.h = height;
		this.bytes = bytes;
		this.textures = textures;
		this.framesToChange = framesToChange;

	}

	@Override
	public StageItem getItem(int x, int y, Object[] args) {
		// args[0] must be a byte array.
		this.bytes = (byte[]) args[0];
		return new StageItemStartGate(x, y, this);
	}

	@Override
	public void addItem(Stage stage, final ArrayList<StageItem> items, final int mouseX, final int mouseY) {
		Input.TextInputListener listener = new Input.TextInputListener() {
			@Override
			public void input(String s) {
				// Each character becomes its decimal digit, or -1 if it is not a digit; for
				// example "10" gives {1, 0}.
				byte[] bs = new byte[s.length()];
				for (int i = 0; i < s.length(); i++) {
					bs[i] = (byte) Character.digit(s.charAt(i), 10);
				}
				bytes = bs;
				for (int i = 0; i < bytes.length; i++) {
					// Input holding anything but 0s and 1s adds nothing, and so does cancelling
					// the dialog.
					if (bytes[i] != 1 && bytes[i] != 0)
						return;
				}
				items.add(new StageItemStartGate(mouseX, mouseY, thisgate));
			}

			@Override
			public void canceled() {
			}
		};
		Gdx.input.getTextInput(listener, "Wybierz bity dla bloku startowego", "", "");
	}

	@Override
	public Texture getTexture(int frame) {
		return textures[frame];
	}

	@Override
	public int getWidth() {
		return w;
	}

	@Override
	public int getHeight() {
		return h;
	}

	@Override
	public float getRotation() {
		return 0;
	}

	@Override
	public String getName() {
		return "START";
	}

	@Override
	public int getId() {
		return id;
	}

}
