/*
 * Declares an empty class with no fields or methods.
 */
package app.gallery.util;

public class Sentinel {
}
