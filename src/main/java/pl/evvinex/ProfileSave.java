/*
 * Keeps level progress and game settings and stores them as key=value lines in a Profile. save
 * writes the version, one line per level, then music, texture quality, the simulator flags and the
 * language. load walks the lines after the header and hands each one to the three-argument load.
 * That method applies the line to the fields or to Levels, and a texturequality line also resets
 * every filter field to a preset.
 */
package pl.evvinex;

import com.badlogic.gdx.graphics.Texture.TextureFilter;

import pl.evvinex.Engine.Saving.Profile;
import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.gates.Level;
import pl.evvinex.gates.Levels;
import pl.evvinex.gates.Main;

public class ProfileSave {
	private Main main;
	private Levels levels;
	Profile profile;
	/**
	 * Set from the saveversionint line on load; save always writes 138.
	 */
	public int lastSaveVersion;

	public boolean music = true;

	/**
	 * These defaults match the quality 2 preset applied on load.
	 */
	public TextureFilter fontMinFilter = TextureFilter.Linear;
	public TextureFilter fontMagFilter = TextureFilter.Linear;
	public boolean fontGenMipMaps = false;

	public TextureFilter normalMinFilter = TextureFilter.Linear;
	public TextureFilter normalMagFilter = TextureFilter.Linear;
	public boolean normalGenMipMaps = false;

	public TextureFilter normalLogoMinFilter = TextureFilter.MipMapLinearLinear;
	public TextureFilter normalLogoMagFilter = TextureFilter.Linear;
	public boolean normalLogoGenMipMaps = true;

	public TextureFilter gatesMinFilter = TextureFilter.MipMapLinearLinear;
	public TextureFilter gatesMagFilter = TextureFilter.Linear;
	public boolean gatesGenMipMaps = true;

	/**
	 * The default of -1 matches no preset on load, so the filter fields keep their current values.
	 */
	public int textureQuality = -1;

	public int showedInfoAboutSimulator = -1;
	public int showedFirstInfoAboutSimulator = -1;
	
	public int languageID = -1;

	public ProfileSave(Profile profile, Levels levels, Main main) {
		this.profile = profile;
		this.main = main;
		this.levels = levels;
	}
	/**
	 * Returns the code from Profile.save: 0 on success, -1 on a write failure.
	 */
	public int save() {
		ProfileContent content = new ProfileContent(true);
		content.addText("saveversion=1.38");
		content.addText("saveversionint=138");
		
		for(Level level : levels.allLevels) {
			// Written as level|id=unlocked,finished, e.g. level|3=true,false, which load splits
			// back into type, ids and props.
			content.addText("level|" + level.id + "=" + level.unlocked + "," + level.finished);
		}
		
		content.addText("music=" + music);
		
		content.addText("texturequality=" + textureQuality);
		
		content.addText("showedsimulatorinfo=" + showedInfoAboutSimulator);
		content.addText("showedsimulatorfirstinfo=" + showedFirstInfoAboutSimulator);
		
		content.addText("languageID=" + languageID);
		
		return profile.save(content.string);
	}
	/**
	 * Returns 0 after applying every line, -1 when the file is absent and -2 when its first line
	 * is not the header.
	 */
	public int load() {
		if(profile.exist()) {
			String[] lines = profile.load();
			if(lines == null) return -2;


			// Starts at 1 to skip the header line that Profile.load already checked.
			for(int i = 1; i < lines.length; i++) {
				String type = lines[i].split("=")[0];
				String[] ids = null;
				// For level|3=true,false the key becomes level, with ids [3] and props [true,
				// false]. Keys without a pipe leave ids null.
				if(type.contains("|")) {
					ids = type.split("\\|")[1].split(",");
					type = type.split("\\|")[0];
				}

				String[] props = lines[i].split("=")[1].split(",");


				load(type, ids, props);
			}
		}
		else {
			return -1; //nie wykryto pliku
		}
			
		return 0; //udane;
	}
	/**
	 * Keys that match no branch, such as saveversion, are ignored, so unknown lines do not stop
	 * the load.
	 */
	public void load(String type, String[] ids, String[] props) {
		
		if(type.contentEquals("level")) {
			String id = ids[0];
			// Boolean.valueOf gives true only for the text true, ignoring case, so any other value
			// reads as false.
			boolean unlocked = Boolean.valueOf(props[0]);
			boolean finished = Boolean.valueOf(props[1]);
			levels.set(id, unlocked, finished);
		}
		if(type.contentEquals("music")) {
			music = Boolean.valueOf(props[0]);
		}
		if(type.contentEquals("saveversionint")) {
			// Integer.valueOf throws NumberFormatException on non-numeric text, and the exception
			// propagates out of load.
			lastSaveVersion = Integer.valueOf(props[0]);
		}
		if(type.contentEquals("showedsimulatorinfo")) {
			showedInfoAboutSimulator = Integer.valueOf(props[0]);
		}
		if(type.contentEquals("showedsimulatorfirstinfo")) {
			showedFirstInfoAboutSimulator = Integer.valueOf(props[0]);
		}
		if(type.contentEquals("languageID")) {
			languageID = Integer.valueOf(props[0]);
		}
		
		if(type.contentEquals("texturequality")) {
			textureQuality = Integer.valueOf(props[0]);
			// Quality 2 keeps mipmapped trilinear filtering for the logo and gates textures.
			// Quality 1 drops mipmaps and uses linear filtering everywhere, and 0 uses nearest
			// everywhere. Any other value still updates textureQuality but leaves the filters
			// untouched.
			if(textureQuality == 2) {
				fontMinFilter = TextureFilter.Linear;
				fontMagFilter = TextureFilter.Linear;
				fontGenMipMaps = false;
		
				normalMinFilter = TextureFilter.Linear;
				normalMagFilter = TextureFilter.Linear;
				normalGenMipMaps = false;
		
				normalLogoMinFilter = TextureFilter.MipMapLinearLinear;
				normalLogoMagFilter = TextureFilter.Linear;
				normalLogoGenMipMaps = true;
		
				gatesMinFilter = TextureFilter.MipMapLinearLinear;
				gatesMagFilter = TextureFilter.Linear;
				gatesGenMipMaps = true;
			}
			if(textureQuality == 1) {
				fontMinFilter = TextureFilter.Linear;
				fontMagFilter = TextureFilter.Linear;
				fontGenMipMaps = false;
		
				normalMinFilter = TextureFilter.Linear;
				normalMagFilter = TextureFilter.Linear;
				normalGenMipMaps = false;
		
				normalLogoMinFilter = TextureFilter.Linear;
				normalLogoMagFilter = TextureFilter.Linear;
				normalLogoGenMipMaps = false;
		
				gatesMinFilter = TextureFilter.Linear;
				gatesMagFilter = TextureFilter.Linear;
				gatesGenMipMaps = false;
			}
			if(textureQuality == 0) {
				fontMinFilter = TextureFilter.Nearest;
				fontMagFilter = TextureFilter.Nearest;
				fontGenMipMaps = false;

				normalMinFilter = TextureFilter.Nearest;
				normalMagFilter = TextureFilter.Nearest;
				normalGenMipMaps = false;

				normalLogoMinFilter = TextureFilter.Nearest;
				normalLogoMagFilter = TextureFilter.Nearest;
				normalLogoGenMipMaps = false;

				gatesMinFilter = TextureFilter.Nearest;
				gatesMagFilter = TextureFilter.Nearest;
				gatesGenMipMaps = false;
			}
		}
	}
}
