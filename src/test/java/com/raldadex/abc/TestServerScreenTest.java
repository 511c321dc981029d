/*
 * Drives the test-host screen under Robolectric through one full round: it picks a listed host,
 * replaces it with a local address and confirms it. It then checks the global base URL, the
 * started login screen and the host list saved under "server_host". Last, it opens a fresh screen
 * to confirm that the saved list is shown and that its first entry fills the host field.
 */
package com.raldadex.abc;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.raldadex.abc.activity.LoginActivity;
import com.raldadex.abc.activity.TestServerActivity;
import com.raldadex.abc.cache.CacheHelper;
import com.raldadex.abc.tinker.util.SampleApplicationContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestServerScreenTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void pickingAHostPointsTheAppAtItOpensLoginAndIsShownWhenReopened() throws Exception {
        TestServerActivity screen = Robolectric.buildActivity(TestServerActivity.class).setup().get();
        String local = "http://localhost:8080";
        // Rows must exist before child 0 is clicked, and the test expects exactly two hosts before
        // anything is saved.
        AppTestSupport.idleUntil("the host list", () -> ((RecyclerView) screen.findViewById(R.id.rv_test_host)).getChildCount() == 2);
        RecyclerView list = screen.findViewById(R.id.rv_test_host);
        EditText host = screen.findViewById(R.id.et_server_host);

        AppTestSupport.click(list.getChildAt(0));
        assertEquals("http://api.example", host.getText().toString());

        host.setText(local);
        AppTestSupport.click(screen.findViewById(R.id.btn_change_host));

        // Confirming the typed host must update AppConstant.BASE_URL and start LoginActivity as
        // the next activity.
        assertEquals(local, AppConstant.BASE_URL);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The saved list is polled rather than read at once, because the test does not rely on it
        // being written before the click returns. Three entries, 2 listed plus 1 typed, show that
        // the local host was added.
        AppTestSupport.idleUntil("the saved list", () -> CacheHelper.readObject(SampleApplicationContext.context, "server_host") != null);
        List<String> saved = (List<String>) CacheHelper.readObject(SampleApplicationContext.context, "server_host");
        assertEquals(3, saved.size());
        assertTrue(saved.contains(local));

        TestServerActivity again = Robolectric.buildActivity(TestServerActivity.class).setup().get();
        RecyclerView reopened = again.findViewById(R.id.rv_test_host);
        // A new screen must show all three saved hosts and prefill its field with the first saved
        // one.
        AppTestSupport.idleUntil("the saved list shown", () -> reopened.getChildCount() == 3);
        assertEquals(saved.get(0), ((EditText) again.findViewById(R.id.et_server_host)).getText().toString());
    }
}
