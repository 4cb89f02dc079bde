/*
 * Dialog layer that lists the children of one libGDX FileHandle directory, with delete and rename
 * on each row. The constructor stores the title, start location and listener, then create builds a
 * title, a scrolling list and a Back button. addFiles rebuilds the list from current. Tapping a
 * file passes it to the listener and closes the layer if that returns true. A bin button deletes
 * after a yes/no question, and a long press renames. Directories are listed but never entered.
 */
package pl.evvinex.gates;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;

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

public class FileChooserLocal extends UILayer {

	private Main main;
	private VerticalScrollView sv;
	FileHandle current;
	private FileChooserLocalListener listener;
	private String title;

	public FileChooserLocal(final String title, Main main, final FileHandle location,
			final FileChooserLocalListener listener) {
		super(main.ui);
		layer.setOnKeybackClose(true);
		this.title = title;
		this.main = main;
		current = location;
		this.listener = listener;
		create();
	}

	public void create() {

		Dialog dialog = new Dialog(0.8f, 0.85f, main.mo.DIALOG_MAIN, 0.05f, 0.06f);
		Space[] spaces = dialog.space.splitVertical(true, 0.15f, 0.8f);
		SmartTextField titlet = new SmartTextField(spaces[0].crop(0.1f, 0.1f), main.mo.BUTTON_FONT, title,
				true);
		dialog.add(titlet);
		titlet.setColor(main.mo.PEN_COLOR_1);
		sv = new VerticalScrollView(spaces[1], 0);
		addFiles();
		Button back = new Button(new Space(spaces[2], main.mo.BUTTON_1), main.mo.BUTTON_1,
				Main.getLanguage().getString("Back"), main.mo.BUTTON_FONT);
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

	private void addFiles() {
		sv.removeAll();
		VerticalScrollViewItem i;
		// The rows share this array, so a rename can replace an entry in place.
		final FileHandle files[] = current.list();
		if (files != null) {
			for (int j = 0; j < files.length; j++) {
				// The item has two pre-spaces: the first sizes the name, the second the bin
				// button.
				i = new VerticalScrollViewItem(sv, 0.85f);
				i.clickable = true;
				final TextField tf1 = new TextField(i.getPreSpaces()[0].getWidth(), main.mo.BUTTON_FONT,
						files[j].name(), 8, false, false);
				tf1.color = Color.RED;
				Space s_bin = new Space(0, 0, i.getPreSpaces()[1].getWidth(), 0, 0);
				Button bin = new Button(s_bin, main.mo.BIN);
				i.init(Gdx.graphics.getHeight() * 0.14f, new SpaceSize(0, tf1.height, 1),
						new SpaceSize(0, s_bin.getHeight(), 1));
				tf1.setSpace(i.getSpaces()[0]);
				bin.setSpace(new Space(i.getSpaces()[1], main.mo.BIN));
				tf1.setVerticalAlign(true, 0.5f);
				i.add(bin);
				i.add(tf1);
				// Handlers read files[x] when clicked, so they see a handle replaced by a rename.
				final int x = j;
				bin.setOnClickListener(new OnClickListener() {
					@Override
					public void fire() {
						final FileHandle f = files[x];
						main.showQuestionInfo(Main.getLanguage().getString("Are_you_sure") + "?",
								Main.getLanguage().getString("Yes"), Main.getLanguage().getString("No"), new Listener() {
									@Override
									public void fire() {
										f.delete();
										// Rebuilding from current drops the deleted row.
										addFiles();
									}
								}, new Listener() {
									@Override
									public void fire() {

									}
								});
					}
				});

				i.setOnLongClickListener(new OnClickListener() {

					@Override
					public void fire() {
						final FileHandle f = files[x];
						// Only files can be renamed; a long press on a directory does nothing.
						if (!f.isDirectory()) {
							Input.TextInputListener listener = new Input.TextInputListener() {
								@Override
								public void input(String s) {
									try {
										// The typed name always gets the .lgs ending, whatever the
										// file had; typing 'level2' moves the file to 'level2.lgs'
										// in the same folder.
										String title = s + ".lgs";
										FileHandle nf = f.parent().child(title);
										// An existing target is refused with an error instead of
										// being overwritten.
										if (nf.exists())
											main.showErrorLayer(Main.getLanguage().getString("This_name_is_already_chosen"));
										else {
											f.moveTo(nf);
											// Updating the array and the label keeps this row
											// pointing at the moved file without rebuilding the
											// list.
											files[x] = nf;
											tf1.setText(title);
										}
									} catch (Exception e) {
										// If the move throws, the array and label stay unchanged.
										main.showErrorLayer(Main.getLanguage().getString("Error_occured_during_saving"));
									}
								}

								@Override
								public void canceled() {

								}
							};
							// The prompt is prefilled with the current name without its extension.
							Gdx.input.getTextInput(listener, Main.getLanguage().getString("Write_module_name"),
									f.nameWithoutExtension(), "");

						}
					}
				});

				i.setOnClickListener(new OnClickListener() {
					@Override
					public void fire() {
						final FileHandle f = files[x];
						// Taps on directories are ignored, so this chooser never changes folder.
						if (f.isDirectory())
							return;
						if (listener.fileChoose(f))
							layer.close();

					}
				});

				sv.add(i);
			}
		}
	}
}
