/*
 * Turns a string into bytes and back. Encrypt multiplies each byte of the string by the sum of key
 * and stores each product as a four-byte big-endian int. Decrypt rebuilds each int and divides it
 * by the same sum. Both directions recompute the sum from key, so a round trip needs the same key
 * contents on both sides, and both print sizes and values to standard output.
 */
package pl.evvinex.Engine.Saving;

import java.util.ArrayList;

public class JDEiD1 implements Encrypter, Decrytper {
	/**
	 * Only the sum of these values is used, so reordering them leaves the output unchanged.
	 */
	byte[] key = {1, 2, 3, 4, 5, 6, 7, 8, 9};

	@Override
	public String decrypt(byte[] bytes) {
		byte[] a3 = intToByteArray(3);
		int num3 = firstConvertBytesToInt(a3[0], a3[1], a3[2], a3[3]);
		int a = 0;
		System.out.println("3 " + num3);
		System.out.println(a3[0] + " " + a3[1] + " " + a3[2] + " " + a3[3]);
		for(int i = 0; i < key.length; i++) {
			a += key[i];
		}
		System.out.println("output size " + bytes.length);
		System.out.println("int size " + bytes.length / 4);

		System.out.println("3 " + num3);
		int size = bytes.length / 4;
		byte[] output = new byte[size];
		int j = 0;
		// The j == size check ends the loop once size values have been decoded, so bytes past the
		// last whole four-byte group are not turned into characters.
		for(int i = 0; i < bytes.length - 2; i += 4) {

			int num = firstConvertBytesToInt(bytes[i], bytes[i + 1], bytes[i + 2], bytes[i + 3]);
			// Integer division exactly undoes the multiply in encrypt, and negative bytes also
			// survive: with a sum of 10, -61 is stored as -610 in two's complement, read back as
			// -610 and divided to -61.
			byte byt = (byte) (num / a);

			output[j] = byt;

			j++;
			if(j == size) break;

		}

		String out = new String(output);

		System.out.println(out);


		return out;
	}

	@Override
	public byte[] encrypt(String string) {
		int a = 0;
		for(int i = 0; i < key.length; i++) {
			a += key[i];
		}
		// Both directions use the platform default charset, so text round-trips only when encoding
		// and decoding see the same default.
		byte[] bytes = string.getBytes();

		int[] chars = new int[bytes.length];

		for(int i = 0; i < chars.length; i++) {
			int x = bytes[i];
			chars[i] = (x * a);
		}

		ArrayList<Byte> out = new ArrayList<Byte>();

		for(int i = 0; i < chars.length; i++) {
			byte[] b = intToByteArray(chars[i]);
			for(int j = 0; j < b.length; j++)
				out.add(b[j]);
		}
		byte[] output = new byte[out.size()];
		for(int i = 0; i < out.size(); i++) {
			output[i] = out.get(i);
		}
		System.out.println("output size " + output.length);
		System.out.println("int size " + bytes.length);

		return output;
	}

	private static final int firstConvertBytesToInt(byte arr0, byte arr1, byte arr2, byte arr3)
	{
		// Masking each byte with 0xFF stops sign extension, so the four bytes from intToByteArray
		// rebuild the original int, including negative values.
		return (arr0 & 0xFF) << 24  |
				(arr1 & 0xFF) << 16  |
				(arr2 & 0xFF) << 8   |
				(arr3 & 0xFF);
	}

	public static final byte[] intToByteArray(int value) {
		return new byte[] {
				(byte)(value >>> 24),
				(byte)(value >>> 16),
				(byte)(value >>> 8),
				(byte)value};
	}
}
