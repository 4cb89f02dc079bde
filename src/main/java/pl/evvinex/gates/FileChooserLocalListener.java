/*
 * Callback for FileChooserLocal; returning true closes the chooser after a pick.
 */
package pl.evvinex.gates;

import com.badlogic.gdx.files.FileHandle;

public interface FileChooserLocalListener {
	public boolean fileChoose(FileHandle selectedFile);
}
