/*
 * Loads and then exposes the textures for gates, start and end pieces, wires and the 0 and 1
 * digits, most of them in four numbered variants. Loading happens in two phases. setLoading queues
 * every file in the AssetManager with filter and mipmap settings taken from main.profileSave, and
 * endLoading copies the loaded textures into the public fields. endLoading may only run after the
 * manager has finished the queue, because AssetManager.get throws for an asset that is not yet
 * loaded; until then every texture field is null. getTwoInputTextures then hands out the first
 * variant of each logic gate kind.
 */
package pl.evvinex.gates.gates;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;

import pl.evvinex.gates.Main;

public class GateTextures {
	public Texture GATE_START_2, GATE_START_3, GATE_START_4, GATE_START_1, GATE_END_GOOD_1, GATE_END_GOOD_2, GATE_END_GOOD_3, GATE_END_GOOD_4,GATE_END_BAD_1, GATE_END_BAD_2, GATE_END_BAD_3, GATE_END_BAD_4,
	GATE_NAND_1,GATE_NAND_2,GATE_NAND_3,GATE_NAND_4,GATE_AND_1,GATE_AND_2,GATE_AND_3,GATE_AND_4,GATE_NOR_1,GATE_NOR_2,GATE_NOR_3,GATE_NOR_4,GATE_OR_1,GATE_OR_2,GATE_OR_3,GATE_OR_4,
	GATE_XNOR_1,GATE_XNOR_2,GATE_XNOR_3,GATE_XNOR_4,GATE_XOR_1,GATE_XOR_2,GATE_XOR_3,GATE_XOR_4,GATE_NOT_1,GATE_NOT_2,GATE_NOT_3,GATE_NOT_4,
	WIRE_HORIZONTAL_1,WIRE_HORIZONTAL_2,WIRE_HORIZONTAL_3,WIRE_HORIZONTAL_4,WIRE_LEFT_TOP_1,WIRE_LEFT_TOP_2,WIRE_LEFT_TOP_3,WIRE_LEFT_TOP_4,WIRE_HORIZONTAL_1_WHITE,
	NUMBER0_1,NUMBER0_2,NUMBER0_3,NUMBER0_4,NUMBER1_1,NUMBER1_2,NUMBER1_3,NUMBER1_4;
	/**
	 * main is kept so setLoading can read the texture filter settings from main.profileSave, which
	 * must be filled in before that call.
	 */
	private Main main;
	/**
	 * The constructor only stores main; no texture is queued or available until setLoading and
	 * endLoading have run.
	 */
	public GateTextures(Main main, AssetManager assets) {
		this.main = main;
	}
	public void setLoading(AssetManager assets){
		// One parameter object serves every texture, so they all share the same min filter, mag
		// filter and mipmap setting.
		TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
		param.minFilter = main.profileSave.gatesMinFilter;
		param.magFilter =  main.profileSave.gatesMagFilter;
		// Generated mipmaps only take effect when the min filter is one of the MipMap filters;
		// with Linear or Nearest the extra levels are not sampled.
		param.genMipMaps = main.profileSave.gatesGenMipMaps;
		// load only queues the file, and the AssetManager reads it during its update calls; the
		// path string is the key that endLoading must repeat exactly.
		assets.load("NUMBER0_1.png",Texture.class, param);
		assets.load("NUMBER0_2.png", Texture.class, param);
		assets.load("NUMBER0_3.png", Texture.class, param);
		assets.load("NUMBER0_4.png", Texture.class, param);
		assets.load("NUMBER1_1.png", Texture.class, param);
		assets.load("NUMBER1_2.png", Texture.class, param);
		assets.load("NUMBER1_3.png", Texture.class, param);
		assets.load("NUMBER1_4.png", Texture.class, param);
		// File names do not match field names here: END_GOOD1.png ends up in GATE_END_GOOD_1,
		// START1.png in GATE_START_1, and so on for the gate files.
		assets.load("END_GOOD1.png",Texture.class, param);
		assets.load("END_GOOD2.png",Texture.class, param);
		assets.load("END_GOOD3.png",Texture.class, param);
		assets.load("END_GOOD4.png",Texture.class, param);
		assets.load("END_BAD1.png",Texture.class, param);
		assets.load("END_BAD2.png",Texture.class, param);
		assets.load("END_BAD3.png",Texture.class, param);
		assets.load("END_BAD4.png",Texture.class, param);
		assets.load("START1.png",Texture.class, param);
		assets.load("START2.png",Texture.class, param);
		assets.load("START3.png",Texture.class, param);
		assets.load("START4.png",Texture.class, param);
		assets.load("NAND1.png",Texture.class, param);
		assets.load("NAND2.png",Texture.class, param);
		assets.load("NAND3.png",Texture.class, param);
		assets.load("NAND4.png",Texture.class, param);
		assets.load("AND1.png",Texture.class, param);
		assets.load("AND2.png",Texture.class, param);
		assets.load("AND3.png",Texture.class, param);
		assets.load("AND4.png",Texture.class, param);
		assets.load("NOR1.png", Texture.class, param);
		assets.load("NOR2.png", Texture.class, param);
		assets.load("NOR3.png", Texture.class, param);
		assets.load("NOR4.png", Texture.class, param);
		assets.load("OR1.png",Texture.class, param);
		assets.load("OR2.png",Texture.class, param);
		assets.load("OR3.png",Texture.class, param);
		assets.load("OR4.png",Texture.class, param);
		assets.load("XNOR1.png",Texture.class, param);
		assets.load("XNOR2.png",Texture.class, param);
		assets.load("XNOR3.png",Texture.class, param);
		assets.load("XNOR4.png",Texture.class, param);
		assets.load("XOR1.png",Texture.class, param);
		assets.load("XOR2.png",Texture.class, param);
		assets.load("XOR3.png",Texture.class, param);
		assets.load("XOR4.png",Texture.class, param);
		assets.load("NOT1.png",Texture.class, param);
		assets.load("NOT2.png",Texture.class, param);
		assets.load("NOT3.png",Texture.class, param);
		assets.load("NOT4.png",Texture.class, param);
		// In endLoading, the wire1_N files become WIRE_HORIZONTAL_N and the wire2_N files become
		// WIRE_LEFT_TOP_N.
		assets.load("wire1_1.png",Texture.class, param);
		assets.load("wire1_2.png",Texture.class, param);
		assets.load("wire1_3.png",Texture.class, param);
		assets.load("wire1_4.png",Texture.class, param);
		assets.load("wire2_1.png",Texture.class, param);
		assets.load("wire2_2.png",Texture.class, param);
		assets.load("wire2_3.png",Texture.class, param);
		assets.load("wire2_4.png",Texture.class, param);
		// The white wire has a single variant, unlike the four-way sets above.
		assets.load("wire1_1_white.png",Texture.class, param);
	
		
	}
	public void endLoading(AssetManager assets){
		// Each get must use the same path and Texture class as the matching load call; a mismatch
		// in either makes get fail.
		NUMBER0_1 = assets.get("NUMBER0_1.png", Texture.class);
		NUMBER0_2 = assets.get("NUMBER0_2.png", Texture.class);
		NUMBER0_3 = assets.get("NUMBER0_3.png", Texture.class);
		NUMBER0_4 = assets.get("NUMBER0_4.png", Texture.class);
		NUMBER1_1 = assets.get("NUMBER1_1.png", Texture.class);
		NUMBER1_2 = assets.get("NUMBER1_2.png", Texture.class);
		NUMBER1_3 = assets.get("NUMBER1_3.png", Texture.class);
		NUMBER1_4 = assets.get("NUMBER1_4.png", Texture.class);
		GATE_END_GOOD_1 = assets.get("END_GOOD1.png",Texture.class);
		GATE_END_GOOD_2 = assets.get("END_GOOD2.png",Texture.class);
		GATE_END_GOOD_3 = assets.get("END_GOOD3.png",Texture.class);
		GATE_END_GOOD_4 = assets.get("END_GOOD4.png",Texture.class);
		GATE_END_BAD_1 = assets.get("END_BAD1.png",Texture.class);
		GATE_END_BAD_2 = assets.get("END_BAD2.png",Texture.class);
		GATE_END_BAD_3 = assets.get("END_BAD3.png",Texture.class);
		GATE_END_BAD_4 = assets.get("END_BAD4.png",Texture.class);
		GATE_START_1 = assets.get("START1.png",Texture.class);
		GATE_START_2 = assets.get("START2.png",Texture.class);
		GATE_START_3 = assets.get("START3.png",Texture.class);
		GATE_START_4 = assets.get("START4.png",Texture.class);
		GATE_NAND_1 = assets.get("NAND1.png",Texture.class);
		GATE_NAND_2 = assets.get("NAND2.png",Texture.class);
		GATE_NAND_3 = assets.get("NAND3.png",Texture.class);
		GATE_NAND_4 = assets.get("NAND4.png",Texture.class);
		GATE_AND_1 = assets.get("AND1.png",Texture.class);
		GATE_AND_2 = assets.get("AND2.png",Texture.class);
		GATE_AND_3 = assets.get("AND3.png",Texture.class);
		GATE_AND_4 = assets.get("AND4.png",Texture.class);
		GATE_NOR_1 = assets.get("NOR1.png", Texture.class);//NOR
		GATE_NOR_2 = assets.get("NOR2.png", Texture.class);//NOR
		GATE_NOR_3 = assets.get("NOR3.png", Texture.class);//NOR
		GATE_NOR_4 = assets.get("NOR4.png", Texture.class);//NOR
		GATE_OR_1 = assets.get("OR1.png",Texture.class);
		GATE_OR_2 = assets.get("OR2.png",Texture.class);
		GATE_OR_3 = assets.get("OR3.png",Texture.class);
		GATE_OR_4 = assets.get("OR4.png",Texture.class);
		GATE_XNOR_1 = assets.get("XNOR1.png",Texture.class);
		GATE_XNOR_2 = assets.get("XNOR2.png",Texture.class);
		GATE_XNOR_3 = assets.get("XNOR3.png",Texture.class);
		GATE_XNOR_4 = assets.get("XNOR4.png",Texture.class);
		GATE_XOR_1 = assets.get("XOR1.png",Texture.class);
		GATE_XOR_2 = assets.get("XOR2.png",Texture.class);
		GATE_XOR_3 = assets.get("XOR3.png",Texture.class);
		GATE_XOR_4 = assets.get("XOR4.png",Texture.class);
		GATE_NOT_1 = assets.get("NOT1.png",Texture.class);
		GATE_NOT_2 = assets.get("NOT2.png",Texture.class);
		GATE_NOT_3 = assets.get("NOT3.png",Texture.class);
		GATE_NOT_4 = assets.get("NOT4.png",Texture.class);
		
		WIRE_HORIZONTAL_1_WHITE = assets.get("wire1_1_white.png",Texture.class);
		// Repeat wrapping makes a region larger than the image tile it, so one small texture can
		// cover a wire of any length; every other texture keeps the default clamp-to-edge wrap.
		WIRE_HORIZONTAL_1_WHITE.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
		
		
		WIRE_HORIZONTAL_1 = assets.get("wire1_1.png",Texture.class);
		WIRE_HORIZONTAL_2 = assets.get("wire1_2.png",Texture.class);
		WIRE_HORIZONTAL_3 = assets.get("wire1_3.png",Texture.class);
		WIRE_HORIZONTAL_4 = assets.get("wire1_4.png",Texture.class);
		
		WIRE_LEFT_TOP_1 = assets.get("wire2_1.png",Texture.class);
		WIRE_LEFT_TOP_2 = assets.get("wire2_2.png",Texture.class);
		WIRE_LEFT_TOP_3 = assets.get("wire2_3.png",Texture.class);
		WIRE_LEFT_TOP_4 = assets.get("wire2_4.png",Texture.class);
		
		
	}
	/**
	 * Builds a new array on every call holding variant 1 of seven gate kinds in a fixed order: 0
	 * NAND, 1 AND, 2 OR, 3 NOR, 4 XOR, 5 XNOR, 6 NOT; the entries are null if endLoading has not
	 * run.
	 */
	public Texture[] getTwoInputTextures(){
		return new Texture[]{ GATE_NAND_1, GATE_AND_1, GATE_OR_1, GATE_NOR_1, GATE_XOR_1, GATE_XNOR_1, GATE_NOT_1 };
	}

}
