package pl.evvinex.UIEngine.language;

/*
 * This can be single translation. For example English, French, German, Polish..
 */
public interface Translation {
	/**
	 * Must return a map holding every id the caller looks up. Language keeps the returned map as
	 * its current language.
	 */
	LanguageMap create();
}
