/*
 * Shows a chat with the user whose id and name come from the launching intent, and lists the
 * messages in a RecyclerView backed by one shared list. On creation it loads today's history once.
 * It then starts a handler loop that asks for new messages every 20 seconds while
 * Application.isExceuteTeamChatAsyncApi is true. Back navigation clears that flag, and onDestroy
 * removes the pending callbacks. Sending posts the typed text and appends a local copy only after
 * a 200 or 201 reply. History, polling and sending all append to teamChatMsgArrayList, and each
 * creates the adapter if none exists yet.
 */
package com.fensatec.ams;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.adapters.TeamChatMsgAdapter;
import com.fensatec.common.Application;
import com.fensatec.models.TeamChatMsg;
import com.fensatec.server_api_manager.ApiCalls;
import com.fensatec.server_api_manager.PostTo;
import com.fensatec.server_api_manager.ResponceHandler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamChattingActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView toolbar_title;
    RecyclerView rcv_team_chat;
    TeamChatMsgAdapter teamChatMsgAdapter;
    /**
     * History, polling and sending all add to this one list. The adapter wraps this same instance,
     * so additions show after notifyDataSetChanged.
     */
    ArrayList<TeamChatMsg> teamChatMsgArrayList;
    EditText editText_team_chat;
    ImageButton button_team_chat_send;
    /**
     * Chat partner id from "key_user_id". It is 0 when the extra is missing, and it is sent as a
     * string to every API call.
     */
    int selcted_userId;
    /**
     * currentDate is today's date as "yyyy-MM-dd" and is sent with both fetch calls. userChatDate
     * holds a default-locale date-time stamp for locally added messages.
     */
    String currentDate,userChatDate;
    /**
     * Built in callAsyncApi during onCreate, so the polling runnable runs on the main thread's
     * looper.
     */
    Handler handler;
    /**
     * Credentials copied once in onCreate for use by getAsyncData; userid is never assigned.
     */
    String cookieToken,VerificationToken,cookie,createdById,userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that the polling started at the end of onCreate will fetch.
        Application.isExceuteTeamChatAsyncApi = true;
        setContentView(R.layout.team_chating_activity);
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out); //Animation Here

        Application._appContext.changeStatusBarBgColor(TeamChattingActivity.this);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Views and intent data must be ready before the fetch below, which reads selcted_userId
        // and uses rcv_team_chat in its callback.
        findId();
        getIntentData();

        try {
            SimpleDateFormat currntDate = new SimpleDateFormat("yyyy-MM-dd");
            currentDate = currntDate.format(new Date());

            // Medium default-locale date-time of now. It is overwritten on each successful send.
            String currentTime = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
           userChatDate=currentTime;
        }catch (Exception e){
            e.printStackTrace();
        }

        // The list must exist before the history fetch, whose callback appends to it.
        teamChatMsgArrayList = new ArrayList<>();
        callUserChatGetMsgApi();

        //Get Async Data
        cookieToken = Application.userData.get(0).getCookieToken();
        VerificationToken = Application.userData.get(0).getToken_verification();
        cookie = Application.userData.get(0).getCookie();
        createdById = "" + Application.userData.get(0).getUserId();

        buttonClickEvent();
        // The first poll runs 20 seconds after creation, not immediately.
        callAsyncApi();
    }

    private void findId() {
        rcv_team_chat = findViewById(R.id.rcv_team_chat);
        editText_team_chat = findViewById(R.id.editText_team_chat);
        button_team_chat_send = findViewById(R.id.button_team_chat_send);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // A missing "key_user_name" extra leaves the title empty.
        toolbar_title.setText(intent.getStringExtra("key_user_name"));
        selcted_userId = intent.getIntExtra("key_user_id",0);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        Application.isExceuteTeamChatAsyncApi = false;
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clearing the shared flag stops fetching. The runnable still reposts itself until
        // onDestroy removes it.
        Application.isExceuteTeamChatAsyncApi = false;

    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Passing null removes every pending callback and message, which ends the
            // self-reposting 20 second loop.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }


    private void buttonClickEvent() {
        button_team_chat_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // getText().toString() does not return null, so only the empty check matters.
                // Whitespace-only text is still sent.
                String user_msg = editText_team_chat.getText().toString();
                String user_id = "" + Application.userData.get(0).getUserId();
                if (user_msg != null && !user_msg.isEmpty()) {
                    // The dialog is hidden in either callback of saveChatToServer.
                    Application._appContext.showProgressDialog(TeamChattingActivity.this);
                    saveChatToServer(user_id, String.valueOf(selcted_userId), user_msg);
                } else {
                    Toast.makeText(TeamChattingActivity.this, "Please enter text", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    private void callUserChatGetMsgApi() {
        Application._appContext.showProgressDialog(TeamChattingActivity.this);
        String cookieToken = Application.userData.get(0).getCookieToken();
        String VerificationToken = Application.userData.get(0).getToken_verification();
        String cookie = Application.userData.get(0).getCookie();

        String userid = ""+Application.userData.get(0).getUserId();

        // Requests the conversation between selcted_userId and the current user for currentDate.
        // It passes "1" where the poll passes "2".
        ApiCalls.getUserChatMsg(this,String.valueOf(selcted_userId),userid,"1",currentDate,
                cookieToken,VerificationToken,cookie,new ResponceHandler() {
                    @Override
                    public void dataResponce(Response<String> response) {
                        Application._appContext.hideProgressDialog();

                        // Any other status hides the dialog and leaves the list empty with no
                        // message.
                        if (response.code() == 200 || response.code() == 201) {

                            try {
                                // The body must be a JSON array. If parsing fails, the error is
                                // only printed and the list stays unchanged.
                                JSONArray jsonArray = new JSONArray(response.body());

                                // An empty array leaves teamChatMsgAdapter null; a later send or
                                // poll creates it.
                                if (jsonArray.length()>0){
                                    for (int i=0;i<jsonArray.length();i++){
                                        TeamChatMsg obj = new TeamChatMsg();

                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        // optInt and optString return 0 and "" for missing keys
                                        // instead of throwing.
                                        int Chatid = jsonObject.optInt("Chatid");
                                        String msg = jsonObject.optString("Description");
                                        int msgType = jsonObject.optInt("Type");
                                        String dateTime = jsonObject.optString("Printdate");

                                        obj.setChatId(Chatid);
                                        obj.setChatMsg(msg);
                                        obj.setMsgType(msgType);
                                        obj.setChatMsgDateTime(dateTime);
                                        teamChatMsgArrayList.add(obj);
                                    }
                                    // The layout manager and adapter are attached here only when
                                    // the history was not empty.
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                                    rcv_team_chat.setLayoutManager(layoutManager);

                                    teamChatMsgAdapter = new TeamChatMsgAdapter(teamChatMsgArrayList);
                                    rcv_team_chat.setAdapter(teamChatMsgAdapter);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void dataResponce(String reason) {
                        Application._appContext.hideProgressDialog();
                        Toast.makeText(TeamChattingActivity.this, "Please try after sometime", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * The background thread only builds the JSON body and enqueues the Retrofit call. enqueue
     * returns at once and its callbacks arrive later, so onPostExecute has nothing to do.
     */
    private void saveChatToServer(String createdBy, String userId, String userMsg) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                final JSONObject jsonBody = new JSONObject();

                PostTo postTo = ApiCalls.callRet().create(PostTo.class);

                try {
                    jsonBody.put("CreatedById", createdBy);
                    jsonBody.put("UserId",userId);
                    jsonBody.put("Description",userMsg );
                    // Type goes out as the string "2", matching msgType 2 on the local copy added
                    // on success.
                    jsonBody.put("Type","2" );

                    String requestBody = jsonBody.toString();

                    RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestBody);
                    // Header values come from the saved "access-token" preference and the first
                    // userData entry. Their order must match the parameters of
                    // PostTo.submitUserChat.
                    Call<String> submitUserChat = postTo.submitUserChat(Application.getSaveString("access-token", Application._appContext), Application.userData.get(0).getToken_verification(),
                            Application.userData.get(0).getCookie(), "APP", Application.userData.get(0).getEmail(), Application.userData.get(0).getPassword(),Application._appContext.getImEI(), body);
                    submitUserChat.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, final Response<String> response) {
                            Application._appContext.hideProgressDialog();
                            if (response.code() == 200 || response.code() == 201) {

                                // The local entry gets no chat id, because setChatId is not
                                // called, so it keeps the TeamChatMsg default.
                                TeamChatMsg obj = new TeamChatMsg();
                                // The text is read from the field when the reply arrives, not
                                // taken from the userMsg argument.
                                obj.setChatMsg(editText_team_chat.getText().toString());
                                obj.setMsgType(2);
                                userChatDate = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
                                obj.setChatMsgDateTime(userChatDate);
                                teamChatMsgArrayList.add(obj);
                                // No adapter yet when the initial history was empty
                                if (teamChatMsgAdapter == null) {
                                    rcv_team_chat.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                    teamChatMsgAdapter = new TeamChatMsgAdapter(teamChatMsgArrayList);
                                    rcv_team_chat.setAdapter(teamChatMsgAdapter);
                                }
                                teamChatMsgAdapter.notifyDataSetChanged();
                                // Scroll target is the last index; with 5 items it is 5 - 1 = 4.
                                int lastScroll = rcv_team_chat.getAdapter().getItemCount()-1;
                                rcv_team_chat.smoothScrollToPosition(lastScroll);
                                // The field is cleared only on success, so the text stays for
                                // another try after a failure.
                                editText_team_chat.setText(null);

                            } else {
                                Toast.makeText(TeamChattingActivity.this, "Please try after sometime", Toast.LENGTH_SHORT).show();
                            }

                            System.out.println("Response from server save chat-->" + response.toString());
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            Application._appContext.hideProgressDialog();
                            Toast.makeText(TeamChattingActivity.this, "Please try after sometime", Toast.LENGTH_SHORT).show();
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
            }
        }.execute();
    }


    /**
     * The runnable reposts itself on every pass whatever the flag says. The flag only decides
     * whether a fetch happens, and the loop ends only when onDestroy removes it.
     */
    private void callAsyncApi() {
        handler = new Handler();
        // 20000 ms, which is 20 seconds between polls, including before the first one.
        int delay = 20000;
        handler.postDelayed(new Runnable() {
            public void run() {
                if (Application.isExceuteTeamChatAsyncApi) {
                    getAsyncData();
                }
                handler.postDelayed(this, delay);
            }
        }, delay);

    }

    private void getAsyncData() {
        // Uses the credential fields stored in onCreate and passes "2" as the type argument. Every
        // returned entry is appended; the list is never cleared or matched against earlier entries
        // by Chatid.
        ApiCalls.getAsyncMessage(this,String.valueOf(selcted_userId),createdById,"2",currentDate,
                cookieToken,VerificationToken,cookie,new ResponceHandler() {
                    @Override
                    public void dataResponce(Response<String> response) {
                        // Called even though polling shows no dialog of its own, so any visible
                        // progress dialog is dismissed when a poll reply arrives.
                        Application._appContext.hideProgressDialog();
                        System.out.println("message--->"+response);

                        if (response.code() == 200 || response.code() == 201) {

                            try {
                                JSONArray jsonArray = new JSONArray(response.body());

                                // An empty array adds nothing and skips the notify and scroll, so
                                // the view does not jump when there are no new messages.
                                if (jsonArray.length()>0){
                                    for (int i=0;i<jsonArray.length();i++){
                                        TeamChatMsg obj = new TeamChatMsg();

                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        int Chatid = jsonObject.optInt("Chatid");
                                        String msg = jsonObject.optString("Description");
                                        int msgType = jsonObject.optInt("Type");
                                        String dateTime = jsonObject.optString("Printdate");

                                        obj.setChatId(Chatid);
                                        obj.setChatMsg(msg);
                                        obj.setMsgType(msgType);
                                        obj.setChatMsgDateTime(dateTime);
                                        teamChatMsgArrayList.add(obj);
                                    }
                                    // No adapter yet when the initial history was empty
                                    if (teamChatMsgAdapter == null) {
                                        rcv_team_chat.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                        teamChatMsgAdapter = new TeamChatMsgAdapter(teamChatMsgArrayList);
                                        rcv_team_chat.setAdapter(teamChatMsgAdapter);
                                    }
                                    teamChatMsgAdapter.notifyDataSetChanged();
                                    // Keeps the newest polled message in view; with 12 items the
                                    // target is index 11.
                                    int lastScroll = rcv_team_chat.getAdapter().getItemCount()-1;
                                    rcv_team_chat.smoothScrollToPosition(lastScroll);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void dataResponce(String reason) {

                    }
                });
    }
}
