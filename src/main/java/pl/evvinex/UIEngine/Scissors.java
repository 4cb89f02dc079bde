/*
 * Keeps a stack of clip rectangles whose bottom entry covers the whole screen. Each pushed
 * rectangle is intersected with the current top, the result is pushed, and the new top is applied
 * through its scissor() call. Popping applies the previous top again, so pushes and pops must be
 * paired.
 */
package pl.evvinex.UIEngine;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;

public class Scissors {
	float x1 = 0;
	float y1 = 0;
	float width = Gdx.graphics.getWidth();
	float height = Gdx.graphics.getWidth();

	ArrayList<Scissor> scissors_array;
	public Scissors(){
		scissors_array = new ArrayList<Scissor>();
		scissors_array.add(new Scissor(0,0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight(),null));
	}


	public void addScissor(Scissor s){
		//Add scissor to array with prev-scissor addition.
		Scissor superScissor = addition(scissors_array.get(scissors_array.size()-1), s);
		if(superScissor!=null){
			scissors_array.add(superScissor);

		}else{
			// When there is no overlap, a 0x0 rectangle is still pushed, so every addScissor adds
			// exactly one entry and a later clearLastScissor pops the right one.
			scissors_array.add(new Scissor(0,0,0,0,null));
		}
		scissor();
	}

	public void clearLastScissor(){
		// Must match an earlier addScissor; popping the screen-sized base entry would leave no top
		// for scissor() to apply.
		scissors_array.remove(scissors_array.size()-1);
		scissor();
	}


	public boolean canBeDone(Scissor prev_scissor, Scissor new_scissor){

		//Check for add possibility.
		if(new_scissor.y1+new_scissor.height<prev_scissor.y1)return false;
		if(new_scissor.y1>prev_scissor.y1+prev_scissor.height)return false;
		if(new_scissor.x1+new_scissor.width<prev_scissor.x1)return false;

		// The comparisons are strict, so rectangles that only touch at an edge still count as
		// possible here; addition then rejects them as zero-sized.
		return !(new_scissor.x1>prev_scissor.x1+prev_scissor.width);

	}

	/**
	 * Example: prev (0,0,100,100) and new (50,20,100,50) give maxX1 50, maxY1 20, minMaxX1 100 and
	 * minMaxY1 70, so the result is (50,20,50,50).
	 */
	public Scissor addition(Scissor prev_scissor,Scissor new_scissor){
		//Find first point.
		float maxX1 = Math.max(prev_scissor.x1,new_scissor.x1);
		float maxY1 = Math.max(prev_scissor.y1,new_scissor.y1);
		float minMaxX1 = Math.min(prev_scissor.x1+prev_scissor.width,new_scissor.x1+new_scissor.width);
		float minMaxY1 = Math.min(prev_scissor.y1+prev_scissor.height,new_scissor.y1+new_scissor.height);

		float newX1 = Math.min(maxX1,minMaxX1);
		float newY1 = Math.min(maxY1,minMaxY1);
		float newX2 = Math.max(maxX1,minMaxX1);
		float newY2 = Math.max(maxY1,minMaxY1);

		// A shared edge gives zero width or height, so null is returned.
		if(maxX1==minMaxX1||maxY1==minMaxY1) {
			return null;
		}else {
			if(canBeDone(prev_scissor,new_scissor)){
				return new Scissor(newX1,newY1,newX2-newX1,newY2-newY1,null);
			}else{
				return null;
			}
		}
	}

	public void scissor(){
		scissors_array.get(scissors_array.size()-1).scissor();
	}


}
