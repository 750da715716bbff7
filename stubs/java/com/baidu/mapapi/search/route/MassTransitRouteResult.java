// Stand-in for the map SDK's MassTransitRouteResult (com.baidu.mapapi.search.route): a mass transit route search outcome (the stand-in finds no route).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {
}
