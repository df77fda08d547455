/*
 * Checks FirewallSettings: the authorization value built from user and password, default ports
 * that follow the type, refusal of changes while connected, and refusal of auto-detect when the VM
 * name says Android.
 */
package GalnoDor;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class FirewallSettingsTest {

    @Test
    void keepsAuthorizationAndDefaultPort() {
        FirewallSettings settings = new FirewallSettings();
        settings.setUser("alice");
        // The value is already set with only a user, and it changes once a password is added.
        assertEquals("YWxpY2U6", settings.getAuthorization());
        settings.setPassword("secret");
        assertEquals("YWxpY2U6c2VjcmV0", settings.getAuthorization());
        // The default port follows the type: type 1 gives 80 and type 2 gives 1080.
        settings.setType(1);
        assertEquals(80, settings.getPort());
        FirewallSettings socks = new FirewallSettings();
        socks.setType(2);
        assertEquals(1080, socks.getPort());
        settings.setAutoDetect(true);
        assertTrue(settings.isAutoDetect());
    }

    @Test
    void refusesChangesWhileConnected() {
        FirewallSettings settings = new FirewallSettings();
        settings.setConnected(true);
        // While connected, setting the host throws a DriverException with code 211 and a message
        // naming the field.
        DriverException e = assertThrows(DriverException.class, () -> settings.setHost("p"));
        assertEquals(211, e.getCode());
        assertEquals("Cannot change Firewall Host while connected.", e.getMessage());
    }

    @Test
    void refusesAutoDetectOnAndroid() {
        String vm = System.getProperty("java.vm.name");
        // The VM name is swapped for this test only; the finally block restores it so later tests
        // see the real one.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            DriverException e = assertThrows(DriverException.class, () -> new FirewallSettings().setAutoDetect(true));
            assertEquals(702, e.getCode());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
