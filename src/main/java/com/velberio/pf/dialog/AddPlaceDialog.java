/*
 * Collects a new place's details in a form dialog and sends them to the server's add-place action.
 * show inflates the form, builds the alert with a styled title and wires AddPlaceOkListener and
 * AddPlaceCancelListener. Pressing OK calls submit, which reads the fields from the view that show
 * stored. The listeners reach this object only through its fields and submit.
 */
package com.velberio.pf.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velberio.pf.R;
import com.velberio.pf.activity.MainActivity;
import com.velberio.pf.activity.ServerRequestTask;
import com.velberio.pf.data.ApiEndpoints;
import com.velberio.pf.util.ServiceType;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.maps.model.LatLng;

public class AddPlaceDialog {
	public Activity activity;
	public AlertDialog dialog;
	public View view;
	public LatLng location;
	public GoogleSignInAccount account;

	public AddPlaceDialog(Activity activity, GoogleSignInAccount account, LatLng location){
		this.activity = activity;
		this.account = account;
		this.location = location;
	}

    /**
     * Must run after show, because it reads the EditTexts from view. The activity must be a
     * MainActivity; its serviceType selects the "parking" or "rescue" label, and any other type
     * sends an empty label.
     */
    final void submit(){
		int type = ((MainActivity)activity).serviceType;
		String serviceType = "";
		if(type == ServiceType.PARKING){
			serviceType = "parking";
		}else if(type == ServiceType.RESCUE){
			serviceType = "rescue";
		}
		EditText etName = (EditText) view.findViewById(R.id.dlg_add_new_name);
		String name = etName.getText().toString();
		
		EditText etAddress = (EditText) view.findViewById(R.id.dlg_add_new_address);
		String address = etAddress.getText().toString();
		
		EditText etPhone = (EditText) view.findViewById(R.id.dlg_add_new_phone);
		String phone = etPhone.getText().toString();
		
		// location.a and location.b fill the latitude and longitude slots and are turned into text
		// by string concatenation.
		String latitude = location.a + "";
		String longitude = location.b + "";
		
		EditText etOpentime = (EditText) view.findViewById(R.id.dlg_add_new_opentime);
		String openTime = etOpentime.getText().toString();
		
		EditText etFeeOnce = (EditText) view.findViewById(R.id.dlg_add_new_feeonce);
		String feeOnce = etFeeOnce.getText().toString();
		
		EditText etFeeMonthly = (EditText) view.findViewById(R.id.dlg_add_new_feemonthly);
		String feeMonthly = etFeeMonthly.getText().toString();
		
		EditText etDesc = (EditText) view.findViewById(R.id.dlg_add_new_desc);
		String desc = etDesc.getText().toString();
		
		// The task receives 14 values in this order: name, address, phone, the two coordinates,
		// both fees, open time, three fixed "0" entries, description, account.a() and the service
		// label. Inserting or moving one entry shifts every later slot.
		new ServerRequestTask(activity, ApiEndpoints.addNewPlaceAction).execute(new String[]{
		name, address, phone, latitude, longitude, feeOnce, feeMonthly, openTime, "0", "0", "0", desc, account.a(), serviceType
		});
	}

	/**
	 * Inflates a fresh form on each call, so values typed in an earlier showing are not kept.
	 */
	public void show(){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		view = activity.getLayoutInflater().inflate(R.layout.dialog_add_new_parkplace, null);

		TextView tvTitle = new TextView(activity);
		tvTitle.setText(R.string.title_new_park_place);
			tvTitle.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
			tvTitle.setPadding(10, 10, 10, 10);
			tvTitle.setGravity(Gravity.CENTER);
		tvTitle.setTextColor(activity.getResources().getColor(R.color.colorBackground));
		tvTitle.setTextSize(20);
		builder.setCustomTitle(tvTitle);

		builder.setView(view);
		builder.setNegativeButton(R.string.dlg_button_cancel, new AddPlaceCancelListener(this));
		// The positive button calls submit; the alert still closes on the click, as AlertDialog
		// buttons do by default.
		builder.setPositiveButton(R.string.dlg_button_ok, new AddPlaceOkListener(this));
		dialog = builder.create();
		dialog.show();
	}
}
