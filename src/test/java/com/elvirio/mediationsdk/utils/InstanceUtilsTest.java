/*
 * Plain JUnit tests fixing InstanceUtils's behaviour. They cover filtering and listing ids by any
 * number of statuses, and appending instances missing from a target while recording their
 * positions. They also cover moving each status one step on a reset, finding placements by a
 * string id, and collecting their infos.
 */
package com.elvirio.mediationsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.elvirio.mediationsdk.utils.model.Instance;
import com.elvirio.mediationsdk.utils.model.Instance.InstanceStatus;
import com.elvirio.mediationsdk.utils.model.Placement;
import com.elvirio.mediationsdk.utils.model.PlacementInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class InstanceUtilsTest
{
  /**
   * Builds an instance in a chosen status, since the constructor always starts it at
   * NOT_INITIATED.
   */
  private static Instance instance(int id, InstanceStatus status)
  {
    Instance instance = new Instance(id);
    instance.setStatus(status);
    return instance;
  }

  @Test
  public void filtersAndListsIdsByAnyGivenStatus()
  {
    Instance fresh = new Instance(1);
    Instance failed = instance(2, InstanceStatus.LOAD_FAILED);
    Instance capped = instance(3, InstanceStatus.CAPPED);
    List<Instance> instances = Arrays.asList(fresh, failed, capped);

    assertEquals(InstanceStatus.NOT_INITIATED, fresh.getStatus());
    assertEquals(Arrays.asList(failed, capped), InstanceUtils.filterByStatus(instances, InstanceStatus.LOAD_FAILED, InstanceStatus.CAPPED));
    // Ids come out in list order, 2 then 3, even though CAPPED is named first.
    assertEquals(Arrays.asList(2, 3), InstanceUtils.getIdsByStatus(instances, InstanceStatus.CAPPED, InstanceStatus.LOAD_FAILED));
    // Giving no statuses matches nothing, so the list is empty.
    assertEquals(Collections.emptyList(), InstanceUtils.getIdsByStatus(instances));
    // A null list also yields an empty list rather than an exception.
    assertEquals(Collections.emptyList(), InstanceUtils.getIdsByStatus(null, InstanceStatus.CAPPED));
  }

  @Test
  public void appendsMissingInstancesAtTheirIndexes()
  {
    Instance first = new Instance(1);
    Instance second = new Instance(2);
    Instance third = new Instance(3);
    List<Instance> target = new ArrayList<Instance>();

    InstanceUtils.appendMissing(Arrays.asList(first, second), target);
    // second is already in target, so only third is appended, taking index 2.
    InstanceUtils.appendMissing(Arrays.asList(second, third), target);

    assertEquals(Arrays.asList(first, second, third), target);
    assertEquals(Arrays.asList(0, 1, 2), Arrays.asList(first.getIndex(), second.getIndex(), third.getIndex()));
  }

  @Test
  public void resetMovesEachStatusOnAStep()
  {
    List<Instance> instances = Arrays.asList(instance(1, InstanceStatus.INIT_FAILED), instance(2, InstanceStatus.LOAD_FAILED),
        instance(3, InstanceStatus.CAPPED), instance(4, InstanceStatus.NOT_AVAILABLE), new Instance(5));

    InstanceUtils.resetStatuses(instances);

    List<InstanceStatus> statuses = new ArrayList<InstanceStatus>();
    for (Instance instance : instances)
    {
      statuses.add(instance.getStatus());
    }
    // Traced: INIT_FAILED and NOT_INITIATED become NOT_INITIATED, LOAD_FAILED and CAPPED become
    // NOT_AVAILABLE, and NOT_AVAILABLE becomes null.
    assertEquals(Arrays.asList(InstanceStatus.NOT_INITIATED, InstanceStatus.NOT_AVAILABLE, InstanceStatus.NOT_AVAILABLE, null,
        InstanceStatus.NOT_INITIATED), statuses);
  }

  @Test
  public void findsPlacementsAndCollectsTheirInfos()
  {
    PlacementInfo info = new PlacementInfo();
    Placement withInfo = new Placement(9, info);
    // A placement with null info and a null entry, which both lookup and collection must pass
    // over.
    Placement[] placements = { new Placement(7, null), null, withInfo };

    // The id is matched as text, so "9" finds placement 9 and "8" finds nothing.
    assertSame(withInfo, InstanceUtils.findById(placements, "9"));
    assertNull(InstanceUtils.findById(placements, "8"));
    assertNull(InstanceUtils.findById(placements, ""));
    // Only the non-null info is collected, skipping the null info and the null placement.
    assertEquals(Arrays.asList(info), InstanceUtils.collectInfos(Arrays.asList(placements)));
    // An empty list gives null, not an empty list.
    assertNull(InstanceUtils.collectInfos(Collections.<Placement>emptyList()));
  }
}
