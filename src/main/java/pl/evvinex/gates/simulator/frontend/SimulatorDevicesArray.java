/*
 * Holds SimulatorDevice objects in an ArrayList and tells an optional OnDeviceArrayChanged
 * listener about each add and each successful remove. Clear and swap change the list without
 * notifying, so a listener that mirrors the contents only sees adds and removes.
 */
package pl.evvinex.gates.simulator.frontend;

import java.util.ArrayList;
import java.util.Collections;

import pl.evvinex.gates.simulator.backend.devices.OnDeviceArrayChanged;

public class SimulatorDevicesArray {

    private ArrayList<SimulatorDevice> list;
    private OnDeviceArrayChanged onDeviceArrayChanged;

    public SimulatorDevicesArray() {
        list = new ArrayList<SimulatorDevice>();
    }

    public void add(SimulatorDevice item) {
        list.add(item);
        if (onDeviceArrayChanged != null) {
            onDeviceArrayChanged.itemAdded(item);
        }
    }

    public void remove(SimulatorDevice item) {
        // The listener fires only if the item was actually in the list, so removing an absent item
        // causes no callback. Equality follows SimulatorDevice.equals.
        if (list.remove(item)) {
            if (onDeviceArrayChanged != null) {
                onDeviceArrayChanged.itemRemoved(item);
            }
        }
    }

    public int size() {
        return list.size();
    }

    public SimulatorDevice get(int index) {
        return list.get(index);
    }

    public void clear() {
        list.clear();
    }

    public void swap(int indexA, int indexB) {
        Collections.swap(list, indexA, indexB);
    }

    public void setOnDeviceArrayChangedListener(OnDeviceArrayChanged onDeviceArrayChanged) {
        this.onDeviceArrayChanged = onDeviceArrayChanged;
    }

}
