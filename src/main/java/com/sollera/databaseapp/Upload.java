/*
 * Firestore model for one post: the paging query builds an Upload through the no-argument
 * constructor and setters, exposing name, imageUrl and timestamp. itemKey is excluded from
 * mapping, so only code sets it. @Keep stops shrinking from removing members found by reflection.
 */
package com.sollera.databaseapp;

import androidx.annotation.Keep;

@Keep
public class Upload {
    private String name, imageurl;
    private String itemKey;
    private Long timestamp;

    /**
     * Required by Firestore's object mapping, which creates the instance before calling the
     * setters.
     */
    public Upload() {
    }

    public Upload(String name, String imageurl, Long timestamp) {
        this.name = name;
        this.imageurl = imageurl;
        this.timestamp = timestamp;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageurl;
    }

    @com.google.firebase.firestore.Exclude
    public String getItemkey() {
        return itemKey;
    }

    @com.google.firebase.firestore.Exclude
    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImageUrl(String photoUrl) {
        this.imageurl = photoUrl;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }


}
