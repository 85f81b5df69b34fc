package ads.agent;

/**
 * Subclasses inherit setLevel, which throws unless they override it.
 */
public class Base {

	// Stub: always fails with a NullPointerException.
	public void setLevel(int level) {
		throw null;
	}

}
