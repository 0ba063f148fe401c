/*
 * Sends string messages over a byte stream, writing each char as a single byte and ending each
 * message with a 0xFF terminator, which is the framing BufferedLineReader splits on. close() sends
 * the disconnect message before closing, and after that writes are ignored.
 */
package com.veldaZo.networking;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BufferedLineWriter
{
	private BufferedOutputStream outgoingConnection;

	public BufferedLineWriter(OutputStream output) throws IOException
	{
		outgoingConnection = new BufferedOutputStream(output);
	}

	public void writeString(String in)
	{
		try
		{
			if(outgoingConnection == null) return;

			while(in.length() > 0)
			{
				outgoingConnection.write(in.charAt(0));
				in = in.substring(1);
			}

			// write(-1) keeps only the low eight bits, so this emits the 0xFF terminator.
			outgoingConnection.write(-1);
			outgoingConnection.flush();
		}
		catch(IOException badness)
		{
			System.err.println("Could not send messages: " + badness.getMessage());
		}
	}

	public void close() throws IOException
	{
		if(outgoingConnection == null) return;

		writeString("Interrupt: disconnect");
		outgoingConnection.close();
		outgoingConnection = null;

		return;
	}
}
