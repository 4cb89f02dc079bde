/*
 * First loading screen: it queues assets through MustObjects and polls the asset manager until
 * loading finishes. It then hands the manager back to MustObjects, closes the layer and fires the
 * onLoad listener.
 */
package pl.evvinex.gates;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

import pl.evvinex.Engine.TimeoutHandler.TimeoutHandler;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngineLayouts.game.UIGame;
import pl.evvinex.UIEngineLayouts.game.UIGameInterface;
import pl.evvinex.gates.stage.GameStage;

public class FirstLoadingLayer extends UIGame implements UIGameInterface{

	private Texture background;
	private GameStage stage;
	private TimeoutHandler tHandler;
	private Listener onLoad;
	private Main main;
	private MustObjects mo;

	public FirstLoadingLayer(Main main,MustObjects mo, Listener onLoad) {
		// false stops the base constructor from calling create while mo is still null; create runs
		// below once the fields are set.
		super(main.ui,false);
		this.onLoad = onLoad;
		this.main = main;
		this.mo = mo;
		create(getAssetManager());
	}

	@Override
	public void create(AssetManager manager) {
		mo.setLoading(manager);
	}


	@Override
	public boolean onLoad(AssetManager manager) {
		// update returns true once all queued assets are loaded, which leads the base class to
		// call onLoaded.
		return (manager.update());
	}


	@Override
	public void onLoaded(AssetManager manager) {
		mo.endLoading(manager);
		
		
		
		layer.close();
		onLoad.fire();
	}

	@Override
	public void render(Renderer renderer) {

	}
	
	@Override
	public void dispose() {

	}

}
