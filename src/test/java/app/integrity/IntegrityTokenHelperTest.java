/*
 * Checks IntegrityTokenHelper.requestToken under Robolectric, with the Play Integrity manager
 * factory's serviceError field forcing failures. It covers a token issued for the request hash,
 * mapped failure codes with JSON details, the kept token provider being cleared after a failed
 * request, a non-numeric cloud project, a missing Play services package and the helper's
 * background thread ending. setUp clears the kept provider and the forced error, so each test
 * starts with neither.
 */
package app.integrity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.youtube.bridge.ComponentHolder;

import com.google.android.play.core.integrity.IntegrityManagerFactory;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntegrityTokenHelperTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        IntegrityProviderHolder.instance = null;
        IntegrityManagerFactory.serviceError = 0;
    }

    /**
     * Installs the Play services package in Robolectric's package manager; without it, requests
     * fail with code 1271.
     */
    private void installPlayServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.setLongVersionCode(250000000L);
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /**
     * Builds a fresh helper for each call, while the provider it uses stays in
     * IntegrityProviderHolder.instance across calls until setUp clears it.
     */
    private IntegrityResult request(String hash, String cloudProject) {
        return new IntegrityTokenHelper(new ComponentHolder(context, hash, cloudProject)).requestToken();
    }

    @Test
    public void issuesTokenForTheRequestHash() {
        installPlayServices();
        IntegrityResult result = request("aGFzaA", "123456789");
        assertFalse(result.failed);
        // A success carries code -1, no details, and the cloud project echoed back.
        assertEquals(-1, result.code);
        assertNotNull(result.token);
        assertEquals("123456789", result.cloudProject);
        assertNull(result.details);
        // A JWT stands for its payload part as the request hash.
        assertEquals(result.token, request("aGVhZA.aGFzaA.c2ln", "123456789").token);
        // A different hash gives a different token, so the token depends on the hash.
        assertNotEquals(result.token, request("b3RoZXI", "123456789").token);
    }

    @Test
    public void serviceFailureGivesMappedCodeAndDetails() throws Exception {
        installPlayServices();
        // Forced service error -3 maps to code 1304, and its details name the source, repeat -3,
        // start desc with "Code -3, ", have no url and are not muted.
        IntegrityManagerFactory.serviceError = -3;
        IntegrityResult result = request("aGFzaA", "123456789");
        assertTrue(result.failed);
        assertNull(result.token);
        assertEquals(1304, result.code);
        assertEquals("123456789", result.cloudProject);
        JSONObject details = new JSONObject(result.details);
        assertEquals("PlayIntegrity", details.getString("name"));
        assertEquals(-3, details.getInt("errorCode"));
        assertTrue(details.getString("desc").startsWith("Code -3, "));
        assertFalse(details.has("url"));
        assertFalse(details.getBoolean("isMuted"));
    }

    @Test
    public void failedTokenRequestClearsTheKeptProvider() {
        installPlayServices();
        assertFalse(request("aGFzaA", "123456789").failed);
        assertNotNull(IntegrityProviderHolder.instance.tokenProvider);
        // The kept provider is used, so it is the token request that fails.
        IntegrityManagerFactory.serviceError = -100;
        assertEquals(1317, request("aGFzaA", "123456789").code);
        assertNull(IntegrityProviderHolder.instance.tokenProvider);
    }

    @Test
    public void cloudProjectThatIsNoNumberFailsWith1270() {
        installPlayServices();
        // A cloud project that does not parse as a number fails with code 1270, even with Play
        // services installed.
        IntegrityResult result = request("aGFzaA", "project");
        assertTrue(result.failed);
        assertEquals(1270, result.code);
    }

    @Test
    public void requestsEndTheirThread() throws Exception {
        // One request runs without Play services and one with them; afterwards every thread named
        // PlayIntegrityHelperBackgroundThread must end within 5 s of being joined.
        request("aGFzaA", "123456789");
        installPlayServices();
        request("aGFzaA", "123456789");
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("PlayIntegrityHelperBackgroundThread")) {
                thread.join(5000);
                assertFalse(thread.isAlive());
            }
        }
    }

    @Test
    public void withoutPlayServicesFailsWith1271() throws Exception {
        // No package is installed here, so the failure is 1271 with errorCode -1 and desc "not
        // available".
        IntegrityResult result = request("aGFzaA", "123456789");
        assertTrue(result.failed);
        assertEquals(1271, result.code);
        JSONObject details = new JSONObject(result.details);
        assertEquals("PlayIntegrity", details.getString("name"));
        assertEquals(-1, details.getInt("errorCode"));
        assertEquals("not available", details.getString("desc"));
    }
}
