/*
 * Copies all of one file's bytes to another path, replacing whatever the target held before.
 */
package nn.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class sysUtil {

    /**
     * Copies src over dst. Returns true when done; a failure throws.
     */
    public static boolean copyFile(String src, String dst) throws Exception
    {
        // The source opens first, so a missing source throws before the destination is created or
        // truncated.
        FileInputStream in = new FileInputStream(src);
        try {
            FileOutputStream out = new FileOutputStream(dst);
            try {
                byte[] buf = new byte[8192];
                int n;
                // Copies in 8192-byte chunks until read returns -1, writing only the n bytes each
                // read returned.
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                // The nested finally blocks close both streams even when a read or write throws.
                out.close();
            }
        } finally {
            in.close();
        }
        return true;
    }
}
