/*
 * Packs a nested SimulatorWorkspace of devices into one block. Each SimulatorInput or
 * SimulatorOutput placed inside becomes a pin, whose SimulatorConnection sits on the block's left
 * or right edge. Every constructor builds the sprite, the pin lists and the LogicPlate.
 * prepareWorkspace hooks the inner device array so that adding or removing an inner input or
 * output edits the pin lists and calls connectionsListChanged, which renumbers plate ids, rebuilds
 * the flat connections array (inputs first, then outputs), places pins and labels and hands the
 * array to the LogicPlate. A long press on a selected plate opens an edit menu, and saveJSON or
 * saveAsModule write the plate with its inner nodes and devices for Loader and ModuleLoader to
 * rebuild, matching pins to inner devices by plate id.
 */
package pl.evvinex.gates.simulator.frontend.devices;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.Saveable;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngineElements.SmartTextField;
import pl.evvinex.gates.Listener;
import pl.evvinex.gates.Main;
import pl.evvinex.gates.simulator.backend.LogicConnection;
import pl.evvinex.gates.simulator.backend.LogicDevice;
import pl.evvinex.gates.simulator.backend.devices.LogicInput;
import pl.evvinex.gates.simulator.backend.devices.LogicOutput;
import pl.evvinex.gates.simulator.backend.devices.LogicPlate;
import pl.evvinex.gates.simulator.backend.devices.OnDeviceArrayChanged;
import pl.evvinex.gates.simulator.frontend.JDJSONObject;
import pl.evvinex.gates.simulator.frontend.SimulatorConnection;
import pl.evvinex.gates.simulator.frontend.SimulatorDevice;
import pl.evvinex.gates.simulator.frontend.SimulatorDeviceListener;
import pl.evvinex.gates.simulator.frontend.SimulatorDevicesArray;
import pl.evvinex.gates.simulator.frontend.SimulatorEffectsHandler;
import pl.evvinex.gates.simulator.frontend.SimulatorLoaders;
import pl.evvinex.gates.simulator.frontend.SimulatorLongClickLayer;
import pl.evvinex.gates.simulator.frontend.SimulatorStage;
import pl.evvinex.gates.simulator.frontend.SimulatorTextures;
import pl.evvinex.gates.simulator.frontend.SimulatorTool;
import pl.evvinex.gates.simulator.frontend.SimulatorWorkspace;
import pl.evvinex.gates.simulator.frontend.devices.assets.SimulatorPlateAssets;

public class SimulatorPlate implements SimulatorDevice, Saveable {
    /**
     * Pin connections as seen from outside, inputs first and then outputs; connectionsListChanged
     * replaces the whole array, so these two slots only matter until the first rebuild.
     */
    SimulatorConnection[] connections = new SimulatorConnection[2];
    /**
     * Pins for inner SimulatorInput devices; the pin at index i gets plate id i+1 and connection
     * slot i.
     */
    ArrayList<SimulatorPlateInputPin> inputPins = new ArrayList<>();
    /**
     * Pins for inner SimulatorOutput devices; output i gets plate id i+1 and connection slot
     * inputPins.size()+i, after all inputs.
     */
    ArrayList<SimulatorPlateOutputPin> outputPins = new ArrayList<>();
    /**
     * One text field per pin showing that pin's label beside its circle; rebuilt by
     * connectionsListChanged.
     */
    ArrayList<SmartTextField> labelTextes = new ArrayList<>();


    int status = 0;
    int textureStatus = 0;

    /**
     * Plate size in workspace units, also the sprite's size; pin layout, drawing, hit tests and
     * the resize menu all read these.
     */
    private float spriteWidth = 7, spriteHeight = 6;
    /**
     * oneSpriteHeight is still 0 when field initialisers run, so this starts at 0; each
     * constructor sets it again to half of oneSpriteHeight once the texture is known.
     */
    float marginLeft = this.oneSpriteHeight * 0.5f;



    /**
     * wasSelected is a copy of selected taken at touchDown, so touchDragged can tell a plate that
     * was already selected from one selected by this touch.
     */
    private boolean selected;
    private boolean wasSelected;
    /**
     * Plate caption; a literal backslash followed by n splits it into separate lines in
     * createLabelTextField.
     */
    private String label = "Label";
    /**
     * Devices placed inside the plate; the array listener set in prepareWorkspace turns inner
     * inputs and outputs into pins.
     */
    SimulatorWorkspace workspace = new SimulatorWorkspace();
    /**
     * The caption lines, one text field per line, drawn in draw and shifted in move.
     */
    private ArrayList<SmartTextField> labelTextFields;
    /**
     * Lets the anonymous listeners below refer to the plate, since inside them this means the
     * listener.
     */
    private SimulatorPlate thisdevice = this;

    /**
     * Wire textures from the assets; only index 0 is used, as the tile for all four edges.
     */
    private Texture[] textures1;
    private SimulatorDeviceListener listener;






    /**
     * One wire tile is 1 unit wide; its height follows the texture's aspect ratio, so a 64x16
     * texture gives oneSpriteHeight 0.25.
     */
    private float oneSpriteWidth;
    private float oneSpriteHeight;

    /**
     * Holds the plate bounds; getX, getY, hit tests, the selection rectangle and saving read
     * position from here, while layout uses x and y, and move keeps both in step.
     */
    Sprite sprite;

    private LogicPlate logicDevice;

    private SimulatorPlateAssets assets;







    /**
     * Creates a fresh plate at the origin, 7 by 6 units, with one inner input wired to one inner
     * output pin.
     */
    public SimulatorPlate(SimulatorDeviceListener listener, SimulatorPlateAssets assets){
        this.listener = listener;
        this.assets = assets;



        textures1 = assets.getWireTextures();



        oneSpriteWidth =     1;
        // Height of one tile as texture height over width, times the 1-unit tile width.
        oneSpriteHeight = (  (float) textures1[0].getHeight() / textures1[0].getWidth() ) * oneSpriteWidth;


        sprite = new Sprite(textures1[0]);
        // x and y are still 0 here, so the plate starts with its lower-left corner at the origin.
        sprite.setBounds(x,y, spriteWidth, spriteHeight);

        // The positions 0.7 and 6.3 across, 3 up, are provisional; connectionsListChanged below
        // moves both pins onto the plate edges.
        connections[0] = new SimulatorConnection(listener.getConnectionAssets(), this, new Vector2(0,0));
        connections[0].pos.set(   x + spriteWidth * 0.1f,       y + spriteHeight * .5f );

        connections[1] = new SimulatorConnection(listener.getConnectionAssets(), this, new Vector2(0,0));
        connections[1].pos.set(   x + spriteWidth * 0.9f,       y + spriteHeight * .5f );

        SimulatorPlateInputPin spip = new SimulatorPlateInputPin(new SimulatorInput(listener, listener.getTextures().SIMULATOR_INPUT_ASSETS), connections[0]);
        SimulatorPlateOutputPin sp = new SimulatorPlateOutputPin(new SimulatorOutput(listener, listener.getTextures().SIMULATOR_OUTPUT_ASSETS), connections[1]);
        // Shifts the inner output 5 units right inside the inner workspace, so it does not sit on
        // top of the inner input.
        sp.getSimulatorOutput().move( + 5,0);

        // The two inner devices go straight into the workspace, and their pins are registered by
        // hand just below; prepareWorkspace's listener is only installed at the end of this
        // constructor.
        workspace.devices.add(spip.getSimulatorInput());
        workspace.devices.add(sp.getSimulatorOutput());



        inputPins.add(spip);
        outputPins.add(sp);


        // The logic side shares the same pin lists and inner workspace objects as this plate.
        this.logicDevice = new LogicPlate(inputPins,outputPins,workspace,listener.getEffectsHandler(), listener, listener.getTextures());

        marginLeft = oneSpriteHeight * 0.5f;



        // Gives the two pins plate id 1, builds the two-slot connections array, places the pins
        // and creates caption and pin label fields.
        connectionsListChanged();


        prepareWorkspace();
    }


    /**
     * Rebuilds a plate from an outer connection array, a LogicPlate and string params, where
     * params[0] and params[1] are parsed as the x and y position. It does not register pins or
     * call connectionsListChanged, so inputPins and outputPins stay empty and connections stays as
     * passed.
     */
    public SimulatorPlate(SimulatorDeviceListener listener, SimulatorConnection[] connections, LogicPlate logicDevice, String[] params, SimulatorPlateAssets assets){
        this.logicDevice = logicDevice;

        this.listener = listener;
        this.connections = connections;
        for(SimulatorConnection c : connections){
            // Registers the plate on each connection it attaches to.
            c.addSimulatorDevice(this);
        }

        this.assets = assets;

        textures1 = assets.getWireTextures();
        // Height follows the texture aspect ratio at the default width 7; a 64x16 texture would
        // give 1.75.
        spriteHeight = ((float) textures1[0].getHeight() / textures1[0].getWidth())*spriteWidth;

        sprite = new Sprite(textures1[0]);
        sprite.setBounds(







                Float.valueOf(params[0]),
                Float.valueOf(params[1]),
                spriteWidth,
                spriteHeight
        );

        thisdevice = this;

        // x and y must hold the parsed position before createLabelTextField, which lays the
        // caption out from them.
        this.x = sprite.getX();
        this.y = sprite.getY();
        oneSpriteWidth = 1;
        oneSpriteHeight = ((float) textures1[0].getHeight() / textures1[0].getWidth()) * oneSpriteWidth;

        marginLeft = oneSpriteHeight * 0.5f;

        // marginLeft has been set just above, and the caption width and position depend on it.
        createLabelTextField();
        prepareWorkspace();

    }


    /**
     * Full constructor used by both loaders: every piece of state comes from the caller, with the
     * pins already paired to inner devices and connections.
     */
    public SimulatorPlate(SimulatorDeviceListener listener, SimulatorConnection[] connections, SimulatorWorkspace workspace, ArrayList<SimulatorPlateInputPin> inputPins, ArrayList<SimulatorPlateOutputPin> outputPins, LogicPlate logicDevice, String label, float posX, float posY, float width, float height, SimulatorPlateAssets assets) {
        this.workspace = workspace;
        this.spriteWidth = width;
        this.spriteHeight = height;
        this.connections = connections;
        this.inputPins = inputPins;
        this.outputPins = outputPins;
        this.label = label;
        this.logicDevice = logicDevice;
        this.listener = listener;
        this.textures1 = assets.getWireTextures();





        // Each connection learns that this plate is attached to it.
        for(SimulatorConnection c : connections){
            c.addSimulatorDevice(this);
        }




        oneSpriteWidth =     1;
        oneSpriteHeight = ( (float) textures1[0].getHeight() / textures1[0].getWidth() ) * oneSpriteWidth;

        this.assets = assets;
        textures1 = assets.getWireTextures();

        sprite = new Sprite(textures1[0]);
        // The sprite and x/y are set to the same position, which move then shifts together.
        sprite.setBounds(posX,posY, spriteWidth, spriteHeight);
        this.x = posX;
        this.y = posY;


        thisdevice = this;



        marginLeft = oneSpriteHeight * 0.5f;



        // Order matters: the inner array listener is installed, the LogicPlate is bound to the
        // workspace and pin lists, and connectionsListChanged renumbers plate ids, places pins and
        // passes the connections array to the LogicPlate.
        prepareWorkspace();
        logicDevice.set(workspace,inputPins,outputPins);
        connectionsListChanged();

    }

    /**
     * Rebuilds the caption fields from label, reusing the list object if one exists; it reads x,
     * y, marginLeft, spriteWidth and spriteHeight, so call it after any of these change.
     */
    public void createLabelTextField(){
        if(labelTextFields == null){
            labelTextFields = new ArrayList<>();
        }else{
            labelTextFields.clear();
        }




        // Pattern.quote makes this split on the two characters backslash and n, not a newline;
        // typing A\nB gives the lines A and B.
        String[] lines = label.split(Pattern.quote("\\n"));

        for(int i = 0; i < lines.length; i++){
            Space space = new Space( x + marginLeft * 2   ,             y + spriteHeight * 0.5f - 0.5f - ((lines.length-1) * 0.5f) + 1 * i,                                          spriteWidth - (marginLeft * 4),                             1,                     0,                  1).crop(0.2f,0);
            SmartTextField textField = new SmartTextField(space, assets.getFont(), lines[lines.length - 1 - i],true, assets.getGameColor());

            labelTextFields.add(textField);
        }

    }

    /**
     * Lower-left corner of the plate in workspace units; every layout step works from here.
     */
    float x,y;



    /**
     * Call after any change to the pin lists, size or caption: plate ids, the connections array,
     * pin positions, wires, caption fields and pin labels all follow from inputPins and
     * outputPins.
     */
    public void connectionsListChanged(){
        createLabelTextField();

        // A new array each time, sized to the current pin count, so stale connections of removed
        // pins drop out.
        connections = new SimulatorConnection[(inputPins.size()) + (outputPins.size())];

        // Plate ids are 1-based and follow list order; the loaders rely on this to pair saved node
        // ids with inner devices.
        for(int i = 0; i < inputPins.size(); i++){
            ((LogicInput) inputPins.get(i).getSimulatorInput().getLogicDevice()).setPlateId(i+1);
            connections[i] = inputPins.get(i).getConnection();
        }

        for(int i = 0; i < outputPins.size(); i++){
            ((LogicOutput)outputPins.get(i).getSimulatorOutput().getLogicDevice()).setPlateId(i+1);
            connections[(inputPins.size()) + i] = outputPins.get(i).getConnection();
        }

        for(int i = 0; i < inputPins.size(); i++){
            // Spreads pins evenly with the first at the top: with 2 inputs, pos is 2/3 and 1/3, so
            // at height 6 they land at y+3.83 and y+2.17 (0.5 plus 5 times pos).
            float pos = (  1f - ((float)  (  i + 1) ) / ( inputPins.size()+1 )   );
            // Inputs sit 0.5 in from the left edge; the 1-unit circle drawn around them touches
            // that edge.
            inputPins.get(i).getConnection().pos.set(  x + 0.5f,    y + 0.5f + (spriteHeight - 1f) * pos);
        }

        for(int i = 0; i < outputPins.size(); i++){
            float pos = (  1f - ((  ((float)   i + 1 ) ) / ( outputPins.size()+1 ))   );
            // Outputs use the same spacing, 0.5 in from the right edge.
            outputPins.get(i).getConnection().pos.set(  x + (spriteWidth - 0.5f),    y + 0.5f + (spriteHeight-1f) * pos);
        }



        // Every SimulatorWireI attached to any pin gets setSprites called after the pins have
        // moved.
        for(int i = 0; i < connections.length; i++ ){
                for(int j = 0; j < connections[i].getDevicesConnected().size(); j++){
                    if(connections[i].getDevicesConnected().get(j) instanceof SimulatorWireI){
                        ((SimulatorWireI) connections[i].getDevicesConnected().get(j)).setSprites();
                    }
                }
        }

        // The logic side receives the same array order: inputs first, then outputs.
        logicDevice.setConnections(connections);


        // Old pin label fields are dropped and one new field is made per pin.
        labelTextes.clear();

        for(int i = 0; i < inputPins.size(); i++){
            // Input labels start 0.5 right of the pin centre, 0.7 tall and centred on the pin,
            // left-aligned (xAlign 0) so the text grows into the plate.
            SmartTextField textField = new SmartTextField(new Space(inputPins.get(i).getConnection().pos.x + 0.5f,inputPins.get(i).getConnection().pos.y - 0.35f,  spriteWidth - (marginLeft * 2) - 1f,0.7f,0,1),assets.getFont(),inputPins.get(i).getSimulatorInput().getLabel().getString(),true, assets.getGameColor());
            textField.xAlign = 0;
            // Renaming the inner input updates this field directly, without a rebuild.
            inputPins.get(i).getSimulatorInput().getLabel().setOnTextChanged(new OnTextChangedListener() {
                @Override
                public void textChanged(String newText) {
                    textField.setText(newText);
                }
            });

            labelTextes.add(textField);


        }




        for(int i = 0; i < outputPins.size(); i++){
            // Output labels are right-aligned (xAlign 2) and end at pin x minus 0.5: the left edge
            // is pos.x+0.5-(W-2m) and the width is W-2m-1.
            SmartTextField textField = new SmartTextField(new Space(outputPins.get(i).getConnection().pos.x + 0.5f - (spriteWidth - (marginLeft * 2)),outputPins.get(i).getConnection().pos.y - 0.35f,  spriteWidth - (marginLeft * 2) - 1f,0.7f,0,1),assets.getFont(),outputPins.get(i).getSimulatorOutput().getLabel().getString(),true, assets.getGameColor());
            textField.xAlign = 2;
            outputPins.get(i).getSimulatorOutput().getLabel().setOnTextChanged(new OnTextChangedListener() {
                @Override
                public void textChanged(String newText) {
                    textField.setText(newText);
                }
            });


            labelTextes.add(textField);


        }
    }

    /**
     * Installs the inner device array listener that keeps pins in step with inner inputs and
     * outputs; it runs once per constructor, after the initial pins exist.
     */
    public void prepareWorkspace(){

        workspace.devices.setOnDeviceArrayChangedListener(new OnDeviceArrayChanged() {
            // A newly placed inner input gets the next plate id and a fresh connection at the
            // origin, which connectionsListChanged then moves onto the left edge.
            @Override
            public void itemAdded(SimulatorDevice item) {
                if(item instanceof SimulatorInput){
                    SimulatorInput si = (SimulatorInput) item;

                    ((LogicInput) si.getLogicDevice()).setPlateId(inputPins.size() + 1);


                    SimulatorConnection c = new SimulatorConnection(listener.getConnectionAssets(), thisdevice, new Vector2(0,0));

                    inputPins.add(new SimulatorPlateInputPin(si, c));
                    connectionsListChanged();
                }
                if(item instanceof SimulatorOutput){
                    SimulatorOutput so = (SimulatorOutput) item;

                    ((LogicOutput)so.getLogicDevice()).setPlateId(inputPins.size() + 1);

                    SimulatorConnection c = new SimulatorConnection(listener.getConnectionAssets(), thisdevice, new Vector2(0,0));

                    outputPins.add(new SimulatorPlateOutputPin(so, c));
                    connectionsListChanged();
                }
                connectionsListChanged();
            }

            // Finds the pin by identity with the removed device, detaches the plate from that
            // pin's connection and drops the pin; the rebuild then renumbers the remaining ids to
            // stay contiguous from 1.
            @Override
            public void itemRemoved(SimulatorDevice item) {
                if(item instanceof SimulatorInput) {
                    for (int i = 0; i < inputPins.size(); i++) {
                        if (inputPins.get(i).getSimulatorInput() == item) {
                            inputPins.get(i).getConnection().removeSimulatorDevice(thisdevice);
                            inputPins.remove(i);
                            break;
                        }
                    }
                }
                if(item instanceof SimulatorOutput) {
                    for (int i = 0; i < outputPins.size(); i++) {
                        if (outputPins.get(i).getSimulatorOutput() == item) {
                            outputPins.get(i).getConnection().removeSimulatorDevice(thisdevice);
                            outputPins.remove(i);
                            break;
                        }
                    }
                }
                connectionsListChanged();
            }
        });
    }










    /**
     * Draws the frame as four tiled wire strips inset by marginLeft. The source width is texture
     * width times the whole number of tiles that fit (7 for width 7), so a repeating texture wrap
     * shows 7 tiles; then caption lines, pin circles and pin labels.
     */
    @Override
    public void draw(SpriteBatch batch) {
        batch.setColor(assets.getGameColor());

        // Bottom edge, one tile high, from x+marginLeft across the width minus both margins.
        batch.draw(
                textures1[0],
                x + marginLeft,
                y,
                0,0,   //srodek obrotu
                (spriteWidth)-(marginLeft * 2), oneSpriteHeight,  //dlugosc i wysokosc rysowania
                1,1,   //skala x/y
                0,   //rotacja
                0,0,   //polozenie

                textures1[0].getWidth() * (int) (spriteWidth / oneSpriteWidth), textures1[0].getHeight(),  //szerokosc i wysokosc textury
                false,false     //flip x/y
        );

        // Top edge, flush with the top of the plate.
        batch.draw(
                textures1[0],
                x + marginLeft,
                y + spriteHeight - oneSpriteHeight,
                0,0,   //srodek obrotu
                (spriteWidth)-(marginLeft * 2), oneSpriteHeight,  //dlugosc i wysokosc rysowania
                1,1,   //skala x/y
                0,   //rotacja
                0,0,   //polozenie

                textures1[0].getWidth() * (int) (spriteWidth / oneSpriteWidth), textures1[0].getHeight(),  //szerokosc i wysokosc textury
                false,false     //flip x/y
        );

        // Left edge: a horizontal strip rotated 90 degrees about its mid-height at x+marginLeft,
        // so it rises from y.
        batch.draw(
                textures1[0],
                x + marginLeft,
                y,
                0,oneSpriteHeight * 0.5f,   //srodek obrotu
                (spriteHeight)-(marginLeft * 2), oneSpriteHeight,  //dlugosc i wysokosc rysowania
                1,1,   //skala x/y
                90,   //rotacja
                0,0,   //polozenie

                textures1[0].getWidth() * (int) (spriteHeight / oneSpriteWidth), textures1[0].getHeight(),  //szerokosc i wysokosc textury
                false,false     //flip x/y
        );

        // Right edge, the same rotated strip at x+spriteWidth-marginLeft.
        batch.draw(
                textures1[0],
                x + spriteWidth - marginLeft,
                y,
                0,oneSpriteHeight * 0.5f,   //srodek obrotu
                (spriteHeight)-(marginLeft * 2), oneSpriteHeight,  //dlugosc i wysokosc rysowania
                1,1,   //skala x/y
                90,   //rotacja
                0,0,   //polozenie

                textures1[0].getWidth() * (int) (spriteHeight / oneSpriteWidth), textures1[0].getHeight(),  //szerokosc i wysokosc textury
                false,false     //flip x/y
        );


        for(SmartTextField textField : labelTextFields){
            textField.draw(batch);
        }





        // Reset to white so the pin circles and later draws are not tinted by the game colour.
        batch.setColor(Color.WHITE);

        // Each pin gets a 1x1 circle centred on its connection position.
        for(int i = 0; i < connections.length; i++){
            batch.draw(
                    assets.getInputCircle(),
                    connections[i].getPosition().x - 0.5f,
                    connections[i].getPosition().y - 0.5f,
                    1,
                    1
            );
        }


        for(int i = 0; i < labelTextes.size(); i++){
            labelTextes.get(i).draw(batch);
        }





    }

    /**
     * Turns an absolute position into a delta so move keeps every dependent item aligned.
     */
    @Override
    public void setPosition(float x, float y) {
        move(x - this.x,y - this.y);
    }

    /**
     * Shifts x/y, caption fields, pin labels, pin connections and the sprite by the same delta;
     * each connection is refreshed after its move.
     */
    @Override
    public void move(float x, float y) {
        this.x += x;
        this.y += y;


        for(SmartTextField textField : labelTextFields){
            textField.move(x,y);
        }

        for(int i = 0; i < labelTextes.size(); i++){
            labelTextes.get(i).move(x,y);
        }

        for(int i = 0; i < connections.length; i++){
            connections[i].move(x,y);
            connections[i].refresh();
        }

        sprite.setPosition(sprite.getX() + x, sprite.getY()+y);
    }

    /**
     * Fills the sprite bounds with the selection colour before the batch draws over it.
     */
    @Override
    public void drawBeforeBatch(ShapeRenderer sr) {
        if(selected){
            sr.setColor(SimulatorConstans.selectedBackgroundColor);
            sr.rect(sprite.getX(), sprite.getY(), sprite.getWidth(), sprite.getHeight());
        }
    }



    @Override
    public void drawAfterBatch(ShapeRenderer sr) {

        if(selected){
            sr.setColor(Color.RED);

        }

    }

    /**
     * Pins take priority: a touch within CONNECTION_RADIUS of any pin returns that connection with
     * code 1. Otherwise code 1 means inside the sprite bounds (strict, so edges are outside) and 0
     * means a miss.
     */
    @Override
    public TouchDownEvent touchDown(float x, float y, SimulatorTool tool) {
        // Captured before any selection change from this touch, for touchDragged and
        // isSelected(1).
        wasSelected = selected;

        Vector2 touchDownPos = new Vector2(x,y);

        for(int i = 0; i < connections.length; i++) {
            if (touchDownPos.dst(connections[i].getPosition()) < SimulatorConstans.CONNECTION_RADIUS) {
                return new TouchDownEvent(connections[i], 1);
            }
        }

        if(x > sprite.getX() && y > sprite.getY() && x < sprite.getX() + sprite.getWidth() && y < sprite.getY() + sprite.getHeight())
            return new TouchDownEvent(1);
        else
            return new TouchDownEvent(0);

    }

    /**
     * Drags only a plate that was selected before this touch began, unless dragObjectsOnOneClick
     * lets any plate move on the first touch.
     */
    @Override
    public int touchDragged(float x, float y, float dx, float dy, SimulatorTool tool) {
        if((wasSelected && selected) || SimulatorConstans.dragObjectsOnOneClick){
            move(dx,dy);
        }

        return 0;
    }

    @Override
    public int touchUp(float x, float y, SimulatorTool tool) {


        return 0;
    }

    /**
     * Opens the edit menu only for a selected plate touched inside its bounds; returns 1 when the
     * menu was shown, else 0.
     */
    @Override
    public int longTouchDown(float x, float y, SimulatorTool tool) {

        if(selected && x > sprite.getX() && y > sprite.getY() && x < sprite.getX() + sprite.getWidth() && y < sprite.getY() + sprite.getHeight()) {
            SimulatorLongClickLayer layer = new SimulatorLongClickLayer(listener.getMain());
            layer.addItem(Main.getLanguage().getString("Edit_inside"), new Listener() {
                @Override
                public void fire() {
                    // Opens the inner workspace as a new layer, so inner devices can be edited and
                    // pins change through the array listener.
                    listener.addWorkspaceLayer(getWorkspace());

                    layer.layer.close();
                }
            });

            layer.addItem(Main.getLanguage().getString("Delete"), new Listener() {
                @Override
                public void fire() {
                    // Detaches the plate from every pin connection before removing it from the
                    // outer device list.
                    for (SimulatorConnection c : connections)
                        c.removeSimulatorDevice(thisdevice);

                    listener.getDevices().remove(thisdevice);

                    layer.layer.close();
                }
            });

            layer.addItem(Main.getLanguage().getString("edit_label"), new Listener() {
                @Override
                public void fire() {
                    // Replaces the caption and rebuilds only the caption fields; pin labels are
                    // unaffected.
                    Input.TextInputListener listener1 = new Input.TextInputListener() {
                        @Override
                        public void input(String text) {
                            label = text;
                            createLabelTextField();
                        }

                        @Override
                        public void canceled() {

                        }
                    };
                    Gdx.input.getTextInput(listener1, Main.getLanguage().getString("insert_label"), label, "");

                    layer.layer.close();
                }
            });

            layer.addItem(Main.getLanguage().getString("Save_as_module"), new Listener() {
                @Override
                public void fire() {
                    Input.TextInputListener listener1 = new Input.TextInputListener() {
                        @Override
                        public void input(String text) {
                            // Blank names and names containing a slash or backslash are rejected,
                            // so the module file stays directly inside userSimulatorModules.
                            if (text.trim().isEmpty() || text.contains("/") || text.contains("\\")) {
                                listener.getMain().showErrorLayer(Main.getLanguage().getString("Error_occured_during_saving"));
                                return;
                            }
                            // Modules are stored as .lgs files in local storage under
                            // userSimulatorModules.
                            FileHandle new_file = Gdx.files.local("userSimulatorModules/"+text+".lgs");
                            if(new_file.exists()){
                                listener.getMain().showErrorLayer(Main.getLanguage().getString("This_name_is_already_chosen"));
                                return;
                            }else{
                                // A result of 0 is reported as saved; any other value shows the
                                // saving error.
                                int saveResult = listener.getMain().save(thisdevice,false,new_file);

                                if(saveResult == 0){
                                    listener.getMain().showInfoLayer(Main.getLanguage().getString("Project_saved")+"!");
                                }else{
                                    listener.getMain().showErrorLayer(Main.getLanguage().getString("Error_occured_during_saving"));
                                }


                            }
                        }

                        @Override
                        public void canceled() {

                        }
                    };
                    Gdx.input.getTextInput(listener1, Main.getLanguage().getString("Write_project_name"), "", "");

                    layer.layer.close();
                }
            });

            layer.addItem(Main.getLanguage().getString("Change_width"), new Listener() {
                @Override
                public void fire() {
                    Input.TextInputListener listener1 = new Input.TextInputListener() {
                        @Override
                        public void input(String text) {
                            try{
                                // Non-numeric text throws NumberFormatException, caught below;
                                // values below 1 or above 50 are rejected.
                                float newWidth = Float.valueOf(text);

                                if(newWidth < 1 || newWidth > 50){
                                    listener.getMain().showErrorLayer(Main.getLanguage().getString("Value_range_must_be_in")+" 1-50");
                                }else {
                                    // Resizes the sprite at its current position, then the rebuild
                                    // re-spreads pins and labels over the new width.
                                    spriteWidth = newWidth;
                                    sprite.setBounds(sprite.getX(),sprite.getY(),spriteWidth,spriteHeight);

                                    connectionsListChanged();
                                }

                            }catch (NumberFormatException ex){
                                listener.getMain().showErrorLayer(Main.getLanguage().getString("This_is_not_a_number"));
                            }
                        }

                        @Override
                        public void canceled() {

                        }
                    };
                    // The dialog is prefilled with the current width.
                    Gdx.input.getTextInput(listener1, Main.getLanguage().getString("Change_width"), String.valueOf(spriteWidth), "");
                    layer.layer.close();
                }
            });

            layer.addItem(Main.getLanguage().getString("Change_height"), new Listener() {
                @Override
                public void fire() {
                    Input.TextInputListener listener1 = new Input.TextInputListener() {
                        @Override
                        public void input(String text) {
                            try{
                                float newHeight = Float.valueOf(text);

                                if(newHeight < 1 || newHeight > 50){
                                    listener.getMain().showErrorLayer(Main.getLanguage().getString("Value_range_must_be_in")+" 1-50");
                                }else {
                                    // Same flow as the width edit: the new height changes the
                                    // sprite and the pin spacing.
                                    spriteHeight = newHeight;
                                    sprite.setBounds(sprite.getX(),sprite.getY(),spriteWidth,spriteHeight);

                                    connectionsListChanged();
                                }

                            }catch (NumberFormatException ex){
                                listener.getMain().showErrorLayer(Main.getLanguage().getString("This_is_not_a_number"));
                            }
                        }

                        @Override
                        public void canceled() {

                        }
                    };
                    Gdx.input.getTextInput(listener1, Main.getLanguage().getString("Change_height"), String.valueOf(spriteHeight), "");
                    layer.layer.close();
                }
            });

            // Shows the menu only after all items are added.
            listener.getMain().ui.addAndShowLayer(layer.layer);

            return 1;
        }

        return 0;
    }

    /**
     * Also switches every pin connection to draw type 1 while selected, 0 otherwise.
     */
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        for(SimulatorConnection c : connections)
            c.setDrawType(selected ? 1 : 0);
    }

    @Override
    public void setShowConnections(boolean showConnections) {

    }

    @Override
    public void refresh() {

    }

    /**
     * Line-based profile save: writes the slot, the assets' device name and the sprite position
     * only.
     */
    @Override
    public void save(int slot, SimulatorSaveListener saveListener, ProfileContent profileContent) {
        profileContent.addText("SimulatorDevice|SimulatorOneToneSpeaker,"+slot+","+assets.getDeviceName()+"="+sprite.getX()+","+sprite.getY());
    }

    @Override
    public float getX() {
        return sprite.getX();
    }

    @Override
    public float getY() {
        return sprite.getY();
    }

    /**
     * Writes one JSON object for the plate into devicesArray: type id, slot, position, size,
     * caption, inner camera, pin counts, the outer node id of each pin, then the inner nodes and
     * devices.
     */
    @Override
    public void saveJSON(int slot, SimulatorSaveListener saveListener, JSONArray devicesArray) {
        JDJSONObject saveObject = new JDJSONObject("{}");

        saveObject.put("id",getItemID());
        saveObject.put("projectDeviceID",slot);
        saveObject.put("posX",sprite.getX());
        saveObject.put("posY",sprite.getY());
        saveObject.put("spriteWidth",spriteWidth);
        saveObject.put("spriteHeight",spriteHeight);
        saveObject.put("label",label);


        saveObject.put("cameraX",workspace.cameraX);
        saveObject.put("cameraY",workspace.cameraY);
        saveObject.put("cameraZoom",workspace.cameraZoom);



        saveObject.put("nodesSize",connections.length);
        saveObject.put("outputNodesSize",outputPins.size());
        saveObject.put("inputNodesSize",inputPins.size());

        // nodeID i follows the connections array order, inputs then outputs, which Loader reads
        // back as nodeID i for input i and nodeID inputNodesSize+i for output i.
        for(int i = 0; i < connections.length; i++){
            int id = saveListener.getIDOfConnection(connections[i]);
            saveObject.put("nodeID"+i,id);
        }


        JSONArray innerNodesArray = new JSONArray();
        ArrayList<SimulatorConnection> connectionArrayList = new ArrayList<>();

        // Collects each connection used by any inner device once; its index in this list becomes
        // its inner node id.
        for(int m = 0; m < getWorkspace().devices.size(); m++){
            for(int n = 0; n < getWorkspace().devices.get(m).getConnections().length; n++){
                if(!connectionArrayList.contains(getWorkspace().devices.get(m).getConnections()[n]))
                    connectionArrayList.add(getWorkspace().devices.get(m).getConnections()[n]);
            }
        }

        // A save listener scoped to the inner workspace, so inner devices record inner node ids
        // rather than outer ones; an unknown connection yields 0.
        SimulatorSaveListener saveListener2 = new SimulatorSaveListener() {
            @Override
            public SimulatorDevicesArray getDevices() {
                return getWorkspace().devices;
            }

            @Override
            public int getIDOfConnection(LogicConnection wantedConnection) {

                for(int i2 = 0; i2 < connectionArrayList.size(); i2++){
                    if(connectionArrayList.get(i2) == wantedConnection){
                        return i2;
                    }
                }
                return 0;
            }

            @Override
            public ArrayList<SimulatorConnection> getConnections() {
                return connectionArrayList;
            }
        };

        //saveNodes...
        for(int i = 0; i < connectionArrayList.size(); i++)
            connectionArrayList.get(i).saveJSON(i,innerNodesArray);
        // Each inner node is saved with its list index, the same number getIDOfConnection returns
        // for it.
        saveObject.put("nodes",innerNodesArray);

        JSONArray saveArray = new JSONArray();

        for(int j = 0; j < getWorkspace().devices.size(); j++){
            getWorkspace().devices.get(j).saveJSON(j,saveListener2,saveArray);
        }
        saveObject.put("devices",saveArray);

        // The LogicPlate adds its own state to saveObject using the inner id mapping.
        logicDevice.saveJSON(saveListener2,saveObject);
        devicesArray.put(saveObject);


    }

    /**
     * Same content as saveJSON but standalone: no position or outer node ids, since a loaded
     * module starts unwired at the origin. It is wrapped with projectInfo under the module key and
     * written as JSON with indent 1.
     */
    public void saveAsModule(ProfileContent profileContent) {
        JDJSONObject projectObject = new JDJSONObject("{}");

        JDJSONObject versionObject = new JDJSONObject("{}");
        versionObject.put("appVersionName","1.38");
        versionObject.put("appVersionNumber",138);
        versionObject.put("projectSavingVersion",SimulatorStage.projectSavingVersion);
        projectObject.put("projectInfo",versionObject);

        JDJSONObject saveObject = new JDJSONObject("{}");

        saveObject.put("id",getItemID());
        saveObject.put("spriteWidth",spriteWidth);
        saveObject.put("spriteHeight",spriteHeight);
        saveObject.put("label",label);


        saveObject.put("cameraX",workspace.cameraX);
        saveObject.put("cameraY",workspace.cameraY);
        saveObject.put("cameraZoom",workspace.cameraZoom);



        // Pin counts are still needed: ModuleLoader pairs inner inputs and outputs with new
        // connections by plate id.
        saveObject.put("nodesSize",connections.length);
        saveObject.put("outputNodesSize",outputPins.size());
        saveObject.put("inputNodesSize",inputPins.size());


        JSONArray innerNodesArray = new JSONArray();
        ArrayList<SimulatorConnection> connectionArrayList = new ArrayList<>();

        for(int m = 0; m < getWorkspace().devices.size(); m++){
            for(int n = 0; n < getWorkspace().devices.get(m).getConnections().length; n++){
                if(!connectionArrayList.contains(getWorkspace().devices.get(m).getConnections()[n]))
                    connectionArrayList.add(getWorkspace().devices.get(m).getConnections()[n]);
            }
        }

        SimulatorSaveListener saveListener2 = new SimulatorSaveListener() {
            @Override
            public SimulatorDevicesArray getDevices() {
                return getWorkspace().devices;
            }

            @Override
            public int getIDOfConnection(LogicConnection wantedConnection) {

                for(int i2 = 0; i2 < connectionArrayList.size(); i2++){
                    if(connectionArrayList.get(i2) == wantedConnection){
                        return i2;
                    }
                }
                return 0;
            }

            @Override
            public ArrayList<SimulatorConnection> getConnections() {
                return connectionArrayList;
            }
        };

        //saveNodes...
        for(int i = 0; i < connectionArrayList.size(); i++)
            connectionArrayList.get(i).saveJSON(i,innerNodesArray);
        // Node indexes match the ids handed out by saveListener2 above.
        saveObject.put("nodes",innerNodesArray);

        JSONArray saveArray = new JSONArray();

        for(int j = 0; j < getWorkspace().devices.size(); j++){
            getWorkspace().devices.get(j).saveJSON(j,saveListener2,saveArray);
        }
        saveObject.put("devices",saveArray);

        logicDevice.saveJSON(saveListener2,saveObject);
        projectObject.put("module",saveObject);

        profileContent.addText(projectObject.toString(1));


    }

    /**
     * The Saveable entry point writes the plate as a module.
     */
    @Override
    public void save(ProfileContent profileContent) {
        saveAsModule(profileContent);
    }

    /**
     * Type tag written as id by both save methods and checked by both loaders.
     */
    private static String getItemID(){
        return "SimulatorPlate";
    }

    private SimulatorWorkspace getWorkspace() {
        return workspace;
    }

    @Override
    public SimulatorConnection[] getConnections() {
        return connections;
    }

    @Override
    public float getWidth() {
        return spriteWidth;
    }

    @Override
    public float getHeight() {
        return spriteHeight;
    }

    @Override
    public LogicDevice getLogicDevice() {
        return logicDevice;
    }

    /**
     * Type 0 asks for the current selection, type 1 for the selection at the last touchDown; any
     * other type gives false.
     */
    @Override
    public boolean isSelected(int type) {
        if(type == 0){
            return selected;
        }else if(type == 1){
            return wasSelected;
        }else{
            return false;
        }
    }


    //KLASA LOADERA
        public static class Loader implements SimulatorDeviceLoader {

            /**
             * Returns null when the id is not SimulatorPlate, so the caller can try other loaders.
             * Otherwise it rebuilds the inner nodes and devices, pairs pins with outer connections
             * by plate id and constructs the plate at its saved position.
             */
            @Override
            public SimulatorDevice loadJSON(SimulatorLoadListener listener, JDJSONObject jsonObject) {
                String deviceTypeId = jsonObject.getString("id");

                if(!deviceTypeId.contentEquals(getItemID())) return null;

                JDJSONObject logicDeviceJSONObject = jsonObject.getJDJSONObject("logicDevice");

                float spriteWidth = (float) jsonObject.getDouble("spriteWidth");
                float spriteHeight  = (float) jsonObject.getDouble("spriteHeight");


                HashMap<Integer,SimulatorConnection> connectionArray = new HashMap<>();

                SimulatorDevicesArray simulatorDevicesArray = new SimulatorDevicesArray();

                // Forwards to the outer listener, but getNodes returns the inner node map, so
                // inner devices resolve ids against the inner nodes.
                LogicLoadListener logicLoadListener = new LogicLoadListener() {
                    @Override
                    public SimulatorEffectsHandler getEffectsHandler() {
                        return listener.getLogicLoadListener().getEffectsHandler();
                    }

                    @Override
                    public SimulatorTextures getSimulatorTextures() {
                        return listener.getSimulatorTextures();
                    }

                    @Override
                    public SimulatorDeviceListener getDeviceListener() {
                        return listener.getDeviceListener();
                    }

                    @Override
                    public HashMap<Integer, SimulatorConnection> getNodes() {
                        return connectionArray;
                    }
                };

                SimulatorLoadListener simulatorLoadListener = new SimulatorLoadListener() {
                    @Override
                    public SimulatorTextures getSimulatorTextures() {
                        return listener.getSimulatorTextures();
                    }

                    @Override
                    public SimulatorDeviceListener getDeviceListener() {
                        return listener.getDeviceListener();
                    }

                    @Override
                    public HashMap<Integer, SimulatorConnection> getNodes() {
                        return connectionArray;
                    }

                    @Override
                    public LogicLoadListener getLogicLoadListener() {
                        return logicLoadListener;
                    }
                };

                JSONArray nodes = jsonObject.getJSONArray("nodes");

                // Recreates each inner node from its saved position and voltage, keyed by
                // projectNodeID.
                for(int n = 0; n < nodes.length(); n++){
                    JDJSONObject nodeObject = new JDJSONObject(nodes.getJSONObject(n));

                    int id = nodeObject.getInt("projectNodeID");
                    float nodePosX = (float) nodeObject.getDouble("posX");
                    float nodePosY = (float) nodeObject.getDouble("posY");
                    float voltage = (float) nodeObject.getDouble("voltage");

                    SimulatorConnection connection = new SimulatorConnection(listener.getSimulatorTextures().SIMULATOR_CONNECTION_ASSETS, nodePosX, nodePosY,voltage);

                    connectionArray.put(id,connection);
                }

                JSONArray jsonArray = jsonObject.getJSONArray("devices");

                SimulatorLoaders loaders = new SimulatorLoaders();


                ArrayList<SimulatorInput> simulatorInputs = new ArrayList<>();
                ArrayList<SimulatorOutput> simulatorOutputs = new ArrayList<>();

                //ladowanie urzadzen ukladu
                for(int i = 0; i < jsonArray.length(); i++){
                    JDJSONObject aJSONObject = new JDJSONObject(jsonArray.getJSONObject(i));

                    // The first loader that returns a device wins; an entry no loader accepts is
                    // skipped. Inputs and outputs are also kept aside for pin matching.
                    for(int j = 0; j < loaders.getLoaders().size(); j++){
                        SimulatorDevice device = loaders.getLoaders().get(j).loadJSON(simulatorLoadListener, aJSONObject);
                        if(device != null){
                            if(device instanceof SimulatorInput) simulatorInputs.add((SimulatorInput) device);
                            if(device instanceof SimulatorOutput) simulatorOutputs.add((SimulatorOutput) device);

                            simulatorDevicesArray.add(device);
                            break;
                        }
                    }
                }


                //ladowanie elementu
                LogicPlate logicDevice = LogicPlate.loadJSON(listener.getLogicLoadListener(), logicDeviceJSONObject);

                SimulatorPlateAssets plateAssets = listener.getSimulatorTextures().SIMULATOR_PLATE;

                SimulatorWorkspace simulatorWorkspace = new SimulatorWorkspace();

                simulatorWorkspace.cameraX = (float) jsonObject.getDouble("cameraX");
                simulatorWorkspace.cameraY = (float) jsonObject.getDouble("cameraY");
                simulatorWorkspace.cameraZoom = (float) jsonObject.getDouble("cameraZoom");
                simulatorWorkspace.devices = simulatorDevicesArray;

                ArrayList<SimulatorPlateInputPin> inputPins = new ArrayList<>();
                ArrayList<SimulatorPlateOutputPin> outputPins = new ArrayList<>();

                SimulatorConnection[] connections = new SimulatorConnection[jsonObject.getInt("nodesSize")];

                int inputNodesSize = jsonObject.getInt("inputNodesSize");
                int outputNodesSize = jsonObject.getInt("outputNodesSize");



                // Input pin i needs an inner SimulatorInput with plate id i+1, and takes the outer
                // node saved as nodeID i; if no such input exists, the load aborts with
                // NumberFormatException.
                for(int i = 0; i < inputNodesSize; i++){
                    boolean found = false;
                    for(int j = 0; j < simulatorInputs.size(); j++){
                        if(simulatorInputs.get(j).getPlateID() == i + 1){

                            SimulatorConnection connection = listener.getNodes().get(jsonObject.getInt("nodeID"+i));
                            inputPins.add(new SimulatorPlateInputPin(simulatorInputs.get(j), connection));
                            connections[i] = connection;

                            found = true;
                            break;
                        }
                    }
                    if(!found){
                        throw new NumberFormatException("NODE NIEZNALEZIONY");
                    }
                }

                for(int i = 0; i < outputNodesSize; i++){
                    boolean found = false;
                    for(int j = 0; j < simulatorOutputs.size(); j++){
                        if(simulatorOutputs.get(j).getPlateID() == i + 1){
                            // Output pins read node ids after all input ids, at nodeID
                            // inputNodesSize+i.
                            SimulatorConnection connection = listener.getNodes().get(jsonObject.getInt("nodeID"+(i+inputNodesSize)));
                            outputPins.add(new SimulatorPlateOutputPin(simulatorOutputs.get(j), connection));
                            connections[i + inputNodesSize] = connection;
                            found = true;
                            break;
                        }
                    }
                    if(!found){
                        throw new NumberFormatException("NODE NIEZNALEZIONY2");
                    }
                }





                // The constructor attaches the plate to each connection, installs the inner
                // listener and runs connectionsListChanged, which places pins from the saved
                // position.
                SimulatorPlate plate = new SimulatorPlate(
                        listener.getDeviceListener(),
                        connections,
                        simulatorWorkspace,
                        inputPins,
                        outputPins,
                        logicDevice,
                        jsonObject.getString("label"),
                        (float) jsonObject.getDouble("posX"),
                        (float) jsonObject.getDouble("posY"),
                        spriteWidth,
                        spriteHeight,

                        plateAssets
                );
                // Binds the LogicPlate to the plate's workspace and pin lists, the same objects
                // passed into the constructor.
                logicDevice.set(plate.getWorkspace(),plate.inputPins,plate.outputPins);

                return plate;
            }
        }

            /**
             * Loads a plate from a saved module project. It reads the module object and rebuilds
             * inner nodes and devices as Loader does, but gives each pin a new connection at the
             * origin with voltage 0 and places the plate at 0,0.
             */
            public static class ModuleLoader  {
                public SimulatorDevice loadJSON(SimulatorDeviceListener listener, JDJSONObject projectObject) {
                    JDJSONObject jsonObject = projectObject.getJDJSONObject("module");

                    String deviceTypeId = jsonObject.getString("id");

                    if(!deviceTypeId.contentEquals(getItemID())) return null;

                    JDJSONObject logicDeviceJSONObject = jsonObject.getJDJSONObject("logicDevice");

                    float spriteWidth = (float) jsonObject.getDouble("spriteWidth");
                    float spriteHeight  = (float) jsonObject.getDouble("spriteHeight");


                    HashMap<Integer,SimulatorConnection> connectionArray = new HashMap<>();

                    SimulatorDevicesArray simulatorDevicesArray = new SimulatorDevicesArray();

                    LogicLoadListener logicLoadListener = new LogicLoadListener() {
                        @Override
                        public SimulatorEffectsHandler getEffectsHandler() {
                            // Everything comes straight from the device listener, since a module
                            // load has no outer load context.
                            return listener.getEffectsHandler();
                        }

                        @Override
                        public SimulatorTextures getSimulatorTextures() {
                            return listener.getTextures();
                        }

                        @Override
                        public SimulatorDeviceListener getDeviceListener() {
                            return listener;
                        }

                        @Override
                        public HashMap<Integer, SimulatorConnection> getNodes() {
                            return connectionArray;
                        }
                    };

                    SimulatorLoadListener simulatorLoadListener = new SimulatorLoadListener() {
                        @Override
                        public SimulatorTextures getSimulatorTextures() {
                            return listener.getTextures();
                        }

                        @Override
                        public SimulatorDeviceListener getDeviceListener() {
                            return listener;
                        }

                        @Override
                        public HashMap<Integer, SimulatorConnection> getNodes() {
                            return connectionArray;
                        }

                        @Override
                        public LogicLoadListener getLogicLoadListener() {
                            return logicLoadListener;
                        }
                    };

                    JSONArray nodes = jsonObject.getJSONArray("nodes");

                    for(int n = 0; n < nodes.length(); n++){
                        JDJSONObject nodeObject = new JDJSONObject(nodes.getJSONObject(n));

                        int id = nodeObject.getInt("projectNodeID");
                        float nodePosX = (float) nodeObject.getDouble("posX");
                        float nodePosY = (float) nodeObject.getDouble("posY");
                        float voltage = (float) nodeObject.getDouble("voltage");

                        SimulatorConnection connection = new SimulatorConnection(listener.getTextures().SIMULATOR_CONNECTION_ASSETS, nodePosX, nodePosY,voltage);

                        connectionArray.put(id,connection);
                    }

                    JSONArray jsonArray = jsonObject.getJSONArray("devices");

                    SimulatorLoaders loaders = new SimulatorLoaders();


                    ArrayList<SimulatorInput> simulatorInputs = new ArrayList<>();
                    ArrayList<SimulatorOutput> simulatorOutputs = new ArrayList<>();

                    //ladowanie urzadzen ukladu
                    for(int i = 0; i < jsonArray.length(); i++){
                        JDJSONObject aJSONObject = new JDJSONObject(jsonArray.getJSONObject(i));

                        for(int j = 0; j < loaders.getLoaders().size(); j++){
                            SimulatorDevice device = loaders.getLoaders().get(j).loadJSON(simulatorLoadListener, aJSONObject);
                            if(device != null){
                                if(device instanceof SimulatorInput) simulatorInputs.add((SimulatorInput) device);
                                if(device instanceof SimulatorOutput) simulatorOutputs.add((SimulatorOutput) device);

                                simulatorDevicesArray.add(device);
                                break;
                            }
                        }
                    }


                    //ladowanie elementu
                    LogicPlate logicDevice = LogicPlate.loadJSON(logicLoadListener, logicDeviceJSONObject);

                    SimulatorPlateAssets plateAssets = listener.getTextures().SIMULATOR_PLATE;

                    SimulatorWorkspace simulatorWorkspace = new SimulatorWorkspace();

                    simulatorWorkspace.cameraX = (float) jsonObject.getDouble("cameraX");
                    simulatorWorkspace.cameraY = (float) jsonObject.getDouble("cameraY");
                    simulatorWorkspace.cameraZoom = (float) jsonObject.getDouble("cameraZoom");
                    simulatorWorkspace.devices = simulatorDevicesArray;

                    ArrayList<SimulatorPlateInputPin> inputPins = new ArrayList<>();
                    ArrayList<SimulatorPlateOutputPin> outputPins = new ArrayList<>();

                    SimulatorConnection[] connections = new SimulatorConnection[jsonObject.getInt("nodesSize")];

                    int inputNodesSize = jsonObject.getInt("inputNodesSize");
                    int outputNodesSize = jsonObject.getInt("outputNodesSize");



                    for(int i = 0; i < inputNodesSize; i++){
                        boolean found = false;
                        for(int j = 0; j < simulatorInputs.size(); j++){
                            if(simulatorInputs.get(j).getPlateID() == i + 1){

                                // A module has no outer wiring, so each pin gets a fresh
                                // connection; connectionsListChanged in the constructor moves it
                                // onto the plate edge.
                                SimulatorConnection connection = new SimulatorConnection(listener.getTextures().SIMULATOR_CONNECTION_ASSETS, 0,0,0);
                                inputPins.add(new SimulatorPlateInputPin(simulatorInputs.get(j), connection));
                                connections[i] = connection;

                                found = true;
                                break;
                            }
                        }
                        if(!found){
                            throw new NumberFormatException("NODE NIEZNALEZIONY");
                        }
                    }

                    for(int i = 0; i < outputNodesSize; i++){
                        boolean found = false;
                        for(int j = 0; j < simulatorOutputs.size(); j++){
                            if(simulatorOutputs.get(j).getPlateID() == i + 1){
                                SimulatorConnection connection = new SimulatorConnection(listener.getTextures().SIMULATOR_CONNECTION_ASSETS, 0,0,0);
                                outputPins.add(new SimulatorPlateOutputPin(simulatorOutputs.get(j), connection));
                                connections[i + inputNodesSize] = connection;
                                found = true;
                                break;
                            }
                        }
                        if(!found){
                            throw new NumberFormatException("NODE NIEZNALEZIONY2");
                        }
                    }





                    // Position 0,0 because modules are saved without one.
                    SimulatorPlate plate = new SimulatorPlate(
                            listener,
                            connections,
                            simulatorWorkspace,
                            inputPins,
                            outputPins,
                            logicDevice,
                            jsonObject.getString("label"),
                            0,
                            0,
                            spriteWidth,
                            spriteHeight,

                            plateAssets
                    );
                    logicDevice.set(plate.getWorkspace(),plate.inputPins,plate.outputPins);

                    return plate;
                }
            }
}
