/*
 * Stores a user model, already converted to a string, under the _SP_USER_MODEL key in the same
 * preferences file named by _SP_ROADINFO that SPProvider uses.
 */
package net.seldaren.operations;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import net.seldaren.activities.R;

public class SharedPreferencesProvider {
	
	private Context context;
	private SharedPreferences sharedPreferences;
	private Resources resources;
	
	public SharedPreferencesProvider(Context context) {
		this.context = context;
		this.resources = this.context.getResources();
		this.sharedPreferences = this.context.getSharedPreferences(resources.getString(R.string._SP_ROADINFO), Context.MODE_PRIVATE);
	}
	
	public void saveUserModel(String userModel) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString( resources.getString( R.string._SP_USER_MODEL), userModel);
		// commit writes synchronously on the calling thread, and its success flag is ignored.
		editor.commit();
	}
}
