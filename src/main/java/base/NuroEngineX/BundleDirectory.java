/*
 * Lists the assets in one directory as a single string of "subDir/name" entries, each followed by
 * '#'. An entry counts as a file only if it opens and its stream reports more than zero available
 * bytes; every other entry is skipped. listFiles reads the Activity from a static field that the
 * constructor sets, so an instance must be created before the first call.
 */
package base.NuroEngineX;

import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class BundleDirectory
{
	public BundleDirectory(final Activity kActivity)
	{
		ms_kActivity = kActivity;
	}
	
	public static String listFiles(final String subfix, final String subDir)
	{
		// Gates the folder branch below; while it is false, only entries judged to be files reach
		// the result.
		boolean showDirectorys = false;
    
    	final Resources res  = ms_kActivity.getResources();
    	final AssetManager am = res.getAssets();
    	
    	String[] fileList = null;
    	try
    	{
    		// If listing throws, fileList stays null and the method returns an empty string.
    		fileList = am.list(subDir);
    	}
    	catch (IOException e1)
    	{
    		e1.printStackTrace();
    	} 
    	
    	String results = "";
    	
    	if(fileList != null)
    	{
	    	for (int i = 0; i < fileList.length; i++) 
	    	{
	    		boolean isFile = false;
	    		int size = 0;
	    		
	    		try
	    		{
	    			final InputStream inputStream = am.open(subDir + "/" + fileList[i]);
	    			// The available() count is the only size test used, and it is read before the
	    			// stream is closed.
	    			size  = inputStream.available();
	    			inputStream.close();
	    		}
	    		catch(IOException kException)
	    		{
	    			kException.printStackTrace();	
	    		}
	    		
	    		System.out.println("" + size);
	    		
	    		// Entries that fail to open, such as folders, and entries that report zero bytes
	    		// both stay non-files.
	    		if (size > 0)
	    		{
	    			isFile = true;
	    		}
	    		
	    		/*
	    		 * add folders to the list
	    		 */
	    		if (showDirectorys && !isFile)
	    		{
	    			Log.d("folder",fileList[i]);
	    			results += subDir+ "/" + fileList[i] + "#";
	    		}
	    		
	    		/*
	    		 * add files to the list, filtered by extension if one is given
	    		 */
	    		if (subfix.equalsIgnoreCase("") && isFile)
	    		{
	    			Log.d("file",fileList[i]);
	    			results += subDir + "/" + fileList[i] + "#";
	    		}
	    		else
	    		{
	    			// With subfix ".txt" and subDir "levels", the files a.txt and b.png give
	    			// "levels/a.txt#". This match is case-sensitive, unlike the empty-suffix check
	    			// above.
	    			if (fileList[i].endsWith(subfix) && isFile)
	    			{
	    				Log.d("filtered file",fileList[i]);
	    				results += subDir + "/" + fileList[i] + "#";
	    			}
	    		}
	    	}
    	}
    	
		return results;
	}
	
	private static Activity	ms_kActivity	= null;
}
