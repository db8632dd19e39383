package com.prinero.app.model;

import java.io.File;

/**
 * A recorded voice intro: the file and its length in seconds.
 */
public final class FileBundle {
    /**
     * Only a reference is held. Nothing here opens the file or checks that duration matches it,
     * and both stay null and 0 until set.
     */
    private File file;
    private int duration;

    public final File getFile() {
        return file;
    }

    public final void setFile(File file) {
        this.file = file;
    }

    public final int getDuration() {
        return duration;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }
}
