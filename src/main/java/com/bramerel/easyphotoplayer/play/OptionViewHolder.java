/*
 * Holds one row's label and radio button so recycled rows skip view lookups.
 */
package com.bramerel.easyphotoplayer.play;

import android.widget.RadioButton;
import android.widget.TextView;

public class OptionViewHolder {

	TextView label;

	RadioButton radioButton;
}
