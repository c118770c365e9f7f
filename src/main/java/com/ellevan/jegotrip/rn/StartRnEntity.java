/*
 * Serializable bean describing an RN start target: target page, agenda id, destination names,
 * image and id, the silkBag string, coordinates, and country and city ids and names. It has plain
 * getters and setters and a toString covering every field.
 */
package com.ellevan.jegotrip.rn;

import java.io.Serializable;

public class StartRnEntity implements Serializable
{
    private String targetPage;
    /**
     * A primitive int, so it reads 0 when never set, while the Integer ids below stay null and can
     * show "unset".
     */
    private int agendaId;


    private String destinationName;
    private String destinationNameEn;
    private String destinationImage;
    private String silkBag;
    /**
     * Coordinates are kept as strings and never parsed here; whatever text was set comes back
     * unchanged.
     */
    private String lat;
    private String lon;
    /**
     * May be null; unboxing getCountryId into an int would throw NullPointerException.
     */
    private Integer countryId;
    private String countryName;
    private Integer cityId;
    private String cityName;
    private Integer destinationId; //目的地id

    /**
     * 0 when never set.
     */
    public int getAgendaId()
    {
        return agendaId;
    }

    /**
     * Null when never set.
     */
    public Integer getCityId()
    {
        return cityId;
    }

    public String getCityName()
    {
        return cityName;
    }

    public Integer getCountryId()
    {
        return countryId;
    }

    public String getCountryName()
    {
        return countryName;
    }

    /**
     * Null when never set; unboxing it into an int throws.
     */
    public Integer getDestinationId()
    {
        return destinationId;
    }

    public String getDestinationImage()
    {
        return destinationImage;
    }

    public String getDestinationName()
    {
        return destinationName;
    }

    public String getDestinationNameEn()
    {
        return destinationNameEn;
    }

    public String getLat()
    {
        return lat;
    }

    public String getLon()
    {
        return lon;
    }

    public String getSilkBag()
    {
        return silkBag;
    }

    public String getTargetPage()
    {
        return targetPage;
    }

    public void setAgendaId(int agendaId)
    {
        this.agendaId = agendaId;
    }

    public void setCityId(Integer cityId)
    {
        this.cityId = cityId;
    }

    public void setCityName(String cityName)
    {
        this.cityName = cityName;
    }

    public void setCountryId(Integer countryId)
    {
        this.countryId = countryId;
    }

    public void setCountryName(String countryName)
    {
        this.countryName = countryName;
    }

    public void setDestinationId(Integer destinationId)
    {
        this.destinationId = destinationId;
    }

    public void setDestinationImage(String destinationImage)
    {
        this.destinationImage = destinationImage;
    }

    public void setDestinationName(String destinationName)
    {
        this.destinationName = destinationName;
    }

    public void setDestinationNameEn(String destinationNameEn)
    {
        this.destinationNameEn = destinationNameEn;
    }

    public void setLat(String lat)
    {
        this.lat = lat;
    }

    public void setLon(String lon)
    {
        this.lon = lon;
    }

    public void setSilkBag(String silkBag)
    {
        this.silkBag = silkBag;
    }

    public void setTargetPage(String targetPage)
    {
        this.targetPage = targetPage;
    }

    /**
     * Lists the ids first, unlike the declaration order. String fields are quoted and numbers are
     * not, so an unset targetPage prints as targetPage='null'.
     */
    @Override
    public String toString()
    {
        return "StartRnEntity{" +
                "targetPage='" + targetPage + '\'' +
                ", destinationId=" + destinationId +
                ", countryId=" + countryId +
                ", cityId=" + cityId +
                ", agendaId=" + agendaId +
                ", destinationName='" + destinationName + '\'' +
                ", destinationNameEn='" + destinationNameEn + '\'' +
                ", destinationImage='" + destinationImage + '\'' +
                ", silkBag='" + silkBag + '\'' +
                ", lat='" + lat + '\'' +
                ", lon='" + lon + '\'' +
                ", countryName='" + countryName + '\'' +
                ", cityName='" + cityName + '\'' +
                '}';
    }
}
