/*
 * A SocialResult that also gives an account id.
 */
package com.ralbeFen;

public abstract class SocialUserInfo extends SocialResult {
	public abstract String getAccountId();
}
