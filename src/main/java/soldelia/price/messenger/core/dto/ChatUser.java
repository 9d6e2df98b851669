/*
 * Carries a chat user between screens as a Parcelable. The constructor sets every field,
 * writeToParcel writes them in a fixed order and CREATOR reads them back in that order. Only id
 * and name can change afterwards, through their setters; the rest are final. sameWith compares
 * users by id and type alone.
 */
package soldelia.price.messenger.core.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A user of the chat service: the chat user id, the user type (a ChatUserType code, "MEM" or
 * "MER"), the user's id on the price site, and the name, avatar, last active time and status the
 * chat server sends. The chat id may start empty and be filled in once the price user id has been
 * resolved. The JSON keys are the field names, as elsewhere in this package.
 */
public class ChatUser implements Parcelable {
    private String id;
    private final String type;
    private final String priceUserId;
    private String name;
    private final String avatar;
    private final String lastActiveTime;
    private final String status;
    private final boolean online;

    public ChatUser(String id, String type, String priceUserId, String name, String avatar,
                    String lastActiveTime, String status, boolean online) {
        this.id = id;
        this.type = type;
        this.priceUserId = priceUserId;
        this.name = name;
        this.avatar = avatar;
        this.lastActiveTime = lastActiveTime;
        this.status = status;
        this.online = online;
    }

    /**
     * The constructor form that Kotlin callers compile to when they leave out the trailing online
     * argument: bit 7 of defaults set means online takes its default, false.
     */
    public ChatUser(String id, String type, String priceUserId, String name, String avatar,
                    String lastActiveTime, String status, boolean online, int defaults,
                    DefaultConstructorMarker marker) {
        // Bit 7 is 128. With defaults 128, (128 & 128) == 0 is false, so online is false whatever
        // was passed; with defaults 0, the online argument is kept. Other bits leave online alone.
        this(id, type, priceUserId, name, avatar, lastActiveTime, status, (defaults & 128) == 0 && online);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPriceUserId() {
        return priceUserId;
    }

    public String getType() {
        return type;
    }

    /**
     * This changes the id that sameWith compares, so two users that matched may stop matching.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Whether both are the same chat user: equal id and equal type.
     */
    public boolean sameWith(ChatUser user) {
        if (this == user) return true;
        if (user == null) return false;
        // priceUserId, name and the other fields are ignored. A member and a merchant with the
        // same id differ by type, while two copies of one user with different names still match.
        return Objects.equals(id, user.id) && Objects.equals(type, user.type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order is a contract with createFromParcel; adding or moving a field needs the
        // same change there.
        out.writeString(id);
        out.writeString(type);
        out.writeString(priceUserId);
        out.writeString(name);
        out.writeString(avatar);
        out.writeString(lastActiveTime);
        out.writeString(status);
        // Online is written as an int, 1 or 0, and read back as != 0.
        out.writeInt(online ? 1 : 0);
    }

    /**
     * Parcelable requires this public static CREATOR field; Android uses it to rebuild a ChatUser
     * from a parcel.
     */
    public static final Parcelable.Creator<ChatUser> CREATOR = new Parcelable.Creator<ChatUser>() {
        @Override
        public ChatUser createFromParcel(Parcel in) {
            // Read in the order writeToParcel writes.
            return new ChatUser(in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readInt() != 0);
        }

        @Override
        public ChatUser[] newArray(int size) {
            // The array factory that Parcelable needs for typed arrays; the entries start as null.
            return new ChatUser[size];
        }
    };
}
