/*
 * Pairs a numeric id with a PlacementInfo, which may be null; both references are set once in the
 * constructor.
 */
package com.elvirio.mediationsdk.utils.model;

public class Placement
{
  private final int id;
  private final PlacementInfo placementInfo;

  public Placement(int paramInt, PlacementInfo paramPlacementInfo)
  {
    id = paramInt;
    placementInfo = paramPlacementInfo;
  }

  public int getId()
  {
    return id;
  }

  public PlacementInfo getPlacementInfo()
  {
    return placementInfo;
  }
}
