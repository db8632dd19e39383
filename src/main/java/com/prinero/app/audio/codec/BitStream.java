package com.prinero.app.audio.codec;

/**
 * Reads or writes values MSB-first across a byte array; bitOffset counts bits used in data[index],
 * 8 meaning full.
 */
public final class BitStream {

	final byte[] data;
	final int start;
	final int end;
	private int index;
	int bitOffset = 0;
	int bitsWritten;

	public BitStream(byte[] data, int bytes) {
		this.data = data;
		this.start = 0;
		this.end = bytes;
		this.index = this.start;
		this.bitsWritten = 0;
	}

	/**
	 * Splits a bitLen-bit value after its first firstHalfLen bits. E.g. encoded=0b101101,
	 * firstHalfLen=2, bitLen=6: high=0b10, low=0b1101.
	 */
	public static BitPair split(int encoded, int firstHalfLen, int bitLen) {
		int second = bitLen - firstHalfLen;
		BitPair pair = new BitPair();
		pair.high = encoded >>> second;
		pair.low = encoded - (pair.high << second);
		return pair;
	}

	/**
	 * Returns the next bits bits, most significant first. E.g. at offset 4 in 0xAB, reading 4
	 * gives 0xB.
	 */
	public final int readBits(final int bits) {
		int byteVal = 0;
		int bitsLeft = bits;
		int bitsToTake;

		while (bitsLeft > 0) {
			// Move to the next byte lazily, so a read ending exactly on a byte boundary does not
			// step past the array.
			if (this.bitOffset == 8) {
				// current byte used up, move on to the next byte
				this.bitOffset = 0;
				this.index++;
			}
			bitsToTake = 8 - this.bitOffset;
			if (bitsToTake >= bitsLeft) {
				// there are enough bits in current byte to cover remaining bitsLeft
				byteVal += (((data[this.index] << this.bitOffset)) & 0xFF) >>> (8 - bitsLeft);
				this.bitOffset += bitsLeft;
				bitsLeft = 0;
				continue;
			} else if ((8 - bitsLeft) > 0) {
				// current byte does not cover the rest, fewer than 8 bits still needed
				byteVal += (((data[this.index] << this.bitOffset)) & 0xFF)
						>>> (8 - bitsLeft);
				this.bitOffset = 8;
			} else {
				// current byte does not cover the rest, 8 or more bits still needed
				byteVal += (((data[this.index] << this.bitOffset)) & 0xFF)
						<< (bitsLeft - 8);
				this.bitOffset = 8;
			}
			bitsLeft -= bitsToTake;
		}
		return byteVal;
	}

	/**
	 * Appends the low bitLen bits of bits, MSB-first; each new byte is zeroed before being OR-ed
	 * into, so data need not be cleared.
	 */
	final void writeBits(int bits, int bitLen) {
		int b1s_in_cur = 0;  // free bits in the current byte
		int bits_left_in_val = bitLen;
		bitsWritten += bitLen;
		if (this.bitOffset == 0) {
			// should be init
			this.data[this.index] = 0;
		}
		while (bits_left_in_val > 0) {
			if (this.bitOffset == 8) {
				this.bitOffset = 0;
				this.index++;
				this.data[this.index] = 0;
			}

			b1s_in_cur = 8 - this.bitOffset;  // free space in current byte

			if (bits_left_in_val <= b1s_in_cur) {
				// free space bigger or equal to bits_left_in_val -> we must filling trailing b1s of value 
				this.data[this.index] |= (byte) (bits << (b1s_in_cur - bits_left_in_val));
				this.bitOffset += bits_left_in_val;
				bits_left_in_val = 0;

			} else { // b1s_in_cur < bits_left_in_val
				// free space smallet than value

				// store part that filling current byte by shifting that (in value)
				this.data[this.index] |= (byte) (bits >>> (bits_left_in_val - b1s_in_cur));

				// current byte is now full
				this.bitOffset = 8;

				// remove the stored high bits from the value
				bits -= bits >>> (bits_left_in_val - b1s_in_cur) << (bits_left_in_val - b1s_in_cur);

				bits_left_in_val -= b1s_in_cur;
			}
		}
	}


}
