/*
 * Mutable pair of integers that holds the high and low parts from BitStream.split.
 */
package com.prinero.app.audio.codec;

final class BitPair {
	
	public BitPair() {
	}


	int high = 0;
	int low = 0;
}
