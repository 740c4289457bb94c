/*
 * Stand-in for com.batch.android.BatchUserDataEditor of the Batch SDK (not served by any registry
 * here): collects user data changes and applies them to Batch.User on save().
 */
package com.batch.android;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * Each setter only queues a change, and save() applies the queued changes in call order to the
 * static fields of Batch.User in this JVM; unlike the Batch SDK, which sends user data to Batch's
 * servers, nothing here leaves memory.
 */
public class BatchUserDataEditor {

    private final List<Runnable> changes = new ArrayList<>();

    BatchUserDataEditor() { }

    public BatchUserDataEditor setIdentifier(String identifier) {
        changes.add(() -> Batch.User.identifier = identifier);
        return this;
    }

    public BatchUserDataEditor setLanguage(String language) {
        changes.add(() -> Batch.User.language = language);
        return this;
    }

    public BatchUserDataEditor setRegion(String region) {
        changes.add(() -> Batch.User.region = region);
        return this;
    }

    public BatchUserDataEditor setAttribute(String key, String value) {
        changes.add(() -> Batch.User.attributes.put(key, value));
        return this;
    }

    public BatchUserDataEditor setAttribute(String key, long value) {
        changes.add(() -> Batch.User.attributes.put(key, value));
        return this;
    }

    public BatchUserDataEditor setAttribute(String key, boolean value) {
        changes.add(() -> Batch.User.attributes.put(key, value));
        return this;
    }

    public BatchUserDataEditor setAttribute(String key, Date value) {
        changes.add(() -> Batch.User.attributes.put(key, value));
        return this;
    }

    public BatchUserDataEditor removeAttribute(String key) {
        changes.add(() -> Batch.User.attributes.remove(key));
        return this;
    }

    public BatchUserDataEditor addTag(String collection, String tag) {
        changes.add(() -> Batch.User.tags.computeIfAbsent(collection, k -> new HashSet<>()).add(tag));
        return this;
    }

    public void save() {
        for (Runnable change : changes) {
            change.run();
        }
        changes.clear();
    }
}
