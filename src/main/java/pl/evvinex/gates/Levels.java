/*
 * Creates forty Level objects for stage1.lgs through stage40.lgs, read as internal files. Levels 1
 * to 11 start unlocked and the rest start locked. The constructor sorts them into tutorialLevels
 * (1 to 10), advancedLevels (11 to 40) and allLevels, which holds all forty in stage order.
 * attachHelp has to run later, once main.helps exists, to give some levels their help lists. set
 * applies saved progress by id, and refreshUnlocking then opens the level after a finished one.
 */
package pl.evvinex.gates;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;

public class Levels {

    /**
     * The index order here decides what counts as the "next" level in refreshUnlocking: index i
     * holds level i+1.
     */
    public ArrayList<Level> allLevels = new ArrayList<>();
    /**
     * The last constructor argument is the starting unlocked flag. It is true for level1 to
     * level11.
     */
    public Level level1 = new Level("level1", "", "", Gdx.files.internal("stages/stage1.lgs"), true);
    public Level level2 = new Level("level2", "", "", Gdx.files.internal("stages/stage2.lgs"), true);
    public Level level3 = new Level("level3", "", "", Gdx.files.internal("stages/stage3.lgs"), true);
    private Level level4 = new Level("level4", "", "", Gdx.files.internal("stages/stage4.lgs"), true);
    private Level level5 = new Level("level5", "", "", Gdx.files.internal("stages/stage5.lgs"), true);
    private Level level6 = new Level("level6", "", "", Gdx.files.internal("stages/stage6.lgs"), true);
    private Level level7 = new Level("level7", "", "", Gdx.files.internal("stages/stage7.lgs"), true);
    private Level level8 = new Level("level8", "", "", Gdx.files.internal("stages/stage8.lgs"), true);
    private Level level9 = new Level("level9", "", "", Gdx.files.internal("stages/stage9.lgs"), true);
    private Level level10 = new Level("level10", "", "", Gdx.files.internal("stages/stage10.lgs"), true);
    private Level level11 = new Level("level11", "", "", Gdx.files.internal("stages/stage11.lgs"), true);
    /**
     * From here to level40 every level starts locked until refreshUnlocking opens it.
     */
    private Level level12 = new Level("level12", "", "", Gdx.files.internal("stages/stage12.lgs"), false);
    private Level level13 = new Level("level13", "", "", Gdx.files.internal("stages/stage13.lgs"), false);
    private Level level14 = new Level("level14", "", "", Gdx.files.internal("stages/stage14.lgs"), false);
    private Level level15 = new Level("level15", "", "", Gdx.files.internal("stages/stage15.lgs"), false);
    private Level level16 = new Level("level16", "", "", Gdx.files.internal("stages/stage16.lgs"), false);
    private Level level17 = new Level("level17", "", "", Gdx.files.internal("stages/stage17.lgs"), false);
    private Level level18 = new Level("level18", "", "", Gdx.files.internal("stages/stage18.lgs"), false);
    private Level level19 = new Level("level19", "", "", Gdx.files.internal("stages/stage19.lgs"), false);
    private Level level20 = new Level("level20", "", "", Gdx.files.internal("stages/stage20.lgs"), false);

    private Level level21 = new Level("level21", "", "", Gdx.files.internal("stages/stage21.lgs"), false);
    private Level level22 = new Level("level22", "", "", Gdx.files.internal("stages/stage22.lgs"), false);
    private Level level23 = new Level("level23", "", "", Gdx.files.internal("stages/stage23.lgs"), false);
    private Level level24 = new Level("level24", "", "", Gdx.files.internal("stages/stage24.lgs"), false);
    private Level level25 = new Level("level25", "", "", Gdx.files.internal("stages/stage25.lgs"), false);
    private Level level26 = new Level("level26", "", "", Gdx.files.internal("stages/stage26.lgs"), false);
    private Level level27 = new Level("level27", "", "", Gdx.files.internal("stages/stage27.lgs"), false);
    private Level level28 = new Level("level28", "", "", Gdx.files.internal("stages/stage28.lgs"), false);
    private Level level29 = new Level("level29", "", "", Gdx.files.internal("stages/stage29.lgs"), false);
    private Level level30 = new Level("level30", "", "", Gdx.files.internal("stages/stage30.lgs"), false);

    private Level level31 = new Level("level31", "", "", Gdx.files.internal("stages/stage31.lgs"), false);
    private Level level32 = new Level("level32", "", "", Gdx.files.internal("stages/stage32.lgs"), false);
    private Level level33 = new Level("level33", "", "", Gdx.files.internal("stages/stage33.lgs"), false);
    private Level level34 = new Level("level34", "", "", Gdx.files.internal("stages/stage34.lgs"), false);
    private Level level35 = new Level("level35", "", "", Gdx.files.internal("stages/stage35.lgs"), false);
    private Level level36 = new Level("level36", "", "", Gdx.files.internal("stages/stage36.lgs"), false);
    private Level level37 = new Level("level37", "", "", Gdx.files.internal("stages/stage37.lgs"), false);
    private Level level38 = new Level("level38", "", "", Gdx.files.internal("stages/stage38.lgs"), false);
    private Level level39 = new Level("level39", "", "", Gdx.files.internal("stages/stage39.lgs"), false);
    private Level level40 = new Level("level40", "", "", Gdx.files.internal("stages/stage40.lgs"), false);

    /**
     * level11 starts unlocked but sits in advancedLevels, so the advanced group does not begin
     * fully locked.
     */
    protected ArrayList<Level> tutorialLevels = new ArrayList<>();
    protected ArrayList<Level> advancedLevels = new ArrayList<>();

    /**
     * Only fills the three lists. showHelp stays null on every level until attachHelp is called.
     */
    public Levels(Main main){
        addToArray(tutorialLevels, level1, level2, level3, level4, level5, level6, level7, level8, level9, level10);
        addToArray(advancedLevels, level11, level12, level13, level14, level15, level16, level17, level18, level19, level20,
                level21, level22, level23, level24, level25, level26, level27, level28, level29, level30,
                level31, level32, level33, level34, level35, level36, level37, level38, level39, level40);
        // These adds must follow stage numbering, because refreshUnlocking treats index i+1 as the
        // successor of index i.
        allLevels.add(level1);
        allLevels.add(level2);
        allLevels.add(level3);
        allLevels.add(level4);
        allLevels.add(level5);
        allLevels.add(level6);
        allLevels.add(level7);
        allLevels.add(level8);
        allLevels.add(level9);
        allLevels.add(level10);
        allLevels.add(level11);
        allLevels.add(level12);
        allLevels.add(level13);
        allLevels.add(level14);
        allLevels.add(level15);
        allLevels.add(level16);
        allLevels.add(level17);
        allLevels.add(level18);
        allLevels.add(level19);
        allLevels.add(level20);
        allLevels.add(level21);
        allLevels.add(level22);
        allLevels.add(level23);
        allLevels.add(level24);
        allLevels.add(level25);
        allLevels.add(level26);
        allLevels.add(level27);
        allLevels.add(level28);
        allLevels.add(level29);
        allLevels.add(level30);
        allLevels.add(level31);
        allLevels.add(level32);
        allLevels.add(level33);
        allLevels.add(level34);
        allLevels.add(level35);
        allLevels.add(level36);
        allLevels.add(level37);
        allLevels.add(level38);
        allLevels.add(level39);
        allLevels.add(level40);
    }

    /**
     * Reads fields of main.helps, so it must run after those Help objects exist. level1 gets
     * fourteen tutorial entries, and any level not listed keeps showHelp null.
     */
    public void attachHelp(Main main){
        level1.showHelp = new Help[]{main.helps.tutorial_pan, main.helps.tutorial_gates_bar, main.helps.tutorial_placeholder,
        main.helps.tutorial_dropping_gate, main.helps.tutorial_dropped_gate, main.helps.tutorial_moving_editing_gate, main.helps.tutorial_replacing_gate,
        main.helps.tutorial_what_to_do1, main.helps.tutorial_how_to_check, main.helps.StartGate1, main.helps.EndGate1, main.helps.AND1, main.helps.NAND1,
        main.helps.tutorial_more_help};
        level3.showHelp = new Help[]{main.helps.NOT1};
        level5.showHelp = new Help[]{main.helps.OR1};
        level6.showHelp = new Help[]{main.helps.NOR1};
        level7.showHelp = new Help[]{main.helps.XOR1, main.helps.XNOR1};
        level21.showHelp = new Help[]{main.helps.tutorial_two_bits};
    }

    /**
     * Appends the levels in argument order, so the group lists keep ascending stage order.
     */
    private void addToArray(ArrayList<Level> array, Level... levels){
        for(Level level: levels){
            array.add(level);
        }
    }

    /**
     * Matches by id text across allLevels, and an unknown id changes nothing. The unlocked flag
     * can only go from false to true: if level2 is already unlocked, set("level2", false, false)
     * leaves it unlocked. The finished flag is overwritten every time.
     */
    public void set(String id, boolean unlocked, boolean finished){
        for(Level level: allLevels){
            if(level.id.contentEquals(id)){
                // This guard stops saved data from locking a level that starts unlocked, such as
                // level1 to level11.
                if(!level.unlocked)
                    level.unlocked = unlocked;
                level.finished = finished;
            }
        }
    }

    /**
     * Scans in stage order and unlocks at most one level per call: the locked successor of the
     * first finished level. For example, if level11 and level12 are finished while level12 and
     * level13 are locked, index 10 unlocks level12 and the loop stops, so level13 opens only on a
     * later call. A finished level whose successor is already unlocked is skipped and the scan
     * goes on.
     */
    public void refreshUnlocking(){
        for(int i = 0; i < allLevels.size(); i++){
            Level level = allLevels.get(i);
            if(level.finished){
                //unlock next level
                if(i < allLevels.size() - 1) {
                    if (allLevels.get(i + 1).unlocked == false) {
                        allLevels.get(i + 1).unlocked = true;
                        // Stopping here limits each call to a single newly unlocked level.
                        break;
                    }
                }
            }
        }
    }

}
