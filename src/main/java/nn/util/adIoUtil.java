/*
 * Keeps a persistent counter in a text file: readNIncFile returns the stored number and writes
 * that number plus one back, so each call hands out the next value.
 */
package nn.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class adIoUtil {

    public static int readNIncFile(String path) throws Exception
    {
        int number = 0;
        File f = new File(path);
        // If the file is missing, the method returns 0 and creates the file holding "1".
        if (f.exists()) {
            BufferedReader br = new BufferedReader(new FileReader(path));
            String seqStr = br.readLine();
            br.close();

            number = Integer.valueOf(seqStr);
            // Only Integer.MAX_VALUE passes this test; resetting it to 0 stops number + 1 from
            // overflowing to a negative value.
            if (number > Integer.MAX_VALUE - 1) number = 0;

        }
        BufferedWriter bw = new BufferedWriter(new FileWriter(path));
        bw.write(String.valueOf(number + 1));
        bw.close();

        return number;
    }
}
