/*
 * Steps a speed down toward zero by a fixed amount per pass, adding up the distance covered. It
 * reports whether that braking distance would exceed the gap between angle and desiredAngle.
 */
package pl.evvinex.UIEngine.animations.ready;

public class JDInterpolation {
    float speed, przyspieszenie1 = 1;
    float desiredAngle, angle;
    public boolean usuwajac() {

        float gap    = Math.abs(desiredAngle-angle);
        float speedT = Math.abs(speed);
    
        float klatki = 0;

        //przyspieszenie
        while(speedT != 0) {
            // A remainder smaller than the step becomes zero, so the loop ends instead of going
            // negative; for example, speed 2.5 with step 1 runs 1.5, 0.5, 0.
            if(speedT < przyspieszenie1 && speedT > 0) {
                speedT = 0;
            } else speedT = speedT - przyspieszenie1; //przyspieszenie
            
            
            klatki = klatki+speedT;

            if(klatki > gap) {
                
                return true;
            }
        }
        return false;
    }
    public void update() {
        
    }
}
