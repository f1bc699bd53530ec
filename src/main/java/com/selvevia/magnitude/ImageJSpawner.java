/*
 * Declares an empty class with no fields or methods.
 */
package com.selvevia.magnitude;

public class ImageJSpawner {
}
