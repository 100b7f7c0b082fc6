/*
 * Holds the server endpoint URLs and their action names as static fields. Each URL is baseUrl plus
 * a script path, and every URL except currentVersionUrl has an action string equal to its script
 * name without .php.
 */
package com.velberio.pf.data;

public class ApiEndpoints {

    /**
     * The pf.api.base property is read once, at class initialisation, and the URL fields are built
     * then, so later property changes don't reach them.
     */
    private static String baseUrl = System.getProperty("pf.api.base", "https://www.service-host.example/api");

    public static String addCommentUrl = baseUrl + "/addcmt.php";

    public static String loadCommentUrl = baseUrl + "/loadcmt.php";

    public static String addUserUrl = baseUrl + "/adduser.php";

    public static String addNewPlaceUrl = baseUrl + "/addnewplace.php";

    public static String syncDbUrl = baseUrl + "/syncdb.php";

    public static String currentTimestampUrl = baseUrl + "/curtstamp.php";

    public static String currentVersionUrl = baseUrl + "/curversion.php";

    public static String getPermissionUrl = baseUrl + "/getpermission.php";

    public static String addCommentAction = "addcmt";

    public static String loadCommentAction = "loadcmt";

    public static String addUserAction = "adduser";

    public static String addNewPlaceAction = "addnewplace";

    public static String syncDbAction = "syncdb";

    public static String currentTimestampAction = "curtstamp";

    public static String getPermissionAction = "getpermission";
}
