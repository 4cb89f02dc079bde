/*
 * Snapshot of an orthographic camera's centre, zoom and viewport size, held as plain mutable
 * floats.
 */
package pl.evvinex.UIEngine;

import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * A camera's position, zoom and viewport size.
 */
public class CameraState {
    public float posX, posY, zoom, vx, vy;

    public CameraState(float posX, float posY, float zoom, float vx, float vy) {
        this.posX = posX;
        this.posY = posY;
        this.zoom = zoom;
        this.vx = vx;
        this.vy = vy;
    }

    /**
     * Copies the five values at call time, so later moves of the camera don't change this state.
     */
    public CameraState(OrthographicCamera cam) {
        this(cam.position.x, cam.position.y, cam.zoom, cam.viewportWidth, cam.viewportHeight);
    }
}
