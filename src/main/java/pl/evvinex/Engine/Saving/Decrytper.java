/*
 * Contract for turning a byte array back into a string.
 */
package pl.evvinex.Engine.Saving;

public interface Decrytper {
    String decrypt(byte[] data);
}
