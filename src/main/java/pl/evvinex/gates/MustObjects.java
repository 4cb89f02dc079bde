/*
 * Queues the game's textures, two FreeType fonts and the ambient music into a libGDX AssetManager
 * in setLoading, then copies the loaded objects into public fields in endLoading. The manager must
 * finish loading between those two calls, because endLoading fetches every asset by the same key
 * it was queued under. GateTextures is driven through the same two phases with the same manager.
 * The constructor builds one extra texture from MAIN_COLOR and stores main, which setLoading needs
 * for the filter settings it reads from main.profileSave.
 */
package pl.evvinex.gates;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;

import pl.evvinex.gates.gates.GateTextures;

public class MustObjects {

    /**
     * Components are given on a 0-255 scale and divided by 255 because libGDX Color takes floats
     * from 0 to 1.
     */
    public static final Color PEN_COLOR_1 = new Color(25f / 255f, 35f / 255f, 109f / 255f, 1f);

    //loading variables
    private AssetManager am;
    /**
     * Assigned in endLoading; OptionsLayer starts and stops it when the music setting is toggled.
     */
    Music music;
    /**
     * Loaded with the logo filter settings rather than the normal ones.
     */
    Texture EVVINEX;

    //Textures:
    public Texture BIN;
    public Texture DIALOG_MAIN;
    public Texture GAMELOGO;
    public Texture BAR1;
    public Texture BUTTON_1;
    public Texture BUTTON_1_wide;
    public Texture BUTTON_2;
    public Texture BUTTON_SQUARE_1;
    /**
     * getStageTexture returns this one texture for every stage number.
     */
    public Texture stageBackground;

    public Texture RADIO_BUTTON_OFF_1;
    public Texture RADIO_BUTTON_ON_1;
    /**
     * Not loaded through the AssetManager; the constructor builds it as a single pixel of
     * MAIN_COLOR.
     */
    public Texture SEPERATOR_1;
    public Texture INFO;
    public Texture TITLE_BG_SLIM;
    public Texture SCROLL_VIEW_BG;
    public Texture PADLOCK_LOCKED_ICON;
    public Texture PADLOCK_UNLOCKED_ICON;
    public Texture DONE_ICON;
    public Texture PAUSE_ICON;

    public Texture PASSED_ICON;
    public Texture FAILED_ICON;

    public Texture LEFT_ICON;
    public Texture RIGHT_ICON;
    public Texture ICON_LVL_NOTDONE;
    public Texture ICON_LVL_DONE;
    public Texture ICON_LVL_LOCKED;

    //Fonts:
    public BitmapFont TITLE_FONT;
    public BitmapFont BUTTON_FONT;
    private float TITLE_FONT_SIZE=0.15f;
    private float BUTTON_FONT_SIZE=0.08f;
    private float SMALL_FONT_SIZE=0.03f;
    private float DIGITAL_FONT_SIZE =0.2f;

    //Gates:
    public GateTextures gateTextures;


    //colors:
    Color MAIN_COLOR;
    Color MAIN_COLOR_DARKER1;
    /**
     * MAIN_COLOR is assigned inside the argument of createColorLighter, so both fields are set by
     * the field initializers, which run before the constructor body uses MAIN_COLOR. With factor
     * 0.3, red 252/255≈0.988 becomes about 0.992, green 106/255≈0.416 becomes about 0.591, and
     * blue 66/255≈0.259 becomes about 0.481.
     */
    Color MAIN_COLOR_LIGHTER1 = createColorLighter(MAIN_COLOR =
            new Color(252f/255f, 106f/255f, 66f/255f, 1f), 0.3f);

    //****************************************************************
    public void setLoading(AssetManager am)
    {
        this.am=am;

        // The gate textures queue their own files into the same manager here, and endLoading
        // fetches them. This relies on the constructor having already set main.
        gateTextures=new GateTextures(main, am);
        gateTextures.setLoading(am);

        // Registering the FreeType loaders gives the manager a loader for BitmapFont assets whose
        // names end in ".ttf". Without them, the two font load calls below would have no loader to
        // handle that suffix.
        FileHandleResolver fhr=new InternalFileHandleResolver();
        am.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(fhr));
        am.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(fhr));
        //BUTTON FONT:
        FreetypeFontLoader.FreeTypeFontLoaderParameter params=new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        // For FreetypeFontLoader, the font is read from fontFileName, and the name passed to
        // am.load is only the asset key. Because of this, the same TTF file is generated twice at
        // two sizes under two different keys.
        params.fontFileName="ArchitectsDaughter.ttf";
        // The size is 6% of the screen height in pixels, so 1080 gives 64.8, which rounds to 65.
        params.fontParameters.size=Math.round(Gdx.graphics.getHeight()*0.06f);
        params.fontParameters.minFilter=main.profileSave.fontMinFilter;
        params.fontParameters.magFilter=main.profileSave.fontMagFilter;
        params.fontParameters.genMipMaps=main.profileSave.fontGenMipMaps;
        // Only the glyphs in this string are generated, so text that uses any other character
        // cannot be drawn with this font.
        params.fontParameters.characters =getCharacters();
        am.load("BUTTON_FONT1.ttf", BitmapFont.class, params);

        //TITLE FONT:
        FreetypeFontLoader.FreeTypeFontLoaderParameter params2=new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        params2.fontFileName="ArchitectsDaughter.ttf";
        // The size is 10% of the screen height, capped at 60: 1080 gives 108, which is capped to
        // 60, while 480 gives 48.
        params2.fontParameters.size=Math.round(Math.min(Gdx.graphics.getHeight()*0.1f,60));
        params2.fontParameters.minFilter=main.profileSave.fontMinFilter;
        params2.fontParameters.magFilter=main.profileSave.fontMagFilter;
        params2.fontParameters.genMipMaps=main.profileSave.fontGenMipMaps;
        params2.fontParameters.characters =getCharacters();
        am.load("BUTTON_FONT2.ttf", BitmapFont.class, params2);

        //TEXTURES
        TextureLoader.TextureParameter param=new TextureLoader.TextureParameter();
        param.minFilter=main.profileSave.normalMinFilter;
        param.magFilter=main.profileSave.normalMagFilter;
        param.genMipMaps=main.profileSave.normalGenMipMaps;
        TextureLoader.TextureParameter paramLogo=new TextureLoader.TextureParameter();
        paramLogo.minFilter=main.profileSave.normalLogoMinFilter;
        paramLogo.magFilter=main.profileSave.normalLogoMagFilter;
        paramLogo.genMipMaps=main.profileSave.normalLogoGenMipMaps;

        am.load("BIN2.png", Texture.class, param);

        am.load("bar_m.png", Texture.class, param);
        am.load("button.png", Texture.class, param);
        am.load("button_wide.png", Texture.class, param);
        am.load("squarebutton.png", Texture.class, param);
        am.load("logo.png", Texture.class, paramLogo);
        am.load("info.png", Texture.class, param);
        am.load("dialog_m.png", Texture.class, param);
        am.load("ratiobutton_0.png", Texture.class, param);
        am.load("ratiobutton_1.png", Texture.class, param);
        am.load("slimdialog.png", Texture.class, param);
        am.load("sv.png", Texture.class, param);
        am.load("grid48x27_540p.png", Texture.class, param);
        am.load("buttonfilled.png", Texture.class, param);
        am.load("padlock_locked.png", Texture.class, param);
        am.load("padlock_unlocked.png", Texture.class, param);
        am.load("done_icon.png", Texture.class, param);
        am.load("pause_icon.png", Texture.class, param);

        am.load("failed_icon.png", Texture.class, param);
        am.load("passed_icon.png", Texture.class, param);

        am.load("evvinex.png", Texture.class, paramLogo);

        am.load("icon_left.png", Texture.class, param);
        am.load("icon_right.png", Texture.class, param);
        am.load("icon_lvl_notdone.png", Texture.class, param);
        am.load("icon_lvl_done.png", Texture.class, param);
        am.load("icon_lvl_locked.png", Texture.class, param);

        //SOUNDS AND MUSIC
        am.load("ambient.ogg", Music.class);
    }
    public void endLoading(AssetManager am)
    {
        // Each key must match its load call exactly. AssetManager.get throws when an asset is not
        // loaded under that name.
        music= am.get("ambient.ogg", Music.class);

        LEFT_ICON= am.get("icon_left.png", Texture.class);
        RIGHT_ICON= am.get("icon_right.png", Texture.class);
        ICON_LVL_NOTDONE= am.get("icon_lvl_notdone.png", Texture.class);
        ICON_LVL_DONE= am.get("icon_lvl_done.png", Texture.class);
        ICON_LVL_LOCKED= am.get("icon_lvl_locked.png", Texture.class);

        gateTextures.endLoading(am);

        EVVINEX=am.get("evvinex.png", Texture.class);

        PASSED_ICON= am.get("passed_icon.png", Texture.class);
        FAILED_ICON= am.get("failed_icon.png", Texture.class);
        BIN= am.get("BIN2.png", Texture.class);
        PAUSE_ICON=am.get("pause_icon.png", Texture.class);
        PADLOCK_LOCKED_ICON= am.get("padlock_locked.png", Texture.class);
        PADLOCK_UNLOCKED_ICON= am.get("padlock_unlocked.png", Texture.class);
        DONE_ICON= am.get("done_icon.png", Texture.class);
        stageBackground= am.get("grid48x27_540p.png", Texture.class);


        BUTTON_FONT = am.get("BUTTON_FONT1.ttf", BitmapFont.class);
        // This lets button text be placed at fractional coordinates. TITLE_FONT keeps the default
        // setting.
        BUTTON_FONT.setUseIntegerPositions(false);
        TITLE_FONT = am.get("BUTTON_FONT2.ttf", BitmapFont.class);

        BAR1= am.get("bar_m.png", Texture.class);
        BUTTON_1= am.get("button.png", Texture.class);
        BUTTON_1_wide= am.get("button_wide.png", Texture.class);
        BUTTON_2= am.get("buttonfilled.png", Texture.class);
        BUTTON_SQUARE_1= am.get("squarebutton.png", Texture.class);
        GAMELOGO= am.get("logo.png", Texture.class);
        INFO= am.get("info.png", Texture.class);
        RADIO_BUTTON_OFF_1= am.get("ratiobutton_0.png", Texture.class);
        RADIO_BUTTON_ON_1= am.get("ratiobutton_1.png", Texture.class);
        TITLE_BG_SLIM= am.get("slimdialog.png", Texture.class);
        DIALOG_MAIN= am.get("dialog_m.png", Texture.class);
        SCROLL_VIEW_BG= am.get("sv.png", Texture.class);

    }

    private Main main;

    public MustObjects(Main main)
    {

        // A 1x1 RGBA pixmap is filled with MAIN_COLOR and uploaded as a texture. The pixmap is
        // then disposed, because the texture does not need it once created.
        Pixmap p=new Pixmap(1,1, Pixmap.Format.RGBA8888);
        p.setColor(MAIN_COLOR);
        p.fill();
        SEPERATOR_1 =new Texture(p);
        p.dispose();

        // setLoading and the gate textures read main, so it must be set before setLoading is
        // called.
        this.main=main;
    }

    public Color createColorLighter(Color color, float factor)
    {
        // Each RGB channel moves toward 1 by the given fraction of its remaining distance, and
        // alpha is forced to 1. A factor of 0 leaves the color unchanged, and a factor of 1 gives
        // white.
        return new Color(
                color.r+(1-color.r)*factor,
                color.g+(1-color.g)*factor,
                color.b+(1-color.b)*factor,
                1f
        );
    }
    public Color createColorDarker(Color color, float factor)
    {
        // Each RGB channel is multiplied by (1 - factor), so 0.5 halves every channel and 1 gives
        // black. Alpha is forced to 1.
        return new Color(color.r-color.r*factor, color.g-color.g*factor, color.b-color.b*factor, 1f);
    }

    public String getCharacters() {

        // This string becomes the glyph set of both fonts in setLoading.
        return
                //POLISH LETTERS:
                "\u0119\u20AC"+"\u00F3\u0105\u015B\u0142\u017C\u017A\u0107\u0144"+"\u0118\u00D3\u0104\u015A\u0141\u017B\u0179\u0106\u0143"+
                        "\uFFFD\u04E5\uFFFD\uFFFD\uFFFD\uFFFD\uFFFD\uFFFD"+

                        "QWERTYUIOPASDFGHJKLZXCVBNM<>?;][\\{}|:\"'/.,=+-_0)9(8*7&6^5%4$3#2@1!`~" +
                        "qwertyuiopasdfghjklzmxncbv";
    }

    // every stage uses the same background
    public Texture getStageTexture(int stage)
    {
        // The stage argument is ignored.
        return stageBackground;
    }

    public void reload()
    {

    }
}
