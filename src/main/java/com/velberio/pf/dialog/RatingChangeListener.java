/*
 * Copies every change on CommentDialog's rating bar into its rating field, widening the float to a
 * double, so submitComment sends the last value set.
 */
package com.velberio.pf.dialog;

import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener{
    final CommentDialog owner;

    RatingChangeListener(CommentDialog owner){
        this.owner = owner;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser){
        owner.rating = rating;
    }
}
