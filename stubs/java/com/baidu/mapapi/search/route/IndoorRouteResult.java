// Stand-in for the map SDK's IndoorRouteResult (com.baidu.mapapi.search.route): a indoor route search outcome (the stand-in finds no route).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}
