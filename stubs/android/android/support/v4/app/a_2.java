// Stand-in for the support library's ContextCompat permission check.
package android.support.v4.app;

import android.content.Context;
import android.os.Process;

public class a_2 {
    /** checkSelfPermission for this process. */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
