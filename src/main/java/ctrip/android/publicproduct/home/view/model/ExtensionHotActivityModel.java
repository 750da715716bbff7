/*
 * A plain data holder: an id, a value, a name and a nested ExtensionValue of five string fields.
 * It carries no logic and no defaults, so any field left unset reads as null.
 */
package ctrip.android.publicproduct.home.view.model;

public class ExtensionHotActivityModel {
    private String id;
    private String value;
    /**
     * Stays null until setExtensionValue is called, so callers must check before reading nested
     * fields.
     */
    private ExtensionValue extensionValue;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ExtensionValue getExtensionValue() {
        return extensionValue;
    }

    public void setExtensionValue(ExtensionValue extensionValue) {
        this.extensionValue = extensionValue;
    }


    /**
     * A static nested type, so it can be created without an outer instance. It is a separate type
     * from ExtensionModel.ExtensionValue despite identical fields, so the two cannot be assigned
     * to each other.
     */
    public static class ExtensionValue{
        private String positionId;
        private String adId;
        private String src;
        private String positionIdVSAdId;
        private String cver;

        public String getPositionId() {
            return positionId;
        }

        public void setPositionId(String positionId) {
            this.positionId = positionId;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getPositionIdVSAdId() {
            return positionIdVSAdId;
        }

        public void setPositionIdVSAdId(String positionIdVSAdId) {
            this.positionIdVSAdId = positionIdVSAdId;
        }

        public String getCver() {
            return cver;
        }

        public void setCver(String cver) {
            this.cver = cver;
        }
    }

}
