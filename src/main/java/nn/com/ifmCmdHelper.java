/*
 * Translates ifmCmd values to and from two short database codes, so callDisable and callEnable
 * both round-trip unchanged.
 */
package nn.com;

public class ifmCmdHelper
{
	public static String toDb( ifmCmd type )
	{
		if( type == null )
			return "NA";
		
		switch( type )
		{
			case callDisable : return "CLDS";
			case callEnable : return "CLEN";
		}
		
		return "NA";
	}
	
	public static ifmCmd fromDb( String v )
	{
		if( v == null )
			return ifmCmd.none;
		
		if( "CLDS".equals(v) )
			return ifmCmd.callDisable;
		
		else if( "CLEN".equals(v) )
			return ifmCmd.callEnable;
		
		// Null, "NA" and any other text all come back as none.
		return ifmCmd.none;
	}
}
