/*
 * Signs the user in with Facebook and hands the profile on to the app. onCreate sets up the SDK
 * and a CallbackManager. The login button's result reaches the SDK through onActivityResult, which
 * routes it to onSuccess, onCancel or onError. onSuccess sends an asynchronous Graph /me request
 * with this activity as its callback, so the answer arrives in onCompleted. onCompleted builds a
 * UserModel and passes it to SaveUserAsyncTask.
 */
package net.seldaren.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import org.json.JSONObject;

import net.seldaren.asyntask.SaveUserAsyncTask;
import net.seldaren.models.UserModel;
import net.seldaren.operations.Utility;

public class LoginActivity extends AppCompatActivity implements FacebookCallback<LoginResult>, GraphRequest.GraphJSONObjectCallback {
    /**
     * Created before the layout is set, so the login button can be registered with it.
     * onActivityResult forwards every result to it.
     */
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK must be ready before the login button is inflated.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        setContentView(R.layout.activity_login);

        Utility.setActionBarText(this, getSupportActionBar());

        LoginButton loginButton = (LoginButton) findViewById(R.id.loginButtonActivityLogin);
        // Only the public profile is asked for. That is enough for the id and names requested in
        // onSuccess.
        loginButton.setReadPermissions("public_profile");
        loginButton.registerCallback(callbackManager, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook's login activity answers here.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Facebook signed the user in: the /me request asks for the user's id and names.
     */
    @Override
    public void onSuccess(LoginResult loginResult) {
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), this);
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,first_name,last_name");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
        // Shows the SDK's message text to the user and changes nothing else.
        Utility.customToast(this, error.getMessage());
    }

    /**
     * The /me answer: the user is saved and logged in to the web service by SaveUserAsyncTask.
     */
    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        // A null object means the Graph request gave no answer. The user is told about the network
        // and nothing is saved.
        if (object == null) {
            Utility.customToast(this, R.string.message_error_no_network);
            return;
        }
        UserModel userModel = new UserModel();
        // optString does not throw when a field is missing, so the model is always built and
        // handed to the task.
        userModel.setSocialUserId(object.optString("id"));
        userModel.setFirstName(object.optString("first_name"));
        userModel.setLastName(object.optString("last_name"));
        new SaveUserAsyncTask(this).execute(userModel);
    }
}
