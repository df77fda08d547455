// Stands in for the Kerberos KDC and the service's keytab: Apache Kerby's SimpleKdcServer on a free loopback port.
package GalnoDor;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.apache.kerby.kerberos.kerb.server.SimpleKdcServer;

class TestKdc {

    static SimpleKdcServer start() throws Exception {
        File dir = Files.createTempDirectory("kdc").toFile();
        SimpleKdcServer kdc = new SimpleKdcServer();
        kdc.setWorkDir(dir);
        kdc.setKdcRealm("EXAMPLE.COM");
        kdc.setKdcHost("localhost");
        // Only TCP, on a random free loopback port, unlike a standard KDC, which listens on port
        // 88 and also answers over UDP.
        kdc.setAllowUdp(false);
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            kdc.setKdcTcpPort(s.getLocalPort());
        }
        kdc.init();
        File keytab = new File(dir, "test.keytab");
        kdc.createAndExportPrincipals(keytab, "HTTP/localhost", "alice");
        kdc.start();
        String module = " { com.sun.security.auth.module.Krb5LoginModule required useKeyTab=true keyTab=\"" + keytab + "\"";
        File jaas = new File(dir, "jaas.conf");
        Files.writeString(jaas.toPath(), "com.sun.security.jgss.krb5.accept" + module + " storeKey=true; };\n"
            + "client" + module + " principal=\"alice@EXAMPLE.COM\" doNotPrompt=true; };\n");
        System.setProperty("java.security.krb5.conf", new File(dir, "krb5.conf").getPath());
        System.setProperty("java.security.auth.login.config", jaas.getPath());
        return kdc;
    }
}
