/*
 * Owns the UI layers, a scissor stack, and a screen-sized camera whose origin is the bottom-left
 * pixel, together with the CameraEffects built on it. draw() opens the renderer, lets the layers
 * draw through it, and closes it.
 */
package pl.evvinex.UIEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;

import java.util.ArrayList;

public class UI {

	ArrayList<Layer> layers;

	Scissors scissors;

	public UITouch touchProcessor;

	public Renderer renderer;

	public OrthographicCamera camera;
	public UI(Renderer r){

		renderer = r;

		layers = new ArrayList<>();
		scissors = new Scissors();

		camera = new OrthographicCamera();
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();
		// h / w * w evaluates back to h (up to float rounding), so the viewport is the screen
		// size; centering the camera at half of it puts world 0,0 at the bottom-left.
		camera = new OrthographicCamera(w, h/w*w);
		camera.position.set( camera.viewportWidth/2,  camera.viewportHeight/2, 0);

		cameraEffects = new CameraEffects(camera, renderer);

	}

	public CameraEffects cameraEffects;
	public void draw(Renderer renderer){

		// Only the last three layers are drawn. Layers from index 2 on get maskFade reset to 1
		// before that check, and when a layer's draw returns false the same index is visited
		// again.
		for(int i = 0 ; i < layers.size(); i ++) {

			if(i>=2)
				layers.get(i).maskFade = 1f;
			if( !(i>=layers.size()-3))
				continue;

			if(!layers.get(i).draw(renderer, scissors, cameraEffects, true)){
				i--;
			}
		}

		cameraEffects.reset();

	}


	public void draw(){
		renderer.beginSpriteBatch();
		draw(renderer);
		renderer.beginSpriteBatch();
		renderer.end();
	}

	public void setInputProcessor(){
		touchProcessor = new UITouch(this);
	}

	public void addAndShowLayer(Layer layer) {
		layers.add(layer);
		// show() runs only after the layer is in the list.
		layer.show();
	}
}
