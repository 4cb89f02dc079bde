/*
 * Holds one pending timeout. It counts update() calls up to eventFrame and can report its progress
 * each frame. An int time is used as a frame count. A float time is multiplied by 60, so 1.5
 * becomes 90 frames.
 */
package pl.evvinex.Engine.TimeoutHandler;

public class TimeoutReleaser {
    TimeoutEvent event;
    TimeoutEvent removeEvent;
    public String id;
    int eventFrame;
    int currentFrame;

    private TimeoutEventProgress progress;

    public TimeoutReleaser(String id, float time, TimeoutEvent event) {
        this.event = event;
        this.id = id;

        // The cast truncates: 0.01 gives 0 frames, which expires on the first update.
        eventFrame = (int) (time * 60);
    }

    public TimeoutReleaser(String id, int time, TimeoutEvent event) {
        this.id = id;
        this.event = event;

        eventFrame = time;
    }

    public TimeoutReleaser(String id, int time, TimeoutEvent event, TimeoutEventProgress progress) {
        this.id = id;
        this.event = event;
        this.progress = progress;

        eventFrame = time;
    }

    public TimeoutReleaser(String id, int time, TimeoutEvent event, TimeoutEvent removeEvent) {
        this.id = id;
        this.event = event;
        this.removeEvent = removeEvent;

        eventFrame = time;
    }

    /**
     * Returns true once the count reaches eventFrame. With eventFrame 3, three calls return false,
     * false, true. Progress is not reported on the call that expires.
     */
    public boolean update() {
        // Keeps returning true if called again after expiry, without counting any further.
        if (currentFrame >= eventFrame) return true;
        currentFrame++;
        if (currentFrame >= eventFrame) return true;

        if(progress!=null){
            progress.fire(getPercent());
        }
		return false;
    }

    /**
     * Converts the frame count back to float units at 60 frames each, so 90 frames gives 1.5.
     */
    public float getFullTime(){
        return eventFrame/60f;
    }

    public float getPercent(){
        return (float)currentFrame/eventFrame;
    }

}
