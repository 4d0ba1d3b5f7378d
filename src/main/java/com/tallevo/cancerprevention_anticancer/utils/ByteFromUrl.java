/*
 * Reads everything a URL's stream yields into a byte array, 4096 bytes at a time. An IOException
 * while opening or reading is printed and the bytes read so far are returned, an empty array if
 * opening failed; only a failing close propagates.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ByteFromUrl {
    public static byte[] byteFormUrl(URL url) throws IOException {
        InputStream is = null;
        ByteArrayOutputStream bais = new ByteArrayOutputStream();
        try {
            is = url.openStream();
            byte[] byteChunk = new byte[4096]; // Or whatever size you want to read in at a time.
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = is.read(byteChunk)) > 0) {
                bais.write(byteChunk, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                is.close();
            }
        }
        return bais.toByteArray();
    }
}
