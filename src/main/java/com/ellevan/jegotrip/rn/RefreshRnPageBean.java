/*
 * Serializable pairing of a name with a StartRnEntity payload. The payload is stored in the field
 * data but exposed as getStartRnEntity and setStartRnEntity, and toString labels it startRnEntity.
 */
package com.ellevan.jegotrip.rn;

import java.io.Serializable;

public class RefreshRnPageBean implements Serializable
{
    private String name;

    private StartRnEntity data;

    public String getName()
    {
        return name;
    }

    public StartRnEntity getStartRnEntity()
    {
        return data;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setStartRnEntity(StartRnEntity data)
    {
        this.data = data;
    }

    @Override
    public String toString()
    {
        return "RefreshRnPageBean{" +
                "name='" + name + '\'' +
                ", startRnEntity=" + data +
                '}';
    }
}
