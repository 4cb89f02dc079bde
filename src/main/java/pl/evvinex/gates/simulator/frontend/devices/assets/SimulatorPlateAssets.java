/*
 * Holds assets for the device this class names as a wire. A texture array, a color and a font are
 * supplied to the constructor. Only INPUT_CIRCLE goes through the AssetManager: startLoading
 * queues it and endLoading fetches it once loading has finished. getInputCircle returns null
 * before endLoading, while getWireTextures returns the constructor's array from the start.
 */
package pl.evvinex.gates.simulator.frontend.devices.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import pl.evvinex.gates.simulator.frontend.devices.SimulatorLoadableAsset;

public class SimulatorPlateAssets implements SimulatorDeviceAssets, SimulatorLoadableAsset {

    private Texture INPUT_CIRCLE;

    private Color gameColor;
    private BitmapFont font;

    Texture[] textures;

    public SimulatorPlateAssets(Texture[] textures, Color gameColor, BitmapFont font) {
        this.gameColor = gameColor;
        this.font = font;
        this.textures = textures;
    }

    @Override
    public void startLoading(AssetManager assetManager, Object... extraData) {
        // Index 0 of extraData must hold the TextureLoader.TextureParameter used for this single
        // texture.
        TextureLoader.TextureParameter textureParameter = (TextureLoader.TextureParameter) extraData[0];

        assetManager.load("INPUT_CIRCLE.png", Texture.class, textureParameter);
    }

    @Override
    public void endLoading(AssetManager assetManager, Object... extraData) {
        INPUT_CIRCLE = assetManager.get("INPUT_CIRCLE.png", Texture.class);

    }

    @Override
    public void setAssets(Object[] assets) {

    }

    @Override
    public void dispose() {
        // INPUT_CIRCLE is null until endLoading assigns it, so dispose must come after endLoading
        // or it throws NullPointerException.
        INPUT_CIRCLE.dispose();
    }

    @Override
    public String getDeviceName() {
        return "SimulatorWire";
    }

    @Override
    public String getID() {
        return null;
    }

    public BitmapFont getFont() {
        return font;
    }

    public Color getGameColor() {
        return gameColor;
    }

    public Texture getInputCircle() {
        return INPUT_CIRCLE;
    }

    public Texture[] getWireTextures() {
        return textures;
    }
}
