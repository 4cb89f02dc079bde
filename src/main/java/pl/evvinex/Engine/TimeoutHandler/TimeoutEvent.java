/*
 * No-argument callback that TimeoutHandler runs once a TimeoutReleaser's countdown ends.
 */
package pl.evvinex.Engine.TimeoutHandler;

public interface TimeoutEvent {
    void fire();
}
