package pl.evvinex.UIEngine.language;

import java.util.HashMap;

/**
 * String-to-String map filled pair by pair through attach.
 */
public class LanguageMap extends HashMap<String, String>{
	
	/**
	 * Only delegates. put returns the previous value for the key, or null, and attach ignores it.
	 */
	@Override
	public String put(String key, String value) {
		return super.put(key, value);
	}
	
	/**
	 * This overloads HashMap.get(Object) rather than overriding it. Both return the same value.
	 */
	public String get(String key) {
		return super.get(key);
	}
	
	// Adds key/value pairs given in sequence; ignored when the count is odd
	public void attach(String... pairs) {
		// With an odd count nothing at all is added, so no key is left paired with the wrong text.
		if(pairs.length%2==0) {
			for(int i = 0; i < pairs.length; i += 2) {
				// i always stays even, so i+1 is in bounds when the length is even. With an empty
				// array the loop never runs.
				this.put(pairs[i], pairs[i+1]);
			}
		}
	}
}
