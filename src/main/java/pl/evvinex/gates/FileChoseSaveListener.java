/*
 * Callback for FileChooserSave; true closes the dialog, false keeps it open.
 */
package pl.evvinex.gates;

import java.io.File;

public interface FileChoseSaveListener {
	public boolean fileChose(File file);
}
