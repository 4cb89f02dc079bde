/*
 * Base UI element holding a rectangle and an optional list of child widgets. Each input method
 * first forwards the event to the widgets returned by the touch listener's getTouchWidgets, then,
 * when areWidgets is set, to every child in list order. The same coordinates and EventCounter are
 * passed down unchanged. Only touchDown filters children, using this widget's bounds. move shifts
 * the whole subtree by one delta and then calls the update hook, while draw only recurses into
 * children.
 */
package pl.evvinex.UIEngine;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Widget implements WidgetInterface{

   public float width, height, x, y;//pozycja gdzie zaczyna się widget jest na dole po lewej
   /**
    * Gates every traversal of widgets; while false, draw, input dispatch and move never read the
    * list.
    */
   protected boolean areWidgets;
   public ArrayList<Widget> widgets;
   public boolean visible = true;
   /**
    * When set, the widgets from getTouchWidgets get every input event before the children; a
    * widget that is in both lists receives the event twice.
    */
   protected TouchListener touchListener;

   /**
    * Empty here; no method of this class calls it.
    */
   @Override
   public void positionUpdate() {

   }

   /**
    * Called at the end of move with the delta just applied; empty here, and subclasses can
    * override it to react to position changes.
    */
   public void update(float dx, float dy){

   }

   @Override
   public void draw(Renderer renderer, float delta, Scissors scissors, CameraEffects cameraEffects) {
      // Draws nothing itself; children are drawn in list order with the same renderer, scissors
      // and camera effects.
      if (areWidgets){
         for (int i = 0; i < widgets.size(); i++) {
            widgets.get(i).draw(renderer, delta, scissors, cameraEffects);
         }
      }
   }

   public void tap (float x, float y, int count, int button, EventCounter e) {
      // Listener widgets get the tap before children; coordinates are not offset, so all of them
      // receive the same point.
      if (touchListener != null)
         for (Widget widget : touchListener.getTouchWidgets())
            widget.tap(x, y, count, button, e);

      if (areWidgets){
         for (int i = 0; i < widgets.size(); i++) {
            widgets.get(i).tap(x, y, count, button, e);
         }
      }
   }

   public void longPress (float x, float y, EventCounter e) {
      if (touchListener != null)
         for (Widget widget : touchListener.getTouchWidgets())
            widget.longPress(x, y, e);

      if (areWidgets){
         for (int i = 0; i < widgets.size(); i++) {
            widgets.get(i).longPress(x, y, e);
         }
      }
   }

   public void fling(float velocityX, float velocityY, int button, EventCounter e) {
      if (touchListener != null)
         for (Widget widget : touchListener.getTouchWidgets())
            widget.fling(velocityX, velocityY, button, e);

      if (areWidgets){
         for (int i = 0; i < widgets.size(); i++) {
            widgets.get(i).fling(velocityX, velocityY, button, e);
         }
      }
   }


   public void pan (float x, float y, float deltaX, float deltaY, EventCounter e) {
      if (touchListener != null)
         for (Widget widget : touchListener.getTouchWidgets())
            widget.pan(x, y, deltaX,deltaY, e);

      if (areWidgets){
         for (int i = 0; i < widgets.size(); i++) {
            widgets.get(i).pan(x, y, deltaX,deltaY, e);
         }
      }
   }

   public void panStop (float x, float y, int pointer, int button, EventCounter e) {
      if (touchListener != null)
         for (Widget widget : touchListener.getTouchWidgets())
            widget.panStop(x, y, pointer, button, e);

      if (areWidgets){
         for (int i = 0; i < widgets.size(); i++) {
            widgets.get(i).panStop(x, y, pointer, button, e);
         }
      }
   }

   public void zoom(float initialDistance, float distance, EventCounter e) {
      if (touchListener != null)
         for (Widget widget : touchListener.getTouchWidgets())
            widget.zoom(initialDistance, distance, e);

      if (areWidgets){
         for (int i = 0; i < widgets.size(); i++) {
            widgets.get(i).zoom(initialDistance, distance, e);
         }
      }
   }

   public void pinch (Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2, EventCounter e) {
      if (touchListener != null)
         for (Widget widget : touchListener.getTouchWidgets())
            widget.pinch(initialPointer1, initialPointer2, pointer1, pointer2, e);

      if (areWidgets){
         for (int i = 0; i < widgets.size(); i++) {
            widgets.get(i).pinch(initialPointer1, initialPointer2, pointer1, pointer2, e);
         }
      }
   }

   public void keyDown(int keycode, EventCounter e) {
      if (touchListener != null)
         for (Widget widget : touchListener.getTouchWidgets())
            widget.keyDown(keycode, e);

      if (areWidgets){
         for (int i = 0; i < widgets.size(); i++) {
            widgets.get(i).keyDown(keycode, e);
         }
      }
   }

   public void keyUp(int keycode, EventCounter e) {
      if (touchListener != null)
         for (Widget widget : touchListener.getTouchWidgets())
            widget.keyUp(keycode, e);

      if (areWidgets){
         for (int i = 0; i < widgets.size(); i++) {
            widgets.get(i).keyUp(keycode, e);
         }
      }
   }

   public void keyTyped(char character, EventCounter e) {
      if (touchListener != null)
         for (Widget widget : touchListener.getTouchWidgets())
            widget.keyTyped(character, e);

      if (areWidgets){
         for (int i = 0; i < widgets.size(); i++) {
            widgets.get(i).keyTyped(character, e);
         }
      }
   }

   public void touchUp(int screenX, int screenY, int pointer, int button, EventCounter e) {
      if (touchListener != null)
         for (Widget widget : touchListener.getTouchWidgets())
            widget.touchUp(screenX, screenY, pointer, button, e);

      if (areWidgets){
         for (int i = 0; i < widgets.size(); i++) {
            widgets.get(i).touchUp(screenX, screenY, pointer, button, e);
         }
      }
   }

   public void touchDragged(int screenX, int screenY, int pointer, EventCounter e) {
      if (touchListener != null)
         for (Widget widget : touchListener.getTouchWidgets())
            widget.touchDragged(screenX, screenY, pointer, e);

      if (areWidgets){
         for (int i = 0; i < widgets.size(); i++) {
            widgets.get(i).touchDragged(screenX, screenY, pointer, e);
         }
      }
   }

   public void touchDown(float x, float y, int pointer, int button, EventCounter e) {
      if (touchListener != null)
         for (Widget widget : touchListener.getTouchWidgets())
            widget.touchDown(x, y, pointer, button, e);

      if (areWidgets){
         for (int i = 0; i < widgets.size(); i++){
            // Uses this widget's own rectangle with strict bounds, so a point exactly on an edge
            // reaches no child. Example: x 10 and width 50 accept 10.5 or 59.9 but not 10 or 60.
            // Children are not checked against their own rectangles here.
            if (x > this.x && x < this.x + width){
               if (y > this.y && y < this.y + height)
                  widgets.get(i).touchDown(x, y, pointer, button, e);
            }
         }
      }
   }

   /**
    * Coordinates are forwarded as ints, with no bounds check, to listener widgets and then to
    * every child.
    */
   public void mouseMoved (int screenX, int screenY, EventCounter e) {
      if (touchListener != null)
         for (Widget widget : touchListener.getTouchWidgets())
            widget.mouseMoved(screenX, screenY, e);

      if (areWidgets){
         for (int i = 0; i < widgets.size(); i++){
            widgets.get(i).mouseMoved(screenX, screenY, e);
         }
      }
   }

   public void scrolled (int amountY, EventCounter e) {
      if (touchListener != null)
         for (Widget widget : touchListener.getTouchWidgets())
            widget.scrolled(amountY, e);

      if (areWidgets){
         for (int i = 0; i < widgets.size(); i++){
            widgets.get(i).scrolled(amountY, e);
         }
      }
   }

   /**
    * Turns an absolute target into a delta: moving from x 10 to 30 shifts by 20, so children also
    * shift by 20 and keep their offsets.
    */
   public void setPosition(float x, float y){
      move(x - this.x, y - this.y);
   }

   public void move(float xToMove, float yToMove){
      // Children move first by the same delta, then this widget. update runs last, so it sees the
      // new x and y, and the children's own update hooks have already run.
      if (areWidgets){
         for (int i = 0; i < widgets.size(); i++) {
            widgets.get(i).move(xToMove, yToMove);
         }
      }
      x += xToMove;
      y += yToMove;
      update(xToMove, yToMove);
   }

   public float getHeight(){
      return height;
   }

   public float getWidth(){
      return width;
   }

   /**
    * Plain accessors for the public fields, which can also be changed directly without moving
    * children.
    */
   public float getX() {
      return x;
   }

   public float getY() {
      return y;
   }
}
