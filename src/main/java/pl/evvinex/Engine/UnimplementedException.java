/*
 * Declares an unchecked exception with no fields, messages or constructors of its own.
 */
package pl.evvinex.Engine;

public class UnimplementedException extends RuntimeException { }
