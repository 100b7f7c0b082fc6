/*
 * Runs the main map screen. It starts the Facebook SDK, loads the SQLCipher libraries for the
 * parking database and builds two Google API clients, then waits for both a map object and
 * location fixes before drawing anything. Each fix replaces the current-position marker.
 * updateSearchArea rebuilds the search circle and the parking markers around either a chosen area
 * point or the current position: it queries ParkingDao and then fits the camera to the results.
 * Markers are kept in the markers list and the markerPlaces map, so both must change together.
 * Sign-in state drives the drawer menu and header, and pause and resume resubmit the location
 * request and clear the map.
 */
package com.velberio.pf.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.ap;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.a.ag;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.velberio.pf.R;
import com.velberio.pf.adapter.GeoSearchAdapter;
import com.velberio.pf.adapter.MarkerInfoWindowAdapter;
import com.velberio.pf.config.FeedbackInfo;
import com.velberio.pf.customcomponent.DelayAutoCompleteTextView;
import com.velberio.pf.customcomponent.RangeSliderView;
import com.velberio.pf.data.ApiEndpoints;
import com.velberio.pf.data.ParkingDao;
import com.velberio.pf.database.DatabaseInitializer;
import com.velberio.pf.dialog.AreaSelectDialog;
import com.velberio.pf.dialog.FacebookLoginDialog;
import com.velberio.pf.model.SavedPlace;
import com.velberio.pf.util.AreaLoadTask;
import com.velberio.pf.util.DirectionsTask;
import com.velberio.pf.util.MapUtils;
import com.velberio.pf.util.ServiceType;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * This activity implements every listener interface itself and passes itself to the Google API
 * client builders, the map fragment, the navigation view and the location request call. The helper
 * listener objects created in the field initialisers also receive this activity, so they can read
 * and change its package-private fields directly.
 */
public class MainActivity extends ag implements
		ap,
		com.google.android.gms.common.api.q,
		com.google.android.gms.common.api.r,
		com.google.android.gms.location.g,
		com.google.android.gms.maps.o {

	// COMMON
	private AccessTokenTracker accessTokenTracker;
	ProfileTracker profileTracker;
	public CallbackManager shareCallbacks = CallbackManager.Factory.create();
	
	Profile profile;
	/**
	 * A null value means no Google account is known: the add and sync menu actions then ask the
	 * user to sign in, and signOut sets it back to null.
	 */
	public GoogleSignInAccount signedInAccount;

	/**
	 * Stays true until the first fix reaches a ready map; only that fix moves the camera and turns
	 * the scan switch on.
	 */
	boolean firstFix = true;
	/**
	 * Holds the last fix received; updateSearchArea draws nothing until it is set.
	 */
	Location currentLocation;
	/**
	 * Non-null while an area point is chosen. updateSearchArea then centres on it instead of
	 * currentLocation, and resetMap clears it.
	 */
	Location areaLocation;

	LatLng lastLatLng;
	boolean facebookSignedIn;

	private LocationRequest locationRequest;
	/**
	 * Set only after updates were requested with location permission; onPause and onResume
	 * resubmit the request only when it is true.
	 */
	private boolean locationUpdatesRequested;
	private com.google.android.gms.common.api.n signInClient, locationClient;
	private GoogleSignInOptions signInOptions;
	private SharedPreferences prefs;

	// MAP
	Marker currentMarker, areaMarker, newPlaceMarker, destinationMarker;
	com.google.android.gms.maps.model.g routeLine;
	private com.google.android.gms.maps.model.d radiusCircle;

	GoogleMap googleMap;
	public Activity activity = this;
	private ParkingDao parkingDao;

	/**
	 * Passed to findNearbyPlaces and also decides which icon addParkingMarker uses.
	 */
	public int serviceType = ServiceType.PARKING;

	// SEARCH & SUGGESTION
	AutoCompleteTextView searchInput;
	AutoCompleteTextView newParkAddressInput;

	/**
	 * setThreshold takes the number of typed characters needed before suggestions appear, so both
	 * address boxes start suggesting at the second character.
	 */
	private Integer autoCompleteThresholdValue = 2;
	int searchRadius;
	String autoCompleteThreshold;
	String searchAddress;
	String newAddress;

	/**
	 * markers and markerPlaces are filled together by addParkingMarker and emptied together by
	 * clearMarkers, and markerPlaces is the map given to the info window adapter.
	 */
	private ArrayList<Marker> markers = new ArrayList<Marker>();
	Map<Marker, SavedPlace> markerPlaces = new HashMap<Marker, SavedPlace>();

	boolean infoWindowShown = false;
	String pendingTag;
	private final String currentTag = "current";
	private final String tempTag = "temp";
	private final String placeTag = "place";
	private final String newTag = "new";
	private final int seekbarDefaultProgress = 10;
	private final int defaultRadius = 1000;
	final int seekbarMax = 50;
	private final int minMarkerDistance = 200;
	/**
	 * Update intervals in milliseconds: 10 s normally and 5 s at the fastest.
	 */
	private final int locationInterval = 10000;
	private final int fastestLocationInterval = 5000;
	/**
	 * 60000 * 60 = 3,600,000 ms, the interval set while the activity is paused.
	 */
	private final int pauseLocationInterval = 60000 * 60;

	// LISTENERS
	private FacebookCallback facebookCallback = new FacebookLoginCallback(this);
	/**
	 * These helper listeners are created during field initialisation, before onCreate runs, and
	 * each one keeps a reference to this activity.
	 */
	private View.OnClickListener clickListener = new MapButtonClickListener(this);
	private com.google.android.gms.maps.l mapLongClickListener = new MapLongClickHandler(this);
	private com.google.android.gms.maps.k mapClickListener = new MapClickHandler(this);
	private GoogleMap.OnMarkerClickListener markerClickListener = new MarkerClickListener(this);
	private GoogleMap.OnInfoWindowClickListener infoWindowListener = new InfoWindowClickListener(this);

	boolean panesShown = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK must be started before AccessToken is read a few lines below.
		initFacebook();
		setContentView(R.layout.activity_main);
		
		// A token left over from an earlier session counts as signed in. Here and on a Facebook login
		// facebookSignedIn is set to true, and signOut relies on it.
		if (AccessToken.getCurrentAccessToken()!= null) {
			updateSignInUi(true);
			facebookSignedIn = true;
		}
		
		MapUtils.attachActivity(this);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		a(toolbar);

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		android.support.v7.a.e toggle = new android.support.v7.a.e(
				this, drawer, toolbar, R.string.navigation_drawer_open,
				R.string.navigation_drawer_close);
		drawer.setDrawerListener(toggle);
		toggle.a();

		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);

		initDatabase();

		initViews();

		initHidePanesButton();
		initGoogleApi();

		MapUtils.initialize(this);

		showIntroOnFirstRun();

	}

	private void initFacebook() {
		FacebookSdk.sdkInitialize(getApplicationContext());
		callbackManager = CallbackManager.Factory.create();
		accessTokenTracker = new AccessTokenChangeTracker(this);
		profileTracker = new ActivityProfileTracker(this);
		accessTokenTracker.startTracking();
		profileTracker.startTracking();
	}

	private void initGoogleApi() {
		signInOptions = new com.google.android.gms.auth.api.signin.d(
				GoogleSignInOptions.d).a().c().b().d();
		signInClient = new com.google.android.gms.common.api.o(this)
				.a(this, this)
				.a(com.google.android.gms.auth.api.a_2.j, signInOptions)
				.b();
		Toast.makeText(this, R.string.map_on_connecting, Toast.LENGTH_SHORT).show();
		locationClient = new com.google.android.gms.common.api.o(this)
				.a((com.google.android.gms.common.api.q) this)
				.a((com.google.android.gms.common.api.r) this)
				.a(com.google.android.gms.location.i.a)
				.b();
		locationClient.e();
	}

	private void initViews() {
		findViewById(R.id.set_to_cur).setOnClickListener(clickListener);
		findViewById(R.id.show_route).setOnClickListener(clickListener);

		// Both address boxes are cast to DelayAutoCompleteTextView, so the layout must use that
		// view for these ids or a ClassCastException follows. Each box gets its own adapter and a
		// different item listener.
		searchInput = (DelayAutoCompleteTextView) findViewById(R.id.search_autocomplete);
		searchInput.setThreshold(autoCompleteThresholdValue);
		searchInput.setAdapter(new GeoSearchAdapter(this));
		searchInput.setOnItemClickListener(new AddressSuggestionClickListener(this));

		newParkAddressInput = (DelayAutoCompleteTextView) findViewById(R.id.new_park_address);
		newParkAddressInput.setThreshold(autoCompleteThresholdValue);
		newParkAddressInput.setAdapter(new GeoSearchAdapter(this));
		newParkAddressInput.setOnItemClickListener(new SearchResultClickListener(this));
		findViewById(R.id.img_clear_text).setOnClickListener(clickListener);
		findViewById(R.id.imgbtn_clear_text).setOnClickListener(clickListener);

		// searchRadius starts at 1000 while the seek bar starts at progress 10 out of 50; the seek
		// bar's listener receives this activity.
		searchRadius = defaultRadius;
		SeekBar seekbar = (SeekBar) findViewById(R.id.seekbar_radius);
		seekbar.setProgress(seekbarDefaultProgress);
		seekbar.setMax(seekbarMax);
		seekbar.setOnSeekBarChangeListener(new RadiusSeekBarListener(this));

		RangeSliderView sv = (RangeSliderView) findViewById(R.id.slide_type);
		sv.setRangeCount(2);
		sv.buttonIconRes = R.drawable.ic_parking_button_48;
		sv.setOnSlideListener(new ModeChangeListener(this, sv));

		((SwitchCompat) findViewById(R.id.switch_scan))
				.setOnCheckedChangeListener(new ToggleCheckedListener(this));

		findViewById(R.id.imgbtn_show_new_dialog).setOnClickListener(clickListener);

		((SupportMapFragment) getSupportFragmentManager()
				.a(R.id.google_map))
				.a(this);
	}

	private void initHidePanesButton() {
		((ImageButton) findViewById(R.id.imgbtn_hide_panes)).setOnClickListener(clickListener);
	}

	private void initDatabase() {
		SQLiteDatabase.loadLibs(this);
		// parkingDao is built here, and loadParkingMarkers rebuilds it if it is still null.
		parkingDao = new ParkingDao(this, "ParkOwner", null);
		DatabaseInitializer.init(this, new ActivityBinder(this));
	}

	private void fetchAreas() {
		new AreaLoadTask(this).execute();
	}

	private void showIntroOnFirstRun() {
		// The flag is written with commit, which stores it synchronously, so on every later start
		// getBoolean returns false and the intro is skipped.
		prefs = getSharedPreferences("com.velberio.pf", MODE_PRIVATE);
		if (prefs.getBoolean("firstrun", true)) {
			startActivity(new Intent(MainActivity.this, MyIntro.class));
			prefs.edit().putBoolean("firstrun", false).commit();
		}
	}

	final void updateSearchArea() {
		MapUtils.hideView(activity
				.findViewById(R.id.linear_new_part));

		if (newPlaceMarker != null)
			newPlaceMarker.a();

		// Nothing is rebuilt unless the map exists, a fix has arrived and the scan switch is on;
		// with the switch off, the previous circle and markers stay on the map.
		if (googleMap != null && currentLocation != null && ((SwitchCompat) activity
				.findViewById(R.id.switch_scan)).isChecked()) {
			if (radiusCircle != null) {
				radiusCircle.a();
			}

			// Old parking markers are removed before the query, so the list holds only this
			// round's results.
			clearMarkers();
			ArrayList itemsToZoom = new ArrayList();

			// An area point takes precedence over the current position: when both are set, parking
			// is searched around areaLocation and the camera frames the area marker rather than
			// the car marker.
			if (areaLocation != null) {
				loadParkingMarkers(searchRadius, false);

				for (Marker m : markers) {
					itemsToZoom.add(m);
				}
				radiusCircle = googleMap
						.a(new CircleOptions()
								.a(new LatLng(areaLocation.getLatitude(),
										areaLocation.getLongitude()))
								.a((double) searchRadius).a(0x00ffffff)
								.b(0x90e14713));
				itemsToZoom.add(areaMarker);
			} else if (currentLocation != null) {
				loadParkingMarkers(searchRadius, true);
				for (Marker m : markers) {
					itemsToZoom.add(m);
				}
				radiusCircle = googleMap
						.a(new CircleOptions()
								.a(new LatLng(currentLocation.getLatitude(),
										currentLocation.getLongitude()))
								.a((double) searchRadius).a(0x00ffffff)
								.b(0x90e14713));
				itemsToZoom.add(currentMarker);
			}

			// buildCameraUpdate receives the parking markers plus the base marker; when it returns
			// null, the camera stays where it is.
			CameraUpdate movement = MapUtils.buildCameraUpdate(itemsToZoom);
			if (movement != null) {
				googleMap.b(movement);
			}
		}
	}

	private void clearMarkers() {
		// Removes each marker from the map, then empties both collections. If a removal throws
		// IllegalArgumentException, the loop stops and the collections keep their entries, because
		// clearing comes after the loop.
		try {
			for (Marker marker : markers) {
				if (marker != null) {
					marker.a();
				}
			}
			markers.clear();
			markerPlaces.clear();
		} catch (IllegalArgumentException ex) {
			Log.e("remove_marker", ex.getMessage());
		}
	}

	final void resetMap() {
		// Removes every overlay this activity draws except the current-position marker and forgets
		// the chosen area, so a following updateSearchArea centres on currentLocation again. Any
		// exception is logged and the remaining steps are skipped.
		try {
			if (radiusCircle != null) {
				radiusCircle.a();
			}
			if (areaLocation != null) {
				areaLocation = null;
			}
			if (areaMarker != null) {
				areaMarker.a();
				areaMarker = null;
			}
			if (destinationMarker != null) {
				destinationMarker.a();
				destinationMarker = null;
			}
			if (newPlaceMarker != null) {
				newPlaceMarker.a();
				newPlaceMarker = null;
			}
			if (routeLine != null) {
				routeLine.a();
			}
			infoWindowShown = false;
			clearMarkers();
		} catch (Exception ex) {
			Log.e("resetmap", ex.getMessage());
		}
	}

	@Override
	public void a(int cause) {
	}

	@Override
	public void a(Location location) {
		// A fix that comes before the map callback is skipped; the next one places the marker.
		if (location != null && googleMap != null) {
			if (currentMarker != null) {
				try {
					currentMarker.a();
				} catch (Exception e) {
					Log.e("setIconMarker", e.getMessage());
				}
			}

			// currentLocation is updated on every fix, so a later updateSearchArea or
			// loadParkingMarkers works from this position.
			currentLocation = location;
			LatLng currLocation = new LatLng(location.getLatitude(), location.getLongitude());

			// isCurrentLocation is true and moveCamera is false, so the car marker is placed
			// without panning and later fixes do not pull the view back; only the first fix moves
			// the camera.
			setLocationMarker(currLocation, true, false);

			if (firstFix == true) {
				moveCamera(currLocation);
				firstFix = false;

				((SwitchCompat) findViewById(R.id.switch_scan))
						.setChecked(true);
			}
		}
	}

	@Override
	public void a(Bundle bundle) {
		Toast.makeText(this, R.string.map_on_connected, Toast.LENGTH_SHORT).show();
		// The interval is 10 000 ms with a fastest rate of 5 000 ms and balanced power priority;
		// onPause later raises this same object's interval to one hour.
		locationRequest = new LocationRequest();
		locationRequest.a((long) locationInterval);
		locationRequest.b((long) fastestLocationInterval);
		locationRequest.a(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

		// Updates, the account check and the area load all happen only when fine or coarse
		// location permission is granted. Without permission, locationUpdatesRequested stays
		// false, so pause and resume do not resubmit the request.
		if (android.support.v4.app.a_2.a(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| android.support.v4.app.a_2.a
				(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			com.google.android.gms.location.i.b.a(locationClient, locationRequest,
					this);
			locationUpdatesRequested = true;

			com.google.android.gms.common.api.t opr = com.google.android.gms.auth.api.a_2.q
					.b(this.signInClient);
			if (opr.a()) {
				GoogleSignInAccount acct = ((com.google.android.gms.auth.api.signin.e) opr
						.b()).a();
				signedInAccount = acct;
				updateSignInUi(true);
			}

			fetchAreas();
		}
	}

	@Override
	public void a(ConnectionResult connectionResult) {
		// An unresolvable error has occurred and a connection to Google APIs
		// could not be established.
		Log.d("MainActivity", "onConnectionFailed:" + connectionResult);
	}

	@Override
	public void a(GoogleMap map) {
		MapUtils.prepareMap();
		// googleMap is stored here; until then a(Location), moveCamera(Location) and
		// updateSearchArea do nothing, because each checks it for null.
		this.googleMap = map;

		this.googleMap.a().a(true);
		this.googleMap.a(mapClickListener);
		this.googleMap.a(mapLongClickListener);
		this.googleMap
				.a(new MarkerInfoWindowAdapter(activity, markerPlaces));
		this.googleMap.a(markerClickListener);
		this.googleMap.a(infoWindowListener);
	}

	public void moveCamera(LatLng latLng) {
		// Assumes googleMap is set; the Location overload checks that first.
		googleMap.b(CameraUpdateFactory.a(latLng, 15.0F));
	}

	/**
	 * Reached on every resume, before any fix or map: nothing moves until both exist.
	 */
	void moveCamera(Location location) {
		if (location != null && googleMap != null) {
			moveCamera(new LatLng(location.getLatitude(), location.getLongitude()));
		}
	}

	/**
	 * With isCurrentLocation, a new car marker is added and stored in currentMarker without
	 * removing the old one, so callers must remove the old marker first, as a(Location) does.
	 * Otherwise the previous area marker is replaced, areaLocation is rebuilt from latLng, and the
	 * search area is redrawn directly if the scan switch is on, or the switch is turned on
	 * instead.
	 */
	public void setLocationMarker(LatLng latLng, boolean isCurrentLocation,
								  boolean moveCamera) {
		MarkerOptions markerOption = new MarkerOptions();
		if (isCurrentLocation) {
			markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_mycar_24));
			currentMarker = googleMap.a(markerOption.position(latLng));
			currentMarker.a(currentTag);
		} else {
			markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_area_24));
			if (areaMarker != null) {
				areaMarker.a();
			}

			// The provider string only labels this Location; its coordinates come from latLng.
			areaLocation = new Location("gps");
			areaLocation.setLatitude(latLng.a);
			areaLocation.setLongitude(latLng.b);

			areaMarker = googleMap.a(markerOption.position(latLng));
			areaMarker.a(tempTag);

			SwitchCompat switchcompat = ((SwitchCompat) activity
					.findViewById(R.id.switch_scan));
			if (switchcompat.isChecked())
				updateSearchArea();
			else
				switchcompat.setChecked(true);
		}

		if (moveCamera) {
			googleMap.a(
					CameraUpdateFactory.newLatLng(latLng));
			googleMap
					.b(CameraUpdateFactory.a(15.0F));
		}
	}

	private void loadParkingMarkers(int radius, boolean isFromCurrentBase) {
		if (parkingDao == null) {
			parkingDao = new ParkingDao(this, "ParkOwner", null);
		}

		// When the scan switch is off, this returns without touching markers.
		if (((SwitchCompat) findViewById(R.id.switch_scan)).isChecked()) {

			ArrayList<SavedPlace> parks = new ArrayList<SavedPlace>();
			// From the current base, the second argument is null; from an area base, the current
			// fix is passed along with the area centre.
			if (isFromCurrentBase && currentLocation != null) {
				parks = parkingDao.findNearbyPlaces(currentLocation, null, radius,
						serviceType);
			} else if (!isFromCurrentBase && areaLocation != null) {
				parks = parkingDao.findNearbyPlaces(areaLocation, this.currentLocation,
						radius, serviceType);
			}
			// Only the list is emptied here; removing the old markers from the map is left to
			// clearMarkers, which updateSearchArea calls first. An empty result adds no markers.
			markers.clear();
			for (SavedPlace place : parks) {
				addParkingMarker(new LatLng(place.latitude,
								place.longitude), false, place);
			}
		}
	}

	private void handleSignInResult(
			com.google.android.gms.auth.api.signin.e result) {
		Log.d("MainActivity", "handleSignInResult:"
				+ result.c());
		if (result.c()) {
			// Signed in successfully, show authenticated UI.
			signedInAccount = result.a();

			if (MapUtils.isNetworkAvailable(this)) {
				ServerRequestTask requestTask =
						new ServerRequestTask(this, ApiEndpoints.addUserAction, null);
				// An account without a photo URI sends an empty string, so the request always
				// carries five values.
				String uriString = "";
				if (signedInAccount.e() != null)
					uriString = signedInAccount.e().toString();

				requestTask
						.execute(
								new String[] {
										signedInAccount.c(),
										signedInAccount.d(),
										signedInAccount.a(),
										signedInAccount.b(),
										uriString
								});
			}

			// The UI switches to signed in even when no network is available and the user request
			// is not sent.
			updateSignInUi(true);
		} else {
			// Signed out, show unauthenticated UI.
			updateSignInUi(false);
		}
	}

	void drawRoute(LatLng src, LatLng des) {
		// Route drawing runs asynchronously: DirectionsTask receives both points and the mode
		// string, and its result goes to a RouteHandler that holds this activity.
		RouteHandler routeHandler = new RouteHandler(this);
		DirectionsTask directionsTask =
				new DirectionsTask(routeHandler, src, des,
						"driving");
		directionsTask.execute();
	}

	private void addParkingMarker(LatLng latLng, boolean showWindowInfo,
								  SavedPlace place) {
		MarkerOptions markerOption = new MarkerOptions();

		// A serviceType other than PARKING or RESCUE leaves the marker with its default icon.
		if (serviceType == ServiceType.PARKING)
			markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_parking_24));
		else if (serviceType == ServiceType.RESCUE) {
			markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_rescue_24));

		}

		Marker m = googleMap.a(markerOption.position(latLng));
		m.a(placeTag);
		// Each marker goes into both collections so that its SavedPlace can be looked up from the
		// marker.
		markers.add(m);
		markerPlaces.put(m, place);

		if (showWindowInfo) {
			googleMap.a(
					CameraUpdateFactory.newLatLng(latLng));
			googleMap
					.b(CameraUpdateFactory.a(15.0F));
		}
	}

	void updateSignInUi(boolean isSignedIn) {
		NavigationView navigationView =
				(NavigationView) findViewById(R.id.nav_view);

		Menu menu = navigationView.getMenu();
		if (isSignedIn) {

			menu.findItem(R.id.nav_google_signin).setVisible(false);
			menu.findItem(R.id.nav_facebook_signin).setVisible(false);
			menu.findItem(R.id.nav_signout).setVisible(true);

			// Only a Google account fills the header; signing in without one still changes the
			// menu and shows the toast, but leaves the header as it was.
			if (signedInAccount != null) {
				((TextView) findViewById(R.id.google_textName))
						.setText(signedInAccount.d());
				((TextView) findViewById(R.id.google_textEmail))
						.setText(signedInAccount.c());
				((ImageView) findViewById(R.id.google_imageView))
						.setImageURI(null);
				((ImageView) findViewById(R.id.google_imageView))
						.setImageURI(signedInAccount.e());
			}
			Toast.makeText(getBaseContext(),
					R.string.toast_logged_in, Toast.LENGTH_SHORT).show();

		} else {
			menu.findItem(R.id.nav_google_signin).setVisible(true);
			menu.findItem(R.id.nav_facebook_signin).setVisible(true);
			menu.findItem(R.id.nav_signout).setVisible(false);
			((TextView) findViewById(R.id.google_textName))
					.setText(R.string.nav_empty_name);
			((TextView) findViewById(R.id.google_textEmail))
					.setText(R.string.nav_empty_emmail);
			((ImageView) findViewById(R.id.google_imageView))
					.setImageResource(R.drawable.ic_profile_48);
			Toast.makeText(getBaseContext(),
					R.string.toast_logged_out, Toast.LENGTH_SHORT).show();
		}
	}

	public void sendEmail(String[] emailAddresses, String subject, String content) {
		Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		intent.setType("*/*");
		intent.putExtra(Intent.EXTRA_EMAIL, emailAddresses);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, content);
		startActivity(intent);
	}

	@Override
	public boolean a(MenuItem item) {
		// Every branch falls through to closing the drawer, and returning true marks the item as
		// handled.
		int id = item.getItemId();

		if (id == R.id.nav_add) {
			if (signedInAccount == null)
				Toast.makeText(getBaseContext(),
						R.string.toast_please_sign_in, Toast.LENGTH_SHORT).show();
			else
				MapUtils.showView(activity
						.findViewById(R.id.linear_new_part));

		} else if (id == R.id.nav_select_area) {
			new AreaSelectDialog(activity).show();

		} else if (id == R.id.nav_feedback) {
			String[] emailAddresses = new String[1];
			emailAddresses[0] = FeedbackInfo.EMAIL;
			sendEmail(emailAddresses, FeedbackInfo.SUBJECT, "");

		} else if (id == R.id.nav_instruction) {
			startActivity(new Intent(MainActivity.this, MyIntro.class));

		} else if (id == R.id.nav_share) {
			shareApp();

		} else if (id == R.id.nav_sync) {
			// Sync needs a Google account whose a() value is non-empty, and that value is the only
			// argument sent.
			if (signedInAccount == null)
				Toast.makeText(getBaseContext(),
						R.string.toast_please_sign_in, Toast.LENGTH_SHORT).show();
			else if (signedInAccount.a() == null
					|| signedInAccount.a().equals(""))
				Toast.makeText(this, R.string.toast_no_permission,
						Toast.LENGTH_LONG).show();
			else
				new ServerRequestTask(this,
						ApiEndpoints.getPermissionAction).execute(new String[] { signedInAccount.a() });

		} else if (id == R.id.nav_facebook_signin) {
			// The dialog receives callbackManager, which onActivityResult feeds, so the Facebook
			// login result can reach facebookCallback.
			new FacebookLoginDialog(activity, callbackManager, facebookCallback).show();

		} else if (id == R.id.nav_google_signin) {
			signInWithGoogle();

		} else if (id == R.id.nav_signout) {
			signOut();

		}

		((DrawerLayout) findViewById(R.id.drawer_layout))
				.e(Gravity.START);

		return true;
	}

	public void signInWithGoogle() {
		if (signInClient != null) {
			Intent signInIntent =
					com.google.android.gms.auth.api.a_2.q
							.a(signInClient);
			// The request code 9001 must match the check in onActivityResult.
			startActivityForResult(signInIntent, 9001);
		}
	}
	
	/**
	 * Created in initFacebook; onActivityResult forwards every result to it, so it must exist
	 * before any result arrives.
	 */
	private CallbackManager callbackManager;

	public void signOut() {
		// The Facebook flag decides which provider is handled, so when both Google and Facebook
		// are signed in, only Facebook is signed out on this call.
		if (facebookSignedIn) {
			if (AccessToken.getCurrentAccessToken() != null) {
                // A DELETE on the user's permissions is sent with the current token, and the UI
                // switches to signed out at once without waiting for LogoutCallback.
                new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new LogoutCallback(this)).executeAsync();
                updateSignInUi(false);
			}
			facebookSignedIn = false;
		} else {
			// The request made through signInClient reports to SignOutCallback later, while
			// signedInAccount is cleared immediately.
			if (signInClient != null) {
				com.google.android.gms.auth.api.a_2.q
						.c(signInClient)
						.a(new SignOutCallback(this));
			}
			signedInAccount = null;
		}
	}
	
	public void shareApp() {
		// Builds link content from the app name and share description strings, then shows the
		// Facebook share dialog over this activity.
		ShareLinkContent content = new ShareLinkContent.Builder()
				.setContentTitle(getResources().getString(R.string.app_name))
				.setContentDescription(getResources().getString(R.string.share_desc))
				.setContentUrl(Uri.parse("https://fb.me/APP_LINK_ID"))
				.setImageUrl(Uri.parse("http://www.appsite.example/pf/img/img_app_preview.jpg"))
				.build();
		
		ShareDialog.show(this, content);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the Facebook CallbackManager first; only request code 9001 is also
		// handled as a Google sign-in result.
		callbackManager.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == 9001) {
			com.google.android.gms.auth.api.signin.e result = com.google.android.gms.auth.api.a_2.q
					.a(data);
			handleSignInResult(result);
		}
	}

	@Override
	public void onBackPressed() {
		DrawerLayout drawer =
				(DrawerLayout) findViewById(R.id.drawer_layout);
		// Back closes an open drawer before offering to exit.
		if (drawer.f(Gravity.START)) {
			drawer.e(Gravity.START);
		} else {
			new AlertDialog.Builder(this)
					.setIcon(R.drawable.ic_warning_48)
					.setTitle(R.string.title_exit)
					.setPositiveButton(R.string.dlg_button_ok, new ExitDialogListener(this))
					.setNegativeButton(R.string.dlg_button_cancel, null)
					.show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The request object's interval is raised to one hour on pause and restored to 10 s on
		// resume; a submitted request keeps its interval, so the changed one is submitted again.
		if (locationRequest != null)
			locationRequest.a((long) pauseLocationInterval);
		if (locationUpdatesRequested)
			com.google.android.gms.location.i.b.a(locationClient, locationRequest, this);

		// Clearing the map here also drops areaLocation, so after a resume the search centres on
		// the current position.
		if (googleMap != null)
			resetMap();
		AppEventsLogger.deactivateApp(this);
	}

	@Override
	protected void onDestroy() {
		// The location listener and the Facebook trackers hold this activity, so they end with it.
		com.google.android.gms.location.i.b.a(locationClient, this);
		locationClient.g();
		accessTokenTracker.stopTracking();
		profileTracker.stopTracking();
		super.onDestroy();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restores the 10 000 ms interval and resubmits the request, undoing the one-hour setting
		// applied in onPause.
		if (locationRequest != null)
			locationRequest.a((long) locationInterval);
		if (locationUpdatesRequested)
			com.google.android.gms.location.i.b.a(locationClient, locationRequest, this);

		// With a map present, the area choice is cleared and markers are redrawn around
		// currentLocation; updateSearchArea still does nothing until a fix exists.
		if (googleMap != null) {
			resetMap();
			updateSearchArea();
		}

		// Simulates a tap on the set_to_cur button so its click handler runs on every resume.
		findViewById(R.id.set_to_cur).performClick();
		AppEventsLogger.activateApp(this);
	}
}
