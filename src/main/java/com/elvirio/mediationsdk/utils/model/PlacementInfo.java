/*
 * Holds no data; it is only carried by Placement and gathered by lookups.
 */
package com.elvirio.mediationsdk.utils.model;

public class PlacementInfo
{
}
