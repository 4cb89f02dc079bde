/*
 * Lets an object write its own lines into a ProfileContent, which StageSave.save then stores.
 */
package pl.evvinex;

import pl.evvinex.Engine.Saving.ProfileContent;

public interface Saveable {
	
	public void save(ProfileContent content);
	
}
