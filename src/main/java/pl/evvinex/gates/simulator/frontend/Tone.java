/*
 * Stores a frequency and its per-sample phase step of 2π·freq/44100 radians; for 440 Hz that step
 * is about 0.0627.
 */
package pl.evvinex.gates.simulator.frontend;

public class Tone{

    public float angle;
    private float increment,frequency;

    public Tone(float freq){
        increment=6.2831855f*freq/44100.0f;
        frequency=freq;
    }

    public float getFrequency(){
        return frequency;
    }

    public float getSampleIncrement(){
        return increment;
    }
}
