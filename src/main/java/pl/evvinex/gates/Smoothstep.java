package pl.evvinex.gates;

//Smoothstep implements smoothstep function for smooth processing of linear input.
public class Smoothstep {
    /**
     * Input is not clamped, so keep x in 0..1: 0.5 gives 0.5, but 2 gives -4.
     */
    public static final float smoothstep(float x){
        return x*x*(3f - 2f*x);
    }
}
