/*
 * Holds a tour service entry: a title, subtitle, jump link and image. It also holds a Location,
 * which has an address, a map link and a latitude/longitude Coordinate, and a list of
 * RelativeEntry links. Every member is a plain getter or setter, and no getter substitutes a
 * default, so any unset field, including the list, comes back null. The nested types are inner
 * classes rather than static ones.
 */
package ctrip.android.publicproduct.home.view.model;

import java.util.List;

public class HomeSceneryTourServiceModel {

    /**
     * A string constant for a key name; it is not read inside this class.
     */
    public static final String IS_CLOSED = "homeSceneryTourServiceIsClosed";

    private String title;
    private String subTitle;
    private String jumpUrl;
    private String imgUrl;
    private Location location;
    /**
     * Unlike the card-list getters in the other block models, getRelativeEntries returns null when
     * nothing was set, so callers need their own null check.
     */
    private List<RelativeEntry> relativeEntries;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public List<RelativeEntry> getRelativeEntries() {
        return relativeEntries;
    }

    public void setRelativeEntries(List<RelativeEntry> relativeEntries) {
        this.relativeEntries = relativeEntries;
    }

    /**
     * Declared without static, so each Location holds a reference to an enclosing
     * HomeSceneryTourServiceModel. It can only be created through one, as in model.new Location().
     */
    public class Location {
        private String address;
        private String mapUrl;
        private Coordinate coordinate;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getMapUrl() {
            return mapUrl;
        }

        public void setMapUrl(String mapUrl) {
            this.mapUrl = mapUrl;
        }

        public Coordinate getCoordinate() {
            return coordinate;
        }

        public void setCoordinate(Coordinate coordinate) {
            this.coordinate = coordinate;
        }

        public class Coordinate {
            /**
             * Latitude and longitude are kept as strings, so any numeric use requires the caller
             * to parse them.
             */
            private String latitude;
            private String longitude;

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }
        }
    }

    /**
     * Also a non-static inner class, so creating an entry needs an outer instance.
     */
    public class RelativeEntry {
        private String title;
        private String iconUrl;
        private String jumpUrl;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
