/*
 * Receives the SocialResult of a social agent's login, share or update call.
 */
package com.ralbeFen;

public interface SocialResultListener {
	void onResult(SocialResult result);
}
