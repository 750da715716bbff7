// Stand-in for the map SDK's TransitRouteResult (com.baidu.mapapi.search.route): a transit route search outcome (the stand-in finds no route).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
