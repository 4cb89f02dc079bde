package pl.evvinex.UIEngine.language;

/*
 * Class for managing language in game.
 */
public class Language {
	/**
	 * Stays null until setLanguage runs. getString dereferences it without a check, so any lookup
	 * before that throws NullPointerException.
	 */
	private LanguageMap currentLanguage;	//Language in which words will be returned
	
	/*
	 * Method to get string by ID
	 * @param id ID of word
	 * @return String found by ID
	 */
	public String getString(String id) {
		// A missing id throws an unchecked exception instead of returning null, so a bad key fails
		// at the call site and never shows up as blank text.
		if(currentLanguage.containsKey(id))
			return currentLanguage.get(id);
		else
			throw new LanguageStringNotFoundException("Didn't found word of id: " + id);
	}
	
	/*
	 * Method to setup language by translation
	 * @param translation Translation in which words will be returned
	 */
	public void setLanguage(Translation translation) {
		// Replaces the whole map. Keys missing from the new translation fail even if the previous
		// one had them.
		currentLanguage = translation.create();
	}
}
