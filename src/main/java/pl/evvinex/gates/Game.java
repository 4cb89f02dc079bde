/*
 * Runs one level screen. onLoaded builds a GameStage from the level file, a horizontal palette of
 * the gate definitions that still have a count, a bar with pause and check buttons, and routes all
 * touch, key, mouse and scroll input to the stage. Check asks stage.checkEndStatus for the result
 * and shows a result dialog; on success it fires winListener and can chain into a new Game for
 * levels.get(nextLvl). The TimeoutHandler made in create, and advanced in every render, times the
 * double-click and hold windows that the touch handlers open and cancel, so create must run before
 * onLoaded and input. When tutorial is not null, its entries are shown one after another.
 */
package pl.evvinex.gates;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;

import pl.evvinex.Engine.TimeoutHandler.TimeoutEvent;
import pl.evvinex.Engine.TimeoutHandler.TimeoutHandler;
import pl.evvinex.Engine.TimeoutHandler.TimeoutReleaser;
import pl.evvinex.UIEngine.Layer;
import pl.evvinex.UIEngine.OnClickListener;
import pl.evvinex.UIEngine.OnKeyBackListener;
import pl.evvinex.UIEngine.OnRenderEvent;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.SpaceSize;
import pl.evvinex.UIEngine.animations.ready.BasicAnimation;
import pl.evvinex.UIEngine.animations.ready.BasicAnimationBack;
import pl.evvinex.UIEngine.touch.EventListener;
import pl.evvinex.UIEngineElements.Button;
import pl.evvinex.UIEngineElements.Dialog;
import pl.evvinex.UIEngineElements.HorizontalScrollView;
import pl.evvinex.UIEngineElements.HorizontalScrollViewItem;
import pl.evvinex.UIEngineElements.Image;
import pl.evvinex.UIEngineElements.SmartTextField;
import pl.evvinex.UIEngineElements.TextField;
import pl.evvinex.UIEngineElements.VerticalScrollView;
import pl.evvinex.UIEngineElements.VerticalScrollViewItem;
import pl.evvinex.UIEngineLayouts.game.UIGame;
import pl.evvinex.UIEngineLayouts.game.UIGameInterface;
import pl.evvinex.gates.stage.GameStage;

public class Game extends UIGame implements UIGameInterface, EventListener {

    /**
     * Index of the tutorial entry shown next; unleashNextHelp advances it each time an entry's
     * button closes that entry.
     */
    int currentHelp = 0;
    private ArrayList<Level> levels;
    /**
     * Index into levels of the level offered by the Next button; any value outside
     * 0..levels.size()-1, such as -1, means no Next button.
     */
    private int nextLvl;
    private Listener winListener;
    private Help[] tutorial;
    private GameStage stage;
    private TimeoutHandler tHandler;
    /**
     * True for the 15-unit TimeoutHandler window after a touch down; a touch in the play band
     * while it is set is passed to the stage as mode 3 instead of 1.
     */
    private boolean doubleclick;
    /**
     * Set only when stage.holdTouch registered a "HOLDCLICK" timeout; lifting, or dragging more
     * than 5 pixels from holdClickX/holdClickY, removes that timeout.
     */
    private boolean holdclick;
    private int holdClickX, holdClickY;
    private Main main;
    private FileHandle filestage;
    private int card;
    /**
     * Set in onLoaded and read when Next is pressed, to turn the time spent in this level into a
     * chance of showing an interstitial ad.
     */
    private long timeStarted;

    public Game(final Main main, Help[] tutorial, int card, FileHandle filestage, Listener winListener, int nextLvl, ArrayList<Level> levels) {
        super(main.ui);
        this.levels = levels;
        this.nextLvl = nextLvl;
        this.main = main;
        this.filestage = filestage;
        this.card = card;

        this.winListener = winListener;
        this.tutorial = tutorial;

    }


    @Override
    public void create(AssetManager manager) {
        tHandler = new TimeoutHandler();
    }

    @Override
    public boolean onLoad(AssetManager manager) {
        // AssetManager.update loads the next queued asset and returns true only once the whole
        // queue has finished, which is what ends the loading phase.
        return manager.update();
    }

    @Override
    public void onLoaded(AssetManager manager) {
        timeStarted = System.currentTimeMillis();
        stage = new GameStage(main, main.mo.gateTextures, main.mo.stageBackground);
        stage.load(filestage);
        stage.cameraResetFirst();
        HorizontalScrollView sv = new HorizontalScrollView(new Space(0, 0, 1, 0.246f, 0, 2), new Space(0, 0, 1, 0.2f, 0, 2),
                main.mo.BAR1);
        sv.disableOutsideScroll = true;

        // Only definitions whose remaining count in countById, indexed by definition id, is not
        // zero get a palette item; a count of zero at load leaves that gate out entirely.
        for (int i = 0; i < stage.definitions.size(); i++) {
            if (stage.countById[stage.definitions.get(i).getId()] != 0) {
                final HorizontalScrollViewItem item = new HorizontalScrollViewItem(sv, 0.7f);
                item.init(0, new SpaceSize(0.2f, 0, 0));

                item.add(new Image(new Space(item.getSpaces()[0], stage.definitions.get(i).getTexture(0)).crop(0.1f, 0.1f), stage.definitions.get(i).getTexture(0)));
                final SmartTextField countField = new SmartTextField(item.getSpaces()[1].crop(0.1f, 0.1f), main.mo.BUTTON_FONT, stage.definitions.get(i).getName() + " x" + stage.countById[stage.definitions.get(i).getId()], false);
                countField.setColor(Color.RED);
                item.add(countField);

                sv.add(item);

                // Final copy of i, so that the anonymous listeners below can capture the index.
                final int j = i;

                item.setOnTouchListener(new OnClickListener() {
                    @Override
                    public void fire() {
                        // A pick is refused while the stage already holds a dynamic pan item or
                        // when the count is used up, so a count can never go below zero from here;
                        // e.g. at "x1" one tap leaves "x0" and later taps do nothing.
                        if (!stage.dynamicPanItemSelected && stage.countById[stage.definitions.get(j).getId()] > 0) {
                            stage.countById[stage.definitions.get(j).getId()]--;
                            countField.setText(stage.definitions.get(j).getName() + " x" + stage.countById[stage.definitions.get(j).getId()]);
                            // The listener handed to the stage only rebuilds the label from
                            // countById, so any later change the stage makes to that count shows
                            // up when the stage fires it.
                            stage.setDynamicPanItem(stage.definitions.get(j), new Listener() {
                                @Override
                                public void fire() {
                                    countField.setText(stage.definitions.get(j).getName() + " x" + stage.countById[stage.definitions.get(j).getId()]);
                                }
                            });
                        }
                    }
                });
            }
        }
        layer.add(sv);

        layer.setOnKeyback(new OnKeyBackListener() {
            @Override
            public void fire() {
                openPauseMenu();
            }
        });

        // The cut points 0.1 and 0.8 give three parts: pause takes bars[0], check takes bars[2],
        // and the middle part stays empty.
        Space[] bars = new Space(0, 0.87f, 1, 0.13f, 0, 2).splitHorizontal(true, 0.1f, 0.8f);

        Image bottomBar = new Image(new Space(0, 0.82f, 1, 0.246f, 0, 2), main.mo.BAR1);

        bottomBar.setFlip(false, true);
        Button pauseButton = new Button(new Space(bars[0], main.mo.PAUSE_ICON), main.mo.PAUSE_ICON, "", main.mo.BUTTON_FONT);

        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void fire() {
                openPauseMenu();
            }
        });

        final Button checkButton = new Button(new Space(bars[2], main.mo.BUTTON_1), main.mo.BUTTON_1, Main.language.getString("check!"), main.mo.BUTTON_FONT);

        checkButton.setFontScale(0.85f);
        checkButton.setFontColor(Color.RED);
        checkButton.setOnClickListener(new OnClickListener() {
            @Override
            public void fire() {
                // The stage is checked once per press; the same result picks the icon, the
                // message, the buttons and whether winListener fires.
                final boolean check = stage.checkEndStatus();
                final Layer resultLayer = new Layer(main.ui);
                resultLayer.setOnKeybackClose(true);

                resultLayer.setShowingAnimation(new BasicAnimation());
                resultLayer.setHideAnimation(new BasicAnimationBack());
                Dialog d1 = new Dialog(0.8f, 0.85f, main.mo.DIALOG_MAIN, 0.05f, 0.06f);
                // Three cuts give four rows: the title, the pass or fail icon, the message and the
                // button row in splitV1[3].
                Space[] splitV1 = d1.space.splitVertical(true, 0.15f, 0.35f, 0.7f);

                SmartTextField result = new SmartTextField(splitV1[0].crop(0.1f, 0.1f), main.mo.TITLE_FONT, Main.getLanguage().getString("result:"), true);

                Texture icon = main.mo.FAILED_ICON;

                if (check) {
                    icon = main.mo.PASSED_ICON;
                }
                d1.add(new Image(new Space(splitV1[1], icon), icon));

                VerticalScrollView sv = new VerticalScrollView(splitV1[2], 0);
                VerticalScrollViewItem item = new VerticalScrollViewItem(sv, 0);
                item.clickable = false;

                String sinfo = Main.getLanguage().getString("game_something_is_wrong");

                if (check) {
                    sinfo = Main.getLanguage().getString("game_everything_works");
                }
                // The text is measured at the item's pre-layout width first, because its height is
                // needed to size the item in init; only after init does it get its final space.
                TextField textField = new TextField(item.getPreSpaces()[1].getWidth(), main.mo.BUTTON_FONT, sinfo, 1, false, false);
                textField.color = Color.RED;

                item.init(0, new SpaceSize(0, textField.height, 1));
                textField.setSpace(item.getSpaces()[1]);
                textField.setVerticalAlign(true, 0.5f);
                item.add(textField);
                sv.add(item);

                d1.add(result);
                textField.setColor(main.mo.PEN_COLOR_1);
                result.setColor(main.mo.PEN_COLOR_1);
                d1.add(sv);
                resultLayer.add(d1);

                if (check) {
                    Space[] spaces;
                    // With a valid next index the button row is split into three slots (return,
                    // main menu, next); otherwise into two.
                    boolean isNext = nextLvl >= 0 && nextLvl < levels.size();
                    if (isNext) {
                        spaces = splitV1[3].splitHorizontal(true, 0.33f, 0.66f);
                    } else {
                        spaces = splitV1[3].splitHorizontal(true, 0.5f);
                    }

                    Button returnButton = new Button(new Space(spaces[0], main.mo.BUTTON_1), main.mo.BUTTON_1, Main.getLanguage().getString("Return"), main.mo.BUTTON_FONT);
                    returnButton.setFontColor(main.mo.PEN_COLOR_1);
                    returnButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void fire() {
                            resultLayer.close();
                        }
                    });
                    Button mainMenuButton = new Button(new Space(spaces[1], main.mo.BUTTON_1), main.mo.BUTTON_1, Main.getLanguage().getString("Main_menu"), main.mo.BUTTON_FONT);
                    mainMenuButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void fire() {
                            // Closes the result layer and this game's layer after asking Main for
                            // the menu, with 1 as the first argument where the pause menu passes
                            // 0.
                            main.showMenu(1, card, levels);
                            resultLayer.close();
                            Game.this.layer.close();
                        }
                    });
                    mainMenuButton.setFontColor(main.mo.PEN_COLOR_1);

                    if (isNext) {
                        final Level next1 = levels.get(nextLvl);
                        // The next Game gets the index after next1, or -1 when next1 is the last
                        // level; nextLvl itself stays, so a second check offers the same next1.
                        final int afterNext = nextLvl + 1 < levels.size() ? nextLvl + 1 : -1;
                        Button nextButton = new Button(new Space(spaces[2], main.mo.BUTTON_1), main.mo.BUTTON_1, Main.getLanguage().getString("Next"), main.mo.BUTTON_FONT);
                        nextButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void fire() {
                                // The next Game is built and shown only from the result layer's
                                // remove-from-UI event, so it appears after that layer is gone
                                // rather than while it still animates away.
                                resultLayer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                                    @Override
                                    public void fire() {
                                        // The next level's win listener marks that level finished,
                                        // refreshes the unlocking and saves the profile, showing
                                        // an error layer when save returns -1.
                                        new Game(main, next1.showHelp, card, next1.file, new Listener() {
                                            @Override
                                            public void fire() {
                                                next1.finished = true;
                                                main.levels.refreshUnlocking();

                                                if (main.profileSave.save() == -1) {
                                                    main.showErrorLayer(Main.getLanguage().getString("error_save_no_permission"));
                                                }
                                            }
                                        }, afterNext, levels).show();

                                        // The millisecond difference is divided as a long, so it
                                        // is cut to whole seconds before becoming a float; e.g.
                                        // 125,600 ms gives 125.0.
                                        float secondsPlayed = (System.currentTimeMillis() - timeStarted) / 1000L;

                                        System.out.println("CZAS GRY: " + secondsPlayed);

                                        // Only the first band that matches applies: over 120 s
                                        // gives a 40% chance, over 90 s 35%, over 60 s 30%, over
                                        // 20 s 10%, over 10 s 4%, and 10 s or less never shows an
                                        // ad. For example 125 s uses 0.4, and 61 s uses 0.3.
                                        if (secondsPlayed > 120) {
                                            if (Math.random() < 0.4) {
                                                main.ads.showInterstitalAd();
                                            }
                                        } else if (secondsPlayed > 90) {
                                            if (Math.random() < 0.35) {
                                                main.ads.showInterstitalAd();
                                            }
                                        } else if (secondsPlayed > 60) {
                                            if (Math.random() < 0.3) {
                                                main.ads.showInterstitalAd();
                                            }
                                        } else if (secondsPlayed > 20) {
                                            if (Math.random() < 0.1) {
                                                main.ads.showInterstitalAd();
                                            }
                                        } else if (secondsPlayed > 10) {
                                            if (Math.random() < 0.04) {
                                                main.ads.showInterstitalAd();
                                            }
                                        }

                                    }
                                });
                                // Closing the result layer is what triggers the removal event
                                // above; this game's layer is closed with it, so the old level is
                                // not left under the new one.
                                resultLayer.close();
                                Game.this.layer.close();
                            }
                        });
                        nextButton.setFontColor(main.mo.PEN_COLOR_1);
                        d1.add(nextButton);
                    }
                    d1.add(returnButton);
                    d1.add(mainMenuButton);
                } else {
                    Button returnButton = new Button(new Space(splitV1[3], main.mo.BUTTON_1), main.mo.BUTTON_1, Main.getLanguage().getString("Return_to_stage"), main.mo.BUTTON_FONT);
                    returnButton.setFontColor(main.mo.PEN_COLOR_1);

                    returnButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void fire() {
                            resultLayer.close();
                        }
                    });
                    d1.add(returnButton);
                }

                main.ui.addAndShowLayer(resultLayer);

                // The win listener fires on every passing check, so pressing check again after a
                // pass fires it again.
                if (check) {
                    if (winListener != null) {
                        winListener.fire();
                    }
                }
            }
        });

        layer.add(bottomBar, checkButton, pauseButton);

        layer.addTouchListener(this);

        // The tutorial chain always starts from currentHelp, which is 0 on a fresh Game.
        if (tutorial != null) {
            unleashNextHelp();
        }
    }

    /**
     * Shows tutorial[currentHelp] with a "Next" button; closing it advances currentHelp and calls
     * this again until the array is exhausted, so the entries appear strictly one at a time and in
     * order. currentHelp must be inside the array when this is called.
     */
    protected void unleashNextHelp() {
        tutorial[currentHelp].unleashHelp(new Listener() {
            @Override
            public void fire() {
                currentHelp++;
                if (currentHelp < tutorial.length) {
                    unleashNextHelp();
                }
            }
        }, Main.getLanguage().getString("Next"));
    }

    protected void openPauseMenu() {
        final Layer pauseLayer = new Layer(main.ui);

        pauseLayer.setOnKeybackClose(true);

        pauseLayer.setShowingAnimation(new BasicAnimation());
        pauseLayer.setHideAnimation(new BasicAnimationBack());
        Dialog d1 = new Dialog(0.9f, 0.9f, main.mo.DIALOG_MAIN, 0.05f, 0.05f);
        Space[] spaces = d1.space.splitVertical(true, 0.15f);
        SmartTextField header = new SmartTextField(spaces[0].crop(0.1f, 0.1f), main.mo.TITLE_FONT, Main.getLanguage().getString("Pause"), true);
        header.setColor(main.mo.PEN_COLOR_1);
        // Three cuts split the area under the header into four equal rows for resume, options,
        // help and main menu.
        Space[] splitSpace = spaces[1].splitVertical(true, 0.25f, 0.5f, 0.75f);
        Button resume = new Button(new Space(splitSpace[0], main.mo.BUTTON_1), main.mo.BUTTON_1, Main.getLanguage().getString("Resume"), main.mo.BUTTON_FONT);
        resume.setFontColor(main.mo.PEN_COLOR_1);
        resume.setOnClickListener(new OnClickListener() {
            @Override
            public void fire() {
                pauseLayer.close();
            }
        });
        Button options = new Button(new Space(splitSpace[1], main.mo.BUTTON_1), main.mo.BUTTON_1, Main.getLanguage().getString("Options"), main.mo.BUTTON_FONT);
        options.setFontColor(main.mo.PEN_COLOR_1);
        options.setOnClickListener(new OnClickListener() {
            @Override
            public void fire() {
                new OptionsLayer(main, false).show();
            }
        });
        Button help = new Button(new Space(splitSpace[2], main.mo.BUTTON_1), main.mo.BUTTON_1, Main.getLanguage().getString("Help/gates"), main.mo.BUTTON_FONT);
        help.setFontColor(main.mo.PEN_COLOR_1);
        help.setOnClickListener(new OnClickListener() {
            @Override
            public void fire() {
                new HelpLayerList(main, false).show();
            }
        });
        Button mainMenu = new Button(new Space(splitSpace[3], main.mo.BUTTON_1), main.mo.BUTTON_1, Main.getLanguage().getString("Main_menu"), main.mo.BUTTON_FONT);
        mainMenu.setFontColor(main.mo.PEN_COLOR_1);
        // Unlike resume, this closes both the game's layer and the pause layer after Main is asked
        // for the menu.
        mainMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void fire() {
                main.showMenu(0, card, levels);
                layer.close();
                pauseLayer.close();

            }
        });
        d1.add(resume);
        d1.add(options);
        d1.add(help);
        d1.add(mainMenu);

        d1.add(header);
        pauseLayer.add(d1);
        main.ui.addAndShowLayer(pauseLayer);
    }

    @Override
    public void render(Renderer renderer) {
        // The timeout handler is advanced before drawing, so double-click and hold windows only
        // expire while frames are rendered.
        tHandler.update();
        renderer.beginSpriteBatch();
        stage.draw(renderer);
    }

    @Override
    public void dispose() {

    }

    @Override
    public boolean keyDown(int keycode) {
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
    public boolean touchDown(int x, int y, int pointer, int button) {
        // The band between 20% and 85% of the screen height is the play area. A touch there while
        // the double-click window is open goes to the stage as mode 3 and closes the window; any
        // other touch there goes as mode 1. Touches above 85% reach the stage not at all.
        if (y > Gdx.graphics.getHeight() * 0.2f && y < Gdx.graphics.getHeight() * 0.85f) {
            if (doubleclick) {
                doubleclick = false;
                tHandler.remove("DOUBLECLICK");
                if (y > Gdx.graphics.getHeight() * 0.2f && y < Gdx.graphics.getHeight() * 0.85f) {
                    stage.touchDown(x, y, 3, pointer);
                }
            } else {
                stage.touchDown(x, y, 1, pointer);
            }
        }

        // Below 20% of the height, where the palette is, the stage gets mode 2.
        if (y < Gdx.graphics.getHeight() * 0.2f) {
            stage.touchDown(x, y, 2, pointer);
        }

        // Any pending "DOUBLECLICK" timeout is removed before a new one is added, so at most one
        // is queued. The window is reopened after every touch, so in a fast run of taps the first
        // is mode 1 and each later one is mode 3.
        if (doubleclick) {
            tHandler.remove("DOUBLECLICK");
        }

        doubleclick = true;
        tHandler.add(new TimeoutReleaser("DOUBLECLICK", 15, new TimeoutEvent() {
            @Override
            public void fire() {
                doubleclick = false;
            }
        }));

        // A hold started by an earlier touch is dropped before the stage may register a new one
        // for this touch.
        if (holdclick) {
            tHandler.remove("HOLDCLICK");
        }

        // holdTouch decides whether a hold starts and gets the handler to schedule it; only when
        // it returns true is the start point kept for the drag tolerance.
        if (stage.holdTouch(x, y, 3, pointer, tHandler)) {
            holdclick = true;
            holdClickX = x;
            holdClickY = y;
        }

        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Every lift is passed to the stage as mode 0, whatever the touch down sent, and ends any
        // pending hold.
        stage.touchUp(screenX, screenY, 0, pointer);

        if (holdclick) {
            tHandler.remove("HOLDCLICK");
            holdclick = false;
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        stage.touchDragged(screenX, screenY, pointer);

        if (holdclick) {
            // Moving more than 5 pixels on either axis cancels the hold; e.g. from (100, 200) to
            // (104, 206) the y change is 6, so the hold ends.
            if (Math.abs(holdClickX - screenX) > 5 || Math.abs(holdClickY - screenY) > 5) {
                tHandler.remove("HOLDCLICK");
                holdclick = false;
            }
        }

        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        // UITouch flips y for the touch handlers but not for this one, so it is flipped here.
        stage.mouseMoved(screenX, Gdx.graphics.getHeight() - screenY);
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        stage.rolled(amount);
        return false;
    }

}
