/*
 * Holds shared numeric and string settings as compile-time constants. SaveUserAsyncTask reads
 * GCM_PROJECT_NUMBER from here when it registers for messaging.
 */
package net.seldaren.constants;

public class BusinessConstants {
    public static final String G_ANALYTICS_ID = "";
    public static final String GCM_PROJECT_NUMBER = "YOUR_GCM_SENDER_ID";
    public static final int RC_SIGN_IN = 0;
    /**
     * Static final primitives and strings like these are inlined into callers at compile time, so
     * changing a value requires recompiling every class that uses it.
     */
    public static final int CONNECTION_TIMEOUT = 50000;
    public static final int BUSINESS_DATA_TIMEOUT = 50000;
    public static final int INTERNET_CHEKING_TIMEOUT = 12000;
    public static final int SLEEP_ROOT_ACTIVITY_TIME_MILLI_SECOND = 1000;
    public static final int START_RINGING_ACTIVITY_TIME_MILLI_SECOND = 400;
    public static final int MAX_COUNT_OF_POST_TEXT = 160;

    //Gender
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    public static final int REQUEST_NEW_MODEL_RESULT_CODE = 5;
    public static final int REQUEST_FOR_MAP = 6;

    public static final float OPTIONS_MAP_ZOOM = 10.0f;



    public static final int PROFILE_PIC_SIZE = 400;


}
