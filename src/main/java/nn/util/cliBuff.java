/*
 * Gathers received bytes into a growable direct buffer and slices out packets made of a 4-byte
 * length followed by that many bytes. recv appends data and reports whether a whole packet is
 * present. get and getStr remove the first complete packet and shift any leftover bytes to the
 * front. mSize counts the valid bytes from index 0, and mMaxSize tracks capacity in multiples of
 * BUFSIZE.
 */
package nn.util;

import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class cliBuff {

	public static int MINSIZE = 4;
	public static int BUFSIZE = 1024;
	
	private int mMaxSize = BUFSIZE;
	private ByteBuffer mBuf = null;
    private int mSize = 0;
	
	public cliBuff()
	{
		try {
			mBuf = ByteBuffer.allocateDirect(BUFSIZE);
		} catch (Exception ex) {}
	}

	private boolean reAllocate(int needSize)
	{
		boolean ret = false;
		
		try {
			// Rounds up to whole BUFSIZE blocks; for example, needSize 1500 gives ceil(1500/1024)
			// = 2, so 2048 bytes.
			int newMax = (int)Math.ceil((double)needSize / BUFSIZE) * BUFSIZE;
			ByteBuffer newBuf = ByteBuffer.allocateDirect(newMax);
			// Only the first mSize bytes are valid, so exactly those are copied into the new
			// buffer.
			byte[] tmpBuf = new byte[mSize];	
	    	((Buffer) mBuf).position(0);
	    	mBuf.get(tmpBuf);
	    	newBuf.put(tmpBuf);
	    	
	    	mBuf = newBuf;
	    	mMaxSize = newMax;
	    	
	    	ret = true;
		} catch (Exception ex) {
		    Log.e("cliBuff.reAllocate", ex.toString());
		    logUtil.w("cliBuff.reAllocate", ex);
		}
		
		return ret;
	}
	
	public boolean recv(ByteBuffer buf, int size)
	{
		if (mMaxSize < mSize + size) 
			reAllocate(mSize + size);
    	
		((Buffer) mBuf).position(mSize);
	    // Reads buf by absolute index from 0, so the caller's buffer position stays unchanged.
	    for (int p = 0; p < size; p++)
	    	mBuf.put(buf.get(p));
	    
	    mSize += size;
	    
	    return parse();
	}
	
	// a packet is a 4-byte length followed by that many bytes
	public boolean parse()
	{
		// More than MINSIZE bytes must be held, so a bare 4-byte header alone never counts as a
		// packet.
		if (mSize <= MINSIZE) return false;

		int packetSize = mBuf.getInt(0);
		// The long arithmetic keeps a huge declared length from overflowing. For example, header
		// 10 with mSize 14 gives true, and with mSize 13 gives false.
		return (packetSize >= 0 && (long) mSize >= (long) packetSize + MINSIZE);
	}
	
	public byte[] get()
	{
        try {
            if (parse()) {

                int packetSize = mBuf.getInt(0);
                byte[] bs = new byte[packetSize];
                ((Buffer) mBuf).position(MINSIZE);
                mBuf.get(bs, 0, packetSize);

                ((Buffer) mBuf).position(0);
                // Moves the bytes after the packet to the front: the reads use absolute indexes
                // and the writes use relative puts from position 0.
                for (int p = packetSize + MINSIZE; p < mSize; p++)
                {
                    mBuf.put(mBuf.get(p));
                }

                // For example, mSize 20 with a 10-byte packet leaves 6 bytes, the start of the
                // next packet.
                mSize -= MINSIZE + packetSize;

                return bs;
            }
        } catch (Exception e) {
            logUtil.w("cliBuff", e);
        }

        return null;
	}

    public String getStr()
    {
        byte[] bytes = get();
        if (bytes != null) {
            try {
                return new String(bytes, "UTF-8");
            } catch (Exception e) {
                logUtil.w("cliBuff", e);
            }
        }

        return null;
    }
    
    public int dataSize()
    {
    	if (mSize >= MINSIZE)
    		return mBuf.getInt(0);
    	return 0;
    }
}
