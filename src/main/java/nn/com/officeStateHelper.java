/*
 * Converts officeState values to one-letter database codes and back, gives each a display label,
 * and tests whether a string is one of the three codes.
 */
package nn.com;

public class officeStateHelper
{
	public static officeState fromDb( String v )
	{
		if( v == null )
			return officeState.none;
		else if( "S".equals(v) )
			return officeState.smooth;
		
		else if( "D".equals(v) )
			return officeState.delay;
		
		else if( "O".equals(v) )
			return officeState.overflow;
		
		return officeState.none;
	}
	
	/**
	 * stat must be non-null, since switching on a null enum throws; none is not listed, so it
	 * yields "S".
	 */
	public static String toDb( officeState stat )
	{
		String v = "S";
		switch( stat )
		{
			case smooth : v = "S"; break;
			case delay : v = "D"; break;
			case overflow : v = "O"; break;
		}
		return v;
	}
	
	/**
	 * A positive delay wins over the state: toDb(smooth, 15) gives "15", which isOfficeState
	 * rejects and fromDb reads as none; a delay of zero or less falls through, and none then gives
	 * "0".
	 */
	public static String toDb( officeState stat, int delay )
	{
		if( delay > 0 )
		{
			return String.valueOf(delay);
		}
		
		String v = "0";
		switch( stat )
		{
			case smooth : v = "S"; break;
			case delay : v = "D"; break;
			case overflow : v = "O"; break;
		}
		return v;
	}
	
	public static String desc( officeState stat )
	{
		String v = "원활";
		switch( stat )
		{
			case smooth : v = "원활"; break;
			case delay : v = "지연"; break;
			case overflow : v = "폭주"; break;
		}
		return v;
	}
	
	public static boolean isOfficeState( String v )
	{
		if( v == null )
			return false;
		
		if( "S".equals(v) || "D".equals(v) || "O".equals(v) )
			return true;
		
		return false;
	}
}
