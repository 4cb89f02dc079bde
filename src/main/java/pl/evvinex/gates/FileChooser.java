/*
 * Dialog layer for browsing the file system and picking a file with a given extension. create
 * chooses a start directory, builds a dialog with a title, a scrolling list and a Back button, and
 * fills the list through addFiles. The list begins with a '...' row that moves to the parent
 * directory, or lists the file system roots when there is no parent. Each row after it enters a
 * directory, or hands a readable, matching file to the listener and closes the layer if the
 * listener returns true. The field current holds the shown directory and is shared by every row
 * handler.
 */
package pl.evvinex.gates;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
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

public class FileChooser extends UILayer{
	
	private Main main;
	private VerticalScrollView sv;
	/**
	 * Directory whose contents the list shows; row handlers replace it before refilling the list.
	 */
	File current;
	/**
	 * Compared with the text after the last dot of a file name, so a value that matches carries no
	 * leading dot.
	 */
	String extension;
	private FileChoseListener listener;
	public FileChooser(Main main,String extension,FileChoseListener listener) {
		super(main.ui);
		this.main = main;
		this.extension = extension;
		this.listener = listener;
		create();
	}
	
	public void create(){
		// Starts in libGDX external storage. On desktop this is replaced by a levels folder under
		// the working directory when it exists, otherwise by the working directory itself.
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
		// Three bands, used below for the title, the list and the Back button.
		Space[] spaces = dialog.space.splitVertical(true, 0.15f,0.8f);
		SmartTextField title = new SmartTextField(spaces[0].crop(0.1f, 0.1f), main.mo.BUTTON_FONT,"Choose location:", true);
		dialog.add(title);
		title.setColor(main.mo.PEN_COLOR_1);
		sv = new VerticalScrollView(spaces[1],0);
		// The list must exist before addFiles fills it.
		addFiles();
		Button back = new Button(new Space(spaces[2], main.mo.BUTTON_1), main.mo.BUTTON_1,"Back", main.mo.BUTTON_FONT);
		back.setFontColor(main.mo.PEN_COLOR_1);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void fire() {
				
				layer.close();
			}
		});
		dialog.add(sv);
		dialog.add(back);
		
		layer.add(dialog);
	}
	
	/**
	 * Shows the given files by full path; its only caller passes the file system roots. Picking
	 * one makes it current and rebuilds the normal listing.
	 */
	private void addFiles(final File[] files){
		// Clears old rows so refreshes never stack entries.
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
	 * Rebuilds the list for current: first the '...' row, then one row per entry.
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
				// getParentFile returns null at a root, so the roots are listed instead of going
				// up.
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
		// listFiles returns null when current cannot be listed; then only the '...' row is shown.
		final File files[] = current.listFiles();
		if (files != null) {
			for (int j = 0; j < files.length; j++) {
				i = new VerticalScrollViewItem(sv, 1);
				i.clickable = true;
				TextField textn = new TextField(i.getPreSpaces()[0].getWidth(), main.mo.BUTTON_FONT, files[j].getName(),
						8, false, false);
				textn.color = Color.RED;
				i.init(Gdx.graphics.getHeight() * 0.1f, new SpaceSize(0, textn.height, 1));
				textn.setSpace(i.getSpaces()[0]);
				textn.setVerticalAlign(true, 0.5f);
				i.add(textn);
				final File f = files[j];
				i.setOnClickListener(new OnClickListener() {

					@Override
					public void fire() {
						if (f.isDirectory()) {
							current = f;
							addFiles();
						} else {
							// Unreadable files and files with another extension are ignored. For
							// example, 'a.b.txt' yields 'txt'. If the listener returns false, the
							// dialog stays open.
							if (f.canRead() && getFileExtension(f).contentEquals(extension)) {
								if (listener.fileChose(f)) {
									layer.close();
								}
							}
						}
					}
				});

				sv.add(i);
			}
		}
	}

	/**
	 * Returns the text after the last dot. lastIndexOf gives -1 for a name without a dot, so
	 * substring(0) returns the whole name: 'readme' gives 'readme'.
	 */
	private String getFileExtension(File file) {
		String name = file.getName();
		try {
			return name.substring(name.lastIndexOf(".") + 1);
		} catch (Exception e) {
			return "";
		}
	}
}
