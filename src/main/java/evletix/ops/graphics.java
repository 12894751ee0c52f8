/*
 * Declares an empty package-private class with no members.
 */
package evletix.ops;

class graphics {
}
