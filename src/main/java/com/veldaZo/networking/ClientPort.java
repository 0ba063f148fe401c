/*
 * Wraps one server-side socket channel and hands out a single cached line reader and line writer,
 * each created on first request. The stream getters return null once the channel is not connected.
 * disconnect() closes the writer before the reader so the peer receives the disconnect message,
 * then closes the channel.
 */
package com.veldaZo.networking;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.SocketChannel;

public class ClientPort
{
	private SocketChannel conHandler;
	private BufferedLineReader blr;
	private BufferedLineWriter blw;
	
	public ClientPort(SocketChannel conHandlerParam)
	{
		conHandler = conHandlerParam;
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
			// Created once and reused, so every caller shares the same message queue.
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
		// a client the server never talked to has no reader or writer yet
		if(blw != null) blw.close();
		if(blr != null) blr.close();
		blr = null;
		blw = null;
		conHandler.close();
	}
}
