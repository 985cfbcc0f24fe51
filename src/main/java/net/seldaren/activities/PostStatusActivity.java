/*
 * Builds a road status post from text, a chosen car-type icon, an optional camera or gallery photo
 * and optional GPS coordinates, then uploads it and can also share it to Facebook. Click and check
 * listeners fill one shared UploadRoadInfoModel and the imageFile field, and onActivityResult
 * copies and scales returned photos into that file. actionSend validates the input, stamps date
 * and model type, runs getLocation, and then calls postData. postData sends only once getLocation
 * has cleared the stop flag or location is switched off. The activity finishes after a successful
 * upload when Facebook sharing is off, or from the share callback when Facebook returns a post id.
 */
package net.seldaren.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import net.seldaren.constants.BusinessConstants;
import net.seldaren.enums.RoadInfoModelType;
import net.seldaren.enums.StatusTypeId;
import net.seldaren.listeners.imps.OnCarIconChange;
import net.seldaren.listeners.imps.TextWatcherPostStatus;
import net.seldaren.models.CoreModel;
import net.seldaren.models.UploadRoadInfoModel;
import net.seldaren.operations.NetworkOperations;
import net.seldaren.operations.Utility;
import net.seldaren.services.GPSTracker;
import net.seldaren.views.ToggleButtonGroupTableLayout;

public class PostStatusActivity extends AppCompatActivity {
    /**
     * Request codes for startActivityForResult, matched in onActivityResult to tell a camera
     * capture (0) from a gallery pick (1).
     */
    private static final int TAKE_PHOTO_CODE = 0;
    private static final int SELECT_PICTURE = 1;

    private ImageView imageViewAvatar;
    private TextView textViewStatusesUserFullName;
    private LinearLayout includeLayoutIconCars;
    private ImageButton imageViewIconCars, imageViewTakePhoto, imageButtonFromGallery;
    private Button buttonSend;
    private ToggleButtonGroupTableLayout radioButtonCarTypeGroup;
    private EditText editTextPostText;
    private TextView textViewPostTextLength;
    private ImageView imageViewStatusPostPhoto;
    private ProgressBar progressBarLoading;

    private SharedPreferences sharedPreferences;
    /**
     * The single post under construction, filled by the car icon listener, actionSend,
     * checkRoadInfoModelType and getLocation, then handed to the upload task.
     */
    private UploadRoadInfoModel infoModel;
    /**
     * Photo to upload, replaced on each capture or pick and by its scaled copy; it stays null
     * until a photo is taken, picked or restored from saved state.
     */
    private File imageFile;
    /**
     * Alias of this instance, used as the Context by the inner listeners, the upload task and the
     * Utility calls.
     */
    private Activity activity;

    private CheckBox checkBoxLocation, checkBoxShareInFacebook;
    private GPSTracker gps;
    /**
     * Both flags start true and change only through MyOnCheckedChangeListener, so sharing and
     * location stay on until a checkbox change event reports otherwise.
     */
    private boolean isCheckedFb = true;
    private boolean isCheckBoxLocation = true;
    /**
     * Stays true until getLocation obtains a fix; postData sends only when it is false or location
     * is off.
     */
    private boolean stop = true;

    private ShareDialog shareDialog;
    private CallbackManager callbackManager;
    /**
     * Results of ShareDialog.canShow, computed in onCreate and only logged.
     */
    private boolean canPresentShareDialog;
    private boolean canPresentShareDialogWithPhotos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = PostStatusActivity.this;
        setContentView(R.layout.activity_post_status);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        Utility.setActionBarText(activity, getSupportActionBar());

        // permitAll lifts StrictMode thread checks, so disk and network calls made on the main
        // thread are not flagged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        infoModel = new UploadRoadInfoModel();
        // The model type starts at NO_STATUS until checkRoadInfoModelType() picks one at send time.
        infoModel.setIsImgAndStatusText(RoadInfoModelType.NO_STATUS.getId());
        // The camera may outlast this instance; its file comes back with the saved state.
        String savedImagePath = savedInstanceState == null ? null : savedInstanceState.getString(getString(R.string._B_IMAGE_PATH));
        if (savedImagePath != null)
            imageFile = new File(savedImagePath);

        Utility.hideSoftKeyboard(activity);

        includeLayoutIconCars = (LinearLayout) findViewById(R.id.includeLayoutIconCars);
        imageViewIconCars = (ImageButton) findViewById(R.id.imageButtonActivityPostStatusIconCars);
        editTextPostText = (EditText) findViewById(R.id.editTextActivityPostStatusPostText);
        textViewPostTextLength = (TextView) findViewById(R.id.textViewActivityPostStatusPostTextLength);
        imageViewTakePhoto = (ImageButton) findViewById(R.id.imageButtonPostStatusActivityTakePhoto);
        imageButtonFromGallery = (ImageButton) findViewById(R.id.imageButtonPostStatusActivityFromGallery);
        radioButtonCarTypeGroup = (ToggleButtonGroupTableLayout) findViewById(R.id.radioButtonCarTypeGroup);
        buttonSend = (Button) findViewById(R.id.buttonPostStatusActivitySend);
        imageViewAvatar = (ImageView) findViewById(R.id.imageViewStatusesAvatar);
        imageViewStatusPostPhoto = (ImageView) findViewById(R.id.imageViewActivityPostStatusPostPhoto);
        checkBoxLocation = (CheckBox) findViewById(R.id.checkBoxLocation);
        checkBoxShareInFacebook = (CheckBox) findViewById(R.id.checkBoxShareInFacebook);
        textViewStatusesUserFullName = (TextView) findViewById(R.id.textViewStatusesUserFullName);
        progressBarLoading = (ProgressBar) findViewById(R.id.progressBarActivityPostStatusLoading);




        // The same preferences file supplies the social user id for the avatar and receives the
        // Facebook checkbox state.
        sharedPreferences = activity.getSharedPreferences(getResources().getString(R.string._SP_ROADINFO), Context.MODE_PRIVATE);
        try {
            // If loading the profile throws IOException, it is only logged and the avatar view
            // stays empty.
            Picasso.with(activity).load(Utility.loadSocialUProfile(sharedPreferences.getString(getString(R.string._SP_SOCIAL_USER_ID), null))).into(imageViewAvatar);
        } catch (IOException e) {
            e.printStackTrace();
        }
        textViewStatusesUserFullName.setText(Utility.fullNameGetter(activity));

        // Each view gets its own listener instance, and onClick dispatches on the view id, so one
        // class serves every clickable view.
        imageViewIconCars.setOnClickListener(new CustomOnClickListener(activity));
        editTextPostText.setOnClickListener(new CustomOnClickListener(activity));
        editTextPostText.addTextChangedListener(new TextWatcherPostStatus(activity, editTextPostText, textViewPostTextLength));
        imageViewTakePhoto.setOnClickListener(new CustomOnClickListener(activity));
        buttonSend.setOnClickListener(new CustomOnClickListener(activity));
        imageButtonFromGallery.setOnClickListener(new CustomOnClickListener(activity));
        radioButtonCarTypeGroup.setOnCheckedChangeListener(new MyOnCarIconChange());
        checkBoxLocation.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        checkBoxShareInFacebook.setOnCheckedChangeListener(new MyOnCheckedChangeListener());


        // The SDK is initialised before the CallbackManager and ShareDialog are created, and the
        // dialog's callback is reached only through callbackManager, which onActivityResult feeds.
        FacebookSdk.sdkInitialize(activity);
        callbackManager = CallbackManager.Factory.create();
        canPresentShareDialog = ShareDialog.canShow(ShareLinkContent.class);
        canPresentShareDialogWithPhotos = ShareDialog.canShow(SharePhotoContent.class);
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, shareCallback);

        Log.d("testA", "canPresentShareDialog: " + canPresentShareDialog);
        Log.d("testA", "canPresentShareDialogWithPhotos: " + canPresentShareDialogWithPhotos);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the path lets onCreate rebuild imageFile when the activity is recreated while the
        // camera holds the output file.
        if (imageFile != null)
            outState.putString(getString(R.string._B_IMAGE_PATH), imageFile.getAbsolutePath());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen without setting a result; super is still called, and its value is
        // returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Routes taps by view id: text field and car icon toggle the icon panel, the two image buttons
     * start photo intents, and send runs actionSend.
     */
    private class CustomOnClickListener implements View.OnClickListener {

        private Activity activity;

        public CustomOnClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.editTextActivityPostStatusPostText:
                    // Tapping the text field hides the car icon panel, while tapping the car icon
                    // button shows the panel and hides the keyboard.
                    includeLayoutIconCars.setVisibility(View.GONE);
                    break;
                case R.id.imageButtonPostStatusActivityTakePhoto:
                    actionTakePhoto();
                    break;

                case R.id.imageButtonPostStatusActivityFromGallery:
                    actionFromGallery();
                    break;

                case R.id.imageButtonActivityPostStatusIconCars:
                    includeLayoutIconCars.setVisibility(View.VISIBLE);
                    Utility.hideSoftKeyboard(activity);
                    break;

                case R.id.buttonPostStatusActivitySend:
                    actionSend();
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Maps each of the fifteen car-type radio ids to a grey icon and a StatusTypeId; any other id
     * falls back to icon 1 and CAR_ACTION_1.
     */
    private class MyOnCarIconChange implements OnCarIconChange {

        /**
         * Overwritten on every change, so it only carries the value from switch to the model
         * within one call.
         */
        private int statusTypeId;

        @Override
        public void onCheckedChange(int checkedId) {
            int drawableId;
            switch (checkedId) {

                case R.id.RadioButtonCarType1:
                    drawableId = R.drawable.grey_post_type_icon_1;
                    statusTypeId = StatusTypeId.CAR_ACTION_1.getId();
                    break;

                case R.id.RadioButtonCarType2:
                    drawableId = R.drawable.grey_post_type_icon_2;
                    statusTypeId = StatusTypeId.CAR_ACTION_2.getId();
                    break;

                case R.id.RadioButtonCarType3:
                    drawableId = R.drawable.grey_post_type_icon_3;
                    statusTypeId = StatusTypeId.CAR_ACTION_3.getId();
                    break;

                case R.id.RadioButtonCarType4:
                    drawableId = R.drawable.grey_post_type_icon_4;
                    statusTypeId = StatusTypeId.CAR_ACTION_4.getId();
                    break;

                case R.id.RadioButtonCarType5:
                    drawableId = R.drawable.grey_post_type_icon_5;
                    statusTypeId = StatusTypeId.CAR_ACTION_5.getId();
                    break;

                case R.id.RadioButtonCarType6:
                    drawableId = R.drawable.grey_post_type_icon_6;
                    statusTypeId = StatusTypeId.CAR_ACTION_6.getId();
                    break;

                case R.id.RadioButtonCarType7:
                    drawableId = R.drawable.grey_post_type_icon_7;
                    statusTypeId = StatusTypeId.CAR_ACTION_7.getId();
                    break;

                case R.id.RadioButtonCarType8:
                    drawableId = R.drawable.grey_post_type_icon_8;
                    statusTypeId = StatusTypeId.CAR_ACTION_8.getId();
                    break;

                case R.id.RadioButtonCarType9:
                    drawableId = R.drawable.grey_post_type_icon_9;
                    statusTypeId = StatusTypeId.CAR_ACTION_9.getId();
                    break;

                case R.id.RadioButtonCarType10:
                    drawableId = R.drawable.grey_post_type_icon_10;
                    statusTypeId = StatusTypeId.CAR_ACTION_10.getId();
                    break;

                case R.id.RadioButtonCarType11:
                    drawableId = R.drawable.grey_post_type_icon_11;
                    statusTypeId = StatusTypeId.CAR_ACTION_11.getId();
                    break;

                case R.id.RadioButtonCarType12:
                    drawableId = R.drawable.grey_post_type_icon_12;
                    statusTypeId = StatusTypeId.CAR_ACTION_12.getId();
                    break;

                case R.id.RadioButtonCarType13:
                    drawableId = R.drawable.grey_post_type_icon_13;
                    statusTypeId = StatusTypeId.CAR_ACTION_13.getId();
                    break;

                case R.id.RadioButtonCarType14:
                    drawableId = R.drawable.grey_post_type_icon_14;
                    statusTypeId = StatusTypeId.CAR_ACTION_14.getId();
                    break;

                case R.id.RadioButtonCarType15:
                    drawableId = R.drawable.grey_post_type_icon_15;
                    statusTypeId = StatusTypeId.CAR_ACTION_15.getId();
                    break;

                default:
                    drawableId = R.drawable.grey_post_type_icon_1;
                    statusTypeId = StatusTypeId.CAR_ACTION_1.getId();
                    break;
            }
            imageViewIconCars.setBackgroundResource(drawableId);
            // Setting the type here is what lets actionSend pass its third check; closing the
            // panel returns the view to the text field.
            infoModel.setStatusTypeId(statusTypeId);
            includeLayoutIconCars.setVisibility(View.GONE);
        }
    }

    /**
     * The camera writes a full-size image straight to the file behind outputFileUri, and
     * onActivityResult later accepts it only if it is over 100 bytes.
     */
    private void actionTakePhoto() {
        Toast.makeText(getApplicationContext(), "Take Photo", Toast.LENGTH_SHORT).show();
        imageFile = Utility.createNewFile(activity, imageFile);
        Uri outputFileUri = Uri.fromFile(imageFile);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        startActivityForResult(cameraIntent, TAKE_PHOTO_CODE);
    }

    private void actionFromGallery() {
        Toast.makeText(getApplicationContext(), "Photo from Gallery", Toast.LENGTH_LONG).show();
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, SELECT_PICTURE);
    }

    /**
     * Only the GPS provider is checked; other location providers being on still returns false.
     */
    private boolean isGPSEnabled() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The settings screen opens without waiting for a result, so nothing is sent; the user must
     * press send again after turning GPS on.
     */
    private void enableGPS() {
        Log.d("Settings", "" + isGPSEnabled());
        if (!isGPSEnabled()) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }
    }

    /**
     * Checks run in order: text over MAX_COUNT_OF_POST_TEXT, then no text and no non-empty image,
     * then no status type. Empty text with imageFile null gives the second message, and text "jam"
     * with no icon chosen gives the third.
     */
    private void actionSend() {
        infoModel.setStatusText(editTextPostText.getText().toString());
        if (infoModel.getStatusText().length() > BusinessConstants.MAX_COUNT_OF_POST_TEXT) {
            Toast.makeText(activity, getString(R.string.message_error_overflow_limit), Toast.LENGTH_SHORT).show();
        } else if (Utility.isEmptyOrNull(infoModel.getStatusText()) && (imageFile == null || imageFile.getAbsolutePath() == null || imageFile.length() == 0)) {
            Toast.makeText(activity, getString(R.string.message_error_no_status_and_image), Toast.LENGTH_SHORT).show();
        } else if (infoModel.getStatusTypeId() == null || infoModel.getStatusTypeId() == 0) {
            Toast.makeText(activity, getString(R.string.message_error_no_status_type), Toast.LENGTH_SHORT).show();
        } else {
            // Date and model type are set only after validation, right before location and
            // sending.
            infoModel.setStatusDate(new Date());
            checkRoadInfoModelType();

            // With GPS on, getLocation runs and postData follows, sending only if a fix cleared
            // stop. With GPS off, a fix is still tried and settings open, but postData is not
            // called on this press.
            if (isCheckBoxLocation) {
                if (isGPSEnabled()) {
                    getLocation();
                    postData();
                } else {
                    getLocation();
                    enableGPS();
                }
            } else {
                postData();
            }
        }
    }

    private void postData() {
        Log.d("testA", "sending now " + (!stop) + " " + (!isCheckBoxLocation));
        // Example: location box on and getLocation failed leaves stop true, so this press does
        // nothing and shows no message.
        if (stop == false || isCheckBoxLocation == false) {
            // The Facebook share runs before the upload and does not block it. Both branches build
            // one message: status type name, separator, post text and the two hashtag strings,
            // plus coordinates when both are set.
            if (isCheckedFb) {
                // Photo posts over 10 bytes go through postFacebookBoth with the activity.
                // Text-only posts go through shareDialog, whose outcome returns via shareCallback.
                if (imageFile != null && imageFile.length() > 10 && Utility.isEmptyOrNull(imageFile.getAbsolutePath()) == false) {

                    if (infoModel.getLocationLat() != null && infoModel.getLocationLng() != null) {
                        Utility.postFacebookBoth(activity, Utility.getStatusTypeById(activity, infoModel.getStatusTypeId()) + " " + getString(R.string.string_hash_tag_seperator) + " " + infoModel.getStatusText() + " " + getString(R.string.string_hash_tag_roadinfo) + " " + getString(R.string.string_hash_tag_roadinfo_web_site), imageFile, infoModel.getLocationLat(), infoModel.getLocationLng());
                    } else {
                        Utility.postFacebookBoth(activity, Utility.getStatusTypeById(activity, infoModel.getStatusTypeId()) + " " + getString(R.string.string_hash_tag_seperator) + " " + infoModel.getStatusText() + " " + getString(R.string.string_hash_tag_roadinfo) + " " + getString(R.string.string_hash_tag_roadinfo_web_site), imageFile);
                    }
                } else {

                    if (infoModel.getLocationLat() != null && infoModel.getLocationLng() != null) {
                        Utility.postFacebookOnlyText(shareDialog, Utility.getStatusTypeById(activity, infoModel.getStatusTypeId()) + " " + getString(R.string.string_hash_tag_seperator) + " " + infoModel.getStatusText() + " " + getString(R.string.string_hash_tag_roadinfo) + " " + getString(R.string.string_hash_tag_roadinfo_web_site), infoModel.getLocationLat(), infoModel.getLocationLng());
                    } else {
                        Utility.postFacebookOnlyText(shareDialog, Utility.getStatusTypeById(activity, infoModel.getStatusTypeId()) + " " + getString(R.string.string_hash_tag_seperator) + " " + infoModel.getStatusText() + " " + getString(R.string.string_hash_tag_roadinfo) + " " + getString(R.string.string_hash_tag_roadinfo_web_site));
                    }
                }
            }

            // imageFile is passed beside the model so the task uploads the file that exists at
            // send time; from Honeycomb on the thread pool executor runs it in parallel with other
            // tasks.
            PostSenderAsyncTask postSenderAsyncTask = new PostSenderAsyncTask(activity, imageFile);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                postSenderAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, infoModel);
            } else {
                postSenderAsyncTask.execute(infoModel);
            }
        }
    }

    /**
     * Example: text "jam" with an image name but a 5-byte file fails the first branch and becomes
     * NO_PICTURE; no text with an image name gives NO_STATUS.
     */
    private void checkRoadInfoModelType() {
        // BOTH needs an image name as well as a file over 10 bytes. The name is set after a camera
        // capture or a gallery pick. If no branch matches, the type set earlier stays unchanged.
        // The && short-circuit keeps imageFile.length() from running when no name was set.
        if (Utility.isEmptyOrNull(infoModel.getStatusText()) == false && Utility.isEmptyOrNull(infoModel.getImgName()) == false && imageFile.length() > 10) {
            infoModel.setIsImgAndStatusText(RoadInfoModelType.BOTH.getId());
        } else if (Utility.isEmptyOrNull(infoModel.getStatusText()) == false) {
            infoModel.setIsImgAndStatusText(RoadInfoModelType.NO_PICTURE.getId());
        } else if (Utility.isEmptyOrNull(infoModel.getImgName()) == false) {
            infoModel.setIsImgAndStatusText(RoadInfoModelType.NO_STATUS.getId());
        }
    }

    /**
     * onPreExecute shows the progress bar on the UI thread, doInBackground uploads through
     * NetworkOperations, and onPostExecute hides the bar and reports success to the caller.
     */
    private class PostSenderAsyncTask extends AsyncTask<UploadRoadInfoModel, Void, CoreModel> {

        private Activity activity;
        private File file;

        public PostSenderAsyncTask(Activity activity, File file) {
            this.activity = activity;
            this.file = file;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBarLoading.setVisibility(View.VISIBLE);
        }

        @Override
        protected CoreModel doInBackground(UploadRoadInfoModel... uploadRoadInfoModels) {
            NetworkOperations networkOperations = new NetworkOperations(activity);
            // Only the first model passed to execute is uploaded.
            return networkOperations.uploadUserPost(uploadRoadInfoModels[0], file);
        }

        @Override
        protected void onPostExecute(CoreModel coreModel) {
            super.onPostExecute(coreModel);

            progressBarLoading.setVisibility(View.GONE);

            Log.d("CoreModel", "result: " + coreModel);
            // A null result is a failure: the bar hides, no message appears, and the activity
            // stays open for another try.
            if (coreModel != null) {
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                // The caller receives RESULT_OK with REQUEST_NEW_MODEL_RESULT_CODE under the
                // _B_RESULT_CODE key, telling it a new post exists.
                bundle.putInt(getString(R.string._B_RESULT_CODE), BusinessConstants.REQUEST_NEW_MODEL_RESULT_CODE);
                data.putExtras(bundle);
                activity.setResult(Activity.RESULT_OK, data);

                // With Facebook sharing on, closing is left to shareCallback.onSuccess.
                if (!isCheckedFb)
                    activity.finish();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // The name is taken before scaling, so for camera photos the model keeps the captured
            // file's name while imageFile points to the scaled copy.
            if (requestCode == TAKE_PHOTO_CODE && imageFile.length() > 100) {
                infoModel.setImgName(imageFile.getName());
                imageFile = Utility.createScaledBitmapFile(imageFile);
                imageViewStatusPostPhoto.setImageDrawable(Drawable.createFromPath(imageFile.getAbsolutePath()));
                // Only the camera path calls updateUI; gallery photos show in the preview image
                // alone.
                updateUI();
            }

            if (requestCode == SELECT_PICTURE) {
                // data is only read for gallery picks, where getData holds the content Uri of the
                // chosen image.
                Uri selectedImage = data.getData();
                InputStream in = null;
                try {
                    in = getContentResolver().openInputStream(selectedImage);
                } catch (FileNotFoundException e) {
                    // A pick that cannot be opened is dropped, and the earlier image stays.
                    e.printStackTrace();
                    return;
                }

                FileOutputStream out = null;
                // Copies in 1024-byte chunks until read returns -1. An IOException mid-copy is
                // logged, and the partial file still goes on to scaling.
                byte[] inputBuff = new byte[1024];
                int len;
                try {
                    imageFile = Utility.createNewFile(activity, imageFile);
                    out = new FileOutputStream(imageFile);
                    while ((len = in.read(inputBuff)) != -1) {
                        out.write(inputBuff, 0, len);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Each stream is closed in its own try, so a failing close on one still lets
                    // the other close.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                imageFile = Utility.createScaledBitmapFile(imageFile);
                // The preview and the name are set only if scaling left a file over 10 bytes.
                if (imageFile != null && imageFile.length() > 10) {
                    infoModel.setImgName(imageFile.getName());
                    imageViewStatusPostPhoto.setImageDrawable(Drawable.createFromPath(imageFile.getAbsolutePath()));
                }
            }
        }
        // This runs for every result but an unreadable gallery pick, including cancelled ones and
        // unknown request codes, so the share dialog's outcome reaches shareCallback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void updateUI() {
        // The photo also appears as the right-hand compound drawable of the text field.
        if (imageFile.getAbsolutePath() != null)
            editTextPostText.setCompoundDrawables(null, null, Drawable.createFromPath(imageFile.getAbsolutePath()), null);
    }

    /**
     * Each call stops the previous tracker and creates a new one. On success it stores the
     * coordinates and clears stop so postData() may send. On failure it shows the settings alert
     * and sets stop again.
     */
    private void getLocation() {
        // Stopping the earlier tracker first keeps only one tracker active, so repeated checks and
        // sends do not stack location listeners.
        if (gps != null) {
            gps.stopUsingGPS();
        }
        gps = new GPSTracker(activity);
        if (gps.canGetLocation()) {

            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();
            infoModel.setLocationLat(latitude);
            infoModel.setLocationLng(longitude);

            Toast.makeText(
                    getApplicationContext(),
                    "Your Location is - \nLat: " + latitude + "\nLong: " + longitude,
                    Toast.LENGTH_LONG).show();
            // Cleared here and set again only on a failed fix, so one success lets later sends go
            // through.
            stop = false;
        } else {
            gps.showSettingsAlert();
            stop = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the tracker's location updates when the activity is destroyed.
        if (gps != null) {
            gps.stopUsingGPS();
        }
    }

    private class MyOnConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
        }
    }

    private class MyConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
        @Override
        public void onConnected(Bundle bundle) {
        }

        @Override
        public void onConnectionSuspended(int i) {
        }
    }

    /**
     * Checking location starts a fix at once, so stop may already be cleared by send time.
     * Unchecking only drops the flag; coordinates from an earlier fix stay on infoModel and are
     * sent.
     */
    private class MyOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            switch (compoundButton.getId()) {
                case R.id.checkBoxLocation:
                    isCheckBoxLocation = isChecked;
                    if (isChecked) {
                        getLocation();
                    }
                    break;
                case R.id.checkBoxShareInFacebook:
                    isCheckedFb = isChecked;
                    SharedPreferences sharedPreferences = getSharedPreferences(getResources().getString(R.string._SP_ROADINFO), Context.MODE_PRIVATE);
                    // The Facebook choice is stored in the same preferences file as the social
                    // user id.
                    sharedPreferences.edit().putBoolean(getResources().getString(R.string._SP_FACEBOOK_POST_CHECKED), isChecked).apply();
                    break;
            }
        }
    }

    /**
     * Receives the shareDialog outcome through callbackManager, which onActivityResult feeds.
     */
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onCancel() {
            Log.d("HelloFacebook", "Canceled");
        }

        @Override
        public void onError(FacebookException error) {
            Log.d("HelloFacebook", String.format("Error: %s", error.toString()));
            String title = getString(R.string.error);
            String alertMessage = error.getMessage();
            // The SDK's error message is shown in an alert with a single OK button that only
            // dismisses it.
            showResult(title, alertMessage);
        }

        @Override
        public void onSuccess(Sharer.Result result) {
            Log.d("HelloFacebook", "Success!");
            // A success without a post id leaves the activity open and shows nothing; with an id
            // the activity finishes and an alert shows the id.
            if (result.getPostId() != null) {
                finish();
                String title = getString(R.string.success);
                String id = result.getPostId();
                String alertMessage = getString(R.string.successfully_posted_post, id);
                showResult(title, alertMessage);
            }
        }

        private void showResult(String title, String alertMessage) {
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(alertMessage)
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
    };

    /**
     * Returns true only when a current access token exists and its granted permissions include
     * publish_actions.
     */
    private boolean hasPublishPermission() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null && accessToken.getPermissions().contains("publish_actions");
    }
}
