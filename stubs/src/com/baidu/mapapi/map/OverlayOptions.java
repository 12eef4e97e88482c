// Stand-in for the unserved Baidu map SDK (no real map): only the members this app calls.
package com.baidu.mapapi.map;

/**
 * Something that can be added to a BaiduMap with addOverlay.
 */
public abstract class OverlayOptions {
}
