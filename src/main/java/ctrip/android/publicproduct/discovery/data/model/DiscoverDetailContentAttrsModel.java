/*
 * Attributes of one article body block, each a string mapped from JSON. The repository reads only
 * templateId and classify, which filterContents splits on commas and pairs by position to build
 * product placeholders. The other fields pass through untouched.
 */
package ctrip.android.publicproduct.discovery.data.model;

public class DiscoverDetailContentAttrsModel {

    private String src;
    private String alt;
    private String type;
    /**
     * height and width are strings, so callers must parse them before any size arithmetic.
     */
    private String height;
    private String width;

    /**
     * templateId and classify should list their comma-separated entries in matching order. A
     * shorter classify list stops product building at its last entry, and extra classify entries
     * are ignored.
     */
    private String templateId;
    private String classify;
    private String poiId;
    private String typeId;
    private String normal;
    private String panorama;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getAlt() {
        return alt;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getNormal() {
        return normal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public String getPanorama() {
        return panorama;
    }

    public void setPanorama(String panorama) {
        this.panorama = panorama;
    }
}
