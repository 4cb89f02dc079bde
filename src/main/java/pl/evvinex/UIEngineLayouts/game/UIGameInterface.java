/*
 * Game-screen hooks, each except dispose given the AssetManager or the Renderer; only onLoad
 * returns a value, a boolean.
 */
package pl.evvinex.UIEngineLayouts.game;

import com.badlogic.gdx.assets.AssetManager;

import pl.evvinex.UIEngine.Renderer;

public interface UIGameInterface {
    void create(AssetManager manager);

    boolean onLoad(AssetManager manager);

    void onLoaded(AssetManager manager);

    void render(Renderer renderer);

    void dispose();
}
