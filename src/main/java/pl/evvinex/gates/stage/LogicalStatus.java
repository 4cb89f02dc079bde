/*
 * Tri-state logic value, with -1 for no signal, 1 for high and 0 for low. Items compare instances
 * by their id field rather than by reference.
 */
package pl.evvinex.gates.stage;

public class LogicalStatus {
    public static LogicalStatus NULL = new LogicalStatus(-1);
    public static LogicalStatus ONE = new LogicalStatus(1);
    public static LogicalStatus ZERO = new LogicalStatus(0);
    int id;
    public LogicalStatus(int id){
        this.id = id;
    }
}
