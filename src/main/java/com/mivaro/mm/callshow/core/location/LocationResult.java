/*
 * Holds a city and a province string as a plain mutable pair, and clear() resets both to null so
 * one instance can be reused for another number.
 */
package com.mivaro.mm.callshow.core.location;

final class LocationResult
{
    private String city;
    private String province;

    public String getProvince()
    {
        return this.province;
    }

    public void setProvince(String province)
    {
        this.province = province;
    }

    public String getCity()
    {
        return this.city;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public void clear()
    {
        this.city = null;
        this.province = null;
    }
}
