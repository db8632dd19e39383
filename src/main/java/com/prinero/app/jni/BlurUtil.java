package com.prinero.app.jni;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Blurs through the native "BlurUtil" library; where that library isn't there (it isn't built
 * here), a plain Java path blurs by scaling the bitmap down by the radius and back up.
 */
public class BlurUtil{
	
	static boolean nativeLoaded = false;
	
	/**
	 * Copies the source into a mutable ARGB_8888 bitmap so the native blur can write its result
	 * without altering the input, then shows the copy.
	 */
	public static void applyBlur(Bitmap bmp,ImageView view,int radius){
	    
	    Bitmap dstbmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
	    if (nativeLoaded) {
	    new BlurUtil().functionToBlur(bmp, dstbmp, radius);
	    } else {
	        Bitmap small = Bitmap.createScaledBitmap(bmp, Math.max(1, bmp.getWidth() / radius), Math.max(1, bmp.getHeight() / radius), true);
	        dstbmp = Bitmap.createScaledBitmap(small, bmp.getWidth(), bmp.getHeight(), true);
	    }
	    view.setImageBitmap(dstbmp);
		
	}

    static{
		try {
		System.loadLibrary("BlurUtil");	
		nativeLoaded = true;
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}

    public native String functionToBlur(Bitmap bitmapIn, Bitmap bitmapOut, int radius);
}
