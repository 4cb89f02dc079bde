/*
 * Holds a grid of logic-circuit items in a scrollable, zoomable editor region, lets the user edit
 * it, and checks the circuit against an expected truth table. The constructor builds a list of
 * item definitions keyed by id and seeds the grid with one end gate. The input callbacks
 * (touchDown, touchDragged, touchUp, mouseMoved, rolled and keyDown) turn screen points into cell
 * coordinates, update the pan offset x/y and squareWidth, and add, remove or toggle items
 * according to editorMode. draw reads that shared state to paint the tiled background, the
 * hovered-cell preview and the visible items. Logic values are pulled on demand: getLogicalStatus
 * hands the neighbouring item a callback that recurses back into it, and checkEndStatus runs that
 * walk once per truth-table row.
 */
package pl.evvinex.gates.stage;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.ArrayList;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.LoadListener;
import pl.evvinex.Saveable;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.gates.Main;
import pl.evvinex.gates.gates.GateTextures;
import pl.evvinex.gates.gates.Gates;
import pl.evvinex.gates.stage.itemdefinitions.StageItemCount;
import pl.evvinex.gates.stage.itemdefinitions.StageItemDefinition;
import pl.evvinex.gates.stage.itemdefinitions.StageItemEndGateDefinition;
import pl.evvinex.gates.stage.itemdefinitions.StageItemOneInputGateDefinition;
import pl.evvinex.gates.stage.itemdefinitions.StageItemStartGateDefinition;
import pl.evvinex.gates.stage.itemdefinitions.StageItemTwoInputGateDefinition;
import pl.evvinex.gates.stage.itemdefinitions.StageItemWire2TextureDefinition;
import pl.evvinex.gates.stage.itemdefinitions.StageItemWireTextureDefinition;

/**
 * Stage czyli główny edytor układu cyfrowego.
 */

public class Stage implements Saveable
{
    /**
     * Counters written after the items by save; they are set through setSaveDataCount and stay
     * null until then.
     */
    private StageItemCount[] savedCount;
    /*
        Dane globalne do przeciągania mapy itp
     */
    float screenX = Gdx.graphics.getWidth() * 0.1f;
    float screenY = Gdx.graphics.getHeight() * 0.2f;
    /**
     * screenX + screenWidth equals the full screen width, so the editor's right edge is the
     * screen's right edge, and column 0 of the grid is anchored there.
     */
    float screenWidth = Gdx.graphics.getWidth() * 0.9f;
    float screenHeight = Gdx.graphics.getHeight() * 0.65f;
    float squareWidth = 30f;
    float squareHeight = 20;
    /**
     * Pan offset in pixels. pan, rolled and cameraResetFirst keep x at 0 or above and y at 0 or
     * below, so column 0 sits at the right edge or further right and row 0 sits at the bottom edge
     * or lower.
     */
    int x, y = 0;
    private Main main;
    int width, height;
    /**
     * Index of the current choice within the mode. In mode 1 it selects the item to add (0..13),
     * and in mode 3 it selects the probe direction (0..3); see changeType.
     */
    public int type;
    /**
     * 1 adds items, 2 removes them, 3 probes logic values, 4 pans, 5 toggles two-input gate
     * visibility and 6 edits start/end bit patterns; touchDown, touchUp and draw branch on these
     * values.
     */
    public int editorMode = 1;
    String CURRENT_OPTION_STRING = "a";
    String CURRENT_TYPE_STRING = "as";

    /**
     * Per-pointer touch state, indexed by the pointer number, so pointers 0 to 9 are tracked.
     * lastDrag holds the previous position, and initTouch holds the position where the touch
     * began, which is the pinch pivot.
     */
    private float lastDragX[] = new float[10];
    private float lastDragY[] = new float[10];
    private float initTouchX[] = new float[10];
    private float initTouchY[] = new float[10];

    /**
     * The type passed to the last touchDown. 1 makes pointer-0 drags pan the view, 2 enables the
     * add preview in draw, and touchUp resets it to 0.
     */
    private int lastTapped;
    private boolean isTouching[] = new boolean[10];
    private StageItem selectedDraggedItem;
    private StageItem selectedItem;
    private int touchDraggedX, touchDraggedY;

    /**
     * Gate for placing an item in touchUp. On desktop it is re-armed after every release;
     * elsewhere setClickedFromAddButton must be called before each placement.
     */
    private boolean clickedFromAddButton = false;
    Application.ApplicationType appType;

    /*
     Pozycje myszy.
     Pozycje ekranowe są liczone względem prawej krawędzi obszaru edytora
     Pozycje realne to pozycje w przestrzeni menu (czyli ekran + przewinięcie)
     Pozycje komórek są to pozycje komórek (czyli pozycja realna / szerokość kratki czy ogólniej rozmiar kratki)
     */
    private float mouseScreenX, mouseScreenY, mouseRealX, mouseRealY;
    /**
     * Cell coordinates under the cursor or finger. Add, preview and probe all work on this cell
     * rather than the raw touch point.
     */
    private int mouseX, mouseY;

    private GateTextures tex;

    private Texture bgTex;
    private Color LINE_COLOR;


    /**
     * Every placeable definition in id order 0..14. createItem searches this list by id, so ids
     * must stay distinct.
     */
    ArrayList<StageItemDefinition> definitions;
    public StageItemDefinition END_DEF, START_DEF, NAND_DEF, AND_DEF, OR_DEF, NOR_DEF;
    public StageItemDefinition XOR_DEF, XNOR_DEF, NOT_DEF;
    public StageItemDefinition WIRE_HORIZONTAL_DEF, WIRE_VERTICAL_DEF;
    public StageItemDefinition WIRE_LEFT_TOP_DEF, WIRE_RIGHT_TOP_DEF, WIRE_RIGHT_BOTTOM_DEF, WIRE_LEFT_BOTTOM_DEF;

    /**
     * The definition placed by touchUp and shown as a preview by draw. changeType replaces it in
     * mode 1.
     */
    public StageItemDefinition itemToAdd;


    /**
     * Placed items, in list order. checkEndStatus and key 8 read index 0 as the end gate.
     */
    ArrayList<StageItem> items;

    private BitmapFont bf;
    /**
     * Builds the definitions in a fixed order with fixed ids, places the end gate, and scales
     * squareWidth to the screen. tex must supply every texture named below.
     */
    public Stage(Main main, GateTextures tex, Texture bgTex)
    {

        appType = Gdx.app.getType();
        // Desktop has no separate add button, so placement is armed from the start.
        if(appType == Application.ApplicationType.Desktop) clickedFromAddButton = true;
        this.tex = tex;
        this.main = main;
        this.bgTex = bgTex;
        LINE_COLOR = new Color(0, 0, 1, 1f);

        Gates gates = new Gates();
        definitions = new ArrayList<StageItemDefinition>();

        END_DEF = new StageItemEndGateDefinition(0,
                5,
                4,
                6,
                new byte[] {0, 1, 1},
                new Texture[] {tex.NUMBER0_1, tex.NUMBER0_2, tex.NUMBER0_3, tex.NUMBER0_4},
                new Texture[] {tex.NUMBER1_1, tex.NUMBER1_2, tex.NUMBER1_3, tex.NUMBER1_4},
                new Texture[] {tex.GATE_END_GOOD_1, tex.GATE_END_GOOD_2, tex.GATE_END_GOOD_3, tex.GATE_END_GOOD_4},
                new Texture[] {tex.GATE_END_BAD_1, tex.GATE_END_BAD_2, tex.GATE_END_BAD_3, tex.GATE_END_BAD_4} );
        definitions.add(END_DEF);

        START_DEF = new StageItemStartGateDefinition(1,
                5,
                4,
                6,
                new byte[] {0, 1, 1},
                new Texture[] {tex.NUMBER0_1, tex.NUMBER0_2, tex.NUMBER0_3, tex.NUMBER0_4},
                new Texture[] {tex.NUMBER1_1, tex.NUMBER1_2, tex.NUMBER1_3, tex.NUMBER1_4},
                tex.GATE_START_1,
                tex.GATE_START_2,
                tex.GATE_START_3,
                tex.GATE_START_4);
        definitions.add(START_DEF);


        // The truth tables come from a Gates instance; each two-input definition pairs a table
        // with its four textures and a display name.
        NAND_DEF = new StageItemTwoInputGateDefinition(2,
                "NAND",
                6, 5, 6, gates.NAND_TRUTH_TABLE,
                tex.GATE_NAND_1, tex.GATE_NAND_2, tex.GATE_NAND_3, tex.GATE_NAND_4);
        definitions.add(NAND_DEF);

        /*
          Dodawanie wszystkich bramek (uwaga id muszą być unikalne)
         */

        // AND GATE //////////////////////////////////////////////////////////////////////////////////////////////
        AND_DEF = new StageItemTwoInputGateDefinition(3,
                "AND",
                6, 5, 6, gates.AND_TRUTH_TABLE,
                tex.GATE_AND_1, tex.GATE_AND_2, tex.GATE_AND_3, tex.GATE_AND_4);
        definitions.add(AND_DEF);
        //////////////////////////////////////////////////////////////////////////////////////////////////////////
        // OR GATE ///////////////////////////////////////////////////////////////////////////////////////////////
        OR_DEF = new StageItemTwoInputGateDefinition(4,
                "OR",
                6, 5, 6, gates.OR_TRUTH_TABLE,
                tex.GATE_OR_1, tex.GATE_OR_2, tex.GATE_OR_3, tex.GATE_OR_4);
        definitions.add(OR_DEF);
        //////////////////////////////////////////////////////////////////////////////////////////////////////////
        // NOR GATE //////////////////////////////////////////////////////////////////////////////////////////////
        NOR_DEF = new StageItemTwoInputGateDefinition(5,
                "NOR",
                6, 5, 6, gates.NOR_TRUTH_TABLE,
                tex.GATE_NOR_1, tex.GATE_NOR_2, tex.GATE_NOR_3, tex.GATE_NOR_4);
        definitions.add(NOR_DEF);
        //////////////////////////////////////////////////////////////////////////////////////////////////////////
        // XOR GATE //////////////////////////////////////////////////////////////////////////////////////////////
        XOR_DEF = new StageItemTwoInputGateDefinition(6,
                "XOR",
                6, 5, 6, gates.XOR_TRUTH_TABLE,
                tex.GATE_XOR_1, tex.GATE_XOR_2, tex.GATE_XOR_3, tex.GATE_XOR_4);
        definitions.add(XOR_DEF);
        //////////////////////////////////////////////////////////////////////////////////////////////////////////
        // XNOR GATE /////////////////////////////////////////////////////////////////////////////////////////////
        XNOR_DEF = new StageItemTwoInputGateDefinition(7,
                "XNOR",
                6, 5, 6, gates.XNOR_TRUTH_TABLE,
                tex.GATE_XNOR_1, tex.GATE_XNOR_2, tex.GATE_XNOR_3, tex.GATE_XNOR_4);
        definitions.add(XNOR_DEF);
        //////////////////////////////////////////////////////////////////////////////////////////////////////////
        // NOT GATE //////////////////////////////////////////////////////////////////////////////////////////////
        NOT_DEF = new StageItemOneInputGateDefinition(8,
                5,
                5, 6,  gates.NOT_TRUTH_TABLE,
                tex.GATE_NOT_1, tex.GATE_NOT_2, tex.GATE_NOT_3, tex.GATE_NOT_4);
        definitions.add(NOT_DEF);
        //////////////////////////////////////////////////////////////////////////////////////////////////////////

        // LINIA HORYZONTALNA I LINIA WERTYKALNA ///////////////////////////////////////////////////////////////////

        WIRE_HORIZONTAL_DEF = new StageItemWireTextureDefinition(9,
                "WIRE HORIZONTAL",
                1, 1, 6, true, 0.0f,
                tex.WIRE_HORIZONTAL_1, tex.WIRE_HORIZONTAL_2, tex.WIRE_HORIZONTAL_3, tex.WIRE_HORIZONTAL_4
                );
        definitions.add(WIRE_HORIZONTAL_DEF);

        // The vertical wire reuses the horizontal wire textures and sets a 90 degree rotation;
        // draw applies the definition's rotation when it previews the item.
        WIRE_VERTICAL_DEF = new StageItemWireTextureDefinition(10,
                "WIRE VERTICAL",
                1, 1, 6, false, 90f,
                tex.WIRE_HORIZONTAL_1, tex.WIRE_HORIZONTAL_2, tex.WIRE_HORIZONTAL_3, tex.WIRE_HORIZONTAL_4
                );
        definitions.add(WIRE_VERTICAL_DEF);

        WIRE_LEFT_TOP_DEF = new StageItemWire2TextureDefinition(11,
                "WIRE LEFT-TOP",
                1, 1, 6, 0f, StageItemWire2TextureDefinition.WIRE_TYPE_LEFT_TOP,
                tex.WIRE_LEFT_TOP_1, tex.WIRE_LEFT_TOP_2, tex.WIRE_LEFT_TOP_3, tex.WIRE_LEFT_TOP_4
        );
        definitions.add(WIRE_LEFT_TOP_DEF);

        // The other three corner wires reuse the left-top textures with rotations of -90, -180 and
        // -270, and they differ by their wire type constant.
        WIRE_RIGHT_TOP_DEF = new StageItemWire2TextureDefinition(12,
                "WIRE RIGHT-TOP",
                1, 1, 6, -90f, StageItemWire2TextureDefinition.WIRE_TYPE_RIGHT_TOP,
                tex.WIRE_LEFT_TOP_1, tex.WIRE_LEFT_TOP_2, tex.WIRE_LEFT_TOP_3, tex.WIRE_LEFT_TOP_4
        );
        definitions.add(WIRE_RIGHT_TOP_DEF);

        WIRE_RIGHT_BOTTOM_DEF = new StageItemWire2TextureDefinition(13,
                "WIRE RIGHT-BOTTOM",
                1, 1, 6, -180, StageItemWire2TextureDefinition.WIRE_TYPE_RIGHT_BOTTOM,
                tex.WIRE_LEFT_TOP_1, tex.WIRE_LEFT_TOP_2, tex.WIRE_LEFT_TOP_3, tex.WIRE_LEFT_TOP_4
        );
        definitions.add(WIRE_RIGHT_BOTTOM_DEF);

        WIRE_LEFT_BOTTOM_DEF = new StageItemWire2TextureDefinition(14,
                "WIRE LEFT-BOTTOM",
                1, 1, 6, -270, StageItemWire2TextureDefinition.WIRE_TYPE_LEFT_BOTTOM,
                tex.WIRE_LEFT_TOP_1, tex.WIRE_LEFT_TOP_2, tex.WIRE_LEFT_TOP_3, tex.WIRE_LEFT_TOP_4
        );
        definitions.add(WIRE_LEFT_BOTTOM_DEF);


        ///////////////////////////////////////////////////////////////////////////////////////////////////////
        itemToAdd = WIRE_HORIZONTAL_DEF;
        // The end gate must be the first item added, because checkEndStatus and key 8 cast
        // items.get(0) to StageItemEndGate.
        items = new ArrayList<StageItem>();

        bf = new BitmapFont();
        // The end gate's anchor cell is (4, 9). checkEndStatus probes (4, 10) with direction LEFT,
        // which looks at cell (5, 10), the column just beyond this anchor.
        items.add(END_DEF.getItem(4, 9, new Object[] {new byte[] {0, 1}} ));

        // Replaces the 30 px default with 3% of the screen width. For example, a 1280 px wide
        // screen gives 38.4 px squares.
        squareWidth = Gdx.graphics.getWidth() * 0.03F;
    }

    /*
        Metoda getLogicalStatus pobiera status logiczny połączenia aktualnego koniuktora (StageItem)
        z następnymi koniunktorami ponieważ wszystkie połączenia są jednokierunkowe.
     */
    public LogicalStatus getLogicalStatus(int x, int y, int direction)
    {

        // Returns NULL when no item occupies the neighbouring cell or when that item reports no
        // connection in the given direction.
        LogicalStatus finalLogicalStatus = LogicalStatus.NULL;
        // Steps one cell against the direction of flow. Column numbers grow to the left on screen,
        // so LEFT moves to x + 1: probing (4, 10, LEFT) examines cell (5, 10).
        if(direction == WireDirection.LEFT) x += 1;
        if(direction == WireDirection.RIGHT) x -= 1;
        if(direction == WireDirection.DOWN) y -= 1;
        if(direction == WireDirection.UP) y += 1;

        // Any cell inside an item's footprint finds that item, not just its anchor cell.
        StageItem item = getStageItemByPosition(x, y);

        if(item != null)
        {
            if (item.isConnectedTo(x, y, direction) == true)
            {


                // The item computes its output by calling back through this listener for its own
                // inputs, so evaluation recurses through the connected items until it reaches one
                // that returns a value without calling back.
                final Stage stage = this;
                LogicStatusListener logicStatusListener = new LogicStatusListener()
                {
                    @Override
                    public LogicalStatus getLogicalStatus(int x, int y, int direction)
                    {
                        return stage.getLogicalStatus(x, y, direction);
                    }
                };

                finalLogicalStatus = item.getLogicStatus(logicStatusListener, direction);
            }
        }
        return finalLogicalStatus;
    }

    /**
     * Returns the first item in list order whose footprint contains the cell, or null. A footprint
     * spans columns x down to x - width + 1 and rows y up to y + height - 1.
     */
    private StageItem getStageItemByPosition(int x, int y)
    {
        for(StageItem item : items)
        {
            if(item != null)
            {
                // Example: an item at (4, 9) with width 5 and height 4 matches columns 0..4 and
                // rows 9..12.
                if (x <= item.x && x > item.x - item.width && y >= item.y && y < item.y + item.height)
                    return item;
            }
        }
        return null;
    }


    /**
     * Clips drawing to the editor rectangle and draws the background tiles, the hovered-cell
     * overlay and each item that overlaps the region, then restores a full-screen scissor.
     */
    public void draw(Renderer renderer)
    {

        renderer.beginSpriteBatch();


        // Flushing before enabling the scissor keeps sprites already queued from being clipped to
        // the editor rectangle.
        renderer.batch.flush();
        Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
        Gdx.gl.glScissor((int)screenX, (int)screenY - 1, (int)screenWidth, (int)screenHeight);
        bf.setColor(Color.GREEN);
        bf.draw(renderer.batch, CURRENT_OPTION_STRING + " " + CURRENT_TYPE_STRING, 0, screenY + bf.getLineHeight());


        // One background tile spans 48 by 27 squares, a 16:9 shape, so it scales with the zoom.
        float backgroundStageX = 48 * squareWidth; // * 16
        float backgroundStageY = 27 * squareWidth; // * 9

        // Tiles start at the right edge shifted by the pan modulo the tile size, so the pattern
        // scrolls with the grid. The loop then steps left until a tile's right edge passes
        // screenX.
        float bgRenderX = screenX + (x % backgroundStageX) + screenWidth;
        float bgRenderY = screenY + (y % backgroundStageY);


        renderer.beginSpriteBatch();
        // Tło rysowane kafelkami od prawej do lewej
        while(bgRenderX + backgroundStageX > screenX)
        {
            for( float yi = bgRenderY; yi < screenY + screenHeight; yi += backgroundStageY)
            {
                renderer.batch.draw(bgTex, bgRenderX - backgroundStageX, yi, backgroundStageX, backgroundStageY);
            }
            bgRenderX -= backgroundStageX;
        }

        // Pierwsza komórka
        int beginCellX = (int)((x) / squareWidth) - 1;
        // The first column drawn is one before the column at the right edge. For example, with
        // squareWidth 30 and x = 75, beginCellX is 1 and beginX is the right edge plus 15, which
        // matches where an item with x = 1 renders: right + 75 - 2*30.
        int beginCellY = (int)((-y) / squareWidth) -1;
        // Pierwsza komórka
        float beginX = (screenX + (x % squareWidth)) + screenWidth; // od prawej
        // The row start is shifted down by one square, matching beginCellY's minus one, so a
        // partly visible bottom row is still covered.
        float beginY = (screenY + (y % squareWidth)) - squareWidth;

        // Columns advance leftward on screen while the cell number rises, and rows advance upward;
        // both stay in step so that beginCellX and tempBeginCellY name the cell at (beginX,
        // tempY).
        while(beginX > screenX + (-squareWidth))
        {
            int tempBeginCellY = beginCellY + 0;
            float tempY = beginY + 0f;
            while(tempY < screenY + screenHeight)
            {
                renderer.beginShapeRenderer(ShapeRenderer.ShapeType.Line);
                renderer.getRenderer(LINE_COLOR);

                // Only the cell under the mouse draws anything here; the other cells are only
                // visited.
                if(mouseX == beginCellX && mouseY == tempBeginCellY)
                {
                    renderer.beginShapeRenderer(ShapeRenderer.ShapeType.Filled);
                    // The preview shows on desktop in mode 1, or elsewhere in mode 1 when the
                    // touch came from the add button with type 2.
                    if(editorMode == 1 && lastTapped == 2 && clickedFromAddButton || (appType == Application.ApplicationType.Desktop && editorMode == 1 ))
                    {
                        renderer.getRenderer(Color.PURPLE);
                        // Podgląd dodawanego elementu
                        if(mouseX - itemToAdd.getWidth() + 1 >= 0 && mouseY >= 0) // Nie dodawać wartości ujemnych
                        {
                            boolean isClear = true;
                            // This is the same footprint test that touchUp runs before placing, so
                            // the preview appears only where the placement would succeed.
                            for (int column = mouseX; column >= mouseX - itemToAdd.getWidth() + 1; column--)
                            {
                                for (int row = mouseY; row <= mouseY + itemToAdd.getHeight() - 1; row++)
                                {
                                    if (getStageItemByPosition(column, row) != null) isClear = false;
                                }
                            }
                            if(isClear == true)
                            {
                                renderer.beginSpriteBatch();
                                Texture texToDraw = itemToAdd.getTexture(0);
                                // Draws from the hovered cell's lower-left corner across width by
                                // height squares, rotating about the centre by the definition's
                                // rotation, so the rotated wire definitions preview with their
                                // turned texture.
                                renderer.batch.draw(texToDraw,
                                        beginX, tempY,
                                        squareWidth * itemToAdd.getWidth() / 2, squareWidth * itemToAdd.getHeight() / 2,
                                        squareWidth * itemToAdd.getWidth() , squareWidth * itemToAdd.getHeight(),
                                        1, 1,
                                        itemToAdd.getRotation(),
                                        0, 0,
                                        texToDraw.getWidth(), texToDraw.getHeight(),
                                        false, false);
                            }
                        }
                    }
                    else if(editorMode == 2)
                    {
                        ShapeRenderer shapeRenderer = renderer.getRenderer(Color.RED);
                        // Outlines the item found by the last mouseMoved or touchDown, using the
                        // same screen mapping as item rendering below.
                        if(selectedItem != null) shapeRenderer.rect(screenX + screenWidth + x - (selectedItem.x + 1) * squareWidth, screenY + y + selectedItem.y * squareWidth, selectedItem.width * squareWidth, selectedItem.height * squareWidth);
                    }
                    else if(editorMode == 5)
                    {
                        ShapeRenderer shapeRenderer = renderer.getRenderer(Color.RED);
                        if(selectedItem != null && selectedItem instanceof StageItemTwoInputGate) shapeRenderer.rect(screenX + screenWidth + x - (selectedItem.x + 1) * squareWidth, screenY + y + selectedItem.y * squareWidth, selectedItem.width * squareWidth, selectedItem.height * squareWidth);
                    }


                    // Mode 3 marks the probe cell whose status touchDown prints.
                    if(editorMode == 3)
                    {
                        ShapeRenderer shapeRenderer = renderer.getRenderer(Color.GREEN);
                        shapeRenderer.rect(beginX, tempY, squareWidth, squareWidth);
                    }

                }

                tempY += squareWidth;
                tempBeginCellY += 1;
            }
            beginX -= squareWidth;
            beginCellX += 1;
        }


        // Items are drawn in list order, so an item later in the list is drawn over an earlier one
        // where they overlap.
        for(int i = 0; i < items.size(); i++)
        {
            StageItem item = items.get(i);
            // Screen X counts from the right edge: for example, with squareWidth 30 and x = 0, an
            // item at x = 2 starts at right - 90 and spans to the left of its anchor column on
            // screen... its width extends toward lower column numbers, i.e. to the right.
            float itemRenderX = screenX + screenWidth + x - (item.x + 1 ) * squareWidth;

            float itemRenderY = screenY + y
                    + item.y  * squareWidth;
            float width =  item.width * squareWidth;
            float height = item.height * squareWidth;

            // Draws an item only when its rectangle overlaps the editor region on both axes; the
            // scissor clips the parts that overlap it only partly.
            if(itemRenderX + width > screenX && itemRenderY + height > screenY)
            {
                if(itemRenderX < screenX + screenWidth && itemRenderY < screenY + screenHeight)
                {
                    item.render(renderer, itemRenderX,  itemRenderY, width, height);
                }
            }
        }


        renderer.beginSpriteBatch();


        // Flushes the clipped sprites first, then widens the scissor to the whole screen so that
        // later drawing is not clipped.
        renderer.batch.flush();
        Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
        Gdx.gl.glScissor(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());


    }

    /**
     * Switches mode and resets the choice to 0, which in mode 1 selects the start gate.
     */
    public void setEditorMode(int editorMode)
    {
        this.editorMode = editorMode;
        changeType(0);
    }

    /**
     * Keys 1 to 4 select modes 1 to 4 and reset the choice, 6 loads a fixed file, 7 fits the view,
     * 8 runs the truth-table check with console output, 9 selects mode 5, and left/right step
     * through the choices.
     */
    public void keyDown(int keycode)
    {
        if (keycode == Input.Keys.NUM_1)
        {
            editorMode = 1;
            CURRENT_OPTION_STRING = "ADDING GATES";
            CURRENT_TYPE_STRING = "";
            changeType(0);
        }

        if (keycode == Input.Keys.NUM_2)
        {
            editorMode = 2;
            CURRENT_OPTION_STRING = "REMOVING GATES";
            CURRENT_TYPE_STRING = "";
            changeType(0);
        }
        if (keycode == Input.Keys.NUM_3)
        {
            editorMode = 3;
            CURRENT_OPTION_STRING = "TESTING LOGIC STATES";
            CURRENT_TYPE_STRING = "";
            changeType(0);
        }
        if (keycode == Input.Keys.NUM_4)
        {
            editorMode = 4;
            CURRENT_OPTION_STRING = "PAN SCREEN";
            CURRENT_TYPE_STRING = "";
            changeType(0);
        }

        if (keycode == Input.Keys.NUM_6)
        {
            // load clears the current items before reading the file.
            load(Gdx.files.absolute("D:/siemka.lgs"));
        }
        if (keycode == Input.Keys.NUM_7)
        {
            cameraResetFirst();
        }
        if (keycode == Input.Keys.NUM_8)
        {
            // Mirrors checkEndStatus, but prints progress and errors instead of returning a code.
            int bytesLength = ((StageItemEndGate)items.get(0)).bytes.length;
            for(StageItem item : items)
            {
                if(item.id == START_DEF.getId())
                {
                    if (((StageItemStartGate) item).bytes.length != bytesLength)
                    {
                        System.out.println("ERROR LENGTH");
                        return;
                    }
                }
            }
            for(int i = 0; i < bytesLength; i++)
            {
                StageItemEndGate endGate = (StageItemEndGate)items.get(0);
                endGate.logicNumber = i;
                for(StageItem item : items)
                {
                    if(item.id == START_DEF.getId())
                    {
                        StageItemStartGate gate = (StageItemStartGate) item;
                        gate.logicNumber = i;
                        System.out.println("JOB jlogic " + gate.logicNumber);
                        System.out.println("JOB endlogic " + endGate.logicNumber);
                    }
                }
                LogicalStatus status = getLogicalStatus(4, 10, WireDirection.LEFT);
                if(status.id == LogicalStatus.NULL.id)
                {
                    System.out.println("JOB ERROR NULL");
                    return;
                }
                boolean checkStatus = false;
                if (status.id == LogicalStatus.ONE.id) checkStatus = true;
                if (endGate.bytes[endGate.bytes.length - 1 - endGate.logicNumber] == 0) checkStatus = !checkStatus;
                if (checkStatus == false)
                {
                    System.out.println("JOB ERROR");
                    return;
                }
                System.out.println("JOB DONE");
            }
            System.out.println("JOB DONE FINALLY");
        }
        if(keycode == Input.Keys.NUM_9)
        {
            editorMode = 5;
            CURRENT_OPTION_STRING = "SET VISIBLE/UNVISIBLE";
        }

        if(keycode == Input.Keys.DPAD_RIGHT)
        {
            changeType(type + 1);
        }
        if(keycode == Input.Keys.DPAD_LEFT)
        {
            changeType(type - 1);
        }
    }

    /**
     * Fits the view to the bounding box of all items, which are measured in cells, by choosing
     * squareWidth and the pan offset.
     */
    private void cameraResetFirst()
    {
        int minX = 999;
        int minY = 999;
        int maxX = -999;
        int maxY = -999;
        for(StageItem stageItem : items)
        {
            // The ±999 starting values bound the box, so an item beyond them does not widen it.
            if(stageItem.x - stageItem.width < minX) minX = stageItem.x - stageItem.width;
            if(stageItem.x > maxX) maxX = stageItem.x;
            if(stageItem.y < minY) minY = stageItem.y;
            if(stageItem.y + stageItem.height > maxY) maxY = stageItem.y +stageItem.height;
        }

        // x - width is one below an item's lowest column, so adding 1 gives the lowest column.
        // maxX + 1 is one past the highest column, so maxX - minX is the column count.
        minX += 1;
        maxX += 1;


        float curX = maxX - minX;
        float curY = maxY - minY;

        // squareWidth cancels here, so this is columns over rows. Example: 10 columns by 5 rows
        // gives 2; on an 1152x468 region (ratio 2.46) the height fits, squareWidth = 468 / 5 =
        // 93.6, and the box is centred horizontally.
        float virtualCameraRatio = squareWidth * curX / (squareWidth * curY);
        float frustumRatio = screenWidth / screenHeight;

        // When the box is wider than the region, it fills the width: x = minX * squareWidth puts
        // column minX flush with the right edge, and y centres the rows vertically.
        if(virtualCameraRatio > frustumRatio)
        {
            squareWidth = screenWidth / curX;
            x = (int)(minX * squareWidth);
            y = - (int) ((maxY+minY) / 2f * squareWidth - screenHeight / 2f);
        }
        else
        {
            squareWidth = screenHeight / curY;
            y = - (int)(minY * squareWidth);
            x = (int)((maxX+minX) / 2f * squareWidth - screenWidth / 2f);
        }

        // The same bounds as pan apply, which can shift the fitted box off-centre.
        if(x < 0) x = 0;
        if(y > 0) y = 0;

    }

    /**
     * In mode 3 values above 3 become 3, and 0..3 label LEFT, RIGHT, UP and DOWN. In mode 1 the
     * value is held within 0..13 and picks itemToAdd; the end gate is not among the choices. Other
     * modes only store the value.
     */
    public void changeType(int type)
    {
        this.type = type;
        if(editorMode == 3)
        {
            if(type > 3) this.type = 3;

            if (this.type == 0) CURRENT_TYPE_STRING = "DIRECTION: LEFT";
            if (this.type == 1) CURRENT_TYPE_STRING = "DIRECTION: RIGHT";
            if (this.type == 2) CURRENT_TYPE_STRING = "DIRECTION: UP";
            if (this.type == 3) CURRENT_TYPE_STRING = "DIRECTION: DOWN";

            System.out.println("CURRENT TYPE " + CURRENT_TYPE_STRING);

        }
        if(editorMode == 1)
        {

            if (this.type > 13) this.type = 13;
            if (this.type < 0) this.type = 0;
            if (this.type == 0) {CURRENT_TYPE_STRING = "OBJECT: START GATE"; itemToAdd = START_DEF;}
            if (this.type == 1) {CURRENT_TYPE_STRING = "OBJECT: WIRE HORIZONTAL"; itemToAdd = WIRE_HORIZONTAL_DEF; }
            if (this.type == 2) {CURRENT_TYPE_STRING = "OBJECT: WIRE VERTICAL"; itemToAdd = WIRE_VERTICAL_DEF; }

            if (this.type == 3) {CURRENT_TYPE_STRING = "OBJECT: WIRE LEFT TOP"; itemToAdd = WIRE_LEFT_TOP_DEF;}
            if (this.type == 4) {CURRENT_TYPE_STRING = "OBJECT: WIRE RIGHT TOP"; itemToAdd = WIRE_RIGHT_TOP_DEF; }
            if (this.type == 5) {CURRENT_TYPE_STRING = "OBJECT: WIRE RIGHT BOT"; itemToAdd = WIRE_RIGHT_BOTTOM_DEF; }
            if (this.type == 6) {CURRENT_TYPE_STRING = "OBJECT: WIRE LEFT BOT"; itemToAdd = WIRE_LEFT_BOTTOM_DEF; }

            if (this.type == 7) {CURRENT_TYPE_STRING = "OBJECT: GATE NOT"; itemToAdd = NOT_DEF; }
            if (this.type == 8) {CURRENT_TYPE_STRING = "OBJECT: GATE AND"; itemToAdd = AND_DEF; }
            if (this.type == 9) {CURRENT_TYPE_STRING = "OBJECT: GATE NAND"; itemToAdd = NAND_DEF; }
            if (this.type == 10) {CURRENT_TYPE_STRING = "OBJECT: GATE OR"; itemToAdd = OR_DEF; }
            if (this.type == 11) {CURRENT_TYPE_STRING = "OBJECT: GATE NOR"; itemToAdd = NOR_DEF; }
            if (this.type == 12) {CURRENT_TYPE_STRING = "OBJECT: GATE XOR"; itemToAdd = XOR_DEF; }
            if (this.type == 13) {CURRENT_TYPE_STRING = "OBJECT: GATE XNOR"; itemToAdd = XNOR_DEF; }
        }
    }

    /**
     * Clears the grid and lets Main parse the file, which calls back once per stored item; items
     * are rebuilt in file order.
     */
    public void load(FileHandle fileToLoad)
    {
        items.clear();
        final Stage stage = this;
        LoadListener loadItemsListener = new LoadListener()
        {

            @Override
            public void load(String itemName, String[] itemKeysInOrder, String[] itemValuesInOrder)
            {
                stage.load(itemName, itemKeysInOrder, itemValuesInOrder);
            }
        };
        // Any end gate is recreated through this callback, so items.get(0) is the end gate only if
        // it is the first item in the file.
        main.load(loadItemsListener, fileToLoad);
     }

    /**
     * Dispatches on the stored class name. Values are read by position and the keys are not
     * consulted; names that match no branch add nothing.
     */
    public void load(String itemName, String[] itemKeysInOrder, String[] itemValuesInOrder)
    {
        //    ZAWSZE GDY DODAJE NOWY DO STAGE ITEM MUSZĘ DODAC GO TEŻ W TEJ FUNKCJI

        if(itemName.contentEquals("StageItemEndGate"))
        {
            // End and start gates store x, y, the bit pattern and the id, in that order.
            int x = new Integer(itemValuesInOrder[0]);
            int y = new Integer(itemValuesInOrder[1]);
            // The pattern becomes the stored string's encoded bytes.
            byte[] bytes = itemValuesInOrder[2].getBytes();
            int id = new Integer(itemValuesInOrder[3]);
            createItem(id, x, y, new Object[] {bytes});
        }

        if(itemName.contentEquals("StageItemStartGate"))
        {
            int x = new Integer(itemValuesInOrder[0]);
            int y = new Integer(itemValuesInOrder[1]);
            byte[] bytes = itemValuesInOrder[2].getBytes();
            int id = new Integer(itemValuesInOrder[3]);
            createItem(id, x, y, new Object[] {bytes});
        }

        if(itemName.contentEquals("StageItemOneInputGate"))
        {

            int x = new Integer(itemValuesInOrder[0]);
            int y = new Integer(itemValuesInOrder[1]);
            int id = new Integer(itemValuesInOrder[2]);
            createItem(id, x, y, null);
        }

        if(itemName.contentEquals("StageItemTwoInputGate"))
        {
            int x = new Integer(itemValuesInOrder[0]);
            int y = new Integer(itemValuesInOrder[1]);
            // Two-input gates store x, y, visibility and the id; the one-input gates and both wire
            // kinds store only x, y and the id.
            boolean visible = new Boolean(itemValuesInOrder[2]);
            int id = new Integer(itemValuesInOrder[3]);
            createItem(id, x, y, new Object[] {visible});
        }

        if(itemName.contentEquals("StageItemWireTexture"))
        {
            int x = new Integer(itemValuesInOrder[0]);
            int y = new Integer(itemValuesInOrder[1]);
            int id = new Integer(itemValuesInOrder[2]);
            createItem(id, x, y, null);
        }
        if(itemName.contentEquals("StageItemWire2Texture"))
        {
            int x = new Integer(itemValuesInOrder[0]);
            int y = new Integer(itemValuesInOrder[1]);
            int id = new Integer(itemValuesInOrder[2]);
            createItem(id, x, y, null);
        }
    }

    /**
     * Adds one item for each definition with a matching id; with distinct ids that is one item,
     * and an unknown id adds none.
     */
    private void createItem(int id, int x, int y, Object[] itemParams)
    {
        for (int i = 0; i < definitions.size(); i++)
        {
            if (definitions.get(i).getId() == id)
            {
                items.add(definitions.get(i).getItem(x, y, itemParams));
            }
        }
    }

    /**
     * Each item writes itself in list order, then each counter is written. setSaveDataCount must
     * be called before this.
     */
    @Override
    public void save(ProfileContent profileContent)
    {
        for(int i = 0; i < items.size(); i++)
        {
            items.get(i).save(profileContent);
        }
        for(int i = 0; i < savedCount.length; i++)
        {
            savedCount[i].save(profileContent);
        }
    }


    /**
     * Records the start of a touch for the pointer, maps the point to a cell, selects the item
     * there, then acts by mode.
     */
    public void touchDown(float screenX, float screenY, int type, int pointer)
    {
        lastDragX[pointer] = screenX;
        initTouchX[pointer] = screenX;
        initTouchY[pointer] = screenY;
        isTouching[pointer] = true;
        lastDragY[pointer] = screenY;
        lastTapped = type;

        // Converts to cell coordinates counted leftward from the right edge and upward from
        // screenY, plus the pan. Example: with screenX 128, screenWidth 1152, x = 0 and
        // squareWidth 30, a touch at 1220 gives 60 px and column 2.
        float newX = (this.screenX + screenWidth - screenX) + this.x;
        float newY = (screenY - this.screenY) - this.y;
        touchDraggedX = (int)(newX / squareWidth);
        touchDraggedY = (int)(newY / squareWidth);

        selectedItem = getStageItemByPosition(touchDraggedX, touchDraggedY);

        // Toggles a two-input gate's visibility; getItemCount counts gates by this flag.
        if((editorMode == 5) && selectedItem != null && selectedItem instanceof StageItemTwoInputGate)
        {
            ((StageItemTwoInputGate) selectedItem).visible = !((StageItemTwoInputGate) selectedItem).visible;
            selectedItem = null;
        }

        // Mode 6 is reached through setEditorMode only; it asks for a new bit string for a start
        // or end gate.
        if(editorMode == 6 && selectedItem != null)
        {
            if(selectedItem instanceof StageItemStartGate)
            {
                final StageItemStartGate si = (StageItemStartGate) selectedItem;
                Input.TextInputListener textListener = new Input.TextInputListener() {
                    @Override
                    public void input(String s) {
                        byte[] newBytes = new byte[s.length()];
                        // Character.digit gives -1 for non-digits, so "1011" becomes {1,0,1,1} and
                        // "10a" holds a -1.
                        for(int i = 0; i < s.length(); i++) newBytes[i] = (byte)Character.digit(s.charAt(i), 10);

                        // Any value other than 0 or 1 rejects the whole input unchanged; an empty
                        // answer passes and yields an empty array.
                        for(int i = 0; i < newBytes.length; i++) if(newBytes[i] != 1 && newBytes[i] != 0) return;
                        si.changeBytes(newBytes);
                    }

                    @Override
                    public void canceled() {


                    }
                };
                Gdx.input.getTextInput(textListener, "Wybierz bity dla bloku startowego", "", "");
                selectedItem = null;
            }

            if(selectedItem instanceof StageItemEndGate)
            {
                final StageItemEndGate si = (StageItemEndGate) selectedItem;
                Input.TextInputListener textListener = new Input.TextInputListener() {
                    @Override
                    public void input(String s) {
                        byte[] newBytes = new byte[s.length()];
                        for(int i = 0; i < s.length(); i++) newBytes[i] = (byte)Character.digit(s.charAt(i), 10);

                        for(int i = 0; i < newBytes.length; i++) if(newBytes[i] != 1 && newBytes[i] != 0) return;
                        si.changeBytes(newBytes);
                    }

                    @Override
                    public void canceled() {


                    }
                };
                Gdx.input.getTextInput(textListener, "Wybierz bity dla bloku końcowego", "", "");
                selectedItem = null;
            }
        }


        // The type chooses one direction flag for the probe.
        if(editorMode == 3)
        {
            int directionFlags = 0;
            if(this.type == 0) directionFlags |= WireDirection.LEFT;
            if(this.type == 1) directionFlags |= WireDirection.RIGHT;
            if(this.type == 2) directionFlags |= WireDirection.UP;
            if(this.type == 3) directionFlags |= WireDirection.DOWN;

            // Probes mouseX/mouseY, the cell from the last mouseMoved or drag, not the cell just
            // touched.
            LogicalStatus status = getLogicalStatus(this.mouseX, this.mouseY, directionFlags);

            if (status == LogicalStatus.NULL) System.out.println("LOGIC: NULL");
            if (status == LogicalStatus.ONE) System.out.println("LOGIC: TRUE");
            if (status == LogicalStatus.ZERO) System.out.println("LOGIC: FALSE");
        }

        // Removes the touched item unless it is the end gate, which keeps items.get(0) valid for
        // checkEndStatus.
        if(editorMode == 2)
        {
            if(selectedItem != null)
            {
                if(selectedItem.id != END_DEF.getId())
                {
                    items.remove(selectedItem);
                    selectedItem = null;
                }
            }
        }

    }

    /**
     * Releasing pointer 0 completes a pending add, then clears the drag state and re-arms or
     * disarms placement.
     */
    public void touchUp(float x, float y, int type, int pointer, boolean isOverSuperItem)
    {
        isTouching[pointer] = false;
        if(pointer == 0)
        {
            // Placement needs the add gate armed and the caller to report the release as over the
            // target area.
            if(clickedFromAddButton && isOverSuperItem)
            {
               if (itemToAdd != null)
               {
                   if (editorMode == 1)
                   {
                       if (mouseX - itemToAdd.getWidth() + 1 >= 0 && mouseY >= 0)
                       {

                            boolean isClear = true;
                            // The footprint is width columns leftward from mouseX and height rows
                            // upward from mouseY, matching getStageItemByPosition.
                            for (int column = mouseX; column >= mouseX - itemToAdd.getWidth() + 1; column--)
                            {
                                for (int row = mouseY; row <= mouseY + itemToAdd.getHeight() - 1; row++)
                                {
                                    if (getStageItemByPosition(column, row) != null) isClear = false;
                                }
                            }

                            if (isClear == true)
                            {
                                // The definition creates and inserts the item itself at the
                                // hovered cell.
                                itemToAdd.addItem(this, items, mouseX, mouseY);
                            }
                       }
                   }
               }
            }

            this.selectedDraggedItem = null;
            lastTapped = 0;
            clickedFromAddButton = false;
            // Desktop re-arms immediately; touch devices wait for the next
            // setClickedFromAddButton.
            if(appType == Application.ApplicationType.Desktop) clickedFromAddButton = true;
        }
    }

    /**
     * With two fingers down, it zooms by their spread; for pointer 0 it also pans when lastTapped
     * is 1, and it updates the hovered cell.
     */
    public void touchDragged(int x, int y, int pointer)
    {
        // The old spread is measured before the moving pointer's position is updated, and the new
        // spread after.
        if(isTouching[0] && isTouching[1])
        {
            float oldDiffX = lastDragX[1] - lastDragX[0];
            float oldDiffY = lastDragY[1] - lastDragY[0];
            float oldFingerDistance = (float) Math.sqrt((oldDiffX*oldDiffX + oldDiffY * oldDiffY));

            lastDragX[pointer] = x;
            lastDragY[pointer] = y;

            float newDiffX = lastDragX[1] - lastDragX[0];
            float newDiffY = lastDragY[1] - lastDragY[0];
            float newFingerDistance = (float) Math.sqrt((newDiffX*newDiffX + newDiffY * newDiffY));

            // The pivot is the midpoint of where both fingers first touched, not their current
            // midpoint.
            float actualX = (initTouchX[0] + initTouchX[1]) / 2f;
            float actualY = (initTouchY[0] + initTouchY[1]) / 2f;
            System.out.println("ŚRODEK1: "  + actualX + " " + actualY);

            // Re-expressed relative to the editor's right and bottom edges, the form rolled
            // expects.
            actualX = (this.screenX + screenWidth - actualX);
            actualY = (actualY - this.screenY);

            System.out.println("ŚRODEK2: "  + actualX + " " + actualY);
            // Example: fingers 100 px apart moving to 110 px give a factor of 1.1, so the squares
            // grow by 10%.
            rolled(actualX,
                    actualY, newFingerDistance / oldFingerDistance);
        }
        if(pointer == 0)
        {
            // The pan delta is taken against the previous position before lastDrag is overwritten
            // below.
            if (lastTapped == 1)
            {
                pan(x - lastDragX[0], y - lastDragY[0]);
            }

            lastDragX[pointer] = x;
            lastDragY[pointer] = y;

            float newX = (this.screenX + screenWidth - x) + this.x;
            float newY = (y - this.screenY) - this.y;



            touchDraggedX = (int)(newX / squareWidth);
            touchDraggedY = (int)(newY / squareWidth);
            mouseX = touchDraggedX;
            mouseY = touchDraggedY;


            // Uses the same cell mapping as touchDown and keeps mouseX/mouseY in step for the
            // preview and the probe.
            selectedDraggedItem = getStageItemByPosition(touchDraggedX, touchDraggedY);
        }
    }

    /**
     * Stores the cursor relative to the editor's right and bottom edges and in cells; rolled(int)
     * uses the relative position as its zoom pivot.
     */
    public void mouseMoved(float x, float y)
    {
        float newX = (this.screenX + screenWidth - x) + this.x;
        float newY = (y - this.screenY) - this.y;


        mouseScreenX = this.screenX + screenWidth - x;
        mouseScreenY = y - this.screenY;
        mouseRealX = newX;
        mouseRealY = newY;

        mouseX = (int)(newX / squareWidth);
        mouseY = (int)(newY / squareWidth);


        selectedItem = getStageItemByPosition(mouseX, mouseY);
    }
    /**
     * Scales squareWidth by amount and shifts the pan so that the point (x, y), measured from the
     * editor's right and bottom edges, stays over the same grid position.
     */
    public void rolled(float x, float y, float amount)
    {
        // Przybliżanie względem punktu (x, y)

        float objectPosX = (this.x + x) / squareWidth;
        // Grid position under the pivot before scaling, in squares.
        float objectPosY = (y - this.y) / squareWidth;


        squareWidth = squareWidth * amount;
        float minSpace = Gdx.graphics.getWidth() * 0.01f;
        float maxSpace = Gdx.graphics.getWidth() * 0.5f;
        // The square size stays between 1% and 50% of the screen width.
        if(squareWidth < minSpace) squareWidth = minSpace;
        if(squareWidth > maxSpace) squareWidth = maxSpace;

        // This reduces to objectPosX * newSquare - x. Example: x = 60, pivot 90 and squares 30 to
        // 33 give objectPosX 5 and a new x of 75, and (75 + 90) / 33 is again 5.
        this.x = (int) (this.x - ((((this.x) + x) / (squareWidth)) - objectPosX) * squareWidth);
        this.y = (int) (this.y + (((y - (this.y)) / (squareWidth)) - objectPosY) * squareWidth);

        // The bounds can move the pivot when the zoom pushes past cell 0.
        if(this.x < 0 ) this.x = 0;
        if(this.y > 0) this.y = 0;

    }

    /**
     * Wheel steps zoom about the last cursor position recorded by mouseMoved.
     */
    public void rolled(int amount)
    {
        // -1 - powiększenie kratek; 1 - pomniejszenie kratek
        float amt = 0;
        if(amount == -1) amt = 1.1f;
        if(amount == 1) amt = 0.9f;
        rolled(mouseScreenX, mouseScreenY, amt);
    }

    /**
     * Counts items with the id; two-input gates count only when their visibility equals isVisible,
     * and other kinds ignore it.
     */
    public int getItemCount(int itemID, boolean isVisible)
    {
        int count = 0;
        for(StageItem stageItem : items)
        {
            if(stageItem.id == itemID)
            {
                if(stageItem instanceof StageItemTwoInputGate)
                {
                    StageItemTwoInputGate twoInputGate = (StageItemTwoInputGate) stageItem;
                    if(twoInputGate.visible != isVisible)
                    {
                        continue;
                    }
                }
                count++;
            }
        }
        return count;
    }

    /**
     * Returns -1 if any start gate's pattern length differs from the end gate's, -2 if a row
     * evaluates to NULL, -3 on the first wrong output and 0 when every row matches.
     */
    public int checkEndStatus()
    {
        // The row count comes from the end gate at index 0.
        int bytesLength = ((StageItemEndGate)items.get(0)).bytes.length;
        for(StageItem item : items)
        {
            if(item.id == START_DEF.getId())
            {
                if (((StageItemStartGate) item).bytes.length != bytesLength)
                {
                    System.out.println("ERROR LENGTH");
                    return -1;
                }
            }
        }
        // Each row sets the same row index on the end gate and on every start gate before
        // evaluating.
        for(int i = 0; i < bytesLength; i++)
        {
            StageItemEndGate endGate = (StageItemEndGate)items.get(0);
            endGate.logicNumber = i;
            for(StageItem item : items)
            {
                if(item.id == START_DEF.getId())
                {
                    StageItemStartGate gate = (StageItemStartGate) item;
                    gate.logicNumber = i;
                }
            }
            // Reads the signal that flows left into cell (5, 10), next to the end gate's anchor
            // column.
            LogicalStatus status = getLogicalStatus(4, 10, WireDirection.LEFT);
            if(status.id == LogicalStatus.NULL.id)
            {
                return -2;
            }
            // Row i is compared with byte length-1-i. With {0,1,1}, row 0 expects byte 2 = 1, so
            // ONE passes; a 0 byte flips the test so that only a status other than ONE passes.
            boolean checkStatus = false;
            if (status.id == LogicalStatus.ONE.id) checkStatus = true;
            if (endGate.bytes[endGate.bytes.length - 1 - endGate.logicNumber] == 0) checkStatus = !checkStatus;
            if (checkStatus == false)
            {
                return -3;
            }
        }
        return 0;
    }
    /**
     * Moves the view by a pixel delta, then keeps x at 0 or above and y at 0 or below, so that
     * negative cells are not shown.
     */
    public void pan(float byX, float byY)
    {
        x += byX;
        y += byY;

        if(x < 0 ) x = 0;
        if(y > 0) y = 0;
    }

    /**
     * Arms the next touchUp on pointer 0 to place itemToAdd.
     */
    public void setClickedFromAddButton()
    {
        clickedFromAddButton = true;
    }

    /**
     * Stores the counters that save writes after the items.
     */
    public void setSaveDataCount(StageItemCount... savedCount)
    {
        this.savedCount = savedCount;
    }
}
