/*
 * A Realm-stored page record with text fields and getters and setters for each. Title, description
 * and note start as "" while the other fields start as null. The repository finds and deletes
 * pages by title, and the in-memory cache is keyed by title too. The repository copy and save
 * methods carry only name, title and url, so the other fields of a Page they return or store keep
 * their defaults.
 */
package com.obvidor.smart.entity;

import io.realm.RealmObject;

public class Page extends RealmObject {
    /**
     * Copied along with title and url whenever the repository saves or copies a page.
     */
    private String name;

    /**
     * Used as the lookup key by the repository queries and by the recent-pages cache.
     */
    private String title = "";
    private String url;
    private String description = "";
    private String language;
    private String author;
    private String category;
    private String note = "";
    private String icon;
    private String thumbnail;
    /**
     * All tags are held in one String rather than a collection.
     */
    private String tags;

    public Page() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
