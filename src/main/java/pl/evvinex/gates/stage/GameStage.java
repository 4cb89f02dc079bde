/*
 * Keeps an editable grid of logic gates and wires: a list of items placed on integer cells, the
 * definitions that build them, and a camera (pan offset plus cell size) that maps cells onto a
 * clipped on-screen viewport. Input handlers turn touch, mouse and wheel positions into cells, pan
 * or zoom the camera, and let the player carry a gate into a placeholder cell, which draw
 * previews. Logic is evaluated on demand: getLogicalStatus asks the item in a neighbouring cell
 * for its output, and that item calls back into it to read its own inputs. checkEndStatus runs
 * this once per bit of the end gate, while load and save rebuild and write the item list.
 */
package pl.evvinex.gates.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.ArrayList;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.Engine.TimeoutHandler.TimeoutHandler;
import pl.evvinex.LoadListener;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.gates.Listener;
import pl.evvinex.gates.Main;
import pl.evvinex.gates.gates.GateTextures;
import pl.evvinex.gates.gates.Gates;
import pl.evvinex.gates.stage.itemdefinitions.StageItemCount;
import pl.evvinex.gates.stage.itemdefinitions.StageItemDefinition;
import pl.evvinex.gates.stage.itemdefinitions.StageItemEndGateDefinition;
import pl.evvinex.gates.stage.itemdefinitions.StageItemOneInputGateDefinition;
import pl.evvinex.gates.stage.itemdefinitions.StageItemPlaceholderDefinition;
import pl.evvinex.gates.stage.itemdefinitions.StageItemStartGateDefinition;
import pl.evvinex.gates.stage.itemdefinitions.StageItemTwoInputGateDefinition;
import pl.evvinex.gates.stage.itemdefinitions.StageItemWire2TextureDefinition;
import pl.evvinex.gates.stage.itemdefinitions.StageItemWireTextureDefinition;

public class GameStage {
    /**
     * Gate definition currently carried by the player, set by setDynamicPanItem or by a completed
     * hold on a placeholder; touchUp drops it and resets it to null.
     */
    private StageItemDefinition dynamicPanItem;
    public boolean dynamicPanItemSelected;
    int height;
    /**
     * Button of the last touch down; holdTouch sets it to 2 while a gate is carried, draw only
     * previews a carried gate in that state, touchDragged only pans when it is 1, and a pointer 0
     * release resets it to 0.
     */
    private int lastTapped;
    private float mouseRealX;

    private float mouseRealY;
    private float mouseScreenX;
    private float mouseScreenY;
    private int mouseX;
    private int mouseY;
    /**
     * Count records written by save after the items; they must be supplied through
     * setSaveDataCount before save is called.
     */
    private StageItemCount[] savedCount;

    /**
     * Item under pointer 0 during a drag; touchUp uses it as the drop target and draw uses it to
     * snap the preview.
     */
    private StageItem selectedDraggedItem;
    private StageItem selectedItem;
    private int touchDraggedX;
    private int touchDraggedY;
    private Listener touchUpListener;
    private int type;
    int width;
    /**
     * Viewport rectangle in pixels: full width, starting 20% up the screen and 67% of the screen
     * high; every pixel-to-cell conversion measures x from its right edge.
     */
    float screenX = 0;
    float screenY = Gdx.graphics.getHeight() * 0.2f;
    float screenWidth = Gdx.graphics.getWidth();

    float screenHeight = Gdx.graphics.getHeight() * 0.67f;
    /**
     * Pixel size of one grid cell, used for both axes; the constructor resets it to 3% of the
     * screen width and zoom clamps it.
     */
    float squareWidth = 30;
    float squareHeight = 20;
    /**
     * Camera pan offsets in pixels; pan and zoom keep x at or above 0 and y at or below 0.
     */
    float x = 0;
    float y = 0;
    private int editorMode = 1;
    String CURRENT_OPTION_STRING = "a";
    String CURRENT_TYPE_STRING = "as";
    private Texture bgTex;
    /**
     * Per-pointer touch state, 10 slots, indexed by the pointer id; touch handlers ignore pointers
     * outside 0..9.
     */
    private float[] lastDragX;
    private float[] lastDragY;

    private float[] initTouchX;
    private float[] initTouchY;

    private boolean[] isTouching;
    private GateTextures tex;
    private Main main;
    private Color LINE_COLOR;
    public ArrayList<StageItemDefinition> definitions;
    public StageItemDefinition END_DEF;
    public StageItemDefinition START_DEF;
    public StageItemDefinition NAND_DEF;
    public StageItemDefinition AND_DEF;
    public StageItemDefinition OR_DEF;
    public StageItemDefinition NOR_DEF;
    public StageItemDefinition XOR_DEF;
    public StageItemDefinition XNOR_DEF;
    public StageItemDefinition NOT_DEF;
    public StageItemDefinition WIRE_HORIZONTAL_DEF;
    public StageItemDefinition WIRE_VERTICAL_DEF;
    public StageItemDefinition WIRE_LEFT_TOP_DEF;
    public StageItemDefinition WIRE_RIGHT_TOP_DEF;
    public StageItemDefinition WIRE_RIGHT_BOTTOM_DEF;
    public StageItemDefinition WIRE_LEFT_BOTTOM_DEF;
    private StageItemPlaceholderDefinition PLACEHOLDER;
    private int PLACEHOLDER_ID;
    private StageItemDefinition itemToAdd;
    ArrayList<StageItem> items;
    private BitmapFont bf;
    /**
     * Counter per definition id, incremented when a gate goes back to the player and set from
     * saved "count" records.
     */
    public int[] countById;

    public GameStage(Main main, GateTextures tex, Texture bgTex) {
        this.bgTex = bgTex;
        this.lastDragX = new float[10];
        this.lastDragY = new float[10];
        this.initTouchX = new float[10];
        this.initTouchY = new float[10];

        this.isTouching = new boolean[10];
        this.tex = tex;
        this.main = main;
        LINE_COLOR = new Color(0f, 0f, 1f, 1f);

        // Definition ids are added in order 0 to 15, so each id equals its index in definitions
        // and is a valid index into countById.
        Gates gates = new Gates();
        definitions = new ArrayList<StageItemDefinition>();
            END_DEF = new StageItemEndGateDefinition(0, 5, 4, 6, new byte[]{0,1,1},
                    new Texture[]{tex.NUMBER0_1,tex.NUMBER0_2,tex.NUMBER0_3,tex.NUMBER0_4},
                    new Texture[]{tex.NUMBER1_1,tex.NUMBER1_2,tex.NUMBER1_3,tex.NUMBER1_4},
                    new Texture[]{tex.GATE_END_GOOD_1,tex.GATE_END_GOOD_2,tex.GATE_END_GOOD_3,tex.GATE_END_GOOD_4},
                    new Texture[]{tex.GATE_END_BAD_1,tex.GATE_END_BAD_2,tex.GATE_END_BAD_3,tex.GATE_END_BAD_4});
        definitions.add(END_DEF);
            START_DEF = new StageItemStartGateDefinition(1, 5, 4, 6, new byte[]{0, 1, 1}, new Texture[]{tex.NUMBER0_1, tex.NUMBER0_2, tex.NUMBER0_3, tex.NUMBER0_4},
                    new Texture[]{tex.NUMBER1_1, tex.NUMBER1_2, tex.NUMBER1_3, tex.NUMBER1_4}, tex.GATE_START_1,
                    tex.GATE_START_2, tex.GATE_START_3, tex.GATE_START_4);
        definitions.add(START_DEF);
            NAND_DEF = new StageItemTwoInputGateDefinition(2, "NAND", 6, 5, 6, gates.NAND_TRUTH_TABLE,tex.GATE_NAND_1,tex.GATE_NAND_2, tex.GATE_NAND_3, tex.GATE_NAND_4);
        definitions.add(NAND_DEF);

            AND_DEF = new StageItemTwoInputGateDefinition(3, "AND", 6, 5, 6, gates.AND_TRUTH_TABLE, tex.GATE_AND_1, tex.GATE_AND_2, tex.GATE_AND_3, tex.GATE_AND_4);
        definitions.add(AND_DEF);
            OR_DEF = new StageItemTwoInputGateDefinition(4, "OR", 6, 5, 6, gates.OR_TRUTH_TABLE, tex.GATE_OR_1, tex.GATE_OR_2, tex.GATE_OR_3, tex.GATE_OR_4);
        definitions.add(OR_DEF);
            NOR_DEF = new StageItemTwoInputGateDefinition(5, "NOR", 6, 5, 6, gates.NOR_TRUTH_TABLE, tex.GATE_NOR_1, tex.GATE_NOR_2, tex.GATE_NOR_3, tex.GATE_NOR_4);
        definitions.add(NOR_DEF);
            XOR_DEF = new StageItemTwoInputGateDefinition(6, "XOR", 6, 5, 6, gates.XOR_TRUTH_TABLE, tex.GATE_XOR_1, tex.GATE_XOR_2, tex.GATE_XOR_3, tex.GATE_XOR_4);
        definitions.add(XOR_DEF);
            XNOR_DEF = new StageItemTwoInputGateDefinition(7, "XNOR", 6, 5, 6, gates.XNOR_TRUTH_TABLE, tex.GATE_XNOR_1, tex.GATE_XNOR_2, tex.GATE_XNOR_3, tex.GATE_XNOR_4);
        definitions.add(XNOR_DEF);
            NOT_DEF = new StageItemOneInputGateDefinition(8, 5, 5, 6, gates.NOT_TRUTH_TABLE, tex.GATE_NOT_1, tex.GATE_NOT_2, tex.GATE_NOT_3, tex.GATE_NOT_4);
        definitions.add(NOT_DEF);
            WIRE_HORIZONTAL_DEF = new StageItemWireTextureDefinition(9,"WIRE HORIZONTAL", 1, 1, 6, true, 0F, tex.WIRE_HORIZONTAL_1, tex.WIRE_HORIZONTAL_2, tex.WIRE_HORIZONTAL_3, tex.WIRE_HORIZONTAL_4);
        definitions.add(WIRE_HORIZONTAL_DEF);
            // Reuses the horizontal wire textures, differing only in the boolean and angle
            // arguments.
            WIRE_VERTICAL_DEF = new StageItemWireTextureDefinition(10,"WIRE VERTICAL", 1, 1, 6, false, 90F, tex.WIRE_HORIZONTAL_1, tex.WIRE_HORIZONTAL_2, tex.WIRE_HORIZONTAL_3, tex.WIRE_HORIZONTAL_4);
        definitions.add(WIRE_VERTICAL_DEF);
            // The four corner wires share the left-top textures and differ in their angle argument
            // (0, -90, -180, -270) and wire type constant.
            WIRE_LEFT_TOP_DEF = new StageItemWire2TextureDefinition(11,"WIRE LEFT-TOP", 1, 1, 6, 0F, StageItemWire2TextureDefinition.WIRE_TYPE_LEFT_TOP, tex.WIRE_LEFT_TOP_1, tex.WIRE_LEFT_TOP_2, tex.WIRE_LEFT_TOP_3, tex.WIRE_LEFT_TOP_4);
        definitions.add(WIRE_LEFT_TOP_DEF);
            WIRE_RIGHT_TOP_DEF = new StageItemWire2TextureDefinition(12,"WIRE RIGHT-TOP", 1, 1, 6, -90F, StageItemWire2TextureDefinition.WIRE_TYPE_RIGHT_TOP, tex.WIRE_LEFT_TOP_1, tex.WIRE_LEFT_TOP_2, tex.WIRE_LEFT_TOP_3, tex.WIRE_LEFT_TOP_4);
        definitions.add(WIRE_RIGHT_TOP_DEF);
            WIRE_RIGHT_BOTTOM_DEF = new StageItemWire2TextureDefinition(13,"WIRE RIGHT-BOTTOM", 1, 1, 6, -180F, StageItemWire2TextureDefinition.WIRE_TYPE_RIGHT_BOTTOM, tex.WIRE_LEFT_TOP_1, tex.WIRE_LEFT_TOP_2, tex.WIRE_LEFT_TOP_3, tex.WIRE_LEFT_TOP_4);
        definitions.add(WIRE_RIGHT_BOTTOM_DEF);
            WIRE_LEFT_BOTTOM_DEF = new StageItemWire2TextureDefinition(14,"WIRE LEFT-BOTTOM", 1, 1, 6, -270F, StageItemWire2TextureDefinition.WIRE_TYPE_LEFT_BOTTOM, tex.WIRE_LEFT_TOP_1, tex.WIRE_LEFT_TOP_2, tex.WIRE_LEFT_TOP_3, tex.WIRE_LEFT_TOP_4);
        definitions.add(WIRE_LEFT_BOTTOM_DEF);
        PLACEHOLDER = new StageItemPlaceholderDefinition(15, "PLACEHOLDER", 6, 5);
            PLACEHOLDER_ID = 15;
        definitions.add(PLACEHOLDER);

        itemToAdd = WIRE_HORIZONTAL_DEF;
        items= new ArrayList<StageItem>();
            bf = new BitmapFont();
        // The end gate is always added first; checkEndStatus reads items.get(0) as the end gate,
        // so any loaded level must also start with it.
        items.add(END_DEF.getItem(4, 9, new Object[]{new byte[]{0,1}}));

        squareWidth = Gdx.graphics.getWidth() * 0.03f;
        // Sized after all definitions are added so every definition id from 0 to 15 has a slot.
        countById = new int[definitions.size()];
    }

    /**
     * Returns the output of the item adjacent to (posX, posY) in the given direction, or NULL when
     * that cell is empty or its item is not connected on that side. Grid x grows leftwards on
     * screen, so LEFT steps to x+1; UP steps to y+1. The anonymous listener lets the found item
     * evaluate its own inputs by calling this method again, so evaluation follows the wiring cell
     * by cell.
     */
    public LogicalStatus getLogicalStatus(int posX, int posY, int direction) {



        if (direction == WireDirection.LEFT) posX++;
        if (direction == WireDirection.RIGHT) posX--;
        if (direction == WireDirection.DOWN) posY--;
        if (direction == WireDirection.UP) posY++;


        StageItem item = getStageItemByPosition(posX, posY);
        if (item != null) {
            if (item.isConnectedTo(posX, posY, direction)) {
                return item.getLogicStatus(new LogicStatusListener() {
                    @Override
                    public LogicalStatus getLogicalStatus(int posX, int posY, int direction) {
                        return GameStage.this.getLogicalStatus(posX, posY, direction);
                    }
                }, direction);
            }
        }

        return LogicalStatus.NULL;
    }

    /**
     * Linear search returning the first item covering the cell. An item's x is its right-most
     * column and it spans width columns leftwards (x-width+1 to x) and height rows upwards from y;
     * for example x=4, width=6 covers columns -1 to 4.
     */
    private StageItem getStageItemByPosition(int posX, int posY) {
        for (StageItem item : items) {
            if (item == null)  continue;
            if (posX <= item.x && posX > item.x - item.width && posY >= item.y && posY < item.y + item.height)
                return item;
        }
        return null;
    }
    /**
     * Flushes before switching scissor so sprites batched earlier are not clipped to the viewport;
     * everything drawn until the final flush is clipped to the viewport rectangle.
     */
    public void draw(Renderer renderer) {
        renderer.beginSpriteBatch();
        renderer.batch.flush();
        Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);

        com.badlogic.gdx.Gdx.gl.glScissor((int) screenX, (int)(screenY)-1, (int)screenWidth, (int)screenHeight);
        bf.setColor(Color.GREEN);
        bf.draw(renderer.batch, CURRENT_OPTION_STRING + " " + CURRENT_TYPE_STRING, 0, bf.getLineHeight() + screenY);


        // Background tiles are 48 by 27 cells, so they scale with zoom; tiling starts at the
        // viewport right edge shifted by the pan offset modulo a tile and walks leftwards while a
        // tile still overlaps the viewport.
        float bgWidth = squareWidth * 48;
        float bgHeight = squareWidth * 27;

        float tempX = (screenX + (x % bgWidth )) + screenWidth;
        float tempY = screenY + (y % bgHeight);


        renderer.beginSpriteBatch();

        while (tempX + bgWidth > screenX) {
            float tempY2 = tempY;
            while (tempY2 < screenY + screenHeight) {

                renderer.batch.draw(bgTex, tempX - bgWidth, tempY2, bgWidth, bgHeight);
                tempY2 += bgHeight;
            }
            tempX -= bgWidth;

        }

        int x2 = (int)(x / squareWidth) - 1;
        int y2 = (int)(-y / squareWidth) - 1;
        float tempX2 = (screenX + (x % squareWidth)) + screenWidth;
        float tempY2 = screenY + (y % squareWidth) - squareWidth;

        while (tempX2 > -squareWidth + screenX) {
            float tempY3 = tempY2;
            int k2 = y2;
            while (tempY3 < screenY + screenHeight) {
                renderer.beginShapeRenderer(ShapeRenderer.ShapeType.Line);
                renderer.getRenderer(LINE_COLOR);

                if (mouseX == x2 && mouseY == k2) {

                    renderer.beginShapeRenderer(ShapeRenderer.ShapeType.Filled);
                }

                tempY3+= squareWidth;
                k2++;

            }
            tempX2-=squareWidth;
            x2++;
        }

        for (int i = 0; i < items.size(); i++) {
            StageItem t = items.get(i);

            // Column c maps to the pixel span ending at screenX + screenWidth + x - c*squareWidth,
            // so drawing from (t.x+1) cells in with width t.width fills columns t.x down to
            // t.x-width+1. Example: squareWidth 10, right edge 800, x 0, t.x 4 gives a left edge
            // at 750.
            t.render(renderer, screenX + screenWidth + x - ((t.x + 1) * squareWidth), screenY + y + t.y * squareWidth,t.width*squareWidth,t.height*squareWidth);




        }

        renderer.beginSpriteBatch();
        // Preview of the carried gate: over a placeholder it snaps to the placeholder's cells on a
        // green background when empty or yellow when occupied; elsewhere it is centred on pointer
        // 0's last position.
        if (lastTapped == 2) {
            if (dynamicPanItem == null) {

            } else {
                float pX = lastDragX[0];
                float pY = lastDragY[0];

                if (selectedDraggedItem instanceof StageItemPlaceholder) {
                    StageItemPlaceholder placeholder = (StageItemPlaceholder) selectedDraggedItem;
                    if (placeholder.item == null) {
                        pX = screenX + screenWidth + x - ((placeholder.x + 1) * squareWidth);
                        pY = screenY + y + placeholder.y * squareWidth;

                        float pW = placeholder.width * squareWidth;
                        float pH = placeholder.height * squareWidth;
                        renderer.beginShapeRenderer(ShapeRenderer.ShapeType.Filled);
                        renderer.getRenderer(Color.GREEN).rect(pX , pY, pW, pH);

                        renderer.beginSpriteBatch();
                        renderer.batch.draw(dynamicPanItem.getTexture(0),pX, pY, pW, pH);
                    } else {
                        pX = screenX + screenWidth + x - ((placeholder.x + 1) * squareWidth);
                        pY = screenY + y + placeholder.y * squareWidth;

                        float pW = placeholder.width * squareWidth;
                        float pH = placeholder.height * squareWidth;
                        renderer.beginShapeRenderer(ShapeRenderer.ShapeType.Filled);
                        renderer.getRenderer(Color.YELLOW).rect(pX , pY, pW, pH);

                        renderer.beginSpriteBatch();
                        renderer.batch.draw(dynamicPanItem.getTexture(0),pX, pY, pW, pH);

                    }


                } else {
                    float pW = squareWidth * dynamicPanItem.getWidth();
                    float pH = squareWidth * dynamicPanItem.getHeight();

                    renderer.batch.draw(dynamicPanItem.getTexture(0),pX - pW / 2 , pY - pH / 2, pW, pH);
                }


            }
        }

        // Flushing again pushes the clipped sprites out before the scissor box is widened back to
        // the full screen for the rest of the frame.
        renderer.beginSpriteBatch();
        renderer.batch.flush();
        Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);

        com.badlogic.gdx.Gdx.gl.glScissor(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    /**
     * Converts a pointer position into viewport pixels measured from the right edge and from
     * screenY, then into world pixels by adding the pan offsets, then into a cell by truncating
     * division; the cell's item becomes selectedItem.
     */
    public void mouseMoved(float x, float y) {
        float screenMouseX = screenX + screenWidth - x;
        float screenMouseY = y - screenY;
        mouseScreenX = screenMouseX;
        mouseScreenY = screenMouseY;
        float realMouseX = screenMouseX + this.x;
        float realMouseY = screenMouseY - this.y;
        mouseRealX = realMouseX;
        mouseRealY = realMouseY;
        mouseX = (int) (realMouseX / squareWidth);
        mouseY = (int) (realMouseY / squareWidth);
        selectedItem = getStageItemByPosition(mouseX, mouseY);
    }

    /**
     * Zooms by multiplier around a point given in the viewport coordinates mouseMoved produces,
     * keeping the cell under that point fixed. Example: this.x 0, x 100, squareWidth 10 puts the
     * point at cell 10; multiplier 1.1 gives squareWidth 11 and this.x becomes 0 - (100/11 - 10) *
     * 11 = 10, and (100 + 10) / 11 is again cell 10. The final clamps on x and y can shift that
     * point when the view hits the grid origin.
     */
    public void rolled(float x, float y, float multiplier) {

            float aX = this.x + x;
            float aXN = aX / squareWidth;
            x = aX;

            float aY = y - this.y;
            float aYN = aY / squareWidth;
            y = aY;


            squareWidth *= multiplier;

            // Cell size is kept between 0.5% and 50% of the screen width, whatever the multiplier.
            float squareWidthThreshold = Gdx.graphics.getWidth() * 0.005f;
            float squareWidthThreshold2 = Gdx.graphics.getWidth() * 0.5f;

            if (squareWidth < squareWidthThreshold) {

                squareWidth = squareWidthThreshold;
            }
            if (squareWidth > squareWidthThreshold2) {

                squareWidth = squareWidthThreshold2;
            }

            float factorX = (x / squareWidth);


            float factorY = (y / squareWidth);
            // keep the point under the cursor fixed while zooming
            this.x =  (this.x - (factorX - aXN) * squareWidth);
            this.y = (this.y + (factorY - aYN) * squareWidth);

            if (this.x < 0) this.x = 0;
            if (this.y > 0) this.y = 0;
    }

    /**
     * Wheel step: -1 zooms in by 10%, 1 zooms out by 10%, around the last mouse position stored by
     * mouseMoved.
     */
    public void rolled(int v) {
        float factor = 0f;
        if (v == -1)
            factor = 1.1f;
        else if (v == 1) {
            factor = 0.9f;
        }
        rolled(mouseScreenX, mouseScreenY, factor);
    }

    /**
     * Key 6 loads a level from a fixed file when it exists, 7 fits the camera to the items, 8 runs
     * the circuit check.
     */
    public void keyDown(int key) {
        if (key == com.badlogic.gdx.Input.Keys.NUM_6 && Gdx.files.absolute("D:/siema.txt").exists())
            load(Gdx.files.absolute("D:/siema.txt"));
        if (key == com.badlogic.gdx.Input.Keys.NUM_7)
            cameraResetFirst();
        if (key == com.badlogic.gdx.Input.Keys.NUM_8)
            checkEndStatus();
    }

    /**
     * Returns true only when every placeholder holds a gate, every start gate has as many bytes as
     * the end gate, and for each logic number the circuit output read at cell (5, 10) through
     * getLogicalStatus matches the end gate's expected bit.
     */
    public boolean checkEndStatus() {

            for (StageItem item : items) {
                if (item instanceof StageItemPlaceholder) {
                    if (((StageItemPlaceholder) item).item == null)
                    return false;
                }
            }
            // GET LOGIC NUMBER
            int endSize = ((StageItemEndGate) items.get(0)).bytes.length;
            for (StageItem item : items) {
                    if (item.id == START_DEF.getId()) {
                        int startSize = ((StageItemStartGate) item).bytes.length;
                        if (startSize != endSize) {
                            System.out.println("ERROR LENGTH");
                            return false;
                        }
                    }
            }

            for (int i = 0; i < endSize; i++) {
                // set start bit logic
                StageItemEndGate endGate = (StageItemEndGate) items.get(0);
                endGate.logicNumber = i;
                for (StageItem item : items) {
                    if (item.id == START_DEF.getId()) {
                        ((StageItemStartGate) item).logicNumber = i;
                        System.out.println("JOB jlogic " + ((StageItemStartGate) item).logicNumber);
                        System.out.println("JOB endlogic " +  endGate.logicNumber);

                    }
                }


                // Reading LEFT from (4, 10) evaluates the item in cell (5, 10); a NULL there means
                // that cell is empty or not connected, which fails the check.
                LogicalStatus value = getLogicalStatus(4, 10, WireDirection.LEFT);
                if (value.id == LogicalStatus.NULL.id) return false;
                // By operator precedence this yields 0 for ZERO, 1 for ONE and 0 for any other
                // status.
                int currentValue = value.id == LogicalStatus.ZERO.id ? 0 : 0 + value.id == LogicalStatus.ONE.id ? 1 : 0;

                // Expected bits are read from the end of the array, and a 0 bit inverts the output
                // so 1 always means a match. With bytes {0,1,1}: logic number 0 reads index 2
                // (expects 1), logic number 2 reads index 0 (expects 0, so output ZERO becomes 1
                // and passes).
                if (endGate.bytes[endGate.bytes.length - 1 - endGate.logicNumber] == 0)
                 currentValue = currentValue == 0 ? 1 : 0;

                    if (currentValue == 0) {
                        System.out.println("JOB ERROR");
                    return false;
                    }
                System.out.println("JOB DONE");

            }
            System.out.println("JOB DONE FINALLY");
            return true;
    }

    /**
     * Fits the camera to the bounding box of all items in cells, choosing the axis that is tighter
     * relative to the viewport's aspect ratio and centring along the other.
     */
    public void cameraResetFirst() {
        int minX = 999;
        int minY = 999;
        int maxX = -999;
        int maxY = -999;

        for (StageItem item : items) {
            if (item.x - item.width < minX) {
                minX = item.x - item.width;
            }
            if (item.x > maxX) {
                maxX = item.x;
            }

            if (item.y < minY) {
                minY = item.y;
            }
            if (item.y + item.height> maxY) {
                maxY = item.y + item.height;
            }

        }
        // Both x bounds shift by one to match draw's (t.x+1) offset; the span stays equal to the
        // covered columns, and x = minX * squareWidth then puts the right-most item column on the
        // viewport's right edge.
        minX++;
        maxX++;
        if (((maxX - minX) * squareWidth) / ((maxY - minY) * squareWidth) > screenWidth / screenHeight) {

            squareWidth = screenWidth / (maxX - minX);
            x = (int)((minX) * squareWidth);
            y = (int)(-squareWidth*((maxY + minY)/2f) + screenHeight / 2f);

        } else {

            squareWidth = screenHeight / (maxY - minY);
            y = (int)(-(minY) * squareWidth);
            x = (int)( (squareWidth*((maxX + minX)/2f) - screenWidth / 2f));
            System.out.println("hhh " + y);
            y--;
        }
        // Same clamps as pan, so a fit that would scroll past the grid origin is pulled back to
        // it.
        if (x < 0) x = 0;
        if (y > 0) y = 0;
    }

    /**
     * Empties the item list first, then lets Main parse the file and call the three-argument load
     * once per record, so items are rebuilt in file order.
     */
    public void load(FileHandle handle) {
        items.clear();

       this.main.load(new LoadListener() {
            @Override
            public void load(String key, String[] fields, String[] values) {
                GameStage.this.load(key, fields, values);
            }
        }, handle);
    }

    /**
     * Dispatches one saved record by key; unknown keys are ignored. Field values are text, so a
     * malformed number throws NumberFormatException and a count id outside 0..15 throws
     * ArrayIndexOutOfBoundsException.
     */
    public void load(String key, String[] fields, String[] values) {
        if (key.contentEquals("count")) {
            int id = Integer.valueOf(fields[0]);
            int count = Integer.valueOf(values[0]);
            countById[id] = count;
        }
        if (key.contentEquals("StageItemEndGate")) {
            int x = Integer.valueOf(values[0]);
            int y = Integer.valueOf(values[1]);
            // The gate bytes are taken from the string's characters through the platform default
            // charset.
            byte[] bytes = values[2].getBytes();
            int id = Integer.valueOf(values[3]);
            createItem(id, x, y, new Object[]{bytes});

        }

        if (key.contentEquals("StageItemStartGate")) {
            int x = Integer.valueOf(values[0]);
            int y = Integer.valueOf(values[1]);
            byte[] bytes = values[2].getBytes();

            int id = Integer.valueOf(values[3]);
            createItem(id, x, y, new Object[]{bytes});

        }

        if (key.contentEquals("StageItemOneInputGate")) {
            int x = Integer.valueOf(values[0]);
            int y = Integer.valueOf(values[1]);
            int id = Integer.valueOf(values[2]);
            createItem(id, x, y, null);

        }

        if (key.contentEquals("StageItemTwoInputGate")) {
            int x = Integer.valueOf(values[0]);
            int y = Integer.valueOf(values[1]);
            boolean isVisible = Boolean.valueOf(values[2]);

            int id = Integer.valueOf(values[3]);
            // A two-input gate saved as not visible is loaded as an empty placeholder at its
            // position, and its own id is not used.
            if (isVisible) {
                createItem(id, x, y, new Object[]{isVisible});
            } else {
                createItem(PLACEHOLDER_ID, x, y, null);

            }

        }


        if (key.contentEquals("StageItemWireTexture")) {
            int x = Integer.valueOf(values[0]);
            int y = Integer.valueOf(values[1]);
            int id = Integer.valueOf(values[2]);
            createItem(id, x, y, null);

        }

        if (key.contentEquals("StageItemWire2Texture")) {
            int x = Integer.valueOf(values[0]);
            int y = Integer.valueOf(values[1]);
            int id = Integer.valueOf(values[2]);
            createItem(id, x, y, null);

        }


    }

    /**
     * Adds one item for each definition whose id matches; an unknown id adds nothing, and null
     * optionalParams is passed through unchanged.
     */
    private void createItem(int id, int x, int y, Object[] optionalParams) {

            for (int k = 0; k < definitions.size(); k++) {

                if (definitions.get(k).getId() == id) {
                    items.add(definitions.get(k).getItem(x, y, optionalParams));
                }
            }

    }

    /**
     * Writes the items in list order followed by the count records; savedCount must have been set
     * or this throws NullPointerException.
     */
    public void save(ProfileContent content) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).save(content);
        }
        for (int k = 0; k < savedCount.length; k++) {
            savedCount[k].save(content);
        }
    }

    /**
     * Records where pointer touches began and the cell under it. Button 3 on pointer 0 over an
     * occupied placeholder increments countById for that gate's id and calls the placeholder's
     * disposeListener.
     */
    public void touchDown(float x, float y, int button, int pointer) {
        System.out.println("DtTOUCH " + pointer);
        if (pointer >= 10 || pointer < 0) return;
        lastDragX[pointer] = x;
        initTouchX[pointer] = x;
        initTouchY[pointer] = y;
        this.isTouching[pointer] = true;
        lastDragY[pointer] = y;
        lastTapped = button;
        float screenMouseX = screenX + screenWidth - x;
        float screenMouseY = y - screenY;
        float realMouseX = screenMouseX + this.x;
        float realMouseY = screenMouseY - this.y;
        touchDraggedX = (int) (realMouseX / squareWidth);
        touchDraggedY = (int) (realMouseY / squareWidth);
        if (button == 2 && pointer == 0) {
            dynamicPanItemSelected = true;
        }
        if (pointer == 0 && button == 3) {
            selectedDraggedItem = getStageItemByPosition(touchDraggedX, touchDraggedY);
            if (selectedDraggedItem instanceof StageItemPlaceholder) {
                StageItemPlaceholder temp = (StageItemPlaceholder) selectedDraggedItem;
                if (temp.item != null) {
                    countById[temp.item.id]++;
                    temp.disposeListener();
                }
            }
        }
    }

    /**
     * Only pointer 0 ends a carry. A gate dropped on an empty placeholder is set there; on an
     * occupied one, countById for the old gate's id is incremented and the old gate disposed
     * before the new one is set; dropped anywhere else, countById for the carried gate's id is
     * incremented. touchUpListener must be non-null whenever dynamicPanItem is.
     */
    public void touchUp(float xPos, float yPos,int type, int pointer) {
        System.out.println("UNTOUCH " + pointer );
        if (pointer >= 10 || pointer < 0) return;
        isTouching[pointer] = false;
        if (pointer == 0) {
            if (dynamicPanItemSelected) {
                dynamicPanItemSelected = false;
            }
            if (dynamicPanItem != null) {
                System.out.println("T2=" + pointer);
                if (selectedDraggedItem instanceof StageItemPlaceholder) {
                    StageItemPlaceholder temp = (StageItemPlaceholder) selectedDraggedItem;
                    if (temp.item == null) {
                        temp.set(dynamicPanItem, touchUpListener);
                    } else {
                        countById[temp.item.id]++;
                        temp.disposeListener();
                        temp.set(dynamicPanItem, touchUpListener);
                    }
                } else {
                    countById[dynamicPanItem.getId()]++;
                }
                touchUpListener.fire();
            }


            selectedDraggedItem = null;
            dynamicPanItem = null;


            lastTapped = 0;

        }
    }

    /**
     * With pointers 0 and 1 both down, zooms by the ratio of finger distance after this move to
     * before it (100 px apart becoming 110 gives 1.1) around the midpoint of where the two touches
     * began. Pointer 0 then pans when it went down with button 1 and updates the drop target cell.
     */
    public void touchDragged(int x, int y, int pointer) {
        System.out.println("DTOUCH " + pointer);
        if (pointer >= 10 || pointer < 0) return;
        if (this.isTouching[0] && this.isTouching[1]) {
            // pinch zoom
            float aX = this.lastDragX[1] - this.lastDragX[0];
            float aY = this.lastDragY[1] - this.lastDragY[0];
            float d1 = (float)Math.sqrt(aX*aX+aY*aY);
            this.lastDragX[pointer] = x;
            this.lastDragY[pointer] = y;
            aX = this.lastDragX[1] - this.lastDragX[0];
            aY = this.lastDragY[1] - this.lastDragY[0];
            float d2 = (float)Math.sqrt(aX*aX+aY*aY);

            float f = d2/d1;
            float centerX = (this.initTouchX[0] + this.initTouchX[1])/2;
            float centerY = (this.initTouchY[0] + this.initTouchY[1])/2;
            System.out.println("ŚRODEK1: " + centerX+ " " + centerY);

            // Converted to right-edge-relative viewport coordinates, the form rolled expects.
            centerX = this.screenX + this.screenWidth - centerX;
            centerY = centerY - this.screenY;

            System.out.println("ŚRODEK2: " + centerX+ " " + centerY);
                     rolled(centerX,centerY, f);
        }
        if (pointer == 0) {

            // Pans by the pixel movement since the previous drag event, so lastDrag must be
            // updated right after.
            if (lastTapped == 1) pan(x - lastDragX[0], y - lastDragY[0]);
            lastDragX[pointer] = x;
            lastDragY[pointer] = y;

            float screenMouseX = screenX + screenWidth - x;
            float screenMouseY = y - screenY;
            float realMouseX = screenMouseX + this.x;
            float realMouseY = screenMouseY - this.y;
            touchDraggedX = (int) (realMouseX / squareWidth);
            touchDraggedY = (int) (realMouseY / squareWidth);
            selectedDraggedItem = getStageItemByPosition(touchDraggedX, touchDraggedY);
        }
    }

    /**
     * Counts items with this id; for two-input gates only those whose visible flag equals clean
     * are counted, while other item types ignore clean.
     */
    public int getItemCount(int id, boolean clean) {
        int count = 0;
        for (StageItem item : items) {
            if (item.id == id) {
                if (item instanceof StageItemTwoInputGate) {
                    if (((StageItemTwoInputGate) item).visible == clean)
                    count++;
                } else {
                    count++;
                }

            }
        }
        return count;
    }

    /**
     * On pointer 0 over an occupied placeholder with nothing carried, registers a hold callback
     * with handler and returns true; otherwise returns false. When the hold fires, the
     * placeholder's gate becomes the carried item, its onDispose becomes the touch-up listener,
     * the placeholder is emptied and lastTapped becomes 2 so draw shows the preview.
     */
    public boolean holdTouch(int x, int y, int button, int pointer, TimeoutHandler handler) {
        float screenMouseX = screenX + screenWidth - x;
        float screenMouseY = y - screenY;
        float realMouseX = screenMouseX + this.x;
        float realMouseY = screenMouseY - this.y;
        float mouseDraggedX = realMouseX / squareWidth;
        float mouseDraggedY = realMouseY / squareWidth;
        if (pointer == 0) {

            selectedDraggedItem = getStageItemByPosition((int) mouseDraggedX, (int) mouseDraggedY);
            if (selectedDraggedItem instanceof StageItemPlaceholder) {
                final StageItemPlaceholder placeholder = (StageItemPlaceholder) selectedDraggedItem;
                if (placeholder.item == null) return false;
                if (dynamicPanItem == null) {
                    placeholder.addHoldListener(handler, new Listener() {
                        @Override
                        public void fire() {
                            dynamicPanItem = placeholder.dynamicItem;
                            touchUpListener = placeholder.onDispose;
                            placeholder.item = null;
                            lastTapped = 2;

                            dynamicPanItemSelected = true;
                        }
                    });
                    return true;
                }

            }

        }
        return false;
    }

    /**
     * Adds a pixel delta to the camera; the clamps keep the view from moving past the grid origin
     * at the viewport's right edge.
     */
    public void pan(float x, float y) {
        this.x += x;
        this.y += y;

        if (this.x < 0) this.x = 0;
        if (this.y > 0) this.y = 0;

    }

    /**
     * Starts a carry from outside the grid; the listener is fired by touchUp when pointer 0 is
     * released.
     */
    public void setDynamicPanItem(StageItemDefinition dynamicPanItem, Listener touchUpListener) {
        this.dynamicPanItem = dynamicPanItem;
        this.touchUpListener = touchUpListener;
    }

    public void setSaveDataCount(StageItemCount... counts) {
        savedCount = counts;
    }
}
