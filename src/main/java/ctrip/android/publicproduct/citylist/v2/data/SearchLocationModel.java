/*
 * Describes one location returned by the city search, bound by fastjson through annotated getter
 * and setter pairs whose keys are mostly lowercase forms of the field names. A key missing from
 * the JSON leaves the Java default, 0 for the numeric fields and null for the strings, so a 0 in
 * an id field also covers an absent key.
 */
package ctrip.android.publicproduct.citylist.v2.data;

import com.alibaba.fastjson.annotation.JSONField;

public class SearchLocationModel {
    /**
     * A long on the JSON side too; getter and setter both bind to the key "globalid".
     */
    private long globalId;
    private int geoCategoryId;
    private String type;
    private String name;
    private String eName;
    private String nativeName;
    private String fullName;
    private String nativeFullName;
    private String aliases;
    /**
     * Kept as an int flag rather than a boolean, so whatever number the JSON carries is stored
     * unchanged.
     */
    private int isHkMoTw;
    /**
     * Bound to the JSON key "isMainLand", whose capital L differs from the field name; fastjson
     * matches the key exactly as written in the annotation.
     */
    private int isMainland;
    private String unionName;
    private String eUnionName;
    /**
     * Stored as one raw string; nothing in this class splits it into separate parents.
     */
    private String parentList;
    /**
     * The new and old id and category pairs are four independent values; nothing here keeps them
     * consistent with globalId or geoCategoryId.
     */
    private long newGeoId;
    private int newGeoCategoryId;
    private long oldGeoId;
    private int oldGeoCategoryId;
    /**
     * Field, getter, setter and JSON key all use the spelling "pingyin", so a JSON key spelled any
     * other way is not bound.
     */
    private String pingyin;
    private String code;
    private String translation;

    @JSONField(name = "globalid")
    public long getGlobalId() {
        return globalId;
    }

    @JSONField(name = "globalid")
    public void setGlobalId(long globalId) {
        this.globalId = globalId;
    }

    @JSONField(name = "geocategoryid")
    public int getGeoCategoryId() {
        return geoCategoryId;
    }

    @JSONField(name = "geocategoryid")
    public void setGeoCategoryId(int geoCategoryId) {
        this.geoCategoryId = geoCategoryId;
    }

    @JSONField(name = "type")
    public String getType() {
        return type;
    }

    @JSONField(name = "type")
    public void setType(String type) {
        this.type = type;
    }

    @JSONField(name = "name")
    public String getName() {
        return name;
    }

    @JSONField(name = "name")
    public void setName(String name) {
        this.name = name;
    }

    /**
     * The accessor is named getEName, so the annotation is what ties it to the lowercase key
     * "ename" in both directions.
     */
    @JSONField(name = "ename")
    public String getEName() {
        return eName;
    }

    @JSONField(name = "ename")
    public void setEName(String eName) {
        this.eName = eName;
    }

    @JSONField(name = "nativename")
    public String getNativeName() {
        return nativeName;
    }

    @JSONField(name = "nativename")
    public void setNativeName(String nativeName) {
        this.nativeName = nativeName;
    }

    @JSONField(name = "fullname")
    public String getFullName() {
        return fullName;
    }

    @JSONField(name = "fullname")
    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    @JSONField(name = "nativefullname")
    public String getNativeFullName() {
        return nativeFullName;
    }

    @JSONField(name = "nativefullname")
    public void setNativeFullName(String nativeFullName) {
        this.nativeFullName = nativeFullName;
    }

    @JSONField(name = "aliases")
    public String getAliases() {
        return aliases;
    }

    @JSONField(name = "aliases")
    public void setAliases(String aliases) {
        this.aliases = aliases;
    }

    @JSONField(name = "isHkMoTw")
    public int getIsHkMoTw() {
        return isHkMoTw;
    }

    @JSONField(name = "isHkMoTw")
    public void setIsHkMoTw(int isHkMoTw) {
        this.isHkMoTw = isHkMoTw;
    }

    /**
     * Getter and setter must both name "isMainLand"; if only one did, serializing and parsing
     * would use different keys.
     */
    @JSONField(name = "isMainLand")
    public int getIsMainland() {
        return isMainland;
    }

    @JSONField(name = "isMainLand")
    public void setIsMainland(int isMainland) {
        this.isMainland = isMainland;
    }

    @JSONField(name = "unionname")
    public String getUnionName() {
        return unionName;
    }

    @JSONField(name = "unionname")
    public void setUnionName(String unionName) {
        this.unionName = unionName;
    }

    /**
     * As with getEName, the capitalised accessor name relies on the annotation for its key
     * "eunionname".
     */
    @JSONField(name = "eunionname")
    public String getEUnionName() {
        return eUnionName;
    }

    @JSONField(name = "eunionname")
    public void setEUnionName(String eUnionName) {
        this.eUnionName = eUnionName;
    }

    @JSONField(name = "parentlist")
    public String getParentList() {
        return parentList;
    }

    @JSONField(name = "parentlist")
    public void setParentList(String parentList) {
        this.parentList = parentList;
    }

    @JSONField(name = "newgeoid")
    public long getNewGeoId() {
        return newGeoId;
    }

    @JSONField(name = "newgeoid")
    public void setNewGeoId(long newGeoId) {
        this.newGeoId = newGeoId;
    }

    @JSONField(name = "newgeocategoryid")
    public int getNewGeoCategoryId() {
        return newGeoCategoryId;
    }

    @JSONField(name = "newgeocategoryid")
    public void setNewGeoCategoryId(int newGeoCategoryId) {
        this.newGeoCategoryId = newGeoCategoryId;
    }

    @JSONField(name = "oldgeoid")
    public long getOldGeoId() {
        return oldGeoId;
    }

    @JSONField(name = "oldgeoid")
    public void setOldGeoId(long oldGeoId) {
        this.oldGeoId = oldGeoId;
    }

    @JSONField(name = "oldgeocategoryid")
    public int getOldGeoCategoryId() {
        return oldGeoCategoryId;
    }

    @JSONField(name = "oldgeocategoryid")
    public void setOldGeoCategoryId(int oldGeoCategoryId) {
        this.oldGeoCategoryId = oldGeoCategoryId;
    }

    @JSONField(name = "pingyin")
    public String getPingyin() {
        return pingyin;
    }

    @JSONField(name = "pingyin")
    public void setPingyin(String pingyin) {
        this.pingyin = pingyin;
    }

    @JSONField(name = "code")
    public String getCode() {
        return code;
    }

    @JSONField(name = "code")
    public void setCode(String code) {
        this.code = code;
    }

    @JSONField(name = "translation")
    public String getTranslation() {
        return translation;
    }

    @JSONField(name = "translation")
    public void setTranslation(String translation) {
        this.translation = translation;
    }
}
