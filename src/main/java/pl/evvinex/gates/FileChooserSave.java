/*
 * Dialog layer for picking a folder and a new file name to save under. It starts where FileChooser
 * starts, lists entries through addFiles, and offers Back and choose buttons. Choosing prompts for
 * a name and builds a File in current from the name plus extension. That File goes to the listener
 * only if it does not exist yet and current is writable, and the layer closes when the listener
 * returns true. Row taps only navigate: '...' goes up or to the roots, a directory row enters it,
 * and file rows do nothing.
 */
package pl.evvinex.gates;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;

import java.io.File;

import pl.evvinex.UIEngine.OnClickListener;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.SpaceSize;
import pl.evvinex.UIEngineElements.Button;
import pl.evvinex.UIEngineElements.Dialog;
import pl.evvinex.UIEngineElements.SmartTextField;
import pl.evvinex.UIEngineElements.TextField;
import pl.evvinex.UIEngineElements.VerticalScrollView;
import pl.evvinex.UIEngineElements.VerticalScrollViewItem;
import pl.evvinex.UIEngineLayouts.game.UILayer;

public class FileChooserSave extends UILayer{
	
	private Main main;
	private VerticalScrollView sv;
	/**
	 * Folder shown in the list and used as the parent of the saved file.
	 */
	File current;
	/**
	 * Appended directly to the typed name, so any dot must be part of it; typing 'a' with '.x'
	 * gives 'a.x'.
	 */
	private String extension;
	private FileChoseSaveListener listener;
	public FileChooserSave(Main main,String extension,FileChoseSaveListener listener) {
		super(main.ui);
		this.main = main;
		this.extension = extension;
		this.listener = listener;
		create();
	}
	
	
	public void create(){
		// Starts in external storage. On desktop it starts in a levels folder under the working
		// directory, or in the working directory itself.
		current = Gdx.files.external("").file();
		if(Gdx.app.getType() == Application.ApplicationType.Desktop){
			String a = System.getProperty("user.dir");
			File f = new File(a+"/levels");
			if(f.exists()){
				current = f;
			}else{
				current = new File(a);
			}
		}
		
		
		Dialog dialog = new Dialog(0.8f, 0.85f, main.mo.DIALOG_MAIN, 0.05f, 0.06f);
		Space[] spaces = dialog.space.splitVertical(true, 0.15f,0.8f);
		SmartTextField title = new SmartTextField(spaces[0].crop(0.1f, 0.1f), main.mo.BUTTON_FONT,"Wybierz lokalizację", true);
		dialog.add(title);
		title.setColor(main.mo.PEN_COLOR_1);
		sv = new VerticalScrollView(spaces[1],0);
		addFiles();
		// The bottom band is split in two, for Back and choose.
		spaces = spaces[2].splitHorizontal(true, 0.5f);
		Button back = new Button(new Space(spaces[0], main.mo.BUTTON_1), main.mo.BUTTON_1,"Wstecz", main.mo.BUTTON_FONT);
		back.setFontColor(main.mo.PEN_COLOR_1);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void fire() {
				
				layer.close();
			}
		});
		Button choose = new Button(new Space(spaces[1], main.mo.BUTTON_1), main.mo.BUTTON_1,"Wybierz", main.mo.BUTTON_FONT);
		choose.setFontColor(main.mo.PEN_COLOR_1);
		choose.setOnClickListener(new OnClickListener() {
			@Override
			public void fire() {
				// The prompt opens on this click, so the target folder is whatever current holds
				// at that moment.
				Input.TextInputListener listener = new Input.TextInputListener() {
					
					@Override
					public void input(String s) {
						File f = new File(current,s+extension);
						// An existing file, or a directory that cannot be written, asks for the
						// name again. Anything else goes to the listener.
						if(f.exists()||!current.canWrite()){
							// Passing this reuses the same callback, so the retry repeats the same
							// checks, prefilled with the rejected text.
							Gdx.input.getTextInput(this, "Wybierz nazwę pliku", s, "");
							return;
						}
						// The qualifier picks the chooser's field, because the simple name
						// listener here refers to the prompt callback being declared.
						if(FileChooserSave.this.listener.fileChose(f))
							layer.close();
					}
					
					@Override
					public void canceled() {
						
					}
				};
				Gdx.input.getTextInput(listener, "Wybierz nazwę pliku", "", "");
			}
		});
		dialog.add(sv);
		dialog.add(back);
		dialog.add(choose);
		
		layer.add(dialog);
	}
	
	/**
	 * Shows the given files by full path; its only caller passes the file system roots. Picking
	 * one makes it current and rebuilds the normal listing.
	 */
	private void addFiles(final File[] files){
		sv.removeAll();
		VerticalScrollViewItem i;
		for(int j=0;j<files.length;j++){
			i = new VerticalScrollViewItem(sv,1);
			i.clickable = true;
			TextField text = new TextField(i.getPreSpaces()[0].getWidth(), main.mo.BUTTON_FONT, files[j].getAbsolutePath(), 8, false, false);
			text.color = Color.RED;
			i.init(Gdx.graphics.getHeight()*0.1f, new SpaceSize(0, text.height,1));
			text.setSpace(i.getSpaces()[0]);
			text.setVerticalAlign(true, 0.5f);
			i.add(text);
			final int x = j;
			i.setOnClickListener(new OnClickListener() {
				
				@Override
				public void fire() {
					current = files[x];
					if(current!=null)
						addFiles();
				}
			});
			
			sv.add(i);
		}
	}
	
	/**
	 * Rebuilds the list for current: a '...' row, then one row per entry.
	 */
	private void addFiles(){
		sv.removeAll();
		VerticalScrollViewItem i;
		i = new VerticalScrollViewItem(sv,1);
		i.clickable = true;
		TextField text = new TextField(i.getPreSpaces()[0].getWidth(), main.mo.BUTTON_FONT, "...", 8, false, false);
		text.color = Color.RED;
		i.init(Gdx.graphics.getHeight()*0.1f, new SpaceSize(0, text.height,1));
		text.setSpace(i.getSpaces()[0]);
		text.setVerticalAlign(true, 0.5f);
		i.add(text);
		i.setOnClickListener(new OnClickListener() {
			
			@Override
			public void fire() {
				// At a root getParentFile returns null, so the roots are listed instead.
				File parent = current.getParentFile();
				if(parent!=null){
					current = parent;
					addFiles();
				}else{
					addFiles(File.listRoots());
				}
			}
		});
		sv.add(i);
		
		
		System.out.println("FILE NAME " + current.getAbsolutePath() + " " + current.getName());
		// null when current cannot be listed; then only the '...' row remains.
		final File files[] = current.listFiles();
		if(files!=null){
		for(int j=0;j<files.length;j++){
			i = new VerticalScrollViewItem(sv,1);
			i.clickable = true;
			TextField textn = new TextField(i.getPreSpaces()[0].getWidth(), main.mo.BUTTON_FONT, files[j].getName(), 8, false, false);
			textn.color = Color.RED;
			i.init(Gdx.graphics.getHeight()*0.1f, new SpaceSize(0, textn.height,1));
			textn.setSpace(i.getSpaces()[0]);
			textn.setVerticalAlign(true, 0.5f);
			i.add(textn);
			final File f = files[j];
			i.setOnClickListener(new OnClickListener() {
				
				@Override
				public void fire() {
					// Only directories react. Files are shown for reference, and the saved name
					// comes from the prompt.
					if(f.isDirectory()){
					current = f;
					addFiles();
					}
				}
			});
			
			sv.add(i);
		}}
	}
}
