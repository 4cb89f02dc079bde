/*
 * Direction codes in which opposites are negatives: LEFT -1 and RIGHT 1, UP 2 and DOWN -2.
 */
package pl.evvinex.gates.stage;

public class WireDirection {
    static public int LEFT = -1;
    static public int RIGHT = 1;
    static public int UP = 2;
    static public int DOWN = -2;
}
