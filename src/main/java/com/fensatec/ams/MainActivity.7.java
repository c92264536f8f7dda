package com.fensatec.ams;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.fensatec.common.Application;
import com.fensatec.common.Log4jHelper;
import com.fensatec.common.logoutCallback;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.gms.tasks.OnCompleteListener;

import org.apache.log4j.Logger;
import retrofit2.Response;

/**
 * Screen that hosts the logout flows and loads the signed-in user's details. Every logout path
 * ends the same way: it clears the user, location and logger tables, cancels the logout alarm,
 * opens LoginActivity and finishes this activity.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener,OnCompleteListener<Void>
{
    private View view;
    SharedPreferences prefs;
    private String userid, email, password,cookieToken, VerificationToken,cookie;
    Logger log = Log4jHelper.getLogger("");
    private CircularProgressView progress_view;
    private boolean isapisuccess=false;

    /**
     * Shows the error in the logout dialog. Local data is cleared only when the callback reports
     * true. On false the dialog closes and the session and its data stay in place.
     */
    public void logoutError(final String error)
    {
        Application._appContext.resultDialoglogouError(MainActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean buttonResp) {
                if (buttonResp) {
                    // The DAO deletes run on a background thread. The same thread also starts
                    // LoginActivity and finishes this activity, so the UI calls are made off the
                    // main thread as well.
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            log.info("===========logout==========");
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();

                            return null;
                        }
                    }.execute();
                }
            }
        }, error);
    }

    /**
     * Same as logoutError, except it first resets "firstTime" to true in prefs. This runs before
     * the tables are cleared, so the next launch takes its first-run path.
     */
    public void logoutErrorVersion(final String error)
    {
        Application._appContext.resultDialoglogouError(MainActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean buttonResp) {
                if (buttonResp) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            log.info("===========logout==========");
                            // prefs is dereferenced here and must have been assigned before this
                            // callback fires. Otherwise a NullPointerException is thrown on the
                            // background thread.
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean("firstTime", true);
                            // commit() writes synchronously. That is acceptable here because the
                            // call already runs inside doInBackground.
                            editor.commit();
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();

                            return null;
                        }
                    }.execute();
                }
            }
        }, error);
    }

    /**
     * Forced logout with no server call. Local data is cleared only if the user confirms the
     * dialog. logoutTrue uses this path when no user is stored, and callApi uses it when the
     * server returns "301".
     */
    public void logoutTrueForce() {
        Application._appContext.resultDialoglogoutForce(MainActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean buttonResp) {
                if (buttonResp)
                {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            log.info("===========logout==========");
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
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
     * Logout shown after the server answers "302" to the user-details call. Apart from the dialog
     * it uses, the cleanup is identical to logoutTrueForce.
     */
    public void logoutTrueChangePassword() {
        Application._appContext.resultDialoglogoutChangePassword(MainActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean buttonResp) {
                if (buttonResp)
                {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            log.info("===========logout==========");
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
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
     * Handles the "303" reply. On confirm it calls setFacilatation, then clears local data whether
     * that call succeeds or fails. On cancel it clears local data at once. The session is always
     * dropped either way; only the extra server call depends on the choice.
     */
    public void logoutTrue303() {
        Application._appContext.resultDialog303(MainActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean buttonResp) {
                if (buttonResp)
                {
                    // The progress dialog must be hidden in both response branches below.
                    // Otherwise it stays on screen while LoginActivity opens.
                    Application._appContext.showProgressDialog(MainActivity.this);
                    ApiCalls.setFacilatation(new ResponceHandler() {
                        @Override
                        public void dataResponce(Response<String> obj) {

                            Application._appContext.hideProgressDialog();
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... voids) {
                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                    Application._appContext.cancelAlarmlogout();
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();

                                    return null;
                                }
                            }.execute();



                        }

                        @Override
                        public void dataResponce(String error) {
                            Application._appContext.hideProgressDialog();

                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... voids) {
                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                    Application._appContext.cancelAlarmlogout();
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();

                                    return null;
                                }
                            }.execute();

                        }
                    });

                }
                else{
                    // hideProgressDialog is called here even though no dialog was shown on this
                    // branch. This keeps both branches ending in the same state.
                    Application._appContext.hideProgressDialog();

                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            log.info("===========logout==========");
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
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
     * User-initiated logout. The server is asked to end the session before local data is removed.
     * If userData is empty there is no session to send, so it falls back to the forced local
     * logout.
     */
    public void logoutTrue() {

        // This check guards the server call only. callApi reads userData.get(0) with no such
        // check.
        if (Application.userData.size() > 0) {

            Application._appContext.resultDialoglogout(MainActivity.this, new logoutCallback() {
                @Override
                public void buttonResponce(boolean buttonResp) {
                    if (buttonResp) {

                        Application._appContext.showProgressDialog(MainActivity.this);
                        ApiCalls.logoutApi(new ResponceHandler() {
                            @Override
                            public void dataResponce(Response<String> obj) {

                                Application._appContext.hideProgressDialog();

                                try {


                                    // Only HTTP 200 is accepted here. callApi also accepts 201,
                                    // but in this method a 201 falls into the errorBody branch.
                                    if (obj.code() == 200) {

                                        // The body must be a JSON object with a boolean "Status".
                                        // If either is missing, an exception is thrown and the
                                        // generic snackbar is shown.
                                        org.json.JSONObject object = new org.json.JSONObject(obj.body().toString());
                                        // Status true means the server ended the session. When
                                        // Status is false, the "Result" codes "301" and "303" also
                                        // lead to a local logout. Any other Result text is shown
                                        // to the user instead.
                                        if (object.getBoolean("Status")) {
                                            new AsyncTask<Void, Void, Void>() {
                                                @Override
                                                protected Void doInBackground(Void... voids) {
                                                    log.info("===========logout==========");
                                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                    Application._appContext.cancelAlarmlogout();
                                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                                    startActivity(intent);
                                                    finish();

                                                    return null;
                                                }
                                            }.execute();

                                        } else if (object.getString("Result").equalsIgnoreCase("301")) {
                                            new AsyncTask<Void, Void, Void>() {
                                                @Override
                                                protected Void doInBackground(Void... voids) {
                                                    log.info("===========logout==========");
                                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                    Application._appContext.cancelAlarmlogout();
                                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                                    startActivity(intent);
                                                    finish();

                                                    return null;
                                                }
                                            }.execute();

                                        } else if (object.getString("Result").equalsIgnoreCase("303")) {
                                            new AsyncTask<Void, Void, Void>() {
                                                @Override
                                                protected Void doInBackground(Void... voids) {
                                                    log.info("===========logout==========");
                                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                    Application._appContext.cancelAlarmlogout();
                                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                                    startActivity(intent);
                                                    finish();

                                                    return null;
                                                }
                                            }.execute();

                                        } else {
                                            Application._appContext.showSnackBar(object.getString("Result"), view);
                                        }

                                    } else {
                                        // On a non-200 reply the raw error body is the message.
                                        // Only the exact text "302", compared ignoring case,
                                        // triggers a logout. Anything else is shown as is.
                                        String responce = obj.errorBody().string();
                                        if (responce.equalsIgnoreCase("302")) {
                                            new AsyncTask<Void, Void, Void>() {
                                                @Override
                                                protected Void doInBackground(Void... voids) {
                                                    log.info("===========logout==========");
                                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                    Application._appContext.cancelAlarmlogout();
                                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                                    startActivity(intent);
                                                    finish();

                                                    return null;
                                                }
                                            }.execute();

                                        } else {
                                            Application._appContext.showSnackBar(responce, view);
                                        }

                                    }
                                } catch (Exception e) {
                                    // JSON and IO failures both land here. Local data is kept, so
                                    // the user stays logged in and can try again.
                                    log.error(" Exception " + e.getMessage());
                                    Application._appContext.showSnackBar("Something went wrong,please try later", view);
                                }


                            }


                            // Network or transport failure. The session is left as it is, and the
                            // user is told to try later.
                            @Override
                            public void dataResponce(String error) {

                                Application._appContext.hideProgressDialog();
                                Application._appContext.showSnackBar("Something went wrong,please try later", view);
                            }
                        });

                    }
                }
            });

        } else {
            logoutTrueForce();
        }

    }


     /**
      * requestWindowFeature must be called before setContentView, or it throws. Call this method
      * early in creation. Both branches set FLAG_FULLSCREEN; only API 16 and up also removes the
      * title.
      */
     void hideStatusBar() {
        if (Build.VERSION.SDK_INT < 16)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }


    /**
     * Loads the current user's details from the server. Depending on the reply it either stores
     * the details or routes to one of the logout flows. It sets approveFragmentPos to 0 before the
     * request.
     */
    public void callApi() {
        System.out.println("callApi calling-----------");
        Application.approveFragmentPos=0;

        // progress_view must already be bound before this method is called, or this line throws a
        // NullPointerException.
        progress_view.setVisibility(View.GONE);
        new AsyncTask<Void, Void,Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                // Assumes userData holds at least one entry. With an empty list, get(0) throws on
                // the background thread. Only the first entry is used.
                cookieToken = Application.userData.get(0).getCookieToken();
                VerificationToken = Application.userData.get(0).getToken_verification();
                cookie = Application.userData.get(0).getCookie();
                email = Application.userData.get(0).getEmail();
                password = Application.userData.get(0).getPassword();
                userid = "" + Application.userData.get(0).getUserId();

                // The request starts from inside doInBackground, so the response callbacks may run
                // on a thread other than the main thread.
                ApiCalls.getUserDetails(MainActivity.this, userid, cookieToken, VerificationToken,cookie, email, password, new ResponceHandler() {
                    @Override
                    public void dataResponce(Response<String> obj) {
                        try
                        {
                            // Both 200 and 201 count as success. isapisuccess is set before
                            // parsing, so it stays true even if parsing below throws. The catch
                            // block then resets it to false.
                            if (obj.code() == 200 || obj.code() == 201)
                            {
                                isapisuccess=true;
                                // The "IsMobileLogin" key is required. If it is missing,
                                // getBoolean throws and the flow ends in the catch block with no
                                // message shown.
                                org.json.JSONObject mainObject = new org.json.JSONObject(obj.body());
                                setUserImage(mainObject);
                                boolean isMobileLogin = mainObject.getBoolean("IsMobileLogin");
                                // An account without mobile login gets its local data wiped and is
                                // sent to login, even though the request itself succeeded.
                                if (isMobileLogin) {

                                    insertAllValuesInUserDB(mainObject);

                                } else {
                                    Application._appContext.hideProgressDialog();
                                    new AsyncTask<Void, Void, Void>() {
                                        @Override
                                        protected Void doInBackground(Void... voids) {

                                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                            Application._appContext.cancelAlarmlogout();
                                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                            startActivity(intent);
                                            finish();

                                            return null;
                                        }
                                    }.execute();
                                }


                            }
                            else
                            {
                                isapisuccess=false;
                                Application._appContext.hideProgressDialog();
                                progress_view.setVisibility(View.GONE);

                                // The error body is matched in a fixed order. The exact codes
                                // "301", "302" and "303" come first, then the substrings "Please
                                // contact admin" and "Invalid", and only then the HTTP status. A
                                // 401 whose body contains "Invalid" therefore shows the update
                                // message, not the session-expired one.
                                String responce = obj.errorBody().string();

                                if(responce.equalsIgnoreCase("301"))
                                {
                                    log.info("==========301 =============");
                                    logoutTrueForce();
                                }else if(responce.equalsIgnoreCase("302"))
                                {
                                    log.info("==========302 =============");
                                    logoutTrueChangePassword();
                                }else if(responce.equalsIgnoreCase("303"))
                                {
                                    log.info("==========303 =============");
                                    logoutTrue303();
                                }
                                else if(responce.contains("Please contact admin"))
                                {
                                    log.info("=========="+ responce +" =============");
                                    logoutError(responce);
                                }
                                else if(responce.contains("Invalid"))
                                {
                                    log.info("=========="+responce +" =============");
                                    // The server text is replaced with a fixed message telling the
                                    // user to log out and log in again.
                                    logoutError("There is some update in app please logout and login again!");
                                }
                                else
                                {
                                    System.out.println(obj.code());
                                    log.error("User Info Error  " + responce);
                                    // 401 means the session expired. 500 and 404 share one generic
                                    // message. Any other status shows the raw server text.
                                    if (obj.code() == 401) {
                                        sessionExpiredError(getString(R.string.session_expired));

                                    } else if (obj.code() == 500 || obj.code()==404) {
                                        Application._appContext.showSnackBar(getString(R.string.error_500), view);
                                    } else {
                                        log.error("User Info Error  " + responce);
                                        Application._appContext.showSnackBar(responce, view);
                                    }
                                }

                            }
                        }catch (Exception e)
                        {
                           // A parse failure leaves the user on this screen with no snackbar. Only
                           // the log records it.
                           e.printStackTrace();
                            log.error(" Exception "+e.getMessage());
                            isapisuccess=false;
                            progress_view.setVisibility(View.GONE);
                            Application._appContext.hideProgressDialog();
                        }
                    }

                    @Override
                    public void dataResponce(String error) {
                        isapisuccess=false;
                        Application._appContext.hideProgressDialog();
                        progress_view.setVisibility(View.GONE);
                        log.error("Dashboard getUserDetails api  " + error);
                        // Tells a server outage apart from lost connectivity. The connectivity
                        // check runs after the failure, so it shows the device's current state,
                        // not its state when the request was sent.
                        if (Application._appContext.isConnectingToInternet(MainActivity.this))
                        {
                            log.error("Dashboard " +getString(R.string.error_service_closed));
                            Application._appContext.showSnackBar(getString(R.string.error_service_closed), view);
                        } else {
                            log.error("Please check your internet connection either its not working or disconnected!");
                            Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
                        }

                    }
                });

                // The AsyncTask finishes as soon as the request is queued. Results arrive later
                // through the handler above, not through this return.
                return null;
            }
        }.execute();


    }


}
