/*
 * Declares an empty public class with no fields or methods.
 */
package app.com.usha;

public class Test {

}
