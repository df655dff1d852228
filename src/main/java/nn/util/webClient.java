/*
 * Wraps HttpURLConnection for two calls. httpReq sends a request with no body, and postFile
 * streams a file as a single multipart part. Both read the reply through readBody, which gathers
 * the bytes with copy and decodes them as UTF-8. Each call opens its own connection and
 * disconnects it in a finally block.
 */
package nn.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP calls. Errors (including an HTTP error status) are thrown to the caller.
 */
public class webClient {

    /**
     * Sends a request without a body and returns the response body as UTF-8 text.
     */
    public static String httpReq(String url, String method, int timeoutSec) throws Exception
    {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            con.setRequestMethod(method);
            // Seconds become milliseconds for both timeouts: 30 gives 30000 ms to connect and
            // 30000 ms for each read.
            con.setConnectTimeout(timeoutSec * 1000);
            con.setReadTimeout(timeoutSec * 1000);
            return readBody(con);
        } finally {
            con.disconnect();
        }
    }

    /**
     * Uploads the file as multipart/form-data (field "file", file name uploadName) and returns the
     * response body, "" when empty.
     */
    public static String postFile(String url, String filePath, String uploadName) throws Exception
    {
        // The timestamp suffix gives each call a new boundary; the same string goes into the
        // header and both delimiters.
        String boundary = "----nnBoundary" + System.currentTimeMillis();
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            OutputStream out = con.getOutputStream();
            out.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"" + uploadName + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            FileInputStream fin = new FileInputStream(filePath);
            try {
                copy(fin, out);
            } finally {
                fin.close();
            }
            // The closing delimiter has two dashes after the boundary, which marks the last part.
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.close();

            return readBody(con);
        } finally {
            con.disconnect();
        }
    }

    private static String readBody(HttpURLConnection con) throws Exception
    {
        // getInputStream throws when the status is an error, which is how HTTP errors reach the
        // caller.
        InputStream in = con.getInputStream();
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            copy(in, bo);
            // Decodes only after every byte has arrived, so a multibyte character split across
            // chunks stays whole.
            return bo.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * Leaves both streams open; the callers close them.
     */
    private static void copy(InputStream in, OutputStream out) throws Exception
    {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }
}
