/*
 * Runs the user's chat with their reporting manager as a list of UserChatMsg rows shared by
 * reference with UserChatMsgAdapter. onCreate loads today's thread once, wires the send button and
 * starts a Handler loop that asks for new messages. Both the load and the poll append the returned
 * messages through addMessages. Sending posts the text and, only on success, appends it locally
 * with the device's time. The static flag Application.isExceuteTeamChatAsyncApi gates each poll
 * and is cleared when the user leaves with back or up, while onDestroy removes the loop itself.
 */
package com.fensatec.ams;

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

import com.fensatec.adapters.UserChatMsgAdapter;
import com.fensatec.common.Application;
import com.fensatec.models.UserChatMsg;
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

/**
 * The user's chat with their own reporting manager, named by the "key_manager_name" extra. It is
 * TeamChattingActivity seen from the other side: the thread is the user's own (UserId is the
 * user), the user's messages are Type 1 and drawn on the user side by UserChatMsgAdapter, and the
 * manager's replies arrive through the same 20 s poll.
 */
public class ChhactingActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView toolbar_title;
    RecyclerView rcv_team_chat;
    UserChatMsgAdapter userChatMsgAdapter;
    ArrayList<UserChatMsg> userChatMsgArrayList;
    EditText editText_team_chat;
    ImageButton button_team_chat_send;
    String currentDate, userChatDate;
    Handler handler;
    String cookieToken, VerificationToken, cookie, userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the poll starts so that its first tick fetches.
        Application.isExceuteTeamChatAsyncApi = true;
        setContentView(R.layout.team_chating_activity);
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out); //Animation Here

        Application._appContext.changeStatusBarBgColor(ChhactingActivity.this);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(getIntent().getStringExtra("key_manager_name"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rcv_team_chat = findViewById(R.id.rcv_team_chat);
        editText_team_chat = findViewById(R.id.editText_team_chat);
        button_team_chat_send = findViewById(R.id.button_team_chat_send);

        try {
            // Fixed at creation: the first load and every poll ask for this date, so a screen left
            // open past midnight keeps asking for the day it was opened.
            SimpleDateFormat currntDate = new SimpleDateFormat("yyyy-MM-dd");
            currentDate = currntDate.format(new Date());
            // Initial value only; each successful send overwrites it with the time of that send.
            userChatDate = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        cookieToken = Application.userData.get(0).getCookieToken();
        VerificationToken = Application.userData.get(0).getToken_verification();
        cookie = Application.userData.get(0).getCookie();
        userid = "" + Application.userData.get(0).getUserId();

        userChatMsgArrayList = new ArrayList<>();
        // The first load runs before the poll is scheduled. The poll's first call comes one delay
        // later.
        callUserChatGetMsgApi();

        button_team_chat_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String user_msg = editText_team_chat.getText().toString();
                // Only an empty box is refused; text of spaces alone is sent.
                if (user_msg != null && !user_msg.isEmpty()) {
                    // Hidden again in the submit callbacks.
                    Application._appContext.showProgressDialog(ChhactingActivity.this);
                    saveChatToServer(user_msg);
                } else {
                    Toast.makeText(ChhactingActivity.this, "Please enter text", Toast.LENGTH_SHORT).show();
                }
            }
        });
        callAsyncApi();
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
        Application.isExceuteTeamChatAsyncApi = false;
    }

    @Override
    protected void onDestroy() {
        // The handler is null only if onCreate did not reach callAsyncApi. Removing every callback
        // ends the loop; without this the runnable would keep rescheduling itself and polling
        // after the screen is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Adds the messages of a GetMsg or GetAsyncMsg reply to the thread and scrolls to the last one.
     */
    private void addMessages(Response<String> response) {
        // Other statuses are dropped without notice.
        if (response.code() == 200 || response.code() == 201) {
            try {
                JSONArray jsonArray = new JSONArray(response.body());
                // An empty array leaves the list and the scroll position untouched.
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Rows are appended in the order returned, read from the JSON keys Chatid,
                        // Description, Type and Printdate.
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        UserChatMsg obj = new UserChatMsg();
                        obj.setChatId(jsonObject.optInt("Chatid"));
                        obj.setChatMsg(jsonObject.optString("Description"));
                        obj.setMsgType(jsonObject.optInt("Type"));
                        obj.setChatMsgDateTime(jsonObject.optString("Printdate"));
                        userChatMsgArrayList.add(obj);
                    }
                    showMessages();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showMessages() {
        // The layout manager and adapter are created on the first batch or send and reused after
        // that, always over the same list.
        if (userChatMsgAdapter == null) {
            rcv_team_chat.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            userChatMsgAdapter = new UserChatMsgAdapter(userChatMsgArrayList);
            rcv_team_chat.setAdapter(userChatMsgAdapter);
        }
        userChatMsgAdapter.notifyDataSetChanged();
        // getItemCount is at least 1 here, because this runs only after a row was added, so the
        // target position is never negative.
        rcv_team_chat.smoothScrollToPosition(userChatMsgAdapter.getItemCount() - 1);
    }

    private void callUserChatGetMsgApi() {
        Application._appContext.showProgressDialog(ChhactingActivity.this);
        // The user's own id fills both id arguments because the thread is the user's. The poll
        // reuses the same credentials.
        ApiCalls.getUserChatMsg(this, userid, userid, "1", currentDate,
                cookieToken, VerificationToken, cookie, new ResponceHandler() {
                    @Override
                    public void dataResponce(Response<String> response) {
                        Application._appContext.hideProgressDialog();
                        addMessages(response);
                    }

                    @Override
                    public void dataResponce(String reason) {
                        // A failed first load only hides the progress dialog; the thread then
                        // fills in from the poll.
                        Application._appContext.hideProgressDialog();
                    }
                });
    }

    private void saveChatToServer(String userMsg) {
        // doInBackground only builds the body and enqueues it. enqueue returns at once, and on
        // Android Retrofit delivers the callbacks on the main thread, which is why they can touch
        // views.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                final JSONObject jsonBody = new JSONObject();
                PostTo postTo = ApiCalls.callRet().create(PostTo.class);
                try {
                    // The user is both the creator and the thread owner. Type 1 is the same value
                    // the local copy gets from setMsgType(1).
                    jsonBody.put("CreatedById", userid);
                    jsonBody.put("UserId", userid);
                    jsonBody.put("Description", userMsg);
                    jsonBody.put("Type", "1");

                    RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonBody.toString());
                    // The arguments follow the order of PostTo.submitUserChat. Unlike the loads,
                    // the first header comes from the saved access-token, not from the cookieToken
                    // field.
                    Call<String> submitUserChat = postTo.submitUserChat(Application.getSaveString("access-token", Application._appContext), Application.userData.get(0).getToken_verification(),
                            Application.userData.get(0).getCookie(), "APP", Application.userData.get(0).getEmail(), Application.userData.get(0).getPassword(), Application._appContext.getImEI(), body);
                    submitUserChat.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, final Response<String> response) {
                            Application._appContext.hideProgressDialog();
                            if (response.code() == 200 || response.code() == 201) {
                                UserChatMsg obj = new UserChatMsg();
                                // The local copy carries the device's time and no ChatId, since
                                // the response body is not read.
                                obj.setChatMsg(userMsg);
                                obj.setMsgType(1);
                                userChatDate = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
                                obj.setChatMsgDateTime(userChatDate);
                                userChatMsgArrayList.add(obj);
                                showMessages();
                                // Cleared only on success, so a refused message stays in the box
                                // for another try.
                                editText_team_chat.setText(null);
                            } else {
                                Toast.makeText(ChhactingActivity.this, "Please try after sometime", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // A transport failure only hides the progress dialog. The text stays
                            // in the box and nothing is shown.
                            Application._appContext.hideProgressDialog();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

    /**
     * Polls every 20 s for the manager's new messages while the chat is open.
     */
    private void callAsyncApi() {
        handler = new Handler();
        // The delay is in milliseconds: 20000 ms is 20 s, used for the first tick and for every
        // repeat.
        int delay = 20000;
        handler.postDelayed(new Runnable() {
            public void run() {
                // A false flag skips only the request. The runnable still reschedules below, so
                // the loop ends only when onDestroy removes it.
                if (Application.isExceuteTeamChatAsyncApi) {
                    ApiCalls.getAsyncMessage(ChhactingActivity.this, userid, userid, "2", currentDate,
                            cookieToken, VerificationToken, cookie, new ResponceHandler() {
                                @Override
                                public void dataResponce(Response<String> response) {
                                    addMessages(response);
                                }

                                @Override
                                public void dataResponce(String reason) {
                                }
                            });
                }
                handler.postDelayed(this, delay);
            }
        }, delay);
    }
}
