/*
 * Lists attendance saved on the device while offline and uploads it to the server on request. The
 * sync button checks connectivity and asks for confirmation, then a background task reads every
 * row of the local attendance table into the shared Application.localAttList. The main thread
 * turns those rows into a JSON array, and callApiSYNC posts it to "OfflineAttandance". A true
 * Status deletes the uploaded rows and shows a success dialog. Result 301, 302 or 303 empties the
 * user, location and logger tables, resets the IsOffline flag and opens the login screen, and any
 * other reply is shown as a snackbar.
 */
package com.fensatec.ams;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.adapters.Adapter;
import com.fensatec.common.Application;
import com.fensatec.common.logoutCallback;
import com.fensatec.database_room.LocalAttendanceDB;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import retrofit2.Response;

public class ListOffline extends AppCompatActivity {

    private RecyclerView recyclerView;
    private Adapter adapter;
    private Toolbar toolbar;
    /**
     * Same object as this, passed to the adapter and used as the activity reference.
     */
    ListOffline listOffline;
    /**
     * Root content view, used as the anchor for every snackbar on this screen.
     */
    private View view;
    Snackbar snackbar;
    /**
     * The layout's edit_leave button serves as the sync trigger on this screen.
     */
    Button edit_leave;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        setContentView(R.layout.local_list);
        listOffline = ListOffline.this;
        view = findViewById(android.R.id.content);
        adapter = new Adapter(listOffline);
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);

        edit_leave = (Button) findViewById(R.id.edit_leave);
        edit_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection only a snackbar is shown, and nothing is read from the
                // database.
                if (Application._appContext.isConnectingToInternet(ListOffline.this)) {

                    // The callback receives the user's choice; only a yes starts the read and the
                    // upload.
                    Application._appContext.successPopOffline(ListOffline.this, false, "Sync Data", "Are you sure want to sync your attendance record with AMS Server?", true, callback -> {
                        if (callback) {
                            // Filled in onPostExecute on the main thread after the read completes,
                            // so the array is whole before it is sent.
                            JSONArray serverJson = new JSONArray();

                            new AsyncTask<Void, Void, Void>() {  //here i am using anonymous AsyncTask

                                @Override
                                protected Void doInBackground(Void... params) {
                                    // The Room query runs off the main thread; its result replaces
                                    // the shared list that callApiSYNC later captures as the rows
                                    // being sent.
                                    Application.localAttList = Application.getDatabaseObject().getLocalAttDao().getAllRecords();
                                    return null;
                                }


                                @Override
                                protected void onPostExecute(Void result) {
                                    super.onPostExecute(result);

                                    try {
                                        // Each row yields one in-punch object and, unless its out
                                        // latitude is "NOP", a second out-punch object with the
                                        // same device id. For example, two rows where the second
                                        // has out latitude "NOP" give three objects; an empty
                                        // table gives "[]", which is still posted.
                                        for (int i = 0; i < Application.localAttList.size(); i++) {
                                            JSONObject jsonObjectNested = new JSONObject();
                                            jsonObjectNested.put("employeeDeviceId", Application.localAttList.get(i).getEmployeeDeviceId());
                                            jsonObjectNested.put("latitude", Application.localAttList.get(i).getInLatLocal());
                                            jsonObjectNested.put("longitude", Application.localAttList.get(i).getInLogniLocal());
                                            jsonObjectNested.put("attendanceDatetime", Application.localAttList.get(i).getSerInDateTime());
                                            jsonObjectNested.put("GeoFenceId", Application.localAttList.get(i).getGeofenceId());

                                            serverJson.put(jsonObjectNested);
                                            // A null out latitude throws on this call, and the
                                            // catch below then shows the read-error snackbar and
                                            // sends nothing.
                                            if (!Application.localAttList.get(i).getOutLatLocal().equalsIgnoreCase("NOP")) {

                                                JSONObject jsonObjectNested2 = new JSONObject();
                                                jsonObjectNested2.put("employeeDeviceId", Application.localAttList.get(i).getEmployeeDeviceId());
                                                jsonObjectNested2.put("latitude", Application.localAttList.get(i).getOutLatLocal());
                                                jsonObjectNested2.put("longitude", Application.localAttList.get(i).getOutLogniLocal());
                                                jsonObjectNested2.put("attendanceDatetime", Application.localAttList.get(i).getSerOutDateTime());
                                                jsonObjectNested2.put("GeoFenceId", Application.localAttList.get(i).getGeofenceIdOut());

                                                serverJson.put(jsonObjectNested2);
                                            }
                                        }

                                        System.out.println("Server Json=>" + serverJson.toString());
                                    } catch (Exception ex) {
                                        // Returning here skips the upload, so no rows are sent or
                                        // deleted.
                                        Application._appContext.showSnackBar("Unable to read stored attendance for sync.", view);
                                        return;
                                    }


                                    // Reached only when every row was built without an exception.
                                    // If that upload succeeds, the rows it carried are removed.
                                    callApiSYNC(serverJson.toString());

                                }


                            }.execute();
                        }
                    });
                } else {
                    Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                }
            }
        });

        // The toolbar's own title is hidden, and the up arrow goes to onSupportNavigateUp, which
        // acts like the back key.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void callApiSYNC(String json) {
        // The rows this upload carries; a success deletes these and keeps any saved meanwhile.
        final List<LocalAttendanceDB> sent = Application.localAttList;

        // Every path through the response handler hides this dialog, including the catch-all.
        Application._appContext.showProgressDialog(this);
        ApiCalls.postrequest("OfflineAttandance", json, new ResponceHandler() {
            @Override
            public void dataResponce(Response<String> response) {
                try {
                    Application._appContext.hideProgressDialog();
                    // A non-null body is parsed as a JSON object; a missing or non-boolean Status
                    // reads as false and falls through to the Result checks.
                    if (response.body() != null) {
                        JSONObject data = new JSONObject(response.body());

                        if (data.optBoolean("Status")) {

                            // Deletes, one at a time on a background thread, only the rows
                            // captured in sent. The success dialog appears after the deletion, and
                            // confirming it finishes the screen.
                            new AsyncTask<Void, Void, Void>() {  //here i am using anonymous AsyncTask

                                @Override
                                protected Void doInBackground(Void... params) {
                                    for (LocalAttendanceDB row : sent) {
                                        Application.getDatabaseObject().getLocalAttDao().delete(row);
                                    }
                                    return null;
                                }


                                @Override
                                protected void onPostExecute(Void result) {
                                    super.onPostExecute(result);

                                    Application._appContext.successPopOffline(ListOffline.this, false, "Successful", data.optString("Result"), false, callback -> {
                                        if (callback) {
                                            finish();
                                        }
                                    });

                                }


                            }.execute();


                        } else if (data.optString("Result").equalsIgnoreCase("301")) {

                            // Result 301, 302 and 303 take the same path: the user, location and
                            // logger tables are emptied, IsOffline is saved as false, the login
                            // screen opens and this one finishes. The local attendance rows are
                            // not deleted, so they remain for a later sync.
                            new AsyncTask<Void, Void, Void>() {  //here i am using anonymous AsyncTask

                                @Override
                                protected Void doInBackground(Void... params) {
                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                    Application.saveBool("IsOffline", false, ListOffline.this);
                                    ListOffline.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    Intent mainIntent = new Intent(ListOffline.this, LoginActivity.class);
                                    startActivity(mainIntent);
                                    finish();
                                    return null;
                                }


                            }.execute();


                        } else if (data.optString("Result").equalsIgnoreCase("302")) {

                            // Same reset as the 301 case.
                            new AsyncTask<Void, Void, Void>() {  //here i am using anonymous AsyncTask

                                @Override
                                protected Void doInBackground(Void... params) {
                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                    Application.saveBool("IsOffline", false, ListOffline.this);
                                    ListOffline.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    Intent mainIntent = new Intent(ListOffline.this, LoginActivity.class);
                                    startActivity(mainIntent);
                                    finish();
                                    return null;
                                }


                            }.execute();


                        } else if (data.optString("Result").equalsIgnoreCase("303")) {

                            // Same reset as the 301 case.
                            new AsyncTask<Void, Void, Void>() {  //here i am using anonymous AsyncTask

                                @Override
                                protected Void doInBackground(Void... params) {
                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                    Application.saveBool("IsOffline", false, ListOffline.this);
                                    ListOffline.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    Intent mainIntent = new Intent(ListOffline.this, LoginActivity.class);
                                    startActivity(mainIntent);
                                    finish();
                                    return null;
                                }


                            }.execute();


                        } else {
                            // Any other Result text is shown as it is, including the empty string
                            // that optString returns for a missing key.
                            Application._appContext.showSnackBar(data.optString("Result"), view);
                        }

                    } else {

                        // With no body, the error body is read as plain text and compared with the
                        // same three codes; a failure while reading it ends in the outer catch.
                        String errorData = response.errorBody().string();

                        if (errorData.equalsIgnoreCase("301")) {

                            // Mirrors the body-based 301, 302 and 303 handling for codes that
                            // arrive in the error body.
                            new AsyncTask<Void, Void, Void>() {  //here i am using anonymous AsyncTask

                                @Override
                                protected Void doInBackground(Void... params) {
                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                    Application.saveBool("IsOffline", false, ListOffline.this);
                                    ListOffline.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    Intent mainIntent = new Intent(ListOffline.this, LoginActivity.class);
                                    startActivity(mainIntent);
                                    finish();
                                    return null;
                                }


                            }.execute();


                        } else if (errorData.equalsIgnoreCase("302")) {

                            new AsyncTask<Void, Void, Void>() {  //here i am using anonymous AsyncTask

                                @Override
                                protected Void doInBackground(Void... params) {
                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                    Application.saveBool("IsOffline", false, ListOffline.this);
                                    ListOffline.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    Intent mainIntent = new Intent(ListOffline.this, LoginActivity.class);
                                    startActivity(mainIntent);
                                    finish();
                                    return null;
                                }


                            }.execute();


                        } else if (errorData.equalsIgnoreCase("303")) {

                            new AsyncTask<Void, Void, Void>() {  //here i am using anonymous AsyncTask

                                @Override
                                protected Void doInBackground(Void... params) {
                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                    Application.saveBool("IsOffline", false, ListOffline.this);
                                    ListOffline.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    Intent mainIntent = new Intent(ListOffline.this, LoginActivity.class);
                                    startActivity(mainIntent);
                                    finish();
                                    return null;
                                }


                            }.execute();


                        } else {
                            // Any other error text is shown verbatim in a snackbar.
                            Application._appContext.showSnackBar(errorData, view);
                        }


                    }
                } catch (Exception ex) {
                    // Any exception, whether from JSON parsing or from reading the error body,
                    // only hides the dialog; no message is shown and no rows are deleted.
                    Application._appContext.hideProgressDialog();
                }
            }

            @Override
            public void dataResponce(String responce) {
                // This overload only hides the dialog; the rows stay stored, and the next sync
                // reads them again because it loads every record.
                Application._appContext.hideProgressDialog();
            }
        });
    }


}
