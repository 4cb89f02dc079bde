/*
 * Shows a modal options dialog inside a UI layer, with toggle buttons for music, texture quality
 * and language, a device model line, and a Back button. Each toggle changes a field of
 * main.profileSave, rebuilds its own label from localized strings, and saves the profile, showing
 * an error layer when save returns -1. The layer closes from the Back button or the back key, and
 * can show a banner ad on the way out.
 */
package pl.evvinex.gates;

import pl.evvinex.UIEngine.OnClickListener;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngineElements.Button;
import pl.evvinex.UIEngineElements.Dialog;
import pl.evvinex.UIEngineElements.SmartTextField;
import pl.evvinex.UIEngineElements.VerticalScrollView;
import pl.evvinex.UIEngineLayouts.game.UILayer;

public class OptionsLayer extends UILayer
{
    private Main main;
    /**
     * When true, the Back button shows a banner ad before closing the layer.
     */
    private boolean showAdsOnEnd;
    private VerticalScrollView sv;

    public OptionsLayer(Main main, boolean showAdsOnEnd)
    {
        super(main.ui);
        this.main=main;
        this.showAdsOnEnd=showAdsOnEnd;
        layer.setOnKeybackClose(true);
        // create reads main, so it runs only after main has been assigned above.
        create();
    }

    public void create() {

        final Dialog dialog=new Dialog(0.8f,0.85f,main.mo.DIALOG_MAIN,0.05f, 0.06f);
        // Two cut points give three spaces, which the code later uses as dv[0], dv[1] and dv[2]:
        // the title, the option buttons and the Back button.
        Space[] dv=dialog.space.splitVertical(true, new float[]{0.15f, 0.8f});

        SmartTextField title=new SmartTextField(dv[0].crop(0.1f,0.1f), main.mo.BUTTON_FONT, Main.getLanguage().getString("Options"), true);
        dialog.add(title);
        title.setColor(MustObjects.PEN_COLOR_1);

        // Three cut points give four spaces; subSpaces[3] holds the device model text.
        Space[] subSpaces=dv[1].splitVertical(true, new float[]{0.25f, 0.5f, 0.75f});

        // The label starts with the "on" string and is rebuilt with "off" when the music flag is
        // false.
        String musicText;
        {
            String str1=Main.getLanguage().getString("Music");
            String str2=Main.getLanguage().getString("on");
            musicText=str1+": "+str2;
            if(!main.profileSave.music){
                str2=Main.getLanguage().getString("off");
                musicText=str1+": "+str2;
            }
        }
        final Button musicButton=new Button(new Space(subSpaces[0], main.mo.BUTTON_1_wide), main.mo.BUTTON_1_wide, musicText, main.mo.BUTTON_FONT);
        musicButton.setFontColor(MustObjects.PEN_COLOR_1);
        musicButton.setOnClickListener(new OnClickListener() {
            @Override
            public void fire() {
                // The flag is flipped first so that the label, the playback change and the save
                // below all use the new value.
                main.profileSave.music=!main.profileSave.music;

                String str1=Main.getLanguage().getString("Music");
                String str2=Main.getLanguage().getString("on");
                String musicText=str1+": "+str2;
                if(!main.profileSave.music) {
                    str2=Main.getLanguage().getString("off");
                    musicText=str1+": "+str2;
                }

                musicButton.setText(musicText);

                // Playback starts only when the music is not already playing, so an enabled track
                // is never restarted. It stops only when it is actually playing.
                if(main.profileSave.music) {
                    if(!main.mo.music.isPlaying()) {
                        main.mo.music.setLooping(true);
                        main.mo.music.play();
                    }
                }else{
                    if(main.mo.music.isPlaying())
                        main.mo.music.stop();
                }

                // Only a return of -1 is reported. The changed setting stays in memory even if the
                // save fails.
                int err=main.profileSave.save();
                if(err==-1)
                    main.showErrorLayer(Main.getLanguage().getString("error_save_no_permission"));
            }
        });

        String qualityText;
        {
            String str1=Main.getLanguage().getString("Quality");
            String str2=Main.getLanguage().getString("low");
            qualityText=str1+": "+str2;
            // 0 shows low, 1 medium and 2 high; any other value keeps the low label.
            if(main.profileSave.textureQuality==1){
                str2=Main.getLanguage().getString("medium");
                qualityText=str1+": "+str2;
            }
            if(main.profileSave.textureQuality==2){
                str2=Main.getLanguage().getString("high");
                qualityText=str1+": "+str2;
            }
        }
        final Button textureFilterButton=new Button(new Space(subSpaces[1],main.mo.BUTTON_1_wide),main.mo.BUTTON_1_wide,qualityText,main.mo.BUTTON_FONT);
        textureFilterButton.setFontColor(MustObjects.PEN_COLOR_1);
        textureFilterButton.setOnClickListener(new OnClickListener() {
            @Override
            public void fire() {
                // The value cycles 0 → 1 → 2 → 0; from 2 it becomes 3 and is reset to 0.
                main.profileSave.textureQuality++;
                if(main.profileSave.textureQuality>2)
                    main.profileSave.textureQuality=0;

                String str1=Main.getLanguage().getString("Quality");
                String str2=Main.getLanguage().getString("low");
                String qualityText=str1+": "+str2;
                if(main.profileSave.textureQuality==1){
                    str2=Main.getLanguage().getString("medium");
                    qualityText=str1+": "+str2;
                }
                if(main.profileSave.textureQuality==2){
                    str2=Main.getLanguage().getString("high");
                    qualityText=str1+": "+str2;
                }

                textureFilterButton.setText(qualityText);

                int err=main.profileSave.save();
                if(err==-1)
                    main.showErrorLayer(Main.getLanguage().getString("error_save_no_permission"));

                // This message is shown even after a failed save, so an error and an info layer
                // can both appear.
                if(main.profileSave.textureQuality==0 || main.profileSave.textureQuality==1)
                    main.showInfoLayer(Main.getLanguage().getString("you_must_restart_game_to_see_changes"));

                if(main.profileSave.textureQuality==2) {
                    main.showInfoLayer(Main.getLanguage().getString("high_settings_warning"));
                }
            }
        });
        String languageText;
        {
            String str1=Main.getLanguage().getString("Language");
            String str2=Main.getLanguage().getString("Language_name");
            languageText=str1+": "+str2;
            // 0 and 1 use fixed names so each language appears in its own name whatever the
            // current language is. Any other ID uses the localized Language_name.
            if(main.profileSave.languageID==0){
                str2="English";
                languageText=str1+": "+str2;
            }
            if(main.profileSave.languageID==1){
                str2="Polski";
                languageText=str1+": "+str2;
            }
        }
        final Button languageButton=new Button(new Space(subSpaces[2],main.mo.BUTTON_1_wide),main.mo.BUTTON_1_wide,languageText,main.mo.BUTTON_FONT);
        languageButton.setFontColor(MustObjects.PEN_COLOR_1);
        languageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void fire() {
                main.profileSave.languageID++;
                // Only IDs 0 and 1 are reachable by clicking; 2 wraps back to 0.
                if(main.profileSave.languageID>1)
                    main.profileSave.languageID=0;

                String str1=Main.getLanguage().getString("Language");
                String str2=Main.getLanguage().getString("Language_name");
                String languageText=str1+": "+str2;
                if(main.profileSave.languageID==0){
                    languageText=str1+": English";
                }
                if(main.profileSave.languageID==1){
                    languageText=str1+": Polski";
                }

                languageButton.setText(languageText);

                int err=main.profileSave.save();
                // The restart notice appears only when the save succeeds.
                if(err==-1)
                    main.showErrorLayer(Main.getLanguage().getString("error_save_no_permission"));
                else
                    main.showInfoLayer(Main.getLanguage().getString("you_must_restart_game_to_see_changes"));
            }
        });

        final Button endButton=new Button(new Space(dv[2], main.mo.BUTTON_1), main.mo.BUTTON_1, Main.getLanguage().getString("Back"), main.mo.BUTTON_FONT);
        endButton.setFontColor(MustObjects.PEN_COLOR_1);
        endButton.setOnClickListener(new OnClickListener() {
            @Override
            public void fire() {
                if(showAdsOnEnd) {
                    main.ads.showBannerAd();
                }

                layer.close();
            }
        });

        // The model name comes from main.ads and is placed in the last vertical space.
        SmartTextField deviceText=new SmartTextField(subSpaces[3].crop(0.1f,0.6f),main.mo.BUTTON_FONT,Main.getLanguage().getString("Device_model")+": "+main.ads.getModelName(), true);
        deviceText.setColor(MustObjects.PEN_COLOR_1);
        dialog.add(deviceText);

        dialog.add(endButton);
        dialog.add(musicButton);
        dialog.add(textureFilterButton);
        dialog.add(languageButton);

        layer.add(dialog);
    }
}
