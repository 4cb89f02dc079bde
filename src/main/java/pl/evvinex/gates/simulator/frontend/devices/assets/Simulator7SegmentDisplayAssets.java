/*
 * Queues five textures for a seven-segment display on a libGDX AssetManager and, once loading has
 * finished, pulls them back into fields that the getters return, alongside the color given to the
 * constructor. startLoading must run first, then the AssetManager must finish loading, and only
 * then endLoading. AssetManager.get throws if a texture is not loaded yet. Until endLoading runs,
 * every single-texture getter returns null.
 */
package pl.evvinex.gates.simulator.frontend.devices.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

import pl.evvinex.gates.simulator.frontend.devices.SimulatorLoadableAsset;

public class Simulator7SegmentDisplayAssets implements SimulatorDeviceAssets, SimulatorLoadableAsset {
    
    private Texture BACKGROUND_TEX;
    private Texture HORIZONTAL_LINE_TEX;
    private Texture VERTICAL_LINE_TEX;
    private Texture ICON_TEX;
    private Texture DOT_TEX;

    private Texture[] onTextures;
    private Texture[] offTextures;

    private Color gameColor;

    /**
     * The color is stored as given, so getGameColor returns this same reference and not a copy.
     */
    public Simulator7SegmentDisplayAssets(Color gameColor) {
        this.gameColor = gameColor;
    }

    @Override
    public void startLoading(AssetManager assetManager, Object... extraData) {
        // extraData must hold a TextureLoader.TextureParameter at index 0. An empty array throws
        // ArrayIndexOutOfBoundsException, and any other type there throws ClassCastException. All
        // five load requests share this one parameter object.
        TextureLoader.TextureParameter textureParameter = (TextureLoader.TextureParameter) extraData[0];

        assetManager.load("7_SEGMENT_DISPLAY_BACKGROUND.png", Texture.class, textureParameter);
        assetManager.load("7_SEGMENT_DISPLAY_HORIZONTAL_LINE.png", Texture.class, textureParameter);
        assetManager.load("7_SEGMENT_DISPLAY_VERTICAL_LINE.png", Texture.class, textureParameter);
        assetManager.load("7_SEGMENT_DISPLAY_ICON.png", Texture.class, textureParameter);
        assetManager.load("7_SEGMENT_DISPLAY_DOT.png", Texture.class, textureParameter);
    }

    @Override
    public void endLoading(AssetManager assetManager, Object... extraData) {
        // Each file name must match the string queued in startLoading exactly, because
        // AssetManager looks loaded assets up by that name.
        BACKGROUND_TEX = assetManager.get("7_SEGMENT_DISPLAY_BACKGROUND.png", Texture.class);
        HORIZONTAL_LINE_TEX = assetManager.get("7_SEGMENT_DISPLAY_HORIZONTAL_LINE.png", Texture.class);
        VERTICAL_LINE_TEX = assetManager.get("7_SEGMENT_DISPLAY_VERTICAL_LINE.png", Texture.class);
        ICON_TEX = assetManager.get("7_SEGMENT_DISPLAY_ICON.png", Texture.class);
        DOT_TEX = assetManager.get("7_SEGMENT_DISPLAY_DOT.png", Texture.class);
    }

    @Override
    public void setAssets(Object[] assets) {

    }

    @Override
    public void dispose() {

    }

    @Override
    public String getDeviceName() {
        return "SimulatorVibrator";
    }

    @Override
    public String getID() {
        return null;
    }

    public Color getGameColor() {
        return gameColor;
    }

    public Texture getBackgroundTexture() {
        return BACKGROUND_TEX;
    }

    public Texture getHorizontalLineTexture() {
        return HORIZONTAL_LINE_TEX;
    }

    public Texture getVerticalLineTexture() {
        return VERTICAL_LINE_TEX;
    }

    public Texture getIconTexture() {
        return ICON_TEX;
    }

    public Texture getDotTexture() {
        return DOT_TEX;
    }

    public Texture[] getOnTextures() {
        return onTextures;
    }

    public Texture[] getOffTextures() {
        return offTextures;
    }
}
