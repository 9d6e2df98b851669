/*
 * Wraps an in-read ad as a view. The constructor fixes its size to the in-read format and creates
 * a controller from the factory. Every lifecycle, loading and listener call is then forwarded to
 * that controller, most of them after a log line.
 */
package com.evrerio.ads;

import android.content.Context;

import pelvarix.AdFactory;
import pelvarix.AdLogger;
import pelvarix.InReadAdController;
import pelvarix.InReadLoadCallback;

public class VponInReadAd extends BaseAdView implements VponAd {

	public InReadAdController controller;
	
	public VponInReadAd(Context context, String unitId) {
		super(context);
		
		this.adUnitId = unitId;
		
		this.adSize = VponAdSize.IN_READ;
		
		// The controller is created after the unit id and size are assigned, so those fields
		// already hold their values when it receives this view.
		controller = AdFactory.createInReadAdController(this);
		
		this.setContentDescription("VponInReadAd");
	}

	@Override
	public void destroy() {
		AdLogger.info("VponInReadAd", "destroy invoked!!");
		controller.destroy();
	}

	@Override
	public boolean isReady() {
		return controller.isReady();
	}

	@Override
	public void loadAd(VponAdRequest request) {
		// Each load builds a fresh callback bound to the same controller. Only the request's
		// parameter object is passed on, so a null request throws here.
		controller.loadAd(request.adRequestParams, new InReadLoadCallback(controller));
	}

	@Override
	public void pause() {
		AdLogger.info("VponInReadAd", "pause invoked!!");
		controller.pause();
	}

	@Override
	public void resume() {
		AdLogger.info("VponInReadAd", "resume invoked!!");
		controller.resume();
	}

	@Override
	public void setAdListener(VponAdListener listener) {
		AdLogger.info("VponInReadAd", "setAdListener invoked!!");
		controller.setAdListener(listener);
	}

	@Override
    public void onDetachedFromWindow()
    {
        // The superclass handler runs first, then the controller is told the view left the window.
        // The hash code in the log tells several instances apart.
        super.onDetachedFromWindow();

        AdLogger.info("VponInReadAd", "onDetachedFromWindow(" + this.hashCode() + ") invoked!!");
        this.controller.onDetached();
    }

}
