/*
 * Holds the simulator view state: a camera offset starting at the origin, zoom starting at 1, and
 * the device collection.
 */
package pl.evvinex.gates.simulator.frontend;

public class SimulatorWorkspace{

    public float cameraX,cameraY;
    public float cameraZoom;
    public SimulatorDevicesArray devices;

    public SimulatorWorkspace(){
        cameraX=0f;
        cameraY=0f;
        cameraZoom=1f;
        devices=new SimulatorDevicesArray();
    }
}
