/*
 * A stored conversation with its unread count and a to-many link to its latest Message objects.
 */
package com.eldevan.apis.data.enity.im;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToMany;

@Entity
public class Conversation {
    @Id
    public long id;
    public int category;
    public String c_id;
    public String name;
    public String icon;
    public int type;
    public int unread_msg;

    /**
     * Owned by this object, so the link resolves through __boxStore once loaded.
     */
    public ToMany<Message> last_messages = new ToMany<>(this, Conversation_.last_messages);

    /**
     * Set by ConversationCursor; ToMany finds the store through it.
     */
    transient BoxStore __boxStore;
}
