/*
 * Reads eight integer flags from a raw resource when it is built and exposes each one as a boolean
 * that is true only when the value is 1. normalizeString is a separate static helper that maps two
 * characters to counterparts so that texts differing only in those characters compare equal.
 */
package zalvitro.karimahlebeyt.adapter;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import zalvitro.karimahlebeyt.R;

public class Utility {
	Context mContext;
	/**
	 * One slot per line of the setting file, in file order. A slot that was never read stays 0 and
	 * reads as false.
	 */
	int[] mSettingItems = new int[8];
	public Utility(Context context) {
		mContext = context;
		readOfFile();
	}
	
	public static String normalizeString(String text) {
		return text.replaceAll("\u06cc", "\u064a").replaceAll("\u06a9", "\u0643");
	}
	
	public boolean getSoundState() {
		return (mSettingItems[0] == 1);
	}
	
	public boolean getTextState() {
		return (mSettingItems[6] == 1);
	}
	
	public boolean getSmsState() {
		return (mSettingItems[7] == 1);
	}
	
	public boolean getGalleryState() {
		return mSettingItems[5] == 1;
	}
	
	public boolean getSearchInContentsState() {
		return mSettingItems[1] == 1;
	}
	
	public boolean getDashboardState() {
		return mSettingItems[4] == 1;
	}
	
	public boolean getSearchInListState() {
		return mSettingItems[2] == 1;
	}

	public boolean getSearchInContentState() {
		return mSettingItems[3] == 1;
	}

	
	public void readOfFile() {
	    InputStream inputStream = null;
		try {
        	inputStream = mContext.getResources().openRawResource(R.raw.setting);
    		BufferedReader settingReader = new BufferedReader(new InputStreamReader(inputStream));
    		String strLine;
    		int i = 0;
    		while ((strLine = settingReader.readLine()) != null) {
				// Each line must be one integer. A line that fails to parse, or a ninth line,
				// throws into the catch. The slots filled before that keep their values, and the
				// remaining slots stay 0.
				mSettingItems[i++] = Integer.parseInt(strLine);
    		}
        	inputStream.close();
        	settingReader.close();
		} catch (Exception e) {
            e.printStackTrace();
        }
	}
}
