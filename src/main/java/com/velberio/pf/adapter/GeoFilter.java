package com.velberio.pf.adapter;

import android.widget.Filter;

import java.util.List;

/**
 * The Class GeoFilter.
 */
class GeoFilter extends Filter {

	/** The owner. */
	final GeoSearchAdapter owner;

	/**
	 * Instantiates a new geo filter.
	 * 
	 * @param owner
	 *            the owner
	 */
	GeoFilter(GeoSearchAdapter owner) {
		super();
		this.owner = owner;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.Filter#performFiltering(java.lang.CharSequence)
	 */
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults result = new FilterResults();
		if (constraint != null) {
			// Runs on the Filter's background thread; a null query leaves count at 0 and values
			// null.
			List places = owner.geocode(owner.context, constraint.toString());

			// Assign the data to the FilterResults
			result.values = places;
			result.count = places.size();
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.Filter#publishResults(java.lang.CharSequence,
	 * android.widget.Filter.FilterResults)
	 */
	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		// On no matches the old results stay in place and the view is only marked invalid, so
		// getCount keeps the previous size.
		if (results != null && results.count > 0) {
			// Swapped on the UI thread, where publishResults runs, so getView never sees a
			// half-built list.
			owner.results = (List) results.values;
			owner.notifyDataSetChanged();
		} else {
			owner.notifyDataSetInvalidated();
		}

	}

}
