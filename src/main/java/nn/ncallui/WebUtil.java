/*
 * Fetches a URL with a blocking read of the connection's input stream and returns the body as one
 * string, or null on any failure.
 */
package nn.ncallui;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class WebUtil {
    public static String get(String request){
    	    String result = null;
    	    BufferedReader in = null;
    	    try {
   	            URL url = new URL(request);
   	            URLConnection con = url.openConnection();
   	            in = new BufferedReader(new InputStreamReader(con.getInputStream()));
   	            String l="";
   	            String s ="";
   	            while ((s=in.readLine())!=null) { 
   	            	// readLine drops line endings, so a body of a, newline, b comes back as ab.
   	            	l=l+s;
   	            }    	        
   	            in.close();
       	        result=l;
    	    }catch(Exception e) {
    	    	try { if (in!=null) in.close(); } catch(Exception ce) {}
    	    }    
    	    return result;
    }
}
