/*
 * Routes libGDX input to the layers of a UI. The constructor installs a multiplexer that feeds
 * both a GestureDetector and this object. Each callback walks ui.layers from the last entry down
 * to the first, sending the event to each layer that isLayerClickable allows. For taps, long
 * presses, pans and touch down, up and drag, y is flipped to a bottom-left origin, and one fresh
 * EventCounter is shared by every layer for a single event. An optional extra processor installed
 * by set also receives raw touchDown, touchUp and touchDragged, and every handler returns false.
 */
package pl.evvinex.UIEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;

public class UITouch implements InputProcessor, GestureDetector.GestureListener {
   private UI ui;
   private InputProcessor extraProcessor;
   public UITouch(UI ui) {
      this.ui = ui;
      // The detector is added before this object, so raw events reach it first; an
      // InputMultiplexer passes an event on only while earlier processors return false, and
      // setInputProcessor replaces whatever processor was installed before.
      InputMultiplexer multiplexer = new InputMultiplexer();
      GestureDetector gd = new GestureDetector(this);

      multiplexer.addProcessor(gd);
      multiplexer.addProcessor(this);
      Gdx.input.setInputProcessor(multiplexer);
   }

   /**
    * A layer that is not in ui.layers is never clickable. Otherwise its own clickable flag
    * decides, but a layer below the last one also needs every layer above it to have
    * outsideClickable set. Example with layers [A, B, C]: for B only C is checked, and for C
    * nothing is checked.
    */
   private boolean isLayerClickable(Layer layer) {
      if (ui.layers.contains(layer)) {
         if (ui.layers.indexOf(layer) < ui.layers.size() - 1) {
            boolean is = true;
            // Scans from the top index down to just above the layer; indexOf finds the first
            // occurrence, so a layer listed twice is judged from its lower position.
            for (int i = ui.layers.size() - 1; i > ui.layers.indexOf(layer); i--) {
               if (!ui.layers.get(i).outsideClickable) {
                  is = false;
               }
            }

            if (is) return layer.clickable;
            else return false;
         } else {
            return layer.clickable;
         }
      } else {
         return false;
      }
   }

   /**
    * Copies ui.layers into an array in reverse, so the last layer in the list fires first. The
    * copy fixes which layers are visited, but clickability is checked at fire time against the
    * live list.
    */
   public void doWithAllLayers(LayerListener listener) {
      Layer[] layers = new Layer[ui.layers.size()];

      int counter = 0;
      for (int i = ui.layers.size() - 1; i >= 0; i--) {
         layers[counter] = ui.layers.get(i);
         counter++;
      }

      for (int i = 0; i < layers.length; i++) {
         if (isLayerClickable(layers[i])) {
            listener.fire(layers[i]);
         }
      }
   }



   @Override
   public boolean touchDown(float x, float y, int pointer, int button) {
      EventCounter e = new EventCounter();
      doWithAllLayers(new LayerListener() {
         @Override
         public void fire(Layer layer) {

         }
      });
      return false;
   }

   @Override
   public boolean tap(float x, float y, int count, int button) {
      EventCounter e = new EventCounter();
      doWithAllLayers(new LayerListener() {
         @Override
         public void fire(Layer layer) {
            // Example: in a 720-pixel-high window, a tap at screen y 100 reaches the layers as y
            // 620, matching the bottom-left origin widgets use.
            layer.tap(x, Gdx.graphics.getHeight() - y, count, button, e);
         }
      });
      return false;
   }

   @Override
   public boolean longPress(float x, float y) {
      EventCounter e = new EventCounter();
      doWithAllLayers(new LayerListener() {
         @Override
         public void fire(Layer layer) {
            layer.longPress(x, Gdx.graphics.getHeight() - y, e);
         }
      });
      return false;
   }

   @Override
   public boolean fling(float velocityX, float velocityY, int button) {
      EventCounter e = new EventCounter();
      doWithAllLayers(new LayerListener() {
         @Override
         public void fire(Layer layer) {
            layer.fling(velocityX, velocityY, button, e);
         }
      });
      return false;
   }

   @Override
   public boolean pan(float x, float y, float deltaX, float deltaY) {
      EventCounter e = new EventCounter();
      doWithAllLayers(new LayerListener() {
         @Override
         public void fire(Layer layer) {
            // deltaY is negated to match the y flip: dragging down 5 screen pixels gives deltaY 5,
            // which layers receive as -5.
            layer.pan(x, Gdx.graphics.getHeight() - y, deltaX, -deltaY, e);
         }
      });
      return false;
   }

   @Override
   public boolean panStop(float x, float y, int pointer, int button) {
      EventCounter e = new EventCounter();
      doWithAllLayers(new LayerListener() {
         @Override
         public void fire(Layer layer) {
            layer.panStop(x, Gdx.graphics.getHeight() - y, pointer, button, e);
         }
      });
      return false;
   }

   @Override
   public boolean zoom(float initialDistance, float distance) {
      EventCounter e = new EventCounter();
      doWithAllLayers(new LayerListener() {
         @Override
         public void fire(Layer layer) {
            layer.zoom(initialDistance, distance, e);
         }
      });
      return false;
   }

   @Override
   public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
      EventCounter e = new EventCounter();
      doWithAllLayers(new LayerListener() {
         @Override
         public void fire(Layer layer) {
            layer.pinch(initialPointer1, initialPointer2, pointer1, pointer2, e);
         }
      });
      return false;
   }

   @Override
   public void pinchStop() {

   }

   @Override
   public boolean keyDown(int keycode) {
      EventCounter e = new EventCounter();
      doWithAllLayers(new LayerListener() {
         @Override
         public void fire(Layer layer) {
            layer.keyDown(keycode, e);
         }
      });
      return false;
   }

   @Override
   public boolean keyUp(int keycode) {
      EventCounter e = new EventCounter();
      doWithAllLayers(new LayerListener() {
         @Override
         public void fire(Layer layer) {
            layer.keyUp(keycode, e);
         }
      });
      return false;
   }

   @Override
   public boolean keyTyped(char character) {
      EventCounter e = new EventCounter();
      doWithAllLayers(new LayerListener() {
         @Override
         public void fire(Layer layer) {
            layer.keyTyped(character, e);
         }
      });
      return false;
   }

   @Override
   public boolean touchDown (int x, int y, int pointer, int button) {
      // The extra processor gets the raw, unflipped coordinates first; its return value is
      // ignored, so the layers are still called.
      if (extraProcessor != null)
         extraProcessor.touchDown(x, y, pointer, button);
      EventCounter e = new EventCounter();
      doWithAllLayers(new LayerListener() {
         @Override
         public void fire(Layer layer) {
            layer.touchDown(x, Gdx.graphics.getHeight() - y, pointer, button, e);
         }
      });
      return false;
   }

   @Override
   public boolean touchUp (int x, int y, int pointer, int button) {
      if (extraProcessor != null)
         extraProcessor.touchUp(x, y, pointer, button);
      EventCounter e = new EventCounter();
      doWithAllLayers(new LayerListener() {
         @Override
         public void fire(Layer layer) {
            layer.touchUp(x, Gdx.graphics.getHeight() - y, pointer, button, e);
         }
      });
      return false;
   }

   @Override
   public boolean touchDragged (int x, int y, int pointer) {
      if (extraProcessor != null)
         extraProcessor.touchDragged(x, y, pointer);
      EventCounter e = new EventCounter();
      doWithAllLayers(new LayerListener() {
         @Override
         public void fire(Layer layer) {
            layer.touchDragged(x, Gdx.graphics.getHeight() - y, pointer, e);
         }
      });
      return false;
   }

   @Override
   public boolean mouseMoved (int x, int y) {
      EventCounter e = new EventCounter();
      doWithAllLayers(new LayerListener() {
         @Override
         public void fire(Layer layer) {
            // Coordinates reach the layers as received, without the height flip applied to touch
            // events.
            layer.mouseMoved(x, y, e);
         }
      });
      return false;
   }

   @Override
   public boolean scrolled (float amountX, float amountY) {
      EventCounter e = new EventCounter();
      doWithAllLayers(new LayerListener() {
         @Override
         public void fire(Layer layer) {
            // Only amountY is forwarded, and the int cast truncates toward zero: 1.7 becomes 1 and
            // -0.5 becomes 0.
            layer.scrolled((int) amountY, e);
         }
      });
      return false;
   }

   /**
    * Installs the processor that touchDown, touchUp and touchDragged call before the layers; null
    * stops those calls, and no other event reaches it.
    */
   public void set(InputProcessor processor) {
      this.extraProcessor = processor;
   }

   /**
    * Cancelled touches go neither to the layers nor to the extra processor.
    */
   @Override
   public boolean touchCancelled (int screenX, int screenY, int pointer, int button) {
      return false;
   }
}
