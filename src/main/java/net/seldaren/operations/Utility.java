/*
 * Static helpers for an Android road-report app covering text checks, hashing and AES string
 * encryption, stored user data, image scaling and saving, Facebook Open Graph sharing, custom
 * toasts and keyboard and action bar control. No state is held between calls; everything comes
 * from the arguments, the app's own preferences file and resources. Sharing runs in a fixed order:
 * shareViaFB loads the report image with Picasso, saves it with download, then hands the file to
 * postFacebookBoth, or goes to postFacebookOnlyText when the report has no image.
 * getSharedPreferences, fullNameGetter and finishForToken all use the same preferences file.
 */
package net.seldaren.operations;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.widget.ShareDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.seldaren.activities.R;
import net.seldaren.models.RoadInfoModel;
import net.seldaren.views.TypefaceSpan;

public class Utility {

    /**
     * check is string null or empty
     *
     * @param strs string to be checked
     * @return true or false
     */
    public static boolean isEmptyOrNull(String strs) {
        // Text made only of whitespace counts as empty, because the check runs on the trimmed
        // string.
        return strs == null || (strs.trim().length() == 0);
    }

    /**
     * Builds a count summary for a report, such as "3 Like 2 " plus the comment label when both
     * counts are positive. A null model, a null count or a count of zero leaves that part out, so
     * the result may be an empty string but is never null.
     */
    public static String getLikeComment(RoadInfoModel roadInfoModel) {
        StringBuilder stringBuilder = new StringBuilder();
        if (roadInfoModel != null && roadInfoModel.getLikeCount() != null && roadInfoModel.getLikeCount() > 0) {
            stringBuilder.append(roadInfoModel.getLikeCount()).append(" Like ");
        }

        if (roadInfoModel != null && roadInfoModel.getCommentCount() != null && roadInfoModel.getCommentCount() > 0) {
            stringBuilder.append(roadInfoModel.getCommentCount()).append(" Şərh ");
        }

        return stringBuilder.toString();
    }

    /**
     * Reports only whether the system has an active network that is connected. It does not check
     * that the internet can be reached.
     */
    public static boolean checkNetwork(Context context) {
        final ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
        return (activeNetwork != null && activeNetwork.isConnected());

    }

    /**
     * Tries to resolve a host name through DNS, which blocks the calling thread. Any exception,
     * including a failed lookup, returns false.
     */
    public static boolean isInternetAvailable() {
        boolean isInternet = false;
        try {
            InetAddress ipAddr = InetAddress.getByName("google.com");
            if (!ipAddr.equals("")) {
                isInternet = true;
            } else {
                isInternet = false;
            }

        } catch (Exception e) {
            isInternet = false;
            e.printStackTrace();
        }
        return isInternet;
    }

    /**
     * encode given input as md5
     *
     * @param data data to be encoded as md5
     * @return encoded string
     */
    public static String getMD5EncodedString(String data) {
        String result = null;
        byte[] bytesOfMessage = data.getBytes();
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(bytesOfMessage);
            BigInteger bigInt = new BigInteger(1, digest);
            result = String.format("%032x", bigInt);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the MD5 of the app's first signing certificate as lowercase hex. BigInteger.toString
     * drops leading zeros, so when the hex is shorter than 32 characters one "0" is put back. For
     * example, a digest whose first byte is 0x0a gives 31 characters, and that becomes 32.
     */
    public static String getAppSignature(Context context) {
        byte[] appSignature = getApkMd5(context);
        BigInteger bigInt = new BigInteger(1, appSignature);
        String result = bigInt.toString(16);
        if (null != result && result.length() < 32) {
            result = "0" + result;
        }
        return result;
    }


    /**
     * Reads only the first entry of the signature array. Any failure, such as a missing package or
     * algorithm, is logged and null is returned.
     */
    private static byte[] getApkMd5(Context context) {
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            final Signature[] signatures = packageInfo.signatures;
            final byte[] cert = signatures[0].toByteArray();
            final MessageDigest md = MessageDigest.getInstance("MD5");
            return md.digest(cert);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * encrypt given input with specific secret key
     *
     * @param toBeEncrypted input to be encrypted
     * @return encrypted value
     */
    public static String encrypt(final String toBeEncrypted, final String key) {
        String aesValue = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            SecretKeySpec ks = new SecretKeySpec(key.getBytes(), "AES");

            // encrypt the message
            cipher.init(Cipher.ENCRYPT_MODE, ks);
            aesValue = Base64.encodeToString(cipher.doFinal(toBeEncrypted.getBytes()), Base64.DEFAULT);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return aesValue;
    }

    /**
     * decrypt given input with specific secret key
     *
     * @param strToDecrypt input to be decrypted
     * @return decrypted value
     */

    public static String decrypt(String strToDecrypt, String key) {
        String decryptedValue = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
            final SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");

            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            decryptedValue = new String(cipher.doFinal(Base64.decode(strToDecrypt.getBytes(), Base64.DEFAULT)));
        } catch (Exception e) {
        }
        return decryptedValue;
    }

    /**
     * Looks up the file-system path behind a content URI by reading the DATA column of the first
     * row of a media query. When the resolver returns no cursor, the path part of the URI is used
     * instead.
     */
    public static String getRealPathFromURI(final Activity activity, final Uri contentURI) {
        String result;
        String[] proj = {MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID};
        Cursor cursor = activity.getContentResolver().query(contentURI, proj, null, null, MediaStore.Video.VideoColumns._ID);
        if (cursor == null) {
            result = contentURI.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
            result = cursor.getString(idx);
            cursor.close();
        }
        return result;
    }


    /**
     * Joins the two parts with a single space when both have text, so "X" and "Y" give "X Y". When
     * only one part has text, that part is returned. When neither has text, the result is null.
     * Whitespace-only parts count as empty, but the other parts are used without trimming.
     */
    public static String fullNameMaker(String name, String subname) {
        String fullname = null;
        if (isEmptyOrNull(name)) {
            if (!isEmptyOrNull(subname)) {
                fullname = subname;
            }
        } else {
            if (isEmptyOrNull(subname)) {
                fullname = name;
            } else {
                fullname = name + " " + subname;
            }
        }
        return fullname;
    }

    /**
     * Missing name entries default to "", so a user with neither name saved gets null.
     */
    public static String fullNameGetter(final Activity activity) {
        final SharedPreferences sharedPreferences = getSharedPreferences(activity);
        return fullNameMaker(sharedPreferences.getString(activity.getString(R.string._SP_USER_FIRST_NAME), ""), sharedPreferences.getString(activity.getString(R.string._SP_USER_LAST_NAME), ""));
    }

    /**
     * The single private preferences file that fullNameGetter and finishForToken also use. Its
     * name comes from a string resource.
     */
    public static SharedPreferences getSharedPreferences(final Activity activity) {
        return activity.getSharedPreferences(activity.getResources().getString(R.string._SP_ROADINFO), Context.MODE_PRIVATE);
    }

    /**
     * Applies the custom font span to the whole text before setting the title. If building the
     * span fails, the error is logged and the title is left unchanged.
     */
    public static void setActionBarText(final Activity activity, final ActionBar actionBar, final String text) {
        SpannableString spannableString = new SpannableString(text);

        try {
            spannableString.setSpan(new TypefaceSpan(activity, "Europe.otf"), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            actionBar.setTitle(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as above, but it restyles the title the action bar already shows.
     */
    public static void setActionBarText(final Activity activity, final ActionBar actionBar) {
        SpannableString spannableString = new SpannableString(actionBar.getTitle());

        try {
            spannableString.setSpan(new TypefaceSpan(activity, "Europe.otf"), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            actionBar.setTitle(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The filter flag is true, so the image is smoothed when it is resized.
     */
    public static Bitmap createScaledBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Scales to a fixed width of 720 and keeps the aspect ratio using integer math. For example, a
     * 1080×1920 image becomes 720×1280, and a 1000×333 image gives (333*720)/1000 = 239 after
     * truncation.
     */
    public static Bitmap createScaledBitmap(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        int newWidth = 720;
        int newHeight = (bitmap.getHeight() * newWidth) / bitmap.getWidth();
        return createScaledBitmap(bitmap, newWidth, newHeight);
    }

    /**
     * Overwrites the given file in place with the scaled image as PNG, whatever the file's
     * extension is. Any failure is logged and returns null, and the file may then be partly
     * written.
     */
    public static File createScaledBitmapFile(File file) {
        Bitmap bitmap;
        try {
            bitmap = createScaledBitmap(file);
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        }
        return file;
    }

    /**
     * With an image path, a wait toast is shown and the image loads asynchronously. Only a
     * successful load is saved and posted, and a failed load posts nothing. Without an image, only
     * the text is shared at once. Both branches build the same text: status type, separator,
     * status text, app hashtag and website hashtag.
     */
    public static void shareViaFB(final Activity activity, final RoadInfoModel model) throws IOException {

        if (!Utility.isEmptyOrNull(model.getImagePath())) {

            customToast(activity, R.string.message_toast_sharing_wait);

            Picasso.with(activity).load(model.getImagePath()).into(new Target() {
                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    try {
                        // The fixed name "file.jpg" in the app's private sharedfiles folder means
                        // each share overwrites the previous image.
                        File file = download(bitmap, model.getImagePath(), activity.getFilesDir() + File.separator + "sharedfiles" + File.separator, "file.jpg");
                        Utility.postFacebookBoth(new ShareDialog(activity), Utility.getStatusTypeById(activity, model.getStatusTypeId()) + " " + activity.getString(R.string.string_hash_tag_seperator) + " " + model.getStatusText() + " " + activity.getString(R.string.string_hash_tag_roadinfo) + " " + activity.getString(R.string.string_hash_tag_roadinfo_web_site), file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }
            });
        } else {
            Utility.postFacebookOnlyText(new ShareDialog(activity), Utility.getStatusTypeById(activity, model.getStatusTypeId()) + " " + activity.getString(R.string.string_hash_tag_seperator) + " " + model.getStatusText() + " " + activity.getString(R.string.string_hash_tag_roadinfo) + " " + activity.getString(R.string.string_hash_tag_roadinfo_web_site));
        }
    }

    /**
     * Creates the destination directory if needed and writes the bitmap as PNG at quality 85 under
     * the given file name. IOExceptions from opening or writing reach the caller.
     */
    public static File download(Bitmap bitmap, String MEDIA_PATH_URL, String DESTINATION_LOCATION, String DESTINATION_FILE_NAME) throws IOException {
        File direct = new File(DESTINATION_LOCATION);

        if (!direct.exists()) {
            direct.mkdirs();
        }

        File file = new File(direct, DESTINATION_FILE_NAME);
        FileOutputStream fOut = new FileOutputStream(file);

        bitmap.compress(Bitmap.CompressFormat.PNG, 85, fOut);


        fOut.flush();
        fOut.close();

        return file;
    }

    /**
     * Builds an Open Graph object holding the status as title and description plus the saved
     * photo, wraps it in an action, and shows it through the given dialog. The preview property
     * name must match the key used in putObject ("road_object"), or the content cannot point to
     * its preview object.
     */
    public static void postFacebookBoth(ShareDialog shareDialog, String status, File file) {

        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()))
                .build();

        ShareOpenGraphObject object = new ShareOpenGraphObject.Builder()
                .putString("fb:app_id", "YOUR_FACEBOOK_APP_ID")
                .putString("og:type", "roadinfo.road_object")
                .putString("og:title", status)
                .putString("og:description", status)
                .putString("og:url", "http://www.sharesite.example")
                .putPhoto("og:image", photo)
                .build();

        ShareOpenGraphAction action = new ShareOpenGraphAction.Builder()
                .setActionType("roadinfo:road_action")
                .putObject("road_object", object)
                .build();

        ShareOpenGraphContent content = new ShareOpenGraphContent.Builder()
                .setPreviewPropertyName("road_object")
                .setAction(action)
                .build();

        Log.d("testA", "sending now postFacebookOnlyTextX");

        shareDialog.show(content);
    }

    /**
     * Same content as the ShareDialog overload, but it is shown through the static
     * ShareDialog.show with an activity, so no dialog instance has to be created first.
     */
    public static void postFacebookBoth(Activity activity, String status, File file) {

        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()))
                .build();

        ShareOpenGraphObject object = new ShareOpenGraphObject.Builder()
                .putString("fb:app_id", "YOUR_FACEBOOK_APP_ID")
                .putString("og:type", "roadinfo.road_object")
                .putString("og:title", status)
                .putString("og:description", status)
                .putString("og:url", "http://www.sharesite.example")
                .putPhoto("og:image", photo)
                .build();

        ShareOpenGraphAction action = new ShareOpenGraphAction.Builder()
                .setActionType("roadinfo:road_action")
                .putObject("road_object", object)
                .build();

        ShareOpenGraphContent content = new ShareOpenGraphContent.Builder()
                .setPreviewPropertyName("road_object")
                .setAction(action)
                .build();

        Log.d("testA", "sending now postFacebookOnlyTextX");

        ShareDialog.show(activity, content);
    }

    /**
     * Adds the latitude and longitude as place properties on the object. Otherwise it matches the
     * activity-based overload.
     */
    public static void postFacebookBoth(Activity activity, String status, File file, double latitude, double longitude) {

        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()))
                .build();

        ShareOpenGraphObject object = new ShareOpenGraphObject.Builder()
                .putString("fb:app_id", "YOUR_FACEBOOK_APP_ID")
                .putString("og:type", "roadinfo.road_object")
                .putString("og:title", status)
                .putString("og:description", status)
                .putString("og:url", "http://www.sharesite.example")
                .putDouble("place:location:latitude", latitude)
                .putDouble("place:location:longitude", longitude)
                .putPhoto("og:image", photo)
                .build();

        ShareOpenGraphAction action = new ShareOpenGraphAction.Builder()
                .setActionType("roadinfo:road_action")
                .putObject("road_object", object)
                .build();

        ShareOpenGraphContent content = new ShareOpenGraphContent.Builder()
                .setPreviewPropertyName("road_object")
                .setAction(action)
                .build();

        Log.d("testA", "sending now postFacebookOnlyTextX");

        ShareDialog.show(activity, content);
    }

    /**
     * Text-only version for reports without an image: the same object, action and preview key, but
     * no og:image.
     */
    public static void postFacebookOnlyText(ShareDialog shareDialog, String status) {

        ShareOpenGraphObject object = new ShareOpenGraphObject.Builder()
                .putString("fb:app_id", "YOUR_FACEBOOK_APP_ID")
                .putString("og:type", "roadinfo.road_object")
                .putString("og:title", status)
                .putString("og:description", status)
                .putString("og:url", "http://www.sharesite.example")
                .build();

        ShareOpenGraphAction action = new ShareOpenGraphAction.Builder()
                .setActionType("roadinfo:road_action")
                .putObject("road_object", object)
                .build();

        ShareOpenGraphContent content = new ShareOpenGraphContent.Builder()
                .setPreviewPropertyName("road_object")
                .setAction(action)
                .build();

        shareDialog.show(content);
    }

    /**
     * Text-only version that also attaches latitude and longitude to the object.
     */
    public static void postFacebookOnlyText(ShareDialog shareDialog, String status, double latitude, double longitude) {

        ShareOpenGraphObject object = new ShareOpenGraphObject.Builder()
                .putString("fb:app_id", "YOUR_FACEBOOK_APP_ID")
                .putString("og:type", "roadinfo.road_object")
                .putString("og:title", status)
                .putString("og:description", status)
                .putString("og:url", "http://www.sharesite.example")
                .putDouble("place:location:latitude", latitude)
                .putDouble("place:location:longitude", longitude)
                .build();

        ShareOpenGraphAction action = new ShareOpenGraphAction.Builder()
                .setActionType("roadinfo:road_action")
                .putObject("road_object", object)
                .build();

        ShareOpenGraphContent content = new ShareOpenGraphContent.Builder()
                .setPreviewPropertyName("road_object")
                .setAction(action)
                .build();

        shareDialog.show(content);
    }

    /**
     * Makes a uniquely named empty .jpg inside a folder named after the app in the public Pictures
     * directory, creating the folders if needed. A failed createNewFile is only logged, so the
     * returned File may not exist on disk.
     */
    public static File createNewFile(final Activity activity, File newfile) {
        File file = null;

        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + activity.getResources().getString(R.string.app_name) + File.separator;
        File newdir = new File(dir);

        newdir.mkdirs();
        file = new File(newdir + File.separator + UUID.randomUUID() + ".jpg");

        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Removes one trailing copy of the app hashtag, so for example "text #tag" becomes "text "
     * when the hashtag resource is "#tag". A null or empty text is returned unchanged.
     */
    public static String statusTextCorrector(Activity activity, String statusText) {
        String returnText = statusText;
        if (returnText != null && returnText.length() > 0) {
            if (returnText.endsWith(activity.getString(R.string.string_hash_tag_roadinfo))) {
                returnText = returnText.substring(0, returnText.length() - activity.getString(R.string.string_hash_tag_roadinfo).length());
            }
        }

        return returnText;
    }

    /**
     * Clears every entry in the app's preferences file before finishing the activity. commit()
     * writes synchronously, so the data is gone before finish runs.
     */
    public static void finishForToken(final Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getResources().getString(R.string._SP_ROADINFO), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear().commit();
        activity.finish();
    }

    /**
     * Shows a long toast with a custom centered TextView using the app's colors and 28sp text,
     * placed in the middle of the screen and offset 50 pixels down. The String overload below is
     * the same except for where its text comes from.
     */
    public static void customToast(final Activity activity, int resource) {
        Toast toast = new Toast(activity);
        toast.setDuration(Toast.LENGTH_LONG);

        TextView textView = new TextView(activity);

        textView.setTextColor(activity.getResources().getColor(R.color.color_black_main_road_info));
        textView.setTextSize(28);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(10, 10, 10, 10);
        textView.setBackgroundColor(activity.getResources().getColor(R.color.color_main_road_info));
        textView.setText(resource);
        toast.setView(textView);
        toast.setGravity(Gravity.CENTER, 0, 50);
        toast.show();
    }

    public static void customToast(final Activity activity, String message) {
        Toast toast = new Toast(activity);
        toast.setDuration(Toast.LENGTH_LONG);

        TextView textView = new TextView(activity);

        textView.setTextColor(activity.getResources().getColor(R.color.color_black_main_road_info));
        textView.setTextSize(28);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(10, 10, 10, 10);
        textView.setBackgroundColor(activity.getResources().getColor(R.color.color_main_road_info));
        textView.setText(message);
        toast.setView(textView);
        toast.setGravity(Gravity.CENTER, 0, 50);
        toast.show();
    }

    /**
     * Finds a string resource by the name "car_action_" plus the id, so id 3 reads car_action_3. A
     * name that does not exist gives identifier 0, and that returns an empty string instead of
     * throwing.
     */
    public static String getStatusTypeById(final Activity activity, final Integer statusTypeId) {
        int resId = activity.getResources().getIdentifier("car_action_" + statusTypeId, "string", activity.getPackageName());
        return resId == 0 ? "" : activity.getString(resId);
    }


    /**
     * Hides the keyboard using the window token of the given field.
     */
    public static void hideKeyBoard(EditText editText, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Uses the focused view's token. When nothing has focus, it does nothing, which avoids a null
     * token.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }


    /**
     * Always sets the window to full screen. The action bar is hidden only on API 11 (Honeycomb)
     * and later.
     */
    public static void hideActionBar(Activity activity, ActionBar actionBar) {
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            actionBar.hide();
        }
    }

    /**
     * Turning redirects off lets the method read the Location header of the picture request
     * instead of downloading the image. That header gives the final picture address. If the header
     * is missing, new URL(null) throws MalformedURLException, which reaches the caller as an
     * IOException.
     */
    public static String loadSocialUProfile(String userId) throws IOException {
        URL imageUrl = new URL("http://graph.facebook.com/" + userId + "/picture");
        HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
        conn.setInstanceFollowRedirects(false);
        URL secondURL = new URL(conn.getHeaderField("Location"));

        return secondURL.toString();
    }
}
