// Stands in for the phone's touch screen, Back key and on-screen keyboard: real MotionEvents and KeyEvents.
package pl.evvinex.stubs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import org.robolectric.shadows.ShadowAlertDialog;

/** Touches in screen pixels from the top left, dispatched to libGDX's view; they reach the app on the next frame. */
public final class Touch {
  public static final int MOVE_STEPS = 5;
  /** How long tapText waits for its text to show up: 10 s at 60 frames a second. */
  public static final int WAIT_FRAMES = 600;
  public static final int STILL_FRAMES = 10, STILL_WAIT = 120;
  private final Device device;
  private long downTime;

  Touch(Device device) {
    this.device = device;
  }

  private View view() {
    return device.graphics().getView();
  }

  private void touch(int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    if (action == MotionEvent.ACTION_DOWN) downTime = now;
    MotionEvent e = MotionEvent.obtain(downTime, now, action, x, y, 0);
    view().dispatchTouchEvent(e);
    e.recycle();
  }

  /** Press, two frames, release, one frame. */
  public void tap(float x, float y) {
    hold(x, y, 2);
  }

  /** Press for n frames, then release and draw one frame. */
  public void hold(float x, float y, int n) {
    touch(MotionEvent.ACTION_DOWN, x, y);
    device.frames(Math.max(1, n));
    touch(MotionEvent.ACTION_UP, x, y);
    device.frame();
  }

  /** Press at (x1,y1), move in MOVE_STEPS steps (a frame each) to (x2,y2), release. */
  public void drag(float x1, float y1, float x2, float y2) {
    touch(MotionEvent.ACTION_DOWN, x1, y1);
    device.frame();
    for (int i = 1; i <= MOVE_STEPS; i++) {
      touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / MOVE_STEPS, y1 + (y2 - y1) * i / MOVE_STEPS);
      device.frame();
    }
    touch(MotionEvent.ACTION_UP, x2, y2);
    device.frame();
  }

  /**
   * Taps the middle of a shown text, as a person would: waits (up to WAIT_FRAMES frames) for it to show, then for
   * the screen to hold still (STILL_FRAMES alike, at most STILL_WAIT frames), so a dialog still flying in is not missed.
   */
  public Screen.Item tapText(String text) {
    for (int i = 0; Screen.findText(text) == null && i < WAIT_FRAMES && !device.exited(); i++) device.frame();
    device.settle(STILL_FRAMES, STILL_WAIT, false);
    Screen.Item item = Screen.findText(text);
    if (item == null) {
      String shown = Screen.dump();
      throw new IllegalArgumentException("not shown after " + WAIT_FRAMES + " frames: \"" + text + "\"; the screen shows:\n"
          + (shown.isEmpty() ? "(no text, no file texture)\n" : shown));
    }
    tap(item.centerX(), item.centerY());
    return item;
  }

  /** Presses and releases Back; returns whether the app took it (libGDX catches it only if the app asked). */
  public boolean back() {
    long now = SystemClock.uptimeMillis();
    boolean down = view().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
    device.frame();
    boolean up = view().dispatchKeyEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
    device.frame();
    return down || up;
  }

  /** The text-input dialog on screen (Gdx.input.getTextInput), or null. */
  public static AlertDialog dialog() {
    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
    return d != null && d.isShowing() ? d : null;
  }

  /** Types into the shown text-input dialog and presses its OK button. */
  public void type(String text) {
    device.idle(0);
    AlertDialog d = dialog();
    if (d == null) throw new IllegalStateException("no text-input dialog is shown");
    EditText field = find(d.getWindow().getDecorView());
    if (field == null) throw new IllegalStateException("the dialog shown has no text field");
    field.setText(text);
    d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    device.idle(0);
    device.frame();
  }

  private static EditText find(View v) {
    if (v instanceof EditText) return (EditText) v;
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        EditText e = find(g.getChildAt(i));
        if (e != null) return e;
      }
    }
    return null;
  }
}
