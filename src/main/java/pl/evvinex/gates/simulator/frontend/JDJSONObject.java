/*
 * Extends org.json's JSONObject so nested objects come back as this subclass, and stores floats as
 * doubles so getFloat can read them back.
 */
package pl.evvinex.gates.simulator.frontend;

import org.json.JSONObject;

public class JDJSONObject extends JSONObject {

    public JDJSONObject(){
        super();
    }

    public JDJSONObject(String text){
        super(text);
    }

    public JDJSONObject(JSONObject json){
        // Round-trips through JSON text to build a separate object from the given one.
        super(json.toString());
    }

    public JDJSONObject getJSONObject(String str){
        return new JDJSONObject(super.getJSONObject(str));
    }

    public JDJSONObject getJDJSONObject(String str){
        return getJSONObject(str);
    }

    public JSONObject put(String s, float val){
        return super.put(s, (double) val);
    }

    public float getFloat(String str) {
        return (float) super.getDouble(str);
    }

}
