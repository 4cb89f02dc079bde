/*
 * Contract for turning a string into a byte array.
 */
package pl.evvinex.Engine.Saving;

public interface Encrypter {
    byte[] encrypt(String text);
}
