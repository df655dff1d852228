/*
 * Formats a count of seconds as a short approximate age in the largest whole unit.
 */
package nn.util;

public class timeUtil {
	public static final int MINSEC = 60;
	public static final int HOURSEC = 3600;
	public static final int DAYSEC = 86400;
	/**
	 * A month is counted as 30 days and a year as 365 days.
	 */
	public static final int MONTHSEC = 2592000;
	public static final int YEARSEC = 31536000;
	
	
	public static String toMin(int sec)
	{
		String time = "";
		
		// Under 60 seconds gives an empty string; for example, 90 gives "1", with no suffix for
		// minutes, and 7200 gives "2H".
		if (sec >= timeUtil.MINSEC)
		{
			if (sec < timeUtil.HOURSEC)
				time = String.valueOf(sec / timeUtil.MINSEC);
			
			else if (sec < timeUtil.DAYSEC)
				time = String.valueOf(sec / timeUtil.HOURSEC) + "H"; 

			else if (sec < timeUtil.MONTHSEC)
				time = String.valueOf(sec / timeUtil.DAYSEC) + "D"; 

			else if (sec < timeUtil.YEARSEC)
				time = String.valueOf(sec / timeUtil.MONTHSEC) + "M";

			else
				time = String.valueOf(sec / timeUtil.YEARSEC) + "Y";
		}
		return time;
	}
	
}
