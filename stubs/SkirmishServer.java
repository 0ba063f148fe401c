/*
 * A plain stand-in for the online skirmish's game server, which is not part of this project.
 * Started from the repository root as: java stubs/SkirmishServer.java PORT MAP UNIT...
 * Each connection is a new player, who gets the named units on free tiles from its own corner
 * (the first top-left, the second bottom-right, and so on). A message is its characters as bytes
 * and one 0xFF byte. "update" answers the player's state; "move FROMX FROMY TOX TOY" moves the
 * player's unit to a free tile of the map and sends every player its state. A player sees the
 * tiles within 3 steps of its own units, and no other player's unit under fog.
 */
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

public class SkirmishServer
{
	private static String mapName;
	private static String[][] units;
	private static int[][] owners;
	private static ArrayList<OutputStream> players = new ArrayList<OutputStream>();

	public static void main(String[] args) throws IOException
	{
		mapName = args[1];
		String[] rows = new String(Files.readAllBytes(Paths.get("Assets/Items/Maps/" + mapName + ".txt")))
				.split("\\r\\n|\\n|\\r");
		units = new String[rows[0].split(",").length][rows.length];
		owners = new int[units.length][rows.length];
		String[] unitNames = Arrays.copyOfRange(args, 2, args.length);

		ServerSocket server = new ServerSocket(Integer.parseInt(args[0]));
		System.out.println("Serving " + mapName + " on port " + args[0]);
		while(true)
		{
			final Socket socket = server.accept();
			final int player = join(socket.getOutputStream(), unitNames);
			new Thread(new Runnable()
			{
				public void run()
				{
					serve(socket, player);
				}
			}).start();
		}
	}

	private static synchronized int join(OutputStream output, String[] unitNames)
	{
		int player = players.size();
		int width = units.length;
		int height = units[0].length;
		int placed = 0;
		players.add(output);

		for(int i = 0; i < width * height && placed < unitNames.length; i++)
		{
			int x = player % 2 == 0 ? i % width : width - 1 - i % width;
			int y = player % 2 == 0 ? i / width : height - 1 - i / width;
			if(units[x][y] == null)
			{
				units[x][y] = unitNames[placed++];
				owners[x][y] = player;
			}
		}
		System.out.println("Player " + player + " joined");
		return player;
	}

	private static void serve(Socket socket, int player)
	{
		try
		{
			InputStream input = new BufferedInputStream(socket.getInputStream());
			String message = "";
			int read;
			while((read = input.read()) != -1)
			{
				if(read != 0xFF)
				{
					message += (char)read;
				}
				else
				{
					handle(player, message.split(" "));
					message = "";
				}
			}
		}
		catch(IOException gone)
		{
		}
		System.out.println("Player " + player + " left");
	}

	private static synchronized void handle(int player, String[] words)
	{
		if(words[0].equals("update"))
		{
			send(player);
		}
		else if(words[0].equals("move") && words.length == 5)
		{
			int fromX = Integer.parseInt(words[1]);
			int fromY = Integer.parseInt(words[2]);
			int toX = Integer.parseInt(words[3]);
			int toY = Integer.parseInt(words[4]);
			if(onMap(fromX, fromY) && units[fromX][fromY] != null && owners[fromX][fromY] == player
					&& onMap(toX, toY) && units[toX][toY] == null)
			{
				units[toX][toY] = units[fromX][fromY];
				owners[toX][toY] = player;
				units[fromX][fromY] = null;
				for(int other = 0; other < players.size(); other++)
				{
					send(other);
				}
			}
		}
	}

	private static boolean onMap(int x, int y)
	{
		return x >= 0 && y >= 0 && x < units.length && y < units[0].length;
	}

	private static boolean sees(int player, int x, int y)
	{
		for(int unitX = 0; unitX < units.length; unitX++)
		{
			for(int unitY = 0; unitY < units[0].length; unitY++)
			{
				if(units[unitX][unitY] != null && owners[unitX][unitY] == player
						&& Math.abs(unitX - x) + Math.abs(unitY - y) <= 3)
				{
					return true;
				}
			}
		}
		return false;
	}

	// the map's name, one fog row per map row ('1' under fog), then "x,y,unitName" per seen unit
	private static void send(int player)
	{
		String state = mapName;
		String seenUnits = "";
		for(int y = 0; y < units[0].length; y++)
		{
			state += "\n";
			for(int x = 0; x < units.length; x++)
			{
				boolean seen = sees(player, x, y);
				state += seen ? "0" : "1";
				if(units[x][y] != null && seen)
				{
					seenUnits += "\n" + x + "," + y + "," + units[x][y];
				}
			}
		}
		try
		{
			OutputStream output = players.get(player);
			output.write((state + seenUnits).getBytes(StandardCharsets.ISO_8859_1));
			output.write(0xFF);
			output.flush();
		}
		catch(IOException gone)
		{
			// that player has left
		}
	}
}
