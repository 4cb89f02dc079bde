/*
 * Draws textures and shapes through one SpriteBatch and one ShapeRenderer, making sure only one of
 * them is running at a time: starting either one ends the other, and the batchRun and shapeRun
 * flags track which is open. Both take their projection from the set OrthographicCamera's combined
 * matrix, or otherwise from the batch's starting projection matrix. The font, sprite and rectangle
 * helpers map coordinates from the logical view in CameraEffects to its actual view, draw, and
 * then restore the object's own values. The shared fade value scales the alpha of everything
 * drawn.
 */
package pl.evvinex.UIEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;

import pl.evvinex.UIEngine.primitives.JDFont;
import pl.evvinex.UIEngine.primitives.JDSprite;

public class Renderer {


	/** Renderer generalized by SpriteBatch and ShapeRenderer speaking with opengl.
	 * @see SpriteBatch
	 * @see ShapeRenderer*/

	public float fade = 1f;
	public SpriteBatch batch = new SpriteBatch();
	/**
	 * Copy of the batch's projection taken at construction, used whenever no camera is set.
	 */
	private Matrix4 defaultCameraMatrix = new Matrix4(this.batch.getProjectionMatrix());

	public ShapeRenderer renderer = new ShapeRenderer();


	/** Start rendering textures.
	 * @see SpriteBatch#begin() */
	public void beginSpriteBatch(){

		// Calling this while the batch is already running does nothing, so begin is never called
		// twice on the batch.
		if(!batchRun){

			// Shapes and textures cannot be drawn at the same time, so an open shape pass is ended
			// first.
			if(shapeRun) {

				endShapeRenderer();

			}


			// The projection is only picked here, at begin time; setCamera and removeCamera call
			// end() so that a change takes effect at the next begin.
			if(isCamera)

				this.batch.setProjectionMatrix(camera.combined);

			else {

				this.batch.setProjectionMatrix(defaultCameraMatrix);

			}


			this.batch.begin();

			batchRun = true;

		}

	}


	/** Stop rendering textures.
	 * @see SpriteBatch#end() */
	public void endSpriteBatch(){

		// The running flag is not checked here; end() checks batchRun before it calls this.
		this.batch.end();

		batchRun = false;

	}

	/** Start rendering figures.
	 * @see ShapeRenderer#begin(ShapeRenderer.ShapeType) */
	public void beginShapeRenderer(ShapeRenderer.ShapeType type){

		if(!shapeRun){

			if(batchRun) {

				endSpriteBatch();

			}

			// Standard alpha blending, so shapes whose alpha is below one, for example after fade
			// is applied, show what lies underneath.
			Gdx.gl.glEnable( GL20.GL_BLEND );
			Gdx.gl.glBlendFunc( GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA );

			if(isCamera)

				renderer.setProjectionMatrix(camera.combined);

			else

				renderer.setProjectionMatrix(defaultCameraMatrix);



			renderer.begin(type);

			shapeRun = true;

		}else if(renderer.getCurrentType() != type){
			// The renderer is already running, but with a different ShapeType, so it is restarted;
			// shapeRun is false after the end, so the recursive call takes the first branch and
			// stops.
			endShapeRenderer();
			beginShapeRenderer(type);

		}

	}


	/** Stop rendering figures.
	 * @see ShapeRenderer#end() */
	public void endShapeRenderer(){

		renderer.end();

		// Blending is turned on only for the span of the shape pass.
		Gdx.gl.glDisable( GL20.GL_BLEND );

		shapeRun = false;
	}



	/** Used to specify drawing color.
	 * @see ShapeRenderer#setColor(float, float, float, float) */
	public ShapeRenderer getRenderer(Color color) {

		// Only alpha is scaled: with fade 0.5 and color.a 0.8 the shapes get alpha 0.4. The color
		// stays set on the shared renderer for later shape calls.
		renderer.setColor(color.r, color.g, color.b, fade*color.a);
		return renderer;

	}

		/** Used to draw JDFont.
		 * @see pl.evvinex.UIEngine.primitives.JDFont*/
		public void render(JDFont font, CameraEffects effects) {



			// Writes fade times the current alpha into the font's own color for this draw.
			float alpha = font.font.getColor().a;
			font.font.setColor(font.font.getColor().r, font.font.getColor().g, font.font.getColor().b, fade*alpha);

			float x = 0;
			float y = 0;
			float width = 0;

			x = font.x;
			y = font.y;
			width = font.width;


			// Maps from the logical view to the actual view. For example, with viewX 0, viewWidth
			// 100, actualViewX 50 and actualViewWidth 200, a font at x 25 has relLeft 0.25 and is
			// drawn at 50 + 0.25 * 200 = 100, with its scale doubled.
			if(effects != null) {
				float relLeft = ((x - effects.viewX) / effects.viewWidth);
				float relBottom = ((y - effects.viewY) / effects.viewHeight);
				float relWidth = width / effects.viewWidth;
				float scaleX = (effects.actualViewWidth / effects.viewWidth);
				float scaleY = (effects.actualViewHeight / effects.viewHeight);

				float newLeft = effects.actualViewX + relLeft * effects.actualViewWidth;
				float newBottom = effects.actualViewY + relBottom * effects.actualViewHeight;
				float newWidth = relWidth * effects.actualViewWidth;

				font.x = newLeft;
				font.y = newBottom;
				font.width = newWidth;


				float oldScaleX = font.font.getData().scaleX;
				float oldScaleY = font.font.getData().scaleY;
				// The font scale is multiplied rather than replaced, so a font already scaled to
				// 1.5 is drawn at 3 when scaleX is 2.
				font.font.getData().setScale(scaleX * oldScaleX, scaleY * oldScaleY);

				// drawingType 0 draws one line at x,y, and 1 wraps inside width using alignType;
				// any other value draws no text.
				if (font.drawingType == 0) {

					font.font.draw(batch, font.text, font.x, font.y);

				} else if (font.drawingType == 1) {

					font.font.draw(batch, font.text, font.x, font.y, font.width, font.alignType, font.wrap);
				}

				// x, y and width are put back so the mapping does not accumulate across frames;
				// scale is put back as well.
				font.font.getData().setScale(oldScaleX, oldScaleY);

				font.x = x;
				font.y = y;
				font.width = width;


			}else{
				if (font.drawingType == 0) {

					font.font.draw(batch, font.text, font.x, font.y);

				} else if (font.drawingType == 1) {

					font.font.draw(batch, font.text, font.x, font.y, font.width, font.alignType, font.wrap);
				}

			}

			// Puts back the alpha saved before the fade was applied, so the fade does not build up
			// on the font across calls.
			font.font.setColor(font.font.getColor().r, font.font.getColor().g, font.font.getColor().b, alpha);

		}


		/**
		 * Unlike the font render, this needs a non-null effects. It draws through getRenderer, so
		 * a shape pass must already be open and the current fade is applied.
		 */
		public void renderRect(float left, float bottom, float width, float height, Color color, CameraEffects effects){

			float relLeft = ((left - effects.viewX) / effects.viewWidth);
			float relBottom = ((bottom - effects.viewY) / effects.viewHeight);
			float relWidth = (width / effects.viewWidth);
			float relHeight = (height / effects.viewHeight);

			float newLeft = effects.actualViewX + relLeft * effects.actualViewWidth;
			float newBottom = effects.actualViewY + relBottom * effects.actualViewHeight;
			float newWidth = relWidth * effects.actualViewWidth;
			float newHeight = relHeight * effects.actualViewHeight;

			this.getRenderer(color).rect(newLeft, newBottom, newWidth, newHeight);

		}


		/** Used to draw JDSprite.
		 * @see pl.evvinex.UIEngine.primitives.JDSprite*/
		public void render(JDSprite sprite, CameraEffects effects) {


			float left = 0;
			float bottom = 0;
			float width = 0;
			float height = 0;

			left = sprite.sprite.getX();
			bottom = sprite.sprite.getY();
			width = sprite.sprite.getWidth();
			height = sprite.sprite.getHeight();

			// The same view-to-actual mapping as renderRect; rotation and scale are read first and
			// then written again after each setBounds call, so they keep the values they had on
			// entry.
			float relLeft = ((left-effects.viewX)/effects.viewWidth);
			float relBottom = ((bottom-effects.viewY)/effects.viewHeight);
			float relWidth =(width/effects.viewWidth);
			float relHeight = (height/effects.viewHeight);
			float rotation = (sprite.sprite.getRotation());
			float scaleX = (sprite.sprite.getScaleX());
			float scaleY = (sprite.sprite.getScaleY());

			float newLeft = effects.actualViewX+relLeft*effects.actualViewWidth;
			float newBottom = effects.actualViewY+relBottom*effects.actualViewHeight;
			float newWidth = relWidth*effects.actualViewWidth;
			float newHeight = relHeight*effects.actualViewHeight;



			sprite.sprite.setBounds(newLeft, newBottom, newWidth, newHeight);

			sprite.sprite.setRotation(rotation);
			sprite.sprite.setScale(scaleX, scaleY);

			// The global fade and the sprite's own fade multiply together, as the alpha modulation
			// for this single draw.
			sprite.sprite.draw(batch, fade*sprite.fade);

			// Logical bounds are restored so the mapping is not applied again on top of itself in
			// the next frame.
			sprite.sprite.setBounds(left, bottom, width, height);
			sprite.sprite.setRotation(rotation);
			sprite.sprite.setScale(scaleX, scaleY);

		}


	/**
	 * Closes whichever pass is open; when neither one is running it does nothing.
	 */
	public void end(){
		if(batchRun){
			endSpriteBatch();
		}
		if(shapeRun){
			endShapeRenderer();
		}
	}
	private OrthographicCamera camera;
	boolean isCamera;

	public void setCamera(OrthographicCamera camera){

		// Any running pass is closed so the new camera's matrix is applied only at the next begin.
		end();
		isCamera = true;
		this.camera = camera;

	}

	public void removeCamera(){
		end();
		isCamera = false;

	}

	/**
	 * Sends pending geometry to the GPU without ending the pass, and only for the pass that is
	 * running.
	 */
	public void flush(){
		if(batchRun)
			batch.flush();

		if(shapeRun)
			renderer.flush();
	}

	private boolean batchRun;
	private boolean shapeRun;


	public OrthographicCamera getCamera(){

		return camera;

	}

	/**
	 * Affects only draws made after this call; 1 leaves colors unchanged.
	 */
	public void setFade(float f){
		this.fade = f;
	}
}
