/*
 * Drives the team chat screens under Robolectric against the Backend test server. Each test signs
 * a user in through Session.home, goes from MainActivity's tab to More and on to Connect, then
 * reads and writes chat bubbles. The helpers depend on a fixed order of calls. drain empties the
 * activities a screen has already queued, so that the next getNextStartedActivity returns the one
 * just opened. Ui.waitFor idles the main looper until asynchronous replies land. bubbles lays a
 * list out before it reads the rows.
 */
package com.fensatec.ams;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.fensatec.ams.more.MoreActivity;
import com.fensatec.common.Application;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The manager's team connect list, the manager's chat with a member and the member's
 * chat with their reporting manager (Userchat/GetUserchatList, GetMsg, SaveChat, GetAsyncMsg).
 */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {
    @BeforeClass
    public static void backend() {
        // Called once before any test. The tests call it again later to read the records that the
        // app's requests stored, and to save a message straight on the server.
        Backend.server();
    }

    @Before
    public void clean() {
        // Runs before every test, so each test signs in from scratch through home.
        Session.reset();
    }

    @Test
    public void connectListsTheTeamAndSearchOpensAMembersChat() {
        MoreActivity more = openMore(home("ravi@corp.example", "Ravi@123"));
        // The manager's More screen gets this tap before its Connect row is searched. The employee
        // test finds Connect without it.
        more.findViewById(R.id.btnList).performClick();
        Ui.clickRow(more.findViewById(R.id.recyclerViewMore), "Connect", R.id.tv_titleListName, R.id.liLayItem);
        // Robolectric only queues the intent and does not start the activity, so the next step
        // builds TeamConnectActivity from this intent.
        Intent opened = shadowOf(more).getNextStartedActivity();
        assertEquals(TeamConnectActivity.class.getName(), opened.getComponent().getClassName());

        TeamConnectActivity team = Robolectric.buildActivity(TeamConnectActivity.class, opened).setup().get();
        RecyclerView members = team.findViewById(R.id.rcv_team_connect);
        // The adapter stays null until the team reply has been shown, so a non-null adapter is the
        // signal that the list is filled.
        Ui.waitFor("the team", () -> members.getAdapter() != null);
        assertEquals(Arrays.asList("Asha Rao", "Kiran Das"), Ui.texts(members, R.id.tv_emp_name));
        ((EditText) team.findViewById(R.id.edt_search_team)).setText("kir");
        // No wait is needed here because the filter applies as soon as the text changes. The
        // lower-case "kir" still matches "Kiran Das".
        assertEquals(Arrays.asList("Kiran Das"), Ui.texts(members, R.id.tv_emp_name));
        Ui.clickRow(members, "Kiran Das", R.id.tv_emp_name, R.id.arrow_layout);
        Intent chat = shadowOf(team).getNextStartedActivity();
        assertEquals(TeamChattingActivity.class.getName(), chat.getComponent().getClassName());
        // 102 is Kiran's user id in the backend's data. It reaches the chat only through this
        // extra.
        assertEquals(102, chat.getIntExtra("key_user_id", 0));
        assertEquals("Kiran Das", chat.getStringExtra("key_user_name"));
    }

    @Test
    public void managerChatShowsTheHistorySendsAndThePollAddsTheMembersReply() throws Exception {
        home("ravi@corp.example", "Ravi@123");
        TeamChattingActivity chat = openTeamChat("Asha Rao");
        RecyclerView thread = chat.findViewById(R.id.rcv_team_chat);
        Ui.waitFor("the history", () -> thread.getAdapter() != null);
        // From the manager's side Ravi's message is "mine" and Asha's is "theirs". The employee
        // test sees the same two messages the other way round.
        assertEquals(Arrays.asList("mine: Please share the weekly report.", "theirs: Sure, I will send it today."), bubbles(thread));

        send(chat, "Thanks, got it.");
        JSONObject saved = last(Backend.server().records("chat"));
        // The saved record runs from the signed-in manager (100) to the member whose chat is open
        // (101).
        assertEquals(100, saved.getInt("From"));
        assertEquals(101, saved.getInt("To"));

        // Asha answers from her own chat screen (ChhactingActivity's request: her thread, UserId = CreatedById)
        Backend.server().call("POST", "Userchat/SaveChat",
                "{\"CreatedById\":\"101\",\"UserId\":\"101\",\"Description\":\"Anything else?\",\"Type\":\"1\"}");
        // Moves the main looper's clock forward 20 s so the chat's delayed poll runs. Without
        // this, the reply saved straight on the server would never appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // Four bubbles are expected: two from the history, the message just sent, and the polled
        // reply.
        Ui.waitFor("the polled reply", () -> bubbles(thread).size() == 4);
        assertEquals("theirs: Anything else?", bubbles(thread).get(3));
    }

    @Test
    public void employeeMessageReachesTheManagersChatAndTheReplyComesBack() throws Exception {
        MoreActivity more = openMore(home("asha@corp.example", "Asha@123"));
        Ui.clickRow(more.findViewById(R.id.recyclerViewMore), "Connect", R.id.tv_titleListName, R.id.liLayItem);
        // For an employee, Connect opens ChhactingActivity with the reporting manager rather than
        // a team list.
        ChhactingActivity asha = Robolectric.buildActivity(ChhactingActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
        assertEquals("Ravi Kumar", ((TextView) asha.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView ashaThread = asha.findViewById(R.id.rcv_team_chat);
        Ui.waitFor("Asha's history", () -> ashaThread.getAdapter() != null);
        assertEquals(Arrays.asList("theirs: Please share the weekly report.", "mine: Sure, I will send it today."), bubbles(ashaThread));
        send(asha, "Report sent.");

        // Ravi, on his own phone
        signOutLocally();
        // This sign-in works only because signOutLocally removed Asha's stored user.
        home("ravi@corp.example", "Ravi@123");
        TeamChattingActivity ravi = openTeamChat("Asha Rao");
        RecyclerView raviThread = ravi.findViewById(R.id.rcv_team_chat);
        Ui.waitFor("Ravi's history", () -> raviThread.getAdapter() != null);
        // Index 2 follows the two history messages, so Asha's new message is the third bubble.
        assertEquals("theirs: Report sent.", bubbles(raviThread).get(2));
        send(ravi, "Thank you.");

        // Asha's open chat asks every 20 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // Asha's thread holds two history messages, her own message and Ravi's reply, making four.
        Ui.waitFor("the reply on Asha's screen", () -> bubbles(ashaThread).size() == 4);
        assertEquals("theirs: Thank you.", bubbles(ashaThread).get(3));
    }

    // ------------------------------------------------------------------ helpers

    private static MainActivity home(String email, String password) {
        MainActivity main = Session.home(email, password);
        // Discards the screens MainActivity opened at start, so openMore's getNextStartedActivity
        // gets More.
        drain(main);
        return main;
    }

    private static MoreActivity openMore(MainActivity main) {
        // This tab (its id as it stands) is what starts MoreActivity. The build on the next line
        // takes that started intent.
        main.findViewById(R.id.rellay_tab_leave).performClick();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView items = more.findViewById(R.id.recyclerViewMore);
        Ui.waitFor("the More items", () -> items.getAdapter() != null);
        return more;
    }

    /** The team list More's Connect opens for a manager, and the chat of one member from it. */
    private static TeamChattingActivity openTeamChat(String member) {
        // Built without an intent, unlike the first test, where More's Connect supplied one.
        TeamConnectActivity team = Robolectric.buildActivity(TeamConnectActivity.class).setup().get();
        RecyclerView members = team.findViewById(R.id.rcv_team_connect);
        Ui.waitFor("the team", () -> members.getAdapter() != null);
        // Drops anything the team screen queued while loading, so the intent read after the click
        // is the chat's.
        drain(team);
        Ui.clickRow(members, member, R.id.tv_emp_name, R.id.arrow_layout);
        return Robolectric.buildActivity(TeamChattingActivity.class, shadowOf(team).getNextStartedActivity()).setup().get();
    }

    /** What a logout leaves on the phone: no stored user, so that another can sign in. */
    private static void signOutLocally() {
        boolean[] done = {false};
        // The delete runs through AsyncTask, off the main thread. The one-element array lets the
        // lambda report completion, and waitFor polls that flag.
        AsyncTask.execute(() -> {
            Application.getDatabaseObject().getUserhelperDao().deleteAll();
            done[0] = true;
        });
        Ui.waitFor("the stored user removed", () -> done[0]);
    }

    private static void send(Activity chat, String message) {
        RecyclerView thread = chat.findViewById(R.id.rcv_team_chat);
        // Counting first makes the new bubble's index equal to before, whether the thread held 2
        // or 3 messages.
        int before = bubbles(thread).size();
        ((EditText) chat.findViewById(R.id.editText_team_chat)).setText(message);
        ((ImageButton) chat.findViewById(R.id.button_team_chat_send)).performClick();
        Ui.waitFor("the message sent", () -> bubbles(thread).size() == before + 1);
        // A sent message always shows on the user side.
        assertEquals("mine: " + message, bubbles(thread).get(before));
    }

    /** Each message as "mine: text" (the user side) or "theirs: text" (the other side). */
    private static List<String> bubbles(RecyclerView thread) {
        // A RecyclerView has children only for rows that fit its laid-out height, so the list is
        // laid out first.
        Ui.layOut(thread);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < thread.getChildCount(); i++) {
            View row = thread.getChildAt(i);
            // Each row shows one of two layouts. A visible layout_user_side marks the signed-in
            // user's message; otherwise the text comes from tv_admin_msg.
            boolean mine = row.findViewById(R.id.layout_user_side).getVisibility() == View.VISIBLE;
            TextView text = row.findViewById(mine ? R.id.tv_user_msg : R.id.tv_admin_msg);
            out.add((mine ? "mine: " : "theirs: ") + text.getText());
        }
        return out;
    }

    private static void drain(Activity activity) {
        // Each call removes one queued intent, so the loop ends when none are left.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the screens opened so far
        }
    }

    private static JSONObject last(JSONArray rows) throws Exception {
        // An empty array gives index -1, which getJSONObject rejects with an exception.
        return rows.getJSONObject(rows.length() - 1);
    }
}
