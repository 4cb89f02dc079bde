/*
 * Mutable record for one stage: its id, display texts, the file it loads from, unlock and finish
 * flags and the helps to show.
 */
package pl.evvinex.gates;

import com.badlogic.gdx.files.FileHandle;

public class Level {

    public String name = "";
    public String description = "";
    public FileHandle file;
    public boolean unlocked, finished;
    public String id;
    /**
     * Stays null unless Levels.attachHelp assigns it.
     */
    public Help[] showHelp;

    public Level(String id, String name, String description, FileHandle file, boolean unlocked){
        this.name = name;
        this.id = id;
        this.description = description;
        this.file = file;
        this.unlocked = unlocked;
    }
}
