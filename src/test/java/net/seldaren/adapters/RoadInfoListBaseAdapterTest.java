/*
 * Checks how RoadInfoListBaseAdapter picks one of its row layouts for each post. The choice
 * depends on three things: the content (text, photo or both), whether the stored user owns the
 * post (delete or report control), and whether it is liked (unlike or like control). The first
 * test builds every combination in a fixed order and checks both the view type and the matching
 * views. The second binds one post into another's row and checks that no name is carried over and
 * that the photo and place buttons open their screens.
 */
package net.seldaren.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.seldaren.Device;
import net.seldaren.activities.ImageActivity;
import net.seldaren.activities.MainActivity;
import net.seldaren.activities.MapActivity;
import net.seldaren.activities.R;
import net.seldaren.enums.RoadInfoRowType;
import net.seldaren.models.RoadInfoList;
import net.seldaren.models.RoadInfoModel;
import net.seldaren.operations.ObjectConverter;

@RunWith(RobolectricTestRunner.class)
public class RoadInfoListBaseAdapterTest {

    @Test
    public void eachPostGetsTheRowOfItsContentOwnerAndLike() {
        Device.install();
        Device.runTasksAtOnce();
        // Owner "1001" matches this stored id, so those posts get the delete control.
        Device.preferences().edit().putString(Device.app().getString(R.string._SP_SOCIAL_USER_ID), "1001").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        StringBuilder posts = new StringBuilder();
        // The loops nest content, then owner, then liked, so position = content×4 + owner×2 +
        // liked. For example, photo with owner 2002 and liked 0 is position 6, whose expected type
        // is IMAGE_REPORT_LIKE.
        for (String content : new String[] {"\"statusText\":\"Ice\"", "\"imagePath\":\"file:///ice.png\"",
                "\"statusText\":\"Ice\",\"imagePath\":\"file:///ice.png\""}) {
            for (String owner : new String[] {"1001", "2002"}) {
                for (int liked = 0; liked < 2; liked++) {
                    posts.append("{\"socialUserId\":\"").append(owner).append("\",\"isliked\":").append(liked)
                            .append(",\"statusTypeId\":3,").append(content).append("},");
                }
            }
        }
        // This last post has only an owner: with no text or photo it gets the text row, and with
        // no isliked value it still gets the unlike control.
        posts.append("{\"socialUserId\":\"2002\"}");
        List<RoadInfoModel> models = new ObjectConverter<RoadInfoList>()
                .getClassObject("{\"roadInfoList\":[" + posts + "]}", RoadInfoList.class).getRoadInfoList();
        RoadInfoListBaseAdapter adapter = new RoadInfoListBaseAdapter(main, models);

        RoadInfoRowType[] expected = {
                RoadInfoRowType.VIEW_TYPE_TEXT_DELETE_LIKE, RoadInfoRowType.VIEW_TYPE_TEXT_DELETE_UNLIKE,
                RoadInfoRowType.VIEW_TYPE_TEXT_REPORT_LIKE, RoadInfoRowType.VIEW_TYPE_TEXT_REPORT_UNLIKE,
                RoadInfoRowType.VIEW_TYPE_IMAGE_DELETE_LIKE, RoadInfoRowType.VIEW_TYPE_IMAGE_DELETE_UNLIKE,
                RoadInfoRowType.VIEW_TYPE_IMAGE_REPORT_LIKE, RoadInfoRowType.VIEW_TYPE_IMAGE_REPORT_UNLIKE,
                RoadInfoRowType.VIEW_TYPE_BOTH_DELETE_LIKE, RoadInfoRowType.VIEW_TYPE_BOTH_DELETE_UNLIKE,
                RoadInfoRowType.VIEW_TYPE_BOTH_REPORT_LIKE, RoadInfoRowType.VIEW_TYPE_BOTH_REPORT_UNLIKE,
                // neither text nor photo
                RoadInfoRowType.VIEW_TYPE_TEXT_REPORT_UNLIKE};
        int[] content = {R.id.textViewItemStatusesTxtStatus, R.id.imageViewItemStatusesImgPhoto, R.id.imageViewItemStatusesBothPhoto};
        for (int position = 0; position < expected.length; position++) {
            assertEquals("post " + position, expected[position].getId(), adapter.getItemViewType(position));
            // A null convertView makes the adapter build a new row for each position.
            View row = adapter.getView(position, null, new FrameLayout(main));
            String name = expected[position].name();
            // position / 4 gives the content index and the view only that layout has; for example,
            // position 9 gives 2, the both-photo view. Post 12 is checked against the text view.
            assertNotNull(name, row.findViewById(content[position < 12 ? position / 4 : 0]));
            assertNotNull(name, row.findViewById(name.contains("DELETE") ? R.id.imageViewDeleteListItem : R.id.imageViewReportListItem));
            assertNotNull(name, row.findViewById(name.endsWith("UNLIKE") ? R.id.imageViewUnlike : R.id.imageViewLike));
        }
    }

    @Test
    public void aPostWithoutNameOrTypeKeepsNoNameOfARecycledRowAndOpensItsPhotoAndPlace() throws Exception {
        Device.install();
        Device.runTasksAtOnce();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Post 0 has a first name and type 1. Post 1 has neither but adds coordinates, and both
        // posts have text and a photo.
        List<RoadInfoModel> models = new ObjectConverter<RoadInfoList>().getClassObject("{\"roadInfoList\":["
                + "{\"socialUserId\":\"2002\",\"firstName\":\"Kamran\",\"statusTypeId\":1,"
                + "\"statusText\":\"Ice\",\"imagePath\":\"file:///ice.png\"},"
                + "{\"socialUserId\":\"2003\",\"statusText\":\"Snow\",\"imagePath\":\"file:///snow.png\",\"locationLat\":40.4,\"locationLng\":49.8}]}",
                RoadInfoList.class).getRoadInfoList();
        RoadInfoListBaseAdapter adapter = new RoadInfoListBaseAdapter(main, models);
        FrameLayout parent = new FrameLayout(main);

        // the second post is bound to the first one's row, as the list recycles it
        View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
        // Post 1 has no first name, so the name field must be emptied rather than keep post 0's
        // text.
        assertEquals("", ((TextView) row.findViewById(R.id.textViewStatusesItemUserFullName)).getText().toString());

        // Post 1 still opens its photo and its place even though it has no type.
        row.findViewById(R.id.imageViewItemStatusesBothPhoto).performClick();
        assertEquals(ImageActivity.class, Device.next(main).getClass());
        row.findViewById(R.id.imageButtonItemsStatusesLocation).performClick();
        assertEquals(MapActivity.class, Device.next(main).getClass());
    }
}
