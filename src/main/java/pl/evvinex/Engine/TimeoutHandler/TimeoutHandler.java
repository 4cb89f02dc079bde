/*
 * Keeps timeouts that count frames, keyed by a string id, and fires each one's event when it
 * expires. update() is meant to run once per frame. It advances every pending TimeoutReleaser and
 * queues the events of the ones that expired. Only after that scan does it fire the queue, so
 * callbacks run once the list walk is done. Ids must be unique among pending timeouts. remove()
 * can fire a releaser's optional removal callback.
 */
package pl.evvinex.Engine.TimeoutHandler;

import java.util.ArrayList;

public class TimeoutHandler {

    private ArrayList<TimeoutReleaser> timeouts = new ArrayList<>();
    /**
     * Holds the events of timeouts that expired during the current update; the list is emptied at
     * the end of each update.
     */
    private ArrayList<TimeoutEvent> events = new ArrayList<>();


    /**
     * Ids are compared by content. A releaser whose id matches a pending one is rejected with a
     * message on stderr instead of being added.
     */
    public void add(TimeoutReleaser releaser) {
        boolean add = true;
        for (int i = 0; i < timeouts.size(); i++) {
            if (timeouts.get(i).id.contentEquals(releaser.id)) add = false;
        }

        if (add) timeouts.add(releaser);
        else System.err.println("TIMEOUT HANDLER: ID " + releaser.id + " ALREADY EXIST");
    }

    public void update() {
        for (int i = 0; i < timeouts.size(); i++) {
            if (timeouts.get(i).update()) {
                events.add(timeouts.get(i).event);
                timeouts.remove(i);
                // Stepping i back stops the element that shifted into slot i from being skipped.
                i--;
            }
        }

        // Events fire after the scan, so a handler that adds or removes timeouts cannot disturb
        // the loop above.
        for (int i = 0; i < events.size(); i++) {
            events.get(i).fire();
        }
		events.clear();
    }

    public void remove(String id) {
        boolean removed = false;
        for (int i = 0; i < timeouts.size(); i++) {
            if (timeouts.get(i).id.contentEquals(id)) {
                // The removal callback fires while the entry is still in the list, so has(id)
                // still reports it as present inside that callback.
                if (timeouts.get(i).removeEvent != null) timeouts.get(i).removeEvent.fire();
                timeouts.remove(i);
                removed = true;
            }
        }

        if (!removed) System.err.println("TIMEOUT HANDLER: CANNOT FIND AND REMOVE TIMEOUT WITH ID: " + id);
    }

    /**
     * Drops every pending timeout without firing any removal callback.
     */
    public void removeAll() {
        timeouts.clear();
    }

    public boolean has(String id) {
        for (int i = 0; i < timeouts.size(); i++) {
            if (timeouts.get(i).id.contentEquals(id)) {
                return true;
            }
        }
		return false;
    }

}
