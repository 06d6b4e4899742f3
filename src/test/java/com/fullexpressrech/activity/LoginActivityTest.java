/*
 * Drives the login screen under Robolectric and checks the outcomes of a login: a direct login or
 * one after an OTP step opens the role's main screen, and a wrong password shows the server's
 * message instead. enter fills in and submits the form, mainScreenAfter waits for the activity
 * that login starts and builds it from the captured intent, and tabs joins the tab titles into one
 * string for comparison. StandIn.fresh runs before each test.
 */
package com.fullexpressrech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fullexpressrech.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.StandIn;
import database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.fresh();
    }

    /**
     * Builds a fully set-up LoginActivity, types the credentials and clicks login. It returns
     * without waiting for a reply, so each caller awaits the result it expects.
     */
    public LoginActivity enter(String uid, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.userIdEditText.setText(uid);
        login.passwordEditText.setText(password);
        System.out.println("Login screen: " + StandIn.texts(login.findViewById(android.R.id.content)));
        login.findViewById(R.id.login).performClick();
        return login;
    }

    public MainActivity mainScreenAfter(LoginActivity login) throws Exception {
        // The login result arrives asynchronously, so the started activity is polled with peek
        // first. getNextStartedActivity then removes it from the queue, so it can be read only
        // once.
        StandIn.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // Building MainActivity from the captured intent passes on whatever the login put into it.
        // Waiting for children in more_list means the menu is filled before the tests assert on
        // it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StandIn.await(() -> ((RecyclerView) main.findViewById(R.id.more_list)).getChildCount() > 0);
        System.out.println("Main screen: " + StandIn.texts(main.findViewById(android.R.id.content)));
        return main;
    }

    public static String tabs(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.tabs);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(tabs.getTabAt(i).getText()).append(' ');
        }
        // trim drops the space after the last title, so three tabs give "Prepaid Postpaid DTH".
        return titles.toString().trim();
    }

    @Test
    public void logsInAndShowsTheMainScreenOfTheRole() throws Exception {
        MainActivity main = mainScreenAfter(enter("9876543210", "user123"));

        assertEquals("Prepaid Postpaid DTH", tabs(main));
        RecyclerView menu = main.findViewById(R.id.more_list);
        assertEquals(10, menu.getAdapter().getItemCount());
        assertTrue(StandIn.texts(menu).contains("Recharge History | "));
        assertEquals("user", new DatabaseHelper(main).getRole());
        // The next start skips the login form.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void asksForTheOtpWhenTheServerDoes() throws Exception {
        LoginActivity login = enter("9000000002", "vendor123");
        // When an OTP is asked for, the same screen stays open and shows the OTP field instead of
        // starting an activity.
        StandIn.await(() -> login.otpEditText.getVisibility() == View.VISIBLE);
        assertEquals("logout", new DatabaseHelper(login).getAction());

        login.otpEditText.setText("4321");
        // The second click on the same login button submits the OTP.
        login.findViewById(R.id.login).performClick();
        MainActivity main = mainScreenAfter(login);

        assertEquals("Prepaid Postpaid", tabs(main));
        assertTrue(StandIn.texts(main.findViewById(R.id.more_list)).contains("Transaction Search"));
    }

    @Test
    public void showsTheServersMessageForAWrongPassword() throws Exception {
        LoginActivity login = enter("9876543210", "wrong");
        StandIn.await(() -> StandIn.dialog() != null);

        assertEquals("Invalid User ID or Password", StandIn.dialog().getContentText());
        // A rejected password must leave no started activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
