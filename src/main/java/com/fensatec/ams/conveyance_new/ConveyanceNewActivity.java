package com.fensatec.ams.conveyance_new;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.fensatec.ams.LoginActivity;
import com.fensatec.ams.MainActivity;
import com.fensatec.ams.R;
import com.fensatec.ams.conveyance_new.local_data_base.SqliteDatabaseHelper;
import com.fensatec.ams.conveyance_new.local_data_base.WayPointsModel;
import com.fensatec.ams.conveyance_new.path_draw.DirectionsJSONParser;
import com.fensatec.ams.conveyance_new.trace_loc_services.TraceWayPointsService;
import com.fensatec.ams.conveyance_new.trace_loc_services.WayPointsBackgroundWorker;
import com.fensatec.blob.BlobGettingStartedTask;
import com.fensatec.common.Application;
import com.fensatec.common.Log4jHelper;
import com.fensatec.common.StopConveyanceCallback;
import com.fensatec.common.logoutCallback;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.PostTo;
import com.fensatec.server_api_manager.ResponceHandler;
import com.fensatec.smtp_mail.SendMail;
import com.ebanx.swipebtn.SwipeButton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.common.base.Throwables;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;

/**
 * Besides OnMapReadyCallback it implements the older LocationListener and GoogleApiClient
 * callbacks. getMapAsync in GetId delivers the map to onMapReady, and several methods also call
 * onMapReady directly to rebuild the map after clearing it or after a new fix.
 */
public class ConveyanceNewActivity extends AppCompatActivity implements LocationListener, GoogleApiClient.ConnectionCallbacks
        , GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback{

    /**
     * Set in onMapReady. It stays null until the SupportMapFragment hands over its map, and later
     * redraws pass this field back into onMapReady.
     */
    private GoogleMap googleMap;
    /**
     * A MapView taken from the layout that receives onCreate and onResume by hand in onCreate. All
     * markers and routes are drawn on the fragment's map held in googleMap, not on this view.
     */
    MapView mMapView;
    /**
     * Holds the handle of the last route polyline that ParserTask added to the map.
     */
    Polyline polylineFinal;
    /**
     * Built in SetupMap only when both the location and camera permissions are granted. onStart
     * connects it and onStop disconnects it when it exists, and a successful connection calls back
     * into onConnected.
     */
    GoogleApiClient mGoogleApiClient;
    AutocompleteSupportFragment autocompleteFragment;
    /**
     * markerTitle is replaced each time an info window is built, so it only ever refers to the
     * most recent window's title view.
     */
    TextView txtview_current_location,txtview_destination,markerTitle;
    RelativeLayout autocomplete_section,btn_refresh;
    EditText etSearchAddress;
    Button btn_start_conveyance,btn_stop_conveyance;
    SwipeButton swipe_btn_start_conveyance;
    SupportMapFragment mapFragment;
    /**
     * 10000 ms, that is 10 s, is the interval given to the high-accuracy requests built in
     * getEndLocation and in the stop popup's confirm path.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;

    /**
     * Half the normal interval: 10000 / 2 = 5000 ms, so updates may come as often as every 5 s.
     */
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS / 2;

    /**
     * Latest fix stored by onLocationChanged or by a LocationCallback. It is kept apart from
     * userCurrentLocation, which is the value the start flow actually reads.
     */
    Location mCurrentLocation;
    ImageView btn_cancel, img_back, iv_refresh;

    /**
     * Local store for the conveyance status row and the waypoint rows. A non-empty status list
     * means a trip was started and has not yet been cleared.
     */
    SqliteDatabaseHelper sqliteDatabaseHelper;

    // Client used to request location updates.
    private FusedLocationProviderClient mFusedLocationClient;

    // Callback for changes in location.
    private LocationCallback mLocationCallback;
    /**
     * These three are rebuilt on every call to fn_getlocation or fn_getlocation1, so they always
     * describe the most recent setup.
     */
    SettingsClient mSettingsClient;
    LocationSettingsRequest mLocationSettingsRequest;
    LocationRequest mLocationRequest;
    static final int REQUEST_CHECK_SETTINGS = 100;
    private static final int REQUEST_CODE = 101;

    /**
     * Static handle to the most recently created instance, set in onCreate so other classes can
     * reach this screen. Nothing in this class clears it.
     */
    public static ConveyanceNewActivity conveyanceNewActivity;
    /**
     * In filterDataByDate's multi-day branch, holds the rows of the day being processed. The
     * single-day branch declares its own local list of the same name instead.
     */
    List<WayPointsModel> Temp;
    String address;
    /**
     * Camera zoom level used for every camera move on this screen.
     */
    float MAP_ZOOM_TO = 12;
    /**
     * Refreshed from the key_conveyance_start preference on each onMapReady. While it is true,
     * address lookups leave the start label alone so that it keeps the saved start name.
     */
    boolean isConveyanceStarted;
    /**
     * Log4j logger. Most steps write the same message both here and to the conveyance log file
     * through appendLog.
     */
    Logger log = Log4jHelper.getLogger("");
    final int LOCATION_PERMISSION_CODE = 1;
    private int BACKGROUND_LOCATION_PERMISSION_CODE = 2;
    /**
     * latLng is the latest device position, set by fetchCurrentLocation or updateGoogleMapUI.
     * onMapReady copies it into latLngSource, which then serves as the route origin whenever a
     * destination is chosen.
     */
    LatLng latLng, latLngSource;

    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Separate fused client used only for fetchCurrentLocation's one-shot read of the last known
     * location.
     */
    FusedLocationProviderClient fusedLocationProviderClient;

    /**
     * Set only by fetchCurrentLocation's success listener. Start is refused with a toast while it
     * is still null.
     */
    Location userCurrentLocation;
    /**
     * Last known fix taken at stop time. filterDataByDate reads it for the final end point, so it
     * must be set before that method runs; the stop popup's confirm path does this first.
     */
    Location endLocation;
    /**
     * Written by updateGoogleMapUI with every accepted fix.
     */
    double startPointsLatitude,startPointsLongitude;
    /**
     * The destination chosen by search or by a map tap. Both keep the double default 0.0 when
     * nothing was chosen, and start still saves them under key_end_lat and key_end_long.
     */
    double destLatitude,destLongitude;
    /**
     * strAdd is the shared result buffer of getCompleteAddressString. It starts empty and holds
     * the most recent lookup's text afterwards.
     */
    String destinationAddress,strAdd = "";

    static {
        // Runs once when the class is loaded, before any instance exists. onCreate calls
        // Application.getAllData again each time the screen is created.
        Application.getAllData();
    }

    public ConveyanceNewActivity() {
    }

    /**
     * Sets up the location request.
     */
    protected void createLocationRequest() {
        // Builds a high-accuracy request with no interval set. fn_getlocation and fn_getlocation1
        // later replace mLocationRequest with their own balanced-power request.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When Play services are missing, isGooglePlayServicesAvailable has already shown its
        // error dialog. finish() only schedules the close, so the rest of onCreate still runs
        // after this block.
        if(!isGooglePlayServicesAvailable()){
            finish();
            log.info("On Conveyance Page Google play service is not available in this device-"+GetnowTime24Hrs());
        }

        System.out.println("Geo coder isPresent-->"+Geocoder.isPresent());
        // The layout has to be in place before GetId looks up its views and fragments.
        setContentView(R.layout.layout_conveyance_new_activity);
        Application._appContext.changeStatusBarBgColor(ConveyanceNewActivity.this);
        // Published before any listener can fire, so other classes can reach this instance from
        // here on.
        conveyanceNewActivity = ConveyanceNewActivity.this;
        sqliteDatabaseHelper = new SqliteDatabaseHelper(this);
        // GetId must run before ButtonClickEvent, because the listeners are attached to the views
        // that GetId finds.
        GetId();
        ButtonClickEvent();

        // Create the location request to start receiving updates
        createLocationRequest();

        // fetchCurrentLocation needs this client. It returns without reading when neither fine nor
        // coarse location permission is held, and onRequestPermissionsResult calls it again after
        // a grant.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        fetchCurrentLocation();

        // Passing the saved state lets the MapView restore its own state across recreation.
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume(); // needed to get the map to display immediately
        // Initializes the map SDK and, depending on permissions, either builds the API client or
        // raises the permission request.
        SetupMap();

        // Wires the Places search box. It only works when the device is online at creation time.
        OpenSearchAddress();

        // Any status row means a trip was started earlier and not yet cleared, so both labels read
        // STOP. The click handler and startStopConveyance compare this label text to decide
        // between starting and stopping.
        if(sqliteDatabaseHelper.getConveyanceStatus() != null &&
                sqliteDatabaseHelper.getConveyanceStatus().size() > 0){
            appendLog("On Conveyance Page Conveyance is already started ->"+GetnowTime24Hrs());
            log.info("On Conveyance Page Conveyance is already started ->"+GetnowTime24Hrs());
            btn_start_conveyance.setText("STOP CONVEYANCE");
            swipe_btn_start_conveyance.setText("STOP CONVEYANCE");
        }else{
            appendLog("On Conveyance Page Conveyance is not started "+GetnowTime24Hrs());
            log.info("On Conveyance Page Conveyance is not started "+GetnowTime24Hrs());
            btn_start_conveyance.setText("START CONVEYANCE");
            swipe_btn_start_conveyance.setText("START CONVEYANCE");
        }

        // Refreshes Application's data on every creation, on top of the one call in the static
        // block.
        Application.getAllData();

        // Asks the main screen to refresh its server data, but only while that screen's static
        // handle is set.
        if(MainActivity.mainActivity != null){
            MainActivity.mainActivity.callApi();
        }
    }
    /**
     * JSON array of waypoint records in the same shape as the upload body: latitude, longitude,
     * address and a Conveyancedate in the yyyy-MM-dd HH:mm:ss.SSS layout.
     */
    String multiDaysData = "[{\"latitude\":28.5812402,\"longitude\":77.322451,\"address\":\"\",\"Conveyancedate\":\"2023-06-11 18:14:44.291\"},{\"latitude\":28.5784638,\"longitude\":77.3175913,\"address\":\"\",\"Conveyancedate\":\"2023-06-11 18:36:28.335\"},{\"latitude\":28.6401664,\"longitude\":77.1045303,\"address\":\"\",\"Conveyancedate\":\"2023-06-11 26:28.349\"},{\"latitude\":28.649006,\"longitude\":77.0886872,\"address\":\"\",\"Conveyancedate\":\"2023-06-11 22:48:44.521\"}]";


    /**
     * Inserts each record of multiDaysData into the waypoint table with an empty address. An
     * exception stops the loop where it happens, and any rows inserted before that point stay in
     * the table.
     */
    void dummyData(){
        try {
            JSONArray array = new JSONArray(multiDaysData);
            for(int i=0; i< array.length(); i++){
                JSONObject object = array.getJSONObject(i);
                sqliteDatabaseHelper.insertCoOrdinate(
                        object.optDouble("latitude"),
                        object.optDouble("longitude"),
                        "",
                        object.optString("Conveyancedate")
                );
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * MapsInitializer failures are logged and ignored. The API client is built only when
     * checkPermission passes; otherwise the permission dialog is raised, and
     * onRequestPermissionsResult calls SetupMap again after a grant.
     */
    private void SetupMap() {

        try {
            MapsInitializer.initialize(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            String ex = Throwables.getStackTraceAsString(e);
            appendLog("Conveyance Page Google map initializing Exception -" + ex + "--" + GetnowTime24Hrs());
            log.info("On Conveyance Page Google map initializing Exception -" + ex + "--" + GetnowTime24Hrs());
        }

        // checkPermission needs both fine location and camera. Coarse location alone, or a denied
        // camera, leads to the request instead.
        if (checkPermission()) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        } else {
            if (!checkPermission()) {
                requestPermission();
            }
        }
    }

    /**
     * Looks up every view and fragment, styles the Places search field and wires the two controls
     * that drop a chosen destination. getMapAsync starts the map load asynchronously, so
     * onMapReady may run before or after the first location fix arrives.
     */
    private void GetId() {
        log.info("Conveyance page Getting id of each control-->"+GetnowTime24Hrs());
        img_back = findViewById(R.id.img_back);
        mMapView = findViewById(R.id.mapView);
        txtview_current_location = findViewById(R.id.txtview_current_location);
        txtview_destination = findViewById(R.id.txtview_destination);
       btn_refresh = findViewById(R.id.btn_refresh);
        iv_refresh = findViewById(R.id.iv_refresh);
        btn_start_conveyance = findViewById(R.id.btn_start_conveyance);
        swipe_btn_start_conveyance = findViewById(R.id.swipe_btn_start_conveyance);
        btn_stop_conveyance = findViewById(R.id.btn_stop_conveyance);
        autocomplete_section = findViewById(R.id.autocomplete_section);
        btn_cancel = findViewById(R.id.btn_cancel);
        // Both fragments are declared in the layout, so findFragmentById finds them once
        // setContentView has run.
        autocompleteFragment = (AutocompleteSupportFragment) getSupportFragmentManager()
                .findFragmentById(R.id.autocomplete_fragment);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Delivers the map to onMapReady when it is ready; every other use of googleMap depends on
        // this first delivery.
        mapFragment.getMapAsync(this);

        // These casts depend on the autocomplete fragment's root view being a LinearLayout whose
        // first child is an ImageView.
        LinearLayout searchBar = (LinearLayout) autocompleteFragment.getView();
        ImageView searchIcon = (ImageView) searchBar.getChildAt(0);
        searchIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_location_drop));

        // places_autocomplete_search_input is the Places library's own text field. Keeping a
        // reference lets onPlaceSelected write the chosen address into it.
        etSearchAddress = autocompleteFragment.getView().findViewById(R.id.places_autocomplete_search_input);
        etSearchAddress.setTextColor(Color.BLACK);
        etSearchAddress.setHintTextColor(Color.BLACK);
        etSearchAddress.setTextSize(14.5f);

        // Drops the chosen destination by recreating the screen: finish, then startActivity with
        // the same intent. Zero-duration transitions around both calls make the restart happen
        // without animation, and Application.conveyanceDistance is set to null.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autocompleteFragment.setHint(getString(R.string.auto_destination));
                btn_cancel.setVisibility(View.GONE);
                finish();
                overridePendingTransition(0, 0);
                startActivity(getIntent());
                overridePendingTransition(0, 0);
                Application.conveyanceDistance = null;
            }
        });

        // Replaces the default behaviour of the Places clear button with the same full restart as
        // btn_cancel, so clearing also removes the destination marker and route.
        autocompleteFragment.getView().findViewById(R.id.places_autocomplete_clear_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autocompleteFragment.setHint(getString(R.string.auto_destination));
                finish();
                overridePendingTransition(0, 0);
                startActivity(getIntent());
                overridePendingTransition(0, 0);
                Application.conveyanceDistance = null;
            }
        });

    }

    /**
     * Application.conveyanceDistance is shown by the start popup, so it is reset when leaving by
     * Back. img_back does the same.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Application.conveyanceDistance = null;
    }

    /**
     * Wires back, swipe, start/stop button and refresh. The swipe and the button lead to
     * near-identical flows.
     */
    private void ButtonClickEvent() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Application.conveyanceDistance = null;
                finish();
            }
        });

        // Set state change listener when switch state is changed
        swipe_btn_start_conveyance.setOnStateChangeListener(state -> {
            // Only a swipe into the on state acts; swiping back to off does nothing. When the user
            // declines the popup, startStopConveyance toggles the swipe back so it can be swiped
            // again.
            if (state) {
                // Click on Swipe button
                startStopConveyance();
            }
        });

        // Same flow as startStopConveyance, except that declining the start popup does not toggle
        // the swipe button back. The label text, not the database, chooses start or stop.
        btn_start_conveyance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // dest falls back to the auto_destination string when the destination label is
                    // empty, so the popup always shows some text.
                    String dest = getString(R.string.auto_destination);

                    if(txtview_destination.getText().toString() != null &&
                            !txtview_destination.getText().toString().isEmpty())
                        dest = txtview_destination.getText().toString();
                    else
                        dest  = getString(R.string.auto_destination);

                    // Case-insensitive match on the start label. Any other text, such as STOP
                    // CONVEYANCE, takes the stop path.
                    if(btn_start_conveyance.getText().toString().equalsIgnoreCase("START CONVEYANCE")){
                        // Connectivity is checked before the popup and checked again after
                        // confirmation, because the user may wait before answering.
                        if (Application._appContext.isConnectingToInternet(getApplicationContext())) {

                            // userCurrentLocation comes only from fetchCurrentLocation. When the
                            // provider had no last fix, start is refused with a toast.
                            if(userCurrentLocation != null){
                                appendLog("Get Location at start conveyance Latitude-->"+userCurrentLocation.getLatitude() + " "+GetnowTime24Hrs());
                                appendLog("Get Location at start conveyance Longitude-->"+userCurrentLocation.getLongitude() + " "+GetnowTime24Hrs());

                                // The popup shows the start label, dest and
                                // Application.conveyanceDistance. The callback receives true on
                                // confirm and false on decline.
                                Application._appContext.startConveyancePop( ConveyanceNewActivity.this,
                                        txtview_current_location.getText().toString(), dest , Application.conveyanceDistance, new logoutCallback() {
                                    @Override
                                    public void buttonResponce(boolean userResponce) {

                                        // A decline on this path does nothing further; the label
                                        // stays START.
                                        if (userResponce) {

                                            appendLog("Conveyance Started--------------->"+GetnowTime24Hrs());
                                            log.info("Conveyance Started--------------->"+GetnowTime24Hrs()+"- Version-"+Application.AppVersion);

                                            // Online again after confirmation: set up the trip.
                                            // Offline: only a toast, and nothing is saved.
                                            if (Application._appContext.isConnectingToInternet(getApplicationContext())) {

                                                // Clear previous records
                                                if(sqliteDatabaseHelper != null){
                                                    // Old waypoints are wiped because the later upload
                                                    // in filterDataByDate reads the whole table, so it
                                                    // must hold only this trip's points.
                                                    if(sqliteDatabaseHelper.getAllWayPointsFromDB() != null &&
                                                            sqliteDatabaseHelper.getAllWayPointsFromDB().size() > 0){

                                                        sqliteDatabaseHelper.clearAllWayPoints();
                                                        appendLog("Clear all way points before start new conveyance --->"+GetnowTime24Hrs());
                                                        log.info("Clear all way points before start new conveyance --->"+GetnowTime24Hrs());
                                                    }else{
                                                        log.info("No Previous Way points are available inside  DB to clear , before start new conveyance --->"+GetnowTime24Hrs());
                                                        appendLog("No Previous Way points are available inside  DB to clear , before start new conveyance --->"+GetnowTime24Hrs());
                                                    }
                                                }

                                                double lat = userCurrentLocation.getLatitude();
                                                double lang = userCurrentLocation.getLongitude();
                                                String conveyanceDate = GetnowTime24Hrs();

                                                // These preferences outlive the screen. onMapReady
                                                // reads key_conveyance_start to redraw a running
                                                // trip, RedrawMapWithPreviousPoints reads the start
                                                // and end keys, and the stop flow reads
                                                // key_start_loc_name for the popup and the upload.
                                                Application.saveBool("key_conveyance_start", true, ConveyanceNewActivity.this);
                                                Application.saveString("key_starts_conv_date", GetnowTime24Hrs(),ConveyanceNewActivity.this);
                                                Application.saveString("key_starts_lat", String.valueOf(userCurrentLocation.getLatitude()),ConveyanceNewActivity.this);
                                                Application.saveString("key_starts_long", String.valueOf(userCurrentLocation.getLongitude()),ConveyanceNewActivity.this);

                                                // The visible start label becomes the saved start
                                                // name. An empty label is saved as Unknown Location
                                                // so that the stop popup and upload always have a
                                                // name.
                                                if(txtview_current_location.getText().toString() != null &&
                                                        !txtview_current_location.getText().toString().isEmpty()){
                                                    appendLog("Save start address-"+txtview_current_location.getText().toString()+ "-" +GetnowTime24Hrs());
                                                    log.info("Save start address-"+txtview_current_location.getText().toString()+ "-" +GetnowTime24Hrs());
                                                    Application.saveString("key_start_loc_name", txtview_current_location.getText().toString(),ConveyanceNewActivity.this);
                                                }else {
                                                    Application.saveString("key_start_loc_name", "Unknown Location",ConveyanceNewActivity.this);
                                                    appendLog("Save start address-Unknown Location"+ GetnowTime24Hrs());
                                                }

                                                // Saves 0.0 for each coordinate when no destination
                                                // was chosen. RedrawMapWithPreviousPoints only
                                                // requests a route when key_end_loc_name is
                                                // non-empty.
                                                Application.saveString("key_end_lat", String.valueOf(destLatitude),ConveyanceNewActivity.this);
                                                Application.saveString("key_end_long", String.valueOf(destLongitude),ConveyanceNewActivity.this);
                                                Application.saveString("key_end_loc_name", txtview_destination.getText().toString(),ConveyanceNewActivity.this);

                                                // The status row "1" is what onCreate checks on the
                                                // next visit to show STOP.
                                                sqliteDatabaseHelper.insertConveyanceStatus("1");
                                                appendLog("Change Conveyance Status (Conveyance is started)-"+GetnowTime24Hrs());
                                                log.info("Change Conveyance Status (Conveyance is started)-"+GetnowTime24Hrs());
                                                // The first waypoint row is written before tracing
                                                // starts. That way filterDataByDate's row 0 is
                                                // always the start position, even if the service
                                                // records nothing afterwards.
                                                appendLog("Inserting first co-ordinate to db-"+GetnowTime24Hrs());
                                                log.info("Inserting first co-ordinate to db-"+GetnowTime24Hrs());

                                                // insert curr co-ordinate with date time
                                                sqliteDatabaseHelper.insertCoOrdinate(userCurrentLocation.getLatitude(),userCurrentLocation.getLongitude(),
                                                        "",GetnowTime24Hrs());

                                                appendLog("Inserted first co-ordinate Lat to db- "+userCurrentLocation.getLatitude() + "--" +GetnowTime24Hrs());
                                                appendLog("Inserted first co-ordinate Longitude to db-"+userCurrentLocation.getLongitude()+ "--"+GetnowTime24Hrs());
                                                log.info("Conveyance Inserted first co-ordinate to db- "+userCurrentLocation.getLatitude() + " , "+userCurrentLocation.getLongitude() + "--"+GetnowTime24Hrs());

                                                // start trace way points services
                                                StartTraceLocService();

                                                // The labels flip before finish() so they agree with
                                                // the status row. The service and worker keep
                                                // recording after the screen closes.
                                                btn_start_conveyance.setText("STOP CONVEYANCE");
                                                swipe_btn_start_conveyance.setText("STOP CONVEYANCE");
                                                Toast.makeText(ConveyanceNewActivity.this, "Your conveyance has been started successfully", Toast.LENGTH_SHORT).show();
                                                // Closes the screen right after a successful start;
                                                // a later visit rebuilds the state from the status
                                                // row and preferences.
                                                finish();
                                            } else {
                                                // Connectivity was lost between the popup and the
                                                // confirmation. Nothing was saved, so the trip has
                                                // not started.
                                                appendLog("Not Getting Internet at start conveyance time -"+GetnowTime24Hrs());
                                                log.error("Not Getting Internet at start conveyance time -"+GetnowTime24Hrs());
                                                Toast.makeText(ConveyanceNewActivity.this, "Please check your internet connection either its not working or disconnected!", Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    }
                                });
                            }else {
                                // Logs the null location itself, which tells a reader that no fix
                                // had arrived rather than that the lookup failed.
                                Toast.makeText(ConveyanceNewActivity.this, "Unable to get current location, Please try again to start conveyance", Toast.LENGTH_SHORT).show();
                                appendLog("Not Get Current Location at start conveyance time -->"+userCurrentLocation+ GetnowTime24Hrs());
                                log.info("Not Get Current Location at start conveyance time -->"+userCurrentLocation+ GetnowTime24Hrs());
                            }
                        } else {
                            appendLog("Not Getting Internet at start conveyance time -"+GetnowTime24Hrs());
                            log.info("Not Getting Internet at start conveyance time -"+GetnowTime24Hrs());
                            Toast.makeText(ConveyanceNewActivity.this, "Please check your internet connection either its not working or disconnected!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else{
                        // stop conveyance
                        if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
                            // The stop path only begins here; getEndLocation reads the last
                            // location and opens the stop popup, which finishes the work after
                            // confirmation.
                            appendLog("Conveyance Stop  Button Clicked --->"+GetnowTime24Hrs());
                            log.info("Conveyance Stop  Button Clicked --->"+GetnowTime24Hrs());
                            getEndLocation();
                        }else {
                            appendLog("Conveyance Stop Internet is not available --->"+GetnowTime24Hrs());
                            log.error("Conveyance Stop Internet is not available --->"+GetnowTime24Hrs());
                            Toast.makeText(ConveyanceNewActivity.this, "Please check your internet connection either its not working or disconnected!", Toast.LENGTH_SHORT).show();
                        }
                    }
            }
        });

        // Clears the distance, calls the activity's own onResume to run fn_getlocation again, and
        // spins the refresh icon.
        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendLog("On Conveyance Map Refresh button clicked-"+GetnowTime24Hrs());
                log.info("On Conveyance Map Refresh button clicked-"+GetnowTime24Hrs());

                Application.conveyanceDistance = null;
                // Calling onResume directly also runs the superclass onResume, outside the normal
                // lifecycle.
                onResume();

                // The animation is cosmetic; it stops on its own after two seconds whether or not
                // a new fix has arrived.
                startStopAnimation(iv_refresh);
            }
        });

    }

    /**
     * mGoogleApiClient is null until SetupMap builds it with permissions granted. On a first start
     * without permissions there is nothing to connect until onRequestPermissionsResult does it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Log.d("Conveyance new ", "onStart fired ..............");
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    // Disconnect the API client
    @Override
    protected void onStop() {
        // Disconnects whenever the screen is no longer visible; onStart reconnects when it comes
        // back.
        super.onStop();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Each resume refreshes the shown location through fn_getlocation, which reuses Application's
     * cached location when there is one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        fn_getlocation(true);
    }

    /**
     * stopLocationUpdates removes the currently stored callback from the fused client on a
     * separate thread.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopLocationUpdates();
    }

    /**
     * Shows Play services' own error dialog with request code 0, and returns false for any status
     * other than SUCCESS.
     */
    private boolean isGooglePlayServicesAvailable() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (status != ConnectionResult.SUCCESS) {
            GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
            return false;
        }
        return true;
    }

    // Implemented methods
    @Override
    public void onConnected(Bundle arg0) {
        // Called by GoogleApiClient once the connection succeeds.
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int arg0) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult arg0) {
    }

    /**
     * Only stores the fix; nothing on screen changes here.
     */
    @Override
    public void onLocationChanged(Location location) {
        mCurrentLocation = location;
    }


    /**
     * Returns true only when both fine location and camera are granted. For example, fine granted
     * with camera denied returns false, and so does coarse alone.
     */
    private boolean checkPermission() {
        int FINE_LOCATION = ContextCompat.checkSelfPermission(getApplicationContext(),
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        int CAMERA = ContextCompat.checkSelfPermission(getApplicationContext(),
                android.Manifest.permission.CAMERA);

        return FINE_LOCATION == PackageManager.PERMISSION_GRANTED &&
                CAMERA == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The order of the array matters: onRequestPermissionsResult reads index 0 as location and
     * index 1 as camera.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(ConveyanceNewActivity.this,
                new String[]{ACCESS_FINE_LOCATION, CAMERA
                }, PERMISSION_REQUEST_CODE);
    }

    /**
     * grantResults follows the order of the requested array. On a full grant it fetches the
     * location, builds the client through SetupMap and connects it, because onStart ran earlier
     * when no client existed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Check the request code matches the requested
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {
                    // Indexes 0 and 1 match the ACCESS_FINE_LOCATION and CAMERA order used by both
                    // request calls.
                    boolean locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean cameraAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (locationAccepted && cameraAccepted) {
                        Toast.makeText(this, "Permission Granted, Now you can access location data and camera", Toast.LENGTH_LONG).show();
                        // Retries the location read that fetchCurrentLocation skipped in onCreate
                        // for lack of permission.
                        fetchCurrentLocation();
                        SetupMap();
                        if (mGoogleApiClient != null) {
                            mGoogleApiClient.connect();
                        }
                    } else {
                        Toast.makeText(this, "Permission Denied, You cannot access location data and camera", Toast.LENGTH_LONG).show();
                        // The explanation dialog appears only when the system says a rationale
                        // should be shown. Its OK button requests both permissions again with the
                        // same code, so this method handles the answer.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                                showMessageOKCancel("You need to allow access to both the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    requestPermissions(new String[]{ACCESS_FINE_LOCATION, CAMERA},
                                                            PERMISSION_REQUEST_CODE);
                                                }
                                            }
                                        });
                            }
                        }


                    }
                }
                break;
        }
    }

    /**
     * OK runs the given listener; Cancel has no listener and only closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(ConveyanceNewActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }


    protected void startLocationUpdates() {
        checkPermission();
    }

    /**
     * With no cached location in Application, builds a balanced-power request at a 10 s interval
     * and 5 s fastest, wraps it in a settings request, and creates a callback that stores each fix
     * and passes it to fn_update. With a cached location, fn_update runs on it at once. Exceptions
     * are mailed with their stack trace through SendMail.
     */
    public void fn_getlocation(boolean isConveyanceStop) {
        try {
            // Application's cached location takes precedence, so the screen can show a position
            // without waiting for a new fix.
            if(Application._appContext.mCurrentLocation == null) {

                mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
                mSettingsClient = LocationServices.getSettingsClient(this);

                mLocationRequest = new LocationRequest();
                mLocationRequest.setInterval(10000);
                mLocationRequest.setFastestInterval(5000);
                mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
                builder.addLocationRequest(mLocationRequest);
                mLocationSettingsRequest = builder.build();

                // The callback always passes the latest of the delivered batch of locations to
                // fn_update.
                mLocationCallback = new LocationCallback() {
                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        super.onLocationResult(locationResult);

                        mCurrentLocation = locationResult.getLastLocation();
                        fn_update(mCurrentLocation);
                    }
                };
                startLocationUpdates();
            }else {
                // The cached fix goes through fn_update like any other, so it also gets the 1000 m
                // accuracy check.
                fn_update(Application._appContext.mCurrentLocation);
                System.out.println("On resume" + Application._appContext.mCurrentLocation.getLongitude() + "-"+
                        Application._appContext.mCurrentLocation.getLatitude());
            }
        } catch (Exception ex) {
            // Any exception here, for example from an unset Application context, is mailed rather
            // than rethrown, so onResume always finishes.
            String ex1 = Throwables.getStackTraceAsString(ex);
            new SendMail(ConveyanceNewActivity.this, ex1,"fn_getlocation Conveyance").execute();
        }
    }

    /**
     * A null fix, or one whose accuracy radius is over 1000 m, goes to fn_getlocation1 to set the
     * request up again; otherwise the address label and map are refreshed. For example, an
     * accuracy of 35 m passes and 1500 m does not. Exceptions are swallowed.
     */
    private void fn_update(Location location) {

        try {
            if (location != null) {
                Application._appContext.hideProgressDialog();

                    // getAccuracy is in metres, so 1000 means a one-kilometre radius; exactly 1000
                    // still passes.
                    if(location.getAccuracy() <= 1000){
                        getCompleteAddressString(location.getLatitude(),location.getLongitude());
                        updateGoogleMapUI(location);

                    }else {
                        fn_getlocation1();
                    }

            } else {
                fn_getlocation1();
            }
        } catch (Exception ex) {
        }
    }

    double lat, lang;
    /**
     * Reverse-geocodes one coordinate on an AsyncTask and waits for it. It returns the first
     * result's address lines joined with spaces, or Unnamed Road when there is no result or the
     * lookup throws. The result is kept in the shared strAdd field, which onPostExecute reads
     * later to update the start label.
     */
    private String getCompleteAddressString(double latitude, double longitude) {
        log.info("Conveyance Getting address Entered ->");
        lat = latitude;
        lang = longitude;
        // By default AsyncTasks share one serial executor, so the get() below also waits behind
        // any DownloadTask, ParserTask or upload task queued before this lookup.
        AsyncTask<Void, Void, Void> lookup = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                Geocoder geocoder = new Geocoder(ConveyanceNewActivity.this, Locale.getDefault());
                try {
                    List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                    log.info("Conveyance getting address list size->" + addresses.size());
                    if (addresses != null && addresses.size() > 0) {
                        Address returnedAddress = addresses.get(0);
                        StringBuilder strReturnedAddress = new StringBuilder("");

                        // getMaxAddressLineIndex is inclusive, hence the <=. Each line is followed
                        // by a space, so lines A and B become "A B " with a trailing space.
                        for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                            strReturnedAddress.append(returnedAddress.getAddressLine(i)).append(" ");
                        }
                        strAdd = strReturnedAddress.toString();

                    } else {
                        // This fallback text is what onPostExecute checks to show its longer hint
                        // instead of a bare road name.
                        strAdd = "Unnamed Road";
                        log.info("Conveyance getting address list size is zero OR Null");
                    }
                } catch (Exception e) {
                    log.error("Conveyance Error Exception Getting address->" + e);
                    e.printStackTrace();
                    strAdd = "Unnamed Road";
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                Application._appContext.hideProgressDialog();
                // An empty strAdd leaves the label unchanged; both fallbacks set the non-empty
                // Unnamed Road text.
                if (strAdd != null && !strAdd.isEmpty()) {

                    if (strAdd.contains("Unnamed Road")) {
                        address = strAdd;
                        // The label only changes while no trip is running, so a running trip keeps
                        // the start name saved at start time.
                        if (!isConveyanceStarted)
                            txtview_current_location.setText("Unnamed Road - You can continue with your conveyance");
                    } else {
                        address = strAdd;
                        if (!isConveyanceStarted)
                            txtview_current_location.setText(address);
                    }


                }
            }
        }.execute();
        // The caller uses the address at once, so it waits for the lookup.
        try {
            lookup.get();
        } catch (Exception e) {
            log.error("Conveyance Error Exception Getting address->" + e);
        }

        // doInBackground wrote strAdd before get() returned. When called from the main thread,
        // onPostExecute only runs after the caller's current work has ended.
        return strAdd;
    }

    /**
     * With no client yet, nothing happens. Only the callback currently stored in mLocationCallback
     * is removed, and each setup method replaces that field.
     */
    public void stopLocationUpdates() {
        new Thread(new Runnable() {
            public void run() {
                if (mFusedLocationClient != null)
                    mFusedLocationClient.removeLocationUpdates(mLocationCallback);
            }
        }).start();
    }

    /**
     * The same setup as fn_getlocation's first branch, but without checking Application's cache.
     * fn_update calls it for a missing or imprecise fix.
     */
    public void fn_getlocation1() {
        try {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            mSettingsClient = LocationServices.getSettingsClient(this);

            mLocationRequest = new LocationRequest();
            mLocationRequest.setInterval(10000);
            mLocationRequest.setFastestInterval(5000);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(mLocationRequest);
            mLocationSettingsRequest = builder.build();

            mLocationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);

                    mCurrentLocation = locationResult.getLastLocation();
                    fn_update(mCurrentLocation);
                }
            };
            startLocationUpdates();
        } catch (Exception ex) {

        }
    }

    // Stores the given location as the start point and refreshes the map
    private void updateGoogleMapUI(Location location) {
        // latLng is what onMapReady turns into the Current Location marker and copies into
        // latLngSource as the route origin.
        latLng = new LatLng(location.getLatitude(), location.getLongitude());

        startPointsLatitude = location.getLatitude();
        startPointsLongitude = location.getLongitude();
        // Rebuilds the map through onMapReady using the stored map reference rather than a new
        // delivery from the fragment.
        onMapReady(googleMap);
    }

    /**
     * Handles both the fragment's delivery and direct redraws. A running trip, judged by the
     * preference flag, redraws the saved start, destination and route and hides the search UI;
     * otherwise it marks latLng as Current Location, stores it as the route origin and turns on
     * tap-to-pick. Both paths end by enabling the my-location layer when fine or coarse permission
     * is held.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        System.out.println("Map ready--->");
        this.googleMap = googleMap;

        // Read on every call, so a start or stop made elsewhere is picked up the next time the map
        // is rebuilt.
        isConveyanceStarted = Application.getSaveBool("key_conveyance_start",ConveyanceNewActivity.this);
        if(isConveyanceStarted){
           RedrawMapWithPreviousPoints(googleMap);

            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                return;
            }
            googleMap.setMyLocationEnabled(true);

        }else {
            System.out.println("Conveyance is not started");
            // latLng stays null until the first fix, and until then no marker or origin is set.
            if (latLng != null) {
                LatLng latLng_current = new LatLng(this.latLng.latitude, this.latLng.longitude);

                // Copied on every call, so the route origin always follows the latest fix that
                // reached onMapReady.
                latLngSource = new LatLng(this.latLng.latitude, this.latLng.longitude);

                // Commas become line breaks so that each part of the address sits on its own line
                // in the info window. For example, "A, B, C" becomes "A", " B", " C" on three
                // lines.
                MarkerOptions marker_options = new MarkerOptions().position(latLng_current).title("Current Location")
                        .snippet(Application._appContext.getAddress(ConveyanceNewActivity.this, latLngSource.latitude, latLngSource.longitude).replaceAll(",", "\n"));


                // The second call moves and zooms to MAP_ZOOM_TO in one step.
                googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, MAP_ZOOM_TO));
                googleMap.addMarker(marker_options);

                // getInfoWindow returning null keeps the default frame and asks getInfoContents
                // for the inside: a bold black title above a grey snippet, which keeps the
                // snippet's line breaks.
                googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                    @Override
                    public View getInfoContents(Marker marker) {

                        // Build the info window content with title and snippet
                        LinearLayout view = new LinearLayout(ConveyanceNewActivity.this);
                        view.setOrientation(LinearLayout.VERTICAL);

                        markerTitle = new TextView(ConveyanceNewActivity.this);
                        markerTitle.setTextColor(Color.BLACK);
                        markerTitle.setGravity(Gravity.LEFT);
                        markerTitle.setTypeface(null, Typeface.BOLD);
                        markerTitle.setText(marker.getTitle());

                        TextView infoSnippet = new TextView(ConveyanceNewActivity.this);
                        infoSnippet.setTextColor(Color.GRAY);
                        infoSnippet.setText(marker.getSnippet());

                        view.addView(markerTitle);
                        view.addView(infoSnippet);

                        return view;
                    }

                    @Override
                    public View getInfoWindow(Marker marker) {
                        // Use the default window frame
                        return null;
                    }
                });

            }
            // Each redraw installs the tap listener again; setOnMapClickListener replaces the
            // previous one, so only one is ever active.
            AddMarkerOnTap();
        }

        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);

    }

    /**
     * Sets up the places autocomplete used to pick the destination
     * and draws the route to the selected place.
     */
    void OpenSearchAddress() {
        // Without connectivity the Places listener is never attached. Since only onCreate calls
        // this method, search stays inactive until the screen is created again.
        if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
            String apiKey = getString(R.string.google_map_api_key);

//Initialize the SDK
            if (!Places.isInitialized()) {
                Places.initialize(getApplicationContext(), apiKey);
            }

//Initialize Place field list
            List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME,
                    Place.Field.LAT_LNG, Place.Field.ADDRESS);
            // onPlaceSelected reads the address and LAT_LNG fields, which are only filled in on
            // the Place when they are requested here.
            autocompleteFragment.setPlaceFields(placeFields);

            String completeAddress = getString(R.string.auto_destination);
            setCompleteAddress(autocompleteFragment, completeAddress);

            autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
                @Override
                public void onPlaceSelected(@NonNull Place place) {

                    // The cancel button is for undoing a tapped destination; a searched one is
                    // cleared through the Places clear button instead.
                    btn_cancel.setVisibility(View.GONE);

                    txtview_destination.setText(place.getAddress());
                    appendLog("On Conveyance Destination selected place-"+place.getAddress()+"-"+GetnowTime24Hrs());
                    double lat = place.getLatLng().latitude;
                    double lang = place.getLatLng().longitude;
                    LatLng latLng = new LatLng(lat, lang);
                    destLatitude = place.getLatLng().latitude;
                    destLongitude = place.getLatLng().longitude;


                    // clear removes every marker and route. onMapReady then adds the Current
                    // Location marker again and refreshes latLngSource before the destination
                    // marker goes on.
                    googleMap.clear();
                    onMapReady(googleMap);
                    MarkerOptions markerOptions = new MarkerOptions().position(latLng).title("Destination").snippet(place.getAddress());
                    googleMap.addMarker(markerOptions);
                    googleMap.animateCamera(CameraUpdateFactory.zoomTo(MAP_ZOOM_TO));
                    CameraUpdate center = CameraUpdateFactory.newLatLngZoom(latLng, MAP_ZOOM_TO);
                    googleMap.moveCamera(center);
                    appendLog("On Conveyance Destination selected Adding marker on Google map --"+GetnowTime24Hrs());

                    if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
                        // latLngSource is the origin, which is the last position that onMapReady
                        // saw.
                        String url = getDirectionsUrl(latLngSource, latLng);
                        appendLog("After selected Destination address url for draw path-"+url+"-"+GetnowTime24Hrs());
                        DownloadTask downloadTask = new DownloadTask();

                        // getDirectionsUrl builds the URL without a key, so every caller appends
                        // the map API key itself.
                        downloadTask.execute(url + "&key=" + getString(R.string.google_map_api_key));
                    }else {
                        appendLog("On Conveyance Destination selected Internet is not available route cannot be draw--"+GetnowTime24Hrs());
                        Toast.makeText(ConveyanceNewActivity.this, "Please check your internet connection either its not working \n " +
                                "route cannot be draw!", Toast.LENGTH_SHORT).show();
                    }

                    // Puts the chosen address into the search field so it stays visible after the
                    // dropdown closes.
                    etSearchAddress.setText(place.getAddress());
                }

                // Search errors are only logged; the screen keeps whatever destination it had.
                @Override
                public void onError(@NonNull Status status) {
                    System.out.println("onError======");
                    appendLog(GetnowTime24Hrs() + "Error search address->");
                    appendLog("On Conveyance Destination selected Error"+GetnowTime24Hrs()+ status.getStatusMessage()+"-"+GetnowTime24Hrs());
                }
            });
        } else {
            Toast.makeText(ConveyanceNewActivity.this, "Please check your internet connection either its not working or disconnected!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null fragment is ignored, so the hint is only set when the fragment exists.
     */
    void setCompleteAddress(AutocompleteSupportFragment autocompleteFragment, String strAddress) {
        if (autocompleteFragment != null)
            autocompleteFragment.setHint(strAddress);
    }

    /**
     * Starts TraceWayPointsService in the foreground with the inputExtra extra, then enqueues
     * WayPointsBackgroundWorker every 15 minutes, which is WorkManager's shortest periodic
     * interval. With KEEP, an existing job under the same unique name is left in place rather than
     * replaced, so repeated starts do not stack workers.
     */
    public void StartTraceLocService() {

        appendLog("Start tracing way points services-"+GetnowTime24Hrs());
        log.info("Start tracing way points services-"+GetnowTime24Hrs());

        Intent serviceIntent = new Intent(this, TraceWayPointsService.class);
        serviceIntent.putExtra("inputExtra", "Conveyance start");

        // On Android 8 and later, a service started this way must call startForeground shortly
        // afterwards.
        ContextCompat.startForegroundService(this, serviceIntent);


        // The AMS CONVEYANCE tag is what StopTraceLocService cancels by, so both strings must stay
        // the same.
        PeriodicWorkRequest backgroundWork = new PeriodicWorkRequest.Builder(WayPointsBackgroundWorker.class,
                15, TimeUnit.MINUTES
        ).addTag("AMS CONVEYANCE").build();

        WorkManager.getInstance(this).enqueueUniquePeriodicWork("Location CONVEYANCE", ExistingPeriodicWorkPolicy.KEEP,
                backgroundWork);
    }

    /**
     * Stops the service and cancels every work item tagged AMS CONVEYANCE, which includes the
     * unique periodic job enqueued at start.
     */
    void StopTraceLocService(){
        appendLog("Stop tracing way points services-"+GetnowTime24Hrs());
        log.info("Stop tracing way points services-"+GetnowTime24Hrs());
        Intent serviceIntent = new Intent(this, TraceWayPointsService.class);
        stopService(serviceIntent);

        // Cancelling by tag also covers any other work that carries the same tag.
        WorkManager.getInstance().cancelAllWorkByTag("AMS CONVEYANCE");
    }

    /**
     * Reads the whole response body line by line and joins the lines with no separator, which
     * leaves JSON intact. Errors while connecting or reading are logged and give an empty string;
     * only closing the stream can throw the IOException out.
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
            StringBuffer sb = new StringBuffer();
            String line = "";
            // readLine drops the line endings, which is why they disappear in the joined text.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            data = sb.toString();
            br.close();
        } catch (Exception e) {
            Log.d("Exception ", e.toString());
        } finally {
            // The stream and the connection are released whether or not the read succeeded.
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }

    /**
     * First stage of drawing a route: download the directions JSON on a background thread, then
     * hand it to ParserTask from onPostExecute on the main thread.
     */
    private class DownloadTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... url) {
            System.out.println("DownloadTask--->" + url);
            String data = "";
            try {
                data = downloadUrl(url[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("task s--", result);
            System.out.println("DownloadTask onPostExecute--->" + result);
            // An AsyncTask instance can be executed only once, so every result gets a new
            // ParserTask.
            ParserTask parserTask = new ParserTask();

            parserTask.execute(result);
        }

    }

    /**
     * Turns the directions JSON into routes, each a list of points holding lat and lng strings,
     * using DirectionsJSONParser. An empty or malformed body makes the JSONObject constructor
     * throw, so the result is null.
     */
    private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

        // Parsing the data in non-ui thread
        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jSonData) {
            System.out.println("ParserTask doInBackground--->" + jSonData);
            JSONObject jObject;
            List<List<HashMap<String, String>>> routes = null;

            try {
                jObject = new JSONObject(jSonData[0]);
                DirectionsJSONParser parser = new DirectionsJSONParser();
                routes = parser.parse(jObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return routes;
        }

        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            System.out.println("ParserTask onPostExecute result--->" + result);
            // A null result, from an empty download or a parse error, draws nothing.
            if (result == null) {
                return;
            }
            ArrayList<LatLng> points = new ArrayList<>();
            PolylineOptions lineOptions = new PolylineOptions();
            MarkerOptions markerOptions = new MarkerOptions();

            // Each point's lat and lng strings are parsed into a LatLng and collected for the
            // polyline.
            for (int i = 0; i < result.size(); i++) {
                List<HashMap<String, String>> path = result.get(i);

                for (int j = 0; j < path.size(); j++) {
                    HashMap<String, String> point = path.get(j);

                    double lat = Double.parseDouble(point.get("lat"));
                    double lng = Double.parseDouble(point.get("lng"));
                    LatLng position = new LatLng(lat, lng);
                    points.add(position);
                }
                lineOptions.addAll(points);
                // The line is 15 px wide in the map_path_color resource.
                lineOptions.width(15);
                lineOptions.color(getResources().getColor(R.color.map_path_color));
            }
            googleMap.addPolyline(lineOptions);
            polylineFinal = googleMap.addPolyline(lineOptions);
        }
    }

    /**
     * Builds a Directions API JSON query: origin and destination as lat,lng, plus sensor=false.
     * The base comes from the ams.directionsurl system property, with the Google Maps API host as
     * the default. For example, origin (1.5, 2.5) and destination (3.0, 4.0) give base +
     * "maps/api/directions/json?origin=1.5,2.5&destination=3.0,4.0&sensor=false".
     */
    private String getDirectionsUrl(LatLng origin, LatLng dest) {

        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;
        String sensor = "sensor=false";

        String parameters = str_origin + "&" + str_dest + "&" + sensor;
        String output = "json";
        // The property value must end with a slash, because the path is appended directly.
        String url = System.getProperty("ams.directionsurl", "https://maps.googleapis.com/") + "maps/api/directions/" + output + "?" + parameters;

        return url;
    }

    //Append Logs
    public void appendLog(String msg) {
        // Appends one line to AMS_Conveyance_Log.log in the folder given by
        // Application.getParentFile. Each call opens and closes its own writer, so every line
        // written so far is on disk even if the app dies between calls. IO errors are printed and
        // dropped, so logging never interrupts the flow.
        File logFile = Application.getParentFile(Application._appContext);
        String someFilename = logFile.getPath().toString() + "/" + "AMS_Conveyance_Log.log";
        File newFile = new File(someFilename);
        String text = msg;
        // createNewFile only runs the first time; after that the FileWriter in append mode adds to
        // the end.
        if (!newFile.exists()) {
            try {
                newFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            //BufferedWriter for performance, true to set append to file flag
            BufferedWriter buf = new BufferedWriter(new FileWriter(newFile, true));
            buf.append(text);
            buf.newLine();
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs a map click listener that treats every tap as the destination. It clears the map,
     * redraws it through onMapReady, turns the tapped point into an address for the hint and
     * label, adds a marker and requests a route. The listener is only installed when the device is
     * online and the map exists.
     */
    public void AddMarkerOnTap() {
        if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
            if (googleMap != null) {
                googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {

                        // Showing cancel lets the user drop a tapped destination, which restarts
                        // the screen.
                        btn_cancel.setVisibility(View.VISIBLE);
                        // Creating a marker
                        MarkerOptions markerOptions = new MarkerOptions();
                        // Setting the position for the marker
                        LatLng latLng_new = new LatLng(latLng.latitude, latLng.longitude);

                        // These are the values that start saves as key_end_lat and key_end_long.
                        destLatitude = latLng_new.latitude;
                        destLongitude = latLng_new.longitude;

                        googleMap.clear();

                        // onMapReady adds the Current Location marker again and calls
                        // AddMarkerOnTap, which replaces this listener with an identical one.
                        onMapReady(googleMap);

                        // The same address fills the search hint, the destination label and the
                        // marker snippet.
                        destinationAddress = Application._appContext.getAddress(ConveyanceNewActivity.this, destLatitude, destLongitude);
                        autocompleteFragment.setHint(destinationAddress);
                        txtview_destination.setText(destinationAddress);
                        markerOptions.position(latLng_new);
                        markerOptions.title("Destination");
                        markerOptions.snippet(destinationAddress);

                        // When offline, the label and hint still change but no marker or route is
                        // added.
                        if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
                            // Placing a marker on the touched position
                            googleMap.addMarker(markerOptions);
                            String url = getDirectionsUrl(latLngSource, latLng_new);
                            DownloadTask downloadTask = new DownloadTask();
                            downloadTask.execute(url + "&key=" + getString(R.string.google_map_api_key));
                        } else {
                            Toast.makeText(ConveyanceNewActivity.this, "Please check your internet connection either its not working \n route cannot be draw!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        } else {
            Toast.makeText(ConveyanceNewActivity.this, "Please check your internet connection either its not working or disconnected!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * First step of stopping: reads the fused provider's last known location, turns it into an
     * address and passes that to the stop popup. A failed or empty result shows a retry toast and
     * leaves the trip running.
     */
    void getEndLocation() {

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(ConveyanceNewActivity.this);
        // Callback for changes in location.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
            }
        };

        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        try {
            // getLastLocation can give null when the provider has no recent fix, which is why the
            // result is checked below.
            mFusedLocationClient.getLastLocation().addOnCompleteListener(task -> {
                if (task != null) {
                    // getting current location successful
                    if (task.isSuccessful() && task.getResult() != null) {

                        endLocation = task.getResult();
                        // Blocks on the Geocoder lookup, so the popup opens only once the address
                        // is known.
                        String address = getCompleteAddressString(endLocation.getLatitude(),endLocation.getLongitude());

                         showStopConveyancePopup(address);

                        // Drops the placeholder callback created above from the client.
                        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                    }
                    else {
                        appendLog("Conveyance Stop Location is not Found->"+GetnowTime24Hrs());
                        log.error("Conveyance Stop Location is not Found->"+GetnowTime24Hrs());
                        Toast.makeText(ConveyanceNewActivity.this, "Unable to get current location, please try again!", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    appendLog("Conveyance Stop Location task is null->"+GetnowTime24Hrs());
                    Toast.makeText(ConveyanceNewActivity.this, "Unable to get current location, please try again!", Toast.LENGTH_SHORT).show();
                }

            });

        } catch (SecurityException exception) {
            exception.printStackTrace();
            appendLog("Stopped Conveyance Error occured while getting Location->"+GetnowTime24Hrs() + exception);
            String ex = Throwables.getStackTraceAsString(exception);
            SendMail mail = new SendMail(ConveyanceNewActivity.this, ex, "Function getEndLocation Conveyance");
            mail.execute();
        }

    }

    /**
     * Shows the stop popup with the saved start name and the end address. On confirm it reads the
     * last location again, stores it as the final waypoint row and as endLocation, then passes the
     * remarks and address to filterDataByDate for upload. On decline the swipe button is toggled
     * back so it can be swiped again.
     */
    void showStopConveyancePopup(String finalOutput){

        appendLog("Enter Stopped conveyance popup-" + GetnowTime24Hrs());
        log.info("Enter Stopped conveyance popup-" + GetnowTime24Hrs());

        // The saved name is shown rather than the current label, because onMapReady keeps the
        // label unchanged during a running trip.
        String startAddress = Application.getSaveString("key_start_loc_name", ConveyanceNewActivity.this);
        Application._appContext.stopConveyancePop(ConveyanceNewActivity.this, startAddress, finalOutput, new StopConveyanceCallback() {
            @Override
            public void buttonResponce(boolean userResponce,String Remarks) {

                if (userResponce) {

                    // A fresh read rather than getEndLocation's fix, so the end point reflects the
                    // moment of confirmation.
                    mFusedLocationClient = LocationServices.getFusedLocationProviderClient(ConveyanceNewActivity.this);
                    // Callback for changes in location.
                    mLocationCallback = new LocationCallback() {
                        @Override
                        public void onLocationResult(LocationResult locationResult) {
                            super.onLocationResult(locationResult);
                        }
                    };

                    LocationRequest mLocationRequest = new LocationRequest();
                    mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
                    mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
                    mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

                    try {
                        mFusedLocationClient.getLastLocation().addOnCompleteListener(task -> {
                            if (task != null) {
                                // getting current location successful
                                if (task.isSuccessful() && task.getResult() != null) {

                                    // endLocation is replaced before filterDataByDate, which
                                    // builds the final end point from it.
                                    endLocation = task.getResult();

                                    appendLog("Insert Last Co-ordinate Locally at Stop Conveyance Time to db-Latitude-"+endLocation.getLatitude() + "Longitude->"+endLocation.getLongitude()+
                                            "-"+GetnowTime24Hrs());
                                    log.info("Insert Last Co-ordinate Locally at Stop Conveyance Time to db-Latitude-"+endLocation.getLatitude() + "Longitude->"+endLocation.getLongitude()+
                                    "-"+GetnowTime24Hrs());
                                    // The last row is inserted before the table is read, so it
                                    // lands in both the waypoint list and the last day's group.
                                    long lastLocRecord = sqliteDatabaseHelper.insertCoOrdinate(endLocation.getLatitude(),endLocation.getLongitude(),
                                            "",GetnowTime24Hrs());
                                    System.out.println("lastLocrecord value-->"+ lastLocRecord);

                                    // filterDataByDate receives this address as completeAddress
                                    // but looks up the end address again for the single-day body.
                                    String address = getCompleteAddressString(endLocation.getLatitude(),endLocation.getLongitude());

                                    filterDataByDate(Remarks,address);

                                    mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                                }
                                else {
                                    appendLog("Conveyance Stop Location is not Found -Location task is null->"+GetnowTime24Hrs());
                                    Toast.makeText(ConveyanceNewActivity.this, "Unable to get current location, please try again!", Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                Toast.makeText(ConveyanceNewActivity.this, "Unable to get current location, please try again!", Toast.LENGTH_SHORT).show();
                            }

                        });

                    } catch (SecurityException exception) {
                        exception.printStackTrace();
                        appendLog("SecurityException getting Location time stop conveyance->"+exception+
                                GetnowTime24Hrs());
                    }

                } else {
                    // Resets the swipe so the user can try stopping again; the trip stays running.
                    swipe_btn_start_conveyance.toggleState();
                }
            }
        });
    }

    /**
     * Restores the view of a running trip from preferences: labels from the saved names, search
     * and refresh hidden, markers for the current position and the saved destination, and a route
     * from the saved start to the saved destination. It needs latLng, so before the first fix only
     * the labels and visibility change.
     */
    private void RedrawMapWithPreviousPoints(GoogleMap googleMap) {
        log.info("Redraw map with previous points-"+GetnowTime24Hrs());

        String startsLat = Application.getSaveString("key_starts_lat",ConveyanceNewActivity.this);
        String startsLong = Application.getSaveString("key_starts_long",ConveyanceNewActivity.this);
        String startLocName = Application.getSaveString("key_start_loc_name",ConveyanceNewActivity.this);

        String endsLat = Application.getSaveString("key_end_lat",ConveyanceNewActivity.this);
        String endsLong = Application.getSaveString("key_end_long",ConveyanceNewActivity.this);
        String endLocName = Application.getSaveString("key_end_loc_name",ConveyanceNewActivity.this);

        // An empty saved start name leaves whatever the label already shows.
        if(startLocName != null && !startLocName.isEmpty())
            txtview_current_location.setText(startLocName);

        if(endLocName != null && !endLocName.isEmpty())
            txtview_destination.setText(endLocName);
        else
            txtview_destination.setText(getString(R.string.auto_destination));

        // Hiding the search section and refresh button stops the destination from being changed
        // mid-trip.
        txtview_destination.setVisibility(View.VISIBLE);
        btn_refresh.setVisibility(View.GONE);
        autocomplete_section.setVisibility(View.GONE);

        if(googleMap != null) {
                // Without a fix in latLng, no markers or route are drawn on this pass; the next
                // fix calls onMapReady again.
                if (latLng != null) {
                    LatLng latLng_current = new LatLng(this.latLng.latitude, this.latLng.longitude);
                    latLngSource = new LatLng(this.latLng.latitude, this.latLng.longitude);
                    LatLng endPoint = new LatLng(Double.parseDouble(endsLat), Double.parseDouble(endsLong));

                // The Current Location marker uses the live position, while the route below starts
                // from the saved start.
                String addressStart = Application._appContext.getAddress(ConveyanceNewActivity.this, latLng.latitude, latLng.longitude);

                MarkerOptions marker_options = new MarkerOptions().position(latLng_current).title("Current Location")
                        .snippet(addressStart.replaceAll(",","\n"));
                googleMap.addMarker(marker_options);

                marker_options = new MarkerOptions().position(endPoint).title("Destination Location")
                        .snippet(endLocName.replaceAll(",","\n"));
                googleMap.addMarker(marker_options);
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(MAP_ZOOM_TO));
                CameraUpdate center = CameraUpdateFactory.newLatLngZoom(latLng_current, MAP_ZOOM_TO);
                googleMap.moveCamera(center);

                // The route runs from the saved start to the saved destination, so it shows the
                // planned trip rather than the path from where the user is now.
                LatLng dest = new LatLng(Double.parseDouble(endsLat), Double.parseDouble(endsLong));
                LatLng source = new LatLng(Double.parseDouble(startsLat), Double.parseDouble(startsLong));

                googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                    @Override
                    public View getInfoContents(Marker marker) {

                        // Build the info window content with title and snippet
                        LinearLayout view = new LinearLayout(ConveyanceNewActivity.this);
                        view.setOrientation(LinearLayout.VERTICAL);

                        markerTitle = new TextView(ConveyanceNewActivity.this);
                        markerTitle.setTextColor(Color.BLACK);
                        markerTitle.setGravity(Gravity.LEFT);
                        markerTitle.setTypeface(null, Typeface.BOLD);
                        markerTitle.setText(marker.getTitle());

                        TextView infoSnippet = new TextView(ConveyanceNewActivity.this);
                        infoSnippet.setTextColor(Color.GRAY);
                        infoSnippet.setText(marker.getSnippet());

                        view.addView(markerTitle);
                        view.addView(infoSnippet);

                        return view;
                    }

                    @Override
                    public View getInfoWindow(Marker marker) {
                        // Use the default window frame
                        return null;
                    }
                });

                // A route is requested only when a destination name was saved at start.
                if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
                    if(endLocName != null && !endLocName.isEmpty()){
                        String url = getDirectionsUrl(source, dest);
                        DownloadTask downloadTask = new DownloadTask();
                        downloadTask.execute(url + "&key=" + getString(R.string.google_map_api_key));
                    }

                }
                else {
                    Toast.makeText(ConveyanceNewActivity.this, "Please check your internet connection either its not working, route cannot be draw!", Toast.LENGTH_SHORT).show();
                }
            }
        }
        else{
            log.error("Conveyance page Google map is not initialized so route cannot be redraw->"+GetnowTime24Hrs());
        }


    }

    /**
     * Returns local time as yyyy-MM-dd HH:mm:ss.SSS, for example a time of 14:05:09.120 becomes
     * "yyyy-MM-dd 14:05:09.120" with that day's date. Every waypoint's Conveyancedate uses this
     * format; fromStringToDate parses it back, and GroupBy takes the text before the space as the
     * day key.
     */
    public String GetnowTime24Hrs() {
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        Date now = new Date();
        String strDate = sdfDate.format(now);
        return strDate;
    }

    /**
     * After the user confirms, wipes the user, location and logger tables, cancels the logout
     * alarm and opens LoginActivity. The deletes run in doInBackground, off the main thread. A
     * decline does nothing.
     */
    private void logoutTrueForce() {
        Application._appContext.resultDialoglogoutForce(ConveyanceNewActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean userResponce) {
                if (userResponce) {
                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... voids) {
                            // All three tables are cleared before LoginActivity opens, so the next
                            // session starts with no stored user, locations or logs.
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();

                            Application._appContext.cancelAlarmlogout();

                            Intent intent = new Intent(ConveyanceNewActivity.this,
                                    LoginActivity.class);
                            startActivity(intent);
                            finish();
                            return null;
                        }
                    }.execute();
                }
            }
        });
    }

    /**
     * Same clearing steps as logoutTrueForce, behind the change-password dialog.
     */
    private void logoutTrueChangePassword() {
        Application._appContext.resultDialoglogoutChangePassword(ConveyanceNewActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean userResponce) {
                if (userResponce) {
                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... voids) {
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();

                            Application._appContext.cancelAlarmlogout();

                            Intent intent = new Intent(ConveyanceNewActivity.this,
                                    LoginActivity.class);
                            startActivity(intent);
                            finish();
                            return null;
                        }
                    }.execute();
                }
            }
        });
    }

    /**
     * On confirm, calls ApiCalls.setFacilatation first, then clears the session the same way
     * whichever dataResponce overload replies. Declining clears it too, without the call.
     */
    private void logoutTrue303() {
        Application._appContext.resultDialog303(ConveyanceNewActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean userResponce) {
                if (userResponce) {
                    Application._appContext.showProgressDialog(ConveyanceNewActivity.this);
                    // Both callback overloads run the same clearing steps, so the session ends
                    // whatever form the reply takes.
                    ApiCalls.setFacilatation(new ResponceHandler() {
                        @Override
                        public void dataResponce(Response<String> jsonObject) {
                            Application._appContext.hideProgressDialog();

                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... voids) {
                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();

                                    Application._appContext.cancelAlarmlogout();

                                    Intent intent = new Intent(ConveyanceNewActivity.this,
                                            LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                    return null;
                                }
                            }.execute();
                        }

                        @Override
                        public void dataResponce(String responce) {
                            Application._appContext.hideProgressDialog();
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... voids) {
                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();

                                    Application._appContext.cancelAlarmlogout();

                                    Intent intent = new Intent(ConveyanceNewActivity.this,
                                            LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                    return null;
                                }
                            }.execute();
                        }

                    });
                } else {
                    // A decline reaches the same end state; only the server call is skipped.
                    Application._appContext.hideProgressDialog();
                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... voids) {
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();

                            Application._appContext.cancelAlarmlogout();

                            Intent intent = new Intent(ConveyanceNewActivity.this,
                                    LoginActivity.class);
                            startActivity(intent);
                            finish();
                            return null;
                        }
                    }.execute();
                }
            }
        });
    }

    /**
     * Shows msg in the error dialog; on confirm it clears the session as the other logout paths do
     * and opens LoginActivity.
     */
    void logoutSessioExpired(String msg) {
        Application._appContext.resultDialoglogouError(ConveyanceNewActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean userResponce) {
                if (userResponce) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            log.info("===========logout==========");
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();

                            Application._appContext.cancelAlarmlogout();

                            overridePendingTransition(android.R.anim.fade_in,
                                    android.R.anim.fade_out);
                            Intent intent = new Intent(getApplicationContext(),
                                    LoginActivity.class);
                            startActivity(intent);
                            finish();
                            return null;
                        }
                    }.execute();
                }
            }
        }, msg);
    }

    /**
     * Parses a yyyy-MM-dd HH:mm:ss.SSS string in the device's default zone, adds ten seconds, and
     * formats the result in Asia/Calcutta. On a device set to that zone, 10:00:00.000 becomes
     * 10:00:10.000, and 23:59:59.999 becomes 00:00:09.999 on the next day. A parse failure prints
     * the error and returns null.
     */
    public static String getTimeAfter10minutes(String currentTime) {

        String targetDate = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        try {
            Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Calcutta"));

            cal.setTime(sdf.parse(currentTime));
            // The amount added is Calendar.SECOND by 10, which carries into minutes, hours and
            // days as needed.
            cal.add(Calendar.SECOND,10);
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            sdf.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
            targetDate = sdf.format(cal.getTime());
            return targetDate;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return targetDate;
    }

    /**
     * Lists the distinct day keys, the text before the first space of Conveyancedate, in the order
     * first seen, which is the table's row order. Rows dated D1 10:00, D1 11:00 and D2 09:00 give
     * [D1, D2]. The order matters because filterDataByDate treats index 0 as the first day and the
     * last index as the final day.
     */
    private List<String> GroupBy(List<WayPointsModel> finalWaypointList) {
        List<String> temp = new ArrayList<String>();
        for (WayPointsModel country : finalWaypointList) {
            String[] countriesExSpace = country.getConveyanceDate().split(" ");
            String psDate = countriesExSpace[0];
            if (!temp.contains((psDate)))
                temp.add(psDate);
        }
        return temp;
    }

    /**
     * Maps each day key to its rows in table order. The keys are the same ones GroupBy lists, so
     * each key from GroupBy finds a non-empty list here.
     */
    private Map<String, List<WayPointsModel>> CollectionData(List<WayPointsModel> finalWaypointList) {
        Map<String, List<WayPointsModel>> myStoreMap = new HashMap<>();
        for (WayPointsModel country : finalWaypointList) {
            String[] countriesExSpace = country.getConveyanceDate().split(" ");
            List<WayPointsModel> tempholidayListtm = new ArrayList<>();
            String psDate = countriesExSpace[0];
            // An existing list is extended in place; a new key gets a fresh one-element list.
            if (myStoreMap.get(psDate) != null) {
                tempholidayListtm = myStoreMap.get(psDate);
                tempholidayListtm.add(country);
                myStoreMap.put(psDate, tempholidayListtm);
            } else {
                tempholidayListtm.add(country);
                myStoreMap.put(psDate, tempholidayListtm);
            }
            System.out.println("rg psDate--"+ psDate);
            System.out.println("rg Temp--"+ tempholidayListtm);
            myStoreMap.put(psDate, tempholidayListtm);
        }

        return myStoreMap;
    }

    /**
     * Builds and posts the upload bodies. With one day key there is one body: start from row 0
     * with the saved start name, end from endLocation with a fresh timestamp, all rows as
     * waypoints, sent with lastStatus true. With several days there is one body per day in order,
     * and only the last has lastPosition true. An empty table resets the trip locally and restarts
     * the screen.
     */
    private void filterDataByDate(String remarks , String completeAddress){

        appendLog("Grouping all way points by date -" + GetnowTime24Hrs());
        log.info("Grouping all way points by date -" + GetnowTime24Hrs());

        // Each getAllWayPointsFromDB call reads the table again; the list fetched inside the try
        // is the one used for grouping.
        if(sqliteDatabaseHelper.getAllWayPointsFromDB() != null &&
                sqliteDatabaseHelper.getAllWayPointsFromDB().size() > 0){

            appendLog("Total Way points count from Database -("+sqliteDatabaseHelper.getAllWayPointsFromDB().size()+")-" + GetnowTime24Hrs());
            log.info("Total Way points count from Database -("+sqliteDatabaseHelper.getAllWayPointsFromDB().size()+")-" + GetnowTime24Hrs());
            try {

                List<WayPointsModel> finalWaypointList = sqliteDatabaseHelper.getAllWayPointsFromDB();

                List<WayPointsModel> Temp= new ArrayList<>();
                Map<String, List<WayPointsModel>> mymap = new HashMap<>();

                // Both views come from the same list, so the day keys and their groups agree.
                List<String> sample = GroupBy(finalWaypointList);
                Map<String, List<WayPointsModel>> StorevalueMap = CollectionData(finalWaypointList);

                // One day key covers trips that started and stopped on the same date.
                if (sample.size() == 1){
                    appendLog("Single day conveyance data preparing- "+sample.size());
                    log.info("Single day conveyance data preparing- "+sample.size());

                try {
                    JSONObject jsonFinalObject = new JSONObject();

                    // Every body carries employeeDeviceId and timeZone from the first entry of
                    // Application.userData, the remark and the device id.
                    jsonFinalObject.put("employeeDeviceId", Application.userData.get(0).getEmployeeDeviceId());
                    jsonFinalObject.put("timeZone", Application.userData.get(0).getTimeZone());
                    jsonFinalObject.put("Remark", remarks);
                    jsonFinalObject.put("appDeviceId", Application._appContext.getImEI());

                    JSONObject jsonReqObject_startPoint = new JSONObject();
                    JSONObject jsonReqObject_endPoint = new JSONObject();
                    JSONArray jsonArrayWayPoints = new JSONArray();

                    //  populate start point
                    jsonReqObject_startPoint.put("latitude", finalWaypointList.get(0).getLatitude());
                    jsonReqObject_startPoint.put("longitude", finalWaypointList.get(0).getLongitude());
                    // Row 0 is the first coordinate written at start, paired here with the start
                    // name saved at that moment.
                    jsonReqObject_startPoint.put("address", Application.getSaveString("key_start_loc_name", ConveyanceNewActivity.this));
                    jsonReqObject_startPoint.put("Conveyancedate", finalWaypointList.get(0).getConveyanceDate());

                    appendLog("Conveyance Start is "+ jsonReqObject_startPoint.optString("latitude") + "-"+ jsonReqObject_startPoint.optString("longitude") + "-"+ jsonReqObject_startPoint.optString("address") + "-"+ jsonReqObject_startPoint.optString("Conveyancedate"));
                    log.info("Conveyance Start is "+ jsonReqObject_startPoint.optString("latitude") + "-"+ jsonReqObject_startPoint.optString("longitude") + "-"+ jsonReqObject_startPoint.optString("address") + "-"+ jsonReqObject_startPoint.optString("Conveyancedate"));

                    //  populate end point
                    jsonReqObject_endPoint.put("latitude", endLocation.getLatitude());
                    jsonReqObject_endPoint.put("longitude", endLocation.getLongitude());
                    jsonReqObject_endPoint.put("address", getCompleteAddressString(endLocation.getLatitude(),endLocation.getLongitude()));
                    // The end timestamp is taken now, not from the last row, so it is never
                    // earlier than any waypoint.
                    jsonReqObject_endPoint.put("Conveyancedate", GetnowTime24Hrs());

                    for (WayPointsModel model : finalWaypointList) {
                        JSONObject dataObject = new JSONObject();

                        dataObject.put("latitude", model.getLatitude());
                        dataObject.put("longitude", model.getLongitude());
                        dataObject.put("address", model.getAddress());
                        dataObject.put("Conveyancedate", model.getConveyanceDate());

                        // add request data to JSON array
                        jsonArrayWayPoints.put(dataObject);
                    }
                    try {
                        // optString returns "" for a key that was never put, so these checks catch
                        // a missing start or end field. If any check fails, the whole trip is
                        // reset through clearAllSession without uploading anything.
                        if(jsonReqObject_startPoint.optString("latitude") == null || jsonReqObject_startPoint.optString("latitude").isEmpty() ||
                                jsonReqObject_startPoint.optString("longitude") == null || jsonReqObject_startPoint.optString("longitude").isEmpty() ||
                                jsonReqObject_startPoint.optString("Conveyancedate") == null || jsonReqObject_startPoint.optString("Conveyancedate").isEmpty() ||

                                jsonReqObject_endPoint.optString("latitude") == null || jsonReqObject_endPoint.optString("latitude").isEmpty() ||
                                jsonReqObject_endPoint.optString("longitude") == null || jsonReqObject_endPoint.optString("longitude").isEmpty() ||
                                jsonReqObject_endPoint.optString("Conveyancedate") == null || jsonReqObject_endPoint.optString("Conveyancedate").isEmpty()){
                            appendLog("Not a valid start and end point" + GetnowTime24Hrs());
                            log.info("Not a valid start and end point" + GetnowTime24Hrs());
                            Toast.makeText(this, "There is no any Starts/Ends are available, Please try again", Toast.LENGTH_SHORT).show();
                            clearAllSession();
                        }else{

                            // Only a complete body goes out, with lastStatus true, so success on
                            // this one upload clears all local trip state.
                            jsonFinalObject.put("startpoint", jsonReqObject_startPoint);
                            jsonFinalObject.put("endpoint", jsonReqObject_endPoint);
                            jsonFinalObject.put("waypoint", jsonArrayWayPoints);

                            appendLog("Final data for upload conveyance for Day( "+1+" ) JSON-->" + jsonFinalObject.toString());
                            log.info("Final data for upload conveyance for Day( "+1+" ) JSON-->" + jsonFinalObject.toString() + "--" + GetnowTime24Hrs());

                            //  call upload data for single days
                            uploadConveyance(jsonFinalObject, true);
                            System.out.println("Conveyance Upload data--->" + jsonFinalObject);
                        }
                    } catch ( Exception parsingException) {
                        appendLog("Parsing  Data Exception for first day--->"+Throwables.getStackTraceAsString(parsingException)+ GetnowTime24Hrs());
                    }

                    }catch(Exception prepaData){
                        appendLog("Preparing  data Exception for first day--->"+Throwables.getStackTraceAsString(prepaData)+ GetnowTime24Hrs());
                    }
                    }
                else {
                    appendLog("Multiple days Conveyance data processing->" + GetnowTime24Hrs());
                    log.info("Multiple days Conveyance data processing->" + GetnowTime24Hrs());
                    // uploadConveyance returns before the server replies, so all days are sent one
                    // after another without waiting for earlier results.
                    for (int i = 0; i < sample.size(); i++) {

                        log.info("process day -"+i);
                        appendLog("process day -"+i);

                        // final json object
                        JSONObject jsonFinalObject = new JSONObject();

                        // The same employee, time zone, remark and device fields are repeated in
                        // every day's body.
                        jsonFinalObject.put("employeeDeviceId", Application.userData.get(0).getEmployeeDeviceId());
                        jsonFinalObject.put("timeZone", Application.userData.get(0).getTimeZone());
                        jsonFinalObject.put("Remark", remarks);
                        jsonFinalObject.put("appDeviceId", Application._appContext.getImEI());

                        //  different cases start end to filter waypoints from each day start and end points
                        // case1 - day1 has more than one waypoint
                        // case2 - day1 has single waypoint
                        // case3 - day>1 has more than one waypoint
                        // case4 - day>1 has single waypoint
                        // case5 last day has single waypoint
                        // case6 last day has more than one waypoint

                        WayPointsModel startDateWapoPoint = new WayPointsModel();
                        WayPointsModel endDateWapoPoint = new WayPointsModel();

                        JSONObject jsonReqObject_startPoint = new JSONObject();
                        JSONObject jsonReqObject_endPoint = new JSONObject();
                        JSONArray jsonArrayWayPoints = new JSONArray();
                        String key = sample.get(i);
                        log.info("Getting date  -"+key);
                        appendLog("Getting date -"+key);

                        boolean lastPosition = false;
                        // The group for this day key; it always has at least one row because the
                        // key came from a row.
                        Temp = StorevalueMap.get(key);
                        log.info("Getting date from dayList -"+Temp.size());
                        appendLog("Getting date from dayList -"+Temp.size());

                        // First day. With one row, start is that row, the end time is the last
                        // instant of that day, and the end coordinates are the next day's first
                        // row. With several rows, start and end are the day's first and last rows.
                        if(i == 0){
                            log.info("processing data day number" + i);
                            appendLog("processing data day number" + i);
                            if( Temp.size() == 1){
                                log.info("processing data way points is single "+Temp.size());
                                startDateWapoPoint = Temp.get(0);
                                // final end date point
                                jsonReqObject_endPoint.put("Conveyancedate", fromDateToString(getEndDateTimeOfDay(fromStringToDate(startDateWapoPoint.getConveyanceDate()))));
                                // i + 1 exists here because this branch only runs when there are
                                // at least two day keys.
                                String nextKey = sample.get(i + 1);
                                List<WayPointsModel> tempNext = StorevalueMap.get(nextKey);
                                if(tempNext != null && tempNext.size() > 0)
                                  endDateWapoPoint = tempNext.get(0);
                            }
                            else{
                                log.info("processing data way points is multiple "+Temp.size());
                                appendLog("processing data way points is multiple "+Temp.size());
                                // Several rows: the day runs from its first row to its last, with
                                // the last row's own timestamp as the end time.
                                startDateWapoPoint = Temp.get(0);
                                endDateWapoPoint = Temp.get(Temp.size()-1);
                                jsonReqObject_endPoint.put("Conveyancedate", endDateWapoPoint.getConveyanceDate());
                            }
                            jsonReqObject_startPoint.put("latitude", startDateWapoPoint.getLatitude());
                            jsonReqObject_startPoint.put("longitude", startDateWapoPoint.getLongitude());
                            // On the first day the start address comes from
                            // Application.getAddress, not from the start name saved at start.
                            jsonReqObject_startPoint.put("address", Application._appContext.getAddress(ConveyanceNewActivity.this,startDateWapoPoint.getLatitude(),startDateWapoPoint.getLongitude()));
                            jsonReqObject_startPoint.put("Conveyancedate", startDateWapoPoint.getConveyanceDate());

                            jsonReqObject_endPoint.put("latitude", endDateWapoPoint.getLatitude());
                            jsonReqObject_endPoint.put("longitude", endDateWapoPoint.getLongitude());
                            // The LW- and FW- prefixes are added to the end and start addresses of
                            // each day's body in the multi-day path.
                            jsonReqObject_endPoint.put("address", "LW-"+Application._appContext.getAddress(ConveyanceNewActivity.this,endDateWapoPoint.getLatitude(),endDateWapoPoint.getLongitude()));
                        }
                        else
                        {
                            // case last day
                            if(i == sample.size() - 1){
                                // Last day. With one row, start coordinates are the previous day's
                                // last row and the start time is midnight of today, taken from
                                // GetnowTime24Hrs. With several rows, start is the day's first
                                // row. End is always endLocation with a fresh timestamp, and
                                // lastPosition marks this body as the one that clears state on
                                // success.
                                log.info("processing data last day "+i);
                                appendLog("processing data last day "+i);
                                if( Temp.size() == 1){
                                    log.info("processing data FinalWaypointList is single "+Temp.size());
                                    appendLog("processing data FinalWaypointList is single "+Temp.size());
                                    // final start date point
                                    String prevKey = sample.get(i - 1);
                                    log.info("Obtaining Last Way points from Previous Date which will  be the Start for last Day "+prevKey);
                                    appendLog("Obtaining Last Way points from Previous Date which will  be the Start for last Day "+prevKey);
                                    List<WayPointsModel> tempprev = StorevalueMap.get(prevKey);
                                    if(tempprev != null && tempprev.size() > 0)
                                       startDateWapoPoint = tempprev.get(tempprev.size() - 1);
                                    // For example, a stop at 09:00:00.000 gives a start time of
                                    // 00:00:00.000 on the same day.
                                    jsonReqObject_startPoint.put("Conveyancedate", fromDateToString(getStartDateTimeOfDay(fromStringToDate(GetnowTime24Hrs()))));

                                }
                                else{
                                    startDateWapoPoint = Temp.get(0);
                                    jsonReqObject_startPoint.put("Conveyancedate", startDateWapoPoint.getConveyanceDate());
                                    log.info("multiple points available "+i);
                                    appendLog("multiple points available "+i);
                                }

                                jsonReqObject_startPoint.put("latitude", startDateWapoPoint.getLatitude());
                                jsonReqObject_startPoint.put("longitude", startDateWapoPoint.getLongitude());
                                jsonReqObject_startPoint.put("address", "FW-"+Application._appContext.getAddress(ConveyanceNewActivity.this,startDateWapoPoint.getLatitude(),startDateWapoPoint.getLongitude()));

                                jsonReqObject_endPoint.put("latitude", endLocation.getLatitude());
                                jsonReqObject_endPoint.put("longitude", endLocation.getLongitude());
                                jsonReqObject_endPoint.put("address", "LW-"+Application._appContext.getAddress(ConveyanceNewActivity.this,endLocation.getLatitude(),endLocation.getLongitude()));

                                jsonReqObject_endPoint.put("Conveyancedate", GetnowTime24Hrs());
                                // Only this body is sent with lastStatus true; success on earlier
                                // days' bodies leaves the local state in place.
                                lastPosition = true;
                            }
                             else{
                                // mid days in between the single or multiple way points
                                log.info("processing data day number" + i);
                                // Middle day. With one row, start is the previous day's last row,
                                // the start time is midnight of this row's day, and the end is the
                                // row itself. With several rows, they are the first and last rows.
                                appendLog("processing data day number" + i);
                                // A middle day with one row, say at 14:00, becomes the span from
                                // 00:00:00.000 to 14:00 of that day.
                                if( Temp.size() == 1){
                                    String prevKey = sample.get(i - 1);
                                    List<WayPointsModel> tempprev = StorevalueMap.get(prevKey);
                                    if(tempprev != null && tempprev.size() > 0)
                                        startDateWapoPoint = tempprev.get(tempprev.size() - 1);

                                    endDateWapoPoint = Temp.get(Temp.size() - 1);
                                    jsonReqObject_startPoint.put("Conveyancedate", fromDateToString(getStartDateTimeOfDay(fromStringToDate(endDateWapoPoint.getConveyanceDate()))));
                                }
                                else{
                                    startDateWapoPoint = Temp.get(0);
                                    endDateWapoPoint = Temp.get(Temp.size() - 1);
                                    jsonReqObject_startPoint.put("Conveyancedate", startDateWapoPoint.getConveyanceDate());
                                }
                                jsonReqObject_startPoint.put("latitude", startDateWapoPoint.getLatitude());
                                jsonReqObject_startPoint.put("longitude", startDateWapoPoint.getLongitude());
                                // The middle-day addresses use getCompleteAddressString, and each
                                // call blocks on its own Geocoder lookup.
                                jsonReqObject_startPoint.put("address", "FW-"+getCompleteAddressString(startDateWapoPoint.getLatitude(),startDateWapoPoint.getLongitude()));

                                jsonReqObject_endPoint.put("latitude", endDateWapoPoint.getLatitude());
                                jsonReqObject_endPoint.put("longitude", endDateWapoPoint.getLongitude());
                                jsonReqObject_endPoint.put("address", "LW-"+getCompleteAddressString(endDateWapoPoint.getLatitude(),endDateWapoPoint.getLongitude()));
                                jsonReqObject_endPoint.put("Conveyancedate", endDateWapoPoint.getConveyanceDate());

                            }
                        }

                        System.out.println("way point count---"+Temp.size());
                        // Both branches add this day's rows, in table order, as the body's
                        // waypoints.
                        if(Temp.size() == 1){
                            // only one way point here
                            JSONObject dataObject = new JSONObject();
                            dataObject.put("latitude", Temp.get(0).getLatitude());
                            dataObject.put("longitude", Temp.get(0).getLongitude());
                            dataObject.put("address", Temp.get(0).getAddress());
                            dataObject.put("Conveyancedate", Temp.get(0).getConveyanceDate());
                            jsonArrayWayPoints.put(dataObject);
                        }
                        else {
                            // multiple way points here
                            for (WayPointsModel model : Temp) {
                                JSONObject dataObject = new JSONObject();

                                dataObject.put("latitude", model.getLatitude());
                                dataObject.put("longitude", model.getLongitude());
                                dataObject.put("address", model.getAddress());
                                dataObject.put("Conveyancedate", model.getConveyanceDate());
                                // add request data to JSON array
                                jsonArrayWayPoints.put(dataObject);
                            }
                        }

                        // Equal start and end times, such as a day whose first and last rows share
                        // a timestamp, move the end ten seconds later through
                        // getTimeAfter10minutes. For example, 10:00:00.000 for both gives an end
                        // of 10:00:10.000 when the device zone is Asia/Calcutta.
                        if(jsonReqObject_startPoint.get("Conveyancedate").toString().equalsIgnoreCase(jsonReqObject_endPoint.get("Conveyancedate").toString())){
                            String sDate = getTimeAfter10minutes(jsonReqObject_endPoint.get("Conveyancedate").toString());
                            jsonReqObject_endPoint.put("Conveyancedate", sDate);
                        }

                        // The key names startpoint, endpoint and waypoint are what the upload
                        // sends.
                        jsonFinalObject.put("startpoint", jsonReqObject_startPoint);
                        jsonFinalObject.put("endpoint", jsonReqObject_endPoint);
                        jsonFinalObject.put("waypoint", jsonArrayWayPoints);
                        appendLog("Final data for upload conveyance for Day ( "+(i+1)+" ) JSON-->" + jsonFinalObject.toString());
                        log.info("Final data for upload conveyance for Day ( "+(i+1)+" ) JSON-->" + jsonFinalObject.toString());
                        System.out.println("Final data for upload conveyance for Day ( "+(i+1)+" ) JSON-->"+jsonFinalObject.toString()+"-"+GetnowTime24Hrs());
                        //  call upload data
                        uploadConveyance(jsonFinalObject, lastPosition);

                        System.out.println("Conveyance Upload data--->" + jsonFinalObject);
                    }
                }

            } catch ( Exception e) {
                // Any failure while building the bodies, such as a JSON error or a date that does
                // not parse, is logged and mailed. Bodies already sent for earlier days stay sent.
                e.printStackTrace();
                String ex = Throwables.getStackTraceAsString(e);
                appendLog("Grouping data Exception->"+ ex + GetnowTime24Hrs());
                log.info("Grouping data Exception->"+ ex + GetnowTime24Hrs());
                SendMail sendMail = new SendMail(this, ex, "Grouping data for Conveyance Upload");
                sendMail.execute();
            }

        }else {
            // Empty table: the same local reset as clearAllSession, done inline. Nothing is
            // uploaded.
            Toast.makeText(ConveyanceNewActivity.this, "Sorry no any records available please start again conveyance.", Toast.LENGTH_SHORT).show();
            appendLog("No any way points are saved in locally database - " + GetnowTime24Hrs());
            log.info("No any way points are saved in locally database - " + GetnowTime24Hrs());
            // Removing the status row makes onCreate show START on the next visit.
            sqliteDatabaseHelper.clearConveyanceStatus();
            // stop scheduling service
            StopTraceLocService();
            Application.saveBool("key_conveyance_start", false, this);
            btn_start_conveyance.setText("START CONVEYANCE");
            swipe_btn_start_conveyance.setText("START CONVEYANCE");
            appendLog("Button Text Change from STOPPED to START because there is no any way points-" + GetnowTime24Hrs());
            Application.clearData("key_starts_lat",ConveyanceNewActivity.this);
            Application.clearData("key_starts_long",ConveyanceNewActivity.this);
            Application.clearData("key_start_loc_name",ConveyanceNewActivity.this);
            Application.clearData("key_starts_conv_date",ConveyanceNewActivity.this);

            // Recreates the screen without animation, so it shows the reset START state.
            finish();
            overridePendingTransition(0, 0);
            startActivity(getIntent());
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Posts one body to submitConveyanceData with the stored access-token preference and, from
     * Application.userData's first entry, token_verification, cookie, email and password, plus
     * "APP" and the device id. The call is enqueued from doInBackground; Retrofit on Android
     * delivers its callbacks on the main thread, which the toasts and view updates inside them
     * need.
     */
    private void uploadConveyance(JSONObject jsonPointsObject, boolean lastStatus) {
        Application._appContext.showProgressDialog(this);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... unused) {
                // A new PostTo proxy is created for every body sent.
                final PostTo postTo = ApiCalls.callRet().create(PostTo.class);
                // convert to JSON String
                String jsonString = jsonPointsObject.toString();
                // convert String to RequestBody (okhttp3)
                RequestBody conveyanceData = RequestBody.create(MediaType.parse("application/json"), jsonString);

                // The body goes as application/json in the request, and the identity values are
                // passed as separate arguments.
                retrofit2.Call<String> upload_data = postTo.submitConveyanceData(Application.getSaveString("access-token", Application._appContext),
                        Application.userData.get(0).getToken_verification(), Application.userData.get(0).getCookie(), "APP", Application.userData.get(0).getEmail(),
                        Application.userData.get(0).getPassword(), Application._appContext.getImEI(), conveyanceData);
                // enqueue returns at once, so doInBackground finishes long before the response
                // arrives.
                upload_data.enqueue(new retrofit2.Callback<String>() {
                    @Override
                    public void onResponse(retrofit2.Call<String> call, Response<String> response) {
                        Application._appContext.hideProgressDialog();
                        // A 200 or 201 reply is parsed as JSON, and its Status boolean decides
                        // success. A body that is not JSON or lacks Status throws, and the catch
                        // below mails the error.
                        if (response.code() == 200 || response.code() == 201) {
                            try {
                                JSONObject obj = new JSONObject(response.body().toString());
                                boolean Status = obj.getBoolean("Status");
                                // On a false Status the tracing service is stopped and the Result
                                // message is shown, while the status row and waypoint rows stay in
                                // place.
                                if (Status) {
                                    appendLog("Upload Conveyance Response -"+response.toString()+"-Time-" + GetnowTime24Hrs());
                                    log.info("Upload Conveyance Response -"+response.toString()+"-Time-" + GetnowTime24Hrs());

                                    // Only the last body clears the trip: status row, service and
                                    // worker, the start flag, the labels, the start preferences
                                    // and the waypoint rows. The screen then finishes and the log
                                    // file is uploaded.
                                    if(lastStatus){

                                    // clear conveyance status
                                    sqliteDatabaseHelper.clearConveyanceStatus();
                                    appendLog("Clear ConveyanceStatus from locally after successful upload conveyance-" + GetnowTime24Hrs());
                                    log.info("Clear ConveyanceStatus from locally after successful upload conveyance-" + GetnowTime24Hrs());
                                    // stop scheduling service
                                    StopTraceLocService();
                                    Application.saveBool("key_conveyance_start", false, ConveyanceNewActivity.this);
                                    btn_start_conveyance.setText("START CONVEYANCE");
                                    swipe_btn_start_conveyance.setText("START CONVEYANCE");
                                    // Toggles the swipe back from on so the next swipe starts a
                                    // new trip.
                                    swipe_btn_start_conveyance.toggleState();
                                    appendLog("Button Text Change from STOPPED to START after successful upload conveyance-" + GetnowTime24Hrs());
                                    Application.clearData("key_starts_lat", ConveyanceNewActivity.this);
                                    Application.clearData("key_starts_long", ConveyanceNewActivity.this);
                                    Application.clearData("key_start_loc_name", ConveyanceNewActivity.this);
                                    Application.clearData("key_starts_conv_date", ConveyanceNewActivity.this);
                                    appendLog("Clear all Data starts_lat,starts_long,start_loc_name, from local preferences after successful upload conveyance-" + GetnowTime24Hrs());
                                        log.info("Clear all Data starts_lat,starts_long,start_loc_name, from local preferences after successful upload conveyance-" + GetnowTime24Hrs());
                                    // The waypoint rows are removed only after the final body
                                    // succeeds, so a failed upload leaves them available for
                                    // another stop attempt.
                                    sqliteDatabaseHelper.clearAllWayPoints();
                                    appendLog("Clear All way points after successful upload from locally-" + GetnowTime24Hrs());


                                        Toast.makeText(ConveyanceNewActivity.this, "Conveyance upload successfully.", Toast.LENGTH_LONG).show();
                                        Application.conveyanceDistance = null;
                                        // finish() does not stop the log-file upload started right
                                        // after it; that task keeps running on its own.
                                        finish();
                                        //----upload File
                                        uploadConveyanceLogFile();
                                    }

                                } else {
                                    // A false Status stops the tracing service without clearing
                                    // the local trip data.
                                    StopTraceLocService();
                                    String errorMsg = obj.optString("Result");
                                    Toast.makeText(ConveyanceNewActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                                    appendLog("Conveyance stopped failed "+GetnowTime24Hrs());
                                    appendLog("Response time->" + GetnowTime24Hrs() + "Response Error->" + obj.optString("Result"));
                                    log.info("Conveyance stopped failed "+GetnowTime24Hrs());
                                    log.info("Response time->" + GetnowTime24Hrs() + "Response Error->" + obj.optString("Result"));
                                }
                            } catch (Exception ex) {
                                Application._appContext.hideProgressDialog();
                                ex.printStackTrace();
                                appendLog("Upload Conveyance Response Exception -"+ex.toString()+"-Time-" + GetnowTime24Hrs());
                                String exc = Throwables.getStackTraceAsString(ex);
                                SendMail mail = new SendMail(ConveyanceNewActivity.this, exc, "upload conveyance api");
                                mail.execute();
                            }
                        } else {
                            // Tracing stops for every non-success code, before the code decides
                            // which dialog or message follows.
                            StopTraceLocService();
                            try {
                                // 301, 302 and 303 each lead to their own logout dialog; 401 leads
                                // to the session-expired logout.
                                if (response.code() == 301) {
                                    appendLog("Upload conveyance response 301 " + GetnowTime24Hrs());
                                    log.error("Upload conveyance response 301 " + GetnowTime24Hrs());
                                    Application._appContext.hideProgressDialog();
                                    logoutTrueForce();
                                }
                                else if (response.code() == 302) {
                                    log.error("Upload conveyance response 302 " + GetnowTime24Hrs());
                                    Application._appContext.hideProgressDialog();
                                    logoutTrueChangePassword();
                                }else if (response.code() == 303) {
                                    appendLog("Upload conveyance response 303 " + GetnowTime24Hrs());
                                    log.error("Upload conveyance response 303 " + GetnowTime24Hrs());
                                    Application._appContext.hideProgressDialog();
                                    logoutTrue303();
                                }
                                else {
                                    // For codes other than 301, 302 and 303, errorBody is read
                                    // first; 401, 500 and 404 then get fixed handling and any
                                    // other code shows this text.
                                    String errorMsg = response.errorBody().toString();
                                    if (response.code() == 401) {
                                        log.error("Upload conveyance response 401 " + GetnowTime24Hrs());
                                        logoutSessioExpired(ConveyanceNewActivity.this.getString(R.string.session_expired));
                                    }
                                    else if (response.code() == 500 || response.code() == 404) {
                                        log.error("Upload conveyance response 500 " + GetnowTime24Hrs());
                                        Toast.makeText(ConveyanceNewActivity.this, ConveyanceNewActivity.this.getString(R.string.error_500), Toast.LENGTH_SHORT).show();
                                    }else {
                                        if (errorMsg != null && !errorMsg.trim().isEmpty()) {
                                            appendLog("Response time->" + GetnowTime24Hrs() + "Response Error->" + errorMsg);
                                            log.error("Response time->" + GetnowTime24Hrs() + "Response Error->" + errorMsg);
                                            Toast.makeText(ConveyanceNewActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onFailure(retrofit2.Call<String> call, Throwable t) {
                            // A network failure also stops the tracing service and shows the
                            // error_service_closed message.
                            StopTraceLocService();
                        Toast.makeText(ConveyanceNewActivity.this, ConveyanceNewActivity.this.getString(R.string.error_service_closed), Toast.LENGTH_SHORT).show();
                        appendLog(ConveyanceNewActivity.this.getString(R.string.error_service_closed) + GetnowTime24Hrs());
                        Application._appContext.hideProgressDialog();
                    }
                });

                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                super.onPostExecute(unused);
            }
        }.execute();
    }

    /**
     * Assembles one body in the upload shape from explicit start and end values plus every stored
     * waypoint, placing each waypoint at its row index in the array.
     */
    void CreateConveyanceJson(double startLatitude, double startLongitude, String startAddress,
                                 double endLatitude, double endLongitude, String endAddress,
                                 String currStartDate, String currEndDate, String remarks){
        try {

             JSONObject json = new JSONObject();

            JSONObject startPoint = new JSONObject();
            JSONObject endPoint = new JSONObject();

            // populate employee details
            json.put("employeeDeviceId", Application.userData.get(0).getEmployeeDeviceId());
            json.put("timeZone",Application.userData.get(0).getTimeZone());
            json.put("Remark", "stopRemarks");
            json.put("appDeviceId", Application._appContext.getImEI());

            // populate start and end point

            startPoint.put("latitude", startLatitude);
            startPoint.put("longitude", startLongitude);
            startPoint.put("address", startAddress);
            startPoint.put("Conveyancedate", currStartDate);

            endPoint.put("latitude", endLatitude);
            endPoint.put("longitude", endLongitude);
            endPoint.put("address", endAddress);
            endPoint.put("Conveyancedate", currEndDate);

            // populate waypoints

            JSONArray jsonAWaypoints = new JSONArray();
            // An empty or null table leaves the waypoint array empty rather than failing.
            List<WayPointsModel> lstWayPoints = sqliteDatabaseHelper.getAllWayPointsFromDB();
            if(lstWayPoints != null && lstWayPoints.size() > 0){
                for(int i=0; i<lstWayPoints.size(); i++){
                    JSONObject waypoint = new JSONObject();

                    waypoint.put("latitude", lstWayPoints.get(i).getLatitude());
                    waypoint.put("longitude", lstWayPoints.get(i).getLongitude());
                    waypoint.put("address", lstWayPoints.get(i).getAddress());
                    waypoint.put("Conveyancedate", lstWayPoints.get(i).getConveyanceDate());

                    // put with an index places each waypoint at the same position as its row in
                    // the list.
                    jsonAWaypoints.put(i,waypoint);
                }
            }

            // populate Json array into Json object
            json.put("startpoint", startPoint);
            json.put("endpoint", endPoint);
            json.put("waypoint", jsonAWaypoints);

        } catch (Exception e) {
            e.printStackTrace();
            appendLog("Create json Exception--" + e.toString());
        }

    }

    /**
     * One-shot read of the last known location. Without fine or coarse permission it returns
     * silently, and onRequestPermissionsResult calls it again after a grant. A null result leaves
     * userCurrentLocation null, which keeps start refused.
     */
    void fetchCurrentLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The success listener runs later on the main thread, so onCreate continues before the
        // location is known.
        Task<Location> task = fusedLocationProviderClient.getLastLocation();

        if (task != null) {
            task.addOnSuccessListener(location -> {
                if (location != null) {
                    userCurrentLocation = location;
                    // also the map's current point, the origin of the route to a destination
                    latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    // Blocks until the Geocoder lookup finishes. Unlike the onPostExecute update,
                    // this label write does not check isConveyanceStarted.
                    String currentAddress = getCompleteAddressString(userCurrentLocation.getLatitude(), userCurrentLocation.getLongitude());
                    txtview_current_location.setText(currentAddress);
                }
            });
        }
    }

    /**
     * Local reset used when a start or end field is missing: removes the status row, stops
     * tracing, clears the start flag and start preferences, relabels the buttons and recreates the
     * screen. The waypoint rows stay in the table, and the next start clears them.
     */
    void clearAllSession(){
        sqliteDatabaseHelper.clearConveyanceStatus();
        // stop scheduling service
        StopTraceLocService();
        Application.saveBool("key_conveyance_start", false, ConveyanceNewActivity.this);
        btn_start_conveyance.setText("START CONVEYANCE");
        swipe_btn_start_conveyance.setText("START CONVEYANCE");
        appendLog("Button Text Change from STOPPED to START because there is no any way points-" + GetnowTime24Hrs());
        log.info("Conveyance Button Text Change from STOPPED to START because there is no any way points-" + GetnowTime24Hrs());
        Application.clearData("key_starts_lat", ConveyanceNewActivity.this);
        Application.clearData("key_starts_long", ConveyanceNewActivity.this);
        Application.clearData("key_start_loc_name", ConveyanceNewActivity.this);
        Application.clearData("key_starts_conv_date", ConveyanceNewActivity.this);
        finish();
        overridePendingTransition(0, 0);
        startActivity(getIntent());
        overridePendingTransition(0, 0);
    }

    /**
     * Same lookup as getCompleteAddressString but synchronous on the calling thread, with lines
     * joined by newlines. Any failure, including no result, returns the empty string.
     */
    private String getAddressFromCoOrdinate(double lat,double lang){
        String strAdd = "";
        Geocoder geocoder = new Geocoder(ConveyanceNewActivity.this, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(lat, lang, 1);
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder("");

                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
                }
                strAdd = strReturnedAddress.toString();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strAdd;
    }

    /**
     * Formats a Date as yyyy-MM-dd HH:mm:ss.SSS in the default zone; any formatting failure
     * returns null.
     */
    String fromDateToString(Date currDate){
        String strDate = null;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

        try {
            strDate = sdf.format(currDate);
            System.out.println("Start time of Current Date Time : " + strDate);
        } catch (Exception e){
            e.printStackTrace();
        }
        return strDate;
    }

    /**
     * Parses the same layout in the default zone; text that does not parse prints the error and
     * returns null.
     */
    Date fromStringToDate(String currDate){
        Date date=null;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

        try {
            date = sdf.parse(currDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Midnight of the given instant's day in the system zone; for example 14:05:09.120 becomes
     * 00:00:00.000 on the same day.
     */
    public static Date getStartDateTimeOfDay(Date date) {
        return localDateTimeToDate(dateToLocalDateTime(date).with(LocalTime.MIN));
    }

    /**
     * LocalTime.MAX is 23:59:59.999999999; Date keeps only milliseconds, so this formats as
     * 23:59:59.999 on the same day.
     */
    public static Date getEndDateTimeOfDay(Date date) {
        return localDateTimeToDate(dateToLocalDateTime(date).with(LocalTime.MAX));
    }

    /**
     * Both conversions use the system default zone, so a round trip through them keeps the same
     * wall-clock time.
     */
    private static LocalDateTime dateToLocalDateTime(Date date) {
        return LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
    }
    private static Date localDateTimeToDate(LocalDateTime localDateTime) {
        return Date.from(localDateTime.atZone(ZoneId.systemDefault()).toInstant());
    }
    /**
     * Swipe version of the start/stop flow. It reads btn_start_conveyance's label, which both
     * paths keep in step with the swipe label, and toggles the swipe back when the start popup is
     * declined.
     */
    void startStopConveyance(){
        String dest = getString(R.string.auto_destination);

        if(txtview_destination.getText().toString() != null &&
                !txtview_destination.getText().toString().isEmpty())
            dest = txtview_destination.getText().toString();
        else
            dest  = getString(R.string.auto_destination);

        // The hidden or visible state of btn_start_conveyance does not matter here; only its text
        // is read.
        if(btn_start_conveyance.getText().toString().equalsIgnoreCase("START CONVEYANCE")){
            if (Application._appContext.isConnectingToInternet(getApplicationContext())) {

                if(userCurrentLocation != null){
                    appendLog("Get Location at start conveyance Latitude-->"+userCurrentLocation.getLatitude() + " "+GetnowTime24Hrs());
                    appendLog("Get Location at start conveyance Longitude-->"+userCurrentLocation.getLongitude() + " "+GetnowTime24Hrs());

                    Application._appContext.startConveyancePop( ConveyanceNewActivity.this,
                            txtview_current_location.getText().toString(), dest , Application.conveyanceDistance, new logoutCallback() {
                        @Override
                        public void buttonResponce(boolean userResponce) {

                            // Confirmation runs the same start steps as the button handler: clear
                            // old rows, save preferences, write the status row and first
                            // coordinate, start tracing and close the screen.
                            if (userResponce) {

                                appendLog("Conveyance Started--------------->"+GetnowTime24Hrs());
                                log.info("Conveyance Started--------------->"+GetnowTime24Hrs()+"- Version-"+Application.AppVersion);

                                if (Application._appContext.isConnectingToInternet(getApplicationContext())) {

                                    // Clear previous records
                                    if(sqliteDatabaseHelper != null){
                                        if(sqliteDatabaseHelper.getAllWayPointsFromDB() != null &&
                                                sqliteDatabaseHelper.getAllWayPointsFromDB().size() > 0){

                                            sqliteDatabaseHelper.clearAllWayPoints();
                                            appendLog("Clear all way points before start new conveyance --->"+GetnowTime24Hrs());
                                            log.info("Clear all way points before start new conveyance --->"+GetnowTime24Hrs());
                                        }else{
                                            log.info("No Previous Way points are available inside  DB to clear , before start new conveyance --->"+GetnowTime24Hrs());
                                            appendLog("No Previous Way points are available inside  DB to clear , before start new conveyance --->"+GetnowTime24Hrs());
                                        }
                                    }

                                    double lat = userCurrentLocation.getLatitude();
                                    double lang = userCurrentLocation.getLongitude();
                                    String conveyanceDate = GetnowTime24Hrs();

                                    Application.saveBool("key_conveyance_start", true, ConveyanceNewActivity.this);
                                    Application.saveString("key_starts_conv_date", GetnowTime24Hrs(),ConveyanceNewActivity.this);
                                    Application.saveString("key_starts_lat", String.valueOf(userCurrentLocation.getLatitude()),ConveyanceNewActivity.this);
                                    Application.saveString("key_starts_long", String.valueOf(userCurrentLocation.getLongitude()),ConveyanceNewActivity.this);

                                    if(txtview_current_location.getText().toString() != null &&
                                            !txtview_current_location.getText().toString().isEmpty()){
                                        appendLog("Save start address-"+txtview_current_location.getText().toString()+ "-" +GetnowTime24Hrs());
                                        log.info("Save start address-"+txtview_current_location.getText().toString()+ "-" +GetnowTime24Hrs());
                                        Application.saveString("key_start_loc_name", txtview_current_location.getText().toString(),ConveyanceNewActivity.this);
                                    }else {
                                        Application.saveString("key_start_loc_name", "Unknown Location",ConveyanceNewActivity.this);
                                        appendLog("Save start address-Unknown Location"+ GetnowTime24Hrs());
                                    }

                                    Application.saveString("key_end_lat", String.valueOf(destLatitude),ConveyanceNewActivity.this);
                                    Application.saveString("key_end_long", String.valueOf(destLongitude),ConveyanceNewActivity.this);
                                    Application.saveString("key_end_loc_name", txtview_destination.getText().toString(),ConveyanceNewActivity.this);

                                    sqliteDatabaseHelper.insertConveyanceStatus("1");
                                    appendLog("Change Conveyance Status (Conveyance is started)-"+GetnowTime24Hrs());
                                    log.info("Change Conveyance Status (Conveyance is started)-"+GetnowTime24Hrs());
                                    appendLog("Inserting first co-ordinate to db-"+GetnowTime24Hrs());
                                    log.info("Inserting first co-ordinate to db-"+GetnowTime24Hrs());

                                    // insert curr co-ordinate with date time
                                    sqliteDatabaseHelper.insertCoOrdinate(userCurrentLocation.getLatitude(),userCurrentLocation.getLongitude(),
                                            "",GetnowTime24Hrs());

                                    appendLog("Inserted first co-ordinate Lat to db- "+userCurrentLocation.getLatitude() + "--" +GetnowTime24Hrs());
                                    appendLog("Inserted first co-ordinate Longitude to db-"+userCurrentLocation.getLongitude()+ "--"+GetnowTime24Hrs());
                                    log.info("Conveyance Inserted first co-ordinate to db- "+userCurrentLocation.getLatitude() + " , "+userCurrentLocation.getLongitude() + "--"+GetnowTime24Hrs());

                                    // start trace way points services
                                    StartTraceLocService();

                                    btn_start_conveyance.setText("STOP CONVEYANCE");
                                    swipe_btn_start_conveyance.setText("STOP CONVEYANCE");
                                    Toast.makeText(ConveyanceNewActivity.this, "Your conveyance has been started successfully", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    appendLog("Not Getting Internet at start conveyance time -"+GetnowTime24Hrs());
                                    log.error("Not Getting Internet at start conveyance time -"+GetnowTime24Hrs());
                                    Toast.makeText(ConveyanceNewActivity.this, "Please check your internet connection either its not working or disconnected!", Toast.LENGTH_SHORT).show();
                                }

                            }else {
                                // A declined start returns the swipe to off; the button handler
                                // has no such step.
                                swipe_btn_start_conveyance.toggleState();
                            }
                        }
                    });
                }else {
                    Toast.makeText(ConveyanceNewActivity.this, "Unable to get current location, Please try again to start conveyance", Toast.LENGTH_SHORT).show();
                    appendLog("Not Get Current Location at start conveyance time -->"+userCurrentLocation+ GetnowTime24Hrs());
                    log.info("Not Get Current Location at start conveyance time -->"+userCurrentLocation+ GetnowTime24Hrs());
                }
            } else {
                appendLog("Not Getting Internet at start conveyance time -"+GetnowTime24Hrs());
                log.info("Not Getting Internet at start conveyance time -"+GetnowTime24Hrs());
                Toast.makeText(ConveyanceNewActivity.this, "Please check your internet connection either its not working or disconnected!", Toast.LENGTH_SHORT).show();
            }
        }
        else{
            // stop conveyance
            if (Application._appContext.isConnectingToInternet(getApplicationContext())) {
                appendLog("Conveyance Stop  Button Clicked --->"+GetnowTime24Hrs());
                log.info("Conveyance Stop  Button Clicked --->"+GetnowTime24Hrs());
                // Stopping follows the same getEndLocation path as the button.
                getEndLocation();
            }else {
                appendLog("Conveyance Stop Internet is not available --->"+GetnowTime24Hrs());
                log.error("Conveyance Stop Internet is not available --->"+GetnowTime24Hrs());
                Toast.makeText(ConveyanceNewActivity.this, "Please check your internet connection either its not working or disconnected!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Spins the icon around its centre, one full turn every 2000 ms, and clears the animation
     * after 2000 ms, so the user sees about one turn.
     */
    void startStopAnimation(ImageView icon){
        // Rotate the image view
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,  // pivotX
                Animation.RELATIVE_TO_SELF, 0.5f); // pivotY
        // INFINITE repeats keep it turning until the delayed clearAnimation stops it.
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(2000); // 2 seconds
        icon.setAnimation(rotate);

        // Stop the rotation after a delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Handler was created on the main thread, so this runs there, where view
                // changes are allowed.
                icon.clearAnimation();
            }
        }, 2000); // 2 seconds
    }

    /**
     * Starts BlobGettingStartedTask with no arguments once the final upload has succeeded.
     */
    void uploadConveyanceLogFile(){
       BlobGettingStartedTask conveyanceLog = new BlobGettingStartedTask();
       conveyanceLog.execute();
    }

}
