package com.prinero.app.jni;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class BlurUtil{
	
	/**
	 * Copies the source into a mutable ARGB_8888 bitmap so the native blur can write its result
	 * without altering the input, then shows the copy.
	 */
	public static void applyBlur(Bitmap bmp,ImageView view,int radius){
	    
	    Bitmap dstbmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
	    new BlurUtil().functionToBlur(bmp, dstbmp, radius);
	    view.setImageBitmap(dstbmp);
		
	}

    static{
		System.loadLibrary("BlurUtil");	
	}

    public native String functionToBlur(Bitmap bitmapOut, Bitmap bitmapOut2, int radius);
}
