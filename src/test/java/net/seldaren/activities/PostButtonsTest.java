/*
 * Checks the three row buttons that leave the feed: the photo opens ImageActivity, the location
 * opens MapActivity, and the Facebook button starts a share. setUp writes an 80 by 48 PNG to the
 * cache directory. It then builds the feed through MainActivityTest.feed with a photo-only post of
 * type 5 that has coordinates, and a text-only post of type 7. Row 0 and row 1 therefore each
 * exercise one kind of content. Native graphics mode makes bitmaps really encode and decode, which
 * the size and pixel checks on the shown photo need.
 */
package net.seldaren.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.FacebookActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import net.seldaren.Device;

/** The photo, map and Facebook buttons of a feed row. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostButtonsTest {

    private MainActivity main;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        Device.install();
        Device.runTasksAtOnce();
        File photo = new File(Device.app().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real PNG of known size lets the test tell the loaded photo (80 wide) apart from
            // the placeholder.
            Bitmap.createBitmap(80, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        main = MainActivityTest.feed("{\"messageId\":1000,\"roadInfoList\":["
                + "{\"id\":21,\"socialUserId\":\"2002\",\"imagePath\":\"file://" + photo + "\",\"statusTypeId\":5,"
                + "\"locationLat\":40.4,\"locationLng\":49.8},"
                + "{\"id\":22,\"socialUserId\":\"2002\",\"statusText\":\"Black ice\",\"statusTypeId\":7}]}");
        list = main.findViewById(R.id.listViewActivityMain);
    }

    @Test
    public void thePhotoOpensInItsOwnScreen() throws Exception {
        MainActivityTest.row(list, 0).findViewById(R.id.imageViewItemStatusesImgPhoto).performClick();
        AppCompatActivity image = (AppCompatActivity) Device.next(main);

        assertEquals(ImageActivity.class, image.getClass());
        // The image screen titles itself with the post type's label, car_action_5 for statusTypeId
        // 5.
        assertEquals(main.getString(R.string.car_action_5), image.getSupportActionBar().getTitle().toString());
        ImageView view = image.findViewById(R.id.imageViewActivityImage);
        // The photo loads asynchronously, so the loop calls Device.pass(20) at most 500 times
        // until the drawable is 80 wide. If it never loads, the asserts after the loop fail.
        for (int waited = 0; view.getDrawable().getIntrinsicWidth() != 80 && waited < 10000; waited += 20) {
            Device.pass(20);
        }
        assertEquals(80, view.getDrawable().getIntrinsicWidth());
        assertEquals(48, view.getDrawable().getIntrinsicHeight());

        // a photo that does not load leaves the placeholder
        Intent missing = new Intent(image.getIntent()).putExtra(main.getString(R.string._B_IMAGE_PATH), "file:///missing.png");
        view = Device.launch(missing).findViewById(R.id.imageViewActivityImage);
        Device.pass(200);
        // sameAs compares the shown bitmap with the decoded placeholder_downloading resource,
        // checking size and pixels.
        assertTrue(((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(
                BitmapFactory.decodeResource(image.getResources(), R.drawable.placeholder_downloading)));
    }

    @Test
    public void thePlaceOpensOnTheMap() throws Exception {
        MainActivityTest.row(list, 0).findViewById(R.id.imageButtonItemsStatusesLocation).performClick();
        AppCompatActivity map = (AppCompatActivity) Device.next(main);

        assertEquals(MapActivity.class, map.getClass());
        TextView view = (TextView) map.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // The map fragment's view is a TextView here, whose text lists the camera and the marker.
        // Both sit at the post's 40.4, 49.8; the camera has zoom 10, and the marker is titled with
        // the type's label.
        assertEquals("Camera: lat/lng: (40.4,49.8), zoom 10.0\nMarker: " + main.getString(R.string.car_action_5)
                + " at lat/lng: (40.4,49.8)", view.getText().toString());
    }

    @Test
    public void aPostIsSharedToFacebookWithItsTextOrItsPhoto() throws Exception {
        // Row 1 is the text post of type 7; its share title joins the type label, a bar, the text
        // and two tags.
        MainActivityTest.row(list, 1).findViewById(R.id.imageViewItemsStatusesShareViaFB).performClick();
        Intent share = Device.started(main);
        assertEquals(FacebookActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(Device.describe(share.getExtras()).contains(
                "\"title\":\"" + main.getString(R.string.car_action_7) + " | Black ice #roadinfo #sharesite\""));

        MainActivityTest.row(list, 0).findViewById(R.id.imageViewItemsStatusesShareViaFB).performClick();
        // The photo share shows the wait toast first; the share itself is read afterwards.
        assertEquals(main.getString(R.string.message_toast_sharing_wait), Device.toast());
        // the photo, loaded by Picasso, is written out and put in the share; with no Facebook app here,
        // Facebook's activity answers that its web dialog cannot show a photo
        share = Device.started(main);
        // A non-empty sharedfiles/file.jpg under the files directory shows that the photo was
        // written out before sharing.
        assertTrue(new File(main.getFilesDir(), "sharedfiles/file.jpg").length() > 0);
        assertEquals("sending now postFacebookOnlyTextX", ShadowLog.getLogsForTag("testA").get(0).msg);
        assertEquals(FacebookActivity.class.getName(), share.getComponent().getClassName());
    }
}
