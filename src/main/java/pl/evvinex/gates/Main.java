/*
 * Game entry point driven by libGDX. create builds the levels, loads the profile, picks the
 * language, loads the helps, sets up the UI and syncs purchases, then starts the music and the
 * root menu once FirstLoadingLayer fires its listener. render clears to white and draws the UI
 * every frame. Menu pages replace one another through menuLayer, while dialogs open as separate
 * layers and leave menuLayer alone. save and load wrap files in StageSave, using the one shared
 * cipher instance.
 */
package pl.evvinex.gates;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Align;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import pl.evvinex.Engine.Saving.Encrypter;
import pl.evvinex.Engine.Saving.JDEiD1;
import pl.evvinex.Engine.Saving.Profile;
import pl.evvinex.LoadListener;
import pl.evvinex.ProfileSave;
import pl.evvinex.Saveable;
import pl.evvinex.StageSave;
import pl.evvinex.UIEngine.Layer;
import pl.evvinex.UIEngine.OnClickListener;
import pl.evvinex.UIEngine.OnKeyBackListener;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.SpaceSize;
import pl.evvinex.UIEngine.UI;
import pl.evvinex.UIEngine.animations.ready.BasicAnimation;
import pl.evvinex.UIEngine.animations.ready.BasicAnimationBack;
import pl.evvinex.UIEngine.language.EnglishTranslation;
import pl.evvinex.UIEngine.language.Language;
import pl.evvinex.UIEngine.language.PolishTranslation;
import pl.evvinex.UIEngineElements.Button;
import pl.evvinex.UIEngineElements.ClickableItem;
import pl.evvinex.UIEngineElements.Dialog;
import pl.evvinex.UIEngineElements.Image;
import pl.evvinex.UIEngineElements.SmartTextField;
import pl.evvinex.UIEngineElements.TextField;
import pl.evvinex.UIEngineElements.VerticalScrollView;
import pl.evvinex.UIEngineElements.VerticalScrollViewItem;
import pl.evvinex.gates.simulator.frontend.Simulator;
import pl.evvinex.gates.util.IAP;
import pl.evvinex.gates.util.IAPPurchase;
import pl.evvinex.gates.util.ReturnListener;

/**
 * The game: joins the profile, the language, the helps and the assets, and shows the menu from
 * which every screen is reached.
 */
public class Main extends ApplicationAdapter {

    /**
     * Static so that other classes can reach the current translation through getLanguage without
     * holding a Main; it is null until create sets it.
     */
    public static Language language;

    public UI ui;
    public MustObjects mo;
    /**
     * Holds the settings read in create, such as languageID and music, and is saved again whenever
     * a level is finished.
     */
    public ProfileSave profileSave;
    public Helps helps;
    public Levels levels;
    /**
     * Passed in at construction; showMenu shows its banner and leaveMenu hides it.
     */
    public AdControll ads;
    /**
     * Platform side for purchases and links: create queries it, and the store dialog and the two
     * logo links call it.
     */
    public LauncherInterface launcher;

    /**
     * One instance is passed into both cipher slots of every Profile: the profile file, header
     * saves and every load.
     */
    private final JDEiD1 cipher = new JDEiD1();
    /**
     * Files saved without the header are written as plain text.
     */
    private final Encrypter plain = new Encrypter() {
        @Override
        public byte[] encrypt(String string) {
            // No charset is given, so the bytes follow the JVM's default charset.
            return string.getBytes();
        }
    };
    /**
     * The menu page now shown, or null while a screen of its own is open; setMenu closes it before
     * replacing it.
     */
    private Layer menuLayer;

    /**
     * Only stores the platform hooks; everything that needs libGDX waits for create.
     */
    public Main(AdControll ads, LauncherInterface launcher) {
        this.ads = ads;
        this.launcher = launcher;
    }

    /**
     * Returns null until create has run.
     */
    public static Language getLanguage() {
        return language;
    }

    @Override
    public void create() {
        // Keeps Android's Back key from closing the app, so layers can handle it through their own
        // Back listeners.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        // ProfileSave is given levels, so the levels must exist before the profile is built and
        // loaded.
        levels = new Levels(this);
        profileSave = new ProfileSave(new Profile(Gdx.files.local("profile.sav"), cipher, cipher), levels, this);
        // Must run before the language choice below, which reads profileSave.languageID.
        profileSave.load();
        language = new Language();
        // languageID 1 forces Polish and 0 forces English; any other value follows the device
        // locale, so 2 on a device set to pl gives Polish.
        boolean polish = profileSave.languageID == 1
                || (profileSave.languageID != 0 && Locale.getDefault().getLanguage().equals("pl"));
        language.setLanguage(polish ? new PolishTranslation() : new EnglishTranslation());
        helps = new Helps(this);
        helps.load(this);
        levels.attachHelp(this);
        // The UI and its input hookup come before MustObjects and before every layer that is added
        // to ui.
        ui = new UI(new Renderer());
        ui.setInputProcessor();
        mo = new MustObjects(this);
        // Purchase flags are set from the launcher's answer: score 5, binary 101, marks items 0
        // and 2 bought and item 1 not.
        launcher.isBought(new ReturnListener() {
            @Override
            public void fire(int score) {
                // score has bit i set when IAP.iabs[i] is bought.
                for (int i = 0; i < IAP.iabs.length; i++)
                    IAP.iabs[i].setPurchased((score >> i & 1) == 1);
            }
        }, IAP.iabs);
        // Music and the root menu start only when FirstLoadingLayer fires this listener.
        new FirstLoadingLayer(this, mo, new Listener() {
            @Override
            public void fire() {
                // Follows the saved music setting; with it off, the music is not started here.
                if (profileSave.music) {
                    mo.music.setLooping(true);
                    mo.music.play();
                }
                // Mode 0 shows the root page, so card and levels are not used.
                showMenu(0, 0, null);
            }
        }).show();
    }

    @Override
    public void render() {
        // Clearing first stops the last frame's pixels from showing wherever no layer draws.
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        ui.draw();
    }

    /**
     * Writes saveable to file; with header the file is enciphered as profiles are. Returns 0, or
     * -1 when the file can't be written.
     */
    public int save(Saveable saveable, boolean header, FileHandle file) {
        // With header true the text is enciphered with cipher, and with false it goes through
        // plain; the decrypting side is cipher in both cases.
        return new StageSave(new Profile(file, header ? cipher : plain, cipher)).save(saveable, header);
    }

    /**
     * Reads a file saved with a header. Returns 0, -1 for a missing file, -2 for another header.
     */
    public int load(LoadListener listener, FileHandle file) {
        // Always builds a Profile with cipher on both sides, the same pairing that header saves
        // use.
        return new StageSave(new Profile(file, cipher, cipher)).load(listener);
    }

    public void showInfoLayer(String text) {
        showInfoLayer(text, null);
    }

    /**
     * onClose fires only from the OK button, after the dialog closes; Back closes the layer
     * without reaching it.
     */
    public void showInfoLayer(String text, Listener onClose) {
        showDialog(language.getString("Info:"), text, language.getString("OK"), null, onClose, null);
    }

    public void showErrorLayer(String text) {
        showDialog(language.getString("Error:"), text, language.getString("OK"), null, null, null);
    }

    /**
     * Each button gets its own listener, and either listener may be null.
     */
    public void showQuestionInfo(String question, String yes, String no, Listener onYes, Listener onNo) {
        showDialog(language.getString("Dialog"), question, yes, no, onYes, onNo);
    }

    /**
     * A dialog with a title, a text and one or two buttons; each button closes it and fires its
     * listener. Back closes it.
     */
    private void showDialog(String titleText, String text, String first, String second, final Listener onFirst, final Listener onSecond) {
        // Not stored in menuLayer, so showing a dialog leaves the menu page as it is, and setMenu
        // won't close the dialog.
        final Layer layer = newLayer();
        layer.setOnKeybackClose(true);
        Dialog d = new Dialog(0.7f, 0.7f, mo.DIALOG_MAIN, 0.05f, 0.06f);
        // Cuts at 0.2 and 0.75 give three parts, used below as title, text and buttons: 20%, 55%
        // and 25% of the dialog's space.
        Space[] s = d.space.splitVertical(true, 0.2f, 0.75f);
        SmartTextField title = new SmartTextField(s[0].crop(0.1f, 0.1f), mo.TITLE_FONT, titleText, true);
        title.setColor(MustObjects.PEN_COLOR_1);
        d.add(title);
        VerticalScrollView sv = new VerticalScrollView(s[1], 0);
        VerticalScrollViewItem item = new VerticalScrollViewItem(sv, 0);
        // The text is laid out at the item's width first, so that its wrapped height can size the
        // item.
        TextField textField = new TextField(item.getPreSpaces()[1].getWidth(), mo.BUTTON_FONT, text, Align.center, false, false);
        textField.setColor(MustObjects.PEN_COLOR_1);
        // Only after init does the item have its final spaces, which is why the text is moved into
        // spaces[1] after it.
        item.init(0, new SpaceSize(0, textField.height, 1));
        textField.setSpace(item.getSpaces()[1]);
        item.add(textField);
        sv.add(item);
        d.add(sv);
        // One button takes the whole bottom part; with two, the bottom part is split in half at
        // 0.5.
        Space[] buttons = second == null ? new Space[]{s[2]} : s[2].splitHorizontal(true, 0.5f);
        d.add(dialogButton(buttons[0], first, layer, onFirst));
        if (second != null) d.add(dialogButton(buttons[1], second, layer, onSecond));
        layer.add(d);
        ui.addAndShowLayer(layer);
    }

    private Button dialogButton(Space space, String text, final Layer layer, final Listener listener) {
        return button(space, text, new OnClickListener() {
            @Override
            public void fire() {
                // The layer closes before the listener runs, so a listener that shows another
                // layer does so after this one has closed.
                layer.close();
                if (listener != null) listener.fire();
            }
        });
    }

    private Layer newLayer() {
        Layer layer = new Layer(ui);
        // Every layer built here animates in with BasicAnimation and out with BasicAnimationBack.
        layer.setShowingAnimation(new BasicAnimation());
        layer.setHideAnimation(new BasicAnimationBack());
        return layer;
    }

    private Button button(Space space, String text, OnClickListener listener) {
        Button b = new Button(new Space(space, mo.BUTTON_1_wide), mo.BUTTON_1_wide, text, mo.BUTTON_FONT);
        b.setFontColor(MustObjects.PEN_COLOR_1);
        b.setOnClickListener(listener);
        return b;
    }

    /**
     * Shows the menu in place of the one shown before: mode 0 its root, mode 1 the list of levels
     * at page card (the root when levels is null).
     */
    public void showMenu(int mode, int card, ArrayList<Level> levels) {
        // The banner shows for every menu page shown this way, and leaveMenu hides it again.
        ads.showBannerAd();
        // Mode 1 with null levels, or any other mode, falls back to the root page; showMenu(1, 2,
        // list) reopens page 2 of that list.
        if (mode == 1 && levels != null) showStages(levels, card);
        else showRoot();
    }

    private void setMenu(Layer layer) {
        // Only one menu page is kept: the previous one is closed before the new one is stored and
        // shown, so pages never pile up.
        if (menuLayer != null) menuLayer.close();
        menuLayer = layer;
        ui.addAndShowLayer(layer);
    }

    /**
     * Leaves the menu for a screen of its own.
     */
    private void leaveMenu() {
        ads.hideBannerAd();
        // Clearing menuLayer makes the next setMenu skip closing a page that is already closed.
        if (menuLayer != null) menuLayer.close();
        menuLayer = null;
    }

    /**
     * A menu page: a title and buttons from the top down; Back opens the page given.
     */
    private Layer menuPage(String titleText, String[] texts, OnClickListener[] listeners, OnKeyBackListener back) {
        Layer layer = newLayer();
        if (back != null) layer.setOnKeyback(back);
        // rows[0] holds the logo or title, and rows[1] holds the buttons.
        Space[] rows = new Space(0.2f, 0.04f, 0.6f, 0.92f, 0f).splitVertical(true, 0.22f);
        // A null title shows the game logo, as the root page does.
        if (titleText == null) {
            layer.add(new Image(new Space(rows[0], mo.GAMELOGO), mo.GAMELOGO));
        } else {
            SmartTextField title = new SmartTextField(new Space(rows[0]).crop(0.2f), mo.TITLE_FONT, titleText, true);
            title.setColor(MustObjects.PEN_COLOR_1);
            layer.add(title);
        }
        // At least four slots, so that a short page keeps buttons of the root's size.
        int slots = Math.max(texts.length, 4);
        // With 3 texts there are 4 slots, so the cuts fall at 0.25, 0.5 and 0.75 and the last row
        // stays empty; with 7 texts there are 6 cuts, at sevenths.
        float[] cuts = new float[slots - 1];
        for (int i = 0; i < cuts.length; i++) cuts[i] = (i + 1f) / slots;
        Space[] s = rows[1].splitVertical(true, cuts);
        // listeners must be at least as long as texts, or indexing it throws.
        for (int i = 0; i < texts.length; i++)
            layer.add(button(s[i].crop(0.1f), texts[i], listeners[i]));
        return layer;
    }

    private void showRoot() {
        final Main main = this;
        // Simulator and Editor call leaveMenu first, which hides the banner and closes the page.
        // Options, Help and purchases keep this page as menuLayer. Play replaces it with the stage
        // types page. No Back listener is set for the root.
        Layer layer = menuPage(null, new String[]{language.getString("Play&learn"), language.getString("Simulator"), "Editor",
                language.getString("Options"), language.getString("Help"), language.getString("Remove_ads"), language.getString("Quit")}, new OnClickListener[]{
                new OnClickListener() {
                    @Override
                    public void fire() {
                        showStageTypes();
                    }
                }, new OnClickListener() {
                    @Override
                    public void fire() {
                        leaveMenu();
                        new Simulator(main).show();
                    }
                }, new OnClickListener() {
                    @Override
                    public void fire() {
                        leaveMenu();
                        new Editor(main).show();
                    }
                }, new OnClickListener() {
                    @Override
                    public void fire() {
                        new OptionsLayer(main, true).show();
                    }
                }, new OnClickListener() {
                    @Override
                    public void fire() {
                        new HelpLayerList(main, true).show();
                    }
                }, new OnClickListener() {
                    @Override
                    public void fire() {
                        showPurchases();
                    }
                }, new OnClickListener() {
                    @Override
                    public void fire() {
                        Gdx.app.exit();
                    }
                }}, null);
        layer.add(link(new Space(0.01f, 0.05f, 0.18f, 0.5f, 0f), mo.EVVINEX, "Click_on_logo_to", "like_our_fanpage!", new OnClickListener() {
            @Override
            public void fire() {
                launcher.loadFanpage();
            }
        }));
        layer.add(link(new Space(0.81f, 0.05f, 0.18f, 0.5f, 0f), mo.GAMELOGO, "Our_new_game!", "Click_to_download!", new OnClickListener() {
            @Override
            public void fire() {
                launcher.loadCatintoSpaceDownload();
            }
        }));
        setMenu(layer);
    }

    /**
     * A picture with two lines of text under it that opens a link when tapped.
     */
    private ClickableItem link(Space space, Texture texture, String line1, String line2, OnClickListener listener) {
        Space[] s = space.splitVertical(true, 0.6f, 0.8f);
        ClickableItem item = new ClickableItem(space);
        item.add(new Image(new Space(s[0], texture), texture));
        for (int i = 0; i < 2; i++) {
            // line1 and line2 are translation keys, not the text shown.
            SmartTextField text = new SmartTextField(s[i + 1], mo.BUTTON_FONT, language.getString(i == 0 ? line1 : line2), true);
            text.setColor(MustObjects.PEN_COLOR_1);
            item.add(text);
        }
        item.clickable = true;
        item.setOnClickListener(listener);
        return item;
    }

    private void showStageTypes() {
        final Main main = this;
        setMenu(menuPage(language.getString("Choose_stage_type:"), new String[]{language.getString("Build-in_stages"),
                language.getString("External_file"), language.getString("Back")}, new OnClickListener[]{
                new OnClickListener() {
                    @Override
                    public void fire() {
                        showCategories();
                    }
                }, new OnClickListener() {
                    @Override
                    public void fire() {
                        // The menu is left only once a file is chosen, not when the chooser opens.
                        // The path goes through Gdx.files.absolute because the chooser hands back
                        // a java.io.File.
                        new FileChooser(main, "lgs", new FileChoseListener() {
                            @Override
                            public boolean fileChose(File file) {
                                leaveMenu();
                                new Game(main, null, 0, Gdx.files.absolute(file.getAbsolutePath()), null, -1, null).show();
                                return true;
                            }
                        }).show();
                    }
                }, new OnClickListener() {
                    @Override
                    public void fire() {
                        showRoot();
                    }
                }}, new OnKeyBackListener() {
            @Override
            public void fire() {
                showRoot();
            }
        }));
    }

    private void showCategories() {
        setMenu(menuPage(language.getString("Choose_category:"), new String[]{language.getString("Tutorial_stages"),
                language.getString("Advanced_stages"), language.getString("Back")}, new OnClickListener[]{
                new OnClickListener() {
                    @Override
                    public void fire() {
                        // Each category always opens on page 0 of its list.
                        showStages(levels.tutorialLevels, 0);
                    }
                }, new OnClickListener() {
                    @Override
                    public void fire() {
                        showStages(levels.advancedLevels, 0);
                    }
                }, new OnClickListener() {
                    @Override
                    public void fire() {
                        showStageTypes();
                    }
                }}, new OnKeyBackListener() {
            @Override
            public void fire() {
                showStageTypes();
            }
        }));
    }

    /**
     * Must stay 10 for the grid below, which lays out each page as two rows of five.
     */
    private static final int STAGES_PER_CARD = 10;

    /**
     * The levels of list, numbered, ten a page; card is the page shown.
     */
    private void showStages(final ArrayList<Level> list, final int card) {
        final Main main = this;
        // No buttons are made through menuPage, so its four slots stay empty; the level grid and
        // Back are added by hand.
        Layer layer = menuPage(language.getString("Choose_stage:"), new String[0], new OnClickListener[0], new OnKeyBackListener() {
            @Override
            public void fire() {
                showCategories();
            }
        });
        layer.add(button(new Space(0.35f, 0.03f, 0.3f, 0.15f, 0f), language.getString("Back"), new OnClickListener() {
            @Override
            public void fire() {
                showCategories();
            }
        }));
        // Numbers run on across lists: if the list starts at index 12 of allLevels, its first
        // button reads 13. An empty list throws here.
        int first = levels.allLevels.indexOf(list.get(0));
        Space grid = new Space(0.1f, 0.22f, 0.8f, 0.5f, 0f);
        Space[] rows = grid.splitVertical(true, 0.5f);
        // With 23 levels, card 1 covers i from 10 to 19 and card 2 covers i from 20 to 22.
        for (int i = card * STAGES_PER_CARD; i < Math.min(list.size(), (card + 1) * STAGES_PER_CARD); i++) {
            final int index = i;
            final Level level = list.get(i);
            // Locked wins over finished, so a locked level shows the locked icon even if finished
            // is set.
            Texture icon = !level.unlocked ? mo.ICON_LVL_LOCKED : level.finished ? mo.ICON_LVL_DONE : mo.ICON_LVL_NOTDONE;
            int place = i % STAGES_PER_CARD;
            // place 7 falls in rows[1], cell 2, since cuts at fifths give five cells per row.
            Space cell = rows[place / 5].splitHorizontal(true, 0.2f, 0.4f, 0.6f, 0.8f)[place % 5];
            Button b = new Button(new Space(cell, icon).crop(0.1f), icon, String.valueOf(first + i + 1), mo.BUTTON_FONT);
            b.setFontColor(MustObjects.PEN_COLOR_1);
            b.setOnClickListener(new OnClickListener() {
                @Override
                public void fire() {
                    // Locked levels stay tappable but do nothing.
                    if (!level.unlocked) return;
                    leaveMenu();
                    // index + 1 is the 1-based position in list, not the allLevels number shown on
                    // the button.
                    new Game(main, level.showHelp, card, level.file, new Listener() {
                        @Override
                        public void fire() {
                            // The save comes after both changes, so the saved profile holds the
                            // finished flag and whatever refreshUnlocking changed.
                            level.finished = true;
                            levels.refreshUnlocking();
                            // Only -1 is reported, as a permission error; any other result passes
                            // silently.
                            if (profileSave.save() == -1)
                                showErrorLayer(language.getString("error_save_no_permission"));
                        }
                    }, index + 1, list).show();
                }
            });
            layer.add(b);
        }
        // Arrows appear only where a page exists: left from card 1 on, right while levels remain
        // past this page. With 20 levels card 1 gets no right arrow, because 20 is not below 20.
        if (card > 0) layer.add(pageButton(new Space(0f, 0.4f, 0.1f, 0.2f, mo.LEFT_ICON), mo.LEFT_ICON, list, card - 1));
        if ((card + 1) * STAGES_PER_CARD < list.size())
            layer.add(pageButton(new Space(0.9f, 0.4f, 0.1f, 0.2f, mo.RIGHT_ICON), mo.RIGHT_ICON, list, card + 1));
        setMenu(layer);
    }

    /**
     * Each arrow rebuilds the page through showStages, which swaps it in through setMenu.
     */
    private Button pageButton(Space space, Texture icon, final ArrayList<Level> list, final int card) {
        Button b = new Button(space, icon);
        b.setOnClickListener(new OnClickListener() {
            @Override
            public void fire() {
                showStages(list, card);
            }
        });
        return b;
    }

    /**
     * The in-app purchases; tapping one not yet bought buys it through the launcher.
     */
    private void showPurchases() {
        // A dialog layer, not a menu page, so the root stays as menuLayer while it is open.
        final Layer layer = newLayer();
        layer.setOnKeybackClose(true);
        Dialog d = new Dialog(0.8f, 0.85f, mo.DIALOG_MAIN, 0.05f, 0.06f);
        Space[] s = d.space.splitVertical(true, 0.15f, 0.8f);
        SmartTextField title = new SmartTextField(s[0].crop(0.1f, 0.1f), mo.TITLE_FONT, language.getString("Iap_purchases"), true);
        title.setColor(MustObjects.PEN_COLOR_1);
        d.add(title);
        VerticalScrollView sv = new VerticalScrollView(s[1], 0);
        for (final IAPPurchase purchase : IAP.iabs) {
            VerticalScrollViewItem item = new VerticalScrollViewItem(sv, 0);
            item.isMargin = false;
            // The bought mark is fixed when the dialog is built; a successful purchase closes the
            // dialog instead of updating this text.
            String text = language.getString(purchase.name) + (purchase.isBought() ? " - " + language.getString("bought") : "");
            TextField textField = new TextField(sv.getWidth(), mo.BUTTON_FONT, text, Align.center, true, false);
            textField.setColor(MustObjects.PEN_COLOR_1);
            item.init(textField.getHeight(), new SpaceSize(0, Gdx.graphics.getHeight() * 0.1f, 1));
            item.add(textField);
            item.clickable = true;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void fire() {
                    // A bought item only shows a notice, and the launcher is not asked again.
                    if (purchase.isBought()) {
                        showInfoLayer(language.getString("Item_already_bought!"));
                        return;
                    }
                    // Any answer other than 1 is treated as a failure.
                    launcher.buy(purchase, new ReturnListener() {
                        @Override
                        public void fire(int score) {
                            // score is 1 when the purchase went through.
                            if (score == 1) {
                                purchase.setPurchased(true);
                                layer.close();
                                showInfoLayer(language.getString("you_have_bought_iap!"));
                            } else {
                                showErrorLayer(language.getString("Iap_purchase_error"));
                            }
                        }
                    });
                }
            });
            sv.add(item);
        }
        d.add(sv);
        // Closes the store dialog without a listener.
        d.add(dialogButton(s[2], language.getString("Back"), layer, null));
        layer.add(d);
        ui.addAndShowLayer(layer);
    }
}
