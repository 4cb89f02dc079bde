/*
 * Describes a layout rectangle, the box, given either in pixels or as fractions of the screen, and
 * fits inside it a rectangle with a requested aspect ratio. The placement of that rectangle is set
 * by SpacePosition factors. The fitted rectangle (x, y, size) is what the splitting, sub-space,
 * point, crop and widget-bounds methods work on, and every Space they create is in pixels with the
 * box equal to the fitted rectangle. The crop methods change this instance in place.
 */
package pl.evvinex.UIEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class Space {

	public static final int TYPE_PIXELS = 1;
	public static final int TYPE_SCREEN_PERCENT = 2;
	public Color color;
	public boolean isColor;
	public float widthBox;
	public float heightBox;
	public float xBox;
	public float yBox;
	public float x;
	public float y;
	public SpaceSize size;

	public Space(float x, float y, float width, float height, float ratio){
		init(x,y,width,height,ratio,TYPE_SCREEN_PERCENT,SpacePosition.CENTER);
	}

	public Space(float x, float y, float width, float height, Texture texture){
		init(x,y,width,height,(float)texture.getWidth()/(float)texture.getHeight(),TYPE_SCREEN_PERCENT,SpacePosition.CENTER);
	}

	public Space(float x, float y, float width, float height, Texture texture, SpacePosition position){
		init(x,y,width,height,(float)texture.getWidth()/(float)texture.getHeight(),TYPE_SCREEN_PERCENT,position);
	}

	public Space(float x, float y, float width, float height, Texture texture, int type){
		init(x,y,width,height,(float)texture.getWidth()/(float)texture.getHeight(),type, SpacePosition.CENTER);
	}

	public Space(float x, float y, float width, float height, float ratio, int type){
		init(x,y,width,height,ratio, type, SpacePosition.CENTER);
	}

	public Space(float x, float y, float width, float height, float ratio, int type, SpacePosition position){
		init(x,y,width,height,ratio,type,position);
	}

	public Space(float x, float y, float width, float height, Texture texture, int type, SpacePosition position){
		init(x,y,width,height,(float)texture.getWidth()/(float)texture.getHeight(),type,position);
	}

	/**
	 * Copies only the fitted rectangle, as a pixel box with ratio 0; color and isColor are not
	 * carried over.
	 */
	public Space(Space space){
		this(space.x,space.y,space.size.width,space.size.height,0f,TYPE_PIXELS);
	}

	/**
	 * Uses the fitted rectangle of the given space as the box and fits it again to the texture's
	 * width/height ratio.
	 */
	public Space(Space space, Texture texture){
		this(space.x,space.y,space.size.width,space.size.height,(float)texture.getWidth()/(float)texture.getHeight(),TYPE_PIXELS);
	}


	public Space(Space space, Texture texture, SpacePosition position){
		this(space.x,space.y,space.size.width,space.size.height,(float)texture.getWidth()/(float)texture.getHeight(),TYPE_PIXELS,position);
	}

	public Space(float x, float y, SpaceSize size){
		this(x,y,size.width,size.height,0f,TYPE_PIXELS);
	}

	/**
	 * Example for TYPE_SCREEN_PERCENT: on an 800x600 screen, x 0.25 and width 0.5 give xBox 200
	 * and widthBox 400. A type other than the two constants leaves the box at zero.
	 */
	private void init(float x, float y, float width, float height, float ratio, int type, SpacePosition position){
		size = new SpaceSize();
		if(type == TYPE_SCREEN_PERCENT){
			this.xBox = x*Gdx.graphics.getWidth();
			this.yBox = y*Gdx.graphics.getHeight();
			this.widthBox = width*Gdx.graphics.getWidth();
			this.heightBox = height*Gdx.graphics.getHeight();
		}else if(type==TYPE_PIXELS){
			this.xBox = x;
			this.yBox = y;
			this.widthBox = width;
			this.heightBox = height;
 		}


		// A ratio of 0 means no fitting, and the fitted rectangle equals the box.
		if(ratio == 0) {
			this.x = xBox;
			this.y = yBox;
			this.size.width = widthBox;
			this.size.height = heightBox;

		}else {

			// The box is wider than the ratio, so height is kept and width shrinks. For a 400x200
			// box with ratio 1 this gives a 200x200 rectangle, and position.left 0.5 shifts it by
			// 100.
			if (widthBox / heightBox > ratio) {
				this.y = yBox;
				this.size.height = this.heightBox;
				this.size.width = ratio * this.size.height;

				this.x = xBox + ((widthBox - this.size.width) * position.left);

			} else {
				// The box is narrower or equal, so width is kept and height becomes width / ratio,
				// with position.up placing it within the spare height.
				this.x = xBox;
				this.size.width = this.widthBox;
				this.size.height = (1 / ratio) * this.size.width;

				this.y = yBox + ((heightBox - this.size.height) * position.up);

			}
		}
	}


	/**
	 * The ShapeRenderer must already be begun. When a color is set, the renderer's previous color
	 * is copied and restored afterwards, so callers keep their own color.
	 */
	public void draw(ShapeRenderer renderer){
		if(isColor){
			Color c = renderer.getColor().cpy();

			renderer.setColor(color);
			renderer.rect(x,y,size.width,size.height);

			renderer.setColor(c);
		}else{
			renderer.rect(x,y,size.width,size.height);
		}
	}

	/**
	 * Draws the outer box instead of the fitted rectangle.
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


	public void setBounds(Widget b){
		b.x = x;
		b.y = y;
		b.width = size.width;
		b.height = size.height;
	}
	/**
	 * padding is a fraction of size taken from each side: padding 0.1 on a width of 200 gives x +
	 * 20 and width 160.
	 */
	public void setBounds(Widget b, float padding){
		b.x = x+(size.width*padding);
		b.y = y+(size.height*padding);
		b.width = size.width-(size.width*padding*2);
		b.height = size.height-(size.height*padding*2);
	}

	/**
	 * Shrinks by fraction f around the center and returns this for chaining: a width of 200 with f
	 * 0.2 moves x by 20 and leaves width 160.
	 */
	public Space crop(float f){
		this.x+=(size.width/2)*f;
		this.y+=(size.height/2)*f;
		this.size.width -=size.width*f;
		this.size.height-=size.height*f;
		return this;
	}

	public Space crop(float w, float h){
		this.x+=(size.width/2)*w;
		this.y+=(size.height/2)*h;
		this.size.width -=size.width*w;
		this.size.height-=size.height*h;
		return this;
	}


	/**
	 * divisions are cumulative fractions of the height, in ascending order, and 1 is appended, so
	 * n divisions give n + 1 spaces. With height 100 and divisions 0.3 the parts are 30 and 70
	 * tall; fromTop puts index 0 at the top edge.
	 */
	public Space[] splitVertical(boolean fromTop, float... divisions){
		float[] d = new float[1+divisions.length];
		for(int i = 0 ; i < divisions.length; i ++){
			d[i]=divisions[i];
		}
		d[d.length-1]= 1f;



		for(float f : d){

		}

		Space[] s = new Space[d.length];
		if(fromTop){
			for(int i = 0 ; i < s.length; i++){

				float startPerc = i==0?0:d[i-1];
				float endPerc = d[i];

				float startPxRel = startPerc * size.height;
				float endPxRel = (endPerc-startPerc) * size.height;

				// The slice's bottom lies below the top edge by its start offset plus its own
				// height; for index 0 of height 30 in a 100-tall space at y 0, that is 70.
				s[i] = new Space(x, y+size.height-(startPxRel)-endPxRel, this.size.width, endPxRel, 0,TYPE_PIXELS);

			}
		}else{
			for(int i = 0 ; i < s.length; i++){

				float startPerc = i==0?0:d[i-1];
				float endPerc = d[i];

				float startPxRel = startPerc * size.height;
				float endPxRel = (endPerc-startPerc) * size.height;

				s[i] = new Space(x, y+startPxRel, this.size.width, endPxRel, 0,TYPE_PIXELS);

			}
		}
		return s;

	}

	/**
	 * Works like splitVertical but along the width, with index 0 at the left edge.
	 */
	public Space[] splitHorizontal(boolean fromLeft, float... divisions){
		float[] d = new float[1+divisions.length];
		for(int i = 0 ; i < divisions.length; i ++){
			d[i]=divisions[i];
		}
		d[d.length-1]= 1f;


		Space[] s = new Space[d.length];
		if(fromLeft){
			for(int i = 0 ; i < s.length; i++){

				float startPerc = i==0?0:d[i-1];
				float endPerc = d[i];

				float startPxRel = startPerc * size.width;
				float endPxRel = (endPerc-startPerc) * size.width;

				s[i] = new Space(x+startPxRel, y, endPxRel, this.size.height, 0,TYPE_PIXELS);

			}
		}
		return s;

	}

	public Space[] splitVertical(boolean fromTop, Texture texture, float... divisions){
		float ratio = (float)texture.getWidth()/(float)texture.getHeight();
		float[] d = new float[1+divisions.length];
		for(int i = 0 ; i < divisions.length; i ++){
			d[i]=divisions[i];
		}
		d[d.length-1]= 1f;



		for(float f : d){

		}

		Space[] s = new Space[d.length];
		if(fromTop){
			for(int i = 0 ; i < s.length; i++){

				float startPerc = i==0?0:d[i-1];
				float endPerc = d[i];

				float startPxRel = startPerc * size.height;
				float endPxRel = (endPerc-startPerc) * size.height;

				// In this branch each top-down slice is fitted to the texture's aspect ratio
				// inside its strip.
				s[i] = new Space(x, y+size.height-(startPxRel)-endPxRel, this.size.width, endPxRel, ratio,TYPE_PIXELS);

			}
		}else{
			for(int i = 0 ; i < s.length; i++){

				float startPerc = i==0?0:d[i-1];
				float endPerc = d[i];

				float startPxRel = startPerc * size.height;
				float endPxRel = (endPerc-startPerc) * size.height;

				s[i] = new Space(x, y+startPxRel, this.size.width, endPxRel, 0,TYPE_PIXELS);

			}
		}
		return s;

	}


	/**
	 * Width over height of the fitted rectangle; with a height of zero the float division gives
	 * infinity or NaN.
	 */
	public float getRatio(){
		return size.width/size.height;
	}

	/**
	 * All four arguments are fractions of the fitted rectangle; the result is a pixel Space with
	 * no ratio fitting.
	 */
	public Space createNewSpace(float partX, float partY, float partLength, float partHeight){
		float newX = x+size.width*partX;
		float newY = y+size.height*partY;
		float newW = size.width*partLength;
		float newH = size.height*partHeight;
		return new Space(newX, newY, newW, newH, 0,TYPE_PIXELS);
	}

	public Point getPoint(float partX, float partY){
		float newX = x +size.width*partX;
		float newY = y+size.height*partY;

		return new Point(newX,newY);
	}

	public float getWidth() {
		return this.size.width;
	}
	public float getHeight() {
		return this.size.height;
	}

	/**
	 * Moves the lower-left corner in by posX and posY and shrinks the size by the same amounts, so
	 * the top and right edges stay where they were.
	 */
	public void cropPixels(int posX, float posY) {
		this.y += posY;
		this.size.height -=posY;
		this.x += posX;
		this.size.width -=posX;

	}

	public void debugText() {

	}

	public float getX(){
		return x;
	}

	public float getY(){
		return y;
	}
}
