/*
 * Callback that receives a timeout's elapsed fraction of frames, always below one.
 */
package pl.evvinex.Engine.TimeoutHandler;

public interface TimeoutEventProgress {
    void fire(float percent);
}
