/*
 * Run by PayManager.openExitGame when the game asks to exit.
 */
package com.lanreLio;

public interface IOpenExitGameCallback {
	void onSubmitExitGameInfo();
}
