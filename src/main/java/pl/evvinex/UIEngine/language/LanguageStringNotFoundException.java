package pl.evvinex.UIEngine.language;

/*
 * Exception thrown when String not found by id in Language class (getString method)
 */
class LanguageStringNotFoundException extends RuntimeException {
	/**
	 * RuntimeException is Serializable, so a fixed id is declared.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Package-private class, so code outside this package can only catch it as RuntimeException.
	 */
	public LanguageStringNotFoundException(String cause) {
		super(cause);
	}
}
