package net.seldaren.operations;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import net.seldaren.activities.R;
import net.seldaren.models.CoreModel;
import net.seldaren.models.UserModel;

/*
* this class provides shared preferences data into the objects
*/
public class SPProvider {

	private Context	context;
	private SharedPreferences sharedPreferences;
	private Resources resources;

	public SPProvider(Context context){
		this.context = context;
		this.resources = this.context.getResources();
		this.sharedPreferences = context.getSharedPreferences( resources.getString( R.string._SP_ROADINFO), Context.MODE_PRIVATE);
	}

	/**
	 * this method will init the object, if the object is an instance of CoreModel
	 * @param object
	 * @return the initialized object, or the given object unchanged
	 */
	public Object initializeObject( Object object){
		CoreModel coreModel		= null;
		
		if( object instanceof CoreModel){
			coreModel = (CoreModel) object;
		}

		if( coreModel != null){
			coreModel.setToken( sharedPreferences.getString( resources.getString( R.string._SP_TOKEN),	null));
			coreModel.setAppVersion( resources.getString( R.string._APP_VERSION));
			coreModel.setAppSignature( Utility.getAppSignature( context));
			
			object = coreModel;
		}
		return object;
	}

	/*.........................................................................*/
	/*
	 * HELPER METHODS
	 */
	public void saveUserModel( UserModel userModel){

		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString( resources.getString( R.string._SP_SOCIAL_USER_ID), userModel.getSocialUserId());
		editor.putString( resources.getString( R.string._SP_USER_FIRST_NAME), userModel.getFirstName());
		editor.putString( resources.getString( R.string._SP_USER_LAST_NAME), userModel.getLastName());
		editor.putString( resources.getString( R.string._SP_GCM_REG_ID), userModel.getGcmRegId());
		editor.commit();
	}	
}
