/*
 * Wraps the app's server calls in static helpers. Each helper builds a fresh Retrofit instance,
 * queues one request and gives the outcome to a ResponceHandler. Most helpers send an access token
 * saved in preferences, and many take the login fields from the first row of Application.userData.
 * Many callbacks overwrite that saved token whenever a reply carries an access-token header, so
 * the next request sends the new value. The upload helpers reload database tables into static
 * lists on a background thread, post geofence, location and logger rows as JSON arrays, and then
 * delete or rewrite the rows that were accepted; marker texts in the reply make them clear tables
 * and cancel alarms. Callbacks are delivered on the main thread, which lets some of them touch
 * views directly.
 */
package com.fensatec.server_api_manager;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.fensatec.ams.MainActivity;
import com.fensatec.common.Application;
import com.fensatec.common.Log4jHelper;
import com.fensatec.database_room.GeofenceDB;
import com.fensatec.database_room.LoggerDB;
import com.fensatec.database_room.ShareLocationTrack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiCalls {
    /**
     * Read once when the class loads: the ams.baseurl system property wins, otherwise the fixed
     * default is used. Retrofit rejects a base URL that does not end in a slash, and every
     * relative path built below is resolved against this value.
     */
    public static final String BASEURL = System.getProperty("ams.baseurl", "https://attendance.example/api/");
    /**
     * Holds the instance from the latest callRet call. Every helper calls callRet again, so this
     * field is overwritten on each request and is never reused.
     */
    static Retrofit adapter;

    /**
     * Shared log4j logger that the callbacks use for failures and parse errors.
     */
    static Logger log = Log4jHelper.getLogger("");
    static {
        // Calls Application.getAllData once, on first use of the class, before any helper here can
        // run.
        Application.getAllData();
    }

    /**
     * Builds a new OkHttpClient and Retrofit pair on every call, stores it in adapter and returns
     * it, so each request gets its own client configuration. The scalars converter makes every
     * Call<String> body arrive as raw response text, which is why callers parse JSON themselves
     * with org.json.
     */
    public static Retrofit callRet() {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BASIC logs only the request line and the response status line with size and timing,
        // never headers or bodies.
        interceptor.level(HttpLoggingInterceptor.Level.BASIC);

        // Connect and read time out after 10 seconds and writes after 60, so large JSON uploads
        // get more time than replies. HTTP/1.1 is the only protocol offered, so HTTP/2 is never
        // negotiated.
        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .protocols(Arrays.asList(Protocol.HTTP_1_1))
                .build();

        // Without a String converter Retrofit could not create the Call<String> methods of PostTo;
        // ScalarsConverterFactory supplies it for both request strings and response bodies.
        adapter = new Retrofit.Builder()
                .baseUrl(BASEURL)
                .client(okClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                // replies on the main thread, as Retrofit itself does only where it detects Dalvik
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build();
        return adapter;
    }

    //for get verification token

    public static void getVerficationToken(Activity mActivity, String url, final ResponceHandler handler) {
        // The try covers only showing the dialog and building and queuing the call; exceptions
        // thrown later inside the callbacks are not caught here.
        try {
            // Shows the progress dialog before the request; nothing in this method hides it again.
            Application._appContext.showProgressDialog(mActivity);
            // The email value is appended to the path as given, and the service proxy is created
            // fresh from the new Retrofit instance.
            Call<String> call = callRet().create(PostTo.class).getVerificationToken("Account/GetCustomerId?email=" + url);

            // enqueue returns at once; the reply arrives later through the main-looper executor
            // set in callRet.
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    log.info("getVerficationToken Response Success-->" + response);
                    // Any HTTP reply, including error statuses, reaches the handler as the
                    // Response object, so the handler has to check the code itself.
                    handler.dataResponce(response);

                }

                @Override
                public void onFailure(Call<String> call, Throwable throwable) {
                    log.info("getVerficationToken   Response FAilure-->" + throwable.getMessage());
                    System.out.println("Response FAilure" + throwable.getMessage());
                    // A network or conversion failure gives the handler the exception message,
                    // which can be null, instead of a Response.
                    handler.dataResponce(throwable.getMessage());
                }
            });
        } catch (Exception exception) {
            // Reached only if building or queuing throws; in that case the handler is never
            // called.
            log.info("Response Excetion Token" + exception.getMessage());
            System.out.println("Response FAilure" + exception.getMessage());
        }
    }

    //for login user details

    public static void getLoginDetails(Activity mActivity, String url, String password, String token, final ResponceHandler handler) {
        // Sends the user value, the fixed text APP twice, the device id from getImEI, the token
        // and the password. No saved access token goes with this call, and none is stored from its
        // reply.
        Call<String> call = callRet().create(PostTo.class).getLoginResult(url, "APP", Application._appContext.getImEI(),
                token, password, "APP");

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Hands over the Response for every HTTP status; only a transport failure produces
                // the string false.
                handler.dataResponce(response);

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                // Callers tell a failure from a reply by the argument type: a String false here
                // instead of a Response.
                handler.dataResponce("false");
            }
        });
    }

    //for login otp api

    public static void getLoginOTP(Activity mActivity, String url, String password, String token, final ResponceHandler handler) {
        // Unlike the other login calls, this one passes only the user value, the token and the
        // password.
        Call<String> call = callRet().create(PostTo.class).getOTP(url, token, password);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                handler.dataResponce(response);

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                handler.dataResponce("false");
            }
        });
    }

    /**
     * Same fields as the login call plus the otp; the reply is not inspected and no access token
     * is stored from it.
     */
    public static void verfiyLoginOTP(String email, String password, String token, String otp, final ResponceHandler handler) {
        Call<String> call = callRet().create(PostTo.class).verifyOtp(email, "APP", Application._appContext.getImEI(), token,
                password, otp);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                handler.dataResponce(response);

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                handler.dataResponce("false");
            }
        });
    }

    //for user details

    public static void getUserDetails1(String url, String boundary, String token, String passoptId, String email, String password,
                                       final ResponceHandler handler) {


        // Builds the UserInfo path from the id. It sends the stored access token together with the
        // caller's token, passoptId, email and password and the device id.
        Call<String> call = callRet().create(PostTo.class).getUserGetails("User/UserInfo?id=" + url,
                Application.getSaveString("access-token", Application._appContext), token, passoptId, "APP", email,
                password, Application._appContext.getImEI());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // Token rotation: a reply carrying an access-token header replaces the stored
                // value, so the next request's getSaveString call sees it; a reply without the
                // header leaves the old token in place. This runs before the handler, so any
                // follow-up request the handler starts already sends the new token.
                if (response.headers().get("access-token") != null) {
                    Log.d("123Header ", "Header access-token updated");
                    Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);

                }
                handler.dataResponce(response);

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                handler.dataResponce("false");
            }
        });
    }

    /**
     * Same request and token handling as getUserDetails1; this variant also prints the reply's
     * header names when a new token arrives.
     */
    public static void getUserDetails(Activity mActivity, String url, String boundary, String token, String passoptId, String email, String password,
                                      final ResponceHandler handler) {

        Call<String> call = callRet().create(PostTo.class).getUserGetails("User/UserInfo?id=" + url,
                Application.getSaveString("access-token", Application._appContext), token, passoptId, "APP", email,
                password, Application._appContext.getImEI());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.headers().get("access-token") != null) {
                    Log.d("123Header ", "Header access-token updated");
                    System.out.println("Header response--->" + response.headers().names());
                    Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                }
                handler.dataResponce(response);
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                handler.dataResponce("false");
            }
        });
    }

    /**
     * Fetches Employee?id= with the same header set as the user info calls.
     */
    public static void getUserAllInfo(String url, String boundary, String token, String passoptId, String email, String password,
                                      final ResponceHandler handler) {

        Call<String> call = callRet().create(PostTo.class).getUserGetails("Employee?id=" + url,
                Application.getSaveString("access-token", Application._appContext), token, passoptId, "APP", email,
                password, Application._appContext.getImEI());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.headers().get("access-token") != null) {
                    Log.d("123Header ", "Header access-token updated");
                    Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                }
                handler.dataResponce(response);
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                handler.dataResponce("false");
            }
        });
    }

    //for calendar details
    public static void getUserCalendarDetails(String url, String date, String boundary, String token, String passoptId, String email,
                                              String password, final ResponceHandler handler) {
        // Declared before the try so the variable exists outside it. An exception while building
        // or queuing is logged below and not passed on.
        Call<String> call = null;

        try {
            // The path carries the employee id, the date text exactly as passed and the fixed flag
            // flg=1.
            call = callRet().create(PostTo.class).getUserGetails("Dashboard/Employee?employeeId=" + url +
                            "&currentDate=" + date + "&flg=1", Application.getSaveString("access-token", Application._appContext)
                    , token, passoptId, "APP", email, password, Application._appContext.getImEI());

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    if (response.headers().get("access-token") != null) {
                        Log.d("123Header ", "Header access-token updated");
                        Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                    }
                    handler.dataResponce(response);

                }

                @Override
                public void onFailure(Call<String> call, Throwable throwable) {
                    handler.dataResponce("false");
                }
            });

        } catch (Exception exception) {
            // Only failures while building or queuing land here; the handler is not called in that
            // case.
            log.error("Exception in Calendra Upper call" + exception.getMessage());
        }


    }

    //for get approve leave count

    public static void getLeaveCount(String url, String boundary, String token, String passoptId, String email, String password) {
        Call<String> call = null;
        try {
            // The leave-count path holds only the employee id; the header values come from the
            // arguments and the stored token.
            call = callRet().create(PostTo.class).getUserGetails
                    ("Dashboard/EssDashboardCount?employeeId=" + url, Application.getSaveString("access-token", Application._appContext),
                            token, passoptId, "APP", email, password, Application._appContext.getImEI());
        } catch (Exception exception) {
            log.error("Exception in Leave Upper call" + exception.getMessage());
        }

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.headers().get("access-token") != null) {
                        Log.d("123Header ", "Header access-token updated");
                        Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                    }


                    // response.body() is null for a non-2xx reply. String.valueOf turns that null
                    // into the text null, which JSONObject rejects with a JSONException caught
                    // below, so an error reply changes no counter and no view.
                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));


                    // optInt yields 0 for a missing or non-numeric key, so an absent count shows
                    // as zero instead of throwing.
                    int leavs = jsonObject.optInt("Myleavecount");
                    int odtourCOunt = jsonObject.optInt("Myoutdoorcount");
                    int compOff = jsonObject.optInt("Mycompoffcount");
                    int conveyanceCount = jsonObject.optInt("Myconveyancecount");


                    // The same four own-request counts are also stored as static fields on
                    // Application.
                    Application.Myleavecount = jsonObject.optInt("Myleavecount");
                    Application.Myoutdoorcount = jsonObject.optInt("Myoutdoorcount");
                    Application.Mycompoffcount = jsonObject.optInt("Mycompoffcount");
                    Application.Myconveyancecount = jsonObject.optInt("Myconveyancecount");


                    // Pending counts come from the keys without the My prefix and are stored
                    // separately from the own-request counts.
                    Application.pendingLeavecount = jsonObject.optInt("LeaveCount");
                    Application.pendingOutdoorcount = jsonObject.optInt("OutdoorCount");
                    Application.pendingCompoffcount = jsonObject.optInt("CompoffCount");
                    Application.pendingConveyancecount = jsonObject.optInt("ConveyanceCount");



                    // Runs on the main thread because of the callback executor set in callRet;
                    // that is what allows this call and the setText calls below to touch views.
                    MainActivity.mainActivity.bindCount(leavs,odtourCOunt,compOff,conveyanceCount);


                    // optString returns the value as text, for example 3 for a numeric 3, and an
                    // empty string when the key is absent.
                    Application.ApproveLeaveCount = jsonObject.optString("LeaveCount") ;
                    Application.odCount = jsonObject.optString("OutdoorCount");
                    Application.CompOffCount = jsonObject.optString("CompoffCount");


                    MainActivity.tv_leave_approve_count.setText(Application.ApproveLeaveCount);
                    MainActivity.tv_approve_od_count.setText(Application.odCount);
                    MainActivity.tv_approve_compoff_count.setText(Application.CompOffCount);


                    // A count of exactly 0 hides its badge with GONE. Any other text, including an
                    // empty string from a missing key, makes the badge visible.
                    if (Application.odCount.equalsIgnoreCase("0")) {
                        MainActivity.tv_approve_od_count.setVisibility(View.GONE);
                    } else {
                        MainActivity.tv_approve_od_count.setVisibility(View.VISIBLE);
                    }

                    if (Application.CompOffCount.equalsIgnoreCase("0")) {
                        MainActivity.tv_approve_compoff_count.setVisibility(View.GONE);
                    } else {
                        MainActivity.tv_approve_compoff_count.setVisibility(View.VISIBLE);
                    }

                    if (Application.ApproveLeaveCount.equalsIgnoreCase("0")) {
                        MainActivity.tv_leave_approve_count.setVisibility(View.GONE);
                    } else {
                        MainActivity.tv_leave_approve_count.setVisibility(View.VISIBLE);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    log.error("Leave count API Exception" + e.getMessage());

                } catch (Exception ioException) {
                    // IOException and other exceptions differ only in the log text; neither
                    // reaches a caller.
                    if (ioException instanceof IOException) {
                        ioException.printStackTrace();
                        log.error("Leave count I/O API Exception" + ioException.getMessage());
                    } else {
                        ioException.printStackTrace();
                        log.error("Leave count API Exception" + ioException.getMessage());
                    }


                }

            }

            // A transport failure is ignored, and the counters and badges keep their previous
            // values.
            @Override
            public void onFailure(Call<String> call, Throwable throwable) {

            }
        });


    }

    /**
     * Requires at least one row in Application.userData. The user id goes into the query string,
     * and the stored verification token and the device id go with it.
     */
    public static void logoutApi(final ResponceHandler handler) {
        Call<String> call = callRet().create(PostTo.class).logoutApi("Account/MobileLogout?userid=" + Application.userData.get(0).getUserId()
                , Application.userData.get(0).getToken_verification(), "APP", Application._appContext.getImEI());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                handler.dataResponce(response);

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                handler.dataResponce("false");
            }
        });
    }

    /**
     * Sends only the email, yet still stores a rotated access token if the reply carries one.
     */
    public static void forpaswordCall(Activity mActivity, String email, final ResponceHandler handler) {
        Call<String> call = callRet().create(PostTo.class).callForgotPassword(email);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.headers().get("access-token") != null) {
                    Log.d("123Header ", "Header access-token updated");
                    Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                }
                handler.dataResponce(response);

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                handler.dataResponce("false");
            }
        });


    }

    /**
     * Fetches whatever relative path the caller gives, using the full header set from the first
     * user row. Errors while building the call are logged, and the handler is then not called.
     */
    public static void GETs(String geofenceUrl, final ResponceHandler handler) {

        try {
            Call<String> call = callRet().create(PostTo.class).getGeofenceDetails(geofenceUrl
                    , Application.getSaveString("access-token", Application._appContext),
                    Application.userData.get(0).getToken_verification(), Application.userData.get(0).getCookie(),
                    "APP", Application.userData.get(0).getEmail(), Application.userData.get(0).getPassword(),
                    Application._appContext.getImEI());

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {


                    if (response.headers().get("access-token") != null) {
                        Log.d("123Header ", "Header access-token updated");
                        Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                    }
                    handler.dataResponce(response);

                }

                @Override
                public void onFailure(Call<String> call, Throwable throwable) {
                    handler.dataResponce("false");
                }
            });
        } catch (Exception exception) {
            log.error("Geofence Api Exception  =:" + exception.getMessage());
        }
    }

    /**
     * Fetches the geofence mapping for the first user row's id with isDeletedRequired=0. Token
     * rotation and the false failure marker work as in the other getters.
     */
    public static void getGeoFenceDetails(final ResponceHandler handler) {
        try {
            Call<String> call = callRet().create(PostTo.class).getGeofenceDetails
                    ("GeofenceMapping?id=" + Application.userData.get(0).getUserId() +
                                    "&isDeletedRequired=0", Application.getSaveString("access-token", Application._appContext),
                            Application.userData.get(0).getToken_verification(),
                            Application.userData.get(0).getCookie(),
                            "APP", Application.userData.get(0).getEmail(),
                            Application.userData.get(0).getPassword(),
                            Application._appContext.getImEI());

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.headers().get("access-token") != null) {
                        Log.d("123Header ", "Header access-token updated");
                        Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                    }
                    handler.dataResponce(response);

                }

                @Override
                public void onFailure(Call<String> call, Throwable throwable) {
                    handler.dataResponce("false");
                }
            });
        } catch (Exception exception) {
            log.error("Geofence Api Exception  =:" + exception.getMessage());
        }
    }



    /**
     * Shows the progress dialog, then submits one attendance with location, address, the inOUt
     * value and the remark. The user id and the time zone come from the first user row.
     */
    public static void markAttendencegeo(Activity mActivity, String latitude,
                                         String lognitude, String address,
                                         String inOUt, String remark, String employeeDeviceId, final ResponceHandler handler) {
        // The dialog is shown before userData is read, so an empty user list would throw after the
        // dialog is already visible.
        Application._appContext.showProgressDialog(mActivity);

        System.out.println("Latitude-->" + latitude);
        System.out.println("Longitude-->" + lognitude);
        System.out.println("Location-->" + address);
        System.out.println("createdById--->" + Application.userData.get(0).getUserId());
        System.out.println("Employee device id--->" + employeeDeviceId);


        Call<String> call = callRet().create(PostTo.class).submitGeoAttendence(
                Application.getSaveString("access-token", Application._appContext),
                Application.userData.get(0).getToken_verification(), Application.userData.get(0).getCookie(),
                "APP", Application.userData.get(0).getEmail(), Application.userData.get(0).getPassword(),
                Application._appContext.getImEI(), "" + employeeDeviceId, String.valueOf(Application.userData.get(0).getUserId()),
                latitude, lognitude, address, Application.userData.get(0).getTimeZone(), inOUt, remark);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.headers().get("access-token") != null) {
                    Log.d("123Header ", "Header access-token updated");
                    Application.saveString("access-token", response.headers().get("access-token"),
                            Application._appContext);
                }
                handler.dataResponce(response);

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                handler.dataResponce("false");
            }
        });
    }


    /**
     * Same submission as markAttendencegeo but without a remark, and it goes through
     * submitAttendence.
     */
    public static void markAttendence(Activity mActivity, String latitude, String lognitude, String address
            , String inOUt, String employeeDeviceId, String createdDevice, final ResponceHandler handler) {
        Application._appContext.showProgressDialog(mActivity);


        System.out.println("createdById--->" + Application.userData.get(0).getUserId());
        System.out.println("Employee device id--->" + employeeDeviceId);

        Call<String> call = callRet().create(PostTo.class).submitAttendence(
                Application.getSaveString("access-token", Application._appContext),
                Application.userData.get(0).getToken_verification(), Application.userData.get(0).getCookie(),
                "APP", Application.userData.get(0).getEmail(), Application.userData.get(0).getPassword()
                , Application._appContext.getImEI(), "" + employeeDeviceId, String.valueOf(Application.userData.get(0).getUserId()),
                latitude, lognitude, address, Application.userData.get(0).getTimeZone(), inOUt);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.headers().get("access-token") != null) {
                    Log.d("123Header ", "Header access-token updated");
                    Application.saveString("access-token", response.headers().get("access-token"),
                            Application._appContext);
                }
                handler.dataResponce(response);

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                handler.dataResponce("false");
            }
        });
    }


    /**
     * Submits a conveyance point, taking the employee device id and the time zone from the first
     * user row. An empty string and a fixed false fill two positions of the PostTo method, next to
     * the caller's s and facilatition values.
     */
    public static void markConveyance(Activity mActivity, String latitude, String longitude, String address,
                                      String s, Boolean facilatition, final ResponceHandler handler) {
        Application._appContext.showProgressDialog(mActivity);


        Call<String> call = callRet().create(PostTo.class).submitConveyance(Application.getSaveString("access-token", Application._appContext),
                Application.userData.get(0).getToken_verification(), Application.userData.get(0).getCookie(),
                "APP", Application.userData.get(0).getEmail(), Application.userData.get(0).getPassword(),
                Application._appContext.getImEI(), "" + Application.userData.get(0).getEmployeeDeviceId(),
                latitude, longitude, address, Application.userData.get(0).getTimeZone(), "", s, facilatition, false);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.headers().get("access-token") != null) {
                    Log.d("123Header ", "Header access-token updated");
                    Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                }
                handler.dataResponce(response);

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                handler.dataResponce("false");
            }
        });
    }


    /**
     * Sends the leave id, remark and status. Unlike the getters, a transport failure gives the
     * handler the exception message instead of false.
     */
    public static void cancelLeave(String leaveId, String remark, String status, final ResponceHandler handler) {
        Call<String> call = callRet().create(PostTo.class).cancelApplyLeave(Application.getSaveString("access-token", Application._appContext),
                Application.userData.get(0).getToken_verification(), Application.userData.get(0).getCookie(),
                "APP", Application.userData.get(0).getEmail(), Application.userData.get(0).getPassword(),
                Application._appContext.getImEI(), leaveId, remark, status);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.headers().get("access-token") != null) {
                    Log.d("123Header ", "Header access-token updated");
                    Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                }
                handler.dataResponce(response);

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                handler.dataResponce(throwable.getMessage());
            }
        });
    }

    /**
     * Mirrors cancelLeave through the withdrawal method of PostTo, with the same failure-message
     * behaviour.
     */
    public static void withdrawalLeave(String leaveId, String remark, String status, final ResponceHandler handler) {
        Call<String> call = callRet().create(PostTo.class).withdrawalApplyLeave(
                Application.getSaveString("access-token", Application._appContext),
                Application.userData.get(0).getToken_verification(), Application.userData.get(0).getCookie(),
                "APP", Application.userData.get(0).getEmail(), Application.userData.get(0).getPassword(),
                Application._appContext.getImEI(), leaveId, remark, status);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.headers().get("access-token") != null) {
                    Log.d("123Header ", "Header access-token updated");
                    Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                }
                handler.dataResponce(response);

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                handler.dataResponce(throwable.getMessage());
            }
        });
    }

    /**
     * The AsyncTask does no background work: doInBackground returns at once, and the request is
     * built in onPostExecute on the main thread after one pass through the task executor.
     */
    public static void postrequest(final String url, final String postData, final ResponceHandler restCallHandler) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // Reading its size requires Application.locationData to be loaded and non-null
                // before this runs.
                List<ShareLocationTrack> data = Application.locationData;
                System.out.println("Size" + data.size());

                // postData is sent unchanged with an application/json content type; its JSON is
                // not checked here.
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), postData);

                // url is a path relative to BASEURL; the header values come from the stored token
                // and the first user row.
                Call<String> call = callRet().create(PostTo.class).PostRequest(url, Application.getSaveString("access-token", Application._appContext),
                        Application.userData.get(0).getToken_verification(), Application.userData.get(0).getCookie(),
                        "APP", Application.userData.get(0).getEmail(), Application.userData.get(0).getPassword(),
                        Application._appContext.getImEI(), body);

                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        if (response.headers().get("access-token") != null) {
                            Log.d("123Header ", "Header access-token updated");
                            Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                        }
                        restCallHandler.dataResponce(response);

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable throwable) {
                        // On a transport failure the handler gets the exception message text.
                        restCallHandler.dataResponce(throwable.getMessage());
                    }
                });
            }
        }.execute();


    }

    /**
     * Same deferred flow as postrequest, sent through the PUTRequest method of PostTo with a
     * caller-given path.
     */
    public static void putrequest(final String url, final String postData, final ResponceHandler restCallHandler) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                List<ShareLocationTrack> data = Application.locationData;
                System.out.println("Size" + data.size());

                RequestBody body = RequestBody.create(MediaType.parse("application/json"), postData);

                Call<String> call = callRet().create(PostTo.class).PUTRequest(url, Application.getSaveString("access-token", Application._appContext),
                        Application.userData.get(0).getToken_verification(), Application.userData.get(0).getCookie(),
                        "APP", Application.userData.get(0).getEmail(), Application.userData.get(0).getPassword(),
                        Application._appContext.getImEI(), body);

                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        if (response.headers().get("access-token") != null) {
                            Log.d("123Header ", "Header access-token updated");
                            Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                        }
                        restCallHandler.dataResponce(response);

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable throwable) {
                        restCallHandler.dataResponce(throwable.getMessage());
                    }
                });
            }
        }.execute();


    }

    /**
     * Same deferred flow as postrequest, but the endpoint is fixed by the applyLeaveRequest method
     * of PostTo instead of a caller path.
     */
    public static void applyLeaverequest(final String postData, final ResponceHandler restCallHandler) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                List<ShareLocationTrack> data = Application.locationData;
                System.out.println("Size" + data.size());

                // The caller's JSON text becomes the request body unchanged.
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), postData);

                Call<String> call = callRet().create(PostTo.class).applyLeaveRequest(Application.getSaveString("access-token", Application._appContext),
                        Application.userData.get(0).getToken_verification(), Application.userData.get(0).getCookie(),
                        "APP", Application.userData.get(0).getEmail(), Application.userData.get(0).getPassword()
                        , Application._appContext.getImEI(), body);

                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        if (response.headers().get("access-token") != null) {
                            Log.d("123Header ", "Header access-token updated");
                            Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                        }
                        restCallHandler.dataResponce(response);

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable throwable) {
                        restCallHandler.dataResponce(throwable.getMessage());
                    }
                });
            }
        }.execute();


    }

    /**
     * Same deferred flow as applyLeaverequest, through appproveLeaveRequest.
     */
    public static void approveLeaverequest(final String postData, final ResponceHandler restCallHandler) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                List<ShareLocationTrack> data = Application.locationData;
                System.out.println("Size" + data.size());

                RequestBody body = RequestBody.create(MediaType.parse("application/json"), postData);

                Call<String> call = callRet().create(PostTo.class).appproveLeaveRequest(Application.getSaveString("access-token", Application._appContext),
                        Application.userData.get(0).getToken_verification(), Application.userData.get(0).getCookie(), "APP",
                        Application.userData.get(0).getEmail(), Application.userData.get(0).getPassword(),
                        Application._appContext.getImEI(), body);

                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        if (response.headers().get("access-token") != null) {
                            Log.d("123Header ", "Header access-token updated");
                            Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                        }
                        restCallHandler.dataResponce(response);

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable throwable) {
                        restCallHandler.dataResponce(throwable.getMessage());
                    }
                });
            }
        }.execute();


    }

    /**
     * Same deferred flow as applyLeaverequest, through updateLeaveRequest.
     */
    public static void updateLeaverequest(final String postData, final ResponceHandler restCallHandler) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                List<ShareLocationTrack> data = Application.locationData;
                System.out.println("Size" + data.size());

                RequestBody body = RequestBody.create(MediaType.parse("application/json"), postData);

                Call<String> call = callRet().create(PostTo.class).updateLeaveRequest(Application.getSaveString("access-token", Application._appContext),
                        Application.userData.get(0).getToken_verification(), Application.userData.get(0).getCookie(),
                        "APP", Application.userData.get(0).getEmail(), Application.userData.get(0).getPassword()
                        , Application._appContext.getImEI(), body);

                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        if (response.headers().get("access-token") != null) {
                            Log.d("123Header ", "Header access-token updated");
                            Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                        }
                        restCallHandler.dataResponce(response);

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable throwable) {
                        restCallHandler.dataResponce(throwable.getMessage());
                    }
                });
            }
        }.execute();


    }

    /**
     * Builds the body from the comp-off row at position in Application.compOffModelMain. The list
     * is read only when onPostExecute runs, so position must still be a valid index at that time,
     * not just when the method is called.
     */
    public static void approveCompOff(final int position, final String remark, final String type,
                                      final String amount, final ResponceHandler restCallHandler) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                List<ShareLocationTrack> data = Application.locationData;
                System.out.println("Size" + data.size());


                // The body has the shape {"Model": {...}}: the row fields go into the inner
                // object, and that object is attached last.
                JSONObject jsonobject = new JSONObject();
                JSONObject moduleObject = new JSONObject();
                try {

                    // LeaveTypeId, UserId, AttendanceDate, CreatedById and CompOffRequestId are
                    // copied from the row; Mode, Amount and Remark come from the caller.
                    jsonobject.put("LeaveTypeId", Application.compOffModelMain.getCompOffModelsComp().get(position).getLeaveTypeId());
                    jsonobject.put("UserId", Application.compOffModelMain.getCompOffModelsComp().get(position).getUserId());
                    jsonobject.put("AttendanceDate", Application.compOffModelMain.getCompOffModelsComp().get(position).getAttendanceDate());
                    jsonobject.put("Mode", type);
                    jsonobject.put("Amount", amount);
                    jsonobject.put("CreatedById", Application.compOffModelMain.getCompOffModelsComp().get(position).getCreatedById());
                    jsonobject.put("CompOffRequestId", Application.compOffModelMain.getCompOffModelsComp().get(position).getCompOffRequestId());
                    jsonobject.put("Remark", remark);

                    moduleObject.put("Model", jsonobject);

                    System.out.println("Comp request data" + moduleObject.toString());

                } catch (JSONException e) {
                    // If a put throws, the request still goes out with whatever was assembled;
                    // before Model is attached, that is just {}.
                    e.printStackTrace();
                }
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), moduleObject.toString());

                Call<String> call = callRet().create(PostTo.class).compOffAccept(Application.getSaveString("access-token", Application._appContext),
                        Application.userData.get(0).getToken_verification(), Application.userData.get(0).getCookie(),
                        "APP", Application.userData.get(0).getEmail(), Application.userData.get(0).getPassword(),
                        Application._appContext.getImEI(), body);

                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        if (response.headers().get("access-token") != null) {
                            Log.d("123Header ", "Header access-token updated");
                            Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                        }
                        restCallHandler.dataResponce(response);

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable throwable) {
                        restCallHandler.dataResponce(throwable.getMessage());
                    }
                });
            }
        }.execute();


    }

    /**
     * Same body as approveCompOff, except that the text passed as postData becomes Remark, and it
     * is sent through compOffReject.
     */
    public static void rejectCompOff(final int position, final String postData, final String type,
                                     final String amount, final ResponceHandler restCallHandler) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                List<ShareLocationTrack> data = Application.locationData;
                System.out.println("Size" + data.size());

                JSONObject jsonobject = new JSONObject();
                JSONObject moduleObject = new JSONObject();
                try {

                    jsonobject.put("LeaveTypeId", Application.compOffModelMain.getCompOffModelsComp().get(position).getLeaveTypeId());
                    jsonobject.put("UserId", Application.compOffModelMain.getCompOffModelsComp().get(position).getUserId());
                    jsonobject.put("AttendanceDate", Application.compOffModelMain.getCompOffModelsComp().get(position).getAttendanceDate());
                    jsonobject.put("Mode", type);
                    jsonobject.put("Amount", amount);
                    jsonobject.put("CreatedById", Application.compOffModelMain.getCompOffModelsComp().get(position).getCreatedById());
                    jsonobject.put("CompOffRequestId", Application.compOffModelMain.getCompOffModelsComp().get(position).getCompOffRequestId());
                    jsonobject.put("Remark", postData);

                    moduleObject.put("Model", jsonobject);
                    System.out.println("Comp request data" + moduleObject.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                RequestBody body = RequestBody.create(MediaType.parse("application/json"), moduleObject.toString());

                Call<String> call = callRet().create(PostTo.class).compOffReject(Application.getSaveString("access-token", Application._appContext),
                        Application.userData.get(0).getToken_verification(), Application.userData.get(0).getCookie(),
                        "APP", Application.userData.get(0).getEmail(), Application.userData.get(0).getPassword(),
                        Application._appContext.getImEI(), body);

                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        if (response.headers().get("access-token") != null) {
                            Log.d("123Header ", "Header access-token updated");
                            Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                        }
                        restCallHandler.dataResponce(response);

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable throwable) {
                        restCallHandler.dataResponce(throwable.getMessage());
                    }
                });
            }
        }.execute();


    }

    /**
     * Builds a new comp-off request from the row at position. Both UserId and CreatedById take the
     * row's user id, and the in and out times, ShiftId and AttendanceVia also come from the row.
     */
    public static void submitCompOff(final int position, final String remark, final ResponceHandler restCallHandler) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);


                List<ShareLocationTrack> data = Application.locationData;
                System.out.println("Size" + data.size());
                JSONObject jsonobject = new JSONObject();
                JSONObject moduleObject = new JSONObject();
                try {

                    jsonobject.put("AttendanceDate", Application.compOffModelMain.getCompOffModelsComp().get(position).getAttendanceDate());
                    jsonobject.put("AttendanceVia", Application.compOffModelMain.getCompOffModelsComp().get(position).getAttendanceVia());
                    jsonobject.put("CreatedById", Application.compOffModelMain.getCompOffModelsComp().get(position).getUserId());
                    jsonobject.put("EmployeeInTime", Application.compOffModelMain.getCompOffModelsComp().get(position).getEmployeeInTime());
                    jsonobject.put("EmployeeOutTime", Application.compOffModelMain.getCompOffModelsComp().get(position).getEmployeeOutTime());
                    jsonobject.put("LeaveTypeId", Application.compOffModelMain.getCompOffModelsComp().get(position).getLeaveTypeId());
                    jsonobject.put("Remark", remark);
                    jsonobject.put("ShiftId", Application.compOffModelMain.getCompOffModelsComp().get(position).getShiftId());
                    jsonobject.put("UserId", Application.compOffModelMain.getCompOffModelsComp().get(position).getUserId());
                    moduleObject.put("Model", jsonobject);

                    System.out.println("Comp request data" + moduleObject.toString());
                    System.out.println("Compoff request data------------->" + moduleObject.toString());


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), moduleObject.toString());

                Call<String> call = callRet().create(PostTo.class).submitCompOffrequest(Application.getSaveString("access-token", Application._appContext),
                        Application.userData.get(0).getToken_verification(), Application.userData.get(0).getCookie(),
                        "APP", Application.userData.get(0).getEmail(), Application.userData.get(0).getPassword(),
                        Application._appContext.getImEI(), body);

                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        if (response.headers().get("access-token") != null) {
                            Log.d("123Header ", "Header access-token updated");
                            Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                        }
                        restCallHandler.dataResponce(response);

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable throwable) {
                        restCallHandler.dataResponce(throwable.getMessage());
                    }
                });
            }
        }.execute();


    }

    /**
     * Uploads geofence events that have not been sent yet. The background step reloads four tables
     * into Application's static lists. The main-thread step takes a snapshot of the geofence list
     * and posts its unsent rows. On a true Status it rewrites the table so that only the last
     * snapshot row, marked as sent, and rows stored after the snapshot remain.
     */
    public static void postGeoData(final ResponceHandler restCallHandler) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                // Reloading userData, loggerData and locationData here also refreshes the lists
                // that other helpers read, including the first user row used for the headers
                // below.
                Application.userData = Application.getDatabaseObject().getUserhelperDao().getAllRecords();
                Application.loggerData = Application.getDatabaseObject().getLoggerHelperDao().getAllRecords();
                Application.locationData = Application.getDatabaseObject().getLocationHelperDao().getAllRecords();
                Application.geofenceDBS = Application.getDatabaseObject().geoFenceHelperDao().getAllRecords();


                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                List<GeofenceDB> data = Application.geofenceDBS;
                // An empty table ends the run without calling the handler.
                if (data.isEmpty()) {
                    Log.i("MyTestService", "No Data");
                    return;
                }

                // The last row of the snapshot is remembered field by field, because after a
                // successful upload it is reinserted as the single sent row that stays behind.
                String id = data.get(data.size() - 1).getUserId();
                String geoId = data.get(data.size() - 1).getGeofenceId();
                String type = data.get(data.size() - 1).getType();
                String dateTime = data.get(data.size() - 1).getDatetime();


                System.out.println("Size" + data.size());
                JSONArray jsonArray = new JSONArray();
                // Only rows with isSendServer false are posted. The sent row kept from an earlier
                // run is skipped here, but it stays in data and is later treated as uploaded.
                for (GeofenceDB model : data) {
                    JSONObject jsonobject = new JSONObject();
                    JSONArray moduleObject = new JSONArray();
                    if (!model.isSendServer()) {
                        try {
                            jsonobject.put("UserId", model.getUserId());
                            jsonobject.put("GeofenceId", model.getGeofenceId());
                            jsonobject.put("Type", model.getType());
                            jsonobject.put("Datetime", model.getDatetime());

                            jsonArray.put(jsonobject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
                String data1 = jsonArray.toString();
                System.out.println("JSON GEOFENCE DATA" + data1);
                // An empty JSONArray prints as [], which has 2 characters, so this length test
                // separates no unsent rows from at least one, since any real row makes the text
                // far longer. Example: if only the kept sent row is left, the text is [] and
                // nothing is posted.
                if (data1.length() > 5) {
                    RequestBody body = RequestBody.create(MediaType.parse("application/json"), data1);

                    Call<String> call = callRet().create(PostTo.class).submitGeoDATA(Application.getSaveString("access-token", Application._appContext),
                            Application.userData.get(0).getToken_verification(), Application.userData.get(0).getCookie(),
                            "APP", Application.userData.get(0).getEmail(), Application.userData.get(0).getPassword(),
                            Application._appContext.getImEI(), body);

                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                // Only 200 and 201 count as success; every other code goes to the
                                // error-body branch below.
                                if (response.code() == 200 || response.code() == 201) {


                                    if (response.headers().get("access-token") != null) {
                                        Log.d("123Header ", "Header access-token updated");
                                        Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                                    }
                                    Headers headers = response.headers();
                                    headers.get("Set-Cookie");


                                    // A body that is not a JSON object, or that has no Status,
                                    // throws here and ends in the catch below, which only logs.
                                    // The table is then left untouched, and the same rows are
                                    // posted again on the next run.
                                    JSONObject jsonObject = new JSONObject(response.body().toString());
                                    // A false Status means the upload was refused. The Result text
                                    // is then matched against markers with independent ifs, so a
                                    // text holding several markers runs every matching branch and
                                    // can call the handler more than once.
                                    if (!jsonObject.getBoolean("Status")) {

                                        // onleave reports onleave and calls cancelAlarm and
                                        // cancelAlarmGeo; the unsent rows stay in the table.
                                        if (jsonObject.getString("Result").contains("onleave")) {
                                            restCallHandler.dataResponce("onleave");
                                            Application._appContext.cancelAlarm();
                                            Application._appContext.cancelAlarmGeo();
                                        }
                                        // ServiceExpired is reported with the same 303 marker as a
                                        // 303 result, after Application.getAllData reloads the
                                        // data.
                                        if (jsonObject.getString("Result").contains("ServiceExpired")) {
                                            Application.getAllData();
                                            restCallHandler.dataResponce("303");
                                            Application._appContext.cancelAlarm();
                                            Application._appContext.cancelAlarmGeo();
                                        }
                                        if (jsonObject.getString("Result").contains("301")) {
                                            // The table wipes are queued on AsyncTask's shared
                                            // background executor instead of running in this
                                            // main-thread callback, so the handler is told 301
                                            // before the wipe has necessarily finished.
                                            AsyncTask.execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                    Application.getDatabaseObject().geoFenceHelperDao().deleteAll();
                                                    Application._appContext.cancelAlarmlogout();
                                                    Application._appContext.cancelAlarmGeo();
                                                }
                                            });


                                            restCallHandler.dataResponce("301");

                                        }
                                        // 303 clears the same three tables and makes the same
                                        // cancel calls as 301; the two differ only in the marker
                                        // passed on.
                                        if (jsonObject.getString("Result").contains("303")) {
                                            AsyncTask.execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                    Application.getDatabaseObject().geoFenceHelperDao().deleteAll();
                                                    Application._appContext.cancelAlarmlogout();
                                                    Application._appContext.cancelAlarmGeo();
                                                }
                                            });


                                            restCallHandler.dataResponce("303");

                                        }

                                    } else {

                                        // With a true Status, the table is rewritten in two
                                        // chained background tasks so that rows saved while the
                                        // upload was in flight are kept.
                                        new AsyncTask<Void, Void, Void>() {
                                            // Copies of rows that were not part of the uploaded
                                            // snapshot. It is filled in doInBackground and read by
                                            // the nested task, which is started from onPostExecute
                                            // and so only after this task has finished.
                                            final List<GeofenceDB> pending = new ArrayList<>();

                                            @Override
                                            protected Void doInBackground(Void... voids) {
                                                Log.i("MyTestService", "Insiide GEO SERVER");

                                                // The current rows are read first and the whole
                                                // table is cleared next; only copies of rows absent
                                                // from the snapshot go on into pending.
                                                List<GeofenceDB> current = Application.getDatabaseObject().geoFenceHelperDao().getAllRecords();
                                                Application.getDatabaseObject().geoFenceHelperDao().deleteAll();
                                                for (GeofenceDB record : current) {
                                                    // Example: the snapshot data is A (sent), B and C,
                                                    // and D was stored meanwhile, so current is A, B, C,
                                                    // D and pending holds only D. After the second task
                                                    // the table holds C marked as sent, then D.
                                                    if (!isUploaded(record, data)) {
                                                        pending.add(new GeofenceDB(record.getUserId(), record.getGeofenceId(),
                                                                record.getType(), record.getDatetime(), record.isSendServer()));
                                                    }
                                                }
                                                return null;
                                            }

                                            @Override
                                            protected void onPostExecute(Void aVoid) {
                                                super.onPostExecute(aVoid);
                                                // Inserts in order: first the kept last row with
                                                // isSendServer true, then the pending rows. The next
                                                // run therefore skips the kept row and posts only
                                                // the pending ones.
                                                new AsyncTask<Void, Void, Void>() {
                                                    @Override
                                                    protected Void doInBackground(Void... voids) {

                                                        // keep the last record, marked as already sent, and the records stored meanwhile
                                                        Application.getDatabaseObject().geoFenceHelperDao().
                                                                insertAll(new GeofenceDB(id, geoId, type, dateTime, true));
                                                        for (GeofenceDB record : pending) {
                                                            Application.getDatabaseObject().geoFenceHelperDao().insertAll(record);
                                                        }
                                                        // Refreshes the static list so later readers see the
                                                        // rewritten table.
                                                        Application.geofenceDBS = Application.getDatabaseObject().geoFenceHelperDao().getAllRecords();


                                                        for (GeofenceDB model : Application.geofenceDBS) {
                                                        }
                                                        Log.i("MyTestService", "Insiide GEO SERVER Already send" + id + " " + geoId + " " + type + " " + dateTime);


                                                        return null;
                                                    }
                                                }.execute();
                                            }
                                        }.execute();
                                    }

                                } else {
                                    // For a non-2xx reply the error body is read as text. A 302
                                    // inside it wipes the location, logger and geofence tables and
                                    // calls cancelAlarmlogout and cancelAlarmGeo before reporting
                                    // 302; any other error reports false.
                                    if (response.errorBody().string().contains("302")) {
                                        AsyncTask.execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                Application.getDatabaseObject().geoFenceHelperDao().deleteAll();
                                                Application._appContext.cancelAlarmlogout();
                                                Application._appContext.cancelAlarmGeo();
                                            }
                                        });
                                        restCallHandler.dataResponce("302");
                                    } else {
                                        restCallHandler.dataResponce("false");
                                    }
                                }
                            } catch (Exception exception) {
                                log.error(" Exception " + exception.getMessage());
                                exception.printStackTrace();
                            }
                            System.out.println("Success");
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // A transport failure is only printed; the handler is not called, and
                            // the unsent rows stay for the next run.
                            System.out.println("Failure" + t.toString());
                        }
                    });
                } else {

                    Log.i("MyTestService", "No Data");
                }
            }
        }.execute();


    }

    /**
     * Linear search of the uploaded snapshot for a row with equal user id, geofence id, type and
     * datetime. Objects.equals treats two nulls as equal, and isSendServer is not compared, so a
     * row counts as uploaded whether or not its copy was marked as sent. The whole filter costs
     * current rows times snapshot rows comparisons.
     */
    private static boolean isUploaded(GeofenceDB record, List<GeofenceDB> uploaded) {
        for (GeofenceDB sent : uploaded) {
            if (Objects.equals(sent.getUserId(), record.getUserId())
                    && Objects.equals(sent.getGeofenceId(), record.getGeofenceId())
                    && Objects.equals(sent.getType(), record.getType())
                    && Objects.equals(sent.getDatetime(), record.getDatetime())) {
                return true;
            }
        }
        return false;
    }

    //for send conveyance location

    public static void setFacilatation(final ResponceHandler restCallHandler) {
        // Uploads the stored conveyance location points and then hands over to setLoggerInfo on
        // success, on an exception, on a transport failure, or when there is nothing to send. A
        // false Status or a non-2xx reply ends the chain without the logger upload.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                // Reloads the user, logger and location tables on a background thread;
                // setLoggerInfo later reads the loggerData list loaded here.
                Application.userData = Application.getDatabaseObject().getUserhelperDao().getAllRecords();
                Application.loggerData = Application.getDatabaseObject().getLoggerHelperDao().getAllRecords();
                Application.locationData = Application.getDatabaseObject().getLocationHelperDao().getAllRecords();

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                List<ShareLocationTrack> data = Application.locationData;
                System.out.println("Size" + data.size());

                JSONArray jsonArray = new JSONArray();
                for (ShareLocationTrack model : data) {
                    JSONObject jsonobject = new JSONObject();
                    JSONArray moduleObject = new JSONArray();
                    try {
                        // Every point carries the employee device id of the first user row, so
                        // userData needs at least one row even though it is read once per point.
                        jsonobject.put("EmployeeDeviceId", Application.userData.get(0).getEmployeeDeviceId());
                        jsonobject.put("Latitude", model.getLatitude());
                        jsonobject.put("Longitude", model.getLognitude());
                        jsonobject.put("Address", model.getAddress());
                        jsonobject.put("AttendanceDatetime", model.getDateTime());

                        jsonArray.put(jsonobject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                String data1 = jsonArray.toString();
                // A list with no points prints as [] and skips the request, going straight to the
                // logger upload.
                if (data1.length() > 5) {
                    RequestBody body = RequestBody.create(MediaType.parse("application/json"), data1);
                    Call<String> call = callRet().create(PostTo.class).submitConveyanceTracking(Application.getSaveString("access-token", Application._appContext),
                            Application.userData.get(0).getToken_verification(), Application.userData.get(0).getCookie(),
                            "APP", Application.userData.get(0).getEmail(), Application.userData.get(0).getPassword(),
                            Application._appContext.getImEI(), body);
                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {


                            try {
                                if (response.code() == 200 || response.code() == 201) {


                                    if (response.headers().get("access-token") != null) {
                                        Log.d("123Header ", "Header access-token updated");
                                        Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                                    }
                                    Headers headers = response.headers();
                                    headers.get("Set-Cookie");
                                    // On any 200 or 201, before Status is even read, exactly the
                                    // posted rows are deleted one by one on a background thread.
                                    // Points stored during the upload survive, and a false Status
                                    // does not bring the posted ones back.
                                    AsyncTask.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            // data is the list captured before the request, not a
                                            // fresh read, so only the points that were actually
                                            // sent are removed.
                                            for (ShareLocationTrack row : data) {
                                                Application.getDatabaseObject().getLocationHelperDao().delete(row);
                                            }

                                        }
                                    });


                                    JSONObject jsonObject = new JSONObject(response.body().toString());
                                    // Markers are checked with independent ifs as in postGeoData;
                                    // here 301 and 303 clear only the location and logger tables
                                    // and call cancelAlarmlogout.
                                    if (!jsonObject.getBoolean("Status")) {

                                        // onleave reports the marker and calls only cancelAlarm.
                                        if (jsonObject.getString("Result").contains("onleave")) {
                                            restCallHandler.dataResponce("onleave");
                                            Application._appContext.cancelAlarm();

                                        }
                                        if (jsonObject.getString("Result").contains("ServiceExpired")) {
                                            Application.getAllData();
                                            restCallHandler.dataResponce("303");
                                            Application._appContext.cancelAlarm();

                                        }
                                        if (jsonObject.getString("Result").contains("301")) {
                                            AsyncTask.execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                    Application._appContext.cancelAlarmlogout();
                                                }
                                            });

                                            restCallHandler.dataResponce("301");

                                        }
                                        if (jsonObject.getString("Result").contains("303")) {
                                            AsyncTask.execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                    Application._appContext.cancelAlarmlogout();
                                                }
                                            });

                                            restCallHandler.dataResponce("303");

                                        }

                                    } else {
                                        // A true Status continues with the logger upload, which
                                        // calls the same handler again with its own outcome.
                                        ApiCalls.setLoggerInfo(restCallHandler);
                                    }
                                } else {
                                    // A 302 in the error body clears the location and logger
                                    // tables and reports 302; any other error reports false.
                                    // Neither path goes on to the logger upload.
                                    if (response.errorBody().string().contains("302")) {
                                        AsyncTask.execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                Application._appContext.cancelAlarmlogout();
                                            }
                                        });
                                        restCallHandler.dataResponce("302");
                                    } else {
                                        restCallHandler.dataResponce("false");
                                    }
                                }
                            } catch (Exception exception) {
                                log.error(" Exception " + exception.getMessage());
                                exception.printStackTrace();
                                // Any exception in this callback, including a body that is not
                                // JSON, still moves on to the logger upload.
                                ApiCalls.setLoggerInfo(restCallHandler);
                            }


                            System.out.println("Success");
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // A transport failure is not reported to the handler directly; the
                            // logger upload that follows reports instead.
                            ApiCalls.setLoggerInfo(restCallHandler);
                            System.out.println("Failure" + t.toString());
                        }
                    });
                } else {
                    ApiCalls.setLoggerInfo(restCallHandler);
                    Log.i("MyTestService", "No Data");
                }
            }
        }.execute();


    }

    /**
     * Logger upload with no handler: it posts Application.loggerData, acts on the onleave and 303
     * markers of a 2xx reply, and does not delete the uploaded rows afterwards.
     */
    public static void uploadMobileLoggerNew() {


        // The service proxy is created once up front and used for the single request below.
        PostTo to = callRet().create(PostTo.class);

        // loggerData must be non-null here, because its size is printed before the check below.
        List<LoggerDB> data = Application.loggerData;
        System.out.println("Size" + data.size());

        // An empty list sends nothing, and no callback is registered.
        if (data != null && data.size() > 0) {


            JSONArray jsonArray = new JSONArray();
            for (LoggerDB model : data) {
                JSONObject jsonobject = new JSONObject();

                try {
                    // Each row becomes one object. OSType is fixed to Android, while OSVersion and
                    // AppVersion are read at upload time, not when the log row was written.
                    jsonobject.put("UserId", model.getUserID());
                    jsonobject.put("Type", model.getType());
                    jsonobject.put("Message", model.getMessage());
                    jsonobject.put("LogDateTime", model.getLogDateTime());
                    jsonobject.put("OSType", "Android");
                    jsonobject.put("OSVersion", Application._appContext.getDeviceVersion());
                    jsonobject.put("AppVersion", Application.AppVersion);


                    jsonArray.put(jsonobject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            String data1 = jsonArray.toString();

            System.out.println("uploadMobileLoggerNew Log Data-->" + data1);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), data1);
            Call<String> call = to.submitLogger(Application.getSaveString("access-token", Application._appContext),
                    Application.userData.get(0).getToken_verification(), Application.userData.get(0).getCookie(),
                    "APP", Application.userData.get(0).getEmail(), Application.userData.get(0).getPassword(),
                    Application._appContext.getImEI(), body);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    System.out.println("uploadMobileLoggerNew response-->" + response);
                    // Only 200 and 201 are looked at; other codes and transport failures are
                    // ignored.
                    if (response.code() == 200 || response.code() == 201) {

                        if (response.headers().get("access-token") != null) {
                            Log.d("123Header ", "Header access-token updated");
                            Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            if (!jsonObject.getBoolean("Status")) {

                                // onleave reloads the app data and calls cancelAlarm; 303 clears
                                // the location and logger tables in the background.
                                if (jsonObject.getString("Result").contains("onleave")) {
                                    Application.getAllData();
                                    Application._appContext.cancelAlarm();
                                }
                                if (jsonObject.getString("Result").contains("303")) {
                                    AsyncTask.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                        }
                                    });

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Posts Application.loggerData and reports the outcome to the handler. On 2xx it passes the
     * Response, possibly followed by a 301 or 303 marker; a 302 error body gives 302, other errors
     * and failures give false, and an empty list gives true.
     */
    public static void setLoggerInfo(final ResponceHandler restCallHandler) {
        // log api upload only if we have data
        System.out.println("Mobile Logger api calling--> ");

        PostTo to = callRet().create(PostTo.class);

        // Reads the list loaded earlier, for example by setFacilatation's background step; it must
        // be non-null when this runs.
        List<LoggerDB> data = Application.loggerData;
        System.out.println("Size" + data.size());
        JSONArray jsonArray = new JSONArray();
        for (LoggerDB model : data) {
            JSONObject jsonobject = new JSONObject();
            JSONArray moduleObject = new JSONArray();
            try {
                jsonobject.put("UserId", model.getUserID());
                jsonobject.put("Type", model.getType());
                jsonobject.put("Message", model.getMessage());
                jsonobject.put("LogDateTime", model.getLogDateTime());
                jsonobject.put("OSType", "Android");
                jsonobject.put("OSVersion", Application._appContext.getDeviceVersion());
                jsonobject.put("AppVersion", Application.AppVersion);


                jsonArray.put(jsonobject);


            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        // No rows gives [], so the handler is told true without any request.
        String data1 = jsonArray.toString();
        if (data1.length() > 5) {
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), data1);

            Call<String> call = to.submitLogger(Application.getSaveString("access-token", Application._appContext),
                    Application.userData.get(0).getToken_verification(), Application.userData.get(0).getCookie(),
                    "APP", Application.userData.get(0).getEmail(), Application.userData.get(0).getPassword(),
                    Application._appContext.getImEI(), body);

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        if (response.code() == 200 || response.code() == 201) {

                            // On 200 or 201 exactly the posted rows are deleted in the background,
                            // before Status is checked; rows logged during the upload stay for
                            // next time.
                            AsyncTask.execute(new Runnable() {
                                @Override
                                public void run() {
                                    for (LoggerDB row : data) {
                                        Application.getDatabaseObject().getLoggerHelperDao().delete(row);
                                    }
                                }
                            });

                            if (response.headers().get("access-token") != null) {
                                Log.d("123Header ", "Header access-token updated");
                                Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                            }
                            Headers headers = response.headers();
                            headers.get("Set-Cookie");


                            // The handler gets the Response before the body is parsed, so with a
                            // false Status it may be called a second time with a marker string
                            // below.
                            restCallHandler.dataResponce(response);


                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            if (!jsonObject.getBoolean("Status")) {

                                // onleave reloads the app data and calls cancelAlarm without
                                // telling the handler.
                                if (jsonObject.getString("Result").contains("onleave")) {
                                    Application.getAllData();
                                    Application._appContext.cancelAlarm();
                                }
                                // ServiceExpired and 303 both reach the handler as 303. 301 and
                                // 303 clear the location and logger tables in the background and
                                // call cancelAlarmlogout.
                                if (jsonObject.getString("Result").contains("ServiceExpired")) {
                                    Application.getAllData();
                                    restCallHandler.dataResponce("303");
                                    Application._appContext.cancelAlarm();
                                }
                                if (jsonObject.getString("Result").contains("301")) {
                                    AsyncTask.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                            Application._appContext.cancelAlarmlogout();
                                        }
                                    });

                                    restCallHandler.dataResponce("301");

                                }
                                if (jsonObject.getString("Result").contains("303")) {
                                    AsyncTask.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                            Application._appContext.cancelAlarmlogout();
                                        }
                                    });

                                    restCallHandler.dataResponce("303");

                                }

                            }

                        } else {
                            // A 302 in the error body clears the user table as well as the
                            // location and logger tables, unlike the marker branches above, and
                            // then reports 302.
                            if (response.errorBody().string().contains("302")) {
                                AsyncTask.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                        Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                        Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                        Application._appContext.cancelAlarmlogout();
                                    }
                                });
                                restCallHandler.dataResponce("302");
                            } else {
                                restCallHandler.dataResponce("false");
                            }
                        }
                    } catch (Exception exception) {


                        log.error(" Exception " + exception.getMessage());
                        // An exception, for example from parsing a body that is not JSON, is
                        // reported as false; on a 2xx reply this comes after the Response already
                        // delivered.
                        restCallHandler.dataResponce("false");
                        exception.printStackTrace();
                    }
                    System.out.println("Success");
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A transport failure reports false and leaves the logger rows in the table.
                    restCallHandler.dataResponce("false");
                    System.out.println("Failure" + t.toString());
                }
            });
        } else {

            // Nothing to upload counts as success, so the handler gets true.
            restCallHandler.dataResponce("true");
            System.out.println("No Logger Data");
        }
    }

    //for send the firebase token

    public static void saveTokenToServer(String FCM_token, String boundaty, String token_verification, String pswd) {
        // Sends the FCM token with the stored access token, the verification token and pswd. Only
        // a new access-token header on a 2xx reply is acted on, and failures are dropped.
        Call<String> call = callRet().create(PostTo.class).sendFcmtoken
                (Application.getSaveString("access-token", Application._appContext), token_verification, pswd, FCM_token);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                        if (response.code() == 200 || response.code() == 201) {
                            if (response.headers().get("access-token") != null) {
                                Log.d("123Header ", "Header access-token updated");
                                Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                            }

                    }
                } catch (Exception e) {
                    log.error(" Exception " + e.getMessage());
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {

            }
        });

    }

    //for user Auto attendence

    public static void setUserAutoAttendence(String lat, String lang, String addr) {
        // Submits automatic attendance with the given coordinates and address, plus the device id
        // and time zone of the first user row.
        Call<String> call = callRet().create(PostTo.class).autoAttendance(
                Application.getSaveString("access-token", Application._appContext),
                Application.userData.get(0).getToken_verification(), Application.userData.get(0).getCookie(), "APP",
                Application.userData.get(0).getEmail(), Application.userData.get(0).getPassword(),
                Application._appContext.getImEI(), "" + Application.userData.get(0).getEmployeeDeviceId(), lat, lang, addr,
                Application.userData.get(0).getTimeZone());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.code() == 200 || response.code() == 201) {

                        if (response.headers().get("access-token") != null) {
                            Log.d("123Header ", "Header access-token updated");
                            Application.saveString("access-token", response.headers().get("access-token"),
                                    Application._appContext);
                        }
                        // Parsing comes before the flag is saved, so a 2xx body that is not a JSON
                        // object throws and leaves ISAutoAttandance unset. The Status inside the
                        // body is not checked.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        Application.saveBool("ISAutoAttandance", true, Application._appContext);
                    }
                } catch (Exception e) {
                    log.error(" Exception " + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
            }
        });
    }

    //for send and call conveyance api on background

    public static void setFacilatationBack(final ResponceHandler restCallHandler) {
        // Background variant of setFacilatation. It calls setLoggerInfoBack on every branch of the
        // location reply, including a transport failure and an empty list. The handler is given
        // the Response, the raw error body or the failure text.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                // Loads the lists that the payload below and setLoggerInfoBack read afterwards.
                Application.userData = Application.getDatabaseObject().getUserhelperDao().getAllRecords();
                Application.loggerData = Application.getDatabaseObject().getLoggerHelperDao().getAllRecords();
                Application.locationData = Application.getDatabaseObject().getLocationHelperDao().getAllRecords();

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                List<ShareLocationTrack> data = Application.locationData;
                System.out.println( "Size" + data.size() );

                JSONArray jsonArray = new JSONArray();
                for (ShareLocationTrack model : data) {
                    JSONObject jsonobject = new JSONObject();
                    JSONArray moduleObject = new JSONArray();
                    try {
                        // As in setFacilatation, every point is tagged with the first user row's
                        // employee device id.
                        jsonobject.put( "EmployeeDeviceId", Application.userData.get( 0 ).getEmployeeDeviceId() );
                        jsonobject.put( "Latitude", model.getLatitude() );
                        jsonobject.put( "Longitude", model.getLognitude() );
                        jsonobject.put( "Address", model.getAddress() );
                        jsonobject.put( "AttendanceDatetime", model.getDateTime() );

                        jsonArray.put( jsonobject );
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                String data1 = jsonArray.toString();
                // [] for an empty list skips the request.
                if (data1.length() > 5) {
                    RequestBody body = RequestBody.create( MediaType.parse( "application/json" ), data1 );
                    Call<String> call = callRet().create(PostTo.class).submitConveyanceTracking
                            (Application.getSaveString( "access-token" ,Application._appContext),
                                    Application.userData.get( 0 ).getToken_verification(),
                                    Application.userData.get( 0 ).getCookie(),
                                    "APP", Application.userData.get( 0 ).getEmail(),
                                    Application.userData.get( 0 ).getPassword(),
                                    Application._appContext.getImEI(), body );
                    call.enqueue( new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {


                            try {
                                // On 2xx the handler receives the Response before the body is
                                // parsed; the marker branches below act only on tables and alarms
                                // and do not report to the handler.
                                if (response.code() == 200 || response.code() == 201) {
                                    if (response.headers().get( "access-token" ) != null) {
                                        Log.d( "123Header ", "Header access-token updated" );
                                        Application.saveString( "access-token", response.headers().get( "access-token" ), Application._appContext );
                                    }
                                    restCallHandler.dataResponce( response );
                                    Headers headers = response.headers();
                                    headers.get( "Set-Cookie" );
                                    restCallHandler.dataResponce( response );


                                    JSONObject jsonObject = new JSONObject( response.body().toString() );
                                    if (!jsonObject.getBoolean( "Status" )) {

                                        // Unlike setFacilatation, onleave and ServiceExpired are
                                        // not reported, and only cancelAlarm is called.
                                        if (jsonObject.getString( "Result" ).contains( "onleave" )) {
                                            Application._appContext.cancelAlarm();

                                        }
                                        if (jsonObject.getString( "Result" ).contains( "ServiceExpired" )) {
                                            Application.getAllData();
                                            Application._appContext.cancelAlarm();

                                        }
                                        if (jsonObject.getString( "Result" ).contains( "301" )) {
                                            AsyncTask.execute( new Runnable() {
                                                @Override
                                                public void run() {
                                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                    Application._appContext.cancelAlarmlogout();
                                                }
                                            } );


                                        }
                                        if (jsonObject.getString( "Result" ).contains( "303" )) {
                                            AsyncTask.execute( new Runnable() {
                                                @Override
                                                public void run() {
                                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                    Application._appContext.cancelAlarmlogout();
                                                }
                                            } );


                                        }
                                        // After a false Status the logger upload still runs,
                                        // whether or not a marker matched.
                                        ApiCalls.setLoggerInfoBack( restCallHandler );

                                    } else {
                                        // Posted rows are deleted only when Status is true. With a
                                        // false Status they stay in the table unless a 301 or 303
                                        // marker wiped it.
                                        AsyncTask.execute( new Runnable() {
                                            @Override
                                            public void run() {
                                                for (ShareLocationTrack row : data) {
                                                    Application.getDatabaseObject().getLocationHelperDao().delete( row );
                                                }
                                            }
                                        } );
                                        ApiCalls.setLoggerInfoBack( restCallHandler );
                                    }

                                } else {
                                    // The error body is read once into strRes and passed to the
                                    // handler in both cases; a 302 inside it also wipes the
                                    // location and logger tables.
                                    String strRes= response.errorBody().string();
                                    if (strRes.contains( "302" )) {
                                        AsyncTask.execute( new Runnable() {
                                            @Override
                                            public void run() {
                                                Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                                Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                                Application._appContext.cancelAlarmlogout();
                                            }
                                        } );
                                        restCallHandler.dataResponce( strRes );
                                    }else {
                                        restCallHandler.dataResponce( strRes );
                                    }
                                    ApiCalls.setLoggerInfoBack( restCallHandler );
                                }
                            } catch (Exception exception) {
                                log.error( " Exception " + exception.getMessage() );
                                exception.printStackTrace();
                                ApiCalls.setLoggerInfoBack( restCallHandler );
                            }


                            System.out.println( "Success" );
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // The connectivity check changes only the text sent to the handler:
                            // the exception message when connected, No Internet Connection
                            // otherwise.
                            if(Application._appContext.isConnectingToInternet(Application._appContext)) {
                                restCallHandler.dataResponce(t.getMessage());
                                ApiCalls.setLoggerInfoBack(restCallHandler);
                                System.out.println("Failure" + t.toString());
                            }else {
                                restCallHandler.dataResponce("No Internet Connection");
                                ApiCalls.setLoggerInfoBack(restCallHandler);
                                System.out.println("Failure" + t.toString());
                                log.error("================No Internet Connection======================" + t.getMessage());

                            }

                        }
                    } );
                } else {
                    // No points: go straight to the logger upload.
                    ApiCalls.setLoggerInfoBack( restCallHandler );
                    Log.i( "MyTestService", "No Data" );
                }
            }
        }.execute();


    }

    //for send log api on background

    public static void setLoggerInfoBack(final ResponceHandler restCallHandler) {
    // Background logger upload with the same payload and row deletion as setLoggerInfo. The
    // handler is called only after a transport failure or for an empty list, both times with
    // false.
    PostTo cd = callRet().create( PostTo.class );
        // Reads the list loaded by setFacilatationBack's background step; it must be non-null.
        List<LoggerDB> data = Application.loggerData;
        System.out.println( "Size" + data.size() );
        JSONArray jsonArray = new JSONArray();
        for (LoggerDB model : data) {
        JSONObject jsonobject = new JSONObject();
        JSONArray moduleObject = new JSONArray();
        try {
            jsonobject.put( "UserId", model.getUserID() );
            jsonobject.put( "Type", model.getType() );
            jsonobject.put( "Message", model.getMessage() );
            jsonobject.put( "LogDateTime", model.getLogDateTime() );
            jsonobject.put( "OSType", "Android" );
            jsonobject.put( "OSVersion", Application._appContext.getDeviceVersion() );
            jsonobject.put( "AppVersion", Application.AppVersion );


            jsonArray.put( jsonobject );


        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

        String data1 = jsonArray.toString();
        // [] means there are no rows, which leads to the else branch at the end.
        if (data1.length() > 5) {
        RequestBody body = RequestBody.create( MediaType.parse( "application/json" ), data1 );

        Call<String> call = cd.submitLogger( Application.getSaveString( "access-token" ,Application._appContext ),
                Application.userData.get( 0 ).getToken_verification(),
                Application.userData.get( 0 ).getCookie(),
                "APP", Application.userData.get( 0 ).getEmail(),
                Application.userData.get( 0 ).getPassword(),
                Application._appContext.getImEI(), body );
        call.enqueue( new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.code() == 200 || response.code() == 201) {
                        // On 200 or 201 exactly the posted rows are deleted in the background,
                        // before the body is parsed.
                        AsyncTask.execute( new Runnable() {
                            @Override
                            public void run() {
                                for (LoggerDB row : data) {
                                    Application.getDatabaseObject().getLoggerHelperDao().delete( row );
                                }
                            }
                        } );
                        if (response.headers().get( "access-token" ) != null) {
                            Log.d( "123Header ", "Header access-token updated" );
                            Application.saveString( "access-token", response.headers().get( "access-token" ), Application._appContext );
                        }
                        Headers headers = response.headers();
                        headers.get( "Set-Cookie" );
                        JSONObject jsonObject = new JSONObject( response.body().toString() );
                        if (!jsonObject.getBoolean( "Status" )) {

                            // onleave and ServiceExpired both reload the app data and call
                            // cancelAlarm; 301 and 303 wipe the location and logger tables and
                            // call cancelAlarmlogout.
                            if (jsonObject.getString( "Result" ).contains( "onleave" )) {
                                Application.getAllData();
                                Application._appContext.cancelAlarm();
                            }
                            if (jsonObject.getString( "Result" ).contains( "ServiceExpired" )) {
                                Application.getAllData();
                                Application._appContext.cancelAlarm();
                            }
                            if (jsonObject.getString( "Result" ).contains( "301" )) {
                                AsyncTask.execute( new Runnable() {
                                    @Override
                                    public void run() {
                                        Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                        Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                        Application._appContext.cancelAlarmlogout();
                                    }
                                } );


                            }
                            if (jsonObject.getString( "Result" ).contains( "303" )) {
                                AsyncTask.execute( new Runnable() {
                                    @Override
                                    public void run() {
                                        Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                        Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                        Application._appContext.cancelAlarmlogout();
                                    }
                                } );

                            }

                        }


                    } else {
                        // A 302 in the error body also clears the user table; other error codes
                        // change nothing.
                        if (response.errorBody().string().contains( "302" )) {
                            AsyncTask.execute( new Runnable() {
                                @Override
                                public void run() {
                                    Application.getDatabaseObject().getUserhelperDao().deleteAll();
                                    Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                                    Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                                    Application._appContext.cancelAlarmlogout();
                                }
                            } );
                        }
                    }

                } catch (Exception exception) {
                    log.error( " Exception " + exception.getMessage() );
                    exception.printStackTrace();
                }
                System.out.println( "Success" );
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Both branches report false; connectivity only changes what is logged.
                if(Application._appContext.isConnectingToInternet(Application._appContext)) {
                    restCallHandler.dataResponce("false");
                System.out.println("Failure" + t.toString());

            }else {
                    restCallHandler.dataResponce("false");
                    log.error("================No Internet Connection======================" + t.getMessage());

                }
            }
        } );
    } else {

        // No rows is reported as false here, whereas setLoggerInfo reports true for the same case.
        System.out.println( "No Logger Data" );
        restCallHandler.dataResponce("false");
    }
}

    //for user send the feedback

    public static void sendFeedback(Activity mActivity, String subject, String msg, String category,
                                    String token, final ResponceHandler handler) {
        // Sends subject, message and category with the first user row's id appended as text.
        Call<String> call = callRet().create(PostTo.class).submitFeedback(Application.getSaveString("access-token", Application._appContext),
                Application.userData.get(0).getToken_verification(), Application.userData.get(0).getCookie(),
                "APP", Application.userData.get(0).getEmail(), Application.userData.get(0).getPassword()
                , Application._appContext.getImEI(), subject, msg, category, "" + Application.userData.get(0).getUserId());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.headers().get("access-token") != null) {
                    Log.d("123Header ", "Header access-token updated");
                    Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                }
                handler.dataResponce(response);

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                handler.dataResponce("false");
            }
        });
    }

    public static void getleaveDetails(Activity mActivity, String url, String boundary, String token, String passoptId,
                                       String email, String password, final ResponceHandler handler) {
        // Leave balance for the given user id, using the caller-supplied header values.
        Call<String> call = callRet().create(PostTo.class).getUserGetails("LeaveAssign/EssLeavebalance?userId=" + url,
                Application.getSaveString("access-token", Application._appContext),
                token, passoptId, "APP", email, password, Application._appContext.getImEI());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {


                if (response.headers().get("access-token") != null) {
                    Log.d("123Header ", "Header access-token updated");
                    Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                }
                handler.dataResponce(response);

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                handler.dataResponce("false");
            }
        });
    }

    public static void getCompDetails(Activity mActivity, String url, String boundary, String token, String passoptId,
                                      String email, String password, final ResponceHandler handler) {
        // The date range comes from the static Application.Fromd and uptoD, so both must be set
        // before this call.
        Call<String> call = callRet().create(PostTo.class).getUserGetails("CompOff/Employee?fromDate=" + Application.Fromd +
                        "&uptoDate=" + Application.uptoD + "&employeeId=" + url, Application.getSaveString("access-token", Application._appContext),
                token, passoptId, "APP", email, password, Application._appContext.getImEI());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.headers().get("access-token") != null) {
                    Log.d("123Header ", "Header access-token updated");
                    Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                }
                handler.dataResponce(response);

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                handler.dataResponce("false");
            }
        });
    }

    public static void getCompApprovrEmpDetails(Activity mActivity, String url, String boundary,
                                                String token, String passoptId, String email,
                                                String password, final ResponceHandler handler) {
        // Lists the employees of the given reporting manager with isDeletedRequired=false.
        Call<String> call = callRet().create(PostTo.class).
                getUserGetails("Employee/DdlGetEmployeesByRm?reportingManagerId=" + url + "&isDeletedRequired=false",
                        Application.getSaveString("access-token", Application._appContext), token, passoptId, "APP", email, password,
                        Application._appContext.getImEI());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {


                if (response.headers().get("access-token") != null) {
                    Log.d("123Header ", "Header access-token updated");
                    Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                }
                handler.dataResponce(response);

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                handler.dataResponce("false");
            }
        });
    }

    public static void getCompApprovrDetailsFilter(Activity mActivity, String logeedInId,
                                                   String empId, String branchId, String dptID,
                                                   int status, String boundary, String token,
                                                   String passoptId, String email, String password, final ResponceHandler handler) {
        // Each filter is appended as given, so an empty string yields an empty query value; status
        // is an int and appears as its decimal text.
        Call<String> call = callRet().create(PostTo.class).getUserGetails("CompOff/Reporting?reportingId=" + logeedInId +
                        "&fromDate=" + Application.Fromd + "&uptoDate=" + Application.uptoD +
                        "&employeeId=" + empId + "&branchId=" + branchId + "&deparmentId=" + dptID + "&StatusCode=" + status,
                Application.getSaveString("access-token", Application._appContext), token, passoptId, "APP", email,
                password, Application._appContext.getImEI());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {


                if (response.headers().get("access-token") != null) {
                    Log.d("123Header ", "Header access-token updated");
                    Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                }

                handler.dataResponce(response);

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                handler.dataResponce("false");
            }
        });
    }

    public static void getCompApprovrDetails(Activity mActivity, String logeedInId, String boundary, String token, String passoptId,
                                             String email, String password, final ResponceHandler handler) {
        // Unfiltered form of getCompApprovrDetailsFilter: employee, branch and department are
        // empty and StatusCode is -1. With reportingId 7 the path ends in
        // &employeeId=&branchId=&deparmentId=&StatusCode=-1.
        Call<String> call = callRet().create(PostTo.class).getUserGetails("CompOff/Reporting?reportingId=" + logeedInId +
                "&fromDate=" + Application.Fromd + "&uptoDate=" + Application.uptoD + "&employeeId=" + "" + "&branchId=" + "" +
                "&deparmentId=" + "" + "&StatusCode=" + -1, Application.getSaveString("access-token", Application._appContext),
                token, passoptId, "APP", email, password, Application._appContext.getImEI());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {


                if (response.headers().get("access-token") != null) {
                    Log.d("123Header ", "Header access-token updated");
                    Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                }
                handler.dataResponce(response);

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                handler.dataResponce("false");
            }
        });
    }

    public static void getReqDetailsDetails(Activity mActivity, String url, String boundary, String token,
                                            String passoptId, String email, String password, final ResponceHandler handler) {
        // Status is sent as an empty value, so the list is not narrowed by status.
        Call<String> call = callRet().create(PostTo.class).getUserGetails("EssOutdoorAttendanceRequest/GetAllEssOutdoorAttendanceRequest?" +
                        "EmployeeId=" + url + "&"+"Status=",
                Application.getSaveString("access-token", Application._appContext), token, passoptId,
                "APP", email, password, Application._appContext.getImEI());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {


                if (response.headers().get("access-token") != null) {
                    Log.d("123Header ", "Header access-token updated");
                    Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                }
                handler.dataResponce(response);

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                handler.dataResponce("false");
            }
        });
    }

    //get rm employee list with filter
    public static void getRmEmployeeFilter(Activity mActivity, String roll, String userId, String fromDate,
                                           String UptoDate, String requestOD, String boundary, String token,
                                           String passoptId, final ResponceHandler handler) {
        // Uses a PostTo method that takes no email or password; roll fills the Approved parameter
        // and requestOD fills the status parameter.
        Call<String> call = callRet().create(PostTo.class).getsRmEmployeeListByFilter("EssOutdoorAttendanceRequest/" +
                        "EssOutdoorAttendanceExport?fdate=" + fromDate + "&tdate=" + UptoDate + "&EmployeeId=" + userId + "&Approved=" + roll +
                        "&status=" +requestOD , Application.getSaveString("access-token", Application._appContext),
                token, passoptId, "APP", Application._appContext.getImEI());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {


                if (response.headers().get("access-token") != null) {
                    Log.d("123Header ", "Header access-token updated");
                    Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                }
                handler.dataResponce(response);

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                handler.dataResponce("false");
            }
        });
    }

    //for get all team connect messages


    public static void getAsyncMessage(Activity mActivity, String UserId, String CreatedById, String chatTab,
                                       String Date, String boundary, String token,
                                       String passoptId, final ResponceHandler handler) {
        // The chat calls pass the first user row's password as the last PostTo argument instead of
        // taking it from the caller.
        Call<String> call = callRet().create(PostTo.class).getAsyncMessage("Userchat/" +
                        "GetAsyncMsg?UserId=" + UserId + "&CreatedById=" + CreatedById + "&Type=" + chatTab +
                        "&Date=" + Date , Application.getSaveString("access-token", Application._appContext),
                token, passoptId, "APP", Application._appContext.getImEI(),Application.userData.get(0).getPassword());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {


                if (response.headers().get("access-token") != null) {
                    Log.d("123Header ", "Header access-token updated");
                    Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                }
                handler.dataResponce(response);

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                handler.dataResponce("false");
            }
        });
    }


    public static void getTeamConnectList(Activity mActivity, String UserId, String chatTab,
                                          String Date, String boundary, String token,
                                          String passoptId, final ResponceHandler handler) {
        // Lists chat users for the given type and date, with the same header set as
        // getAsyncMessage.
        Call<String> call = callRet().create(PostTo.class).getTeamConnectUserList("Userchat/" +
                        "GetUserchatList?UserId=" + UserId + "&Type=" + chatTab + "&Date=" + Date,
                Application.getSaveString("access-token", Application._appContext),
                token, passoptId, "APP", Application._appContext.getImEI(),Application.userData.get(0).getPassword());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {


                if (response.headers().get("access-token") != null) {
                    Log.d("123Header ", "Header access-token updated");
                    Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                }
                handler.dataResponce(response);

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                handler.dataResponce("false");
            }
        });
    }


    //get user chat message


    public static void getUserChatMsg(Activity mActivity, String UserId, String CreatedById, String chatTab,
                                      String Date, String boundary, String token,
                                      String passoptId, final ResponceHandler handler) {
        // Fetches messages between UserId and CreatedById for the given type and date.
        Call<String> call = callRet().create(PostTo.class).getUserChatMessage("Userchat/" +
                        "GetMsg?UserId=" + UserId + "&CreatedById=" + CreatedById + "&Type=" + chatTab + "&Date=" + Date,
                Application.getSaveString("access-token", Application._appContext),
                token, passoptId, "APP", Application._appContext.getImEI(),Application.userData.get(0).getPassword());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {


                if (response.headers().get("access-token") != null) {
                    Log.d("123Header ", "Header access-token updated");
                    Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                }
                handler.dataResponce(response);

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                handler.dataResponce("false");
            }
        });
    }


    //get reporting manager all employee


    public static void getRmEmployeeList(Activity mActivity, String reportingId, String boundary, String token,
                                         String passoptId, final ResponceHandler handler) {
        // Same path as getCompApprovrEmpDetails, but sent through getsRmEmployeeList, which takes
        // no email or password.
        Call<String> call = callRet().create(PostTo.class).getsRmEmployeeList("Employee/DdlGetEmployeesByRm?" +
                        "reportingManagerId=" + reportingId + "&isDeletedRequired=false",
                Application.getSaveString("access-token", Application._appContext),
                token, passoptId, "APP", Application._appContext.getImEI());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {


                if (response.headers().get("access-token") != null) {
                    Log.d("123Header ", "Header access-token updated");
                    Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                }
                handler.dataResponce(response);

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                handler.dataResponce("false");
            }
        });
    }

    public static void getReportingManagerUserList(Activity mActivity, String reportingId, String boundary, String token,
                                                   String passoptId, final ResponceHandler handler) {
        // Uses the AttendanceEmployeesByRMv1 path and appends the stored password like the chat
        // calls.
        Call<String> call = callRet().create(PostTo.class).getRMUserList("Employee/AttendanceEmployeesByRMv1?" +
                        "reportingManagerId=" + reportingId + "&isDeletedRequired=false",Application.getSaveString( "access-token" ,Application._appContext),
                token, passoptId, "APP", Application._appContext.getImEI(),Application.userData.get(0).getPassword());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {


                if (response.headers().get("access-token") != null) {
                    Log.d("123Header ", "Header access-token updated");
                    Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                }
                handler.dataResponce(response);

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                handler.dataResponce("false");
            }
        });
    }


    //get user tracking list

    public static void getUserTrackingList(Activity mActivity, String UserId, String SelectedDate, String boundary, String token,
                                           String passoptId, final ResponceHandler handler) {
        // startDate carries SelectedDate exactly as passed; the user id follows as userId.
        Call<String> call = callRet().create(PostTo.class).getUserTrackingList("Conveyance/userTrackingList?" +
                        "startDate=" + SelectedDate + "&userId=" + UserId,
                Application.getSaveString("access-token", Application._appContext),
                token, passoptId, "APP", Application._appContext.getImEI(),Application.userData.get(0).getPassword());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {


                if (response.headers().get("access-token") != null) {
                    Log.d("123Header ", "Header access-token updated");
                    Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                }
                handler.dataResponce(response);

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                handler.dataResponce("false");
            }
        });
    }



    public static void getAppODDetailsDetails(Activity mActivity, String url, String boundary, String token, String passoptId, String email, String password, final ResponceHandler handler) {
        // Pending outdoor requests for the reporting manager id; IsDeletedRequired=false and
        // status=0 are fixed values.
        Call<String> call = callRet().create(PostTo.class).getUserGetails("EssOutdoorAttendanceRequest/GetAllEssOutdoorAttendanceReqPending?" +
                        "ReportingMngrId=" + url + "&IsDeletedRequired=false" + "&status=" + 0,
                Application.getSaveString("access-token", Application._appContext), token, passoptId, "APP", email,
                password, Application._appContext.getImEI());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {


                if (response.headers().get("access-token") != null) {
                    Log.d("123Header ", "Header access-token updated");
                    Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                }
                handler.dataResponce(response);

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                handler.dataResponce("false");
            }
        });

    }

    public static void getGeofenceDetails(Activity mActivity, String url, String boundary, String token, String passoptId, String email, String password, final ResponceHandler handler) {

        // A single geofence request by id, sent with caller-supplied header values, unlike GETs
        // and getGeoFenceDetails, which read them from the first user row.
        Call<String> call = callRet().create(PostTo.class).getUserGetails("GeofenceRequest?Id=" + url,
                Application.getSaveString("access-token", Application._appContext), token, passoptId, "APP", email,
                password, Application._appContext.getImEI());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.headers().get("access-token") != null) {
                    Log.d("123Header ", "Header access-token updated");
                    Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                }
                handler.dataResponce(response);
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                handler.dataResponce("false");
            }
        });
    }

    public static void getApproveleaveDetails(Activity mActivity, String url, int id, String boundary, String token, String passoptId, String email, String password, final ResponceHandler handler) {
        // id is an int appended as statusid, for example statusid=2.
        Call<String> call = callRet().create(PostTo.class).getUserGetails("LeaveAssign/Approval?Userid=" + url + "&statusid=" + id,
                Application.getSaveString("access-token", Application._appContext), token, passoptId, "APP", email,
                password, Application._appContext.getImEI());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {


                if (response.headers().get("access-token") != null) {
                    Log.d("123Header ", "Header access-token updated");
                    Application.saveString("access-token", response.headers().get("access-token"), Application._appContext);
                }
                handler.dataResponce(response);

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                handler.dataResponce("false");
            }
        });


    }


}
