/*
 * Encrypts UTF-8 strings with AES into Base64 text and decrypts them back. The one-argument
 * constructor sets up both ciphers with the plain "AES" transformation and no IV. The two-argument
 * constructor parses a colon-separated hex IV, initialises CBC/PKCS5 encryption, and keeps the
 * cipher's encoded parameters for getEncData. In that case decryption is ready only after one of
 * the initDe calls. Failed setup or failed calls make en and de return null.
 */
package nn.util;

import android.util.Base64;
import android.util.Log;

import java.security.AlgorithmParameters;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class encoder {
	
	private String mKey = null;
	private Cipher mEn = null;
	private Cipher mDe = null;
	private SecretKey mSeedKey = null;
	private SecretKey mSeedKeyDe = null;
	private AlgorithmParameters mParam = null;
	private byte[] mParamData = null;
	private String mMethod = "AES";
	private Exception mErr = null; 
	
    
    public encoder(String key)
    {
    	mKey = key;
    	
    	try {
			mEn = Cipher.getInstance(mMethod);
			mDe = Cipher.getInstance(mMethod);
			
			// The key's ASCII bytes are used directly as the AES key, so the key must be 16, 24 or
			// 32 characters, or init throws and both ciphers become null.
			mSeedKey = new SecretKeySpec(mKey.getBytes("US-ASCII"), mMethod);
			mSeedKeyDe = new SecretKeySpec(mKey.getBytes("US-ASCII"), mMethod);

			mEn.init(Cipher.ENCRYPT_MODE, mSeedKey);
			mDe.init(Cipher.DECRYPT_MODE, mSeedKeyDe);
		} catch (Exception e) {
			mEn = null;
			mDe = null;
		}
    }

    public encoder(String key, String encData) 
    {
    	mKey = key;
    	
    	try {
        	// encData looks like "0A:FF:..."; each hex pair is cast to a byte, so "FF" becomes -1.
        	String[] encChars = encData.split(":");
        	
        	mParamData = new byte[encChars.length];
        	for (int s = 0; s < encChars.length; s++)  
        		mParamData[s] = (byte)Integer.parseInt(encChars[s], 16);
         
			// An IV needs a chaining mode; the bare "AES" is ECB, which rejects one.
			mEn = Cipher.getInstance(mMethod + "/CBC/PKCS5Padding");
			mDe = Cipher.getInstance(mMethod + "/CBC/PKCS5Padding");

			mSeedKey = new SecretKeySpec(mKey.getBytes("US-ASCII"), mMethod);
			mSeedKeyDe = new SecretKeySpec(mKey.getBytes("US-ASCII"), mMethod);

			IvParameterSpec paramSpec = new IvParameterSpec(mParamData);
			
			mEn.init(Cipher.ENCRYPT_MODE, mSeedKey, paramSpec);

        	mParam = mEn.getParameters();
        	// mParamData is replaced by the encoded AlgorithmParameters form rather than the raw
        	// IV bytes. That form is what getEncData emits and what AlgorithmParameters.init
        	// expects in initDe.
        	mParamData = mParam.getEncoded();

		}
    	
    	catch (Exception e) {
		    Log.e("", e.toString());
		}
    }
    
    public String en(String s) 
    {
    	try {
	    	if (mEn != null) {

				byte[] cipherText = mEn.doFinal(s.getBytes("UTF-8"));
				// Flag 0 is Base64.DEFAULT, so long output is wrapped with line breaks; decode
				// accepts that form.
				return Base64.encodeToString(cipherText, 0);

            }
		} catch (Exception e) {}
    	return null;
	}
	
    public String de(String s) 
    {
        try {
            if (mDe != null) {

                byte[] cipherText = Base64.decode(s, 0);
                byte[] deBytes = mDe.doFinal(cipherText);

                return new String(deBytes, "UTF-8");

            }
        } catch (Exception e) {
            mErr = e;
        }
        return null;
    }
	
    public String getEncData()
    {
    	String ret = null;
    	if (mParamData != null) {
    		ret = "";
    		for (int b = 0; b < mParamData.length; b++)
				ret += (ret != "" ? ":" : "") + String.format("%02X", mParamData[b]);
    	}
		return ret;
    }
    

	public boolean initDe()
	{
        AlgorithmParameters algParams = null;
        
        boolean ret = false;
		try {
			
			// mParamData must hold encoded parameters, such as those stored by the two-argument
			// constructor, for init to accept them.
			algParams = AlgorithmParameters.getInstance(mMethod);
			algParams.init(mParamData);
			mDe.init(Cipher.DECRYPT_MODE, mSeedKeyDe, algParams);
			
			ret = true;
			
		} catch (Exception e) {}
		
		return ret;
	}
	
	public boolean initDe(String encData)
	{
		boolean ret = false;
        AlgorithmParameters algParams = null;

		try {
        	// Accepts the colon-hex text that getEncData produces on the encrypting side, so a
        	// peer's parameters can drive decryption.
        	String[] encChars = encData.split(":");
        	byte[] deParamData = new byte[encChars.length];
        	
        	for (int s = 0; s < encChars.length; s++)  
        		deParamData[s] = (byte)Integer.parseInt(encChars[s], 16);

    		algParams = AlgorithmParameters.getInstance(mMethod);
    		algParams.init(deParamData);
    		mDe.init(Cipher.DECRYPT_MODE, mSeedKeyDe, algParams);
    			
			ret = true;
			
		} catch (Exception e) {}
		
		return ret;
	}
	
	public boolean equalEncData(String encData)
	{
    	boolean ret = false;
    	String[] encChars = encData.split(":");

    	// Compares byte by byte up to the shorter length and returns false on the first mismatch;
    	// only after that is equal length required.
    	for (int s = 0; s < encChars.length && s < mParamData.length; s++) {
    		if (mParamData[s] != (byte)Integer.parseInt(encChars[s], 16))
    			return ret;
    	}
    	
    	ret = encChars.length == mParamData.length;
    	return ret;
	}
}
