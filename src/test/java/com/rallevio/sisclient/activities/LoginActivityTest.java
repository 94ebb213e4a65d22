/*
 * Drives the login screen under Robolectric while a BackendStub, started by TestSupport before
 * each test and stopped after it, answers the sign-in calls. launch builds the activity from the
 * package's launch intent. signIn fills both fields and clicks the login button. A test then waits
 * either for the activity to finish or for an alert text. The cases are a good sign-in that opens
 * the main menu and stores the user, the alert for each bad input, pointing the app at the backend
 * through the settings screen, and the close button.
 */
package com.rallevio.sisclient.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.rallevio.sisclient.R;
import com.rallevio.sisclient.TestSupport;
import com.rallevio.sisclient.common.CommonSettings;
import com.rallevio.sisclient.common.storage.StorageManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend(TestSupport.tempFile());
        // mvn test -Dsis.backend=URL signs in against a stand-in started by hand.
        if (System.getProperty("sis.backend") != null) {
            CommonSettings.setWebApiRoot(System.getProperty("sis.backend"));
        }
    }

    @After
    public void tearDown() {
        // Stops the backend after each test, so each test gets the one started by its own setUp.
        backend.stop();
    }

    private LoginActivity launch() {
        // Built from the package's launch intent rather than a bare one, so the activity opens the
        // way the app itself is opened.
        Intent launcher = ApplicationProvider.getApplicationContext().getPackageManager()
                .getLaunchIntentForPackage("com.rallevio.sisclient");
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, launcher);
        // setup() takes the activity through create, start and resume, so its views exist and take
        // clicks once it is returned.
        return controller.setup().get();
    }

    private void signIn(LoginActivity activity, String userName, String password) {
        ((EditText) activity.findViewById(R.id.txtUsername)).setText(userName);
        ((EditText) activity.findViewById(R.id.txtPassword)).setText(password);
        // A check that fails in the screen is visible at once, but an answer from the backend
        // comes later, so callers that need it wait with TestSupport.waitUntil.
        activity.findViewById(R.id.buttonLogin).performClick();
    }

    @Test
    public void launcherOpensLoginAndAKnownUserReachesTheMainMenu() throws Exception {
        LoginActivity activity = launch();
        assertEquals("v_1.0", ((TextView) activity.findViewById(R.id.labelAppVersion)).getText().toString());

        signIn(activity, "popis", "popis123");

        // The activity finishes itself only after a successful sign-in, so the started intent can
        // be read only once this holds.
        TestSupport.waitUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Typed as "popis" but stored as "POPIS", so the test compares against the stored form.
        assertEquals("POPIS", StorageManager.getStoredUserData(activity).getUserName());
        System.out.println("Signed in as " + StorageManager.getCachedUserData().getUserName() + " against " + CommonSettings.getWebApiRoot());
    }

    @Test
    public void aWrongPasswordAnEmptyUserNameAndAStoppedBackendEachShowTheirAlert() throws Exception {
        LoginActivity activity = launch();

        // An empty user name is refused before any request is made, so the alert can be read
        // without waiting.
        signIn(activity, "", "popis123");
        assertEquals(activity.getString(R.string.messageEnterYourUserName), TestSupport.latestDialogMessage());

        signIn(activity, "popis", "wrong");
        String notValid = activity.getString(R.string.messageUserNameOrPassNotValid);
        TestSupport.waitUntil(() -> notValid.equals(TestSupport.latestDialogMessage()));

        // With the backend stopped, the request fails; the alert text names the call that failed,
        // and the login screen stays open.
        backend.stop();
        signIn(activity, "popis", "popis123");
        TestSupport.waitUntil(() -> TestSupport.latestDialogMessage().contains("validate-user-data"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theSettingsScreenPointsTheAppAtTheBackend() throws Exception {
        // Keeps the URL the backend answers on, then blanks it, so the settings field must start
        // empty and only the saved value can lead the later sign-in to the backend.
        String backendUrl = CommonSettings.getWebApiRoot();
        CommonSettings.setWebApiRoot("");
        LoginActivity login = launch();
        login.findViewById(R.id.buttonSettings).performClick();
        Intent settingsIntent = shadowOf(login).getNextStartedActivity();
        // Robolectric records started activities without launching them, so the settings screen is
        // built by hand from the recorded intent.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
        EditText root = settings.findViewById(R.id.txtBackendRootUrl);
        assertEquals("", root.getText().toString());

        root.setText(backendUrl);
        settings.findViewById(R.id.buttonSave).performClick();
        // Saving closes the settings screen, and a newly built SettingsActivity shows the URL, so
        // the value was stored and not just kept by the closed screen.
        assertTrue(settings.isFinishing());
        assertEquals(backendUrl, Robolectric.buildActivity(SettingsActivity.class).setup().get()
                .<EditText>findViewById(R.id.txtBackendRootUrl).getText().toString());

        // A second known user signs in through the URL saved on the settings screen; the name
        // typed in lower case comes back stored in upper case.
        signIn(login, "marko", "marko456");
        TestSupport.waitUntil(login::isFinishing);
        assertEquals("MARKO", StorageManager.getStoredUserData(login).getUserName());
    }

    @Test
    public void exitEndsTheApp() {
        LoginActivity activity = launch();
        // TestSupport.clickExpectingExit runs the click and returns a text for the exit it caught,
        // expected here to be a status of 0; the activity is also left finishing.
        assertEquals("exit 0", TestSupport.clickExpectingExit(activity.findViewById(R.id.buttonClose)::performClick));
        assertTrue(activity.isFinishing());
    }
}
