/*
 * Routes tagged messages to a swappable sink after a static level filter decides whether they are
 * kept. At class load the sink is the Android log and the level is ALL. setOutputType or setLoger
 * swaps the sink and setLogingLevel changes the filter, which affects every later call. The i, d
 * and e shortcuts and the array dumpers all pass through log(), so array dumps are filtered as
 * info messages.
 */
package agc.AgcEngine.Ayo.util;

/**
 * Redirect output to default device or custom ILoger, filtered by logging level
 */

public class Log {
	public static final int MESSAGE_TYPE__INFO				= 0;
	public static final int MESSAGE_TYPE__WARNING			= 1;
	public static final int MESSAGE_TYPE__ERROR				= 2;
	
	public static final int OUTPUT__NONE					= 0;
	public static final int OUTPUT__DEFAULT					= 1;

	

	/**
	 * Each level drops the message types below it: WARNINGS_ERRORS drops info, ONLY_ERRORS drops
	 * info and warnings, and NOTHING drops all of them.
	 */
	public static final int LOGING_LEVEL__ALL				= 0;
	public static final int LOGING_LEVEL__WARNINGS_ERRORS	= 1;
	public static final int LOGING_LEVEL__ONLY_ERRORS		= 2;
	public static final int LOGING_LEVEL__NOTHING			= 3;
	
	
	private interface ILoger {
		void i(String tag, String message);
		void w(String tag, String message);
		void e(String tag, String message);
	}
	
	private static class LogerDefault implements ILoger {
		public void i(String tag, String message) {
			android.util.Log.i(tag, message);
		}

		public void w(String tag, String message) {
			// Warnings are written at Android's debug priority.
			android.util.Log.d(tag, message);
		}

		public void e(String tag, String message) {
			android.util.Log.e(tag, message);
		}
	}
	
	/**
	 * Sink that discards everything; selected by OUTPUT__NONE.
	 */
	private static class LogerNone implements ILoger {
		public void i(String tag, String message) {}
		public void w(String tag, String message) {}
		public void e(String tag, String message) {}
	}
	
	
	
	private static ILoger	loger;
	private static int 		logingLevel;
	/**
	 * Runs once when the class loads, so log() has a sink and a level before any setter is called.
	 */
	static
	{
		setLoger(new LogerDefault());
		setLogingLevel(LOGING_LEVEL__ALL);
	}
	
	public static void setLogingLevel(int loggingLevel) {
		Log.logingLevel = loggingLevel;
	}
	
	public static void setLoger(ILoger loger) {
		Log.loger = loger;
	}
	
	public static void setOutputType(int outputType) {
		setLoger(getInitLoger(outputType));
	}
	
	
	private static ILoger getInitLoger(int outputType) {
		ILoger loger = null;
		switch (outputType) {
			case OUTPUT__NONE: 		loger = new LogerNone(); 		break;
			case OUTPUT__DEFAULT: 	loger = new LogerDefault(); 	break;	
			default:
				// Any code other than NONE or DEFAULT throws before setLoger runs, so the current
				// sink stays in place.
				throw new IllegalArgumentException("Unsupported output type");
		}
		
		return loger;
	}
	
	public static void log(int messageType, String tag, String message) {
		// A level outside 0..3 matches none of these checks, so every message passes.
		if (logingLevel == LOGING_LEVEL__NOTHING) return;
		if (messageType == MESSAGE_TYPE__INFO) {
			if (logingLevel == LOGING_LEVEL__WARNINGS_ERRORS 
					|| logingLevel == LOGING_LEVEL__ONLY_ERRORS) {
				return;
			}
		}
		if (messageType == MESSAGE_TYPE__WARNING) {
			if (logingLevel == LOGING_LEVEL__ONLY_ERRORS) {
				return;
			}
		}
		
		// A message type outside 0..2 passes the filters but is written nowhere.
		switch (messageType) {
			case MESSAGE_TYPE__INFO:		loger.i(tag, message);	break;
			case MESSAGE_TYPE__WARNING:		loger.w(tag, message);	break;
			case MESSAGE_TYPE__ERROR:		loger.e(tag, message);	break;
		}
	}
	
	/**
	 * Log.log shortcut
	 * @param tag
	 * @param message
	 */
	public static void i(String tag, String message)
	{
		log(MESSAGE_TYPE__INFO, tag, message);
	}
	/**
	 * Log.log shortcut
	 * @param tag
	 * @param message
	 */
	public static void d(String tag, String message)
	{
		// d logs as a warning, not as info, so it still appears at WARNINGS_ERRORS.
		log(MESSAGE_TYPE__WARNING, tag, message);
	}
	/**
	 * Log.log shortcut
	 * @param tag
	 * @param message
	 */
	public static void e(String tag, String message)
	{
		log(MESSAGE_TYPE__ERROR, tag, message);
	}
	
	/**
	 * Log to console data transfered by primitive types
	 * @param tag
	 * @param data
	 * @param width
	 */
	public static void i(String tag, float[] data, int width) {
		// Integer division drops a partial last row: length 7 with width 3 gives 2 rows, and
		// element 6 is never logged. A width of 0 throws ArithmeticException.
		int rows						= data.length / width;
		
		for (int j = 0; j < rows; j ++) {
			String	row	= "";
			for (int i = 0; i < width; i ++) {
				row	+= data[(j * width) + i] + "; ";
			}

			Log.i(tag, row);
			
		}
		
		
	}
	
	/**
	 * logout format info about triangle(3in1 vertex position)
	 * @param tag
	 * @param data
	 */
	public static void i(String tag, short[] data) {
		// Leftover values past the last full triple are skipped: length 8 logs two triples.
		int count	= data.length / 3;
		for(int i = 0; i < count; i++){
			int index = i * 3;
			i(tag, "{ " 
				+ data[index] + ", "
				 + data[index + 1] + ", "
				 + data[index + 2] + " }"
			);
		}
		
	}
	
	/**
	 * Log a boolean map as rows of 1/0, top row first
	 * @param tag
	 * @param title
	 * @param data
	 */
	public static void i(String tag, String title, boolean[][] data)  {
		// The outer index is x and the inner index is y, so cells are read as data[x][y]. An empty
		// outer array throws at data[0].
		int	weidth			= data.length;
		int height			= data[0].length;
		
		i(tag, title);
		
		Log.i(tag, "-----------------");
		// Prints from the highest y down so y grows upward on screen: a 2x2 map with only
		// data[0][1] true prints "1 0 " first.
		for(int y = height - 1; y >= 0 ; y--)
		{
			StringBuilder	row	= new StringBuilder();
			for (int x = 0; x < weidth; x++)
			{
				row.append(data[x][y] ? "1 " : "0 ");
			}
			Log.i(tag, row.toString());	
		}
		Log.i(tag, "-----------------");
	}

}
