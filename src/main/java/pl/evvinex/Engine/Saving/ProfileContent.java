/*
 * Builds CRLF-separated text one line at a time, optionally starting with the header that
 * Profile.load checks for.
 */
package pl.evvinex.Engine.Saving;

public class ProfileContent {
	
	public String string = "";
	boolean first = true;
	public static final String HEADER = "EVVINEX EASY CRYPTO #2016";
	
	public ProfileContent(boolean header) {
		if(header) addText(HEADER);
	}
	public void addText(String string) {
		// The separator goes only between lines, so adding the header and then music=true gives
		// HEADER\r\nmusic=true.
		if(first) first = false;
		else 	  this.string += "\r\n";
		
		this.string += string;
	}
}
