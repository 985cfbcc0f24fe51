/*
 * Turns a list of RoadInfoModel posts into rows for an Android list, choosing one of twelve row
 * layouts per post from three facts: whether it carries text, an image or both; whether its author
 * id equals the social user id stored in shared preferences; and whether isliked is zero.
 * getItemViewType makes that choice and getView inflates or recycles the matching layout, caches
 * its child views in a ViewHolder subclass and binds the post. Tappable controls get a
 * MyOnClickListener holding the post and its position, which opens images or maps, shares, or
 * passes like, unlike, delete and report to the hosting activity.
 */
package net.seldaren.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

import net.seldaren.activities.ImageActivity;
import net.seldaren.activities.MapActivity;
import net.seldaren.activities.R;
import net.seldaren.enums.RoadInfoRowType;
import net.seldaren.interfaces.IMainListOperations;
import net.seldaren.models.RoadInfoModel;
import net.seldaren.operations.Utility;

import static net.seldaren.operations.Utility.fullNameMaker;
import static net.seldaren.operations.Utility.isEmptyOrNull;

/**
 * The hosting activity must implement IMainListOperations, because like, unlike and the confirmed
 * delete and report actions cast it to that interface at click time; rows still render without it,
 * but the first such click would throw ClassCastException.
 */
public class RoadInfoListBaseAdapter extends BaseAdapter {

    /**
     * Serves as the context for inflating, resources, Picasso, dialogs and starting activities,
     * and as the target of the IMainListOperations casts in the click handlers.
     */
    private Activity activity;
    /**
     * Fetched once in the constructor from the activity's system services and reused for every row
     * inflation in getView.
     */
    private LayoutInflater inflater;
    /**
     * The caller's list is kept by reference, not copied, so getCount and getItem read it live;
     * after the caller changes it, the list view must be told through notifyDataSetChanged before
     * rows reflect the change.
     */
    private List<RoadInfoModel> models;

    /**
     * Id of the signed-in user, read once from shared preferences, or "" when nothing is stored;
     * getItemViewType compares it with each post's author id to choose a delete layout for the
     * user's own posts and a report layout for everyone else's.
     */
    private String socialUserId;

    /**
     * The post most recently bound by getView; it is overwritten on every call, so code that needs
     * a particular post later, such as a click handler, takes its own reference instead of reading
     * this field.
     */
    private RoadInfoModel model;

    /**
     * The stored social user id is read only here, so a change to it in preferences after
     * construction is not seen by this adapter; a new adapter has to be built to pick it up.
     */
    public RoadInfoListBaseAdapter(Activity activity, List<RoadInfoModel> models) {
        this.activity = activity;
        this.models = models;

        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Both the preferences file name and the key come from string resources, so they have to
        // match the names used wherever the id is written for the lookup to find it.
        SharedPreferences sp = this.activity.getSharedPreferences(this.activity.getResources()
                .getString(R.string._SP_ROADINFO), Context.MODE_PRIVATE);
        socialUserId = sp.getString(this.activity.getResources().getString(
                R.string._SP_SOCIAL_USER_ID), "");
    }

    /**
     * An empty list yields zero rows, and the list view then never calls getView or
     * getItemViewType.
     */
    @Override
    public int getCount() {
        return models.size();
    }

    /**
     * A position outside 0 to size minus 1 makes List.get throw IndexOutOfBoundsException; the
     * list view only asks for positions below getCount.
     */
    @Override
    public RoadInfoModel getItem(int position) {
        return models.get(position);
    }

    /**
     * The row id is just the position, so it identifies a post only while the list keeps its order
     * and length.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The list view keeps one recycle pool per view type and requires every value returned by
     * getItemViewType to be at least zero and below this count; here the count is one more than
     * the number of RoadInfoRowType constants, so adding a constant raises it automatically, but
     * getView also needs a matching branch.
     */
    @Override
    public int getViewTypeCount() {
        return RoadInfoRowType.values().length + 1;
    }

    /**
     * Maps a post to one of twelve row types by a decision table: content kind (text only, image
     * only, both) times ownership (own post gets delete, other's gets report) times like state
     * (isliked of zero gives the LIKE variant, anything else the UNLIKE variant). getView must
     * reach the same answer for the same post, because the list view recycles rows by this value.
     */
    @Override
    public int getItemViewType(int position) {
        // This local shadows the field of the same name, so asking for a type does not disturb the
        // post that getView is binding.
        RoadInfoModel model = getItem(position);

        String statusText = model.getStatusText();
        String imagePath = model.getImagePath();

        // Text present, no image, and the author id equals the stored id exactly (case-sensitive
        // string equality). Example: text "Road closed", imagePath null, author equal to the
        // stored id, isliked 0 gives VIEW_TYPE_TEXT_DELETE_LIKE; with isliked 1 it gives
        // VIEW_TYPE_TEXT_DELETE_UNLIKE.
        if (!isEmptyOrNull(statusText) && isEmptyOrNull(imagePath) && socialUserId.equals(model.getSocialUserId())) {
            return (model.getIsliked() == 0) ?
                    RoadInfoRowType.VIEW_TYPE_TEXT_DELETE_LIKE.getId() : RoadInfoRowType.VIEW_TYPE_TEXT_DELETE_UNLIKE.getId();
        } else if (!isEmptyOrNull(statusText) && isEmptyOrNull(imagePath) && !socialUserId.equals(model.getSocialUserId())) {
            // Same content test with a different author; equals on a null author id returns false,
            // so a post whose author id is null lands in this report group rather than the delete
            // group.
            return (model.getIsliked() == 0) ?
                    RoadInfoRowType.VIEW_TYPE_TEXT_REPORT_LIKE.getId() : RoadInfoRowType.VIEW_TYPE_TEXT_REPORT_UNLIKE.getId();
        } else if (isEmptyOrNull(statusText) && !isEmptyOrNull(imagePath) && socialUserId.equals(model.getSocialUserId())) {
            // Image only and written by the current user: the row shows a photo instead of text
            // and offers delete.
            return (model.getIsliked() == 0) ?
                    RoadInfoRowType.VIEW_TYPE_IMAGE_DELETE_LIKE.getId() : RoadInfoRowType.VIEW_TYPE_IMAGE_DELETE_UNLIKE.getId();
        } else if (isEmptyOrNull(statusText) && !isEmptyOrNull(imagePath) && !socialUserId.equals(model.getSocialUserId())) {
            // Image only from another author: photo row with a report control; isliked decides
            // between the like and unlike variants as above.
            return (model.getIsliked() == 0) ?
                    RoadInfoRowType.VIEW_TYPE_IMAGE_REPORT_LIKE.getId() : RoadInfoRowType.VIEW_TYPE_IMAGE_REPORT_UNLIKE.getId();
        } else if (!isEmptyOrNull(statusText) && !isEmptyOrNull(imagePath) && socialUserId.equals(model.getSocialUserId())) {
            // Both text and image from the current user; a post reaching a BOTH type has passed
            // the isEmptyOrNull check on its text, which getView relies on when it binds that
            // text.
            return (model.getIsliked() == 0) ?
                    RoadInfoRowType.VIEW_TYPE_BOTH_DELETE_LIKE.getId() : RoadInfoRowType.VIEW_TYPE_BOTH_DELETE_UNLIKE.getId();
        } else if (!isEmptyOrNull(statusText) && !isEmptyOrNull(imagePath) && !socialUserId.equals(model.getSocialUserId())) {
            // Both text and image from another author, giving the report form of the combined
            // layout.
            return (model.getIsliked() == 0) ?
                    RoadInfoRowType.VIEW_TYPE_BOTH_REPORT_LIKE.getId() : RoadInfoRowType.VIEW_TYPE_BOTH_REPORT_UNLIKE.getId();
        }
        // Reached only when isEmptyOrNull holds for both text and image, for example statusText ""
        // and imagePath null; such a post is drawn with the text, report, unlike layout regardless
        // of its author or like state.
        return RoadInfoRowType.VIEW_TYPE_TEXT_REPORT_UNLIKE.getId();
    }

    /**
     * Each of the twelve branches follows the same shape: when convertView is null it inflates the
     * type's layout, looks up its children once and stores them in a holder with setTag; otherwise
     * it takes the holder back from getTag. The cast is sound because the list view only hands
     * back a recycled view produced for the same view type. The branch then binds the post or
     * hides the row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is computed before anything else so the chosen branch, layout and holder cast
        // agree with the type the list view used when picking the recycled view.
        int type = getItemViewType(position);
        // Sets the shared field; the listeners created below receive this post explicitly, so a
        // later getView call overwriting the field does not change what they act on.
        model = getItem(position);

        // Text post by the current user, not yet liked: the layout shows the status text, a delete
        // button and a like control.
        if (type == RoadInfoRowType.VIEW_TYPE_TEXT_DELETE_LIKE.getId()) {
            ViewHolder.StatusViewHolderDelete holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_statuses_text_delete_like, parent, false);
                // ViewHolder's subclasses are inner classes of ViewHolder, so constructing one
                // needs an enclosing ViewHolder instance; the throwaway new ViewHolder() supplies
                // it, and its own fields stay unused while the subclass instance carries the
                // fields that get filled.
                holder = new ViewHolder().new StatusViewHolderDelete();
                // Every lookup assumes the id exists in the inflated layout; findViewById returns
                // null for a missing id, and using that field later would fail.
                holder.textViewStatus = (TextView) convertView.findViewById(R.id.textViewItemStatusesTxtStatus);
                holder.imageViewAvatar = (ImageView) convertView.findViewById(R.id.imageViewStatusesItemAvatar);
                holder.textViewFullName = (TextView) convertView.findViewById(R.id.textViewStatusesItemUserFullName);
                holder.textViewDate = (TextView) convertView.findViewById(R.id.textViewStatuesesDate);
                holder.textViewStatusType = (TextView) convertView.findViewById(R.id.textViewItemsStatusesStatusType);
                holder.imageViewStatusType = (ImageView) convertView.findViewById(R.id.imageViewItemsStatusesStatusType);
                holder.imageViewLocation = (ImageButton) convertView.findViewById(R.id.imageButtonItemsStatusesLocation);
                holder.imageViewShareViaFB = (ImageButton) convertView.findViewById(R.id.imageViewItemsStatusesShareViaFB);
                holder.imageButtonDelete = (ImageButton) convertView.findViewById(R.id.imageViewDeleteListItem);
                holder.imageViewLike = (ImageView) convertView.findViewById(R.id.imageViewLike);
                holder.textViewLikeAndCommentCounts = (TextView) convertView.findViewById(R.id.textViewLikeAndCommentCounts);
                // Storing the holder on the row view lets later passes of the same recycled view
                // skip every findViewById call.
                convertView.setTag(holder);
            } else {
                // A recycled view of this type already carries a holder from its first inflation,
                // so only data binding remains to do.
                holder = (ViewHolder.StatusViewHolderDelete) convertView.getTag();
            }

            // Rows whose post has no author id are collapsed with GONE; the explicit VISIBLE is
            // needed because a recycled view may have been hidden while showing an earlier post.
            if (!isEmptyOrNull(model.getSocialUserId())) {
                convertView.setVisibility(View.VISIBLE);

                // Only non-null text is displayed, after Utility.statusTextCorrector has processed
                // it with the activity as context.
                if (model.getStatusText() != null) {
                    String statusText = model.getStatusText();
                    statusText = Utility.statusTextCorrector(activity, statusText);
                    holder.textViewStatus.setText(statusText);
                }

                // Location visibility is set before listeners are attached; a GONE button receives
                // no clicks, so the map case in MyOnClickListener only runs for posts with
                // non-null, non-zero coordinates.
                hideLocation(model, holder.imageViewLocation);

                if (model != null) {
                    // A new listener per bind replaces the one left by the view's previous post,
                    // so taps on a recycled row act on the post it shows now, with the position it
                    // was bound at.
                    holder.imageViewLocation.setOnClickListener(new MyOnClickListener(model, position));
                    holder.imageViewShareViaFB.setOnClickListener(new MyOnClickListener(model, position));
                    holder.imageButtonDelete.setOnClickListener(new MyOnClickListener(model, position));
                    holder.imageViewLike.setOnClickListener(new MyOnClickListener(model, position));
                    // The counts text comes from Utility.getLikeComment, which derives it from the
                    // post itself.
                    holder.textViewLikeAndCommentCounts.setText(Utility.getLikeComment(model));
                }

                // The name is set when at least one part is present, and cleared otherwise so a
                // recycled row does not keep the previous post's name; fullNameMaker receives the
                // other part as it is, possibly null or empty.
                if (!isEmptyOrNull(model.getFirstName()) || !isEmptyOrNull(model.getLastName()))
                    holder.textViewFullName.setText(
                            fullNameMaker(model.getFirstName(), model.getLastName()));
                else
                    holder.textViewFullName.setText(null);

                if (model.getSocialUserId() != null) {
                    // Picasso shows the avatar placeholder while loading and the same image if
                    // loading fails; a new into() call on a recycled ImageView supersedes the
                    // request made for its previous post, so an old avatar does not land on the
                    // new row.
                    Picasso.with(activity)
                            .load(model.getUserImgPath())
                            .placeholder(R.drawable.avatar_placeholder)
                            .error(R.drawable.avatar_placeholder)
                            .into(holder.imageViewAvatar);
                }

                // Clearing with null when there is no date keeps a recycled row from showing the
                // previous post's date.
                if (model.getStatusDate() != null)
                    holder.textViewDate.setText(model.getStatusDate());
                else
                    holder.textViewDate.setText(null);

                // The label and icon are found by resource name built from the type id; for
                // example, id 3 looks up the string car_action_3 and the drawable
                // grey_post_type_icon_mini_3. getIdentifier returns 0 when no such resource
                // exists.
                if (model.getStatusTypeId() != null) {
                    // setText with id 0 throws Resources.NotFoundException, which lands in the
                    // catch below; in that case the icon line is skipped as well, so both stay as
                    // they were.
                    try {
                        holder.textViewStatusType.setText(activity.getResources().getIdentifier("car_action_" + model.getStatusTypeId(), "string", activity.getPackageName()));
                        holder.imageViewStatusType.setBackgroundResource(activity.getResources().getIdentifier("grey_post_type_icon_mini_" + model.getStatusTypeId(), "drawable", activity.getPackageName()));
                    } catch (Exception e) {
                        // The error is printed and binding continues, so one unknown type id does
                        // not stop the rest of the row from showing.
                        e.printStackTrace();
                    }
                }

            } else convertView.setVisibility(View.GONE);
        } else if (type == RoadInfoRowType.VIEW_TYPE_TEXT_DELETE_UNLIKE.getId()) {
            // Text post by the current user that is already liked: same holder type as the branch
            // above, but the layout carries an unlike control in place of the like control.
            ViewHolder.StatusViewHolderDelete holder = null;
            if (convertView == null) {
                // Only the layout resource and the like or unlike control differ from the previous
                // branch; the ids of the shared children must be the same in both layouts for the
                // holder lookups to work.
                convertView = inflater.inflate(R.layout.list_item_statuses_text_delete_unlike, parent, false);
                holder = new ViewHolder().new StatusViewHolderDelete();
                holder.textViewStatus = (TextView) convertView.findViewById(R.id.textViewItemStatusesTxtStatus);
                holder.imageViewAvatar = (ImageView) convertView.findViewById(R.id.imageViewStatusesItemAvatar);
                holder.textViewFullName = (TextView) convertView.findViewById(R.id.textViewStatusesItemUserFullName);
                holder.textViewDate = (TextView) convertView.findViewById(R.id.textViewStatuesesDate);
                holder.textViewStatusType = (TextView) convertView.findViewById(R.id.textViewItemsStatusesStatusType);
                holder.imageViewStatusType = (ImageView) convertView.findViewById(R.id.imageViewItemsStatusesStatusType);
                holder.imageViewLocation = (ImageButton) convertView.findViewById(R.id.imageButtonItemsStatusesLocation);
                holder.imageViewShareViaFB = (ImageButton) convertView.findViewById(R.id.imageViewItemsStatusesShareViaFB);
                holder.imageButtonDelete = (ImageButton) convertView.findViewById(R.id.imageViewDeleteListItem);
                // In unlike layouts only imageViewUnlike is filled and imageViewLike stays null,
                // and the like layouts do the reverse, so the binding code touches only the
                // control its layout has.
                holder.imageViewUnlike = (ImageView) convertView.findViewById(R.id.imageViewUnlike);
                holder.textViewLikeAndCommentCounts = (TextView) convertView.findViewById(R.id.textViewLikeAndCommentCounts);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder.StatusViewHolderDelete) convertView.getTag();
            }

            if (!isEmptyOrNull(model.getSocialUserId())) {
                convertView.setVisibility(View.VISIBLE);

                if (model.getStatusText() != null) {
                    String statusText = model.getStatusText();
                    statusText = Utility.statusTextCorrector(activity, statusText);
                    holder.textViewStatus.setText(statusText);
                }

                hideLocation(model, holder.imageViewLocation);

                if (model != null) {
                    holder.imageViewLocation.setOnClickListener(new MyOnClickListener(model, position));
                    holder.imageViewShareViaFB.setOnClickListener(new MyOnClickListener(model, position));
                    holder.imageButtonDelete.setOnClickListener(new MyOnClickListener(model, position));
                    // This listener routes to unlikePost, because its view id is imageViewUnlike.
                    holder.imageViewUnlike.setOnClickListener(new MyOnClickListener(model, position));
                    holder.textViewLikeAndCommentCounts.setText(Utility.getLikeComment(model));
                }

                if (!isEmptyOrNull(model.getFirstName()) || !isEmptyOrNull(model.getLastName()))
                    holder.textViewFullName.setText(
                            fullNameMaker(model.getFirstName(), model.getLastName()));
                else
                    holder.textViewFullName.setText(null);

                if (model.getSocialUserId() != null) {
                    Picasso.with(activity)
                            .load(model.getUserImgPath())
                            .placeholder(R.drawable.avatar_placeholder)
                            .error(R.drawable.avatar_placeholder)
                            .into(holder.imageViewAvatar);
                }

                if (model.getStatusDate() != null)
                    holder.textViewDate.setText(model.getStatusDate());
                else
                    holder.textViewDate.setText(null);

                if (model.getStatusTypeId() != null) {
                    try {
                        holder.textViewStatusType.setText(activity.getResources().getIdentifier("car_action_" + model.getStatusTypeId(), "string", activity.getPackageName()));
                        holder.imageViewStatusType.setBackgroundResource(activity.getResources().getIdentifier("grey_post_type_icon_mini_" + model.getStatusTypeId(), "drawable", activity.getPackageName()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else convertView.setVisibility(View.GONE);
        } else if (type == RoadInfoRowType.VIEW_TYPE_TEXT_REPORT_LIKE.getId()) {
            // Text post by another author, not yet liked: a report button takes the place of
            // delete, so StatusViewHolderReport is used.
            ViewHolder.StatusViewHolderReport holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_statuses_text_report_like, parent, false);
                holder = new ViewHolder().new StatusViewHolderReport();
                holder.textViewStatus = (TextView) convertView.findViewById(R.id.textViewItemStatusesTxtStatus);
                holder.imageViewAvatar = (ImageView) convertView.findViewById(R.id.imageViewStatusesItemAvatar);
                holder.textViewFullName = (TextView) convertView.findViewById(R.id.textViewStatusesItemUserFullName);
                holder.textViewDate = (TextView) convertView.findViewById(R.id.textViewStatuesesDate);
                holder.textViewStatusType = (TextView) convertView.findViewById(R.id.textViewItemsStatusesStatusType);
                holder.imageViewStatusType = (ImageView) convertView.findViewById(R.id.imageViewItemsStatusesStatusType);
                holder.imageViewLocation = (ImageButton) convertView.findViewById(R.id.imageButtonItemsStatusesLocation);
                holder.imageViewShareViaFB = (ImageButton) convertView.findViewById(R.id.imageViewItemsStatusesShareViaFB);
                // The report button's id, imageViewReportListItem, is what MyOnClickListener
                // matches to open the report confirmation.
                holder.imageButtonReport = (ImageButton) convertView.findViewById(R.id.imageViewReportListItem);
                holder.imageViewLike = (ImageView) convertView.findViewById(R.id.imageViewLike);
                holder.textViewLikeAndCommentCounts = (TextView) convertView.findViewById(R.id.textViewLikeAndCommentCounts);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder.StatusViewHolderReport) convertView.getTag();
            }

            if (!isEmptyOrNull(model.getSocialUserId())) {
                convertView.setVisibility(View.VISIBLE);

                if (model.getStatusText() != null) {
                    String statusText = model.getStatusText();
                    statusText = Utility.statusTextCorrector(activity, statusText);
                    holder.textViewStatus.setText(statusText);
                }

                hideLocation(model, holder.imageViewLocation);

                if (model != null) {
                    holder.imageViewLocation.setOnClickListener(new MyOnClickListener(model, position));
                    holder.imageViewShareViaFB.setOnClickListener(new MyOnClickListener(model, position));
                    // A tap here first asks for confirmation through showReportDialog, and only a
                    // yes reaches the activity's reportPost.
                    holder.imageButtonReport.setOnClickListener(new MyOnClickListener(model, position));
                    holder.imageViewLike.setOnClickListener(new MyOnClickListener(model, position));
                    holder.textViewLikeAndCommentCounts.setText(Utility.getLikeComment(model));
                }

                if (!isEmptyOrNull(model.getFirstName()) || !isEmptyOrNull(model.getLastName()))
                    holder.textViewFullName.setText(
                            fullNameMaker(model.getFirstName(), model.getLastName()));
                else
                    holder.textViewFullName.setText(null);

                if (model.getSocialUserId() != null) {
                    Picasso.with(activity)
                            .load(model.getUserImgPath())
                            .placeholder(R.drawable.avatar_placeholder)
                            .error(R.drawable.avatar_placeholder)
                            .into(holder.imageViewAvatar);
                }

                if (model.getStatusDate() != null)
                    holder.textViewDate.setText(model.getStatusDate());
                else
                    holder.textViewDate.setText(null);

                if (model.getStatusTypeId() != null) {
                    try {
                        holder.textViewStatusType.setText(activity.getResources().getIdentifier("car_action_" + model.getStatusTypeId(), "string", activity.getPackageName()));
                        holder.imageViewStatusType.setBackgroundResource(activity.getResources().getIdentifier("grey_post_type_icon_mini_" + model.getStatusTypeId(), "drawable", activity.getPackageName()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else convertView.setVisibility(View.GONE);
        } else if (type == RoadInfoRowType.VIEW_TYPE_TEXT_REPORT_UNLIKE.getId()) {
            // Text post by another author that is already liked: report button plus unlike
            // control.
            ViewHolder.StatusViewHolderReport holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_statuses_text_report_unlike, parent, false);
                holder = new ViewHolder().new StatusViewHolderReport();
                holder.textViewStatus = (TextView) convertView.findViewById(R.id.textViewItemStatusesTxtStatus);
                holder.imageViewAvatar = (ImageView) convertView.findViewById(R.id.imageViewStatusesItemAvatar);
                holder.textViewFullName = (TextView) convertView.findViewById(R.id.textViewStatusesItemUserFullName);
                holder.textViewDate = (TextView) convertView.findViewById(R.id.textViewStatuesesDate);
                holder.textViewStatusType = (TextView) convertView.findViewById(R.id.textViewItemsStatusesStatusType);
                holder.imageViewStatusType = (ImageView) convertView.findViewById(R.id.imageViewItemsStatusesStatusType);
                holder.imageViewLocation = (ImageButton) convertView.findViewById(R.id.imageButtonItemsStatusesLocation);
                holder.imageViewShareViaFB = (ImageButton) convertView.findViewById(R.id.imageViewItemsStatusesShareViaFB);
                // Report layouts fill imageButtonReport and never imageButtonDelete, matching the
                // holder class, which has no delete field.
                holder.imageButtonReport = (ImageButton) convertView.findViewById(R.id.imageViewReportListItem);
                holder.imageViewUnlike = (ImageView) convertView.findViewById(R.id.imageViewUnlike);
                holder.textViewLikeAndCommentCounts = (TextView) convertView.findViewById(R.id.textViewLikeAndCommentCounts);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder.StatusViewHolderReport) convertView.getTag();
            }

            if (!isEmptyOrNull(model.getSocialUserId())) {
                convertView.setVisibility(View.VISIBLE);

                if (model.getStatusText() != null) {
                    String statusText = model.getStatusText();
                    statusText = Utility.statusTextCorrector(activity, statusText);
                    holder.textViewStatus.setText(statusText);
                }

                hideLocation(model, holder.imageViewLocation);

                if (model != null) {
                    holder.imageViewLocation.setOnClickListener(new MyOnClickListener(model, position));
                    holder.imageViewShareViaFB.setOnClickListener(new MyOnClickListener(model, position));
                    // Report and unlike listeners both carry this row's post and position into the
                    // dialog or activity call.
                    holder.imageButtonReport.setOnClickListener(new MyOnClickListener(model, position));
                    holder.imageViewUnlike.setOnClickListener(new MyOnClickListener(model, position));
                    holder.textViewLikeAndCommentCounts.setText(Utility.getLikeComment(model));
                }

                if (!isEmptyOrNull(model.getFirstName()) || !isEmptyOrNull(model.getLastName()))
                    holder.textViewFullName.setText(
                            fullNameMaker(model.getFirstName(), model.getLastName()));
                else
                    holder.textViewFullName.setText(null);

                if (model.getSocialUserId() != null) {
                    Picasso.with(activity)
                            .load(model.getUserImgPath())
                            .placeholder(R.drawable.avatar_placeholder)
                            .error(R.drawable.avatar_placeholder)
                            .into(holder.imageViewAvatar);
                }

                if (model.getStatusDate() != null)
                    holder.textViewDate.setText(model.getStatusDate());
                else
                    holder.textViewDate.setText(null);

                if (model.getStatusTypeId() != null) {
                    try {
                        holder.textViewStatusType.setText(activity.getResources().getIdentifier("car_action_" + model.getStatusTypeId(), "string", activity.getPackageName()));
                        holder.imageViewStatusType.setBackgroundResource(activity.getResources().getIdentifier("grey_post_type_icon_mini_" + model.getStatusTypeId(), "drawable", activity.getPackageName()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else convertView.setVisibility(View.GONE);
        } else if (type == RoadInfoRowType.VIEW_TYPE_IMAGE_DELETE_LIKE.getId()) {
            // Image-only post by the current user, not yet liked: the layout shows a photo instead
            // of text, so the holder has no status text field and no text is bound.
            ViewHolder.ImageViewHolderDelete holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_statuses_img_delete_like, parent, false);
                holder = new ViewHolder().new ImageViewHolderDelete();
                // Image layouts use imageViewItemStatusesImgPhoto while combined layouts use
                // imageViewItemStatusesBothPhoto; MyOnClickListener accepts both ids for opening
                // the full image.
                holder.imageViewItemStatusesPhoto = (ImageView) convertView.findViewById(R.id.imageViewItemStatusesImgPhoto);
                holder.imageViewAvatar = (ImageView) convertView.findViewById(R.id.imageViewStatusesItemAvatar);
                holder.textViewFullName = (TextView) convertView.findViewById(R.id.textViewStatusesItemUserFullName);
                holder.textViewDate = (TextView) convertView.findViewById(R.id.textViewStatuesesDate);
                holder.textViewStatusType = (TextView) convertView.findViewById(R.id.textViewItemsStatusesStatusType);
                holder.imageViewStatusType = (ImageView) convertView.findViewById(R.id.imageViewItemsStatusesStatusType);
                holder.imageViewLocation = (ImageButton) convertView.findViewById(R.id.imageButtonItemsStatusesLocation);
                holder.imageViewShareViaFB = (ImageButton) convertView.findViewById(R.id.imageViewItemsStatusesShareViaFB);
                holder.imageButtonDelete = (ImageButton) convertView.findViewById(R.id.imageViewDeleteListItem);
                holder.imageViewLike = (ImageView) convertView.findViewById(R.id.imageViewLike);
                holder.textViewLikeAndCommentCounts = (TextView) convertView.findViewById(R.id.textViewLikeAndCommentCounts);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder.ImageViewHolderDelete) convertView.getTag();
            }

            if (!isEmptyOrNull(model.getSocialUserId())) {
                convertView.setVisibility(View.VISIBLE);

                // The photo is bound only when the inflated layout provided the view; tapping it
                // opens ImageActivity through the click listener.
                if (holder.imageViewItemStatusesPhoto != null) {
                    holder.imageViewItemStatusesPhoto.setOnClickListener(new MyOnClickListener(model, position));
                    // The photo uses the downloading placeholder both while loading and when the
                    // load fails, so a broken image path shows that drawable rather than an empty
                    // view.
                    Picasso.with(activity)
                            .load(model.getImagePath())
                            .placeholder(R.drawable.placeholder_downloading)
                            .error(R.drawable.placeholder_downloading)
                            .into(holder.imageViewItemStatusesPhoto);
                }

                // Location handling is identical to the text branches, so image posts without
                // coordinates also lose the map button.
                hideLocation(model, holder.imageViewLocation);

                if (model != null) {
                    holder.imageViewLocation.setOnClickListener(new MyOnClickListener(model, position));
                    holder.imageViewShareViaFB.setOnClickListener(new MyOnClickListener(model, position));
                    holder.imageButtonDelete.setOnClickListener(new MyOnClickListener(model, position));
                    holder.imageViewLike.setOnClickListener(new MyOnClickListener(model, position));
                    holder.textViewLikeAndCommentCounts.setText(Utility.getLikeComment(model));
                }

                if (!isEmptyOrNull(model.getFirstName()) || !isEmptyOrNull(model.getLastName()))
                    holder.textViewFullName.setText(
                            fullNameMaker(model.getFirstName(), model.getLastName()));
                else
                    holder.textViewFullName.setText(null);

                if (model.getSocialUserId() != null) {
                    Picasso.with(activity)
                            .load(model.getUserImgPath())
                            .placeholder(R.drawable.avatar_placeholder)
                            .error(R.drawable.avatar_placeholder)
                            .into(holder.imageViewAvatar);
                }

                if (model.getStatusDate() != null)
                    holder.textViewDate.setText(model.getStatusDate());
                else
                    holder.textViewDate.setText(null);

                if (model.getStatusTypeId() != null) {
                    try {
                        holder.textViewStatusType.setText(activity.getResources().getIdentifier("car_action_" + model.getStatusTypeId(), "string", activity.getPackageName()));
                        holder.imageViewStatusType.setBackgroundResource(activity.getResources().getIdentifier("grey_post_type_icon_mini_" + model.getStatusTypeId(), "drawable", activity.getPackageName()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else convertView.setVisibility(View.GONE);
        } else if (type == RoadInfoRowType.VIEW_TYPE_IMAGE_DELETE_UNLIKE.getId()) {
            // Image-only post by the current user that is already liked: photo, delete button and
            // unlike control.
            ViewHolder.ImageViewHolderDelete holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_statuses_img_delete_unlike, parent, false);
                holder = new ViewHolder().new ImageViewHolderDelete();
                holder.imageViewItemStatusesPhoto = (ImageView) convertView.findViewById(R.id.imageViewItemStatusesImgPhoto);
                holder.imageViewAvatar = (ImageView) convertView.findViewById(R.id.imageViewStatusesItemAvatar);
                holder.textViewFullName = (TextView) convertView.findViewById(R.id.textViewStatusesItemUserFullName);
                holder.textViewDate = (TextView) convertView.findViewById(R.id.textViewStatuesesDate);
                holder.textViewStatusType = (TextView) convertView.findViewById(R.id.textViewItemsStatusesStatusType);
                holder.imageViewStatusType = (ImageView) convertView.findViewById(R.id.imageViewItemsStatusesStatusType);
                holder.imageViewLocation = (ImageButton) convertView.findViewById(R.id.imageButtonItemsStatusesLocation);
                holder.imageViewShareViaFB = (ImageButton) convertView.findViewById(R.id.imageViewItemsStatusesShareViaFB);
                // Delete and unlike both come from this layout; the delete tap goes through
                // showDeleteDialog before the activity is called.
                holder.imageButtonDelete = (ImageButton) convertView.findViewById(R.id.imageViewDeleteListItem);
                holder.imageViewUnlike = (ImageView) convertView.findViewById(R.id.imageViewUnlike);
                holder.textViewLikeAndCommentCounts = (TextView) convertView.findViewById(R.id.textViewLikeAndCommentCounts);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder.ImageViewHolderDelete) convertView.getTag();
            }

            if (!isEmptyOrNull(model.getSocialUserId())) {
                convertView.setVisibility(View.VISIBLE);

                if (holder.imageViewItemStatusesPhoto != null) {
                    holder.imageViewItemStatusesPhoto.setOnClickListener(new MyOnClickListener(model, position));
                    Picasso.with(activity)
                            .load(model.getImagePath())
                            .placeholder(R.drawable.placeholder_downloading)
                            .error(R.drawable.placeholder_downloading)
                            .into(holder.imageViewItemStatusesPhoto);
                }

                // The same location rule applies: both coordinates must be non-null and non-zero
                // for the button to show.
                hideLocation(model, holder.imageViewLocation);

                if (model != null) {
                    holder.imageViewLocation.setOnClickListener(new MyOnClickListener(model, position));
                    holder.imageViewShareViaFB.setOnClickListener(new MyOnClickListener(model, position));
                    holder.imageButtonDelete.setOnClickListener(new MyOnClickListener(model, position));
                    holder.imageViewUnlike.setOnClickListener(new MyOnClickListener(model, position));
                    holder.textViewLikeAndCommentCounts.setText(Utility.getLikeComment(model));
                }

                if (!isEmptyOrNull(model.getFirstName()) || !isEmptyOrNull(model.getLastName()))
                    holder.textViewFullName.setText(
                            fullNameMaker(model.getFirstName(), model.getLastName()));
                else
                    holder.textViewFullName.setText(null);

                if (model.getSocialUserId() != null) {
                    Picasso.with(activity)
                            .load(model.getUserImgPath())
                            .placeholder(R.drawable.avatar_placeholder)
                            .error(R.drawable.avatar_placeholder)
                            .into(holder.imageViewAvatar);
                }

                if (model.getStatusDate() != null)
                    holder.textViewDate.setText(model.getStatusDate());
                else
                    holder.textViewDate.setText(null);

                if (model.getStatusTypeId() != null) {
                    try {
                        holder.textViewStatusType.setText(activity.getResources().getIdentifier("car_action_" + model.getStatusTypeId(), "string", activity.getPackageName()));
                        holder.imageViewStatusType.setBackgroundResource(activity.getResources().getIdentifier("grey_post_type_icon_mini_" + model.getStatusTypeId(), "drawable", activity.getPackageName()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else convertView.setVisibility(View.GONE);
        } else if (type == RoadInfoRowType.VIEW_TYPE_IMAGE_REPORT_LIKE.getId()) {
            // Image-only post by another author, not yet liked: photo with report button and like
            // control, held in ImageViewHolderReport.
            ViewHolder.ImageViewHolderReport holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_statuses_img_report_like, parent, false);
                holder = new ViewHolder().new ImageViewHolderReport();
                holder.imageViewItemStatusesPhoto = (ImageView) convertView.findViewById(R.id.imageViewItemStatusesImgPhoto);
                holder.imageViewAvatar = (ImageView) convertView.findViewById(R.id.imageViewStatusesItemAvatar);
                holder.textViewFullName = (TextView) convertView.findViewById(R.id.textViewStatusesItemUserFullName);
                holder.textViewDate = (TextView) convertView.findViewById(R.id.textViewStatuesesDate);
                holder.textViewStatusType = (TextView) convertView.findViewById(R.id.textViewItemsStatusesStatusType);
                holder.imageViewStatusType = (ImageView) convertView.findViewById(R.id.imageViewItemsStatusesStatusType);
                holder.imageViewLocation = (ImageButton) convertView.findViewById(R.id.imageButtonItemsStatusesLocation);
                holder.imageViewShareViaFB = (ImageButton) convertView.findViewById(R.id.imageViewItemsStatusesShareViaFB);
                holder.imageButtonReport = (ImageButton) convertView.findViewById(R.id.imageViewReportListItem);
                holder.imageViewLike = (ImageView) convertView.findViewById(R.id.imageViewLike);
                holder.textViewLikeAndCommentCounts = (TextView) convertView.findViewById(R.id.textViewLikeAndCommentCounts);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder.ImageViewHolderReport) convertView.getTag();
            }

            if (!isEmptyOrNull(model.getSocialUserId())) {
                convertView.setVisibility(View.VISIBLE);

                if (holder.imageViewItemStatusesPhoto != null) {
                    // The photo listener captures this post, so ImageActivity receives its image
                    // path and, when present, its type id.
                    holder.imageViewItemStatusesPhoto.setOnClickListener(new MyOnClickListener(model, position));
                    Picasso.with(activity)
                            .load(model.getImagePath())
                            .placeholder(R.drawable.placeholder_downloading)
                            .error(R.drawable.placeholder_downloading)
                            .into(holder.imageViewItemStatusesPhoto);
                }

                hideLocation(model, holder.imageViewLocation);

                if (model != null) {
                    holder.imageViewLocation.setOnClickListener(new MyOnClickListener(model, position));
                    holder.imageViewShareViaFB.setOnClickListener(new MyOnClickListener(model, position));
                    // Report confirmation, like and photo taps all dispatch through the same
                    // listener class by view id.
                    holder.imageButtonReport.setOnClickListener(new MyOnClickListener(model, position));
                    holder.imageViewLike.setOnClickListener(new MyOnClickListener(model, position));
                    holder.textViewLikeAndCommentCounts.setText(Utility.getLikeComment(model));
                }

                if (!isEmptyOrNull(model.getFirstName()) || !isEmptyOrNull(model.getLastName()))
                    holder.textViewFullName.setText(
                            fullNameMaker(model.getFirstName(), model.getLastName()));
                else
                    holder.textViewFullName.setText(null);

                if (model.getSocialUserId() != null) {
                    Picasso.with(activity)
                            .load(model.getUserImgPath())
                            .placeholder(R.drawable.avatar_placeholder)
                            .error(R.drawable.avatar_placeholder)
                            .into(holder.imageViewAvatar);
                }

                if (model.getStatusDate() != null)
                    holder.textViewDate.setText(model.getStatusDate());
                else
                    holder.textViewDate.setText(null);

                if (model.getStatusTypeId() != null) {
                    try {
                        holder.textViewStatusType.setText(activity.getResources().getIdentifier("car_action_" + model.getStatusTypeId(), "string", activity.getPackageName()));
                        holder.imageViewStatusType.setBackgroundResource(activity.getResources().getIdentifier("grey_post_type_icon_mini_" + model.getStatusTypeId(), "drawable", activity.getPackageName()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else convertView.setVisibility(View.GONE);
        } else if (type == RoadInfoRowType.VIEW_TYPE_IMAGE_REPORT_UNLIKE.getId()) {
            // Image-only post by another author that is already liked: photo, report button and
            // unlike control.
            ViewHolder.ImageViewHolderReport holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_statuses_img_report_unlike, parent, false);
                holder = new ViewHolder().new ImageViewHolderReport();
                holder.imageViewItemStatusesPhoto = (ImageView) convertView.findViewById(R.id.imageViewItemStatusesImgPhoto);
                holder.imageViewAvatar = (ImageView) convertView.findViewById(R.id.imageViewStatusesItemAvatar);
                holder.textViewFullName = (TextView) convertView.findViewById(R.id.textViewStatusesItemUserFullName);
                holder.textViewDate = (TextView) convertView.findViewById(R.id.textViewStatuesesDate);
                holder.textViewStatusType = (TextView) convertView.findViewById(R.id.textViewItemsStatusesStatusType);
                holder.imageViewStatusType = (ImageView) convertView.findViewById(R.id.imageViewItemsStatusesStatusType);
                holder.imageViewLocation = (ImageButton) convertView.findViewById(R.id.imageButtonItemsStatusesLocation);
                holder.imageViewShareViaFB = (ImageButton) convertView.findViewById(R.id.imageViewItemsStatusesShareViaFB);
                holder.imageButtonReport = (ImageButton) convertView.findViewById(R.id.imageViewReportListItem);
                // Only the unlike control is looked up here, since this layout is the unlike
                // variant.
                holder.imageViewUnlike = (ImageView) convertView.findViewById(R.id.imageViewUnlike);
                holder.textViewLikeAndCommentCounts = (TextView) convertView.findViewById(R.id.textViewLikeAndCommentCounts);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder.ImageViewHolderReport) convertView.getTag();
            }

            if (!isEmptyOrNull(model.getSocialUserId())) {
                convertView.setVisibility(View.VISIBLE);

                if (holder.imageViewItemStatusesPhoto != null) {
                    holder.imageViewItemStatusesPhoto.setOnClickListener(new MyOnClickListener(model, position));
                    Picasso.with(activity)
                            .load(model.getImagePath())
                            .placeholder(R.drawable.placeholder_downloading)
                            .error(R.drawable.placeholder_downloading)
                            .into(holder.imageViewItemStatusesPhoto);
                }

                hideLocation(model, holder.imageViewLocation);

                if (model != null) {
                    holder.imageViewLocation.setOnClickListener(new MyOnClickListener(model, position));
                    holder.imageViewShareViaFB.setOnClickListener(new MyOnClickListener(model, position));
                    holder.imageButtonReport.setOnClickListener(new MyOnClickListener(model, position));
                    // Unlike routes to the activity's unlikePost with the post and its bound
                    // position.
                    holder.imageViewUnlike.setOnClickListener(new MyOnClickListener(model, position));
                    holder.textViewLikeAndCommentCounts.setText(Utility.getLikeComment(model));
                }

                if (!isEmptyOrNull(model.getFirstName()) || !isEmptyOrNull(model.getLastName()))
                    holder.textViewFullName.setText(
                            fullNameMaker(model.getFirstName(), model.getLastName()));
                else
                    holder.textViewFullName.setText(null);

                if (model.getSocialUserId() != null) {
                    Picasso.with(activity)
                            .load(model.getUserImgPath())
                            .placeholder(R.drawable.avatar_placeholder)
                            .error(R.drawable.avatar_placeholder)
                            .into(holder.imageViewAvatar);
                }

                if (model.getStatusDate() != null)
                    holder.textViewDate.setText(model.getStatusDate());
                else
                    holder.textViewDate.setText(null);

                if (model.getStatusTypeId() != null) {
                    try {
                        holder.textViewStatusType.setText(activity.getResources().getIdentifier("car_action_" + model.getStatusTypeId(), "string", activity.getPackageName()));
                        holder.imageViewStatusType.setBackgroundResource(activity.getResources().getIdentifier("grey_post_type_icon_mini_" + model.getStatusTypeId(), "drawable", activity.getPackageName()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else convertView.setVisibility(View.GONE);
        } else if (type == RoadInfoRowType.VIEW_TYPE_BOTH_DELETE_LIKE.getId()) {
            // Post with both text and image by the current user, not yet liked; the combined
            // layout uses its own ids for the photo and text views, distinct from the
            // single-content layouts.
            ViewHolder.BothViewHolderDelete holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_statuses_both_delete_like, parent, false);
                holder = new ViewHolder().new BothViewHolderDelete();
                holder.imageViewItemStatusesPhoto = (ImageView) convertView.findViewById(R.id.imageViewItemStatusesBothPhoto);
                // The text view id here, textViewItemStatusesBothStatus, differs from the
                // text-only layouts' textViewItemStatusesTxtStatus.
                holder.textViewStatus = (TextView) convertView.findViewById(R.id.textViewItemStatusesBothStatus);
                holder.imageViewAvatar = (ImageView) convertView.findViewById(R.id.imageViewStatusesItemAvatar);
                holder.textViewFullName = (TextView) convertView.findViewById(R.id.textViewStatusesItemUserFullName);
                holder.textViewDate = (TextView) convertView.findViewById(R.id.textViewStatuesesDate);
                holder.textViewStatusType = (TextView) convertView.findViewById(R.id.textViewItemsStatusesStatusType);
                holder.imageViewStatusType = (ImageView) convertView.findViewById(R.id.imageViewItemsStatusesStatusType);
                holder.imageViewLocation = (ImageButton) convertView.findViewById(R.id.imageButtonItemsStatusesLocation);
                holder.imageViewShareViaFB = (ImageButton) convertView.findViewById(R.id.imageViewItemsStatusesShareViaFB);
                holder.imageButtonDelete = (ImageButton) convertView.findViewById(R.id.imageViewDeleteListItem);
                holder.imageViewLike = (ImageView) convertView.findViewById(R.id.imageViewLike);
                holder.textViewLikeAndCommentCounts = (TextView) convertView.findViewById(R.id.textViewLikeAndCommentCounts);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder.BothViewHolderDelete) convertView.getTag();
            }

            if (!isEmptyOrNull(model.getSocialUserId())) {
                convertView.setVisibility(View.VISIBLE);

                if (holder.imageViewItemStatusesPhoto != null) {
                    holder.imageViewItemStatusesPhoto.setOnClickListener(new MyOnClickListener(model, position));
                    Picasso.with(activity)
                            .load(model.getImagePath())
                            .placeholder(R.drawable.placeholder_downloading)
                            .error(R.drawable.placeholder_downloading)
                            .into(holder.imageViewItemStatusesPhoto);
                }

                // Unlike the text-only branches, there is no null check on the text here:
                // getItemViewType picks a BOTH type only after isEmptyOrNull is false for the
                // text, so the text is present whenever this branch runs.
                if (holder.textViewStatus != null) {
                    String statusText = model.getStatusText();
                    statusText = Utility.statusTextCorrector(activity, statusText);
                    holder.textViewStatus.setText(statusText);
                }

                hideLocation(model, holder.imageViewLocation);

                if (model != null) {
                    holder.imageViewLocation.setOnClickListener(new MyOnClickListener(model, position));
                    holder.imageViewShareViaFB.setOnClickListener(new MyOnClickListener(model, position));
                    holder.imageButtonDelete.setOnClickListener(new MyOnClickListener(model, position));
                    holder.imageViewLike.setOnClickListener(new MyOnClickListener(model, position));
                    holder.textViewLikeAndCommentCounts.setText(Utility.getLikeComment(model));
                }

                if (!isEmptyOrNull(model.getFirstName()) || !isEmptyOrNull(model.getLastName()))
                    holder.textViewFullName.setText(
                            fullNameMaker(model.getFirstName(), model.getLastName()));
                else
                    holder.textViewFullName.setText(null);

                if (model.getSocialUserId() != null) {
                    Picasso.with(activity)
                            .load(model.getUserImgPath())
                            .placeholder(R.drawable.avatar_placeholder)
                            .error(R.drawable.avatar_placeholder)
                            .into(holder.imageViewAvatar);
                }

                if (model.getStatusDate() != null)
                    holder.textViewDate.setText(model.getStatusDate());
                else
                    holder.textViewDate.setText(null);

                if (model.getStatusTypeId() != null) {
                    try {
                        holder.textViewStatusType.setText(activity.getResources().getIdentifier("car_action_" + model.getStatusTypeId(), "string", activity.getPackageName()));
                        holder.imageViewStatusType.setBackgroundResource(activity.getResources().getIdentifier("grey_post_type_icon_mini_" + model.getStatusTypeId(), "drawable", activity.getPackageName()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else convertView.setVisibility(View.GONE);
        } else if (type == RoadInfoRowType.VIEW_TYPE_BOTH_DELETE_UNLIKE.getId()) {
            // Combined post by the current user that is already liked: photo, text, delete button
            // and unlike control.
            ViewHolder.BothViewHolderDelete holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_statuses_both_delete_unlike, parent, false);
                holder = new ViewHolder().new BothViewHolderDelete();
                holder.imageViewItemStatusesPhoto = (ImageView) convertView.findViewById(R.id.imageViewItemStatusesBothPhoto);
                holder.textViewStatus = (TextView) convertView.findViewById(R.id.textViewItemStatusesBothStatus);
                holder.imageViewAvatar = (ImageView) convertView.findViewById(R.id.imageViewStatusesItemAvatar);
                holder.textViewFullName = (TextView) convertView.findViewById(R.id.textViewStatusesItemUserFullName);
                holder.textViewDate = (TextView) convertView.findViewById(R.id.textViewStatuesesDate);
                holder.textViewStatusType = (TextView) convertView.findViewById(R.id.textViewItemsStatusesStatusType);
                holder.imageViewStatusType = (ImageView) convertView.findViewById(R.id.imageViewItemsStatusesStatusType);
                holder.imageViewLocation = (ImageButton) convertView.findViewById(R.id.imageButtonItemsStatusesLocation);
                holder.imageViewShareViaFB = (ImageButton) convertView.findViewById(R.id.imageViewItemsStatusesShareViaFB);
                holder.imageButtonDelete = (ImageButton) convertView.findViewById(R.id.imageViewDeleteListItem);
                holder.imageViewUnlike = (ImageView) convertView.findViewById(R.id.imageViewUnlike);
                holder.textViewLikeAndCommentCounts = (TextView) convertView.findViewById(R.id.textViewLikeAndCommentCounts);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder.BothViewHolderDelete) convertView.getTag();
            }

            if (!isEmptyOrNull(model.getSocialUserId())) {
                convertView.setVisibility(View.VISIBLE);

                if (holder.imageViewItemStatusesPhoto != null) {
                    holder.imageViewItemStatusesPhoto.setOnClickListener(new MyOnClickListener(model, position));
                    Picasso.with(activity)
                            .load(model.getImagePath())
                            .placeholder(R.drawable.placeholder_downloading)
                            .error(R.drawable.placeholder_downloading)
                            .into(holder.imageViewItemStatusesPhoto);
                }

                // The text is guaranteed by getItemViewType's BOTH condition, as in the liked
                // variant above.
                if (holder.textViewStatus != null) {
                    String statusText = model.getStatusText();
                    statusText = Utility.statusTextCorrector(activity, statusText);
                    holder.textViewStatus.setText(statusText);
                }

                hideLocation(model, holder.imageViewLocation);

                if (model != null) {
                    holder.imageViewLocation.setOnClickListener(new MyOnClickListener(model, position));
                    holder.imageViewShareViaFB.setOnClickListener(new MyOnClickListener(model, position));
                    holder.imageButtonDelete.setOnClickListener(new MyOnClickListener(model, position));
                    holder.imageViewUnlike.setOnClickListener(new MyOnClickListener(model, position));
                    holder.textViewLikeAndCommentCounts.setText(Utility.getLikeComment(model));
                }

                if (!isEmptyOrNull(model.getFirstName()) || !isEmptyOrNull(model.getLastName()))
                    holder.textViewFullName.setText(
                            fullNameMaker(model.getFirstName(), model.getLastName()));
                else
                    holder.textViewFullName.setText(null);

                if (model.getSocialUserId() != null) {
                    Picasso.with(activity)
                            .load(model.getUserImgPath())
                            .placeholder(R.drawable.avatar_placeholder)
                            .error(R.drawable.avatar_placeholder)
                            .into(holder.imageViewAvatar);
                }

                if (model.getStatusDate() != null)
                    holder.textViewDate.setText(model.getStatusDate());
                else
                    holder.textViewDate.setText(null);

                if (model.getStatusTypeId() != null) {
                    try {
                        holder.textViewStatusType.setText(activity.getResources().getIdentifier("car_action_" + model.getStatusTypeId(), "string", activity.getPackageName()));
                        holder.imageViewStatusType.setBackgroundResource(activity.getResources().getIdentifier("grey_post_type_icon_mini_" + model.getStatusTypeId(), "drawable", activity.getPackageName()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else convertView.setVisibility(View.GONE);
        } else if (type == RoadInfoRowType.VIEW_TYPE_BOTH_REPORT_LIKE.getId()) {
            // Combined post by another author, not yet liked: photo, text, report button and like
            // control in BothViewHolderReport.
            ViewHolder.BothViewHolderReport holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_statuses_both_report_like, parent, false);
                holder = new ViewHolder().new BothViewHolderReport();
                holder.imageViewItemStatusesPhoto = (ImageView) convertView.findViewById(R.id.imageViewItemStatusesBothPhoto);
                holder.textViewStatus = (TextView) convertView.findViewById(R.id.textViewItemStatusesBothStatus);
                holder.imageViewAvatar = (ImageView) convertView.findViewById(R.id.imageViewStatusesItemAvatar);
                holder.textViewFullName = (TextView) convertView.findViewById(R.id.textViewStatusesItemUserFullName);
                holder.textViewDate = (TextView) convertView.findViewById(R.id.textViewStatuesesDate);
                holder.textViewStatusType = (TextView) convertView.findViewById(R.id.textViewItemsStatusesStatusType);
                holder.imageViewStatusType = (ImageView) convertView.findViewById(R.id.imageViewItemsStatusesStatusType);
                holder.imageViewLocation = (ImageButton) convertView.findViewById(R.id.imageButtonItemsStatusesLocation);
                holder.imageViewShareViaFB = (ImageButton) convertView.findViewById(R.id.imageViewItemsStatusesShareViaFB);
                holder.imageButtonReport = (ImageButton) convertView.findViewById(R.id.imageViewReportListItem);
                holder.imageViewLike = (ImageView) convertView.findViewById(R.id.imageViewLike);
                holder.textViewLikeAndCommentCounts = (TextView) convertView.findViewById(R.id.textViewLikeAndCommentCounts);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder.BothViewHolderReport) convertView.getTag();
            }

            if (!isEmptyOrNull(model.getSocialUserId())) {
                convertView.setVisibility(View.VISIBLE);

                if (holder.imageViewItemStatusesPhoto != null) {
                    holder.imageViewItemStatusesPhoto.setOnClickListener(new MyOnClickListener(model, position));
                    Picasso.with(activity)
                            .load(model.getImagePath())
                            .placeholder(R.drawable.placeholder_downloading)
                            .error(R.drawable.placeholder_downloading)
                            .into(holder.imageViewItemStatusesPhoto);
                }

                // Text is run through the same corrector as every other branch, so all layouts
                // display it the same way.
                if (holder.textViewStatus != null) {
                    String statusText = model.getStatusText();
                    statusText = Utility.statusTextCorrector(activity, statusText);
                    holder.textViewStatus.setText(statusText);
                }

                hideLocation(model, holder.imageViewLocation);

                if (model != null) {
                    holder.imageViewLocation.setOnClickListener(new MyOnClickListener(model, position));
                    holder.imageViewShareViaFB.setOnClickListener(new MyOnClickListener(model, position));
                    holder.imageButtonReport.setOnClickListener(new MyOnClickListener(model, position));
                    holder.imageViewLike.setOnClickListener(new MyOnClickListener(model, position));
                    holder.textViewLikeAndCommentCounts.setText(Utility.getLikeComment(model));
                }

                if (!isEmptyOrNull(model.getFirstName()) || !isEmptyOrNull(model.getLastName()))
                    holder.textViewFullName.setText(
                            fullNameMaker(model.getFirstName(), model.getLastName()));
                else
                    holder.textViewFullName.setText(null);

                if (model.getSocialUserId() != null) {
                    Picasso.with(activity)
                            .load(model.getUserImgPath())
                            .placeholder(R.drawable.avatar_placeholder)
                            .error(R.drawable.avatar_placeholder)
                            .into(holder.imageViewAvatar);
                }

                if (model.getStatusDate() != null)
                    holder.textViewDate.setText(model.getStatusDate());
                else
                    holder.textViewDate.setText(null);

                if (model.getStatusTypeId() != null) {
                    try {
                        holder.textViewStatusType.setText(activity.getResources().getIdentifier("car_action_" + model.getStatusTypeId(), "string", activity.getPackageName()));
                        holder.imageViewStatusType.setBackgroundResource(activity.getResources().getIdentifier("grey_post_type_icon_mini_" + model.getStatusTypeId(), "drawable", activity.getPackageName()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else convertView.setVisibility(View.GONE);
        } else if (type == RoadInfoRowType.VIEW_TYPE_BOTH_REPORT_UNLIKE.getId()) {
            // Combined post by another author that is already liked: photo, text, report button
            // and unlike control.
            ViewHolder.BothViewHolderReport holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_statuses_both_report_unlike, parent, false);
                holder = new ViewHolder().new BothViewHolderReport();
                holder.imageViewItemStatusesPhoto = (ImageView) convertView.findViewById(R.id.imageViewItemStatusesBothPhoto);
                holder.textViewStatus = (TextView) convertView.findViewById(R.id.textViewItemStatusesBothStatus);
                holder.imageViewAvatar = (ImageView) convertView.findViewById(R.id.imageViewStatusesItemAvatar);
                holder.textViewFullName = (TextView) convertView.findViewById(R.id.textViewStatusesItemUserFullName);
                holder.textViewDate = (TextView) convertView.findViewById(R.id.textViewStatuesesDate);
                holder.textViewStatusType = (TextView) convertView.findViewById(R.id.textViewItemsStatusesStatusType);
                holder.imageViewStatusType = (ImageView) convertView.findViewById(R.id.imageViewItemsStatusesStatusType);
                holder.imageViewLocation = (ImageButton) convertView.findViewById(R.id.imageButtonItemsStatusesLocation);
                holder.imageViewShareViaFB = (ImageButton) convertView.findViewById(R.id.imageViewItemsStatusesShareViaFB);
                holder.imageButtonReport = (ImageButton) convertView.findViewById(R.id.imageViewReportListItem);
                holder.imageViewUnlike = (ImageView) convertView.findViewById(R.id.imageViewUnlike);
                holder.textViewLikeAndCommentCounts = (TextView) convertView.findViewById(R.id.textViewLikeAndCommentCounts);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder.BothViewHolderReport) convertView.getTag();
            }

            if (!isEmptyOrNull(model.getSocialUserId())) {
                convertView.setVisibility(View.VISIBLE);

                if (holder.imageViewItemStatusesPhoto != null) {
                    holder.imageViewItemStatusesPhoto.setOnClickListener(new MyOnClickListener(model, position));
                    Picasso.with(activity)
                            .load(model.getImagePath())
                            .placeholder(R.drawable.placeholder_downloading)
                            .error(R.drawable.placeholder_downloading)
                            .into(holder.imageViewItemStatusesPhoto);
                }

                // The same guarantee from getItemViewType covers the text in this last combined
                // branch.
                if (holder.textViewStatus != null) {
                    String statusText = model.getStatusText();
                    statusText = Utility.statusTextCorrector(activity, statusText);
                    holder.textViewStatus.setText(statusText);
                }

                hideLocation(model, holder.imageViewLocation);

                if (model != null) {
                    holder.imageViewLocation.setOnClickListener(new MyOnClickListener(model, position));
                    holder.imageViewShareViaFB.setOnClickListener(new MyOnClickListener(model, position));
                    holder.imageButtonReport.setOnClickListener(new MyOnClickListener(model, position));
                    holder.imageViewUnlike.setOnClickListener(new MyOnClickListener(model, position));
                    holder.textViewLikeAndCommentCounts.setText(Utility.getLikeComment(model));
                }

                if (!isEmptyOrNull(model.getFirstName()) || !isEmptyOrNull(model.getLastName()))
                    holder.textViewFullName.setText(
                            fullNameMaker(model.getFirstName(), model.getLastName()));
                else
                    holder.textViewFullName.setText(null);

                if (model.getSocialUserId() != null) {
                    Picasso.with(activity)
                            .load(model.getUserImgPath())
                            .placeholder(R.drawable.avatar_placeholder)
                            .error(R.drawable.avatar_placeholder)
                            .into(holder.imageViewAvatar);
                }

                if (model.getStatusDate() != null)
                    holder.textViewDate.setText(model.getStatusDate());
                else
                    holder.textViewDate.setText(null);

                if (model.getStatusTypeId() != null) {
                    try {
                        holder.textViewStatusType.setText(activity.getResources().getIdentifier("car_action_" + model.getStatusTypeId(), "string", activity.getPackageName()));
                        holder.imageViewStatusType.setBackgroundResource(activity.getResources().getIdentifier("grey_post_type_icon_mini_" + model.getStatusTypeId(), "drawable", activity.getPackageName()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else convertView.setVisibility(View.GONE);
        }

        // Every value getItemViewType can return has a branch above, so one branch always runs and
        // the returned view is inflated or recycled and bound.
        return convertView;
    }

    /**
     * Asks for confirmation before reporting; model and position are final so the dialog callback
     * can use the values passed at tap time.
     */
    private void showReportDialog(final RoadInfoModel model, final int position) {
         DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // One listener serves both buttons; which identifies the button pressed.
                switch (which) {
                    // Yes passes the post and its bound position to the hosting activity, which
                    // performs the report.
                    case DialogInterface.BUTTON_POSITIVE:
                        ((IMainListOperations)activity).reportPost(model, position);
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        // No only closes the dialog, with no call to the activity.
                        dialog.dismiss();
                        break;
                }
            }
        };

        // The message and both button labels come from string resources; show() builds and
        // displays the dialog in one call.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getResources().getString(R.string.messageReport))
                .setPositiveButton(activity.getResources().getString(R.string.messageYes), dialogClickListener)
                .setNegativeButton(activity.getResources().getString(R.string.messageNo), dialogClickListener).show();
    }

    /**
     * Same confirmation pattern as the report dialog, ending in the activity's deletePost on yes.
     */
    private void showDeleteDialog(final RoadInfoModel model, final int position) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // Logs the post id and text under the tag testA just before the activity's
                        // deletePost is called.
                        Log.d("testA", Integer.toString(model.getId()) + " status " + model.getStatusText());
                        ((IMainListOperations)activity).deletePost(model, position);
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The delete message resource differs from the report one; the yes and no labels are
        // shared.
        builder.setMessage(activity.getResources().getString(R.string.messageDelete))
                .setPositiveButton(activity.getResources().getString(R.string.messageYes), dialogClickListener)
                .setNegativeButton(activity.getResources().getString(R.string.messageNo), dialogClickListener).show();
    }

    /**
     * Holds the child views every row layout shares, so getView can bind avatar, name, date, type,
     * location, share and counts the same way across all twelve layouts. Only one of imageViewLike
     * and imageViewUnlike is filled per row, matching the layout's like state.
     */
    class ViewHolder {
        ImageView imageViewAvatar;

        TextView textViewFullName;
        TextView textViewDate;
        TextView textViewStatusType;
        ImageView imageViewStatusType;

        ImageButton imageViewLocation;
        ImageButton imageViewShareViaFB;

        ImageView imageViewLike;
        ImageView imageViewUnlike;
        TextView textViewLikeAndCommentCounts;

        /**
         * Text-only, own-post rows: status text plus delete button.
         */
        public class StatusViewHolderDelete extends ViewHolder {
            ImageButton imageButtonDelete;
            TextView textViewStatus;
        }

        /**
         * Image-only, own-post rows: photo plus delete button, with no text field.
         */
        public class ImageViewHolderDelete extends ViewHolder {
            public ImageView imageViewItemStatusesPhoto;
            public ImageButton imageButtonDelete;
        }

        /**
         * Combined, own-post rows: photo, text and delete button.
         */
        public class BothViewHolderDelete extends ViewHolder {
            ImageView imageViewItemStatusesPhoto;
            ImageButton imageButtonDelete;
            TextView textViewStatus;
        }

        /**
         * Text-only rows from other authors: status text plus report button.
         */
        public class StatusViewHolderReport extends ViewHolder {
            ImageButton imageButtonReport;
            TextView textViewStatus;
        }

        /**
         * Image-only rows from other authors: photo plus report button.
         */
        public class ImageViewHolderReport extends ViewHolder {
            public ImageView imageViewItemStatusesPhoto;
            public ImageButton imageButtonReport;
        }

        /**
         * Combined rows from other authors: photo, text and report button.
         */
        public class BothViewHolderReport extends ViewHolder {
            ImageView imageViewItemStatusesPhoto;
            ImageButton imageButtonReport;
            TextView textViewStatus;
        }
    }

    /**
     * One listener class serves every tappable control in a row; each instance is bound to the
     * post and position it was created with, and the tapped view's id selects the action.
     */
    private class MyOnClickListener implements View.OnClickListener {
        RoadInfoModel model;
        int position;

        public MyOnClickListener(RoadInfoModel model, int position) {
            this.model = model;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The switch matches R.id constants, so it works only where those are compile-time
            // constants, as in an application module.
            int id = v.getId();
            switch (id) {
                // Delete always goes through the confirmation dialog rather than straight to the
                // activity.
                case R.id.imageViewDeleteListItem:
                    showDeleteDialog(model, position);
                    break;
                // The two photo ids share one case by falling through, so both image-only and
                // combined rows open the same full-image screen.
                case R.id.imageViewItemStatusesImgPhoto:
                    case R.id.imageViewItemStatusesBothPhoto:
                        Intent imageIntent = new Intent(activity, ImageActivity.class);
                        Bundle imageBundle = new Bundle();
                        // The image path is passed under a key taken from a string resource;
                        // ImageActivity must read the same key.
                        imageBundle.putString(activity.getString(R.string._B_IMAGE_PATH), model.getImagePath());
                        // A post with no type id carries none; ImageActivity then finds no label.
                        if (model.getStatusTypeId() != null)
                            imageBundle.putInt(activity.getString(R.string._B_POST_STATUS_TYPE), model.getStatusTypeId());
                        // putExtras copies the bundle's entries into the intent before the
                        // activity starts.
                        imageIntent.putExtras(imageBundle);
                        activity.startActivity(imageIntent);
                        break;
                case R.id.imageButtonItemsStatusesLocation:
                    // Reached only for visible location buttons, which hideLocation allows only
                    // when both coordinates are non-null and non-zero, so the two putDouble calls
                    // receive real values.
                    Intent mapIntent = new Intent(activity, MapActivity.class);
                    Bundle mapBundle = new Bundle();
                    // Latitude and longitude travel under their own resource-named keys, which
                    // MapActivity has to read back by the same names.
                    mapBundle.putDouble(activity.getString(R.string._B_LOCATION_LAT), model.getLocationLat());
                    mapBundle.putDouble(activity.getString(R.string._B_LOCATION_LNG), model.getLocationLng());
                    // As with the image screen, the type id is added only when present.
                    if (model.getStatusTypeId() != null)
                        mapBundle.putInt(activity.getString(R.string._B_POST_STATUS_TYPE), model.getStatusTypeId());
                    mapIntent.putExtras(mapBundle);
                    activity.startActivity(mapIntent);
                    break;
                case R.id.imageViewItemsStatusesShareViaFB:
                    try {
                        // Utility.shareViaFB may throw IOException; it is printed, and the tap
                        // then has no visible effect.
                        Utility.shareViaFB(activity, model);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                // Like goes straight to the activity without confirmation, carrying the post and
                // the position it was bound at.
                case R.id.imageViewLike:
                    ((IMainListOperations)activity).likePost(model, position);
                    break;
                // Unlike mirrors like and calls the activity's unlikePost.
                case R.id.imageViewUnlike:
                    ((IMainListOperations)activity).unlikePost(model, position);
                    break;
                // Report first shows the yes/no dialog; only a yes calls reportPost.
                case R.id.imageViewReportListItem:
                    showReportDialog(model, position);
                    break;
            }
        }
    }

    /**
     * Shows the location button only when both coordinates are non-null and non-zero, and hides it
     * with GONE otherwise. Example: lat 41.2 and lng 0.0 hides it, because a zero on either axis
     * counts as no location; lat null hides it without unboxing, since the null checks run first.
     */
    private void hideLocation(RoadInfoModel roadInfoModel, ImageButton imageButtonLocation) {
        if (roadInfoModel.getLocationLat() != null && roadInfoModel.getLocationLng() != null &&
                roadInfoModel.getLocationLat() != 0.0 && roadInfoModel.getLocationLng() != 0.0) {
            imageButtonLocation.setVisibility(View.VISIBLE);
        } else {
            imageButtonLocation.setVisibility(View.GONE);
        }
    }
}
