/*
 * Checks that a server address saved through the setting screen, which StandIn.start does in
 * setUp, fills every host field of ServerConfig and the URLs built in ApiUrls. It also checks that
 * ServerConfig.load restores that address after the hosts are reset. Each test gets a fresh
 * server, which tearDown stops.
 */
package im.pubu.androidim;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import im.pubu.androidim.common.app.ApiUrls;
import im.pubu.androidim.common.app.ServerConfig;
import im.pubu.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServerSettingTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theSettingReachesEveryHostAndIsReadBackAtTheNextStart() {
        check();
        // A new process starts from the code's own hosts and loads the stored setting.
        ServerConfig.update(null, null, null);
        // Reads the address back from what the setting screen stored for the application; the
        // second check passes only if this restores it.
        ServerConfig.load(RuntimeEnvironment.getApplication());
        check();
    }

    private void check() {
        assertEquals(server.url(), ServerConfig.rootDomain);
        assertEquals(server.rtmAddress(), ServerConfig.rtmDomain);
        assertEquals(server.url(), ServerConfig.uploadDomain);
        String host = server.url().substring("http://".length());
        assertTrue(ApiUrls.accountsUrl.startsWith(server.url()));
        assertTrue(ApiUrls.teamsUrl.startsWith(server.url()));
        assertEquals("http://acme@" + host, String.format(ApiUrls.teamUrlFormat, "acme"));
        assertTrue(ApiUrls.usersUrl.contains("@" + host));
    }
}
