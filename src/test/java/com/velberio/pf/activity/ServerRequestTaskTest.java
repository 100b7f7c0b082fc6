/*
 * Feeds raw server answers straight to ServerRequestTask's parse and response methods, with no
 * network. Rows are JSON objects in a "result" array. Parsing keeps the rows up to the first
 * malformed one and drops the rest. Text that is not in that shape gives an empty list. Answers to
 * write requests are checked through the toast each one shows: no answer or an empty one means no
 * connection, and "0\n" means the server refused.
 */
package com.velberio.pf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.velberio.pf.R;
import com.velberio.pf.model.PlaceInfo;
import com.velberio.pf.model.SavedPlace;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** How ServerRequestTask reads the server's answers. */
@RunWith(RobolectricTestRunner.class)
public class ServerRequestTaskTest {
    /**
     * One comment row, whose fields land in PlaceInfo under other names: email in category,
     * username in phone, comment in name and rating in latitude.
     */
    private static final String COMMENT = "{\"email\":\"an@example.com\",\"username\":\"An\",\"comment\":\"Nice\","
            + "\"rating\":\"4.5\",\"tstamp\":\"2020-06-01 08:30:00\"}";
    /**
     * One parking row with every key that parseParks reads; phone lands in description and desc in
     * details.
     */
    private static final String PARK = "{\"id\":\"7\",\"name\":\"Lot\",\"address\":\"1 Le Loi\",\"phone\":\"0901\","
            + "\"latitude\":\"10.5\",\"longtitude\":\"106.5\",\"feeonce\":\"5000\",\"feemonthly\":\"90000\","
            + "\"opentime\":\"24/7\",\"rating\":\"3.5\",\"verify\":\"1\",\"status\":\"2\",\"desc\":\"Roofed\","
            + "\"tstamp\":\"2020-06-01 08:00:00\"}";

    /**
     * The parse tests call only parse methods on this task, so it is built with a null activity.
     */
    private final ServerRequestTask task = new ServerRequestTask(null, "loadcmt");

    @Test
    public void parseCommentsReadsEachRowAndKeepsTheRowsBeforeAMalformedOne() throws Exception {
        // The rows are a good one, one with an unparsable timestamp, one missing most keys and
        // another good one. The first two are kept, the second with a null date. The third stops
        // the parse, so the fourth is never read and the size is 2.
        List<PlaceInfo> comments = task.parseComments("{\"result\":[" + COMMENT + ","
                + COMMENT.replace("2020-06-01 08:30:00", "yesterday") + ",{\"email\":\"x\"}," + COMMENT + "]}");
        assertEquals(2, comments.size());
        PlaceInfo first = comments.get(0);
        assertEquals("an@example.com An Nice 4.5", first.category + " " + first.phone + " " + first.name + " " + first.latitude);
        // Timestamps are read in the pattern yyyy-MM-dd HH:mm:ss.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse("2020-06-01 08:30:00"), first.date);
        assertNull(comments.get(1).date);
        // A cut-off array and an HTML page both give an empty list.
        assertEquals(0, task.parseComments("{\"result\":[" + COMMENT).size());
        assertEquals(0, task.parseComments("<html>error</html>").size());
    }

    @Test
    public void parseParksReadsEachRowAndKeepsTheRowsBeforeAMalformedOne() {
        // Renaming "desc" makes the second row malformed, so only the first row is kept.
        List<SavedPlace> places = task.parseParks("{\"result\":[" + PARK + "," + PARK.replace("\"desc\"", "\"d\"") + "]}");
        assertEquals(1, places.size());
        SavedPlace p = places.get(0);
        // Fees come back as doubles, so 5000 prints as 5000.0.
        assertEquals("7 Lot 1 Le Loi 0901 10.5 106.5 5000.0 90000.0 24/7 3.5 1 2 Roofed 2020-06-01 08:00:00",
                p.id + " " + p.name + " " + p.address + " " + p.description + " " + p.latitude + " " + p.longitude
                        + " " + p.feeOnce + " " + p.feeMonthly + " " + p.openTime + " " + p.rating + " " + p.verify
                        + " " + p.status + " " + p.details + " " + p.timestamp);
        // A single object under "result" instead of an array gives no rows, and so does an empty
        // answer.
        assertEquals(0, task.parseParks("{\"result\":" + PARK + "}").size());
        assertEquals(0, task.parseParks("").size());
    }

    @Test
    public void failedEmptyAndRefusedAnswersAreToasted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each case holds the request kind, the raw answer and the expected toast string: null or
        // empty answers mean no connection, and "0\n" means the refusal message for that kind.
        Object[][] cases = {
                {"addcmt", null, R.string.toast_cannot_connect}, {"addcmt", "", R.string.toast_cannot_connect},
                {"addcmt", "0\n", R.string.toast_add_comment_fail},
                {"addnewplace", null, R.string.toast_cannot_connect}, {"addnewplace", "", R.string.toast_cannot_connect},
                {"addnewplace", "0\n", R.string.toast_add_newplace_fail},
                {"getpermission", null, R.string.toast_cannot_connect}, {"getpermission", "", R.string.toast_cannot_connect},
                {"getpermission", "0\n", R.string.toast_no_permission}};
        for (Object[] c : cases) {
            // Resetting before each case stops a toast left from the previous case from passing
            // this one.
            ShadowToast.reset();
            new ServerRequestTask(activity, (String) c[0]).handleResponse((String) c[1]);
            // The assertion message names the kind and the answer, so a failing case can be told
            // apart from the others.
            assertEquals(c[0] + " " + c[1], activity.getString((Integer) c[2]), ShadowToast.getTextOfLatestToast());
        }
    }
}
