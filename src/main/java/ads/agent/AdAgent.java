package ads.agent;

/**
 * Subclasses inherit setLevel, which throws unless they override it.
 */
public class AdAgent {

	// Stub: always fails with a NullPointerException.
	public void setLevel(int level) {
		throw null;
	}

	/**
	 * Drops the timed-out ad held for this payload; slots that hold none keep this default.
	 */
	public void clearTimeOut(String payload) {
	}

}
