/*
 * Tracks a requested view against the view last loaded, plus a stack of saved camera states, for
 * the layer drawing code. The constructor centres the camera on the screen at zoom 1 and records
 * that as the starting state. load() and loadW() each push the camera's current state. They then
 * store the given CameraState's origin and size in the actualView fields. Neither one moves the
 * camera or changes its zoom. prevState() pops the stack and reloads the state beneath.
 */
package pl.evvinex.UIEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

public class CameraEffects {

    public float viewX;
    public float viewY;
    public float viewWidth = Gdx.graphics.getWidth();
    public float viewHeight = Gdx.graphics.getHeight();
    /**
     * The actualView fields hold the view last loaded; viewChanged() compares them with the
     * requested view fields.
     */
    public float actualViewX;
    public float actualViewY;
    public float actualViewWidth = Gdx.graphics.getWidth();
    public float actualViewHeight = Gdx.graphics.getHeight();
    public OrthographicCamera cam;
    private Renderer renderer;
    ArrayList<CameraState> states;
    private CameraState orginalState;

    public CameraEffects(OrthographicCamera cam, Renderer renderer) {
        this.renderer = renderer;
        this.cam = cam;
        states = new ArrayList<>();

        // Integer division halves the screen size, so an odd width of 1081 centres at 540.
        cam.position.x = Gdx.graphics.getWidth() / 2;
        cam.position.y = Gdx.graphics.getHeight() / 2;
        cam.zoom = 1;
        cam.viewportWidth = Gdx.graphics.getWidth();
        cam.viewportHeight = Gdx.graphics.getHeight();
        cam.update();
        orginalState = saveState();

    }

    public CameraState saveState() {
        return new CameraState(cam);
    }

    /**
     * Restores screen-sized views, a centred camera at zoom 1 and an empty state stack. It does
     * not call cam.update().
     */
    public void reset() {
        viewX = 0;
        viewY = 0;
        viewWidth = Gdx.graphics.getWidth();
        viewHeight = Gdx.graphics.getHeight();
        actualViewX = 0;
        actualViewY = 0;
        actualViewWidth = Gdx.graphics.getWidth();
        actualViewHeight = Gdx.graphics.getHeight();


        cam.position.x = Gdx.graphics.getWidth() / 2;
        cam.position.y = Gdx.graphics.getHeight() / 2;
        cam.zoom = 1;
        cam.viewportWidth = Gdx.graphics.getWidth();
        cam.viewportHeight = Gdx.graphics.getHeight();

        states.clear();
    }

    /**
     * Pushes the camera's current state before recording the new view. vx and vy become the view
     * size.
     */
    public void load(CameraState state) {
        renderer.setCamera(cam);
        states.add(saveState());


        // Turns the state's centre into a view origin: a centre of 960,540 on a 1920x1080 screen
        // gives 0,0.
        actualViewX = state.posX - Gdx.graphics.getWidth() / 2;
        actualViewY = state.posY - Gdx.graphics.getHeight() / 2;
        actualViewWidth = state.vx;
        actualViewHeight = state.vy;
    }

    /**
     * Works like load(), but stores the origin with its sign flipped. A centre of 1000,600 on a
     * 1920x1080 screen gives -40,-60.
     */
    public void loadW(CameraState state) {

        Vector3 vc = new Vector3(state.posX * cam.zoom, state.posY * cam.zoom, 0);
        cam.project(vc);
        renderer.setCamera(cam);
        states.add(saveState());

        actualViewX = -(state.posX - Gdx.graphics.getWidth() / 2);
        actualViewY = -(state.posY - Gdx.graphics.getHeight() / 2);
        actualViewWidth = state.vx;
        actualViewHeight = state.vy;
    }

    /**
     * Drops the top saved state and reloads the one beneath it through loadW(), which pushes the
     * current state again. It needs at least two saved states, otherwise get() throws.
     */
    public void prevState() {
        states.remove(states.size() - 1);
        loadW(states.get(states.size() - 1));
    }

    /**
     * Uses exact float comparison and is true when any requested position or size differs from the
     * loaded one.
     */
    public boolean viewChanged() {
        return viewX != actualViewX || viewY != actualViewY || viewWidth != actualViewWidth || viewHeight != actualViewHeight;
    }

}
