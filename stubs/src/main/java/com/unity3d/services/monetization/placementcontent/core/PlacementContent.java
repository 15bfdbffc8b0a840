// Stand-in for Unity Ads 3.x's PlacementContent (the SDK is not served here): the content of a ready placement,
// which the app never reads or shows.
package com.unity3d.services.monetization.placementcontent.core;

public class PlacementContent {
}
