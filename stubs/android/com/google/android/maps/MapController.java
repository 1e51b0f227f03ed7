// Stand-in for the old Google Maps add-on's MapController, which can't be had here: only declared as a field type.
package com.google.android.maps;

public class MapController {
}
