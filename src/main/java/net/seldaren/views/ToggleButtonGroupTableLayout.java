/*
 * Makes radio buttons spread over several table rows act as one group. After inflation, every
 * radio button that is a direct child of a row gets this layout as its click listener. onClick
 * unchecks the button checked before, checks the clicked one and reports its view id to the
 * OnCarIconChange listener.
 */
package net.seldaren.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TableLayout;

import net.seldaren.listeners.imps.OnCarIconChange;

/**
 * a table of radio buttons, one in each cell of its rows, that acts as one radio group
 */
public class ToggleButtonGroupTableLayout extends TableLayout implements View.OnClickListener {

	private RadioButton activeRadioButton;
	private OnCarIconChange onCarIconChange;

	public ToggleButtonGroupTableLayout(Context context) {
		super(context);
	}

	public ToggleButtonGroupTableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			// Every child is cast to ViewGroup, so the table may hold only rows or other view
			// groups.
			ViewGroup row = (ViewGroup) getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				// Only radio buttons directly inside a row take part; other views are left alone.
				if (row.getChildAt(j) instanceof RadioButton) {
					row.getChildAt(j).setOnClickListener(this);
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		RadioButton radioButton = (RadioButton) view;
		// Clicking the active button again unchecks nothing, keeps it checked and still reports
		// its id.
		if (activeRadioButton != null && activeRadioButton != radioButton) {
			activeRadioButton.setChecked(false);
		}
		radioButton.setChecked(true);
		activeRadioButton = radioButton;
		// A listener is optional; the checking works without one.
		if (onCarIconChange != null) {
			onCarIconChange.onCheckedChange(radioButton.getId());
		}
	}

	public void setOnCheckedChangeListener(OnCarIconChange onCarIconChange) {
		this.onCarIconChange = onCarIconChange;
	}
}
