/*
 * Starts a test KDC once for the class and checks that a GssAuthenticator accepts a client's first
 * security token only under the matching service principal. The client logs in through the JAAS
 * entry "client" and builds its first token inside Subject.doAs, so GSS uses the logged-in
 * credentials. The server side is configured with a realm and principal before acceptToken. A
 * wrong principal and a token of random bytes both fail with a DriverException.
 */
package GalnoDor;

import static org.junit.jupiter.api.Assertions.*;

import java.security.PrivilegedExceptionAction;
import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;
import org.apache.kerby.kerberos.kerb.server.SimpleKdcServer;
import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GssAuthenticatorTest {

    static SimpleKdcServer kdc;

    @BeforeAll
    static void startKdc() throws Exception {
        kdc = TestKdc.start();
    }

    @AfterAll
    static void stopKdc() throws Exception {
        kdc.stop();
    }

    @Test
    void acceptsClientTokenAndRefusesDefectiveOne() throws Exception {
        LoginContext client = new LoginContext("client");
        client.login();
        // Running inside doAs lets the GSS context find the Kerberos ticket of the logged-in
        // subject.
        byte[] token = Subject.doAs(client.getSubject(), (PrivilegedExceptionAction<byte[]>) () -> {
            GSSManager manager = GSSManager.getInstance();
            GSSContext context = manager.createContext(manager.createName("HTTP/localhost@EXAMPLE.COM", GSSName.NT_USER_NAME),
                new Oid("1.2.840.113554.1.2.2"), null, GSSContext.DEFAULT_LIFETIME);
            // With mutual authentication requested, the acceptor must send a reply token, so the
            // result of acceptToken is not empty.
            context.requestMutualAuth(true);
            // The first initSecContext call gets an empty input, since no server token exists yet.
            return context.initSecContext(new byte[0], 0, 0);
        });
        GssAuthenticator server = new GssAuthenticator();
        server.setRealm("EXAMPLE.COM");
        server.setPrincipal("HTTP/nobody");
        // The same token is accepted once the principal is corrected, so a failed attempt leaves
        // the authenticator usable.
        assertThrows(DriverException.class, () -> server.acceptToken(token));
        server.setPrincipal("HTTP/localhost");
        assertTrue(server.acceptToken(token).length > 0);
        // One token is enough to establish the context.
        assertTrue(server.isEstablished());
        GssAuthenticator other = new GssAuthenticator();
        other.setPrincipal("HTTP/localhost");
        other.setRealm("EXAMPLE.COM");
        assertThrows(DriverException.class, () -> other.acceptToken(new byte[] {1, 2, 3}));
    }
}
