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
  public static List<Instance> filterByStatus(List<Instance> paramList, Instance.InstanceStatus... paramVarArgs)
  {
    synchronized (InstanceUtils.class)
    {
      if (paramList == null)
      {
        return Collections.emptyList();
      }
      ArrayList<Instance> localArrayList = new ArrayList<Instance>();
      Iterator<Instance> localIterator = paramList.iterator();
      while (localIterator.hasNext())
      {
        Instance localInstance = (Instance)localIterator.next();
        int i = paramVarArgs.length;
        int j = 0;
        while (j < i)
        {
          Instance.InstanceStatus localInstanceStatus = paramVarArgs[j];
          if (localInstance.getStatus() == localInstanceStatus) {
            localArrayList.add(localInstance);
          }
          j += 1;
        }
      }
      return localArrayList;
    }
  }
  
  public static List<Integer> getIdsByStatus(List<Instance> paramList, Instance.InstanceStatus... paramVarArgs)
  {
    synchronized (InstanceUtils.class)
    {
      if (paramList == null)
      {
        return Collections.emptyList();
      }
      ArrayList<Integer> localArrayList = new ArrayList<Integer>();
      Iterator<Instance> localIterator = paramList.iterator();
      while (localIterator.hasNext())
      {
        Instance localInstance = (Instance)localIterator.next();
        if (Arrays.asList(paramVarArgs).contains(localInstance.getStatus())) {
          localArrayList.add(Integer.valueOf(localInstance.getId()));
        }
      }
      return localArrayList;
    }
  }
  
  public static void appendMissing(List<Instance> paramList1, List<Instance> paramList2)
  {
    Iterator<Instance> localIterator = paramList1.iterator();
    while (localIterator.hasNext())
    {
      Instance localInstance = (Instance)localIterator.next();
      if (!paramList2.contains(localInstance))
      {
        localInstance.setIndex(paramList2.size());
        paramList2.add(localInstance);
      }
    }
  }
  
  public static void resetStatuses(List<Instance> paramList)
  {
    if (paramList.isEmpty()) {
      return;
    }
    Iterator<Instance> localIterator = paramList.iterator();
    while (localIterator.hasNext())
    {
      Instance localInstance = (Instance)localIterator.next();
      Instance.InstanceStatus localInstanceStatus = localInstance.getStatus();
      if (localInstanceStatus == Instance.InstanceStatus.INIT_FAILED) {
        localInstance.setStatus(Instance.InstanceStatus.NOT_INITIATED);
      } else if ((localInstanceStatus == Instance.InstanceStatus.LOAD_FAILED) || (localInstanceStatus == Instance.InstanceStatus.CAPPED)) {
        localInstance.setStatus(Instance.InstanceStatus.NOT_AVAILABLE);
      } else if (localInstanceStatus == Instance.InstanceStatus.NOT_AVAILABLE) {
        localInstance.setStatus(null);
      }
    }
  }
  
  public static Placement findById(Placement[] paramArrayOfPlacement, String paramString)
  {
    if ((paramArrayOfPlacement != null) && (!TextUtils.isEmpty(paramString)))
    {
      int i = 0;
      int j = paramArrayOfPlacement.length;
      while (i < j)
      {
        Placement localPlacement = paramArrayOfPlacement[i];
        if ((localPlacement != null) && (TextUtils.equals(paramString, String.valueOf(localPlacement.getId())))) {
          return localPlacement;
        }
        i += 1;
      }
    }
    return null;
  }
  
  public static List<PlacementInfo> collectInfos(List<? extends Placement> paramList)
  {
    if ((paramList == null) || (paramList.isEmpty())) {
      return null;
    }
    ArrayList<PlacementInfo> localArrayList = new ArrayList<PlacementInfo>();
    Iterator<? extends Placement> localIterator = paramList.iterator();
    while (localIterator.hasNext())
    {
      Placement localPlacement = (Placement)localIterator.next();
      if ((localPlacement != null) && (localPlacement.getPlacementInfo() != null)) {
        localArrayList.add(localPlacement.getPlacementInfo());
      }
    }
    return localArrayList;
  }
}
