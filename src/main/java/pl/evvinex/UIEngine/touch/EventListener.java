/*
 * Eight input callbacks shaped like libGDX's InputProcessor with an int scroll amount: touch,
 * drag, hover, scroll and key events, each returning a boolean.
 */
package pl.evvinex.UIEngine.touch;

/**
 * Raw input of a layer, in screen pixels.
 */
public interface EventListener {
    boolean touchDown(int screenX, int screenY, int pointer, int button);

    boolean touchUp(int screenX, int screenY, int pointer, int button);

    boolean touchDragged(int screenX, int screenY, int pointer);

    boolean mouseMoved(int screenX, int screenY);

    boolean scrolled(int amount);

    boolean keyDown(int keycode);

    boolean keyUp(int keycode);

    boolean keyTyped(char character);
}
