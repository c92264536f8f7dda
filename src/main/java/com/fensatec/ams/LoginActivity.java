/*
 * Routes the app's start and runs the login form. onCreate sends a first run to the walk-through,
 * otherwise it binds the views and calls openSession, which loads the stored tables in the
 * background and then opens the offline or home screen when it can. Clicks go to login,
 * forgotPassword, switchLoginMode or the PIN screens. A password login and the first OTP step both
 * pass through getCustomerToken; the OTP verify step calls the server directly. Both successful
 * logins end in loginHandler and then saveSession. isOtpLogin and otpCustomerToken hold the form's
 * step between presses. The progress dialog shown at the start of a request is hidden on every
 * ending path.
 */
package com.fensatec.ams;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fensatec.common.Application;
import com.fensatec.common.Log4jHelper;
import com.fensatec.database_room.UserDB;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * The launcher and the login screen. On the first run it shows the walk-through (which comes back
 * here); in offline mode it opens the offline screen; with a stored user it opens the home screen;
 * otherwise it shows the login form: e-mail and password, or e-mail and an OTP mailed by the
 * server, a forgot-password link and a link to the PIN screens.
 * A login first asks Account/GetCustomerId for the customer token of the e-mail. The session
 * values every later request sends (e-mail, password, cookie, customer token as
 * token_verification, user id) go into the one UserDB row; MainActivity then fills the rest of
 * the row from User/UserInfo.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Bound in getIds after setContentView; on the first-run path onCreate returns before that, so
     * these stay null.
     */
    EditText edt_email, edt_password, edt_otp;
    Button button_login;
    TextView tv_forgot_password, tv_login_with_otp, tv_login_with_pin;
    View view;
    /**
     * Used here only for the firstTime flag; the other stored values go through
     * Application.saveString and saveBool.
     */
    SharedPreferences prefs;
    Logger log = Log4jHelper.getLogger("");
    /**
     * True while the form logs in with an OTP instead of the password.
     */
    boolean isOtpLogin = false;
    /**
     * In OTP mode, the customer token of the e-mail the OTP was sent to; null until it is sent.
     */
    String otpCustomerToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The first run is the one that finds no "firstTime" flag stored. It is stored as false,
        // which is also what showUpdatePop assumes while the flag is missing; the logoutErrorVersion
        // copies set it to true, after which showUpdatePop no longer forces a logout.
        if (!prefs.contains("firstTime")) {
            prefs.edit().putBoolean("firstTime", false).apply();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            startActivity(new Intent(LoginActivity.this, WalkThroughActivity.class));
            // Finishing this instance means the walk-through starts a fresh one, and that one
            // finds the flag and shows the form.
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        Application._appContext.changeStatusBarBgColor(LoginActivity.this);
        getIds();
        // The form is bound first and stays usable while the tables load; when a route applies,
        // the form shows briefly and the activity finishes.
        openSession();
    }

    private void getIds() {
        view = findViewById(R.id.login_root);
        edt_email = findViewById(R.id.edt_email);
        edt_password = findViewById(R.id.edt_password);
        edt_otp = findViewById(R.id.edt_otp);
        button_login = findViewById(R.id.button_login);
        tv_forgot_password = findViewById(R.id.tv_forgot_password);
        tv_login_with_otp = findViewById(R.id.tv_login_with_otp);
        tv_login_with_pin = findViewById(R.id.tv_login_with_pin);
        button_login.setOnClickListener(this);
        tv_forgot_password.setOnClickListener(this);
        tv_login_with_otp.setOnClickListener(this);
        tv_login_with_pin.setOnClickListener(this);
    }

    /**
     * Opens the offline screen in offline mode, or the home screen when a user is stored;
     * otherwise the login form stays.
     */
    private void openSession() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // The three tables are read off the main thread and kept in Application's static
                // fields for the screens that follow.
                Application.userData = Application.getDatabaseObject().getUserhelperDao().getAllRecords();
                Application.loggerData = Application.getDatabaseObject().getLoggerHelperDao().getAllRecords();
                Application.locationData = Application.getDatabaseObject().getLocationHelperDao().getAllRecords();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Offline mode is checked first, so it wins even when a user row is stored.
                if (Application.getSaveBool("IsOffline", LoginActivity.this)) {
                    log.info("===========launch offline==========");
                    startActivity(new Intent(LoginActivity.this, OfflineMainActivity.class));
                    finish();
                } else if (Application.userData.size() > 0) {
                    log.info("===========launch home==========");
                    // The calendar, notices and holidays cached in memory went with the last run,
                    // so the home screen loads them again.
                    Application.saveBool("IsCalApiCalled", false, LoginActivity.this);
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                }
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_login:
                login();
                break;
            case R.id.tv_forgot_password:
                forgotPassword();
                break;
            case R.id.tv_login_with_otp:
                switchLoginMode();
                break;
            case R.id.tv_login_with_pin:
                // The PIN screens come back here with their "login with password" link.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(LoginActivity.this, LoginWithPinActivity.class));
                break;
        }
    }

    /**
     * Switches the form between password login and OTP login.
     */
    private void switchLoginMode() {
        // Every switch drops a half-finished OTP login: the token is cleared, the e-mail field is
        // unlocked, and the OTP field is emptied and hidden. The next press therefore starts the
        // OTP flow again from the customer token.
        isOtpLogin = !isOtpLogin;
        otpCustomerToken = null;
        edt_email.setEnabled(true);
        edt_otp.setText("");
        edt_otp.setVisibility(View.GONE);
        if (isOtpLogin) {
            edt_password.setVisibility(View.GONE);
            tv_forgot_password.setVisibility(View.GONE);
            button_login.setText(R.string.login_send_otp);
            tv_login_with_otp.setText(R.string.login_with_password);
        } else {
            edt_password.setVisibility(View.VISIBLE);
            tv_forgot_password.setVisibility(View.VISIBLE);
            button_login.setText(R.string.login_button);
            tv_login_with_otp.setText(R.string.login_with_otp);
        }
    }

    private void login() {
        String email = edt_email.getText().toString().trim();
        // Checks run in a fixed order: e-mail first, then connectivity, then the field the current
        // mode needs.
        if (email.isEmpty()) {
            Application._appContext.showSnackBar("Please enter your email id", view);
            return;
        }
        if (!Application._appContext.isConnectingToInternet(LoginActivity.this)) {
            Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
            return;
        }
        // There are three cases. Password mode logs in at once. In OTP mode with no token yet, the
        // press has the OTP sent. Once sendOtp has stored a token, the press verifies the OTP. For
        // example, in OTP mode the first press reaches getCustomerToken and then sendOtp, which
        // sets otpCustomerToken; the second press takes the last branch.
        if (!isOtpLogin) {
            // The password is not trimmed, so its spaces are sent as typed, and a password made
            // only of spaces passes the empty check.
            String password = edt_password.getText().toString();
            if (password.isEmpty()) {
                Application._appContext.showSnackBar("Please enter your password", view);
                return;
            }
            getCustomerToken(email, password);
        } else if (otpCustomerToken == null) {
            // The empty password is never sent on this path, because getCustomerToken passes the
            // password only to getLoginDetails.
            getCustomerToken(email, "");
        } else {
            String otp = edt_otp.getText().toString().trim();
            if (otp.isEmpty()) {
                Application._appContext.showSnackBar("Please enter the OTP", view);
                return;
            }
            // This step bypasses getCustomerToken, so the dialog is shown here; loginHandler hides
            // it on failure and saveSession hides it on success.
            Application._appContext.showProgressDialog(LoginActivity.this);
            // The OTP login sends no password, so the session keeps an empty one.
            ApiCalls.verfiyLoginOTP(otpCustomerToken, email, "", otp, loginHandler(email, "", otpCustomerToken));
        }
    }

    /**
     * Asks for the customer token of the e-mail (it shows the progress dialog), then logs in with
     * the password or, in OTP mode, has the OTP sent.
     */
    private void getCustomerToken(final String email, final String password) {
        ApiCalls.getVerficationToken(LoginActivity.this, email, new ResponceHandler() {
            @Override
            public void dataResponce(Response<String> response) {
                try {
                    // Both 200 and 201 count as success. For any other code, the error body text
                    // is shown as it is.
                    if (response.code() == 200 || response.code() == 201) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // With Status true, Result holds the customer token; with Status false, it
                        // holds the message to show.
                        if (jsonObject.getBoolean("Status")) {
                            String customerToken = jsonObject.getString("Result");
                            // The mode is read when the reply arrives, not when the request was
                            // sent, so a switch made in between decides which path follows.
                            if (isOtpLogin) {
                                // The dialog stays up; sendOtp hides it.
                                sendOtp(email, customerToken);
                            } else {
                                // The dialog stays up until loginHandler reports a failure or
                                // saveSession finishes.
                                ApiCalls.getLoginDetails(LoginActivity.this, customerToken, email, password,
                                        loginHandler(email, password, customerToken));
                            }
                        } else {
                            Application._appContext.hideProgressDialog();
                            Application._appContext.showSnackBar(jsonObject.getString("Result"), view);
                        }
                    } else {
                        Application._appContext.hideProgressDialog();
                        Application._appContext.showSnackBar(response.errorBody().string(), view);
                    }
                } catch (Exception e) {
                    // A reply that is not JSON or lacks a key lands here, as does an error body
                    // that cannot be read.
                    log.error("GetCustomerId Exception " + e.getMessage());
                    Application._appContext.hideProgressDialog();
                    Application._appContext.showSnackBar("Something went wrong, please try again", view);
                }
            }

            @Override
            public void dataResponce(String error) {
                log.error("GetCustomerId failure " + error);
                Application._appContext.hideProgressDialog();
                Application._appContext.showSnackBar("Unable to reach the server, please try again", view);
            }
        });
    }

    private void sendOtp(final String email, final String customerToken) {
        ApiCalls.getLoginOTP(LoginActivity.this, customerToken, email, "", new ResponceHandler() {
            @Override
            public void dataResponce(Response<String> response) {
                // This is the last request of the send-OTP path, so the dialog is hidden before
                // any outcome is handled.
                Application._appContext.hideProgressDialog();
                try {
                    if (response.code() == 200 || response.code() == 201) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // When Status is false the form stays in its first OTP step, so the next
                        // press requests a customer token and an OTP again.
                        if (jsonObject.getBoolean("Status")) {
                            // The OTP belongs to this e-mail, so the field is locked until the
                            // mode is switched.
                            otpCustomerToken = customerToken;
                            edt_email.setEnabled(false);
                            edt_otp.setVisibility(View.VISIBLE);
                            edt_otp.requestFocus();
                            button_login.setText(R.string.login_verify_otp);
                        }
                        // Result is shown whether or not the OTP was sent.
                        Application._appContext.showSnackBar(jsonObject.getString("Result"), view);
                    } else {
                        Application._appContext.showSnackBar(response.errorBody().string(), view);
                    }
                } catch (Exception e) {
                    log.error("GenerateLoginOtp Exception " + e.getMessage());
                    Application._appContext.showSnackBar("Something went wrong, please try again", view);
                }
            }

            @Override
            public void dataResponce(String error) {
                Application._appContext.hideProgressDialog();
                Application._appContext.showSnackBar("Unable to reach the server, please try again", view);
            }
        });
    }

    /**
     * Has the server mail a password reset link to the e-mail in the form.
     */
    private void forgotPassword() {
        String email = edt_email.getText().toString().trim();
        if (email.isEmpty()) {
            Application._appContext.showSnackBar("Please enter your email id", view);
            return;
        }
        if (!Application._appContext.isConnectingToInternet(LoginActivity.this)) {
            Application._appContext.showSnackBar("Please check your internet connection either its not working or disconnected!", view);
            return;
        }
        // This link is hidden in OTP mode, so this call is made only from the password form.
        Application._appContext.showProgressDialog(LoginActivity.this);
        ApiCalls.forpaswordCall(LoginActivity.this, email, new ResponceHandler() {
            @Override
            public void dataResponce(Response<String> response) {
                Application._appContext.hideProgressDialog();
                try {
                    if (response.code() == 200 || response.code() == 201) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // Result is shown without checking Status.
                        Application._appContext.showSnackBar(jsonObject.getString("Result"), view);
                    } else {
                        Application._appContext.showSnackBar(response.errorBody().string(), view);
                    }
                } catch (Exception e) {
                    log.error("ForgotPasswordMobile Exception " + e.getMessage());
                    Application._appContext.showSnackBar("Something went wrong, please try again", view);
                }
            }

            @Override
            public void dataResponce(String error) {
                Application._appContext.hideProgressDialog();
                Application._appContext.showSnackBar("Unable to reach the server, please try again", view);
            }
        });
    }

    /**
     * Reads the reply of Account/Login and Account/VerifyLoginOtp, which have the same shape.
     */
    private ResponceHandler loginHandler(final String email, final String password, final String customerToken) {
        return new ResponceHandler() {
            @Override
            public void dataResponce(Response<String> response) {
                try {
                    // The header is saved before the status check, so even a rejected login
                    // replaces the stored access token whenever the header is present.
                    if (response.headers().get("access-token") != null) {
                        Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                    }
                    if (response.code() == 200 || response.code() == 201) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.getBoolean("Status")) {
                            log.info("===========login==========");
                            // what the offline screen shows of the user
                            Application.saveString("key_username", jsonObject.getString("UserName"), Application._appContext);
                            Application.saveString("key_designation", jsonObject.getString("DesignationName"), Application._appContext);
                            Application.saveString("key_user_image", jsonObject.getString("EmployeeImage"), Application._appContext);
                            Application.saveString("key_reporting_manager", jsonObject.getString("ReportingManagerName"), Application._appContext);
                            // If UserId or a later key is missing, the JSONException reaches the
                            // catch below, but the four values above have already been saved.
                            saveSession(email, password, customerToken, jsonObject.getInt("UserId"),
                                    jsonObject.getString("Cookie"), jsonObject.getString("CookieToken"), jsonObject);
                        } else {
                            // Result carries the server's message on a refused login.
                            Application._appContext.hideProgressDialog();
                            Application._appContext.showSnackBar(jsonObject.getString("Result"), view);
                        }
                    } else {
                        Application._appContext.hideProgressDialog();
                        Application._appContext.showSnackBar(response.errorBody().string(), view);
                    }
                } catch (Exception e) {
                    log.error("Login Exception " + e.getMessage());
                    Application._appContext.hideProgressDialog();
                    Application._appContext.showSnackBar("Something went wrong, please try again", view);
                }
            }

            @Override
            public void dataResponce(String error) {
                Application._appContext.hideProgressDialog();
                Application._appContext.showSnackBar("Unable to reach the server, please try again", view);
            }
        };
    }

    /**
     * Stores the session as the only UserDB row and opens the home screen. Of the profile columns
     * the row holds what the login reply carries (names, official e-mail, image, designation,
     * reporting manager) for the drawer header; the rest stay empty (ids -1, flags false) until
     * MainActivity rewrites the row from User/UserInfo.
     */
    private void saveSession(final String email, final String password, final String customerToken, final int userId,
                             final String cookie, final String cookieToken, final JSONObject reply) throws JSONException {
        // All the profile values are read here, before the background task runs, so a missing key
        // throws to loginHandler's catch before the stored row is deleted.
        final String firstName = reply.getString("FirstName"), lastName = reply.getString("LastName"),
                officialEmail = reply.getString("OfficialEmail"), image = reply.getString("EmployeeImage"),
                designation = reply.getString("DesignationName"), manager = reply.getString("ReportingManagerName");
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Deleting before inserting keeps exactly one row; on the next launch openSession
                // finds it and goes straight home.
                Application.getDatabaseObject().getUserhelperDao().deleteAll();
                // The arguments are positional; the first six are the session values passed in, so
                // a change to UserDB's columns must be mirrored in this list.
                Application.getDatabaseObject().getUserhelperDao().insertAll(
                        new UserDB(email, password, cookie, cookieToken, customerToken, userId,
                                firstName, lastName, officialEmail, "", "", "",
                                "", image, "", -1,
                                "", "", -1, "",
                                -1, "", "", -1,
                                "", -1, designation, "",
                                "", -1, "", -1,
                                -1, false, false, false,
                                "", "", 0, false,
                                0, false, manager, "",
                                false, "", false));
                // The cached lists are reloaded so that MainActivity sees the new row without
                // running its own query.
                Application.userData = Application.getDatabaseObject().getUserhelperDao().getAllRecords();
                Application.loggerData = Application.getDatabaseObject().getLoggerHelperDao().getAllRecords();
                Application.locationData = Application.getDatabaseObject().getLocationHelperDao().getAllRecords();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The calendar cached in memory belonged to the last session, so the home screen
                // loads it again.
                Application.saveBool("IsCalApiCalled", false, LoginActivity.this);
                String firebaseToken = Application.getSaveString("Firebase_Token", LoginActivity.this);
                // The token is sent only when one was saved, and no handler is passed, so the home
                // screen opens without waiting for that reply.
                if (firebaseToken != null && !firebaseToken.isEmpty()) {
                    ApiCalls.saveTokenToServer(firebaseToken, cookie, customerToken, "" + userId);
                }
                // On the success path the dialog is hidden only here, after the row has been
                // written.
                Application._appContext.hideProgressDialog();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                // Finishing means back on the home screen does not return to the login form.
                finish();
            }
        }.execute();
    }
}
