/*
 * Drives the feed screen of MainActivity under Robolectric. Each test hands the list task a fixed
 * JSON answer, then checks the rows, the like toggle, and the post, delete and report controls,
 * along with the requests they send. Before each test, setUp installs the Device helper and stores
 * "1001" as the signed-in social user id. That makes post 13 (owner "1001") the user's own, with a
 * delete control, and post 11 (owner "2002") another's, with a report control. feed and row are
 * public and static so that other test classes can build a feed and read its laid-out rows the
 * same way.
 */
package net.seldaren.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import net.seldaren.Device;
import net.seldaren.constants.BusinessConstants;
import net.seldaren.models.RoadInfoList;
import net.seldaren.operations.ObjectConverter;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** A feed as the web service answers it: another user's text post, a post with no owner, an own post that starts with the tag. */
    public static final String FEED = "{\"messageId\":1000,\"roadInfoList\":["
            + "{\"id\":11,\"socialUserId\":\"2002\",\"firstName\":\"Kamran\",\"lastName\":\"Huseynov\","
            + "\"statusText\":\"Jam on the bridge #roadinfo\",\"statusDate\":\"2026-12-15 08:30\",\"statusTypeId\":1,"
            + "\"locationLat\":40.4,\"locationLng\":49.8,\"isliked\":0,\"likeCount\":2,\"commentCount\":1},"
            + "{\"id\":12,\"socialUserId\":\"\",\"statusText\":\"No owner\",\"statusTypeId\":2},"
            + "{\"id\":13,\"socialUserId\":\"1001\",\"statusText\":\"#roadinfo Black ice on the Shamakhi pass\",\"statusTypeId\":3,\"isliked\":1}]}";

    @Before
    public void setUp() {
        Device.install();
        Device.runTasksAtOnce();
        // This id must match post 13's socialUserId; changing it moves the delete and report
        // controls between rows and breaks the delete and report tests.
        Device.preferences().edit().putString(Device.app().getString(R.string._SP_SOCIAL_USER_ID), "1001").commit();
    }

    /** Starts the feed and hands it the given answer, as its load does. */
    public static MainActivity feed(String answer) {
        // setup() takes the activity through create, start and resume, so its list view exists
        // before the answer is delivered.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // onPostExecute is called directly on the test thread instead of running the task, so no
        // network is involved; the JSON first goes through ObjectConverter into the RoadInfoList
        // type that onPostExecute takes.
        main.new RoadInfoListAsyncTask().onPostExecute(new ObjectConverter<RoadInfoList>().getClassObject(answer, RoadInfoList.class));
        return main;
    }

    @Test
    public void theFeedShowsPostsAndALikeTurnsTheRowToUnlike() throws Exception {
        MainActivity main = feed(FEED);
        ListView list = main.findViewById(R.id.listViewActivityMain);
        // All three posts reach the adapter, including the ownerless one, which stays in the list
        // and is only hidden.
        assertEquals(3, list.getAdapter().getCount());
        View row = row(list, 0);
        // Only the trailing tag is removed from post 11's text; the space before it stays, so the
        // shown text ends in a space.
        assertEquals("Jam on the bridge ", text(row, R.id.textViewItemStatusesTxtStatus));
        assertEquals("Kamran Huseynov", text(row, R.id.textViewStatusesItemUserFullName));
        assertEquals("2026-12-15 08:30", text(row, R.id.textViewStatuesesDate));
        // statusTypeId 1 selects both the car_action_1 label and the grey_post_type_icon_mini_1
        // icon, so the type id and the resource suffix go together.
        assertEquals(main.getString(R.string.car_action_1), text(row, R.id.textViewItemsStatusesStatusType));
        assertEquals(R.drawable.grey_post_type_icon_mini_1,
                shadowOf(row.findViewById(R.id.imageViewItemsStatusesStatusType).getBackground()).getCreatedFromResId());
        // likeCount 2 and commentCount 1 are joined into one label, like count first, with a
        // trailing space.
        assertEquals("2 Like 1 Şərh ", text(row, R.id.textViewLikeAndCommentCounts));
        // Post 11 has coordinates, so its location button shows; post 13 has none, and its button
        // is GONE.
        assertEquals(View.VISIBLE, row.findViewById(R.id.imageButtonItemsStatusesLocation).getVisibility());
        // Post 12 has an empty socialUserId; its row is laid out but made GONE rather than dropped
        // from the adapter.
        assertEquals(View.GONE, row(list, 1).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.imageButtonItemsStatusesLocation).getVisibility());
        // the tag is cut only where it ends the text
        assertEquals("#roadinfo Black ice on the Shamakhi pass", text(row(list, 2), R.id.textViewItemStatusesTxtStatus));

        // isliked 0 gives a row with the like control; clicking it raises the count from 2 to 3
        // and turns the row into the unlike variant.
        row.findViewById(R.id.imageViewLike).performClick();
        // The row is fetched again because row() lays the list out anew, which picks up the row
        // type that changed with the like.
        row = row(list, 0);
        assertNotNull(row.findViewById(R.id.imageViewUnlike));
        assertEquals("3 Like 1 Şərh ", text(row, R.id.textViewLikeAndCommentCounts));

        // the post control opens PostStatusActivity, whose upload reloads the feed
        main.findViewById(R.id.buttonActivityMainPostStatus).performClick();
        // The post button starts PostStatusActivity for a result, with
        // REQUEST_NEW_MODEL_RESULT_CODE as the request code.
        ShadowActivity.IntentForResult post = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PostStatusActivity.class.getName(), post.intent.getComponent().getClassName());
        assertEquals(BusinessConstants.REQUEST_NEW_MODEL_RESULT_CODE, post.requestCode);
        // Network and internet are switched on and the log is cleared before the result arrives,
        // so the single INPUT entry counted afterwards can only come from the reload the result
        // sets off.
        Device.network(true);
        Device.internet(true);
        ShadowLog.clear();
        // A RESULT_OK reply carrying a _B_RESULT_CODE extra of 5 stands for PostStatusActivity's
        // answer after an upload.
        shadowOf(main).receiveResult(post.intent, Activity.RESULT_OK,
                new Intent().putExtra(main.getString(R.string._B_RESULT_CODE), 5));
        assertEquals(1, ShadowLog.getLogsForTag("INPUT").size());
    }

    @Test
    public void deletingAnOwnPostAsksThenSendsTheDeleteAndDropsTheRow() throws Exception {
        MainActivity main = feed(FEED);
        ListView list = main.findViewById(R.id.listViewActivityMain);
        // The network is on so that the confirmed delete can be sent.
        Device.network(true);
        Device.internet(true);

        // Row 2 holds post 13, which the stored user owns, so it carries the delete control.
        row(list, 2).findViewById(R.id.imageViewDeleteListItem).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.messageDelete), shadowOf(dialog).getMessage());
        // The negative button cancels: after idling, the list still has three rows and no request
        // names id 13.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Device.idle();
        assertEquals(3, list.getAdapter().getCount());
        // String.valueOf turns a null last request, when nothing has been sent, into "null" so
        // that contains cannot throw.
        assertFalse(String.valueOf(Device.lastRequest()).contains("\"id\":13"));

        row(list, 2).findViewById(R.id.imageViewDeleteListItem).performClick();
        // Confirming sends a request carrying post 13's id and removes its row, so three rows
        // become two.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(Device.lastRequest().contains("\"id\":13"));
    }

    @Test
    public void reportingAnotherUsersPostAsksThenSendsTheReport() throws Exception {
        MainActivity main = feed(FEED);
        ListView list = main.findViewById(R.id.listViewActivityMain);
        Device.network(true);
        Device.internet(true);

        // Row 0 is post 11, owned by "2002", so it shows the report control instead of delete.
        row(list, 0).findViewById(R.id.imageViewReportListItem).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.messageReport), shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
        assertTrue(Device.lastRequest().contains("\"id\":11"));
        // the hidden endpoint's error path shows nothing and keeps the feed
        assertEquals(3, list.getAdapter().getCount());
        // The screen stays open, unlike the version and signature answers in ReportAsyncTaskTest,
        // which finish it.
        assertFalse(main.isFinishing());
    }

    /** The row that the list shows at the position, laid out anew. */
    public static View row(ListView list, int position) {
        // populateItems makes the list lay out its children again from the adapter's current data.
        // getChildAt counts only visible children, hence the subtraction: position 2 with first
        // visible position 0 gives child 2.
        shadowOf(list).populateItems();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(View row, int id) {
        // A missing id makes findViewById return null, and this line then throws instead of
        // returning text.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
