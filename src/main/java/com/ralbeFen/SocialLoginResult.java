/*
 * A SocialResult subtype for sign-in results; it adds no members.
 */
package com.ralbeFen;

public class SocialLoginResult extends SocialResult {
}
