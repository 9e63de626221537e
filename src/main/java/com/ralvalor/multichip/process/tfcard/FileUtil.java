/*
 * Reads a whole text file into one string, returning null when the path is not a regular file.
 */
package com.ralvalor.multichip.process.tfcard;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {
    public static String readFile(String path) {
        StringBuilder resultStr = new StringBuilder();
        File file = new File(path);
        // Directories and missing paths both fail isFile, so callers get null and can tell that
        // apart from a read error.
        if (!file.isFile()) {
            return null;
        }

        InputStream is = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader br = null;

        try {
            is = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(is);
            br = new BufferedReader(inputStreamReader);

            String tempStr = null;

            while ((tempStr = br.readLine()) != null) {
                resultStr.append(tempStr);
                // Each line is followed by one space instead of its line break, so a file with
                // lines "a" and "b" yields "a b " with a trailing space.
                resultStr.append(" ");
            }

            return resultStr.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an IOException, so the empty string marks a failed read.
        return "";
    }
}
