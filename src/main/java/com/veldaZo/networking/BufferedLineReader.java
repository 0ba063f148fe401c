/*
 * Reads a byte stream on a background thread, splits it into messages at each 0xFF byte, and
 * queues them for the caller to poll. The constructor only wraps the stream. run() must be called
 * to start the filling thread. After that, getNext() removes the oldest queued message, or throws
 * EmptyStackException when none is waiting. close() drains whatever is queued, stops the thread
 * and closes the stream, which leaves the reader inert.
 */
package com.veldaZo.networking;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.EmptyStackException;

public class BufferedLineReader implements Runnable
{
	private FillStorage incomingData;
	private Thread filler;
	
	public BufferedLineReader(InputStream input) throws IOException
	{
		incomingData = null;
		filler = null;
		
		incomingData = new FillStorage(new BufferedInputStream(input));
	}

	public class FillStorage implements Runnable
	{
		private ArrayList<String> storage = new ArrayList<String>();
		private BufferedInputStream bis;
		
		protected FillStorage(BufferedInputStream input)
		{
			bis = input;
		}
		
		public void run()
		{
			try
			{
				int input;
				String message = "";
				
				// messages are terminated by the 0xFF byte the writer sends
				while((input = bis.read()) != -1)
				{
					if(input != 0xFF)
					{
						message += (char)input;
					}
					else
					{
						// The writer's close() sends this text as its last message, so it ends the
						// thread without being queued, and no later bytes are read.
						if(message.equals("Interrupt: disconnect"))
						{
							return;
						}
						
						// the caller's thread takes messages out while this thread adds them
						synchronized(this)
						{
							storage.add(message);
						}
						message = "";
					}
				}
			}
			catch(Exception badness)
			{
				System.err.print("Something went wrong!" + badness.getMessage());
			}
		}
		
		public synchronized String getNext() throws EmptyStackException
		{
			if(storage.isEmpty())
			{
				throw new EmptyStackException();
			}
			else
			{
				return storage.remove(0);
			}
		}
		
		public void close() throws IOException
		{
			bis.close();
		}
	}
	
	public void run()
	{
		if(incomingData == null) return;
		
		filler = new Thread(incomingData);
		filler.start();
	}
	
	public String getNext() throws EmptyStackException
	{
		if(incomingData == null)
		{
			return null;
		}
		else
		{
			return incomingData.getNext();
		}
	}
	
	public ArrayList<String> close() throws IOException
	{
		if(incomingData == null)
		{
			return null;
		}
		else
		{
			ArrayList<String> returnData = new ArrayList<String>();
	
			try
			{
				// Empties the queue by polling until getNext() throws, so the catch below is the
				// normal exit and not an error path.
				while(true)
				{
					returnData.add(getNext());
				}
			}
			catch(EmptyStackException empty)
			{
				filler.interrupt();
				incomingData.close();
				// With both fields cleared, later getNext() and close() calls return null.
				this.incomingData = null;
				this.filler = null;
				
				return returnData;
			}
		}
	}

}
