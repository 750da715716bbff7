/*
 * Holds one travel place: code, name, city, address, phone, website, opening hours, photo address,
 * category, date text, description, score and a list of product models. It has no constructor, so
 * every text and the list start as null and score starts at 0.0. Setters store values as given,
 * with no checks.
 */
package ctrip.android.publicproduct.home.view.model;

import java.util.List;

public class TravelItem {
    
    private String code;
    private String name;
    private String city;
    private String address;
    private String phone;
    private String website;
    private String openHours;
    private String photoUrl;
    private String category;
    private List<HomeDisProductModel> items;
    private String dateText;
    private String description;
    private double score;
    
    public void setCode(String code) {
        this.code = code;
    }
    
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getOpenHours() {
        return openHours;
    }

    public void setOpenHours(String openHours) {
        this.openHours = openHours;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDateText() {
        return dateText;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public double getScore() {
        return score;
    }

    /**
     * The score is stored exactly as given; no range is enforced.
     */
    public void setScore(double score) {
        this.score = score;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this item; it is null
     * if setItems was never called.
     */
    public List<HomeDisProductModel> getItems() {
        return items;
    }

    public void setItems(List<HomeDisProductModel> items) {
        this.items = items;
    }
}
