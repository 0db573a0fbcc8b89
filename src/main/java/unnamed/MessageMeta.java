package unnamed;

/**
 * The "meta" object of a server message, as Message.Deserializer reads it.
 */
public class MessageMeta {
    public String client_msg_id;
    public Long msg_id;
    public String target_id;
    public String target_type;
    public String conversation_id;
    public int persisted;
    public int counted;
    public int notification;
    public String msg_type;
    public String push_content;
    public String sender_user_id;
    public long create_time;
    public int need_read_ack;
    public int need_receive_ack;
}
