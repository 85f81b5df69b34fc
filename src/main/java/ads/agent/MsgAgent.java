/*
 * Abstract ad agent whose subclasses print an ad configuration in parts, whole or as a preview.
 */
package ads.agent;

import ads.base.AdConfig;

public abstract class MsgAgent extends AdAgent {

	public abstract void printHeader(AdConfig config);

	public abstract void printBody(AdConfig config);

	public abstract void printFooter(AdConfig config);

	public abstract void printAll(AdConfig config);

	public abstract void printPreview(AdConfig config);
}
