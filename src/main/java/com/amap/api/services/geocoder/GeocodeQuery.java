/*
 * Immutable value naming a place and a city to look up. Both fields are set once by the
 * constructor, and equals and hashCode cover both of them, so two queries with the same strings
 * compare and hash alike.
 */
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    private String locationName;
    private String city;

    public GeocodeQuery(String str, String str2) {
        this.locationName = str;
        this.city = str2;
    }

    public String getLocationName() {
        return this.locationName;
    }

    public String getCity() {
        return this.city;
    }

    /**
     * Uses the 31-multiplier pattern, with a null field counting as 0; e.g. both fields null gives
     * (0 + 31) * 31 + 0 = 961.
     */
    public int hashCode() {
        int i = 0;
        int hashCode = ((this.city == null ? 0 : this.city.hashCode()) + 31) * 31;
        if (this.locationName != null) {
            i = this.locationName.hashCode();
        }
        return hashCode + i;
    }

    /**
     * Requires exactly the same class, then compares city and then location name, treating two
     * nulls as equal and one null as unequal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        GeocodeQuery geocodeQuery = (GeocodeQuery) obj;
        if (this.city == null) {
            if (geocodeQuery.city != null) {
                return false;
            }
        } else if (!this.city.equals(geocodeQuery.city)) {
            return false;
        }
        if (this.locationName == null) {
            if (geocodeQuery.locationName != null) {
                return false;
            }
            return true;
        } else if (this.locationName.equals(geocodeQuery.locationName)) {
            return true;
        } else {
            return false;
        }
    }
}
