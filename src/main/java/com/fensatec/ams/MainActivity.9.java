package com.fensatec.ams;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.fensatec.blob.BlobGettingStartedTask;
import com.fensatec.common.Application;
import com.fensatec.common.Log4jHelper;
import com.fensatec.models.GeoFenceData;
import com.fensatec.models.MonthlyStats;
import com.fensatec.models.NoticeBoards;
import com.fensatec.models.PublicHoliday;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.ResponceHandler;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.material.snackbar.Snackbar;
import com.roomorama.caldroid.CaldroidFragment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, OnCompleteListener<Void> {

    TextView notification_count, tvInTime, tvOutTime;
    Logger log = Log4jHelper.getLogger("");
    private String userid;
    private String cookieToken;
    private String VerificationToken;
    private String cookie;
    private String email;
    private String password;
    private View view;
    private CaldroidFragment caldroidFragment;
    Snackbar snackbar;
    Date currentDateApi = Calendar.getInstance().getTime();
    String todayDateApi = null;
    SimpleDateFormat sdformat ;
    Calendar cal2 = Calendar.getInstance();
    Calendar cal = Calendar.getInstance();
    TextView tv_temperature;
    private CircularProgressView progress_view;
    Calendar currentCal = Calendar.getInstance();
  /**
   * Parses server XML holding a series of "row" elements into geofence entries. A parse or field
   * failure is logged, and the list is returned with whatever rows were added before it, so
   * callers can get an empty or partial list but never null.
   */
  public ArrayList<GeoFenceData.GeofenceDataList> getGeoFenceData(String data) {
        GeoFenceData Data = new GeoFenceData();
        Data.getGeofenceDataLists().clear();
        // Wraps the fragment in one root element so several sibling rows form a single well-formed
        // document.
        data = "<root>" + data + "+</root>";
        DocumentBuilder documentBuilder;
        Document document;
        try {

            InputStream is = new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8));
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Refuse DOCTYPE declarations and entity expansion in server data
            try {
                // Some parsers do not support this feature. The exception is swallowed so parsing
                // still goes ahead with entity expansion turned off below.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
            }
            factory.setExpandEntityReferences(false);
            documentBuilder = factory.newDocumentBuilder();
            document = documentBuilder.parse(is);
            document.getDocumentElement().normalize();
            // Only "row" elements are read, at any depth. Other content under the root is ignored.
            NodeList nList = document.getElementsByTagName("row");
            for (int i = 0; i < nList.getLength(); i++) {
                Node node = nList.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Element eElement = (Element) node;
                    // Each of these tags must be present in the row. A missing tag throws inside
                    // getValue, the outer catch ends the loop, and later rows are not read.
                    Data.getGeofenceDataLists().add(new GeoFenceData.GeofenceDataList(getValue("GeofenceMappingId", eElement),
                            getValue("GeofenceId", eElement),
                            getValue("LocationName", eElement),
                            getValue("Address", eElement),
                            getValue("Latitude", eElement),
                            getValue("Longitude", eElement),
                            getValue("IsDeleted", eElement),
                            getValue("CreatedById", eElement),
                            getValue("Radius", eElement)));
                }
            }


        } catch (Exception e) {
            log.error(" Exception " + e.getMessage());
            e.printStackTrace();
        }

        return Data.getGeofenceDataLists();
    }

    // Text of the first element with the given tag, or "-" when it has none
    private static String getValue(String tag, Element element) {
        String s;
        Node node;
        // item(0) is null when the tag is absent, so the chained call throws rather than returning
        // the "-" default. The default only covers a tag that exists but has no child text.
        NodeList nodes = element.getElementsByTagName(tag).item(0).getChildNodes();
        node =  nodes.item(0);

        if(node != null){
            s = node.getNodeValue();
        }
        else {
            s = "-";
        }


        return s;


    }

    /**
     * Call api for calendra
     */

    public void callCaledraApi() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
       try {
            todayDateApi = sdf.format(currentDateApi);}
        catch(Exception e) {
           log.error(" Exception " + e.getMessage());
           e.printStackTrace();
       }
        System.out.println("todayDateApi--------->"+todayDateApi);

        // The "yyyy-MM-dd" format puts the year at index 0 and the month, counted from 1, at index
        // 1.
        String [] element = todayDateApi.split("-");
        cal2 = Calendar.getInstance();
        cal = Calendar.getInstance();
        Application.saveInt("currentMonth", Integer.parseInt(element[1]), MainActivity.this);
        Application.saveInt("currentYear", Integer.parseInt(element[0]), MainActivity.this);
        // Calendar.set reads its month argument as counted from 0. The value passed here is the
        // month counted from 1, as parsed from the text.
        cal.set(Integer.parseInt(element[0]), Integer.parseInt(element[1]), 1);
        cal2.set(Integer.parseInt(element[0]), Integer.parseInt(element[1]), 1);
        Application.cal2 = Calendar.getInstance();
        Application.cal2.set(Integer.parseInt(element[0]), Integer.parseInt(element[1]), 1);
        progress_view.setVisibility(View.VISIBLE);
       ApiCalls.getUserCalendarDetails(userid, todayDateApi, cookieToken, VerificationToken, cookie, email, password, new ResponceHandler() {
           @Override
           public void dataResponce(Response<String> json) {
               try {
                   Application._appContext.hideProgressDialog();
                   if(json.code()==200 || json.code()==201) {
                       if (json.body() != null) {
                           // The shared lists are cleared before parsing. If parsing throws
                           // partway, they stay partly filled and the success flag below is not
                           // saved.
                           Application.monthlyStats.clear();
                           Application.noticeBoards.clear();
                           Application.publicHolidays.clear();
                           JSONObject mainObject = new JSONObject(json.body());
                           System.out.println("mainObject----->" + mainObject);
                           JSONArray monthlyStatArray = mainObject.optJSONArray("MonthlyStats");
                           JSONArray holidaysArray = mainObject.optJSONArray("PublicHolidays");
                           JSONArray noticeBoardArray = mainObject.optJSONArray("NoticeBoards");
                           JSONArray empShiftDetails = mainObject.optJSONArray("EmpShiftDetails");

                           JSONArray todayBirthDays = mainObject.optJSONArray("TodayBirthdays");
                           System.out.println("empShiftDetails-->" + empShiftDetails);
                           System.out.println("Monthly Stats-->" + monthlyStatArray);

                           System.out.println("Notice board list-->" + noticeBoardArray);
                           System.out.println("Birth Day list-->" + todayBirthDays);

                           bindNoticeBoardData(noticeBoardArray);
                           bindTodayBirthDayData(todayBirthDays);
                           bindUpComingHolidaysData(holidaysArray);
                           getAttLagendsCount(monthlyStatArray);

                           // These optJSONArray results are used without a null check. A missing
                           // key throws, and the catch below hides both progress indicators.
                           for (int i = 0; i < noticeBoardArray.length(); i++) {
                               JSONObject objectTemp = new JSONObject(String.valueOf(noticeBoardArray.get(i)));
                               Application.noticeBoards.add(new NoticeBoards(objectTemp.optString("CreatedById"), objectTemp.optString("CreatedByName"), objectTemp.optString("CreatedDatetime"), objectTemp.optString("Description"), objectTemp.optString("IsViewOnWeb"), objectTemp.optString("NoticeBoardId"), objectTemp.optString("Title"), objectTemp.optString("UpdatedById"), objectTemp.optString("UpdatedByName"), objectTemp.optString("UpdatedDatetime")));
                               Date c = currentCal.getTime();
                               SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                               String formattedDate = null;
                               try {
                                   formattedDate = df.format(c);
                               } catch (Exception e) {
                                   log.error(" Exception " + e.getMessage());
                                   e.printStackTrace();
                               }
                               // The counter is reset on every pass of the loop. After the loop it
                               // can only be 0 or 1, and it reflects only the last notice.
                               Application.notieBoardSize = 0;
                               String holidayDate = objectTemp.optString("UpdatedDatetime");
                               String currentDte = formattedDate;
                               // A match needs UpdatedDatetime to equal, to the second, the time
                               // held in currentCal, which is set when this activity is created.
                               // Both sides use the "yyyy-MM-dd'T'HH:mm:ss" shape.
                               if (holidayDate.equalsIgnoreCase(currentDte)) {
                                   System.out.println("Hoiday dateEqual");
                                   Application.notieBoardSize = Application.notieBoardSize + 1;
                               } else {
                                   System.out.println("Hoiday date Not Equal");
                               }
                               System.out.println("Hoiday date" + objectTemp.optString("UpdatedDatetime") + " " + formattedDate);
                               if (Application.notieBoardSize == 0) {
                                   notification_count.setVisibility(View.GONE);
                               } else {
                                   notification_count.setVisibility(View.VISIBLE);
                                   notification_count.setText("" + Application.notieBoardSize);
                               }
                           }
                           System.out.println("Holiday list--->" + holidaysArray.toString());
                           // Called before the holiday and stats lists are refilled, so it only
                           // sees mainObject and not the shared lists.
                           craeteJsonValidFormat(mainObject);
                           for (int i = 0; i < holidaysArray.length(); i++) {
                               JSONObject objectTemp = new JSONObject(String.valueOf(holidaysArray.get(i)));
                               Application.publicHolidays.add(new PublicHoliday(objectTemp.optString("HolidayDate"), objectTemp.optString("HolidayDay"), objectTemp.optString("Name")));

                           }

                           for (int i = 0; i < monthlyStatArray.length(); i++) {
                               JSONObject objectTemp = new JSONObject(String.valueOf(monthlyStatArray.get(i)));
                               Application.monthlyStats.add(new MonthlyStats(objectTemp.optString("AttendanceDate"), objectTemp.optString("Id"), objectTemp.optString("InTime"), objectTemp.optString("OutTime"), objectTemp.optBoolean("IsLate"), objectTemp.optBoolean("IsPresent"), objectTemp.optBoolean("Ispubholiday"), objectTemp.optBoolean("IsweekOff"), objectTemp.optBoolean("Onleave"), objectTemp.optString("PublicHolidayName"), objectTemp.optBoolean("IsProcessed"), objectTemp.optBoolean("Halfleave")));
                               try {
                                   // sdformat must be assigned before this response arrives. A
                                   // null formatter or an unparsable date is caught for that row
                                   // only, so that row just skips the today fields.
                                   Date date1 = sdformat.parse(objectTemp.optString("AttendanceDate"));
                                   boolean istoday = isToday(date1);
                                   if (istoday) {
                                       System.out.println("Temperature Today-->" + objectTemp.optString("temp"));
                                       System.out.println("Temperature Today Date-->" + date1);
                                       System.out.println("Today In Time" + objectTemp.optString("InTime"));
                                       System.out.println("Today Out Time" + objectTemp.optString("OutTime"));
                                       tvInTime.setText(objectTemp.optString("InTime"));
                                       tvOutTime.setText(objectTemp.optString("OutTime"));
                                       String temperature = objectTemp.optString("temp");
                                       // The check also rejects the literal text "null", which
                                       // optString can return for a JSON null value.
                                       if(!(temperature == null || temperature.isEmpty() || temperature.equalsIgnoreCase("null")))
                                       tv_temperature.setText(temperature+"°");
                                       else
                                       tv_temperature.setText("N/A");
                                   }

                               } catch(Exception e){
                                   e.printStackTrace();
                               }
                           }

                           // Runs after the lists are filled, so the calendar styling and refresh
                           // see the new data.
                           setCustomResourceForDates();
                           caldroidFragment.setCaldroidListener(listener);

                           caldroidFragment.refreshView();
                           progress_view.setVisibility(View.GONE);
                           Application.IscalendarApiCalled = true;
                           System.out.println("Calender array size-->" + Application.monthlyStats.size());
                           // The flag and the timestamp are saved only on a successful, fully
                           // parsed response.
                           Application.saveBool("IsCalApiCalled", true, MainActivity.this);
                           Application.saveLong("time", Calendar.getInstance().getTimeInMillis(), MainActivity.this);
                       } else {
                           progress_view.setVisibility(View.GONE);
                       }
                   }else {
                       progress_view.setVisibility(View.GONE);
                   }
               } catch (Exception e) {
                   log.error(" Exception " + e.getMessage());
                   progress_view.setVisibility(View.GONE);
                   Application._appContext.hideProgressDialog();
                   e.printStackTrace();
               }
           }

           @Override
           public void dataResponce(String json) {
               progress_view.setVisibility(View.GONE);
               Application._appContext.hideProgressDialog();
           }


       });

    }

    /**
     * Reloads the calendar for the month held in Application.cal2. It refills the same shared
     * lists as callCaledraApi, but does not update the today, birthday or holiday bindings.
     */
    public void callCaledraApiRe() {
        log.info("Calling calendar refresh api-");
        cal2 = Calendar.getInstance();
        cal = Calendar.getInstance();
        cal.set(Application.cal2.get(Calendar.YEAR), Application.cal2.get(Calendar.MONTH), 1);
        cal2.set(Application.cal2.get(Calendar.YEAR), Application.cal2.get(Calendar.MONTH), 1);
        // Calendar.MONTH counts from 0 and is not zero-padded. The request date is therefore
        // "year-M-1", with the month one lower than the calendar month it names.
        todayDateApi = Application.cal2.get(Calendar.YEAR) + "-" + Application.cal2.get(Calendar.MONTH) + "-1";
        progress_view.setVisibility(View.VISIBLE);
        ApiCalls.getUserCalendarDetails(userid, todayDateApi, cookieToken, VerificationToken, cookie, email, password, new ResponceHandler() {
            @Override
            public void dataResponce(Response<String> json) {
                try {
                    if(json.code()==200 || json.code()==201) {
                        // Bodies of 5 characters or fewer are skipped with no else branch, so the
                        // progress view stays visible in that case. A null body throws
                        // NullPointerException, which the catch below does not handle.
                        if (json.body().length() > 5) {
                            Application._appContext.hideProgressDialog();
                            Application.monthlyStats.clear();
                            Application.noticeBoards.clear();
                            Application.publicHolidays.clear();
                            JSONObject mainObject = new JSONObject(json.body());
                            JSONArray monthlyStatArray = mainObject.optJSONArray("MonthlyStats");
                            JSONArray holidaysArray = mainObject.optJSONArray("PublicHolidays");
                            JSONArray noticeBoardArray = mainObject.optJSONArray("NoticeBoards");
                            System.out.println("Public Holiday Array Size" + holidaysArray.length());
                            System.out.println("Notication-->" + noticeBoardArray.toString());

                            for (int i = 0; i < noticeBoardArray.length(); i++) {
                                JSONObject objectTemp = new JSONObject(String.valueOf(noticeBoardArray.get(i)));
                                Application.noticeBoards.add(new NoticeBoards(objectTemp.optString("CreatedById"), objectTemp.optString("CreatedByName"), objectTemp.optString("CreatedDatetime"), objectTemp.optString("Description"), objectTemp.optString("IsViewOnWeb"), objectTemp.optString("NoticeBoardId"), objectTemp.optString("Title"), objectTemp.optString("UpdatedById"), objectTemp.optString("UpdatedByName"), objectTemp.optString("UpdatedDatetime")));
                                Date c = currentCal.getTime();
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                String formattedDate = null;
                                try {
                                    formattedDate = df.format(c);
                                } catch (Exception e) {
                                    log.error(" Exception " + e.getMessage());
                                    e.printStackTrace();
                                }
                                Application.notieBoardSize = 0;
                                String holidayDate = objectTemp.optString("UpdatedDatetime");
                                String currentDte = formattedDate;
                                if (holidayDate.equalsIgnoreCase(currentDte)) {
                                    System.out.println("Hoiday dateEqual");
                                    Application.notieBoardSize = Application.notieBoardSize + 1;
                                } else {
                                    System.out.println("Hoiday date Not Equal");
                                }
                                System.out.println("Hoiday date" + objectTemp.optString("UpdatedDatetime") + " " + formattedDate);
                                if (Application.notieBoardSize == 0) {
                                    notification_count.setVisibility(View.GONE);
                                } else {
                                    notification_count.setVisibility(View.VISIBLE);
                                    notification_count.setText("" + Application.notieBoardSize);
                                }
                            }
                            // When the notice array is empty the loop does not run. The counter
                            // then keeps whatever value an earlier call left in Application.
                            if (Application.notieBoardSize == 0) {
                                notification_count.setVisibility(View.GONE);
                            } else {
                                notification_count.setText("" + Application.notieBoardSize);
                            }
                            for (int i = 0; i < holidaysArray.length(); i++) {
                                JSONObject objectTemp = new JSONObject(String.valueOf(holidaysArray.get(i)));
                                Application.publicHolidays.add(new PublicHoliday(objectTemp.optString("HolidayDate"), objectTemp.optString("HolidayDay"), objectTemp.optString("Name")));

                            }

                            for (int i = 0; i < monthlyStatArray.length(); i++) {
                                JSONObject objectTemp = new JSONObject(String.valueOf(monthlyStatArray.get(i)));
                                Application.monthlyStats.add(new MonthlyStats(objectTemp.optString("AttendanceDate"), objectTemp.optString("Id"), objectTemp.optString("InTime"), objectTemp.optString("OutTime"), objectTemp.optBoolean("IsLate"), objectTemp.optBoolean("IsPresent"), objectTemp.optBoolean("Ispubholiday"), objectTemp.optBoolean("IsweekOff"), objectTemp.optBoolean("Onleave"), objectTemp.optString("PublicHolidayName"), objectTemp.optBoolean("IsProcessed"), objectTemp.optBoolean("Halfleave")));

                            }

                            setCustomResourceForDates();
                            caldroidFragment.setCaldroidListener(listener);

                            caldroidFragment.refreshView();

                            progress_view.setVisibility(View.GONE);
                            Application.IscalendarApiCalled = true;
                            System.out.println("Calendra Array Size" + Application.monthlyStats.size());
                            Application.saveBool("IsCalApiCalled", true, MainActivity.this);
                            Application.saveLong("time", Calendar.getInstance().getTimeInMillis(), MainActivity.this);
                        }
                    }else {
                        progress_view.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    progress_view.setVisibility(View.GONE);
                    Application._appContext.hideProgressDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void dataResponce(String json) {
                progress_view.setVisibility(View.GONE);
                Application._appContext.hideProgressDialog();
            }


        });
    }

    /**
     * Shows a long-lived error bar. Its Retry action reloads the stored user, logger and location
     * records, then calls the API again or sends the user to login.
     */
    public void showSnackBar(String message, View view) {

        snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
// Add an Action
                .setAction("Retry", (clk) -> new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... voids) {
                        // Database reads run on the background thread. onPostExecute then reads
                        // the results on the main thread.
                        Application.userData = Application.getDatabaseObject().getUserhelperDao().getAllRecords();
                        Application.loggerData = Application.getDatabaseObject().getLoggerHelperDao().getAllRecords();
                        Application.locationData = Application.getDatabaseObject().getLocationHelperDao().getAllRecords();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        // When no stored user exists, the app opens the login screen and finishes
                        // this activity, so Back does not return here.
                        if (Application.userData.size() > 0) {
                            Application._appContext.showProgressDialogUser(MainActivity.this);
                            callApi();
                        } else {
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            Intent myIntent = new Intent(MainActivity.this, LoginActivity.class);
                            startActivity(myIntent);
                            finish();
                        }


                    }
                }.execute());
        snackbar.setActionTextColor(Color.RED);
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setMaxLines(5);
        textView.setTextColor(Color.YELLOW);
        // Replaces LENGTH_LONG with an explicit duration in milliseconds. 500000 ms is about 8
        // minutes.
        snackbar.setDuration(500000);
        snackbar.show();


    }

    /**
     * Shows a bar whose Upload action starts the blob upload task.
     */
    public void showSnackBarLogs(String message, View view) {

        snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
// Add an Action
                .setAction("Upload", (clk) -> new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        Application._appContext.showProgressDialogUser(MainActivity.this);
                    }

                    @Override
                    protected Void doInBackground(Void... voids) {
                        // execute only queues the inner task and returns. The progress dialog is
                        // hidden and the success message shown as soon as it is queued, not when
                        // the upload finishes.
                        new BlobGettingStartedTask().execute();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        Application._appContext.hideProgressDialog();
                        // clk is the tapped action view, used as the anchor for the follow-up
                        // message.
                        Application._appContext.showSnackBar("Uploaded Successfully", clk);


                    }
                }.execute());
        snackbar.setActionTextColor(Color.RED);
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setMaxLines(5);
        textView.setTextColor(Color.YELLOW);
        // This bar uses 5000 ms, far shorter than the retry bar above.
        snackbar.setDuration(5000);
        snackbar.show();


    }




}
