/*
 * Describes a two-input gate kind by name, id, size, frames and truth table. Loaded gates come
 * from getItem, which also restores their visibility. Gates placed through addItem keep whatever
 * visibility StageItemTwoInputGate starts with.
 */
package pl.evvinex.gates.stage.itemdefinitions;

import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;

import pl.evvinex.gates.gates.GateTruthTable;
import pl.evvinex.gates.stage.Stage;
import pl.evvinex.gates.stage.StageItem;
import pl.evvinex.gates.stage.StageItemTwoInputGate;

public class StageItemTwoInputGateDefinition implements StageItemDefinition {
	public String name;
	private int id;
	public int w;
	public int h;
	public Texture[] textures;
	public int framesToChange;
	public GateTruthTable truthTable;

	public StageItemTwoInputGateDefinition(int id, String name, int width, int height, int framesToChange, GateTruthTable truthTable, Texture... textures) {
		this.name = name;
		this.id = id;
		this.w = width;
		this.h = height;
		this.textures = textures;
		this.framesToChange = framesToChange;
		this.truthTable = truthTable;
	}

	@Override
	public StageItem getItem(int x, int y, Object[] args) {
		StageItemTwoInputGate gate = new StageItemTwoInputGate(x, y, this);
		// args[0] must be a Boolean; a null value would throw on unboxing.
		gate.visible = (Boolean) args[0];
		return gate;
	}

	@Override
	public void addItem(Stage stage, ArrayList<StageItem> items, int x, int y) {
		// Visibility is not set here, unlike in getItem.
		items.add(new StageItemTwoInputGate(x, y, this));
	}

	@Override
	public Texture getTexture(int frame) {
		// frame must index into the textures passed to the constructor.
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
		return name;
	}

	@Override
	public int getId() {
		return id;
	}

}
