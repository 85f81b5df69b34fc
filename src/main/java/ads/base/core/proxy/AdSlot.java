/*
 * Holds one placement's encrypted id, its bound AdData and a Listener, and forwards lifecycle
 * notices to that listener when one is set. bindAdData attaches a request only while the slot is
 * empty, marking it with the decrypted and encrypted placement ids and status 1. release
 * unregisters the slot from AdSlotRegistry, marks the request with status 0, and clears both the
 * request and the listener.
 */
package ads.base.core.proxy;

import com.corebridge.NativeCoreBridge;

import ads.base.AdData;
import app.sdk.init.AppHolder;

public class AdSlot {
	public String placementId = "";
	public AdData adData = null;
	public Listener listener = null;
	public int status = -1;
	public boolean loading = false;

	public static abstract interface Listener {
		public abstract void onAdResult(boolean paramBoolean);

		public abstract void onAttach(AppHolder paramAppHolder);

		public abstract void onDetach(AppHolder paramAppHolder);

		public abstract void onLoaded();

		public abstract void onReward();

		public abstract void onClose();

		public abstract void onShow();

		public abstract void onDismiss();

	}

	public void notifyAttach(AppHolder holder) {
		if (this.listener != null) {
			this.listener.onAttach(holder);
		}
	}

	public void bindAdData(AdData data) {
		if (this.adData == null) {
			this.adData = data;

			data.setPlacementId(getPlacementId());

			this.adData.setEncryptedPlacementId(this.placementId);

			this.adData.setStatus(1);
		}
	}

	public void close() {
		if (this.listener != null) {
			this.listener.onClose();
		}
		// After onClose, destroy releases the slot, so the listener is cleared and gets no further
		// notices.
		destroy();
	}

	public void destroy() {
		release();
	}

	public String getPlacementId() {
		return NativeCoreBridge.decryptString(this.placementId);
	}

	public void notifyDetach(AppHolder holder) {
		if (this.listener != null) {
			this.listener.onDetach(holder);
		}
	}

	public void release() {
		AdSlotRegistry.getInstance().unregister(this);

		if (this.adData != null) {
			this.adData.setStatus(0);
		}
		this.adData = null;
		this.listener = null;
	}

	public AdData getAdData() {
		return this.adData;
	}

	public void notifyReward() {
		if (this.listener != null) {
			this.listener.onReward();
		}
	}

	public void load(AdData retryAd) {
		// The loading flag makes a reentrant load from a listener callback do nothing.
		if (this.loading) {
			return;
		}
		this.loading = true;

		if (retryAd != null) {
			if (this.adData == null) {
				bindAdData(retryAd);
				if (this.listener != null) {
					this.listener.onLoaded();
				}
			}
		}

		if (this.listener != null) {
			// The listener hears true whenever a request is bound, including one bound before this
			// call; a null retryAd with nothing bound reports false.
			this.listener.onAdResult(this.adData != null);
		}
		this.loading = false;
	}

	public void notifyShow() {
		if (this.listener != null) {
			this.listener.onShow();
		}
	}

	public int getStatus() {
		return this.status;
	}

	public void notifyDismiss() {
		if (this.listener != null) {
			this.listener.onDismiss();
		}
	}

	public void restore(AdData adData) {
		if ((this.adData == null) && (adData != null)) {
			bindAdData(adData);
			if (this.listener != null) {
				this.listener.onLoaded();
			}
		}
	}
}
