/*
 * Declares WaveMarker, an empty package-private class with no members.
 */
package com.aldenor.currents.WaveLibrary;

class WaveMarker {
}
