/*
 * Describes one channel of a package: a numeric channel id, a separate string id, display text,
 * the intent URI that opens it, a card action type and its program list. Each field except the
 * program list has a getter and a setter. The programs are set only through the constructor and
 * have no getter here.
 */
package dev.talbera.atvtoolsserver.models;

import content.types.CardAction;

import java.util.ArrayList;

public class Channel {
    /**
     * Class-level prefix string; nothing in this class reads it, so its use lies with the code
     * that builds or parses ids.
     */
    public static String CHANNEL_ID_PREFIX = "channel:";
    /**
     * channelId is the numeric identifier and id is a separate string. The constructor takes id
     * first and channelId third, so swapped arguments would compile only if the types matched,
     * which they do not.
     */
    private long channelId;
    private String id;
    private String description;
    private String displayName;
    private CardAction type;
    private String packageName;
    private String appLinkIntentUri;
    private ArrayList<ChannelProgram> programs;

    /**
     * desc is stored as description. programs keeps the caller's list by reference, so later
     * changes to that list show through this object.
     */
    public Channel(String id, CardAction type, long channelId, String displayName, String desc, String packageName, String appLinkIntentUri, ArrayList<ChannelProgram> programs) {
        this.id = id;
        this.type = type;
        this.channelId = channelId;
        this.displayName = displayName;
        this.description = desc;
        this.packageName = packageName;
        this.appLinkIntentUri = appLinkIntentUri;
        this.programs = programs;
    }

    public CardAction getType() {
        return type;
    }

    public void setType(CardAction type) {
        this.type = type;
    }

    public String getAppLinkIntentUri() {
        return appLinkIntentUri;
    }

    public long getChannelId() {
        return this.channelId;
    }

    public String getDescription() {
        return this.description;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getId() {
        return this.id;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setAppLinkIntentUri(String appLinkIntentUri) {
        this.appLinkIntentUri = appLinkIntentUri;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
