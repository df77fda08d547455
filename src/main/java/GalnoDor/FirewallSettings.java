/*
 * Holds firewall or proxy settings: host, port, type, credentials and a derived authorization
 * value, plus user agent, referer and proxy flags. While the connected flag is set, the setters
 * for authorization, host, password, port, type, user and auto-detect throw DriverException 211,
 * so these must be changed before connecting or after the flag is cleared. Setting the user or
 * password rebuilds authorization, and setType fills in a default port.
 */
package GalnoDor;

public class FirewallSettings extends BaseSettings {

    /**
     * The guarded setters turn null into an empty string for authorization, host, password and
     * user, so those stay comparable in equals.
     */
    private String authorization = "";
    private String host = "";
    private String password = "";
    private int port = 0;
    private int type = 0;
    private String user = "";
    private boolean connected = false;
    private boolean autoDetect = false;
    private String userAgent = "";
    private String referer = "";
    private boolean useProxy = true;
    private boolean ignoreHostname = false;

    public String getAuthorization() {
        return authorization;
    }

    public String getHost() {
        return host;
    }

    public String getPassword() {
        return password;
    }

    public int getPort() {
        return port;
    }

    public int getType() {
        return type;
    }

    public String getUser() {
        return user;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isAutoDetect() {
        return autoDetect;
    }

    public boolean isIgnoreHostname() {
        return ignoreHostname;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getReferer() {
        return referer;
    }

    /**
     * A later setUser or setPassword replaces this value with one rebuilt from the credentials.
     */
    public void setAuthorization(String authorization) throws DriverException {
        if (connected) {
            throw new DriverException(211, "Cannot change Firewall Authorization while connected.");
        }
        this.authorization = authorization != null ? authorization : "";
    }

    public void setHost(String host) {
        if (connected) {
            throw new DriverException(211, "Cannot change Firewall Host while connected.");
        }
        this.host = host != null ? host : "";
    }

    public void setPassword(String password) {
        if (connected) {
            throw new DriverException(211, "Cannot change Firewall Password while connected.");
        }
        this.password = password != null ? password : "";
        this.updateAuthorization();
    }

    public void setPort(int port) {
        if (connected) {
            throw new DriverException(211, "Cannot change Firewall Port while connected.");
        }
        this.port = port;
    }

    /**
     * A zero port gets a default once a non-zero type is set: 80 for type 1 and 1080 for any other
     * type, so setType(4) gives 1080. A port that is already set, such as 8080, is kept.
     */
    public void setType(int type) {
        if (connected) {
            throw new DriverException(211, "Cannot change Firewall Type while connected.");
        }
        this.type = type;
        if (this.port == 0 && type != 0) {
            this.port = this.type == 1 ? 80 : 1080;
        }
    }

    public void setUser(String user) {
        if (connected) {
            throw new DriverException(211, "Cannot change Firewall User while connected.");
        }
        this.user = user != null ? user : "";
        this.updateAuthorization();
    }

    /**
     * The availability check runs first, so enabling detection where the feature is missing fails
     * with 702 even when not connected; disabling is never blocked by it.
     */
    public void setAutoDetect(boolean autoDetect) {
        if (autoDetect && !SystemUtil.isAvailable(Feature.FIREWALL_DETECTION)) {
            throw new DriverException(702, "Automatic firewall detection functionality is not available in android.");
        }
        if (connected) {
            throw new DriverException(211, "Cannot change Firewall AutoDetect while connected.");
        }
        this.autoDetect = autoDetect;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    // Rebuilds the authorization value from "user:password"
    private void updateAuthorization() {
        // Both parts empty clears authorization. Otherwise user + ":" + password, for example "a:"
        // for user "a" with no password, goes through the ByteEncoder, and its output is stored as
        // a string.
        if (user.length() == 0 && password.length() == 0) {
            this.authorization = "";
        } else {
            ByteEncoder base64 = new ByteEncoder(null, new Object());
            base64.setMode(1);
            base64.setLimit(0xFFFF);
            base64.setInput(SystemUtil.toBytes(user + ":" + password));
            try {
                base64.setFlags(2);
            } catch (DriverException ex) {
            }
            this.authorization = SystemUtil.fromBytes(base64.getOutput());
        }
    }

    public boolean isUseProxy() {
        return useProxy;
    }

    public void setUseProxy(boolean useProxy) {
        this.useProxy = useProxy;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * connected and ignoreHostname take no part, so settings differing only in those compare
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FirewallSettings)) {
            return false;
        }
        FirewallSettings that = (FirewallSettings) obj;
        return authorization.equals(that.authorization) && host.equals(that.host) && password.equals(that.password) && user.equals(that.user) && userAgent.equals(that.userAgent) && referer.equals(that.referer) && autoDetect == that.autoDetect && port == that.port && type == that.type && useProxy == that.useProxy;
    }
}
