/*
 * Holds the three navigation arguments of the chat screen (conversationId, name, category) in a
 * map and converts them to and from a Bundle. fromBundle requires every key and rejects a null
 * string, in both cases throwing IllegalArgumentException. Builder fills the same keys for callers
 * that create the arguments in code. The getters cast the map values back to their types, and
 * equals, hashCode and toString are built on those getters.
 */
package com.bralazo.crazy.up.ui.fragments.message;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ChatFragmentArgs implements NavArgs {
    /**
     * Values are a String for the two text keys and a boxed Integer for category; the raw map type
     * is why the getters cast and the methods suppress unchecked warnings.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    @NonNull
    public static ChatFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ChatFragmentArgs __result = new ChatFragmentArgs();
        // Setting the class loader lets the Bundle unparcel its contents with this app's classes
        // before any key is read.
        bundle.setClassLoader(ChatFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("conversationId")) {
            String conversationId;
            conversationId = bundle.getString("conversationId");
            if (conversationId == null) {
                throw new IllegalArgumentException("Argument \"conversationId\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("conversationId", conversationId);
        } else {
            throw new IllegalArgumentException("Required argument \"conversationId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("name")) {
            String name;
            name = bundle.getString("name");
            if (name == null) {
                throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("name", name);
        } else {
            throw new IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("category")) {
            int category;
            // An int cannot be null, so for category only the key's presence is checked.
            category = bundle.getInt("category");
            __result.arguments.put("category", category);
        } else {
            throw new IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public int getCategory() {
        return (int) arguments.get("category");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getConversationId() {
        return (String) arguments.get("conversationId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getName() {
        return (String) arguments.get("name");
    }

    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Writes the same keys fromBundle reads, so fromBundle(toBundle()) gives an equal object.
        __result.putString("conversationId", getConversationId());
        __result.putString("name", getName());
        __result.putInt("category", getCategory());
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || ChatFragmentArgs.class != object.getClass()) {
            return false;
        }
        ChatFragmentArgs that = (ChatFragmentArgs) object;
        // Each key is compared first for presence and then for value, with a null string equal
        // only to null.
        if (arguments.containsKey("conversationId") != that.arguments.containsKey("conversationId")) {
            return false;
        }
        if (getConversationId() != null ? !getConversationId().equals(that.getConversationId()) : that.getConversationId() != null) {
            return false;
        }
        if (arguments.containsKey("name") != that.arguments.containsKey("name")) {
            return false;
        }
        if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) {
            return false;
        }
        if (arguments.containsKey("category") != that.arguments.containsKey("category")) {
            return false;
        }
        if (getCategory() != that.getCategory()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Combines the three values with the usual multiply-by-31 scheme, so objects equal under
        // equals get the same hash.
        result = 31 * result + (getConversationId() != null ? getConversationId().hashCode() : 0);
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        result = 31 * result + getCategory();
        return result;
    }

    @Override
    public String toString() {
        return "ChatFragmentArgs{"
                + "conversationId=" + getConversationId()
                + ", name=" + getName()
                + ", category=" + getCategory()
                + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(@NonNull String conversationId, @NonNull String name, int category) {
            // Unlike fromBundle, the constructor does no null checks; values go straight into the
            // map.
            this.arguments.put("conversationId", conversationId);
            this.arguments.put("name", name);
            this.arguments.put("category", category);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ChatFragmentArgs build() {
            ChatFragmentArgs result = new ChatFragmentArgs();
            // The map is copied into a new instance, so each build call returns a separate object
            // with the same values.
            result.arguments.putAll(arguments);
            return result;
        }
    }
}
