/*
 * Mutable record of one mediation instance: an id fixed at construction, a status that starts as
 * NOT_INITIATED and may be set to any value including null, and an index that stays 0 until set.
 */
package com.elvirio.mediationsdk.utils.model;

public class Instance
{
  private final int id;
  private InstanceStatus status = InstanceStatus.NOT_INITIATED;
  private int index;

  public Instance(int paramInt)
  {
    id = paramInt;
  }

  public int getId()
  {
    return id;
  }

  public InstanceStatus getStatus()
  {
    return status;
  }

  public void setStatus(InstanceStatus paramInstanceStatus)
  {
    status = paramInstanceStatus;
  }

  public int getIndex()
  {
    return index;
  }

  public void setIndex(int paramInt)
  {
    index = paramInt;
  }

  public enum InstanceStatus
  {
    NOT_INITIATED, INIT_FAILED, NOT_AVAILABLE, LOAD_FAILED, CAPPED
  }
}
