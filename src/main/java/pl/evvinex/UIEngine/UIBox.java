/*
 * Holds a box given as screen fractions and fits inside it a centered rectangle with a given
 * aspect ratio, which can be drawn with an optional fixed color. Unlike Space, the box is always
 * scaled to the screen and the fitted rectangle is always centered.
 */
package pl.evvinex.UIEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class UIBox {

	public float widthBox;
	public float heightBox;
	public float xBox;
	public float yBox;
	public float x;
	public float y;
	public float width;
	public float height;

	private Color color;

	private boolean isColor;

	public UIBox(float xBox, float yBox, float widthBox, float heightBox, float ratio){
		init(xBox, yBox, widthBox, heightBox, ratio);
	}

	public UIBox(float xBox, float yBox, float widthBox, float heightBox, float ratio, Color color){
		init(xBox, yBox, widthBox, heightBox, ratio);
		this.color = color;
		isColor = true;
	}

	/**
	 * The box adds itself to boxes during construction.
	 */
	public UIBox(float xBox, float yBox, float widthBox, float heightBox, float ratio, UIBoxes boxes, Color color) {
		init(xBox, yBox, widthBox, heightBox, ratio);
		this.color = color;
		isColor = true;
		boxes.add(this);
	}


	/**
	 * Example: on an 800x600 screen, a 0.5 x 0.5 box is 400x300; with ratio 1, 400/300 > 1, so the
	 * fitted rectangle is 300x300 and x moves in by 50. A ratio of 0 skips fitting.
	 */
	private void init(float xBox, float yBox, float widthBox, float heightBox, float ratio) {
		this.xBox = xBox*Gdx.graphics.getWidth();
		this.yBox = yBox*Gdx.graphics.getHeight();
		this.widthBox = widthBox*Gdx.graphics.getWidth();
		this.heightBox = heightBox*Gdx.graphics.getHeight();

		if(ratio == 0) {
			this.x = this.xBox;
			this.y = this.yBox;
			this.width = this.widthBox;
			this.height = this.heightBox;

		}else {

			if (this.widthBox / this.heightBox > ratio) {
				this.y = this.yBox;
				this.height = this.heightBox;
				this.width = ratio * this.height;

				this.x = this.xBox + ((this.widthBox - this.width) / 2);

			} else {
				this.x = this.xBox;
				this.width = this.widthBox;
				this.height = (1 / ratio) * this.width;

				this.y = this.yBox + ((this.heightBox - this.height) / 2);

			}
		}
	}


	/**
	 * The ShapeRenderer must already be begun; the renderer's previous color is restored after a
	 * colored draw.
	 */
	public void draw(ShapeRenderer renderer){
		if(isColor){
			Color c = renderer.getColor().cpy();

			renderer.setColor(color);
			renderer.rect(x,y,width,height);

			renderer.setColor(c);
		}else{
			renderer.rect(x,y,width,height);
		}
	}

	/**
	 * Draws the outer box, not the fitted rectangle.
	 */
	public void drawBox(ShapeRenderer renderer){
		if(isColor){
			Color c = renderer.getColor().cpy();

			renderer.setColor(color);
			renderer.rect(xBox,yBox,widthBox,heightBox);

			renderer.setColor(c);
		}else{
			renderer.rect(xBox,yBox,widthBox,heightBox);
		}
	}


	public void debugText() {
		System.out.println("DEBUG TEXT OF UIBOX "+x+" "+y+" "+width+" "+height);
	}
}
