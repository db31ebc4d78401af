/*
 * Declares an empty final class with no fields or methods.
 */
package exam.key.namespace;

public final class EmptyHolder {}
