/*
 * Keeps a counter label showing how many characters are left for a post. The label turns red once
 * the text runs past BusinessConstants.MAX_COUNT_OF_POST_TEXT. The activity supplies the colors,
 * and the EditText and label are held for the watcher's lifetime.
 */
package net.seldaren.listeners.imps;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import net.seldaren.activities.R;
import net.seldaren.constants.BusinessConstants;

/*
 * this class controls the number of text characters in giving status activity
 */
public class TextWatcherPostStatus implements TextWatcher {

	private EditText editTextActivityPostStatusPostText;
	private TextView textViewActivityPostStatusPostTextLength;
	private Activity activity;


	public TextWatcherPostStatus(Activity activity, EditText editTextActivityPostStatusPostText,
			TextView textViewActivityPostStatusPostTextLength) {

		this.activity = activity;
		this.editTextActivityPostStatusPostText = editTextActivityPostStatusPostText;
		this.textViewActivityPostStatusPostTextLength = textViewActivityPostStatusPostTextLength;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Only logs the start and count of the change; it does not touch the counter.
		Log.d("testK", "beforeTextChanged"+start+" - "+count);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Reads the whole current text from the EditText rather than the changed span, so the
		// count stays right after pastes and deletions alike.
		int typedTextLength = editTextActivityPostStatusPostText.getText().toString().length();
		// Remaining characters, negative when over the limit; for example, a limit of 10 with 12
		// typed gives -2, which is shown in red.
		int textLength = BusinessConstants.MAX_COUNT_OF_POST_TEXT - typedTextLength;

		if (textLength < 0) {
			textViewActivityPostStatusPostTextLength.setTextColor(activity
					.getResources().getColor(R.color.color_holo_red_dark));
		} else {
			textViewActivityPostStatusPostTextLength.setTextColor(activity
					.getResources().getColor(R.color.color_black_main_road_info));
		}
		
		textViewActivityPostStatusPostTextLength
				.setText(Integer.toString(textLength));

	}

}
