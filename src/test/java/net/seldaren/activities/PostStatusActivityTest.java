/*
 * Exercises PostStatusActivity, the screen that composes a post. It covers choosing a type from
 * the icon panel, typing text against a 160-character counter, attaching a gallery or camera
 * photo, and sending, which can share to Facebook, read the location and upload. Each test builds
 * the activity with Robolectric and clicks its real views. Location comes from a shadowed
 * LocationManager, and the camera's file Uri from the MediaScanner provider below. The send rules
 * are tested in a fixed order: empty post, text too long, no type, then no location provider. Each
 * step fixes the previous rule, so every toast shows the next rule to fail.
 */
package net.seldaren.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.facebook.FacebookActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import net.seldaren.Device;
import net.seldaren.enums.RoadInfoModelType;
import net.seldaren.models.UploadRoadInfoModel;

@RunWith(RobolectricTestRunner.class)
public class PostStatusActivityTest {

    @Before
    public void setUp() {
        Device.install();
        Device.runTasksAtOnce();
    }

    @Test
    public void aStatusWithTypeTextAndLocationIsSharedAndUploaded() throws Exception {
        LocationManager locationManager = (LocationManager) Device.app().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(40.41);
        location.setLongitude(49.87);
        // GPS is enabled with a last known fix of 40.41, 49.87; the send later shows these
        // coordinates in its toast.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        PostStatusActivity post = Robolectric.buildActivity(PostStatusActivity.class).setup().get();

        // The type icon opens the icon panel, and a click on the text box closes it again.
        post.findViewById(R.id.imageButtonActivityPostStatusIconCars).performClick();
        assertEquals(View.VISIBLE, post.findViewById(R.id.includeLayoutIconCars).getVisibility());
        post.findViewById(R.id.editTextActivityPostStatusPostText).performClick();
        assertEquals(View.GONE, post.findViewById(R.id.includeLayoutIconCars).getVisibility());
        post.findViewById(R.id.imageButtonActivityPostStatusIconCars).performClick();
        // Clicking type 4 and then type 2 leaves only 2 checked, so the buttons act as one group.
        // The pick also closes the panel and sets the icon button's background to
        // grey_post_type_icon_2.
        post.findViewById(R.id.RadioButtonCarType4).performClick();
        post.findViewById(R.id.RadioButtonCarType2).performClick();
        assertFalse(((RadioButton) post.findViewById(R.id.RadioButtonCarType4)).isChecked());
        assertTrue(((RadioButton) post.findViewById(R.id.RadioButtonCarType2)).isChecked());
        assertEquals(R.drawable.grey_post_type_icon_2, shadowOf(
                post.findViewById(R.id.imageButtonActivityPostStatusIconCars).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, post.findViewById(R.id.includeLayoutIconCars).getVisibility());

        ((EditText) post.findViewById(R.id.editTextActivityPostStatusPostText)).setText("Crash at the airport exit");
        // The counter shows how many of 160 characters are left: the 25-character text leaves 135.
        assertEquals("135", ((TextView) post.findViewById(R.id.textViewActivityPostStatusPostTextLength)).getText().toString());

        // With a type, text and a location, send shows the coordinates in a toast, starts the
        // Facebook share and shows the progress bar. For type 2 the share title begins with
        // "Accident".
        post.findViewById(R.id.buttonPostStatusActivitySend).performClick();
        assertTrue(Device.toast(), Device.toast().contains("Lat: 40.41") && Device.toast().contains("Long: 49.87"));
        Intent share = shadowOf(post).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(Device.describe(share.getExtras()).contains("\"title\":\"Accident | Crash at the airport exit #roadinfo #sharesite\""));
        assertEquals(View.VISIBLE, post.findViewById(R.id.progressBarActivityPostStatusLoading).getVisibility());
        // After idling, the upload is over and the progress bar is hidden again; the screen's
        // result stays RESULT_CANCELED.
        Device.idle();
        assertEquals(View.GONE, post.findViewById(R.id.progressBarActivityPostStatusLoading).getVisibility());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(post).getResultCode());
    }

    @Test
    public void aSendGoesOnlyPastEachRule() {
        PostStatusActivity post = Robolectric.buildActivity(PostStatusActivity.class).setup().get();
        EditText text = post.findViewById(R.id.editTextActivityPostStatusPostText);
        TextView counter = post.findViewById(R.id.textViewActivityPostStatusPostTextLength);
        View send = post.findViewById(R.id.buttonPostStatusActivitySend);

        // The first rule checked is a post with neither text nor photo.
        send.performClick();
        assertEquals(post.getString(R.string.message_error_no_status_and_image), ShadowToast.getTextOfLatestToast());

        // new char[161] is all '\0', and the replace makes 161 'a's, one over 160, so the counter
        // reads -1 and turns red.
        text.setText(new String(new char[161]).replace('\0', 'a'));
        assertEquals("-1", counter.getText().toString());
        assertEquals(post.getResources().getColor(R.color.color_holo_red_dark), counter.getCurrentTextColor());
        send.performClick();
        assertEquals(post.getString(R.string.message_error_overflow_limit), ShadowToast.getTextOfLatestToast());

        // Back under the limit, the counter returns to black; with no type picked, the next rule
        // fails.
        text.setText("Fog on the pass");
        assertEquals(post.getResources().getColor(R.color.color_black_main_road_info), counter.getCurrentTextColor());
        send.performClick();
        assertEquals(post.getString(R.string.message_error_no_status_type), ShadowToast.getTextOfLatestToast());

        // no location provider: the settings alert and the location settings, nothing sent
        LocationManager locationManager = (LocationManager) Device.app().getSystemService(Context.LOCATION_SERVICE);
        // Both providers are off, so the location rule fails even though a type is now picked.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        post.findViewById(R.id.RadioButtonCarType10).performClick();
        // The location rule shows the settings alert and opens the location source settings; the
        // progress bar stays hidden, so no upload started.
        send.performClick();
        assertEquals(post.getString(R.string.message_location_settings), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(post).getNextStartedActivity().getAction());
        assertEquals(View.GONE, post.findViewById(R.id.progressBarActivityPostStatusLoading).getVisibility());

        // without the location and Facebook boxes the upload goes alone
        ((CheckBox) post.findViewById(R.id.checkBoxLocation)).setChecked(false);
        ((CheckBox) post.findViewById(R.id.checkBoxShareInFacebook)).setChecked(false);
        // Unchecking the Facebook box stores false under _SP_FACEBOOK_POST_CHECKED. It is read
        // with true as the default, so only a stored false passes.
        assertFalse(Device.preferences().getBoolean(post.getString(R.string._SP_FACEBOOK_POST_CHECKED), true));
        send.performClick();
        // With both boxes off, no activity starts and the progress bar shows that the upload runs
        // alone.
        assertNull(shadowOf(post).getNextStartedActivity());
        assertEquals(View.VISIBLE, post.findViewById(R.id.progressBarActivityPostStatusLoading).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoComesFromTheGalleryOrTheCameraScaledTo720Wide() throws Exception {
        // MediaScanner is registered under MediaStore's authority, so the camera flow's call to
        // that authority gets an answer.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        PostStatusActivity post = Robolectric.buildActivity(PostStatusActivity.class).setup().get();

        post.findViewById(R.id.imageButtonPostStatusActivityFromGallery).performClick();
        Intent gallery = shadowOf(post).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals("image/*", gallery.getType());

        File picked = picture(new File(Device.app().getCacheDir(), "picked.png"));
        shadowOf(post).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Drawable preview = ((ImageView) post.findViewById(R.id.imageViewActivityPostStatusPostPhoto)).getDrawable();
        assertEquals(720, ((BitmapDrawable) preview).getBitmap().getWidth());
        assertEquals(480, ((BitmapDrawable) preview).getBitmap().getHeight());

        // a gallery photo with text goes up as a post with both
        ((EditText) post.findViewById(R.id.editTextActivityPostStatusPostText)).setText("Pothole by the school");
        post.findViewById(R.id.RadioButtonCarType9).performClick();
        ((CheckBox) post.findViewById(R.id.checkBoxLocation)).setChecked(false);
        ((CheckBox) post.findViewById(R.id.checkBoxShareInFacebook)).setChecked(false);
        post.findViewById(R.id.buttonPostStatusActivitySend).performClick();
        // infoModel is private, so reflection reads the model that send built; text plus a photo
        // marks it BOTH.
        Field model = PostStatusActivity.class.getDeclaredField("infoModel");
        model.setAccessible(true);
        assertEquals(RoadInfoModelType.BOTH.getId(), ((UploadRoadInfoModel) model.get(post)).getIsImgAndStatusText());

        // the camera's answer still finds its file when the screen was made anew meanwhile
        ActivityController<PostStatusActivity> controller = Robolectric.buildActivity(PostStatusActivity.class).setup();
        controller.get().findViewById(R.id.imageButtonPostStatusActivityTakePhoto).performClick();
        Intent camera = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The EXTRA_OUTPUT file already exists when the camera intent is started.
        assertTrue(new File(output.getPath()).exists());
        // The picture is written into that file, as a camera would do.
        picture(new File(output.getPath()));
        // recreate saves state, destroys the activity and builds a new one. The camera's answer
        // thus reaches a new instance that must still know the output file.
        post = controller.recreate().get();
        // A camera answer carries no data Intent, so the preview can only come from the remembered
        // output file.
        shadowOf(post).receiveResult(camera, Activity.RESULT_OK, null);
        preview = ((ImageView) post.findViewById(R.id.imageViewActivityPostStatusPostPhoto)).getDrawable();
        assertEquals(720, ((BitmapDrawable) preview).getBitmap().getWidth());
    }

    /**
     * Writes a 360 by 240 PNG and returns the file; both photo paths rely on this width to show
     * the 720 scaling.
     */
    private static File picture(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(360, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The device's media scanner: Android asks it to scan the file:// Uri that an app of target SDK
     * below 30 hands the camera. It gives the file's Uri back.
     */
    public static class MediaScanner extends ContentProvider {

        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle answer = new Bundle();
            answer.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return answer;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The data operations are not used by these tests: reads return null and writes report
            // zero rows.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
