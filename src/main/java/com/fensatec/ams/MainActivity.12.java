package com.fensatec.ams;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.fensatec.ams.conveyance_new.ConveyanceNewActivity;
import com.fensatec.ams.notice_board.NoticBoardModel;
import com.fensatec.ams.notice_board.NoticeBoardAdapter;
import com.fensatec.ams.today_birthday.TodayBirthDayAdapter;
import com.fensatec.ams.today_birthday.TodayBirthDayModel;
import com.fensatec.ams.today_birthday.send_wish.SendWishBottomSheetDialog;
import com.fensatec.ams.upcoming_holiday.UpcomingHoliDay;
import com.fensatec.ams.upcoming_holiday.UpcomingHoliDayAdapter;
import com.fensatec.common.Application;
import com.fensatec.common.Log4jHelper;
import com.fensatec.common.logoutCallback;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.PostTo;
import com.google.android.gms.tasks.OnCompleteListener;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, OnCompleteListener<Void> {

    Logger log = Log4jHelper.getLogger("");
    private enum PendingGeofenceTask {
        ADD, REMOVE, NONE
    }
    public static String bday_user_name;
    public static String bday_user_image_url;
    int bday_user_id;
    SendWishBottomSheetDialog bottomSheet;
    LinearLayout lilay_no_birthday;
    LinearLayout lilay_no_noticeboard;


    ArrayList<TodayBirthDayModel> todayBirthDayModelArrayList;
    TodayBirthDayAdapter todayBirthDayAdapter;
    RecyclerView rcvTodayBirthday;
    RecyclerView rcvUpcomingHoliDay;
    RecyclerView rcvNoticeBoard;
    ArrayList<UpcomingHoliDay> holidayList = new ArrayList<UpcomingHoliDay>();
    ArrayList<NoticBoardModel> noticBoardModelArrayList;
    UpcomingHoliDayAdapter upcomingHoliDayAdapter;
    NoticeBoardAdapter noticeBoardAdapter;
    TextView welcomeMessage;
    TodayBirthDayModel todayBirthDayModel;
    GifImageView bday_gif;
    ImageView btnMike;
    TextView tv_mike_title;
    TextView tvPresentCounts;
    TextView tvLateCount;
    TextView tvNopCount;
    TextView tvPhCount;
    TextView tvWeekOffCount;
    TextView tvLeaveCount;
    TextView tvHalfLeaveCount;
    int totalAbsentCount;
    NoticBoardModel noticBoardModel;
    Random randomColorObj;
    int randomColorCode;


    public double distanceInKm() {
        Location startPoint = new Location("");
        startPoint.setLatitude(28.5814107);
        startPoint.setLongitude(77.3203601);

        Location endPoint = new Location("");
        endPoint.setLatitude(25.3207461);
        endPoint.setLongitude(82.9210686);

        double distance = startPoint.distanceTo(endPoint);
        double distance_inkm = startPoint.distanceTo(endPoint) / 1000;

        System.out.println("Distance in Meter-->" + distance);
        return distance_inkm;
    }

    void bindNoticeBoardData(JSONArray mainJsonArray) {
     log.info("Binding notification board data-");
     log.info("Binding notification board data count-" + mainJsonArray.length());
    noticBoardModelArrayList = new ArrayList<>();
    if (mainJsonArray.length() > 0) {
    System.out.println("Notice board size-->" +  Application.noticeBoards.size());
                try {
                    for (int i = 0; i < mainJsonArray.length(); i++) {
                        noticBoardModel = new NoticBoardModel();
                        JSONObject jsonObject = mainJsonArray.getJSONObject(i);
                        noticBoardModel.setTitle(jsonObject.optString("Title"));
                        noticBoardModel.setNotification(jsonObject.optString("Description"));
                        noticBoardModel.setNotificationdate(jsonObject.optString("UpdatedDatetime"));
                        noticBoardModelArrayList.add(noticBoardModel);
                    }

                    noticeBoardAdapter = new NoticeBoardAdapter(noticBoardModelArrayList);
                    rcvNoticeBoard.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, true));
                    rcvNoticeBoard.setAdapter(noticeBoardAdapter);
                    rcvNoticeBoard.setVisibility(View.VISIBLE);
                    lilay_no_noticeboard.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    log.error("Binding notification board data -" + e.getMessage());
                }
            }
     else {
                rcvNoticeBoard.setVisibility(View.GONE);
                lilay_no_noticeboard.setVisibility(View.VISIBLE);
            }
        }


     void bindTodayBirthDayData(JSONArray user_birthdaydate) {
        log.info("Bind today birth day-");
    log.info("Bind today birth day count -" + user_birthdaydate.length());
        todayBirthDayModelArrayList = new ArrayList<>();
            try {
                if (user_birthdaydate.length() > 0) {
                    for (int i = 0; i <user_birthdaydate.length(); i++) {
                        todayBirthDayModel = new TodayBirthDayModel();
                        JSONObject jsonObject = user_birthdaydate.getJSONObject(i);
                        todayBirthDayModel.setName(jsonObject.optString("EmployeeName"));
                        todayBirthDayModel.setDesignation(jsonObject.optString("DesignationName"));
                        todayBirthDayModel.setImageurl(jsonObject.optString("EmployeeImage"));
                        todayBirthDayModel.setUserId(jsonObject.optInt("UserId"));
                        todayBirthDayModelArrayList.add(todayBirthDayModel);
                    }

                     todayBirthDayAdapter = new TodayBirthDayAdapter(todayBirthDayModelArrayList, MainActivity.this, new TodayBirthDayAdapter.BirthdayItemClickInterface() {
                         @Override
                         public void clickSendWishes(TodayBirthDayModel model) {
                             System.out.println("User name-->" + model.getName());
                             System.out.println("User designation-->" + model.getDesignation());
                             System.out.println("User id-->" + model.getUserId());
                             bday_user_id = model.getUserId();
                             bday_user_name = model.getName();
                             bday_user_image_url=model.getImageurl();
                             bottomSheet = new SendWishBottomSheetDialog();
                             bottomSheet.show(getSupportFragmentManager(),
                                     "ModalBottomSheet");
                         }
                     });
                    rcvTodayBirthday.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    rcvTodayBirthday.setAdapter(todayBirthDayAdapter);
                    lilay_no_birthday.setVisibility(View.GONE);
                    bday_gif.setVisibility(View.VISIBLE);
                } else {
                    lilay_no_birthday.setVisibility(View.VISIBLE);
                    bday_gif.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    void bindUpComingHolidaysData(JSONArray arryList) {
        log.info("Binding Upcoming holidays");
        if (arryList.length() > 0) {
            Calendar Current_date = Calendar.getInstance();
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            DateFormat date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                for (int i = 0; i < arryList.length(); i++) {
                    randomColorObj=new Random();
                    // This will get a different color every time it is called
                    randomColorCode = Color.argb(255, randomColorObj.nextInt(256), randomColorObj.nextInt(256), randomColorObj.nextInt(256));
                    JSONObject holiday_obj = (JSONObject) arryList.get(i);
                    if (sdf.parse(holiday_obj.getString("HolidayDate")).after(date.parse(date.format(Current_date.getTime())))) {
                        UpcomingHoliDay upcomingholidaymodel = new UpcomingHoliDay();
                        upcomingholidaymodel.setHolidayDate(holiday_obj.getString("HolidayDate").split("T")[0]);
                        upcomingholidaymodel.setName(holiday_obj.getString("Name"));
                        upcomingholidaymodel.setHolidayDay(holiday_obj.getString("HolidayDay"));
                        upcomingholidaymodel.setColorCode(randomColorCode);
                        holidayList.add(upcomingholidaymodel);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                log.error("Binding upcoming holiday " + e.getMessage());
            }

            Collections.sort(holidayList, new Comparator<UpcomingHoliDay>() {
                @Override
                public int compare(UpcomingHoliDay o1, UpcomingHoliDay o2) {
                    DateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        return f.parse(o1.getHolidayDate()).compareTo(f.parse(o2.getHolidayDate()));
                    } catch (ParseException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            });
            if (holidayList.size() > 3) {
                holidayList.subList(3, holidayList.size()).clear();
            }

            upcomingHoliDayAdapter = new UpcomingHoliDayAdapter(holidayList);
            rcvUpcomingHoliDay.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false));
            rcvUpcomingHoliDay.setAdapter(upcomingHoliDayAdapter);

        }
    }


    void getAttLagendsCount(JSONArray array) {
        int presentCount = 0;
        int lateCount = 0;
        int nopCount = 0;
        int phCount = 0;
        int weekOffCount = 0;
        int leaveCount = 0;
        int halfleaveCount = 0;
        try {
            for (int i = 0; i < array.length(); i++) {


                JSONObject jsonObject = array.getJSONObject(i);
                boolean Ispubholiday = jsonObject.optBoolean("Ispubholiday");
                boolean Isvweekoff = jsonObject.optBoolean("IsweekOff");
                boolean OnLeave = jsonObject.optBoolean("Onleave");
                boolean HalfLeave = jsonObject.optBoolean("Halfleave");
                boolean Ispresent = jsonObject.optBoolean("IsPresent");
                boolean IsLate = jsonObject.optBoolean("IsLate");
                boolean IsProcessed = jsonObject.optBoolean("IsProcessed");
                String Outtime = jsonObject.optString("OutTime");
                String InTime = jsonObject.optString("InTime");


                if (Ispubholiday) {
                    phCount++;
                } else if (Isvweekoff) {
                    weekOffCount++;
                } else if (OnLeave) {
                    if (HalfLeave) {
                        halfleaveCount++;
                    } else
                        leaveCount++;
                } else if (Ispresent) {
                    if (IsProcessed && Outtime.equalsIgnoreCase("NOP"))
                        nopCount++;
                    else if (IsLate) {
                        lateCount++;
                    } else
                        presentCount++;
                } else {
                    if (IsProcessed) {
                        if (!OnLeave && !Ispubholiday && !Isvweekoff) {
                            InTime.equalsIgnoreCase("00:00");
                        }
                    }
                }
            }

            if (presentCount < 10) {
                tvPresentCounts.setText("0" + presentCount);
            } else
                tvPresentCounts.setText(presentCount + "");
            if (lateCount < 10) {
                tvLateCount.setText("0" + lateCount);
            } else
                tvLateCount.setText(lateCount + "");

            if (nopCount < 10) {
                tvNopCount.setText("0" + nopCount);
            } else
                tvNopCount.setText(nopCount + "");
            if (phCount < 10) {
                tvPhCount.setText("0" + phCount);
            } else
                tvPhCount.setText(phCount + "");
            if (weekOffCount < 10) {
                tvWeekOffCount.setText("0" + weekOffCount);
            } else
                tvWeekOffCount.setText(weekOffCount + "");

            System.out.println("totalAbsentCount5909--->" + totalAbsentCount);
            if (leaveCount < 10) {
                tvLeaveCount.setText("0" + leaveCount);
            } else
                tvLeaveCount.setText(leaveCount + "");
            if (halfleaveCount < 10) {
                tvHalfLeaveCount.setText("0" + halfleaveCount);
            } else
                tvHalfLeaveCount.setText(halfleaveCount + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    void getCurrentDate() {
        TextView tvTodayDate = findViewById(R.id.tvTodayDate);
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy, EEEE");
        System.out.println("Date and time = " + sdf.format(calendar.getTime()));
        tvTodayDate.setText(sdf.format(calendar.getTime()));

    }


    private void getTimeFromAndroid() {
        Calendar calendar = Calendar.getInstance();
        int timeOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        if (timeOfDay >= 0 && timeOfDay < 12) {
            welcomeMessage.setText("Good Morning");
        } else if (timeOfDay >= 12 && timeOfDay < 16) {
            welcomeMessage.setText("Good Afternoon");
        } else if (timeOfDay >= 16 && timeOfDay < 21) {
            welcomeMessage.setText("Good Evening");
        } else if (timeOfDay >= 21 && timeOfDay < 24) {
            welcomeMessage.setText("Good Night");
        }

    }

    public void callSendWishAPI(String wishesh_msg) {
        log.info("calling send wish api---");
        Application._appContext.showProgressDialog(MainActivity.this);
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                //Create the Json body
                final JSONObject payload = new JSONObject();
                //Create the interface object
                PostTo getData = ApiCalls.callRet().create(PostTo.class);
                try {
                    payload.put("CreatedById", Application.userData.get(0).getUserId());
                    payload.put("UserId", bday_user_id);
                    payload.put("Message", wishesh_msg);

                    String data = payload.toString();
                    RequestBody body = RequestBody.create(MediaType.parse("application/json"), data);

                    Call<String> needData = getData.submitBirthDayWish(

                            Application.getSaveString("access-token", Application._appContext),
                            Application.userData.get(0).getToken_verification(),
                            Application.userData.get(0).getCookie(),
                            "APP",
                            Application.userData.get(0).getEmail(),
                            Application.userData.get(0).getPassword(),
                            Application._appContext.getImEI(),
                            body);

                    needData.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            Application._appContext.hideProgressDialog();
                            if (response.code() == 200 || response.code() == 201) {
                                Toast.makeText(MainActivity.this, "Your wishes have been submitted successfully", Toast.LENGTH_SHORT).show();
                                if (bottomSheet != null) {
                                    bottomSheet.dismiss();
                                }
                            } else {
                                if (bottomSheet != null) {
                                    bottomSheet.dismiss();
                                }
                                Application._appContext.hideProgressDialog();
                                // Read the error body text, not the body object's description
                                String errorMessage;
                                try {
                                    errorMessage = response.errorBody().string();
                                } catch (IOException e) {
                                    errorMessage = "";
                                }

                                if (errorMessage.equalsIgnoreCase("301")) {
                                    log.info("==========301 =============");
                                    logoutTrueForce();
                                } else if (errorMessage.equalsIgnoreCase("302")) {
                                    log.info("==========302 =============");
                                    logoutTrueChangePassword();
                                } else if (errorMessage.equalsIgnoreCase("303")) {
                                    log.info("==========303 =============");
                                    logoutTrue303();
                                } else if (errorMessage.contains("Please contact admin")) {
                                    log.info("==========" + errorMessage + " =============");
                                    logoutError(errorMessage);
                                } else if (!errorMessage.contains("Invalid")) {
                                    System.out.println(response.code());
                                    log.error("Send wish  " + errorMessage);
                                    if (response.code() == 500 || response.code() == 404) {
                                        Toast.makeText(MainActivity.this, getString(R.string.error_500), Toast.LENGTH_SHORT).show();
                                    }else if (response.code() == 401) {
                                        logoutError(getString(R.string.session_expired));
                                    } else {
                                        Toast.makeText(MainActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            Application._appContext.hideProgressDialog();
                        }

                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                Application._appContext.hideProgressDialog();
            }

        };
        asyncTask.execute();
    }

    void startStopAnimation(final TextView icon) {
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(2000);
        icon.setAnimation(rotate);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                icon.clearAnimation();
            }
        }, 2000);
    }

    public void sessionExpiredError(String msg) {
        Application._appContext.resultDialoglogouError(MainActivity.this, new logoutCallback() {
            @Override
            public void buttonResponce(boolean isOk) {
                if (isOk) {
                    AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            log.info("===========logout==========");
                            Application.getDatabaseObject().getUserhelperDao().deleteAll();
                            Application.getDatabaseObject().getLocationHelperDao().deleteAll();
                            Application.getDatabaseObject().getLoggerHelperDao().deleteAll();
                            Application._appContext.cancelAlarmlogout();
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(i);
                            finish();
                            return null;
                        }
                    };
                    asyncTask.execute();
                }
            }
        }, msg);
    }


    void blickText() {
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(600); //You can manage the blinking time with this parameter
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        tv_mike_title.startAnimation(anim);
        btnMike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentRecognizeSpeech = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intentRecognizeSpeech.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intentRecognizeSpeech.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
                intentRecognizeSpeech.putExtra(RecognizerIntent.EXTRA_PROMPT, "Ask to AMS");
                try {
                    startActivityForResult(intentRecognizeSpeech, 1);
                } catch (Exception a) {

                }
            }
        });
    }

    void openHintPopup(String msg) {
        System.out.println("Speech data---" + msg);
        if (msg.contains("attendance")) {
            startActivity(new Intent(MainActivity.this, MarkAttendenceActivity.class));
        } else if (msg.contains("leave")) {
            startActivity(new Intent(MainActivity.this, ApplyLeave.class));
        } else if (msg.contains("convince") || msg.contains("conveyance")) {
            startActivity(new Intent(MainActivity.this, ConveyanceNewActivity.class));
        }
    }

    private void callUploadFile() {
    }


}
