/*
 * Builds timestamped paths for audio recordings and camera photos under the application's audio
 * and photo directories, checks whether external storage is mounted, and reads an asset into a
 * string. All members are static and independent of each other. The path builders only compute
 * names and never create the audio files. The yyyy-MM-dd_HH.mm.ss pattern has one-second
 * resolution, so two audio paths requested within the same second are identical.
 */
package com.prinero.app.util;

import android.content.Context;
import android.os.Environment;

import com.prinero.app.GlobalApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {

    public static String createAudioIlbcPath(){
        String audioPath;
        // Each call builds its own SimpleDateFormat, so callers on different threads never share
        // one formatter instance.
        SimpleDateFormat sdfEN = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss");
        String timeEN = sdfEN.format(new Date());
        audioPath = GlobalApplication.getAudioDir()+"/"+"audio_"+timeEN;
        audioPath = audioPath + ".ilbc";
        return audioPath;
    }
    public static String createAudioPcmPath(){
        String audioPath;
        SimpleDateFormat sdfEN = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss");
        String timeEN = sdfEN.format(new Date());
        // Unlike the .ilbc path, no underscore separates the prefix from the timestamp, so the
        // name is "audio" directly followed by the time.
        audioPath = GlobalApplication.getAudioDir()+"/"+"audio"+timeEN;
        audioPath = audioPath + ".pcm";
        return audioPath;
    }
    public static File createTempImageFile() {
        AppUtils.logInfo(" getNewSdcardTempFile() {");
        // Returns null when external storage is not mounted, so callers must handle a null File.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String path;
            SimpleDateFormat sdfEN = new SimpleDateFormat(
                    "yyyy-MM-dd_HH.mm.ss");
            String timeEN = sdfEN.format(new Date());
            // The file name is the timestamp followed by AppUtils.randomNumber() and the .jpg
            // extension.
            path = GlobalApplication.getPhotoDir()
                    + "/" + timeEN + AppUtils.randomNumber()+".jpg";

            File photo = new File(path);
            // Creates the photo directory the first time it is needed, so the returned File can be
            // written to directly.
            if (!photo.getParentFile().exists()){
                photo.getParentFile().mkdirs();
            }
            // A name clash is resolved by inserting (1) before the extension, e.g. x.jpg becomes
            // x(1).jpg.
            if (photo.exists()) {
                String path1 = photo.getAbsolutePath();
                photo = new File(path1.replace(".jpg", "(1).jpg"));
            }
            return photo;
        }
        return null;
    }
    public static boolean isSdcardMounted(){
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
    }else{
        return false;
    }

}
/**
 * Reads a text asset line by line, appending "\n" after every line, so non-empty content always
 * ends with a newline. Errors are logged, not thrown: a missing asset gives an empty string, and a
 * failure midway returns the lines read so far.
 */
public  static  String readAsset(Context mContext,String filename)
{
    AppUtils.logDebug(FileUtils.class.getSimpleName(), "readAsset from "+filename);
    BufferedReader reader = null;
    StringBuffer buffer = new StringBuffer();
    InputStream stream = null;
    InputStreamReader isr = null;
    try
    {
        stream = mContext.getAssets().open(filename);
        if(stream!=null)
        {
            isr = new InputStreamReader(stream);
            reader = new BufferedReader(isr);
            String line;

            while ((line = reader.readLine()) != null)
            {
                buffer.append(line+"\n");
            }

            reader.close();
            isr.close();
        }
    }
    catch (FileNotFoundException e)
    {
        AppUtils.logErrorWithTag(FileUtils.class.getSimpleName(), e);
    }
    catch (IOException e)
    {
        AppUtils.logErrorWithTag(FileUtils.class.getSimpleName(), e);
    }
    finally
    {
        // Closes the reader, the stream reader and the raw stream regardless of how the try block
        // ended, logging any close failure instead of propagating it.
        if(reader!=null)
        {
            try
            {
                reader.close();
            }
            catch(IOException e)
            {
                AppUtils.logErrorWithTag(AppHelper.class.getSimpleName(), e);
            }
        }
        if(isr!=null)
        {
            try
            {
                isr.close();
            }
            catch(IOException e)
            {
                AppUtils.logErrorWithTag(AppHelper.class.getSimpleName(), e);
            }
        }
        if(stream!=null)
        {
            try
            {
                stream.close();
            }
            catch(IOException e)
            {
                AppUtils.logErrorWithTag(AppHelper.class.getSimpleName(), e);
            }
        }
    }
    return buffer.toString();
}
}
