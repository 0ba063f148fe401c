/*
 * Static helpers that write a whole string to a file, read a file back into a string one character
 * at a time, check that a path is a readable and writable regular file, and delete a path if it
 * exists. Each method opens and closes its own reader or writer, so calls share no state.
 */
package com.veldaZo.fileManipulation;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileManipulation {

    public static void writeToFile(String path, String data) throws IOException {
        File file = new File(path);

        // A FileWriter opened without the append flag replaces whatever the file already held.
        FileWriter fw = new FileWriter(file);

        fw.write(data);

        fw.close();
    }

    public static  void writeToFile(File file, String data) throws  IOException {
        FileWriter fw = new FileWriter(file);

        fw.write(data);

        fw.close();
    }


    public static String readFromFile(String path) throws IOException {
        File file = new File(path);

        FileReader fr = new FileReader(file);

        String data = "";

        int m = 0;

        // read returns -1 at end of stream; every other value is one char, decoded with the
        // platform default charset and appended to rebuild the text.
        while ((m = fr.read()) != -1) {
            data = data + "" + (char) m;
        }

        fr.close();

        return data;
    }

    public static  String readFromFile(File file) throws IOException {

        FileReader fr = new FileReader(file);

        String data = "";

        int m = 0;

        while ((m = fr.read()) != -1) {
            data = data + "" + (char) m;
        }

        fr.close();

        return data;
    }

    public static boolean validateFile(String path) throws IOException {

        File file = new File(path);

        if (!file.exists()) {
            throw new IOException("File doesn't exist");
        }
        // A directory yields false, while a path that does not exist throws instead of returning
        // false.
        return file.isFile() ? file.canRead() && file.canWrite() : false;
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            return file.delete();
        }
        // A path that is already absent counts as a successful delete.
        return true;
    }
}
