/*
 * Reads and writes one text file through a pluggable encrypter and decrypter. A loaded file is
 * accepted only when its first line equals the ProfileContent header.
 */
package pl.evvinex.Engine.Saving;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class Profile {
	
	private FileHandle file;
	private Encrypter encrypter;
	private Decrytper decrypter;

	public Profile(FileHandle handle, Encrypter encrypter, Decrytper decrypter) {
		this.encrypter = encrypter;
		this.decrypter = decrypter;
		this.file = handle;
	}
	public String[] load() {
		// Splitting on LF or CRLF matches the CRLF separators ProfileContent writes. A missing
		// header yields null instead of the lines.
		String[] lines = decrypter.decrypt(file.readBytes()).split("\\r?\\n");
		if(lines[0].contentEquals(ProfileContent.HEADER)) return lines;
		else return null;
	}
	public int save(String string) {
		try {
			// Overwrites the file rather than appending; returns 0 on success and -1 when libGDX
			// reports a write failure.
			file.writeBytes(encrypter.encrypt(string), false);
			return 0;
		}catch(GdxRuntimeException e) {
			return -1;
		}
	}
	public boolean exist() {
		return file.exists();
	}
	public void setFile(FileHandle file) {
		this.file = file;
	}
}
