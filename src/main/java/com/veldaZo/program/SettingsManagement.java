/*
 * Keeps string settings in a sorted map and moves them to and from a text file or a classpath
 * resource, one key=value per line. The file path is set in the constructor and checked at once,
 * and the file is created if missing. Load and save do nothing when that check failed. Loading
 * adds to or overwrites entries already in the map and never clears it.
 */
package com.veldaZo.program;

import com.veldaZo.fileManipulation.FileManipulation;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * This class makes managing the settings for the game a piece of cake!
 *
 */
public class SettingsManagement
{
    private String fileName = "";
    private TreeMap<String, String> properties = new TreeMap<String, String>();
    /**
     * Result of validateFile at the last setFileName call; it is not rechecked before each load or
     * save.
     */
    private boolean isFileValid = false;

    public SettingsManagement(String fileName)
    {
        setFileName(fileName);
    }

    /**
     * Simple GetProperty
     *
     * @param property
     *            The Property key.
     * @return The Property Value
     */
    public String getProperty(String property)
    {
        return properties.get(property);
    }

    /**
     * Simple SetProperty
     *
     * @param property
     *            The Property Key
     * @param value
     *            The Property Value
     */
    public void setProperty(String property, String value)
    {
        properties.put(property, value);
    }

    /**
     * Sets the Input and output file
     *
     * @param file
     *            The new filename, it should be valid
     */
    public void setFileName(String file)
    {
        // Validation runs at once and may create an empty file on disk.
        this.fileName = file;
        isFileValid = validateFile();

    }

    public void removeProperty(String property)
    {
        properties.remove(property);
    }

    /** loads the file into memory
     */
    public void loadSettings()
    {
        loadSettings(false);
    }

    /**
     * Reads the whole resource line by line and ends every line, the last one included, with a
     * newline.
     */
    public String readFromResource(String resourceLocation) throws IOException
    {
        InputStream is = this.getClass().getResourceAsStream(resourceLocation);
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        String line = "", workingInput = "";
        while ((line = br.readLine()) != null)
        {
            workingInput += line + "\n";
        }
        br.close();
        is.close();
        return workingInput;
    }

    public void loadSettingsFromResource()
    {
        try
        {
            // Read errors are ignored here and leave the map unchanged.
            String input = readFromResource("/options.txt");
            if (input == "" || input == null)
            {
                return;
            }
            for (String line : input.split("\n"))
            {
                try
                {
                    if (line.contains("//"))
                    {
                        continue;
                    }
                    // Splitting on "=" turns "size=10" into size with value 10 and keeps only b
                    // from "a=b=c"; "size" or "size=" gives one part and is ignored, because split
                    // drops trailing empty strings.
                    String[] keyValue = line.split("=");
                    if (keyValue.length != 1)
                    {
                        properties.put(keyValue[0], keyValue[1]);
                    }
                }
                catch (Exception e)
                {
                    System.err.print("Something went wrong\n" + e.getMessage());
                }
            }
        }
        catch (IOException e)
        {
        }

    }

     /** loads the file into memory
     * @param inUserHome defines that the file should be loaded from the users home directory
     */
    public void loadSettings(boolean inUserHome)
    {
        try
        {
            if (!isFileValid)
            {
                return;
            }
            // With inUserHome, user.home and fileName are joined as they are, so fileName needs
            // its own leading separator, as in "/settings.txt"; isFileValid still reflects
            // fileName alone.
            String input = FileManipulation.readFromFile(
                            inUserHome ? System.getProperty("user.home") + fileName :
                                fileName);
            
            if (input == "" || input == null)
            {
                return;
            }
            for (String line : input.split("\n"))
            {
                try
                {
                    // A line that contains // anywhere is skipped whole, even if a key comes
                    // before the //.
                    if (line.contains("//"))
                    {
                        continue;
                    }
                    String[] keyValue = line.split("=");
                    if (keyValue.length != 1)
                    {
                        properties.put(keyValue[0], keyValue[1]);
                    }
                }
                catch (Exception e)
                {
                    System.err.print("Something went wrong\n" + e.getMessage());
                }
            }
        }
        catch (IOException e)
        {
        }

    }

    /** Saves the options data to file
     */
    public void saveSettings()
    {
    	saveSettings(false);
    }

	public void saveSettings(boolean inUserHome)
	{
		try
        {
            // Keys come out in TreeMap order, joined by newlines with none at the end, and an
            // empty map writes an empty file; lines skipped as comments on load are not written
            // back.
            if (isFileValid)
            {
                String out = "";
                for (@SuppressWarnings("rawtypes")
				Iterator iterator = properties.keySet().iterator(); iterator.hasNext();)
                {
                    String key = (String) iterator.next();
                    if (out == "")
                    {
                        out += key + "=" + properties.get(key);
                    }
                    else
                    {
                        out += "\n" + key + "=" + properties.get(key);
                    }
                }
                FileManipulation.writeToFile(
                        inUserHome ? System.getProperty("user.home") + fileName :
                            fileName, out);
            }
        }
        catch (IOException ie1)
        {
            System.err.print("Can't save settings\n" + ie1.getMessage());
        }
	}

    /**
     * A missing file is created and counts as valid if that succeeds, with no read or write check;
     * an existing path is valid only if it is a regular file that is both readable and writable.
     * When the create throws, the path still does not exist, so isFile makes the method return
     * false.
     */
    public boolean validateFile()
    {
        boolean valid = false;
        File file = new File(fileName);
        if (!file.exists())
        {
            try
            {
                return file.createNewFile();
            }
            catch (IOException ie)
            {
                System.err.print("Can't create file");
            }
        }
        if (file.isFile())
        {
            if (file.canRead() && file.canWrite())
            {
                valid = true;
            }
        }
        return valid;
    }
}
