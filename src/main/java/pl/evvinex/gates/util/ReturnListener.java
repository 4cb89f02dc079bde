/*
 * Callback contract that hands an integer score to its implementer through fire.
 */
package pl.evvinex.gates.util;

public interface ReturnListener {
    void fire(int score);
}
