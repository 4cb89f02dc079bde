/*
 * Pairs an item definition with how many of its items a stage holds; count and minCount both start
 * from the stage's getItemCount, and save writes the count to profile content.
 */
package pl.evvinex.gates.stage.itemdefinitions;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.gates.stage.Stage;

public class StageItemCount{
    public StageItemDefinition def;
    public String name;
    public int count;
    public int minCount;
    public Stage stage;

    public StageItemCount(StageItemDefinition def, String name,Stage stage) {
        this.def = def;
        this.name = name;
        count = minCount = stage.getItemCount(def.getId(),false);
        this.stage = stage;
    }


    /**
     * Writes one line as count|id=count, e.g. id 3 with count 2 gives count|3=2.
     */
    public void save(ProfileContent content) {
        content.addText("count|"+def.getId()+"="+count);

    }

}
