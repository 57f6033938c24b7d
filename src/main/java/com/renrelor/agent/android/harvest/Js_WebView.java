package com.renrelor.agent.android.harvest;

import com.renrelor.agent.android.harvest.type.HarvestableArray;
import com.renrelor.agent.android.util.Util;

/**
 * Encapsulate webjs url data 
 * 
 *
 */
public abstract class Js_WebView extends HarvestableArray {
	// url
	private String url ="";

	/** * check the url format 
	 * @param urlString  
	 * @return urlString return  */
	public String checkUrl(String urlString) {
		// When sanitizeUrl returns null, the stored url is left unchanged and null goes back to
		// the caller. Otherwise the sanitized form is stored and returned.
		String sanitizedUrl = Util.sanitizeUrl(urlString);
		if (sanitizedUrl == null) {
			return null;
		
		} else {
			url = sanitizedUrl;
			urlString = url;
			return urlString;
		}
	}
}
