/*
 * Client side of the link: opens a socket channel, connects it to a host and port (510 unless one
 * is given), and wraps its streams in a line reader and writer. connect() must come first, because
 * the stream getters return null while unconnected. disconnect() closes the writer, the reader and
 * the channel, in that order.
 */
package com.veldaZo.networking;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;

public class NClient
{
	public static final int DEFAULT_PORT = 510;
	private String host;
	private int port;
	private SocketChannel conHandler;
	private BufferedLineReader blr;
	private BufferedLineWriter blw;

	public NClient(String ipParam) throws IOException
	{
		host = ipParam;
		port = DEFAULT_PORT;
		conHandler = SocketChannel.open();
	}

	public NClient(String ipParam, int portParam) throws IOException
	{
		host = ipParam;
		port = portParam;
		conHandler = SocketChannel.open();
	}

	public void connect() throws IOException
	{
		conHandler.connect(new InetSocketAddress(host, port));

		// The reader is created but not started, so a caller must call its run() before any
		// messages are queued.
		blr = new BufferedLineReader(getInputStream());
		blw = new BufferedLineWriter(getOutputStream());
	}

	public InputStream getInputStream() throws IOException
	{
		return conHandler.isConnected() ? conHandler.socket().getInputStream() : null; 
	}

	public OutputStream getOutputStream() throws IOException
	{
		return conHandler.isConnected() ? conHandler.socket().getOutputStream() : null; 
	}

	public BufferedLineReader getBufferedLineReader() throws IOException
	{
		if(blr == null)
		{
			blr = new BufferedLineReader(getInputStream());
		}

		return blr;
	}

	public BufferedLineWriter getBufferedLineWriter() throws IOException
	{
		if(blw == null)
		{
			blw = new BufferedLineWriter(getOutputStream());
		}

		return blw;
	}

	public void disconnect() throws IOException
	{
		// The writer closes first, so the disconnect message goes out while the socket is still
		// open.
		blw.close();
		blr.close();
		blr = null;
		blw = null;

		conHandler.close();
	}
}
