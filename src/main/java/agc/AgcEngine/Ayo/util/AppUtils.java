package agc.AgcEngine.Ayo.util;

import agc.AgcEngine.WallMesin.R;

import android.content.Context;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Application utils
 */
public class AppUtils {
	
	
	
	/**
	 * Retrun application label 
	 * @param context
	 * @return
	 */
	public static String getAppLabel(Context context) {
		// Returns null when the manifest gives the label as plain text instead of a string
		// resource.
		String label 	= null;
		int resID 		= context.getApplicationInfo().labelRes;
		if (resID > 0) {
			label = context.getString(resID);
		}
		
		return label;
	}
	
	
	/**
	 * Retrun application icon resources id
	 * @param context
	 * @return resource id
	 */
	public static int getAppIcon(Context context) {
		return context.getApplicationInfo().icon;
	}
	
	
	
	
	/**
	 * Find drawable resource id by name, or defValue if not found
	 */
	public static int getIconResIdByName(Context context,String name,int defValue)
	{
		
		int resID=defValue;
		 try {         	
				// getIdentifier returns 0 when nothing matches, so a result of 0 or below falls
				// back to defValue.
				resID = context.getResources()
				.getIdentifier(name, "drawable", context.getPackageName()); 
				if (resID > 0) {
					return resID;
				}				
		} catch (Exception e) {
			return defValue;
		}		
		resID=defValue;
		return resID;
	}
	
	/**
	 * Check if current application is PRO version according android manifest
	 * @param context
	 * @return
	 */
	public static boolean isProVersion(Context context) {
		boolean result = false;
		
		String pro_version_name = context.getString(R.string.ProVersionPackage);
		// Pro is decided only by the package name matching the ProVersionPackage string.
		if (context.getPackageName().equals(pro_version_name)) {
			result = true;
		}
		
		return result;
	}
	
	
	/**
	 * Get contents of some file from resources folder (/res/raw)
	 * @param context
	 * @param resID 
	 * @return
	 */
	public static String getRawFileContents(Context context, int resID)
	{
	        Resources r = context.getResources();
	        InputStream is = r.openRawResource(resID);
	        
	        StringBuilder shaderFile = new StringBuilder();
            // Uses the platform default charset; each line gains a trailing '\n', even where the
            // file had none.
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line;
            try
            {
                    while((line = br.readLine()) != null)
                    {
                    	shaderFile.append(line).append('\n');
                    }

                    // br is closed only on success; after an IOException the text read so far is
                    // returned.
                    br.close();
            }
	        catch (IOException e) 
	        {
	        	e.printStackTrace();
	        }

	        return shaderFile.toString();
	}

}
