/*
 * Base class for anything placed on the stage grid, holding its id, type code, name, grid position
 * and size in cells. Every behaviour method here is a no-op default: nothing is drawn or saved,
 * nothing connects, and the logic value is NULL. Subclasses override what they need.
 */
package pl.evvinex.gates.stage;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.UIEngine.Renderer;

public class StageItem {
    /**
     * Type codes stored in the type field. Gates, including start and end gates, use TYPE_GATE,
     * and placeholders use TYPE_PLACEHOLDER.
     */
    public static int TYPE_WIRE = 1;
    public static int TYPE_WIRE2 = 2;
    public static int TYPE_GATE = 0;
    public static int TYPE_PLACEHOLDER = 3;


    //Basic attributes
    public int id; //ID (same as in definition)
    public int type; //Type
    private String name;
    //Body
    public int x, y;
    public int width, height;

    public StageItem(int id, String name, int x, int y, int width, int height, int type){
        this.id = id;
        this.type = type;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.name = name;
    }

    public void render(Renderer r, float x, float y, float w, float h){

    }

    public void save(ProfileContent content){

    }

    public boolean isConnectedTo(int x, int y, int dir){
        return false;
    }

    /**
     * The default of NULL lets a placeholder with no contents, or a plain item, report no signal.
     */
    public LogicalStatus getLogicStatus(LogicStatusListener listener, int fromDirection){
         return LogicalStatus.NULL;
    }
}
