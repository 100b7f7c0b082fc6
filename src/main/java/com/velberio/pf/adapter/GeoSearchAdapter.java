package com.velberio.pf.adapter;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.velberio.pf.R;
import com.velberio.pf.model.SearchAddress;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The Class GeoSearchAdapter.
 */
public class GeoSearchAdapter extends BaseAdapter implements Filterable {

	/** The context. */
	Context context;

	/** The results. */
	List results = new ArrayList();

	/**
	 * Instantiates a new geo search adapter.
	 * 
	 * @param context
	 *            the context
	 */
	public GeoSearchAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Geocode.
	 * 
	 * @param context
	 *            the context
	 * @param search
	 *            the search
	 * @return the list
	 */
	final List geocode(Context context, String search) {

		// Geocodes a search string into at most 15 SearchAddress results in the device locale; on
		// IOException it returns what was gathered, usually empty.
		List result = new ArrayList();
		Geocoder coder = new Geocoder(context, context.getResources()
				.getConfiguration().locale);
		List<Address> addresses = null;

		try {
			// Runs a blocking network lookup; it is meant to be called from the filter's worker
			// thread, not the UI thread.
			addresses = coder.getFromLocationName(search, 15);
			for (int index = 0; index < addresses.size(); index++) {
				Address address = addresses.get(index);
				// Addresses with no address lines (max index -1) are dropped, since they give
				// nothing to display.
				if (address.getMaxAddressLineIndex() != -1) {
					result.add(new SearchAddress(address));
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Gets the result.
	 * 
	 * @param index
	 *            the index
	 * @return the result
	 */
	public SearchAddress getResult(int index) {
		// Results are replaced wholesale by GeoFilter, so indexes refer to the latest published
		// search.
		return (SearchAddress) results.get(index);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return results.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Filterable#getFilter()
	 */
	@Override
	public Filter getFilter() {
		// A new filter per call; each holds only the owner, so no state is shared between them.
		return new GeoFilter(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return getResult(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int index) {
		return index;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int index, View view, ViewGroup parent) {
		if (view == null) {
			LayoutInflater li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = li.inflate(R.layout.geo_search_result, parent, false);
		}
		((TextView) view.findViewById(R.id.geo_search_result_text))
				.setText(getResult(index).getFullAddress());
		return view;
	}
}
