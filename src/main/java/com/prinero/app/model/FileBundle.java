package com.prinero.app.model;

import java.io.File;

/**
 * A recorded voice intro: the file and its length in seconds.
 */
public final class FileBundle {
    private File file;
    private int version;

    public final File getFile() {
        return file;
    }

    public final void setFile(File file) {
        this.file = file;
    }

    public final int getVersion() {
        return version;
    }

    public final void setVersion(int version) {
        this.version = version;
    }
}
