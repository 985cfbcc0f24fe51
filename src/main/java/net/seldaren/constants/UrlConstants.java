/*
 * Holds five endpoint values, kept as opaque strings rather than readable addresses, and two
 * request parameter names.
 */
package net.seldaren.constants;

public class UrlConstants {
    public static final String URL_LOGIN = "K5mEupLdM/iDyB7prH5Ht/UPDVmcLhN8BRiFpiCYWkjoDlQpuSBoOaq+9qtRQXp6";
    public static final String URL_REPORT = "K5mEupLdM/iDyB7prH5Ht/UPDVmcLhN8BRiFpiCYWkiiHzZnxre4HsBA2Sevt8x3hXxoNhWXQY3jdeqU8NDsbg==";
    public static final String URL_DELETE = "K5mEupLdM/iDyB7prH5Ht/UPDVmcLhN8BRiFpiCYWkhV40bNeqIi7Bdjroeep9lXhXxoNhWXQY3jdeqU8NDsbg==";
    public static final String URL_ROAD_INFO = "K5mEupLdM/iDyB7prH5Ht/UPDVmcLhN8BRiFpiCYWkgxvwka8A+aBF/5FVJYMO7rs162cG7zJI0ibZEnq8R98w==";
    public static final String URL_ADD_ROAD_INFO = "K5mEupLdM/iDyB7prH5Ht/UPDVmcLhN8BRiFpiCYWkh4Oy8eowzYDo+5dE3o2oYDtAaXkncnEEiFW39/MxT8kw==";

    //Parameters
    public static final String PARAM_CORE_MODEL = "jsonObject";
    /**
     * Like the endpoint values, these constant strings are inlined into callers at compile time,
     * so callers must be recompiled after any change.
     */
    public static final String PARAM_FILE = "file";
}
