/*
 * Abstracts platform-dependent networking and file access behind one interface. It covers setting
 * socket timeouts, creating, connecting and sizing datagram sockets, and filling packets. It also
 * covers locating the data directory, named files and file-system roots, and opening random-access
 * files.
 */
package GalnoDor;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

interface PlatformNetIo {
	boolean checkDatagramSocket(DatagramSocket socket);
	void setSocketReadTimeout(Socket socket, int timeoutMs) throws SocketException;
	void setSocketWriteTimeout(Socket socket, int timeoutMs) throws SocketException;
	DatagramSocket createDatagramSocket(InetAddress inAddr, int port, boolean flag) throws IOException;
	void connectDatagramSocket(DatagramSocket ds, InetAddress host, int port) throws IllegalArgumentException, SecurityException;
	void setDatagramReceiveBuffer(DatagramSocket ds, int size) throws SocketException;
	void setDatagramSendBuffer(DatagramSocket ds, int size) throws SocketException;
	/**
	 * The parameter order is buffer, then length, then offset.
	 */
	void fillPacket(DatagramPacket p, byte[] buf, int length, int offset);
	File getDataDirectory() throws FileAccessException;
	File getNamedFile(String name) throws FileAccessException;
	File[] listRoots();
	RandomAccessFile openRandomAccess(String path, long size) throws IOException;
}
