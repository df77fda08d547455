/*
 * Accepts GSS security-context tokens on the accepting side. The first acceptToken call logs in
 * through the JAAS entry "com.sun.security.jgss.krb5.accept" under the principal name and keeps
 * the LoginContext for later calls. Each call then runs, as that login's Subject, a step that
 * creates the GSS context once and feeds it the incoming token. Callers send back each returned
 * token and repeat until isEstablished is true.
 */
package GalnoDor;

import java.security.PrivilegedAction;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSManager;

class GssAuthenticator {
    private String userName;
    private String serviceName;
    private String principal;
    private String realm;
    private GSSContext gssContext;
    private LoginContext loginContext;

    public GssAuthenticator() {
        this.gssContext = null;
        this.loginContext = null;
        this.userName = "";
        this.serviceName = "";
        this.principal = "";
        this.realm = "";
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public void setRealm(String realm) {
        this.realm = realm;
    }

    public byte[] acceptToken(byte[] token) {
        try {
            final DriverException[] ex = new DriverException[1];
            if (this.loginContext == null) {
                // The realm is appended only when it is non-empty: principal "svc" with realm "R"
                // logs in as "svc@R".
                String name = this.realm.isEmpty() ? this.principal : this.principal + "@" + this.realm;
                // The handler sets the name on the first callback, which it expects to be a
                // NameCallback.
                LoginContext login = new LoginContext("com.sun.security.jgss.krb5.accept", cb -> ((javax.security.auth.callback.NameCallback) cb[0]).setName(name));
                login.login();
                this.loginContext = login;
            }
            // Exceptions inside the privileged action are stored in ex and rethrown after doAs,
            // and every failure leaves this method as a DriverException.
            byte[] output = Subject.doAs(this.loginContext.getSubject(), new PrivilegedAction<byte[]>() {
                public byte[] accept() {
                    try {
                        if (GssAuthenticator.this.gssContext == null) {
                            GSSManager manager = GSSManager.getInstance();
                            GssAuthenticator.this.gssContext = manager.createContext((GSSCredential) null);
                        }
                        return GssAuthenticator.this.gssContext.acceptSecContext(token, 0, token.length);
                    } catch (Exception e) {
                        ex[0] = new DriverException(e);
                        return null;
                    }
                }

                @Override
                public byte[] run() {
                    return this.accept();
                }
            });
            if (ex[0] != null) {
                throw ex[0];
            } else {
                return output;
            }
        } catch (Exception e) {
            throw new DriverException(e);
        }
    }

    /**
     * Also true before any token has been accepted, because no context exists yet.
     */
    public boolean isEstablished() {
        return this.gssContext == null ? true : this.gssContext.isEstablished();
    }
}
