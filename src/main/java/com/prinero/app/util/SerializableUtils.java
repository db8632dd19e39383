/*
 * Saves and restores app state as Java-serialized files in the app data directory. The last
 * location goes in location.ser, and GlobalApplication's like and dislike queues go in files whose
 * names carry the account name via formatForUser. Each save deletes the old file and writes one
 * object, and loadLocation reads one back. Exceptions are printed and logged rather than thrown,
 * so a failed load returns null and a failed save can leave no file. The likes and dislikes saves
 * need GlobalApplication.chatSession set; otherwise the name lookup throws inside the try and
 * nothing is written.
 */
package com.prinero.app.util;

import android.location.Location;

import com.prinero.app.GlobalApplication;
import com.prinero.app.model.SerializableLocation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class SerializableUtils {

    /**
     * Fills the %s in the format with the current account name, so each account gets its own file,
     * e.g. "likes%s.ser" with name "amy" gives "likesamy.ser". GlobalApplication.chatSession must be
     * set before any per-user file is named.
     */
    static public String formatForUser(String fileNameFormat) {
        String userName = GlobalApplication.chatSession.getName();
        return String.format(fileNameFormat, userName);
    }

    /**
     * Returns null when location.ser is missing, unreadable or holds another type, because every
     * exception is caught and logged below.
     */
    static public Location loadLocation() {
        Location location = null;

        ObjectInputStream input = null;
        FileInputStream fileInput = null;
        try {
            String dataDir = GlobalApplication.getDataPath() + "/";
            File file = new File(dataDir + "location.ser");
            if (!file.exists()) {
                AppUtils.logDebug("SerializableUtils", "location.ser file not exists.");
                return location;
            }

            fileInput = new FileInputStream(file);
            input = new ObjectInputStream(fileInput);
            SerializableLocation sl = (SerializableLocation) input.readObject();
            location = sl.toLocation();
        }
        catch (Exception e) {
            e.printStackTrace();
            AppUtils.logDebug("SerializableUtils", "readLocation error.");
        }
        finally {
            if (fileInput != null) {
                try {
                    // Closing the file stream also covers a header read that failed and left input null.
                    fileInput.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return location;
    }

    /**
     * Stores the location as a SerializableLocation, the type that loadLocation casts back to.
     */
    static public void saveLocation(Location location) {
        ObjectOutputStream output = null;
        try {
            String dataDir = GlobalApplication.getDataPath() + "/";
            File file = new File(dataDir + "location.ser");
            // The old file is removed first, so if the write below fails, no location.ser remains
            // and the next loadLocation returns null.
            if (file.exists()) {
                file.delete();
                AppUtils.logDebug("SerializableUtils", "location.ser file exists.");
            }

            SerializableLocation sl = new SerializableLocation(location);

            // If opening the stream throws, output stays null and the finally block has nothing to
            // close.
            output = new ObjectOutputStream(new FileOutputStream(file));
            output.writeObject(sl);
        }
        catch (Exception e) {
            e.printStackTrace();
            AppUtils.logDebug("SerializableUtils", "writeLocation error.");
        }
        finally {
            if (output != null) {
                try {
                    output.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes the whole GlobalApplication.likeQueue as one object to likes plus the account name
     * plus .ser. A queue holding non-serializable elements fails with an exception that the catch
     * logs.
     */
    static public void saveLikes() {
        ObjectOutputStream output = null;
        try {
            String dataDir = GlobalApplication.getDataPath() + "/";
            File file = new File(dataDir + formatForUser("likes%s.ser"));
            // As in saveLocation, deleting first means a failed write leaves this account with no
            // likes file.
            if (file.exists()) {
                file.delete();
                AppUtils.logDebug("SerializableUtils", formatForUser("likes%s.ser") + " file exists.");
            }

            // The size is logged before writing, so the log shows the attempted count even when
            // the write fails.
            AppUtils.logDebug("SerializableUtils", "writeLikeQueue size=" + GlobalApplication.likeQueue.size());

            output = new ObjectOutputStream(new FileOutputStream(file));
            output.writeObject(GlobalApplication.likeQueue);
        }
        catch (Exception e) {
            e.printStackTrace();
            AppUtils.logDebug("SerializableUtils", "writeLikeQueue error.");
        }
        finally {
            if (output != null) {
                try {
                    output.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same steps as saveLikes, applied to GlobalApplication.dislikeQueue; for example, account
     * "amy" writes dislikesamy.ser.
     */
    static public void saveDislikes() {
        ObjectOutputStream output = null;
        try {
            String dataDir = GlobalApplication.getDataPath() + "/";
            File file = new File(dataDir + formatForUser("dislikes%s.ser"));
            if (file.exists()) {
                file.delete();
                AppUtils.logDebug("SerializableUtils", formatForUser("dislikes%s.ser") + " file exists.");
            }

            AppUtils.logDebug("SerializableUtils", "writeDislikeQueue size=" + GlobalApplication.dislikeQueue.size());

            output = new ObjectOutputStream(new FileOutputStream(file));
            output.writeObject(GlobalApplication.dislikeQueue);
        }
        catch (Exception e) {
            e.printStackTrace();
            AppUtils.logDebug("SerializableUtils", "writeDislikeQueue error.");
        }
        finally {
            if (output != null) {
                try {
                    output.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
