// Stand-in for the map SDK's BikingRouteResult (com.baidu.mapapi.search.route): a biking route search outcome (the stand-in finds no route).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}
