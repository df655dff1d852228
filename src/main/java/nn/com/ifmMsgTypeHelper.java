/*
 * Maps unEarn to "UE" and back; null or any other constant gives "NA", and null or any unmatched
 * code gives none.
 */
package nn.com;

public class ifmMsgTypeHelper
{
	public static String toDb( ifmMsgType type )
	{
		if( type == null )
			return "NA";
		
		switch( type )
		{
			case unEarn : return "UE";
		}
		
		return "NA";
	}
	
	public static ifmMsgType fromDb(String v )
	{
		if( v == null )
			return ifmMsgType.none;
		
		if( "UE".equals(v) )
			return ifmMsgType.unEarn;
		
		return ifmMsgType.none;
	}
}
