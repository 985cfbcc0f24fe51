/*
 * The main feed screen. A ListView shows roadInfoModels through RoadInfoListBaseAdapter, and the
 * adapter holds the same list object, so each change is made in place and followed by
 * notifyDataSetChanged. The feed loads in onCreate and again when PostStatusActivity reports a new
 * post. The adapter calls back through IMainListOperations for like, unlike, report and delete.
 * Likes change only the local rows, while report and delete are sent by async tasks that are given
 * this activity.
 */
package net.seldaren.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.facebook.FacebookSdk;

import java.util.ArrayList;

import net.seldaren.adapters.RoadInfoListBaseAdapter;
import net.seldaren.asyntask.DeleteAsyncTask;
import net.seldaren.asyntask.ReportAsyncTask;
import net.seldaren.constants.BusinessConstants;
import net.seldaren.enums.MessagesEnum;
import net.seldaren.interfaces.IMainListOperations;
import net.seldaren.models.CoreModel;
import net.seldaren.models.PagingData;
import net.seldaren.models.RoadInfoList;
import net.seldaren.models.RoadInfoModel;
import net.seldaren.operations.NetworkOperations;
import net.seldaren.operations.Utility;

public class MainActivity extends AppCompatActivity implements IMainListOperations {
    /**
     * Handed to the adapter by reference, so the list is never replaced, only cleared and
     * refilled.
     */
    private ArrayList<RoadInfoModel> roadInfoModels = new ArrayList<RoadInfoModel>();
    private RoadInfoListBaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sharing a row to Facebook needs the SDK, also when the app starts here.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_main);

        Utility.setActionBarText(this, getSupportActionBar());

        adapter = new RoadInfoListBaseAdapter(this, roadInfoModels);
        ListView listView = (ListView) findViewById(R.id.listViewActivityMain);
        listView.setAdapter(adapter);

        findViewById(R.id.buttonActivityMainPostStatus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(MainActivity.this, PostStatusActivity.class),
                        BusinessConstants.REQUEST_NEW_MODEL_RESULT_CODE);
            }
        });

        new RoadInfoListAsyncTask().execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PostStatusActivity answers with this result code once the post is uploaded.
        if (requestCode == BusinessConstants.REQUEST_NEW_MODEL_RESULT_CODE && resultCode == RESULT_OK && data != null
                && data.getIntExtra(getString(R.string._B_RESULT_CODE), 0) == BusinessConstants.REQUEST_NEW_MODEL_RESULT_CODE) {
            // Reloads the whole feed. A result that fails any of the four checks above, such as a
            // cancelled post, leaves the list as it is.
            new RoadInfoListAsyncTask().execute();
        }
    }

    /**
     * The server has no like call, so a like is kept in the list alone.
     */
    @Override
    public void likePost(RoadInfoModel roadInfoModel, int position) {
        // A null count counts as 0, so liking a post with no count gives 1.
        roadInfoModel.setIsliked(1);
        roadInfoModel.setLikeCount((roadInfoModel.getLikeCount() == null ? 0 : roadInfoModel.getLikeCount()) + 1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void unlikePost(RoadInfoModel roadInfoModel, int position) {
        roadInfoModel.setIsliked(0);
        // Same null rule as likePost: a count of 5 becomes 4.
        roadInfoModel.setLikeCount((roadInfoModel.getLikeCount() == null ? 0 : roadInfoModel.getLikeCount()) - 1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void reportPost(RoadInfoModel roadInfoModel, int position) {
        new ReportAsyncTask(this).execute(roadInfoModel);
    }

    @Override
    public void deletePost(RoadInfoModel roadInfoModel, int position) {
        new DeleteAsyncTask(this).execute(roadInfoModel);
        // The row is removed at once, without waiting for the delete task's answer.
        roadInfoModels.remove(roadInfoModel);
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads the feed. Every answer but SUCCESSFUL is handled as ReportAsyncTask handles it.
     */
    class RoadInfoListAsyncTask extends ReportAsyncTask {

        public RoadInfoListAsyncTask() {
            // ReportAsyncTask gets this activity, and its onPostExecute then handles every answer
            // that is not SUCCESSFUL.
            super(MainActivity.this);
        }

        @Override
        protected CoreModel doInBackground(CoreModel... params) {
            NetworkOperations networkOperations = new NetworkOperations(MainActivity.this);
            // Fetches the list with a new PagingData, then fills in the owners' photo links, all
            // before the result reaches the main thread.
            return networkOperations.getRealUserPhotoLinks(networkOperations.getRoadInfoList(new PagingData()));
        }

        @Override
        protected void onPostExecute(CoreModel result) {
            // Only a SUCCESSFUL answer replaces the rows; null or any other answer leaves the old
            // rows shown. The cast relies on a successful answer being a RoadInfoList.
            if (result != null && MessagesEnum.SUCCESSFUL.getCode().equals(result.getMessageId())) {
                roadInfoModels.clear();
                roadInfoModels.addAll(((RoadInfoList) result).getRoadInfoList());
                adapter.notifyDataSetChanged();
            }
            // Runs for every answer, success included, so ReportAsyncTask's handling comes after
            // the list is refilled.
            super.onPostExecute(result);
        }
    }
}
