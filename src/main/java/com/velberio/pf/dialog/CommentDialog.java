/*
 * Lets a signed-in user write a comment and pick a rating for a saved place, then sends both to
 * the server's add-comment action. show inflates the form and attaches two listeners:
 * RatingChangeListener copies each rating change into the rating field, and CommentOkListener
 * calls submitComment. submitComment reads the text from the view stored by show, so show must run
 * first.
 */
package com.velberio.pf.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velberio.pf.R;
import com.velberio.pf.activity.MainActivity;
import com.velberio.pf.activity.ServerRequestTask;
import com.velberio.pf.data.ApiEndpoints;
import com.velberio.pf.util.ServiceType;
import com.velberio.pf.model.SavedPlace;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class CommentDialog {
	Activity activity;
	AlertDialog dialog;
	View view;
	GoogleSignInAccount account;
	/**
	 * Starts at 0.0 and changes only through RatingChangeListener, so a comment sent without
	 * touching the bar carries a rating of 0.0.
	 */
	double rating;
	SavedPlace place;
	
	public CommentDialog(Activity activity, SavedPlace place, GoogleSignInAccount account){
		this.activity = activity;
		this.account = account;
		this.place = place;
	}

	final void submitComment(){
		int type = ((MainActivity)activity).serviceType;
		// A type that is neither PARKING nor RESCUE is sent as an empty service type.
		String serviceType = "";
		if(type == ServiceType.PARKING){
			serviceType = "parking";
		}else if(type == ServiceType.RESCUE){
			serviceType = "rescue";
		}
		EditText etContent = (EditText) view.findViewById(R.id.dlg_comment_content);
		String content = etContent.getText().toString();
		// Converts the double to text; for example, 3.5 becomes "3.5" and an untouched bar gives
		// "0.0".
		String rating = this.rating + "";
		
		// Sends six values in this order: account.c(), account.d(), the place id, the content, the
		// rating text and the service label.
		new ServerRequestTask(activity, ApiEndpoints.addCommentAction).execute(new String[]{
			account.c(), account.d(), place.id + "", content, rating, serviceType
		});
	}

    public void show(){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        view = activity.getLayoutInflater().inflate(R.layout.dialog_add_comment, null);
        TextView tvTitle = new TextView(activity);
        tvTitle.setText(R.string.title_add_comment);
        tvTitle.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
        tvTitle.setPadding(10, 10, 10, 10);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(activity.getResources().getColor(R.color.colorBackground));
        tvTitle.setTextSize(20);
        builder.setCustomTitle(tvTitle);
        builder.setView(view);

        EditText etComment = (EditText) view.findViewById(R.id.dlg_comment_content);
        etComment.setHint(R.string.dlg_put_comment);
        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.dlg_comment_rating_bar);
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));

        builder.setPositiveButton(R.string.dlg_button_ok, new CommentOkListener(this));
        builder.setNegativeButton(R.string.dlg_button_cancel, new CommentCancelListener(this));
        dialog = builder.create();
        dialog.show();
    }
}
