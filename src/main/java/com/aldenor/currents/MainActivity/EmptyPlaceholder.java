/*
 * An empty package-private class with no fields or methods.
 */
package com.aldenor.currents.MainActivity;

class EmptyPlaceholder {
}
