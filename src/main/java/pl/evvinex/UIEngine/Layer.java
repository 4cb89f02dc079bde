/*
 * A UI layer that each frame draws either a spinning loading arc or its widgets. Drawing can
 * include show, hide or custom animations and a translucent white mask over the screen. The layer
 * also forwards input to its widgets. draw() is called each frame. It resets the CameraEffects and
 * advances any running animation by one frame. It loads the resulting camera state and fade, draws
 * the mask, then draws the loading arc or the visible widgets. show(), close(), loaded() and
 * unleashJustAnimation() only set flags; later draw() calls run the animation. A finished hide
 * removes the layer from its UI. Input methods visit widgets from last added to first, then notify
 * touch listeners.
 */
package pl.evvinex.UIEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

import pl.evvinex.UIEngine.animations.Animation;
import pl.evvinex.UIEngine.animations.LayerEffects;
import pl.evvinex.UIEngine.touch.EventListener;

public class Layer {

    /**
     * The fade handed to each widget's draw(); show(), loaded() and a finished hide set it to 0.
     */
    float fade;
    private OnRenderEvent preLoadWidgetRender;
    private OnRenderEvent onShow;
    /**
     * While true, draw() shows the loading arc instead of the widgets.
     */
    boolean loading;
    Color loadingColor;
    private OnKeyBackListener keyback;
    /**
     * isKeybackListener is set by setOnKeyback(); isKeybackListenerClose makes BACK or ESCAPE
     * close the layer.
     */
    boolean isKeybackListener, isKeybackListenerClose;
    private UI ui;
    ArrayList<Widget> widgets;
    ArrayList<EventListener> eventListeners;
    private OnRenderEvent preWidgetRender;
    private OnRenderEvent onRemoveFromUI;
    // ANIMACJA POKAZYWANIA/CHOWANIA LAYERA
    boolean animation;
    int animation_type;
    /**
     * These are compared with animation_type to choose which Animation draw() advances;
     * animation_type starts at 0, the showing value.
     */
    int ANIMATION_SHOWING = 0, ANIMATION_HIDING = 1, ANIMATION_JUST = 2;
    private Animation showAnimation, hideAnimation, justAnimation;
    /**
     * The frame index passed to the running Animation. draw() adds one each frame and resets it to
     * 0 when a show, hide or custom animation ends.
     */
    int frame;
    public int animationFrames = 30;
    /**
     * clickable goes false when an animation starts and true when a show or custom animation
     * finishes.
     */
    boolean clickable;
    boolean closeOnBack;
    //CAMERA EFFECTS
    public float viewX;
    public float viewY;
    public float actualViewX;
    public float actualViewY;
    public boolean outsideClickable;
    public boolean isOnRender;
    private OnRenderEvent onRender;
    /**
     * When mask is on, a white rectangle with alpha maskFade covers the whole screen before the
     * layer's content.
     */
    public boolean mask = true;
    float maskFade = 0.5f;
    private LayerEffects effects;
    /**
     * Start angle and sweep of the loading arc in degrees, and the amounts they change by per
     * frame.
     */
    float loading1 = 0, loading2 = 180, loadingSpeed = 8, loadingSpeed2 = 5;
    /**
     * 0 while the sweep grows toward 360, 1 while it shrinks back to 0.
     */
    int loadingStatus = 0;

    public float viewWidth = Gdx.graphics.getWidth();
    public float viewHeight = Gdx.graphics.getHeight();
    public float actualViewWidth = Gdx.graphics.getWidth();
    public float actualViewHeight = Gdx.graphics.getHeight();
    /**
     * The colour the loading arc starts with and returns to each time the sweep shrinks to 0.
     */
    private Color loadingColorPreset = new Color(0.09803922f, 0.1254902f, 0.42745098f, 1f);

    /**
     * loading starts false, so draw() shows the widgets straight away.
     */
    public Layer(UI ui) {
        effects = new LayerEffects();
        eventListeners = new ArrayList<EventListener>();
        this.ui = ui;
        widgets = new ArrayList<Widget>();
    }

    /**
     * With loading true, the layer shows the loading arc until loaded() or setLoaded(false) is
     * called.
     */
    public Layer(UI ui, boolean loading) {
        eventListeners = new ArrayList<EventListener>();
        effects = new LayerEffects();
        this.loading = loading;
        this.ui = ui;
        widgets = new ArrayList<Widget>();

        loadingColor = loadingColorPreset;
    }

    public void addTouchListener(EventListener eventListener) {
        eventListeners.add(eventListener);
    }

    /**
     * Detaches from the UI's layer list if present, then fires the removal callback even when the
     * layer was not in the list.
     */
    public void removeFromUI() {
        if (ui.layers.contains(this)) ui.layers.remove(this);
        if (onRemoveFromUI != null) onRemoveFromUI.fire();
    }

    /**
     * Returns false only when a hide animation finishes and the layer has removed itself;
     * otherwise true. With drawWidgets false the widgets are skipped, but animation, mask and
     * loading arc still run.
     */
    public boolean draw(Renderer renderer, Scissors scissors, CameraEffects cameraEffects, boolean drawWidgets) {
        // Clears the view and saved states left by any earlier draw before this layer loads its
        // own.
        cameraEffects.reset();


        // onRender fires each frame before the animation step, whether or not the layer is
        // loading.
        if (isOnRender) {
            onRender.fire();
        }
        renderer.setFade(1);
        if (animation) {
            if (animation_type == ANIMATION_SHOWING) {
                // showAnimation must be set before show() or loaded(), or this call throws. While
                // animateLayer() returns false, draw() reads the position, scale, view size and
                // fade from effects.
                if (showAnimation.animateLayer(effects, frame)) {
                    //koniec
                    animation = false;
                    frame = 0;
                    clickable = true;
                    if (onShow != null) onShow.fire();
                    // At the end of a show, the camera goes back to the screen centre at zoom 1.
                    cameraEffects.load(new CameraState(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2, 1, Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
                    renderer.fade = 1;
                } else {
                    // Mid-animation, the camera follows the animated position, scale and view
                    // size, and the fade comes from effects.
                    cameraEffects.load(new CameraState(effects.pos_x, effects.pos_y, effects.scale, effects.view_w, effects.view_h));
                    renderer.fade = effects.fade;
                }
            } else if (animation_type == ANIMATION_JUST) {
                if (justAnimation.animateLayer(effects, frame)) {
                    animation = false;
                    frame = 0;
                    clickable = true;
                    renderer.fade = 1;
                    cameraEffects.load(new CameraState(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2, 1, Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
                } else {
                    cameraEffects.load(new CameraState(effects.pos_x, effects.pos_y, effects.scale, effects.view_w, effects.view_h));
                    renderer.fade = effects.fade;
                }
            } else if (animation_type == ANIMATION_HIDING) {
                // A finished hide removes the layer and returns before mask, loading or widgets
                // are drawn, so nothing is drawn on that last frame.
                if (hideAnimation.animateLayer(effects, frame)) {
                    //koniec
                    animation = false;
                    frame = 0;
                    fade = 0;

                    removeFromUI();
                    System.out.println("USUWAM");
                    return false;
                } else {
                    cameraEffects.load(new CameraState(effects.pos_x, effects.pos_y, effects.scale, effects.view_w, effects.view_h));
                    renderer.fade = effects.fade;
                }
            }
            // Counts frames for every animation type; this line is not reached after a finished
            // hide.
            frame++;
            // setFade() is called with effects.fade even on the frame an animation finishes.
            renderer.setFade(effects.fade);
        } else {
            // With no animation running, the camera sits at the screen centre, zoom 1, with full
            // fade.
            cameraEffects.load(new CameraState(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2, 1, Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
            renderer.fade = 1;
        }

        if (mask) {
            // Keeps ui.camera's values so they can be loaded back after the mask is drawn in plain
            // screen coordinates.
            float x = ui.camera.position.x;
            float y = ui.camera.position.y;
            float zoom = ui.camera.zoom;
            float viewportWidth = ui.camera.viewportWidth;
            float viewportHeight = ui.camera.viewportHeight;

            cameraEffects.load(new CameraState(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2, 1, Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));
            renderer.beginShapeRenderer(ShapeRenderer.ShapeType.Filled);
            renderer.getRenderer(new Color(1, 1, 1, maskFade)).rect(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

            cameraEffects.load(new CameraState(x, y, zoom, viewportWidth, viewportHeight));

        }

        // The first growth of the sweep from 180 to 360 takes 23 frames at 8 per frame. Each
        // shrink to 0 and each later growth takes 45 frames.
        if (loading) {
            if (preLoadWidgetRender != null) {
                preLoadWidgetRender.fire();
            }
            renderer.beginShapeRenderer(ShapeRenderer.ShapeType.Filled);
            ShapeRenderer r = renderer.getRenderer(loadingColor);

            if (loadingStatus == 0) {
                loading2 += loadingSpeed;

                if (loading2 >= 360) {
                    loading2 = 360;
                    loadingStatus = 1;
                }
            }

            // Checked right after the block above, so on the frame the sweep reaches 360 it
            // already shrinks to 352.
            if (loadingStatus == 1) {
                loading1 += loadingSpeed;
                loading2 -= loadingSpeed;

                if (loading2 <= 0) {
                    loading2 = 0;
                    loadingStatus = 0;
                    loadingColor = loadingColorPreset;
                }
            }

            // On top of the cycle, the start angle turns 5 degrees every frame, plus 8 more while
            // the sweep shrinks.
            loading1 += loadingSpeed2;
            // The modulo keeps the start angle between 0 and 360 degrees.
            loading1 = loading1 % 360;
            // Centred on the screen, with a radius of a tenth of the screen height, drawn in 30
            // segments.
            r.arc(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2, Gdx.graphics.getHeight() / 10f, loading1, loading2, 30);
        } else {
            if (preWidgetRender != null) {
                preWidgetRender.fire();
            }
            // Widgets draw in list order, so later ones draw over earlier ones. Hidden widgets are
            // skipped, and widgets get ui.cameraEffects, not the cameraEffects argument.
            for (int i = 0; i < widgets.size(); i++) {
                if (drawWidgets) {
                    if (widgets.get(i).visible) widgets.get(i).draw(renderer, fade, scissors, ui.cameraEffects);
                }
            }
        }
        // Leaves the CameraEffects at its defaults for whatever draws next.
        cameraEffects.reset();
        return true;
    }

    public void touchDown(float x, float y, int pointer, int button, EventCounter eventCounter) {
        System.out.println("TOUCH DOWN " + pointer);
        // Reverse order gives the last-added, topmost widget the event first, but every widget
        // still receives it.
        for (int i = widgets.size() - 1; i >= 0; i--)
            widgets.get(i).touchDown(x, y, pointer, button, eventCounter);


        // Listeners get the coordinates truncated to int, after every widget has had the event.
        for (EventListener eventListener : eventListeners) {
            eventListener.touchDown((int) x, (int) y, pointer, button);
        }
    }

    /**
     * The gesture methods reach only widgets; listeners get just touch, key, mouse and scroll
     * events.
     */
    public void tap(float x, float y, int count, int button, EventCounter eventCounter) {
        for (int i = widgets.size() - 1; i >= 0; i--)
            widgets.get(i).tap(x, y, count, button, eventCounter);
    }

    public void longPress(float x, float y, EventCounter eventCounter) {
        for (int i = widgets.size() - 1; i >= 0; i--)
            widgets.get(i).longPress(x, y, eventCounter);
    }

    public void fling(float velocityX, float velocityY, int button, EventCounter eventCounter) {
        for (int i = widgets.size() - 1; i >= 0; i--)
            widgets.get(i).fling(velocityX, velocityY, button, eventCounter);
    }

    public void pan(float x, float y, float deltaX, float deltaY, EventCounter eventCounter) {
        for (int i = widgets.size() - 1; i >= 0; i--)
            widgets.get(i).pan(x, y, deltaX, deltaY, eventCounter);
    }

    public void panStop(float x, float y, int pointer, int button, EventCounter eventCounter) {
        for (int i = widgets.size() - 1; i >= 0; i--)
            widgets.get(i).panStop(x, y, pointer, button, eventCounter);
    }

    public void zoom(float initialDistance, float distance, EventCounter eventCounter) {
        for (int i = widgets.size() - 1; i >= 0; i--)
            widgets.get(i).zoom(initialDistance, distance, eventCounter);
    }

    public void pinch(Vector2 initialFirstPointer, Vector2 initialSecondPointer, Vector2 firstPointer, Vector2 secondPointer, EventCounter eventCounter) {
        for (int i = widgets.size() - 1; i >= 0; i--)
            widgets.get(i).pinch(initialFirstPointer, initialSecondPointer, firstPointer, secondPointer, eventCounter);
    }

    /**
     * BACK and ESCAPE run the keyback callback, then may start the hide, and are still passed to
     * widgets and listeners.
     */
    public void keyDown(int keycode, EventCounter eventCounter) {
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {

            if (isKeybackListener) keyback.fire();

            if (isKeybackListenerClose) close();
        }

        for (int i = widgets.size() - 1; i >= 0; i--)
            widgets.get(i).keyDown(keycode, eventCounter);

        for (EventListener eventListener : eventListeners) {
            eventListener.keyDown(keycode);
        }

    }

    public void keyUp(int keycode, EventCounter eventCounter) {
        for (int i = widgets.size() - 1; i >= 0; i--)
            widgets.get(i).keyUp(keycode, eventCounter);

        for (EventListener eventListener : eventListeners) {
            eventListener.keyUp(keycode);
        }
    }

    public void keyTyped(char character, EventCounter eventCounter) {
        for (int i = widgets.size() - 1; i >= 0; i--)
            widgets.get(i).keyTyped(character, eventCounter);

        for (EventListener eventListener : eventListeners) {
            eventListener.keyTyped(character);
        }
    }

    public void touchUp(int x, int y, int pointer, int button, EventCounter eventCounter) {
        System.out.println("TOUCH UP " + pointer);
        for (int i = widgets.size() - 1; i >= 0; i--)
            widgets.get(i).touchUp(x, y, pointer, button, eventCounter);

        for (EventListener eventListener : eventListeners) {
            eventListener.touchUp(x, y, pointer, button);
        }
    }

    public void touchDragged(int x, int y, int pointer, EventCounter eventCounter) {
        System.out.println("TOUCH D " + pointer);
        for (int i = widgets.size() - 1; i >= 0; i--)
            widgets.get(i).touchDragged(x, y, pointer, eventCounter);

        for (EventListener eventListener : eventListeners) {
            eventListener.touchDragged(x, y, pointer);
        }
    }

    public void mouseMoved(int x, int y, EventCounter eventCounter) {
        for (int i = widgets.size() - 1; i >= 0; i--)
            widgets.get(i).mouseMoved(x, y, eventCounter);

        for (EventListener eventListener : eventListeners) {
            eventListener.mouseMoved(x, y);
        }
    }

    public void scrolled(int amount, EventCounter eventCounter) {
        for (int i = widgets.size() - 1; i >= 0; i--)
            widgets.get(i).scrolled(amount, eventCounter);

        for (EventListener eventListener : eventListeners) {
            eventListener.scrolled(amount);
        }
    }

    /**
     * Order matters: later widgets draw above earlier ones and get input first.
     */
    public void add(Widget widget) {
        widgets.add(widget);
    }

    public void add(Widget... widget) {
        for (int i = 0; i < widget.length; i++)
            widgets.add(widget[i]);
    }

    /**
     * Also sets the flag that draw() checks before firing onRender.
     */
    public void addOnRender(OnRenderEvent onRenderEvent) {
        isOnRender = true;
        onRender = onRenderEvent;
    }

    /**
     * Only starts the hide; the layer stays in the UI until draw() finishes hideAnimation, which
     * must be set.
     */
    public void close() {
        clickable = false;
        animation = true;
        animation_type = ANIMATION_HIDING;
    }

    /**
     * Ends loading and starts the show animation from frame 0.
     */
    public void loaded() {
        loading = false;
        animation = true;
        animation_type = ANIMATION_SHOWING;
        fade = 0;
        frame = 0;
    }

    /**
     * Sets the animation that unleashJustAnimation() runs.
     */
    public void setAnimation(Animation animation) {
        justAnimation = animation;
    }

    public void setCustomLoadRender(OnRenderEvent r) {
        preLoadWidgetRender = r;
    }

    public void setCustomRender(OnRenderEvent r) {
        preWidgetRender = r;
    }

    public void setHideAnimation(Animation animation) {
        hideAnimation = animation;
    }

    /**
     * Assigns l to loading directly and starts no animation.
     */
    public void setLoaded(boolean l) {
        loading = l;
    }

    /**
     * maskFade is the alpha of the white screen overlay.
     */
    public void setMask(boolean mask, float maskFade) {
        this.mask = mask;
        this.maskFade = maskFade;
    }

    public void setOnKeyback(OnKeyBackListener onKeyBackListener) {
        isKeybackListener = true;
        keyback = onKeyBackListener;
    }

    /**
     * When k is true, BACK or ESCAPE calls close().
     */
    public void setOnKeybackClose(boolean k) {
        isKeybackListenerClose = k;
    }

    public void setOnRemoveFromUIEvent(OnRenderEvent onRemoveFromUI) {
        this.onRemoveFromUI = onRemoveFromUI;
    }

    public void setOnShow(OnRenderEvent onRenderEvent) {
        onShow = onRenderEvent;
    }

    public void setShowingAnimation(Animation animation) {
        showAnimation = animation;
    }

    /**
     * Unlike loaded(), this leaves frame as it is, so frame is 0 here only if the last animation
     * finished.
     */
    public void show() {
        fade = 0;
        animation = true;
        clickable = false;
        animation_type = ANIMATION_SHOWING;
    }

    /**
     * Does nothing unless setAnimation() has supplied an Animation.
     */
    public void unleashJustAnimation() {
        if (justAnimation != null) {
            animation = true;
            clickable = false;
            animation_type = ANIMATION_JUST;
        }
    }

}
