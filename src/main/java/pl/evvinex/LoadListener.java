/*
 * Receives one parsed save line: its key, any ids after a pipe, and its comma-separated values.
 */
package pl.evvinex;

public interface LoadListener {
	public void load(String key, String[] ids, String[] props);
}
