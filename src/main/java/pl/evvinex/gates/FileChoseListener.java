/*
 * Callback for FileChooser; returning true closes it after a pick.
 */
package pl.evvinex.gates;

import java.io.File;

public interface FileChoseListener {
	public boolean fileChose(File file);
}
