/*
 * Fills a detail layout from a SavedPlace, shows it in an alert, then asks the server for that
 * place's comments. show sets each text field, shows or hides the fee row by service type, and
 * wires the phone icon to PhoneCallListener. When an account is present, it also adds comment and
 * booking buttons handled by AddCommentListener and BookingListener. Those listeners read
 * activity, place, account and view directly from this object. After the dialog appears, a
 * ServerRequestTask for the comments is given the same view.
 */
package com.velberio.pf.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;

import com.velberio.pf.R;
import com.velberio.pf.activity.MainActivity;
import com.velberio.pf.activity.ServerRequestTask;
import com.velberio.pf.common.AppInfo;
import com.velberio.pf.data.ApiEndpoints;
import com.velberio.pf.util.MapUtils;
import com.velberio.pf.util.PriceFormat;
import com.velberio.pf.util.ServiceType;
import com.velberio.pf.model.SavedPlace;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Shows a saved place's details and comments; the type is read once in the constructor, so
 * activity must be a MainActivity.
 */
public class PlaceDetailDialog{
	Activity activity;
	AlertDialog dialog;
	View view;
	SavedPlace place;
	GoogleSignInAccount account;
	/**
	 * Cached at construction, so a later change to the activity's serviceType is not seen by this
	 * dialog.
	 */
	private int type;

	public PlaceDetailDialog(Activity activity, SavedPlace place, GoogleSignInAccount account) {
		this.activity = activity;
		this.place = place;
		this.account = account;
		type = ((MainActivity)this.activity).serviceType;
	}

	public void show(){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		view = activity.getLayoutInflater().inflate(R.layout.dialog_parkerplace_detail, null);
		// The minimum size is the full screen width and height.
		view.setMinimumWidth(AppInfo.getScreenWidth(activity));
		view.setMinimumHeight(AppInfo.getScreenHeight(activity));
		
		TextView tvTitle = new TextView(activity);
		tvTitle.setText(R.string.title_park_place_detail);
		tvTitle.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
		tvTitle.setPadding(10, 10, 10, 10);
		tvTitle.setGravity(Gravity.CENTER);
		tvTitle.setTextColor(activity.getResources().getColor(R.color.colorBackground));
		tvTitle.setTextSize(20);
		builder.setCustomTitle(tvTitle);
		builder.setView(view);

		// A null place shows nothing: no dialog is created and no comments are requested.
		if(place != null){
			((TextView) view.findViewById(R.id.dlg_detail_name)).setText(place.name + "");
			((TextView) view.findViewById(R.id.dlg_detail_address)).setText(place.address + "");
			((TextView) view.findViewById(R.id.dlg_detail_phone)).setText(place.description + "");
			((TextView) view.findViewById(R.id.dlg_detail_feeonce)).setText(PriceFormat.format(place.feeOnce));
			((TextView) view.findViewById(R.id.dlg_detail_feemonthly)).setText(PriceFormat.format(place.feeMonthly));
			((TextView) view.findViewById(R.id.dlg_detail_opentime)).setText(place.openTime + "");
			((TextView) view.findViewById(R.id.dlg_detail_desc)).setText(place.details + "");
			((TextView) view.findViewById(R.id.dlg_detail_rating)).setText(MapUtils.formatRating(place.rating));
			// The fee row is shown only for PARKING and hidden for RESCUE; any other type keeps
			// the layout default.
			if(type == ServiceType.PARKING){
				TableRow tableRow = (TableRow) view.findViewById(R.id.row_fee);
				tableRow.setVisibility(TableRow.VISIBLE);
			}else if(type == ServiceType.RESCUE){
				TableRow tableRow = (TableRow) view.findViewById(R.id.row_fee);
				tableRow.setVisibility(TableRow.GONE);
			}

            // The icon is wired even when description holds no number, because PhoneCallListener
            // itself ignores "", " " and "0".
            ImageButton phoneButton = (ImageButton) view.findViewById(R.id.dlg_detail_phone_img);
            phoneButton.setOnClickListener(new PhoneCallListener(this));
			
			// Without an account, neither the add-comment nor the book button is added; the cancel
			// button is still set below.
			if(account != null){
				builder.setPositiveButton(R.string.dlg_button_add_comment, new AddCommentListener(this));
				builder.setNeutralButton(R.string.dlg_button_book, new BookingListener(this));
			}
			
			// Only a verify value of exactly 1 gets the verified icon; 0 and every other value get
			// the unverified one.
			if(place.verify == 1){
				((ImageButton) view.findViewById(R.id.dlg_detail_img_verify)).setBackgroundResource(R.drawable.ic_verified_24);
			}else{
				((ImageButton) view.findViewById(R.id.dlg_detail_img_verify)).setBackgroundResource(R.drawable.ic_unverified_24);
			}

			builder.setNegativeButton(R.string.dlg_button_cancel, new PlaceDetailCancelListener(this));
			// The dialog is shown before the comment request starts, so the request begins only
			// once the details are on screen.
			dialog = builder.create();
			dialog.show();
			// Uses the same label mapping as the other dialogs: "parking", "rescue", or empty for
			// any other type.
			String serviceType = "";
			if(type == ServiceType.PARKING){
				serviceType = "parking";
			}else if(type == ServiceType.RESCUE){
				serviceType = "rescue";
			}
			// Sends the place id and the service label, and passes this dialog's view to the task
			// along with them.
			new ServerRequestTask(activity, ApiEndpoints.loadCommentAction, view).execute(new String[]{
				place.id + "", serviceType
			});
		}
	}
}
