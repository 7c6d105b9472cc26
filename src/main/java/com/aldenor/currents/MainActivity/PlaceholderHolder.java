/*
 * Declares an empty class with no fields or methods.
 */
package com.aldenor.currents.MainActivity;

class PlaceholderHolder {
}
