/*
 * Runs one server call in the background. The action string picks the endpoint and how the String
 * arguments become form fields; doRequest posts them and reads the body, and handleResponse then
 * updates the UI for the same action. onPreExecute opens the shared progress dialog for the
 * add-comment, add-user, add-place and permission actions, and their handleResponse branches close
 * it. A write succeeds when the body is exactly "1" plus a newline, since doRequest appends a
 * newline to every line it reads. A granted permission chains into syncAll, and each successful
 * sync chains a timestamp request that stores the new sync time.
 */
package com.velberio.pf.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velberio.pf.R;
import com.velberio.pf.adapter.CommentListAdapter;
import com.velberio.pf.data.ApiEndpoints;
import com.velberio.pf.data.ParkingDao;
import com.velberio.pf.util.MapUtils;
import com.velberio.pf.model.PlaceInfo;
import com.velberio.pf.model.SavedPlace;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerRequestTask extends AsyncTask {
    private Activity context;
    private String action;
    private List params;
    /**
     * Only the load-comment action reads rootView; for that action it must contain the
     * dlg_detail_* views, or handleResponse fails on the lookup.
     */
    private View rootView;
    /**
     * Set by buildSyncParams during doRequest and read later in handleResponse to tell
     * upsertPlaces which kind of place was synced; it stays empty for every other action.
     */
    private String type = "";

    /**
     * For actions whose response touches no view, so rootView stays null.
     */
    public ServerRequestTask(Activity act, String action) {
        context = act;
        this.action = action;
    }

    public ServerRequestTask(Activity act, String action, View view) {
        context = act;
        this.action = action;
        rootView = view;
    }

    /**
     * Expects six args in a fixed order: email, username, owner id, comment, rating and type. Args
     * 2 and 4 must parse as long and double, or NumberFormatException is thrown on the worker
     * thread.
     */
    private void buildCommentParams(String... args) {
        String userEmail = args[0];
        String username = args[1];
        long ownerId = Long.parseLong(args[2]);
        String comment = args[3];
        double rating = Double.parseDouble(args[4]);
        String type = args[5];


        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("email", userEmail));
        params.add(new BasicNameValuePair("username", username));
        // Parsing and reprinting normalizes the values, so an owner id of "007" is sent as "7" and
        // a rating of "4" is sent as "4.0".
        params.add(new BasicNameValuePair("parkownerid", Long.toString(ownerId)));
        params.add(new BasicNameValuePair("comment", comment));
        params.add(new BasicNameValuePair("rating", Double.toString(rating)));
        params.add(new BasicNameValuePair("type", type));
    }

    /**
     * Expects two args: an owner id that must parse as a long, then the type.
     */
    private void buildCommentListParams(String... args) {
        long ownerId = Long.parseLong(args[0]);
        String type = args[1];

        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parkownerid", Long.toString(ownerId)));
        params.add(new BasicNameValuePair("type", type));
    }

    /**
     * Expects five args: provider type, username, id, token and picture url. The field names
     * differ from the argument names, but the server reads these keys as written.
     */
    private void buildLoginParams(String... args) {
        String type = args[0];
        String username = args[1];
        String googleId = args[2];
        String token = args[3];
        String pictureUrl = args[4];

        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("email", type)); // type: google, facebook
        params.add(new BasicNameValuePair("username", username));
        // FacebookLoginCallback also sends the Facebook profile id under this googleid key.
        params.add(new BasicNameValuePair("googleid", googleId));
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("imguri", pictureUrl));
    }

    /**
     * Expects fourteen args in this order: name, address, phone, latitude, longitude, one-time
     * fee, monthly fee, open time, rating, verify, status, description, google id and type; none
     * is parsed, all are sent as given.
     */
    private void buildParkParams(String... args) {
        String placeName = args[0];
        String address = args[1];
        String phone = args[2];
        String latitude = args[3];
        String longitude = args[4];
        String ticketPrice = args[5];
        String monthTicketPrice = args[6];
        String open_time = args[7];
        String rating = args[8];
        String verify = args[9];
        String status = args[10];
        String detail = args[11];
        String googleId = args[12];
        String type = args[13];

        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("name", placeName));
        params.add(new BasicNameValuePair("address", address));
        params.add(new BasicNameValuePair("phone", phone));
        // The key is spelled longtitude, the same spelling parseParks reads back from sync
        // responses, so both must change together.
        params.add(new BasicNameValuePair("longtitude", longitude));
        params.add(new BasicNameValuePair("latitude", latitude));
        params.add(new BasicNameValuePair("feeonce", ticketPrice));
        params.add(new BasicNameValuePair("feemonthly", monthTicketPrice));
        params.add(new BasicNameValuePair("opentime", open_time));
        params.add(new BasicNameValuePair("rating", rating));
        params.add(new BasicNameValuePair("verify", verify));
        params.add(new BasicNameValuePair("status", status));
        params.add(new BasicNameValuePair("desc", detail));
        params.add(new BasicNameValuePair("googleid", googleId));
        params.add(new BasicNameValuePair("type", type));
    }

    private void buildSyncParams(String... args) {
        String latest = args[0];
        type = args[1]; // 'parking' or 'rescue'

        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("latest", latest));
        params.add(new BasicNameValuePair("type", type));
    }

    private void buildGoogleIdParams(String... args) {
        String googleId = args[0];

        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("googleid", googleId));
    }

    protected String doRequest(String... args) {
        // Picks the endpoint for the action and posts args as form parameters.
        String url = "";

        // Each action has its own argument layout, so the args passed to execute must match the
        // builder chosen here.
        if (action.equals(ApiEndpoints.addCommentAction)) {
            url = ApiEndpoints.addCommentUrl;
            buildCommentParams(args);
        } else if (action.equals(ApiEndpoints.loadCommentAction)) {
            url = ApiEndpoints.loadCommentUrl;
            buildCommentListParams(args);
        } else if (action.equals(ApiEndpoints.addUserAction)) {
            url = ApiEndpoints.addUserUrl;
            buildLoginParams(args);
        } else if (action.equals(ApiEndpoints.addNewPlaceAction)) {
            url = ApiEndpoints.addNewPlaceUrl;
            buildParkParams(args);
        } else if (action.equals(ApiEndpoints.syncDbAction)) {
            url = ApiEndpoints.syncDbUrl;
            buildSyncParams(args);
        } else if (action.equals(ApiEndpoints.currentTimestampAction)) {
            url = ApiEndpoints.currentTimestampUrl;
            // The timestamp request sends no fields, but params still has to be a list for the
            // form entity built below.
            params = new ArrayList<NameValuePair>();
        } else if (action.equals(ApiEndpoints.getPermissionAction)) {
            url = ApiEndpoints.getPermissionUrl;
            buildGoogleIdParams(args);
        }

        InputStream inputStream = null;
        String result = "";
        try {

            // http client
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);

            // The fields are URL-encoded as UTF-8 into the POST body.
            httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();

            // receive response as inputStream
            inputStream = httpEntity.getContent();

            // convert inputstream to string
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();

            String line = null;
            while ((line = reader.readLine()) != null) {
                // Each line gets a trailing newline, so a one-line body "1" becomes "1\n", which
                // is the value handleResponse compares against.
                sb.append(line + "\n");
            }
            result = sb.toString();

        } catch (IOException e) {
            // An I/O failure returns null, and every handleResponse branch that reads the response
            // treats null the same as an empty body.
            return null;
        } finally {
            try {
                // The stream is closed even when reading fails, and an error on close is ignored
                // so it cannot replace the result.
                if (inputStream != null) inputStream.close();
            } catch (Exception ignored) {
            }
        }

        return result;
    }

    public void syncAll() {
        String latestSync = new ParkingDao(context, "sync", null).getLastSyncTime();
        // When getLastSyncTime returns an empty string, no sync task starts and no dialog is
        // shown.
        if (!latestSync.equals("")) {
            ServerRequestTask syncTask = new ServerRequestTask(context, ApiEndpoints.syncDbAction);
            ServerRequestTask syncRescueTask = new ServerRequestTask(context, ApiEndpoints.syncDbAction);
            // One dialog covers both tasks, and each sync branch of handleResponse calls
            // dismissProgressDialog, so the first sync to finish already makes that call.
            MapUtils.showProgressDialog(context);
            syncTask.execute(new String[]{latestSync, "parking"});
            syncRescueTask.execute(new String[]{latestSync, "rescue"});
        }
    }

    /**
     * Called from onPostExecute with doRequest's result; for the write actions a body other than
     * empty or "1\n" counts as a failure.
     */
    protected void handleResponse(String response) {
        if (action.equals(ApiEndpoints.addCommentAction)) {
            MapUtils.dismissProgressDialog();
            if (response == null || response.equals(""))
                Toast.makeText(context, R.string.toast_cannot_connect, Toast.LENGTH_LONG).show();
            else if (response.equals("1\n"))
                Toast.makeText(context, R.string.toast_add_comment_successfully, Toast.LENGTH_LONG).show();
            else
                Toast.makeText(context, R.string.toast_add_comment_fail, Toast.LENGTH_LONG).show();
        } else if (action.equals(ApiEndpoints.addUserAction)) {
            MapUtils.dismissProgressDialog();
        } else if (action.equals(ApiEndpoints.loadCommentAction)) {
            if (response == null || response.equals("")) {
                rootView.findViewById(R.id.dlg_detail_no_comment).setVisibility(View.VISIBLE);
                ((LinearLayout) rootView.findViewById(R.id.dlg_detail_list_comment)).setVisibility(View.GONE);
                rootView.findViewById(R.id.dlg_detail_loading).setVisibility(View.GONE);
                rootView.findViewById(R.id.dlg_detail_no_comment).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.dlg_detail_no_comment)).setText(R.string.db_no_connection);
            } else {
                // When the JSON is malformed, parseComments returns whatever it parsed before the
                // error, and an empty list shows the no-comment message instead of rows.
                ArrayList<PlaceInfo> commentList = parseComments(response);
                if (commentList == null || commentList.size() == 0) {
                    ((LinearLayout) rootView.findViewById(R.id.dlg_detail_list_comment)).setVisibility(View.GONE);
                    rootView.findViewById(R.id.dlg_detail_loading).setVisibility(View.GONE);
                    rootView.findViewById(R.id.dlg_detail_no_comment).setVisibility(View.VISIBLE);
                    ((TextView) rootView.findViewById(R.id.dlg_detail_no_comment)).setText(R.string.db_no_comment);
                    return;
                }

                CommentListAdapter adapter = new CommentListAdapter(context, R.layout.custom_comment_item, commentList);
                if (adapter != null && !adapter.isEmpty()) {
                    LinearLayout listComments = (LinearLayout) rootView.findViewById(R.id.dlg_detail_list_comment);
                    listComments.setVisibility(View.VISIBLE);
                    for (int i = 0; i < adapter.getCount(); i++) {
                        // Each row view comes from the adapter and is added directly to the
                        // LinearLayout, so every comment is shown without a scrolling list.
                        listComments.addView(adapter.getView(i, null, null));
                    }

                    rootView.findViewById(R.id.dlg_detail_loading).setVisibility(View.GONE);
                }
            }
        } else if (action.equals(ApiEndpoints.addNewPlaceAction)) {
            MapUtils.dismissProgressDialog();
            if (response == null || response.equals(""))
                Toast.makeText(context, R.string.toast_cannot_connect, Toast.LENGTH_LONG).show();
            else if (response.equals("1\n"))
                Toast.makeText(context, R.string.toast_add_newplace_successfully, Toast.LENGTH_LONG).show();
            else
                Toast.makeText(context, R.string.toast_add_newplace_fail, Toast.LENGTH_LONG).show();
        } else if (action.equals(ApiEndpoints.syncDbAction)) {
            if (response == null || response.equals("")) {
                Toast.makeText(context, R.string.toast_sync_fail, Toast.LENGTH_LONG).show();
                MapUtils.dismissProgressDialog();
            } else {
                ArrayList<SavedPlace> syncPlaces = parseParks(response);
                if (syncPlaces != null && syncPlaces.size() != 0) {
                    ParkingDao dao = new ParkingDao(context, "parkowner", null);
                    // type was set by buildSyncParams on this same task, so the parking and rescue
                    // tasks each upsert under their own type.
                    boolean status = dao.upsertPlaces(syncPlaces, type);
                    if (status) {
                        // A new sync time is requested only after a successful upsert, so a failed
                        // or already up-to-date sync keeps the previous time for the next syncAll.
                        ServerRequestTask updatetimeTask = new ServerRequestTask(context, ApiEndpoints.currentTimestampAction);
                        updatetimeTask.execute(new String[0]);
                        Toast.makeText(context, R.string.toast_sync_successfully, Toast.LENGTH_LONG).show();
                    } else
                        Toast.makeText(context, R.string.toast_sync_fail, Toast.LENGTH_LONG).show();

                    MapUtils.dismissProgressDialog();
                } else {
                    Toast.makeText(context, R.string.toast_sync_uptodate, Toast.LENGTH_LONG).show();
                    MapUtils.dismissProgressDialog();
                }
            }
        } else if (action.equals(ApiEndpoints.currentTimestampAction)) {
            // The newline that doRequest appended is stripped before the timestamp is stored.
            if (response != null && !response.equals(""))
                new ParkingDao(context, "sync", null).insertSyncTime(response.replace("\n",""));
        } else if (action.equals(ApiEndpoints.getPermissionAction)) {
            MapUtils.dismissProgressDialog();
            // A "1\n" body grants permission and runs syncAll with this task's context; anything
            // else non-empty shows the no-permission toast.
            if (response == null || response.equals(""))
                Toast.makeText(context, R.string.toast_cannot_connect, Toast.LENGTH_LONG).show();
            else if (response.equals("1\n"))
                syncAll();
            else
                Toast.makeText(context, R.string.toast_no_permission, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Comments reuse PlaceInfo fields: category holds the email, phone the username, name the
     * comment text and latitude the rating, so any reader of this list has to use the same
     * mapping.
     */
    public ArrayList parseComments(String responseStr) {
        ArrayList listComments = new ArrayList();
        try {
            JSONObject response = new JSONObject(responseStr);
            JSONArray result = response.getJSONArray("result");

            for (int i = 0; i < result.length(); i++) {
                JSONObject obj = result.getJSONObject(i);
                String email = obj.getString("email");
                String username = obj.getString("username");
                String comment = obj.getString("comment");
                String rating = obj.getString("rating");
                String tstamp = obj.getString("tstamp");

                // A timestamp that fails to parse is logged and leaves date null, and the comment
                // is still added.
                Date date = null;
                try {
                    // The hh field is the 1-12 hour of the day, so the pattern reads the hour on a
                    // 12-hour scale.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
                    date = format.parse(tstamp);
                } catch (ParseException e) {
                    Log.e("parse tstamp", e.getMessage());
                }

                PlaceInfo info = new PlaceInfo();
                info.category = email;
                info.phone = username;
                info.name = comment;
                // A rating that is not numeric throws NumberFormatException, which the
                // JSONException handler below does not catch.
                info.latitude = Double.parseDouble(rating);
                info.date = date;

                listComments.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listComments;
    }

    /**
     * Reads the "result" array of a sync response into SavedPlace objects. A missing key stops the
     * loop with a JSONException, and the places parsed before it are still returned; the numeric
     * fields must parse, or a NumberFormatException leaves this method.
     */
    public ArrayList parseParks(String responseStr) {
        ArrayList places = new ArrayList();
        try {
            JSONObject response = new JSONObject(responseStr);
            JSONArray result = response.getJSONArray("result");

            for (int i = 0; i < result.length(); i++) {
                JSONObject obj = result.getJSONObject(i);
                String id = obj.getString("id");
                String name = obj.getString("name");
                String address = obj.getString("address");
                String phone = obj.getString("phone");
                String latitude = obj.getString("latitude");
                // Read with the same longtitude spelling that buildParkParams sends.
                String longitude = obj.getString("longtitude");
                String ticketPrice = obj.getString("feeonce");
                String monthTicketPrice = obj.getString("feemonthly");
                String open_time = obj.getString("opentime");
                String rating = obj.getString("rating");
                String verify = obj.getString("verify");
                String status = obj.getString("status");
                String detail = obj.getString("desc");
                String tstamp = obj.getString("tstamp");

                SavedPlace place = new SavedPlace();
                place.id = Integer.parseInt(id);
                place.name = name;
                place.address = address;
                // The phone number is stored in description, while the server's desc text goes
                // into details.
                place.description = phone;
                place.latitude = Double.parseDouble(latitude);
                place.longitude = Double.parseDouble(longitude);
                place.feeOnce = Double.parseDouble(ticketPrice);
                place.feeMonthly = Double.parseDouble(monthTicketPrice);
                place.openTime = open_time;
                place.rating = Double.parseDouble(rating);
                place.verify = Integer.parseInt(verify);
                place.status = Integer.parseInt(status);
                place.details = detail;
                place.timestamp = tstamp;
                places.add(place);
            }
            return places;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return places;
    }

    @Override
    protected Object doInBackground(Object[] args) {
        // Callers pass a String[] to execute, which this cast requires before the arguments reach
        // doRequest.
        return doRequest((String[]) args);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResponse((String) result);
    }

    @Override
    protected void onPreExecute() {
        // Load-comment, sync and timestamp requests open no dialog here; for syncs, syncAll opens
        // one itself.
        if (action.equals(ApiEndpoints.addCommentAction)
                || action.equals(ApiEndpoints.addUserAction)
                || action.equals(ApiEndpoints.addNewPlaceAction)
                || action.equals(ApiEndpoints.getPermissionAction)) {
            MapUtils.showProgressDialog(context);
        }
    }
}
