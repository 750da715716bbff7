// Stand-in for the map SDK's MapPoi (com.baidu.mapapi.map): a labelled place on the base map. The stand-in map draws no
// places, so none is ever handed to a listener.
package com.baidu.mapapi.map;

public final class MapPoi {
}
