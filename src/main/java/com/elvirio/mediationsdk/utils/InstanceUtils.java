/*
 * Static helpers over lists of ad instances and placements: filtering instances by status, merging
 * lists, stepping failed statuses back, and looking up placements and their info. Each method
 * works on lists the caller owns. appendMissing and resetStatuses change their arguments in place,
 * while the two filters and collectInfos build new lists. The two status filters lock the same
 * class monitor, so neither runs while the other does.
 */
package com.elvirio.mediationsdk.utils;

import android.text.TextUtils;

import com.elvirio.mediationsdk.utils.model.Instance;
import com.elvirio.mediationsdk.utils.model.Placement;
import com.elvirio.mediationsdk.utils.model.PlacementInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class InstanceUtils
{
  /**
   * Keeps the input order and compares statuses by identity. A null list gives an immutable empty
   * list, and an empty statuses array gives an empty result.
   */
  public static List<Instance> filterByStatus(List<Instance> instances, Instance.InstanceStatus... statuses)
  {
    synchronized (InstanceUtils.class)
    {
      if (instances == null)
      {
        return Collections.emptyList();
      }
      ArrayList<Instance> localArrayList = new ArrayList<Instance>();
      Iterator<Instance> localIterator = instances.iterator();
      while (localIterator.hasNext())
      {
        Instance instance = localIterator.next();
        int i = statuses.length;
        int j = 0;
        while (j < i)
        {
          Instance.InstanceStatus status = statuses[j];
          if (instance.getStatus() == status) {
            localArrayList.add(instance);
          }
          j += 1;
        }
      }
      return localArrayList;
    }
  }
  
  /**
   * Uses the same match rule as filterByStatus but collects getId values. contains stops at the
   * first matching status, so each instance adds its id at most once.
   */
  public static List<Integer> getIdsByStatus(List<Instance> instances, Instance.InstanceStatus... statuses)
  {
    synchronized (InstanceUtils.class)
    {
      if (instances == null)
      {
        return Collections.emptyList();
      }
      ArrayList<Integer> localArrayList = new ArrayList<Integer>();
      Iterator<Instance> localIterator = instances.iterator();
      while (localIterator.hasNext())
      {
        Instance instance = localIterator.next();
        if (Arrays.asList(statuses).contains(instance.getStatus())) {
          localArrayList.add(instance.getId());
        }
      }
      return localArrayList;
    }
  }
  
  /**
   * Appends, in source order, each item that target does not already contain by equals, and sets
   * its index to the position it takes. With three items already in target, the first new one gets
   * index 3 and the next gets 4. Both lists must be non-null.
   */
  public static void appendMissing(List<Instance> source, List<Instance> target)
  {
    Iterator<Instance> localIterator = source.iterator();
    while (localIterator.hasNext())
    {
      Instance instance = localIterator.next();
      if (!target.contains(instance))
      {
        instance.setIndex(target.size());
        target.add(instance);
      }
    }
  }
  
  /**
   * Steps each status back one stage: INIT_FAILED to NOT_INITIATED, LOAD_FAILED or CAPPED to
   * NOT_AVAILABLE, and NOT_AVAILABLE to null; other statuses stay. Each instance moves at most one
   * step per call, so a LOAD_FAILED instance needs two calls to reach null. The list must be
   * non-null.
   */
  public static void resetStatuses(List<Instance> instances)
  {
    if (instances.isEmpty()) {
      return;
    }
    Iterator<Instance> localIterator = instances.iterator();
    while (localIterator.hasNext())
    {
      Instance instance = localIterator.next();
      Instance.InstanceStatus status = instance.getStatus();
      if (status == Instance.InstanceStatus.INIT_FAILED) {
        instance.setStatus(Instance.InstanceStatus.NOT_INITIATED);
      } else if ((status == Instance.InstanceStatus.LOAD_FAILED) || (status == Instance.InstanceStatus.CAPPED)) {
        instance.setStatus(Instance.InstanceStatus.NOT_AVAILABLE);
      } else if (status == Instance.InstanceStatus.NOT_AVAILABLE) {
        instance.setStatus(null);
      }
    }
  }
  
  /**
   * Returns the first non-null placement whose id, turned into a string, equals id; for example
   * "7" matches getId() 7. Returns null for a null array, a null or empty id, or no match.
   */
  public static Placement findById(Placement[] placements, String id)
  {
    if ((placements != null) && (!TextUtils.isEmpty(id)))
    {
      int i = 0;
      int j = placements.length;
      while (i < j)
      {
        Placement placement = placements[i];
        if ((placement != null) && (TextUtils.equals(id, String.valueOf(placement.getId())))) {
          return placement;
        }
        i += 1;
      }
    }
    return null;
  }
  
  /**
   * Returns null for a null or empty list but an empty list when no placement has info, so callers
   * must handle both.
   */
  public static List<PlacementInfo> collectInfos(List<? extends Placement> placements)
  {
    if ((placements == null) || (placements.isEmpty())) {
      return null;
    }
    ArrayList<PlacementInfo> localArrayList = new ArrayList<PlacementInfo>();
    Iterator<? extends Placement> localIterator = placements.iterator();
    while (localIterator.hasNext())
    {
      Placement placement = localIterator.next();
      if ((placement != null) && (placement.getPlacementInfo() != null)) {
        localArrayList.add(placement.getPlacementInfo());
      }
    }
    return localArrayList;
  }
}
