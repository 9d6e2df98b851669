/*
 * Static helpers translating between the wrapper-side ad API and the underlying SDK types. One
 * direction adapts listener callbacks so that each SDK event is reported with the wrapping ad as
 * its source. Native ads are reported as received only after a separate loaded-listener copies
 * their data over. The other direction converts request settings into either a built request or a
 * parameter object, and maps banner sizes. The two request converters use different defaults for
 * genders that do not match.
 */
package com.pelvarix.ads;

import com.evrerio.ads.VponAdListener;
import com.evrerio.ads.VponAdRequest;
import com.evrerio.ads.VponAdSize;
import com.evrerio.ads.VponNativeAd;

import pelvarix.AdRequestParams;

public class WrapperUtil {

	/**
	 * Adapts a Vpon listener back to the Pelvarix callbacks, passing the wrapping ad as the source of
	 * every event. A null listener yields null rather than an adapter.
	 */
	public static VponAdListener createAdListener(final PelvarixAd pelvarixAd, final PelvarixAdListener listener) {
		if(listener == null) {
			return null;
		}
		
		return new VponAdListener() {

			@Override
			public void onAdClosed() {
				listener.onPelvarixDismissScreen(pelvarixAd);
			}

			@Override
			public void onAdFailedToLoad(int errorCodeValue) {
				// Any code not matched below falls back to NO_FILL, so an unrecognized value is
				// reported as no fill.
				PelvarixAdRequest.PelvarixErrorCode errorCode = PelvarixAdRequest.PelvarixErrorCode.NO_FILL;
				if(errorCodeValue == VponAdRequest.VponErrorCode.INTERNAL_ERROR.getErrorCode())
					errorCode = PelvarixAdRequest.PelvarixErrorCode.INTERNAL_ERROR;
				else if(errorCodeValue == VponAdRequest.VponErrorCode.INVALID_REQUEST.getErrorCode())
					errorCode = PelvarixAdRequest.PelvarixErrorCode.INVALID_REQUEST;
				else if(errorCodeValue == VponAdRequest.VponErrorCode.NETWORK_ERROR.getErrorCode())
					errorCode = PelvarixAdRequest.PelvarixErrorCode.NETWORK_ERROR;
				else if(errorCodeValue == VponAdRequest.VponErrorCode.EXCEED_ENDURANCE.getErrorCode())
					errorCode = PelvarixAdRequest.PelvarixErrorCode.EXCEED_ENDURANCE;
				
				listener.onPelvarixFailedToReceiveAd(pelvarixAd, errorCode);
			}

			@Override
			public void onAdLeftApplication() {
				listener.onPelvarixLeaveApplication(pelvarixAd);
			}

			@Override
			public void onAdLoaded() {
				// native ads are reported once their data has been filled in
				if(!(pelvarixAd instanceof PelvarixNativeAd))
					listener.onPelvarixReceiveAd(pelvarixAd);
								
			}

			@Override
			public void onAdOpened() {
				listener.onPelvarixPresentScreen(pelvarixAd);
			}
		};
	}
	
	public static VponAdRequest convertAdRequest(PelvarixAdRequest pelvarixAdRequest) {
		// A null request gives null rather than a built request.
		if (pelvarixAdRequest == null)
			return null;

        VponAdRequest.Builder builder = new VponAdRequest.Builder();
        builder.setBirthday(pelvarixAdRequest.getBirthday());
        
        com.pelvarix.ads.PelvarixAdRequest.Gender pelvarixGender = pelvarixAdRequest.getGender();
        // Any gender other than FEMALE or MALE maps to UNKNOWN here. A null gender throws at the
        // switch.
        VponAdRequest.Gender gender = VponAdRequest.Gender.UNKNOWN;
        switch(pelvarixGender) {
        case FEMALE:
        	gender = VponAdRequest.Gender.FEMALE;
        	break;
        case MALE:
        	gender = VponAdRequest.Gender.MALE;
        	break;
        default:
        	break;
        }
        
        builder.setGender(gender);
        builder.setLocation(pelvarixAdRequest.getLocation());
        builder.setAutoRefresh(pelvarixAdRequest.isAutoRefresh());
        // Test devices and keywords are handed over exactly as the getters return them.
        builder.addTestDevices(pelvarixAdRequest.getTestDevices());
        builder.addKeywords(pelvarixAdRequest.getKeywords());


        return builder.build();
    }
	
	/**
	 * Copies the loaded native data into the Pelvarix ad and then reports it as received. Returns
	 * null if either argument is null.
	 */
	public static VponNativeAd.OnNativeAdLoadedListener createNativeAdLoadedListener(final PelvarixNativeAd nativeAd, final PelvarixAdListener adListener) {
		if(nativeAd == null || adListener == null) {
			return null;
		}
		
		
		VponNativeAd.OnNativeAdLoadedListener listener = new VponNativeAd.OnNativeAdLoadedListener() {
			
			@Override
            public void onNativeAdLoaded(VponNativeAd.NativeAdData nativeAdData) {
                nativeAd.setBody(nativeAdData.getBody());
                nativeAd.setSocialContent(nativeAdData.getSocialContent());
                nativeAd.setTitle(nativeAdData.getTitle());
                nativeAd.setCallToAction(nativeAdData.getCallToAction());

                // The cover image, icon and rating are used without null checks, so the loaded
                // data must supply all three.
                VponNativeAd.NativeAdData.Image cover_image = nativeAdData.getCoverImage();
                nativeAd.setCoverImage(cover_image.getUrl(), cover_image.getWidth(), cover_image.getHeight());
                
                VponNativeAd.NativeAdData.Image icon = nativeAdData.getIcon();
                nativeAd.setIcon(icon.getUrl(), icon.getWidth(), icon.getHeight());
                
                VponNativeAd.NativeAdData.Rating rating = nativeAdData.getRating();
                nativeAd.setRating(rating.getScale(), rating.getValue());
                // Reporting comes last, after every field is set, which is why onAdLoaded skips
                // native ads.
                adListener.onPelvarixReceiveAd(nativeAd);
            }
        };
        return listener;
	}
	
	/**
	 * Unlike convertAdRequest, this has no null guard and fills a parameter object directly
	 * instead of a builder.
	 */
	public static AdRequestParams convertToAdRequestParams(
			PelvarixAdRequest pelvarixAdRequest) {
		AdRequestParams params = new AdRequestParams();
		
		params.setBirthday(pelvarixAdRequest.getBirthday());
        
        com.pelvarix.ads.PelvarixAdRequest.Gender pelvarixGender = pelvarixAdRequest.getGender();
        // Genders that do not match become UNSPECIFIED here, not UNKNOWN as in convertAdRequest.
        VponAdRequest.Gender gender = VponAdRequest.Gender.UNSPECIFIED;
        switch(pelvarixGender) {
        case FEMALE:
        	gender = VponAdRequest.Gender.FEMALE;
        	break;
        case MALE:
        	gender = VponAdRequest.Gender.MALE;
        	break;
        default:
        	break;
        }
        
        params.setGender(gender);
        params.setLocation(pelvarixAdRequest.getLocation());
        params.setAutoRefresh(pelvarixAdRequest.isAutoRefresh());
        params.setTestDevices(pelvarixAdRequest.getTestDevices());
        params.setKeywords(pelvarixAdRequest.getKeywords());
		return params;
	}
	
	public static VponAdSize convertAdSize(PelvarixAdSize pelvarixAdSize) {

		// Sizes are checked with equals in this order. Any size not listed returns null, and a
		// null argument throws.
		if (pelvarixAdSize.equals(PelvarixAdSize.BANNER))
			return VponAdSize.BANNER;
		if (pelvarixAdSize.equals(PelvarixAdSize.SMART_BANNER))
			return VponAdSize.SMART_BANNER;
		if (pelvarixAdSize.equals(PelvarixAdSize.IAB_BANNER))
			return VponAdSize.IAB_BANNER;
		if (pelvarixAdSize.equals(PelvarixAdSize.IAB_MRECT))
			return VponAdSize.IAB_MRECT;
		if (pelvarixAdSize.equals(PelvarixAdSize.IAB_LEADERBOARD))
			return VponAdSize.IAB_LEADERBOARD;
		return null;
	}
}
