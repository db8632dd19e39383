/*
 * Parses a GIF stream into a list of full-canvas ARGB_4444 bitmaps, each with a per-frame delay.
 * read resets state and reads the header and screen descriptor, then readContents dispatches on
 * block markers. Graphic control extensions set the pending transparency, delay and disposal. Each
 * image separator runs readBitmap, which LZW-decodes indices through decodeBitmapData and
 * composites them over the prior frame according to that frame's disposal. Errors are recorded in
 * status rather than thrown, and the readers stop once status is non-zero.
 */
package com.prinero.app.view.gif;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.util.Vector;

public final class GifDecoder {

    /**
     * 0 while parsing succeeds, 1 after a format error or short read, 2 when read was given a null
     * stream.
     */
    protected int status;
    /**
     * Logical screen size: every output bitmap has these dimensions, and frames are placed inside
     * it at frameX, frameY.
     */
    protected int width;
    protected int height;
    protected boolean hasGlobalColorTable;
    protected int globalColorTableSize;
    protected int[] globalColorTable;
    protected int[] localColorTable;
    /**
     * Either localColorTable or globalColorTable for the frame being decoded; its transparent slot
     * is zeroed while compositing.
     */
    protected int[] activeColorTable;
    protected int backgroundIndex;
    protected int backgroundColor;
    /**
     * Background color as it stood when the previous frame was stored, used when that frame's
     * disposal is 2.
     */
    protected int lastBackgroundColor;
    protected int pixelAspectRatio;
    protected boolean hasLocalColorTable;
    protected boolean interlaced;
    protected int localColorTableSize;
    protected int frameX;
    protected int frameY;
    protected int frameWidth;
    protected int frameHeight;
    protected int frameCount;
    /**
     * Rectangle of the previous frame, cleared when its disposal method was 2.
     */
    protected int lastX;
    protected int lastY;
    protected int lastWidth;
    protected int lastHeight;
    protected Bitmap previousFrame;
    protected Bitmap currentFrame;
    protected InputStream input;
    /**
     * Stays 1 unless a NETSCAPE2.0 extension sets it.
     */
    protected int loopCount = 1;
    protected int transparentIndex;
    /**
     * Holds one data sub-block; a sub-block length byte is at most 255, so 256 bytes always fit.
     */
    protected byte[] blockBuffer = new byte[256];
    protected int blockSize = 0;
    /**
     * Disposal, transparency and delay from the latest graphic control extension; readBitmap
     * applies them to the next image and then resets them.
     */
    protected int disposalMethod = 0;
    /**
     * Disposal method of the previous frame, which decides how the next frame's canvas starts.
     */
    protected int lastDisposal = 0;
    protected boolean hasTransparency = false;
    protected int delay = 0;
    /**
     * GifFrame entries in decode order; getFrame and getDelay index into it.
     */
    protected Vector frames;
    /**
     * LZW string table: each code's prefix code and final byte, plus a stack that emits a string's
     * bytes in reverse.
     */
    protected short[] prefix;
    protected byte[] suffix;
    protected byte[] pixelStack;
    /**
     * Palette indices of the current frame, row by row, reused across frames and grown only when a
     * frame needs more.
     */
    protected byte[] indexedPixels;

    private boolean hasError() {
        return status != 0;
    }

    /**
     * Returns null and sets status 1 if the stream ends before 3 * ncolors bytes.
     */
    private int[] readColorTable(int ncolors) {
        int nbytes = 3 * ncolors;
        int[] tab = null;
        byte[] c = new byte[nbytes];
        int n = 0;
        try {
            int count = 0;
            // Loops as readBlock does, because a single read may deliver fewer bytes than asked.
            while (n < nbytes) {
                count = input.read(c, n, nbytes - n);
                if (count == -1) {
                    break;
                }
                n += count;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (n < nbytes) {
            status = 1;
        } else {
            // Always 256 entries, so any 8-bit index is in range; slots past ncolors stay 0 and
            // are skipped as transparent when compositing.
            tab = new int[256];
            int j = 0;
            int i = 0;
            while (i < ncolors) {
                int r = c[j++] & 0xff;
                int g = c[j++] & 0xff;
                int b = c[j++] & 0xff;
                // Packs an opaque ARGB value, e.g. bytes 0x12, 0x34, 0x56 give 0xFF123456.
                tab[i] = 0xff000000 | (r << 16) | (g << 8) | b;
                i++;
            }
        }
        return tab;
    }

    /**
     * Returns -1 at end of stream, as InputStream.read does, without touching status; only an
     * exception sets status to 1.
     */
    private int readByte() {
        int curByte = 0;
        try {
            curByte = input.read();
        } catch (Exception e) {
            status = 1;
        }
        return curByte;
    }

    /**
     * Reads a length byte, then that many bytes into blockBuffer, and returns how many arrived. A
     * length of 0 is a block terminator and returns 0 with nothing read.
     */
    private int readBlock() {
        blockSize = readByte();
        int n = 0;
        if (blockSize > 0) {
            try {
                int count = 0;
                while (n < blockSize) {
                    count = input.read(blockBuffer, n, blockSize - n);
                    if (count == -1) {
                        break;
                    }
                    n += count;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (n < blockSize) {
                status = 1;
            }
        }
        return n;
    }

    /**
     * Loops over top-level blocks until the 0x3B trailer or an error; end of stream arrives as -1
     * and falls to the default case, setting status 1.
     */
    private void readContents() {
        // read GIF file content blocks
        boolean done = false;
        while (!(done || hasError())) {
            int code = readByte();
            switch (code) {
                case 0x2C: 
                { // image separator
                    readBitmap();
                    break;
                }
                case 0x21: 
                { // extension
                    code = readByte();
                    switch (code) {
                        case 0xf9: 
                        { // graphics control extension
                            readGraphicControlExt();
                            break;
                        }
                        case 0xff: 
                        { // application extension
                            // The first sub-block holds the application identifier, compared as 11
                            // characters below; the sub-blocks after it are parsed or skipped.
                            readBlock();
                            String app = "";
                            for (int i = 0; i < 11; i++) {
                                app += (char) blockBuffer[i];
                            }
                            if (app.equals("NETSCAPE2.0")) {
                                readNetscapeExt();
                            } else {
                                skipBlock(); // don't care
                            }
                            break;
                        }
                        default: 
                        { // uninteresting extension
                            skipBlock();
                        }
                    }
                    break;
                }
                case 0x3b: // terminator
                    done = true;
                    break;
                default: 
                { // bad byte, stops reading
                    status = 1;
                }
            }
        }
    }

    /**
     * Packed byte example: 0x09 gives disposal (0x09 & 0x1c) >> 2 = 2 and sets the transparency
     * bit. The delay field counts hundredths of a second, so 10 becomes 100 ms.
     */
    private void readGraphicControlExt() {
        readByte(); // block size
        // packed fields
        int packed = readByte();
        // disposal method
        disposalMethod = (packed & 0x1c) >> 2;
        if (disposalMethod == 0) {
            disposalMethod = 1; // elect to keep old image if discretionary
        }
        // transparency flag
        hasTransparency = (packed & 1) != 0;
        delay = readShort() * 10; // delay in milliseconds
        transparentIndex = readByte();
        readByte(); // block terminator
    }

    /**
     * Reads one image descriptor and its data, then builds a full-canvas frame. The canvas starts
     * from the previous frame or blank, is adjusted by the previous frame's disposal, and the new
     * pixels are drawn over it.
     */
    private void readBitmap() {
        // (sub)image position & size
        frameX = readShort();
        frameY = readShort();
        frameWidth = readShort();
        frameHeight = readShort();
        // packed fields
        int packed = readByte();
        hasLocalColorTable = (packed & 0x80) != 0; // true if lct present
        // Size is 2^(n+1) from the low three bits, e.g. packed 0x85 gives 2^6 = 64 colors.
        localColorTableSize = (int) Math.pow(2.0, (packed & 0x07) + 1);
        // interlace flag
        interlaced = (packed & 0x40) != 0;
        // read color table if present
        if (hasLocalColorTable) {
            localColorTable = readColorTable(localColorTableSize);
            activeColorTable = localColorTable;
        } else {
            activeColorTable = globalColorTable;
            if (backgroundIndex == transparentIndex) {
                backgroundColor = 0;
            }
        }
        int save = 0;
        // Zeroing the transparent slot makes those pixels map to 0, which the copy loop skips so
        // the canvas beneath shows through; the entry is restored after the frame is stored.
        if (hasTransparency && activeColorTable != null) {
            save = activeColorTable[transparentIndex];
            activeColorTable[transparentIndex] = 0;
        }
        if (activeColorTable == null) {
            status = 1;
        }
        if (hasError()) {
            return;
        }
        decodeBitmapData();
        // Consumes any data sub-blocks left after decoding, up to the block terminator.
        skipBlock();
        if (hasError()) {
            return;
        }
        frameCount++;
        // create new image to receive frame data
        currentFrame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        int[] currentFrameData = new int[width * height];
        // lastDisposal is 0 initially and after a frame that had no graphic control extension; in
        // that case the canvas starts with every pixel 0.
        if (lastDisposal > 0) {
            if (lastDisposal == 3) {
                // use image before last
                int n = frameCount - 2;
                if (n > 0) {
                    previousFrame = getFrame(n - 1);
                } else {
                    previousFrame = null;
                }
            }
            if (previousFrame != null) {
                previousFrame.getPixels(currentFrameData, 0, width, 0, 0, width, height);
                if (lastDisposal == 2) {
                    // fill last image rect area with background color
                    int c = 0;
                    // When the new frame has transparency, the cleared area becomes 0 rather than
                    // the background color.
                    if (!hasTransparency) {
                        c = lastBackgroundColor;
                    }
                    for (int i = 0; i < lastHeight; i++) {
                        int n1 = (lastY + i) * width + lastX;
                        int n2 = n1 + lastWidth;
                        for (int k = n1; k < n2; k++) {
                            currentFrameData[k] = c;
                        }
                    }
                }
            }
        }
        // copy each source line to the appropriate place in the destination
        int pass = 1;
        int inc = 8;
        int iline = 0;
        for (int i = 0; i < frameHeight; i++) {
            int line = i;
            if (interlaced) {
                if (iline >= frameHeight) {
                    pass++;
                    switch (pass) {
                        case 2: 
                            iline = 4;
                            break;
                        case 3: 
                            iline = 2;
                            inc = 4;
                            break;
                        case 4: 
                            iline = 1;
                            inc = 2;
                            break;
                    }
                }
                line = iline;
                iline += inc;
            }
            line += frameY;
            // Rows below the canvas are dropped, and line ends are clipped at the canvas's right
            // edge.
            if (line < height) {
                int k = line * width;
                int dx = k + frameX; // start of line in dest
                int dlim = dx + frameWidth; // end of dest line
                if (width + k < dlim) {
                    dlim = width + k; // past dest edge
                }
                int sx = i * frameWidth; // start of line in source
                while (dx < dlim) {
                    // map color and insert in destination
                    int index = indexedPixels[sx++] & 0xff;
                    int c = activeColorTable[index];
                    // Color 0 marks transparent or unused palette slots and leaves the canvas
                    // pixel beneath.
                    if (c != 0) {
                        currentFrameData[dx] = c;
                    }
                    dx++;
                }
            }
        }
        currentFrame = Bitmap.createBitmap(currentFrameData, width, height, Bitmap.Config.ARGB_4444);
        frames.addElement(new GifFrame(currentFrame, delay));
        if (hasTransparency) {
            activeColorTable[transparentIndex] = save;
        }
        // Remembers this frame's geometry and disposal for compositing the next frame. It then
        // clears the per-frame control values, so a frame without its own graphic control
        // extension gets no transparency and zero delay.
        lastDisposal = disposalMethod;
        lastX = frameX;
        lastY = frameY;
        lastWidth = frameWidth;
        lastHeight = frameHeight;
        previousFrame = currentFrame;
        lastBackgroundColor = backgroundColor;
        disposalMethod = 0;
        hasTransparency = false;
        delay = 0;
        localColorTable = null;
    }

    // LZW-decodes the image data into indexedPixels
    private void decodeBitmapData() {
        // Marks that no previous code exists, as at the start and after each clear code.
        int nullCode = -1;
        int npix = frameWidth * frameHeight;
        int available, clear, code_mask, code_size, end_of_information, in_code, old_code, bits, code, count, i, datum, data_size, first, top, bi, pi;
        if ((indexedPixels == null) || (indexedPixels.length < npix)) {
            indexedPixels = new byte[npix]; // allocate new pixel array

        }
        if (prefix == null) {
            // Tables are sized for 12-bit codes, 4096 entries.
            prefix = new short[4096];
        }
        if (suffix == null) {
            suffix = new byte[4096];
        }
        if (pixelStack == null) {
            pixelStack = new byte[4097];
        }
        // initialize GIF data stream decoder
        data_size = readByte();
        // Codes are at most 12 bits wide, so a larger starting size is a format error.
        if (data_size > 11) {
            status = 1;
            return;
        }
        // Reserved codes follow the palette codes; e.g. data_size 8 gives clear 256, end 257,
        // first free code 258 and 9-bit codes.
        clear = 1 << data_size;
        end_of_information = clear + 1;
        available = clear + 2;
        old_code = nullCode;
        code_size = data_size + 1;
        code_mask = (1 << code_size) - 1;
        for (code = 0; code < clear; code++) {
            prefix[code] = 0;
            suffix[code] = (byte) code;
        }
        // decode GIF pixel stream
        datum = bits = count = first = top = pi = bi = 0;
        for (i = 0; i < npix;) {
            if (top == 0) {
                // Bits are gathered least significant first from the data sub-blocks until a whole
                // code is available; running out of data ends decoding.
                if (bits < code_size) {
                    if (count == 0) {
                        count = readBlock();
                        if (count <= 0) {
                            break;
                        }
                        bi = 0;
                    }
                    datum += (blockBuffer[bi] & 0xff) << bits;
                    bits += 8;
                    bi++;
                    count--;
                    continue;
                }
                // get the next code
                code = datum & code_mask;
                datum >>= code_size;
                bits -= code_size;
                // interpret the code
                if ((code > available) || (code == end_of_information)) {
                    break;
                }
                if (code == clear) {
                    // reset decoder
                    code_size = data_size + 1;
                    code_mask = (1 << code_size) - 1;
                    available = clear + 2;
                    old_code = nullCode;
                    continue;
                }
                // The first code after a clear is a plain palette index and is output directly.
                if (old_code == nullCode) {
                    pixelStack[top++] = suffix[code];
                    old_code = code;
                    first = code;
                    continue;
                }
                in_code = code;
                // A code not yet in the table stands for the previous string plus its own first
                // byte.
                if (code == available) {
                    pixelStack[top++] = (byte) first;
                    code = old_code;
                }
                // Walks prefixes back to a root code, pushing bytes so the stack pops them in
                // order.
                while (code > clear) {
                    pixelStack[top++] = suffix[code];
                    code = prefix[code];
                }
                first = suffix[code] & 0xff;
                // add a new string to the string table
                if (available >= 4096) {
                    break;
                }
                pixelStack[top++] = (byte) first;
                prefix[available] = (short) old_code;
                suffix[available] = (byte) first;
                available++;
                // Code width grows when the next free code reaches a power of two; e.g. at width 9
                // (mask 511), available 512 gives width 10 and mask 1023.
                if (((available & code_mask) == 0) && (available < 4096)) {
                    code_size++;
                    code_mask += available;
                }
                old_code = in_code;
            }
            // pop a pixel off the pixel stack
            top--;
            indexedPixels[pi++] = pixelStack[top];
            i++;
        }
        // Pixels the stream did not supply after an early stop read as palette index 0.
        for (i = pi; i < npix; i++) {
            indexedPixels[i] = 0; // clear missing pixels
        }
    }

    private void readHeader() {
        String id = "";
        for (int i = 0; i < 6; i++) {
            id += (char) readByte();
        }
        // Only the first three signature bytes are checked; the three version characters are
        // accepted as read.
        if (!id.startsWith("GIF")) {
            status = 1;
        } else {
            readLSD();
            if (hasGlobalColorTable && !hasError()) {
                globalColorTable = readColorTable(globalColorTableSize);
                if (globalColorTable != null) {
                    // backgroundColor is set only from a global table; without one it keeps its
                    // previous value.
                    backgroundColor = globalColorTable[backgroundIndex];
                }
            }
        }
    }

    private void readLSD() {
        // logical screen size
        width = readShort();
        height = readShort();
        // packed fields
        int packed = readByte();
        hasGlobalColorTable = (packed & 0x80) != 0; // 1 : global color table flag
        // Size is 2 << n, e.g. low bits 7 give 256 colors.
        globalColorTableSize = 2 << (packed & 7);
        backgroundIndex = readByte(); // background color index
        pixelAspectRatio = readByte(); // pixel aspect ratio
    }

    /**
     * Parses sub-blocks until the zero-length terminator. A sub-block starting with 1 carries a
     * little-endian loop count, e.g. bytes 1, 0x05, 0x00 give 5.
     */
    private void readNetscapeExt() {
        do {
            readBlock();
            if (blockBuffer[0] == 1) {
                // loop count sub-block
                int b1 = blockBuffer[1] & 0xff;
                int b2 = blockBuffer[2] & 0xff;
                loopCount = (b2 << 8) | b1;
            }
        } while (blockSize > 0 && !hasError());
    }

    /**
     * Low byte first, e.g. 0x34 then 0x12 gives 0x1234.
     */
    private int readShort() {
        // read 16-bit value, LSB first
        return readByte() | (readByte() << 8);
    }

    /**
     * Reads and discards sub-blocks up to the zero-length terminator or an error.
     */
    private void skipBlock() {
        do {
            readBlock();
        } while (blockSize > 0 && !hasError());
    }

    public final int getFrameCount() {
        return frameCount;
    }

    public final int getDelay(int n) {
        // Returns -1 for an index outside 0..frameCount-1. It also overwrites the delay field that
        // readBitmap uses for the pending frame.
        delay = -1;
        if ((n >= 0) && (n < frameCount)) {
            delay = ((GifFrame) frames.elementAt(n)).delay;
        }
        return delay;
    }

    /**
     * Returns the final status: 0 on success, 1 on a format error, 2 for a null stream. Frames
     * decoded before an error stay in frames and frameCount.
     */
    public final int read(InputStream is) {
        status = 0;
        frameCount = 0;
        frames = new Vector<>();
        globalColorTable = null;
        localColorTable = null;
        if (is != null) {
            input = is;
            readHeader();
            if (!hasError()) {
                readContents();
                if (frameCount < 0) {
                    status = 1;
                }
            }
        } else {
            status = 2;
        }
        try {
            // With a null stream this throws NullPointerException, which the empty catch absorbs.
            is.close();
        } catch (Exception e) {
        }
        return status;
    }

    public final int getLoopCount() {
        return loopCount;
    }

    public final Bitmap getFrame(int n) {
        Bitmap im = null;
        if (frameCount <= 0) {
            return null;
        }
        // Indices wrap, e.g. n = 5 with 3 frames returns frame 2.
        int i = n % frameCount;
        im = ((GifFrame) frames.elementAt(i)).bitmap;
        return im;
    }

}
