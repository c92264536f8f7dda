package com.fensatec.ams;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.fensatec.common.Application;
import com.fensatec.common.Log4jHelper;
import com.fensatec.common.logoutCallback;
import com.fensatec.pushNotification.NotificationUtils;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.material.snackbar.Snackbar;
import com.roomorama.caldroid.CaldroidFragment;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class MainActivity extends AppCompatActivity
        implements View.OnClickListener, OnCompleteListener<Void> {
    private TextView userName, userEmail;
    private View view;

    private CircularProgressView progress_view;

    private CaldroidFragment caldroidFragment;
    TextView notification_count;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    Snackbar snackbar;
    Logger log = Log4jHelper.getLogger("");
    SharedPreferences prefs; //shared preferences to get the data
    Date currentDateApi = Calendar.getInstance().getTime();
    String todayDateApi = null;
    Calendar cal2 = Calendar.getInstance();
    Calendar cal = Calendar.getInstance();

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("IsCalApiCalled value--->"+Application.getSaveBool("IsCalApiCalled", MainActivity.this));
        if (Application._appContext.isConnectingToInternet(MainActivity.this)) {
            System.out.println("TokenFCM    "+Application.getSaveString("Firebase_Token", Application._appContext));
            Application._appContext.showProgressDialogUser(MainActivity.this);

            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    //userData holds the data of users that we are getting from the database.
                    Application.userData = Application.getDatabaseObject().getUserhelperDao().getAllRecords();
                    Application.loggerData = Application.getDatabaseObject().getLoggerHelperDao().getAllRecords();
                    Application.locationData = Application.getDatabaseObject().getLocationHelperDao().getAllRecords();
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);

                    // An empty user table means no one is signed in, so the else branch sends the
                    // user to login and closes this screen.
                    if (Application.userData.size() > 0) {
                        System.out.println("User Data" + Application.userData.toString());

                        // The stored last name can be the literal text "null", so it is checked
                        // along with null and empty before being appended.
                        if (Application.userData.get(0).getLastName() != null && !Application.userData.get(0).getLastName().isEmpty() && !Application.userData.get(0).getLastName().equals("null"))

                            userName.setText(Application.userData.get(0).getFirstName() + " " + Application.userData.get(0).getLastName());

                        else
                            userName.setText(Application.userData.get(0).getFirstName());

                        userEmail.setText(Application.userData.get(0).getEmail());
                        // As with the last name, the image path is compared against the text
                        // "null"; a real null here throws.
                        if(!Application.userData.get(0).getEmployeeImage().equalsIgnoreCase("null")) {
                            if (!Application.userData.get(0).getEmployeeImage().isEmpty()) {

                            }
                        }

                        // These shared fields are set before callApi so that request can read the
                        // current user's ids.
                        Application.UserName = Application.userData.get(0).getFirstName().toLowerCase();
                        Application.UserId = "" + Application.userData.get(0).getUserId();
                        Application.EmployeeId = "" + Application.userData.get(0).getEmployeeId();

                        callApi();
                        Thread thread=new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Calendar and view updates must run on the UI thread, so the
                                // background thread only hands this work back to it.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The saved flag decides whether cached calendar data is
                                        // drawn directly or the calendar API is called again.
                                        if (Application.getSaveBool("IsCalApiCalled", MainActivity.this)) {
                                            System.out.println("=======Api Called Alreasdyy====================");
                                            SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
                                            try {
                                                todayDateApi = df2.format(currentDateApi);
                                            } catch (Exception e) {
                                                log.error(" Exception "+e.getMessage());

                                                e.printStackTrace();
                                            }
                                            // The result of split is discarded; todayDateApi stays
                                            // the formatted yyyy-MM-dd string and is null if
                                            // formatting threw above.
                                            todayDateApi.split("-");
                                            cal2 = Calendar.getInstance();
                                            cal = Calendar.getInstance();
                                            // Both calendars are set to the first day of the month
                                            // held in Application.cal2, not the current month, so
                                            // the calendar view opens on that stored month.
                                            cal.set(Application.cal2.get(Calendar.YEAR), Application.cal2.get(Calendar.MONTH), 1);
                                            cal2.set(Application.cal2.get(Calendar.YEAR), Application.cal2.get(Calendar.MONTH), 1);

                                            setCustomResourceForDates();

                                            caldroidFragment.setCaldroidListener(listener);
                                            caldroidFragment.refreshView();
                                            progress_view.setVisibility(View.GONE);

                                            if(Application.notieBoardSize==0)
                                                notification_count.setVisibility(View.GONE);
                                            else
                                                notification_count.setText(""+Application.notieBoardSize);
                                        } else {

                                            callCaledraApi();

                                        }
                                    }
                                });
                            }
                        });
                        thread.start();
                    } else {
                        log.info("===========logout==========");
                        overridePendingTransition(android.R.anim.fade_in,
                                android.R.anim.fade_out);
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }.execute();



            // register the push notification broadcast receiver
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter("pushNotification"));
            // clearing the notification tray
            NotificationUtils.clearNotifications(getApplicationContext());


        }
        else {
            progress_view.setVisibility(View.GONE);
            Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
        }
        // The timer starts whether or not there is a connection; onPause cancels it.
        newtimer.start();

        startConveyanceService();

        checkNewAppVersionState();//checks for a new app version


        registerNetworkBroadcast();//this is used to register the network receiver
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The network receiver is registered in onResume but only unregistered here, so each
        // resume without a destroy registers it again.
        unregisterNetworkBroadcast();//this unregisters the network receiver

    }

    /**
     * Compares the saved version with the installed one and shows the update popup when needed.
     */
    public void showUpdatePop() {
        String getApiVersion = Application.getSaveString("AppVersion", MainActivity.this);
        System.out.println("App version update popup-" + getApiVersion);
        if (getApiVersion.contains(".")) {
            String[] parts = getApiVersion.split(Pattern.quote("."));

            String[] AppVersionParts = Application.AppVersion.split(Pattern.quote("."));
            int total = Integer.parseInt(parts[0]) + Integer.parseInt(parts[1]) + Integer.parseInt(parts[2]) + Integer.parseInt(parts[3]);
            int totalCurrent = Integer.parseInt(AppVersionParts[0]) + Integer.parseInt(AppVersionParts[1]) + Integer.parseInt(AppVersionParts[2]) + Integer.parseInt(AppVersionParts[3]);
            // The string check keeps an identical saved version from prompting, even though equal
            // sums alone would already fail the greater-than test.
            if (totalCurrent > total && !getApiVersion.equalsIgnoreCase(Application.AppVersion)) {
                Application._appContext.updateAppPopUp(MainActivity.this, new logoutCallback() {
                    @Override
                    public void buttonResponce(boolean yes) {
                        if (yes) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        }
                    }
                });
            }
        } else {
            // Without a dot the saved value is read as a single build number; a non-numeric or
            // empty value throws NumberFormatException here.
            int currentAppVersionBuild = Integer.parseInt(getApiVersion);
            int appVersionBuild = Application.AppVersionBuild;
            if (appVersionBuild < currentAppVersionBuild) {
                int currentVersionVersion = Integer.parseInt(Application.getSaveString("IsCriticalUpdate", this));
                // The second build comparison repeats the outer condition, so only the
                // critical-update counter decides between the critical and the normal popup.
                if (Application.CriticalUpdate < currentVersionVersion && Application.AppVersionBuild < Integer.parseInt(getApiVersion)) {
                    Application._appContext.updateAppPopUpCritical(MainActivity.this, new logoutCallback() {
                        @Override
                        public void buttonResponce(boolean yes) {
                            if (yes) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                            }
                        }

                    });
                } else {
                    Application._appContext.updateAppPopUp(MainActivity.this, new logoutCallback() {
                        @Override
                        public void buttonResponce(boolean yes) {
                            if (yes) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                            }
                        }

                    });
                }
            } else if (appVersionBuild == currentAppVersionBuild) {
                // On the same build, a higher saved critical counter forces a logout message
                // unless the "firstTime" preference is already true.
                int currentVersionVersion = Integer.parseInt(Application.getSaveString("IsCriticalUpdate", this));
                if (Application.CriticalUpdate < currentVersionVersion) {
                    if (!prefs.getBoolean("firstTime", false)) {
                        System.out.println("Already updated false");
                        logoutErrorVersion("There is some update in app please logout and login again!");
                    }
                    else
                        System.out.println("Already updated true");
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (snackbar != null)
            snackbar.dismiss();
        newtimer.cancel();
        // Clearing the name on pause lets the next onResume fill it freshly from the database.
        userName.setText("");
        Application._appContext.hideProgressDialog();
        LocalBroadcastManager.getInstance(MainActivity.this).unregisterReceiver(mRegistrationBroadcastReceiver);
    }
}
