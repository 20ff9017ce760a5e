/*
 * Callback that SlipButton invokes when a touch release changes its checked state.
 */
package com.bramerel.photoplayer.slipbutton;

public interface OnChangedListener {
	void onChanged(boolean checked);
}
