/*
 * Saves whatever a Saveable writes into a Profile. On load it reads the file back line by line and
 * passes each parsed key, ids and values to a LoadListener without interpreting them.
 */
package pl.evvinex;

import pl.evvinex.Engine.Saving.Profile;
import pl.evvinex.Engine.Saving.ProfileContent;

public class StageSave {
	Profile profile;
	private int coins;
	
	//gamePlay
	public int activeBuilderSkin = 0;
	public int activeBrickSkin = 0;
	public int activeBGSkin = 0;
	
	public boolean loginGPauto = false;
	
	public StageSave(Profile profile) {
		this.profile = profile;
	}
	/**
	 * With header set to false the file lacks the header line, so a later load on it returns -2.
	 * Returns the 0 or -1 code from Profile.save.
	 */
	public int save(Saveable saveable, boolean header) {
		ProfileContent content = new ProfileContent(header);
		saveable.save(content);

		return profile.save(content.string);
	}
	public int load(LoadListener listener) {
		if(profile.exist()) {
			String[] lines = profile.load();
			if(lines == null) return -2;


			// Parses each line after the header the same way ProfileSave.load does. Returns 0 on
			// success, -1 when the file is absent and -2 when the header is missing.
			for(int i = 1; i < lines.length; i++) {
				String type = lines[i].split("=")[0];
				String[] ids = null;
				if(type.contains("|")) {
					ids = type.split("\\|")[1].split(",");
					type = type.split("\\|")[0];
				}

				String[] props = lines[i].split("=")[1].split(",");


				load(type, ids, props, listener);
			}
		}
		else {
			return -1; //nie wykryto pliku
		}
			
		return 0; //udane;
	}
	/**
	 * With a null listener, load still reads and parses the file but discards every line.
	 */
	public void load(String type, String[] ids, String[] props, LoadListener listener) {
		if(listener != null)
			listener.load(type, ids, props);
	}
    
}
