package com.ralbeFen;

/** The game's listener for social results. */
public interface q {
	void onResult(SocialResult result);
}
