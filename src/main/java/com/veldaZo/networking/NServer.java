/*
 * Accepts client connections on a bound server channel and keeps each one as a ClientPort in a
 * shared list. run() is meant for its own thread: it accepts clients until maxConnections is
 * reached, then checks every ten seconds for room. Other threads can broadcast with sendAll, drop
 * one client, or shut everything down. Shutting down closes the channel, which ends the accept
 * loop.
 */
package com.veldaZo.networking;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.ServerSocketChannel;
import java.util.concurrent.CopyOnWriteArrayList;

public class NServer implements Runnable
{
	public static final int DEFAULT_PORT = 510;
	private String host;
	private int port;
	private int maxConnections = 5;
	// the accept thread adds clients while others send to them or shut them down
	private CopyOnWriteArrayList<ClientPort> clients;
	private ServerSocketChannel conHandlerServer;
	
	public NServer() throws IOException
	{
		clients = new CopyOnWriteArrayList<ClientPort>();
		host = "localhost";
		port = DEFAULT_PORT;
		// Binding in the constructor means a port already in use fails here with an IOException.
		conHandlerServer = ServerSocketChannel.open().bind(new InetSocketAddress(host, port));
	}
	
	public NServer(String hostParam) throws IOException
	{
		clients = new CopyOnWriteArrayList<ClientPort>();
		host = hostParam;
		port = DEFAULT_PORT;
		conHandlerServer = ServerSocketChannel.open().bind(new InetSocketAddress(host, port));
	}
	
	public NServer(int portParam) throws IOException 
	{
		clients = new CopyOnWriteArrayList<ClientPort>();
		host = "localhost";
		port = portParam;
		conHandlerServer = ServerSocketChannel.open().bind(new InetSocketAddress(host, port));
	}
	
	public NServer(String hostParam, int portParam) throws IOException
	{
		clients = new CopyOnWriteArrayList<ClientPort>();
		host = hostParam;
		port = portParam;
		conHandlerServer = ServerSocketChannel.open().bind(new InetSocketAddress(host, port));
	}
	
	public void setMaxConnections(int in)
	{
		// Values below 1 are raised to 1, so setMaxConnections(0) leaves one slot.
		maxConnections = in < 1 ? 1 : in;
	}
	
	public int getMaxConnections()
	{
		return maxConnections;
	}
	
	public ClientPort getClient(int index)
	{
		// An out-of-range index falls back to the first client, but with no clients get(0) still
		// throws IndexOutOfBoundsException.
		if(index < 0 || index > clients.size() -1)
		{
			index = 0;
		}
		
		return clients.get(index);
	}
	
	public void sendAll(String in) throws IOException
	{
		for(ClientPort x : clients)
		{
			x.getBufferedLineWriter().writeString(in);
		}
	}
	
	public void run()
	{
		try
		{
			while(true)
			{
				if(clients.size() >= maxConnections)
				{
					// server is full, wait before checking again
					Thread.sleep(10000);
				}
				else
				{
					// accept() blocks until a client connects, since the channel stays in blocking
					// mode.
					clients.add(new ClientPort(conHandlerServer.accept()));
				}
				
				Thread.sleep(1000);
			}
		}
		catch(IOException ioe)
		{
			// a closed channel ends the accept loop
		}
		catch(Exception bad)
		{
			System.err.println("The server stopped accepting connections: " + bad);
		}
	}
	
	public void disconnectClient(int index) throws IOException
	{
		// remove(index) throws IndexOutOfBoundsException for a bad index before anything is
		// closed.
		clients.remove(index).disconnect();
	}
	
	public void shutdown() throws IOException
	{
		for(ClientPort x : clients)
		{
			x.disconnect();
		}
		
		conHandlerServer.close();
	}
}
