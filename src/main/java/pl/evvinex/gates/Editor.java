/*
 * Runs the stage editor screen: create queues the icon textures, onLoad reports the AssetManager's
 * progress, and onLoaded builds the Stage and every bar, button and listener. All circuit state
 * lives in the Stage object. Mode buttons set its editorMode, and the input callbacks pass
 * touches, drags, keys and scrolls on to it. Check and Save both call stage.checkEndStatus. A
 * nonzero result opens the error dialog, while zero on Save opens a per-gate count dialog and then
 * a save file chooser. render and the input methods use stage, so they need onLoaded to have run
 * first.
 */
package pl.evvinex.gates;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

import java.io.File;

import pl.evvinex.Engine.TimeoutHandler.TimeoutHandler;
import pl.evvinex.UIEngine.Layer;
import pl.evvinex.UIEngine.OnClickListener;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.SpaceSize;
import pl.evvinex.UIEngine.Widget;
import pl.evvinex.UIEngine.animations.ready.BasicAnimation;
import pl.evvinex.UIEngine.animations.ready.BasicAnimationBack;
import pl.evvinex.UIEngine.touch.EventListener;
import pl.evvinex.UIEngineElements.Button;
import pl.evvinex.UIEngineElements.Dialog;
import pl.evvinex.UIEngineElements.Image;
import pl.evvinex.UIEngineElements.SmartTextField;
import pl.evvinex.UIEngineElements.TextField;
import pl.evvinex.UIEngineElements.VerticalScrollView;
import pl.evvinex.UIEngineElements.VerticalScrollViewItem;
import pl.evvinex.UIEngineLayouts.game.UIGame;
import pl.evvinex.UIEngineLayouts.game.UIGameInterface;
import pl.evvinex.gates.stage.Stage;
import pl.evvinex.gates.stage.itemdefinitions.StageItemCount;

public class Editor extends UIGame implements UIGameInterface, EventListener {


    /**
     * Gives access to the shared UI (main.ui), the common textures, fonts and colours (main.mo),
     * and to saving and returning to the menu.
     */
    private Main main;
    /**
     * Created only in onLoaded. render and every input callback dereference it without a check.
     */
    private Stage stage;
    /**
     * The three left-column buttons: up, gate preview (leftBarButton2) and down. The mode
     * listeners update the preview.
     */
    private Button leftBarButton1;
    private Button leftBarButton2;
    private Button leftBarButton3;
    /**
     * Shows the name of the current editor mode. It starts with an empty string until a mode
     * button is clicked.
     */
    private SmartTextField secondTitle;
    /**
     * Created in create and advanced once per frame in render.
     */
    private TimeoutHandler tHandler;

    /**
     * Only hands main.ui to UIGame; no widgets or textures exist until create and onLoaded run.
     */
    public Editor (Main main) {
        super(main.ui);
        this.main = main;
    }

    @Override
    public void create(AssetManager assets) {
        tHandler = new TimeoutHandler();

        // One parameter object shared by every editor icon: no mipmaps, and linear filtering for
        // both shrinking and enlarging, so scaled icons are smoothed.
        TextureLoader.TextureParameter customParams = new TextureLoader.TextureParameter();
        customParams.genMipMaps = false;
        customParams.minFilter = Texture.TextureFilter.Linear;
        customParams.magFilter = Texture.TextureFilter.Linear;
        // load only queues the texture; it cannot be read until the AssetManager has finished,
        // which onLoad reports.
        assets.load("open_file_icon.png", Texture.class, customParams);
        assets.load("save_icon.png", Texture.class, customParams);
        assets.load("pause_editor_icon.png", Texture.class, customParams);
        assets.load("check_editor_icon.png", Texture.class, customParams);
        assets.load("pan_screen_icon.png", Texture.class, customParams);
        assets.load("add_gate_icon.png", Texture.class, customParams);
        assets.load("delete_gate_icon.png", Texture.class, customParams);
        assets.load("change_bits_icon.png", Texture.class, customParams);
        assets.load("editor_up_icon.png", Texture.class, customParams);
        assets.load("editor_down_icon.png", Texture.class, customParams);
        assets.load("editor_blank_icon.png", Texture.class, customParams);
        assets.load("hide_gates_icon.png", Texture.class, customParams);
    }

    @Override
    public boolean onLoad(AssetManager assets) {
        // libGDX's AssetManager.update loads part of the queue and returns true once every queued
        // asset is done, so this returns false while loading is still in progress.
        return assets.update();
    }

    @Override
    public void onLoaded(AssetManager assets) {
        // get needs the matching load from create to have completed, otherwise libGDX's
        // AssetManager throws.
        Texture oFileIcon = assets.get("open_file_icon.png", Texture.class);
        Texture saveIcon = assets.get("save_icon.png", Texture.class);
        Texture pauseIcon = assets.get("pause_editor_icon.png", Texture.class);
        Texture checkIcon = assets.get("check_editor_icon.png", Texture.class);
        Texture panIcon = assets.get("pan_screen_icon.png", Texture.class);
        Texture addGateIcon = assets.get("add_gate_icon.png", Texture.class);
        Texture delGateIcon = assets.get("delete_gate_icon.png", Texture.class);
        Texture changeBitsIcon = assets.get("change_bits_icon.png", Texture.class);
        Texture upIcon = assets.get("editor_up_icon.png", Texture.class);
        Texture downIcon = assets.get("editor_down_icon.png", Texture.class);
        Texture blankIcon = assets.get("editor_blank_icon.png", Texture.class);
        Texture hideIcon = assets.get("hide_gates_icon.png", Texture.class);

        // The stage draws with the shared gate textures and background from main.mo.
        stage = new Stage(main, main.mo.gateTextures, main.mo.stageBackground);

        // Bottom bar backdrop. It is slightly taller (0.247) than the 0.2 strip that the buttons
        // below are split from.
        Image background = new Image(new Space(0f, 0f, 1f, 0.247f, 0f, 2),
                main.mo.BAR1);
        layer.add(background);

        // Four cut points give five equal slots, used left to right for add, delete, hide, change
        // bits and pan.
        Space[] spaces = new Space(0f, 0f, 1f, 0.2f, 0f, 2)
                .splitHorizontal(true, 0.2f, 0.4f, 0.6f, 0.8f);
        Button addButton = new Button(new Space(spaces[0], addGateIcon), addGateIcon);
        addButton.setFontColor(main.mo.PEN_COLOR_1);
        layer.add(addButton);
        Button delButton = new Button(new Space(spaces[1], delGateIcon), delGateIcon);
        delButton.setFontColor(main.mo.PEN_COLOR_1);
        layer.add(delButton);
        Button hideButton = new Button(new Space(spaces[2], hideIcon), hideIcon);
        hideButton.setFontColor(main.mo.PEN_COLOR_1);
        layer.add(hideButton);
        Button changeBitsButton = new Button(new Space(spaces[3], changeBitsIcon), changeBitsIcon);
        changeBitsButton.setFontColor(main.mo.PEN_COLOR_1);
        layer.add(changeBitsButton);
        Button panButton = new Button(new Space(spaces[4], panIcon), panIcon);
        panButton.setFontColor(main.mo.PEN_COLOR_1);
        layer.add(panButton);

        // Each mode button sets a numeric stage mode: add 1, delete 2, pan 4, hide 5, change bits
        // 6. It also updates the preview slot and the mode title.
        addButton.setOnClickListener(new OnClickListener() {

            @Override
            public void fire() {
                stage.setEditorMode(1);
                // Only adding mode shows a preview, using itemToAdd's first texture and rotation.
                // The other modes clear it with setNullTexture.
                leftBarButton2.setTexture(stage.itemToAdd.getTexture(0));
                leftBarButton2.setRotation(stage.itemToAdd.getRotation());
                secondTitle.setText("Adding gates");
            }
        });
        delButton.setOnClickListener(new OnClickListener() {

            @Override
            public void fire() {
                stage.setEditorMode(2);
                leftBarButton2.setNullTexture();
                secondTitle.setText("Deleting gates");
            }
        });
        hideButton.setOnClickListener(new OnClickListener() {

            @Override
            public void fire() {
                stage.setEditorMode(5);
                leftBarButton2.setNullTexture();
                secondTitle.setText("Choosing empty gates");
            }
        });
        changeBitsButton.setOnClickListener(new OnClickListener() {

            @Override
            public void fire() {
                stage.setEditorMode(6);
                leftBarButton2.setNullTexture();
                secondTitle.setText("Changing bits");
            }
        });
        panButton.setOnClickListener(new OnClickListener() {

            @Override
            public void fire() {
                stage.setEditorMode(4);
                leftBarButton2.setNullTexture();
                secondTitle.setText("Moving screen");
            }
        });

        // Top bar backdrop, reusing the BAR1 texture turned 180 degrees so it mirrors the bottom
        // one.
        Image background2 = new Image(new Space(0f, 0.8f, 1f, 0.246f, 0f, 2),
                main.mo.BAR1);
        background2.setRotation(180f);
        layer.add(background2);

        // The left column from 0.2 up to 0.85 is cut at 0.33 and 0.66 into three slots: up,
        // preview and down.
        spaces = new Space(0f, 0.2f, 0.1f, 0.65f, 0f,
                2).splitVertical(true, new float[] {0.33f, 0.66f});
        leftBarButton1 = new Button(new Space(spaces[0], upIcon), upIcon);
        // Shares slot spaces[1] with leftBarButton2 and is added to the layer ahead of it.
        Image blankIcon1 = new Image(new Space(spaces[1], blankIcon), blankIcon);
        leftBarButton2 = new Button(new Space(spaces[1], blankIcon), blankIcon);
        leftBarButton3 = new Button(new Space(spaces[2], downIcon), downIcon);

        // Up/down only cycle the gate type while in adding mode (1)
        leftBarButton1.setOnClickListener(new OnClickListener() {

            @Override
            public void fire() {
                // The prefix ++ changes stage.type first and passes the new value, so type 2
                // becomes 3 and changeType(3) runs. The preview is then reread from itemToAdd.
                if(stage.editorMode == 1) {
                    stage.changeType(++stage.type);
                    leftBarButton2.setTexture(stage.itemToAdd.getTexture(0));
                    leftBarButton2.setRotation(stage.itemToAdd.getRotation());
                }
            }
        });
        // Registered as a touch listener rather than a click listener, and only forwards to the
        // stage.
        leftBarButton2.setOnTouchListener(new OnClickListener() {

            @Override
            public void fire() {
                stage.setClickedFromAddButton();
            }
        });
        leftBarButton3.setOnClickListener(new OnClickListener() {

            @Override
            public void fire() {
                if(stage.editorMode == 1) {
                    // Same as the up button, but the prefix -- passes the decremented type, so 3
                    // becomes 2 and changeType(2) runs.
                    stage.changeType(--stage.type);
                    leftBarButton2.setTexture(stage.itemToAdd.getTexture(0));
                    leftBarButton2.setRotation(stage.itemToAdd.getRotation());
                }
            }
        });
        layer.add(blankIcon1, leftBarButton1, leftBarButton2, leftBarButton3);

        // The top strip is cropped and halved: the left half holds the two titles and the right
        // half holds the four action buttons.
        spaces = new Space(0f, 0.85f, 1f, 0.15f, 0f, 2)
                .crop(0f, 0.1f).splitHorizontal(true, 0.5f);
        // A single cut at 0.6 stacks the fixed title above the mode title.
        Space[] spaces0 = spaces[0].splitVertical(true, new float[] {0.6f});
        SmartTextField title1 = new SmartTextField(spaces0[0].crop(0f, 0.05f),
                main.mo.BUTTON_FONT, "Creating stage", true);
        title1.setColor(Color.RED);
        secondTitle = new SmartTextField(spaces0[1].crop(0f, 0.05f),
                main.mo.BUTTON_FONT, "", true);
        secondTitle.setColor(Color.RED);
        // Three cut points give four equal slots for open, check, save and pause.
        spaces = spaces[1].splitHorizontal(true, 0.25f, 0.5f, 0.75f);
        Button openFileButton = new Button(new Space(spaces[0], oFileIcon),
                oFileIcon);
        Button checkButton = new Button(new Space(spaces[1], checkIcon),
                checkIcon);
        Button saveButton = new Button(new Space(spaces[2], saveIcon),
                saveIcon);
        Button pauseButton = new Button(new Space(spaces[3], pauseIcon),
                pauseIcon);
        openFileButton.setFontColor(main.mo.PEN_COLOR_1);
        checkButton.setFontColor(main.mo.PEN_COLOR_1);
        saveButton.setFontColor(main.mo.PEN_COLOR_1);
        pauseButton.setFontColor(main.mo.PEN_COLOR_1);

        layer.add(openFileButton, checkButton, saveButton, pauseButton, secondTitle, title1);
        // Registers the editor itself, so touchDown, touchUp, touchDragged, mouseMoved, scrolled
        // and the key methods below receive this layer's input.
        layer.addTouchListener(this);

        openFileButton.setOnClickListener(new OnClickListener() {

            @Override
            public void fire() {
                // The chooser filters on "lgs". The callback loads the chosen file into the stage
                // by absolute path and returns true.
                new FileChooser(main, "lgs", new FileChoseListener() {

                    @Override
                    public boolean fileChose(File chose) {
                        stage.load(Gdx.files.absolute(chose.getAbsolutePath()));

                        return true;
                    }
                }).show();
            }
        });

        checkButton.setOnClickListener(new OnClickListener() {

            @Override
            public void fire() {
                // checkEndStatus gives 0 for a working circuit and a negative code otherwise.
                // openSuccess is simply i == 0, and showErrorLayer turns the code into a message.
                int i = stage.checkEndStatus();
                boolean openSuccess = false;
                if(i == 0) {
                    openSuccess = true;
                }
                showErrorLayer(i, openSuccess);
            }
        });

        saveButton.setOnClickListener(new OnClickListener() {

            @Override
            public void fire() {
                // Save runs the same check. Only a result of 0 gets to the gate count dialog; any
                // other code shows the same dialog as Check.
                int i = stage.checkEndStatus();
                boolean openSuccess = false;
                if(i == 0) {
                    openSuccess = true;
                }
                if(!openSuccess) {
                    showErrorLayer(i, openSuccess);
                }else{
                    // Declared final so the Back button and the save callback can close it from
                    // their anonymous listeners.
                    final Layer gateCountLayer = new Layer(main.ui);
                    gateCountLayer.setShowingAnimation(new BasicAnimation());
                    gateCountLayer.setHideAnimation(new BasicAnimationBack());
                    final Dialog dialog = new Dialog(0.8f, 0.85f,
                            main.mo.DIALOG_MAIN, 0.05f, 0.06f);



                    // Two cut points give three regions: title, scrollable count list, and the
                    // button row in spaces[2].
                    Space[] spaces = dialog.space.splitVertical(true, new float[] {0.15f, 0.8f});
                    SmartTextField title = new SmartTextField(spaces[0].crop(0.1f, 0.1f),
                            main.mo.BUTTON_FONT, "Choose avaliable (for player) gates:", false);
                    title.setColor(main.mo.PEN_COLOR_1);
                    dialog.add(title);

                    final VerticalScrollView sv = new VerticalScrollView(spaces[1], 0f);

                    // One StageItemCount per gate type, built from the stage's definition for that
                    // type. Each row's plus and minus buttons change these objects in place.
                    final StageItemCount i1 = new StageItemCount(stage.AND_DEF, "AND", stage);
                    final StageItemCount i2 = new StageItemCount(stage.NAND_DEF, "NAND", stage);
                    final StageItemCount i3 = new StageItemCount(stage.OR_DEF, "OR", stage);
                    final StageItemCount i4 = new StageItemCount(stage.NOR_DEF, "NOR", stage);
                    final StageItemCount i5 = new StageItemCount(stage.XOR_DEF, "XOR", stage);
                    final StageItemCount i6 = new StageItemCount(stage.XNOR_DEF, "XNOR", stage);
                    Widget item1 = createCountRow(sv, i1);
                    Widget item2 = createCountRow(sv, i2);
                    Widget item3 = createCountRow(sv, i3);
                    Widget item4 = createCountRow(sv, i4);
                    Widget item5 = createCountRow(sv, i5);
                    Widget item6 = createCountRow(sv, i6);

                    sv.add(item1);
                    sv.add(item2);
                    sv.add(item3);
                    sv.add(item4);
                    sv.add(item5);
                    sv.add(item6);
                    dialog.add(sv);

                    gateCountLayer.add(dialog);

                    // The bottom region is halved into Back and Next.
                    spaces = spaces[2].splitHorizontal(true, 0.5f);
                    Button backButton = new Button(spaces[0], main.mo.BUTTON_1, "Back",
                            main.mo.BUTTON_FONT);
                    backButton.setFontColor(main.mo.PEN_COLOR_1);
                    Button nextButton = new Button(spaces[1], main.mo.BUTTON_1, "Next",
                            main.mo.BUTTON_FONT);
                    nextButton.setFontColor(main.mo.PEN_COLOR_1);

                    backButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void fire() {
                            // Closes without calling setSaveDataCount, so counts edited in this
                            // dialog are not handed to the stage.
                            gateCountLayer.close();
                        }
                    });

                    OnClickListener nextListener = new OnClickListener() {

                        @Override
                        public void fire() {
                            // The same six objects edited by the rows are handed to the stage
                            // here, before the chooser opens. The stage receives them even if no
                            // file is picked.
                            stage.setSaveDataCount(i1, i2, i3, i4, i5, i6);

                            new FileChooserSave(main, ".lgs", new FileChoseSaveListener() {

                                @Override
                                public boolean fileChose(File chose) {
                                    // Saves the stage to the chosen absolute path through main,
                                    // with the flag set to true. The count dialog closes only
                                    // after a file is chosen.
                                    main.save(stage, true, Gdx.files.absolute(chose.getAbsolutePath()));

                                    gateCountLayer.close();
                                    return true;
                                }
                            }).show();
                        }
                    };
                    nextButton.setOnClickListener(nextListener);


                    dialog.add(backButton);
                    dialog.add(nextButton);


                    // Adds the layer to the shared UI and shows it above the editor.
                    main.ui.addAndShowLayer(gateCountLayer);
                }
            }
        });

        pauseButton.setOnClickListener(new OnClickListener() {

            @Override
            public void fire() {
                openPauseMenu();
            }
        });
    }

    /**
     * Shows a result dialog. openSuccess picks the passed or failed icon, and errorCode picks the
     * message. The back key closes it, which the count dialog does not set.
     */
    protected void showErrorLayer(int errorCode, boolean openSuccess) {
        final Layer loglayer = new Layer(main.ui);
        loglayer.setOnKeybackClose(true);
        loglayer.setShowingAnimation(new BasicAnimation());
        loglayer.setHideAnimation(new BasicAnimationBack());
        final Dialog dialog = new Dialog(0.8f, 0.85f,
                main.mo.DIALOG_MAIN, 0.05f, 0.06f);

        // Three cut points give four regions: title, icon, message list, and the OK button in
        // spaces[3].
        Space[] spaces = dialog.space.splitVertical(true, new float[] {0.15f, 0.35f, 0.7f});
        SmartTextField checkingTitle = new SmartTextField(spaces[0].crop(0.1f, 0.1f),
                main.mo.BUTTON_FONT, "Checking:", true);
        Texture icon = main.mo.FAILED_ICON;
        if(openSuccess) {
            icon = main.mo.PASSED_ICON;
        }
        dialog.add(new Image(new Space(spaces[1], icon), icon));

        final VerticalScrollView sv = new VerticalScrollView(spaces[2], 0f);
        final VerticalScrollViewItem item1 = new VerticalScrollViewItem(sv, 0f);
        item1.clickable = false;
        String s = "";
        // Only -3, -2, -1 and 0 have messages. Any other code leaves s empty, so the dialog shows
        // an icon with no text.
        if(errorCode == -3) {
            s = "Logic result is not the same as desired result";
        }else if(errorCode == -2) {
            s = "Something wrong with connection. Somewhere needs to be start gate. " +
                    "Remember, there cannot be null logic state anywhere in circuit.";
        }else if(errorCode == -1) {
            s = "There is something wrong with start blocks; number of bits are not constans.";
        }else if(errorCode == 0) {
            s = "Good! Everything works!";
        }

        // The text is measured first at the width of getPreSpaces()[1]. Its height then sizes the
        // item through init, and only after that is it placed into getSpaces()[1].
        final TextField text = new TextField(
                item1.getPreSpaces()[1].getWidth(),
                main.mo.BUTTON_FONT, s, 1, false, false);
        text.color = Color.RED;
        item1.init(0f, new SpaceSize(0f, text.height, 1));
        text.setSpace(item1.getSpaces()[1]);
        text.setVerticalAlign(true, 0.5f);
        item1.add(text);
        sv.add(item1);
        dialog.add(checkingTitle);
        text.setColor(main.mo.PEN_COLOR_1);
        checkingTitle.setColor(main.mo.PEN_COLOR_1);
        dialog.add(sv);
        loglayer.add(dialog);

        Button okButton = new Button(new Space(spaces[3], main.mo.BUTTON_1),
                main.mo.BUTTON_1, "Return to editor", main.mo.BUTTON_FONT);
        okButton.setFontColor(main.mo.PEN_COLOR_1);
        okButton.setOnClickListener(new OnClickListener() {

            @Override
            public void fire() {
                loglayer.close();
            }
        });
        dialog.add(okButton);

        main.ui.addAndShowLayer(loglayer);
    }

    // Builds a row with the gate icon, its name, the current count and +/- buttons
    private Widget createCountRow(final VerticalScrollView sv, final StageItemCount count) {
        // The four fractions split the row into five slots, read back by getSpaces indices 0 to 4:
        // icon, name, count, plus and minus.
        final VerticalScrollViewItem item1 = new VerticalScrollViewItem(sv, 0.1f, 0.7f, 0.8f, 0.9f);
        item1.clickable = false;
        final TextField text = new TextField(
                item1.getPreSpaces()[1].getWidth(),
                main.mo.BUTTON_FONT, count.name, 8, false, false);
        text.color = Color.RED;
        // The row height comes from a 0.15 SpaceSize, and the name's measured height fills slot 1.
        item1.init(new SpaceSize(0f, 0.15f, 0).height,
                new SpaceSize(0f, text.height, 1));
        text.setSpace(item1.getSpaces()[1]);
        text.setVerticalAlign(true, 0.5f);

        // Shows the first texture of the gate definition as the row icon.
        final Image i = new Image(new Space(item1.getSpaces()[0], count.def.getTexture(0)),
                count.def.getTexture(0));

        // A button used only as a label. The plus and minus listeners rewrite its text after each
        // change.
        final Button countb = new Button(item1.getSpaces()[2], main.mo.BUTTON_SQUARE_1,
                String.valueOf(count.count), main.mo.BUTTON_FONT);
        final Button plus = new Button(item1.getSpaces()[3], main.mo.BUTTON_SQUARE_1,
                "+", main.mo.BUTTON_FONT);
        final Button minus = new Button(item1.getSpaces()[4], main.mo.BUTTON_SQUARE_1,
                "-", main.mo.BUTTON_FONT);
        countb.setFontColor(main.mo.PEN_COLOR_1);
        plus.setFontColor(main.mo.PEN_COLOR_1);
        minus.setFontColor(main.mo.PEN_COLOR_1);
        text.color = main.mo.PEN_COLOR_1;

        plus.setOnClickListener(new OnClickListener() {

            @Override
            public void fire() {
                // Increments with no upper limit, then raises the value to minCount if it is below
                // it. With minCount 1 and count -1, the result is 0, then 1.
                count.count++;
                if(count.count < count.minCount) {
                    count.count = count.minCount;
                }
                countb.setText(String.valueOf(count.count));
            }
        });

        minus.setOnClickListener(new OnClickListener() {

            @Override
            public void fire() {
                // Decrements but never goes below minCount. With minCount 1 and count 1, the
                // result is 0, then back to 1.
                count.count--;
                if(count.count < count.minCount) {
                    count.count = count.minCount;
                }
                countb.setText(String.valueOf(count.count));
            }
        });

        // Adds the widgets in slot order so the row reads icon, name, count, plus, minus.
        item1.add(i, text, countb, plus, minus);
        return item1;
    }

    @Override
    public void render(Renderer ui) {
        // Pending timeouts are advanced every frame before anything is drawn.
        tHandler.update();

        // stage.draw runs after the sprite batch is begun here.
        ui.beginSpriteBatch();
        stage.draw(ui);
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {
        // Every key press is forwarded, and false is returned so the event is not marked as
        // handled.
        stage.keyDown(keycode);

        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Touches are routed by region, using y counted from the bottom. The band between 0.2 and
        // 0.85 of the height lies between the two bars. Right of the 0.1-width column the stage
        // gets code 1, and inside the column it gets code 2. On a 1000x800 screen, x=50, y=400
        // gives 50<100 and 160<400<680, so code 2. Points on the exact boundaries match neither
        // branch.
        if(screenX > Gdx.graphics.getWidth()*0.1f) {
            if(screenY > Gdx.graphics.getHeight()*0.2f && screenY < Gdx.graphics.getHeight()*0.85f) {
                stage.touchDown(screenX, screenY, 1, pointer);
            }
        }
        if(screenX < Gdx.graphics.getWidth()*0.1f) {
            if(screenY > Gdx.graphics.getHeight()*0.2f && screenY < Gdx.graphics.getHeight()*0.85f) {
                stage.touchDown(screenX, screenY, 2, pointer);
            }
        }
        // Always false, so the touch is not consumed here.
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        // UITouch hands mouseMoved libGDX's raw y, counted from the top, so it is flipped here; the
        // touch handlers get y already counted from the bottom.
        stage.mouseMoved(screenX, Gdx.graphics.getHeight() - screenY);

        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        // The scroll amount is passed to the stage unchanged.
        stage.rolled(amount);

        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Every release reaches the stage with button code 0. The last argument is true only
        // inside the drawing area right of the left column. The early return stops a second call
        // with false.
        if(screenX > Gdx.graphics.getWidth()*0.1f) {
            if(screenY > Gdx.graphics.getHeight()*0.2f && screenY < Gdx.graphics.getHeight()*0.85f) {
                stage.touchUp(screenX, screenY, 0, pointer, true);
                return false;
            }
        }
        stage.touchUp(screenX, screenY, 0, pointer, false);

        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // Drags are forwarded everywhere with no region test, unlike touchDown and touchUp.
        stage.touchDragged(screenX, screenY, pointer);

        return false;
    }

    /**
     * Builds a pause dialog with a title and three buttons: return, gate help and main menu. The
     * back key closes it.
     */
    protected void openPauseMenu() {
        final Layer pause = new Layer(main.ui);
        pause.setOnKeybackClose(true);
        pause.setShowingAnimation(new BasicAnimation());
        pause.setHideAnimation(new BasicAnimationBack());
        final Dialog dialog = new Dialog(0.8f, 0.85f,
                main.mo.DIALOG_MAIN, 0.05f, 0.06f);

        // One cut at 0.15 separates the title from the rest, which is then split into three button
        // slots.
        Space[] spaces = dialog.space.splitVertical(true, new float[] {0.15f});
        SmartTextField title = new SmartTextField(spaces[0].crop(0.1f, 0.1f),
                main.mo.BUTTON_FONT, "Pause", true);
        title.setColor(main.mo.PEN_COLOR_1);
        spaces = spaces[1].splitVertical(true, new float[] {0.33f, 0.66f});

        Button contin = new Button(new Space(spaces[0], main.mo.BUTTON_1), main.mo.BUTTON_1,
                "Return to editor", main.mo.BUTTON_FONT);
        contin.setOnClickListener(new OnClickListener() {

            @Override
            public void fire() {
                pause.close();
            }
        });
        contin.setFontColor(main.mo.PEN_COLOR_1);
        Button helpb = new Button(new Space(spaces[1], main.mo.BUTTON_1), main.mo.BUTTON_1,
                "Gates description", main.mo.BUTTON_FONT);
        helpb.setFontColor(main.mo.PEN_COLOR_1);
        helpb.setOnClickListener(new OnClickListener() {

            @Override
            public void fire() {
                // The help list opens on top of the pause layer, which stays open underneath.
                new HelpLayerList(main, false).show();
            }
        });
        Button mainMenu = new Button(new Space(spaces[2], main.mo.BUTTON_1), main.mo.BUTTON_1,
                "Main menu", main.mo.BUTTON_FONT);
        mainMenu.setFontColor(main.mo.PEN_COLOR_1);
        mainMenu.setOnClickListener(new OnClickListener() {

            @Override
            public void fire() {
                // Shows the menu, then closes both the editor's own layer and this pause layer, so
                // neither stays behind the menu.
                main.showMenu(0, 0, null);
                Editor.this.layer.close();
                pause.close();
            }
        });

        // The title is added after the buttons.
        dialog.add(contin);
        dialog.add(helpb);
        dialog.add(mainMenu);
        dialog.add(title);
        pause.add(dialog);
        main.ui.addAndShowLayer(pause);
    }
}
