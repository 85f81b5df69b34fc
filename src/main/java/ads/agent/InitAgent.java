/*
 * Abstract agent opened with an ad request and listener; exposes an active flag.
 */
package ads.agent;

import ads.base.AdRequest;

public abstract class InitAgent {

	public abstract void open(AdRequest adrequest, Listener listener);

	public boolean active;

	public interface Listener {

	}

}
