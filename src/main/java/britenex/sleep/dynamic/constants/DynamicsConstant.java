/*
 * Holds the integer dynamic type ids and turns them into display data: getTypeName maps an id to a
 * string resource, getTypeIcon to a drawable, and the three buildShare methods fill a
 * ShareToDynamicItem from a dynamic detail, a song or a sound by calling both mappers. Ids 1, 23
 * and 25 have no constant here, and any id without a case in getTypeName shares the default name.
 */
package britenex.sleep.dynamic.constants;

import android.content.Context;

import britenex.sleep.R;
import britenex.sleep.entity.DtoSanskritSound;
import britenex.sleep.entity.DynamicDetailModel;
import britenex.sleep.entity.ShareToDynamicItem;
import britenex.sleep.entity.Song;

/**
 * 动态相关常量
 */
public class DynamicsConstant {
    public static final int DYNAMIC_TYPE_2 = 2;

    public static final int DYNAMIC_TYPE_3 = 3;

    public static final int DYNAMIC_TYPE_4 = 4;

    public static final int DYNAMIC_TYPE_5 = 5;

    public static final int DYNAMIC_TYPE_6 = 6;

    public static final int DYNAMIC_TYPE_7 = 7;

    public static final int DYNAMIC_TYPE_8 = 8;

    public static final int DYNAMIC_TYPE_9 = 9;

    /**
     * Type used for both song and sound shares.
     */
    public static final int DYNAMIC_TYPE_10 = 10;

    public static final int DYNAMIC_TYPE_11 = 11;

    public static final int DYNAMIC_TYPE_12 = 12;

    public static final int DYNAMIC_TYPE_13 = 13;

    public static final int DYNAMIC_TYPE_14 = 14;

    public static final int DYNAMIC_TYPE_15 = 15;

    public static final int DYNAMIC_TYPE_16 = 16;

    public static final int DYNAMIC_TYPE_17 = 17;

    public static final int DYNAMIC_TYPE_18 = 18;

    public static final int DYNAMIC_TYPE_19 = 19;

    public static final int DYNAMIC_TYPE_20 = 20;

    public static final int DYNAMIC_TYPE_21 = 21;

    public static final int DYNAMIC_TYPE_22 = 22;


    public static final int DYNAMIC_TYPE_24 = 24;


    public static final int DYNAMIC_TYPE_26 = 26;

    /**
     * Type written into every share built from a dynamic detail; getTypeName gives it its own
     * resource.
     */
    public static final int DYNAMIC_TYPE_100 = 100;


    /**
     * getTypeName has no case for 0, so it gets dynamic_type_default like any unknown id.
     */
    public static final int DYNAMIC_TYPE_0 = 0;

    /**
     * Each case reads one string through context, so the text follows the current locale; for
     * example 7 gives dynamic_type_7 and 23 falls to dynamic_type_default. context must not be
     * null.
     */
    static public String getTypeName(Context context, int typeId) {
        String typeName = "";
        switch (typeId) {
            case DynamicsConstant.DYNAMIC_TYPE_2:
                typeName = context.getString(R.string.dynamic_type_2);
                break;
            case DynamicsConstant.DYNAMIC_TYPE_3:
                typeName = context.getString(R.string.dynamic_type_3);
                break;
            case DynamicsConstant.DYNAMIC_TYPE_4:
                typeName = context.getString(R.string.dynamic_type_4);
                break;
            case DynamicsConstant.DYNAMIC_TYPE_5:
                typeName = context.getString(R.string.dynamic_type_5);
                break;
            case DynamicsConstant.DYNAMIC_TYPE_6:
                typeName = context.getString(R.string.dynamic_type_6);
                break;
            case DynamicsConstant.DYNAMIC_TYPE_7:
                typeName = context.getString(R.string.dynamic_type_7);
                break;
            case DynamicsConstant.DYNAMIC_TYPE_8:
                typeName = context.getString(R.string.dynamic_type_8);
                break;
            case DynamicsConstant.DYNAMIC_TYPE_9:
                typeName = context.getString(R.string.dynamic_type_9);
                break;
            case DynamicsConstant.DYNAMIC_TYPE_10:
                typeName = context.getString(R.string.dynamic_type_10);
                break;
            case DynamicsConstant.DYNAMIC_TYPE_11:
                typeName = context.getString(R.string.dynamic_type_11);
                break;
            case DynamicsConstant.DYNAMIC_TYPE_12:
                typeName = context.getString(R.string.dynamic_type_12);
                break;
            case DynamicsConstant.DYNAMIC_TYPE_13:
                typeName = context.getString(R.string.dynamic_type_13);
                break;
            case DynamicsConstant.DYNAMIC_TYPE_14:
                typeName = context.getString(R.string.dynamic_type_14);
                break;
            case DynamicsConstant.DYNAMIC_TYPE_15:
                typeName = context.getString(R.string.dynamic_type_15);
                break;
            case DynamicsConstant.DYNAMIC_TYPE_16:
                typeName = context.getString(R.string.dynamic_type_16);
                break;
            case DynamicsConstant.DYNAMIC_TYPE_17:
                typeName = context.getString(R.string.dynamic_type_17);
                break;
            case DynamicsConstant.DYNAMIC_TYPE_18:
                typeName = context.getString(R.string.dynamic_type_18);
                break;
            case DynamicsConstant.DYNAMIC_TYPE_19:
                typeName = context.getString(R.string.dynamic_type_19);
                break;
            case DynamicsConstant.DYNAMIC_TYPE_20:
                typeName = context.getString(R.string.dynamic_type_20);
                break;
            case DynamicsConstant.DYNAMIC_TYPE_21:
                typeName = context.getString(R.string.dynamic_type_21);
                break;
            case DynamicsConstant.DYNAMIC_TYPE_22:
                typeName = context.getString(R.string.dynamic_type_22);
                break;
            case DynamicsConstant.DYNAMIC_TYPE_24:
                typeName = context.getString(R.string.dynamic_type_24);
                break;
            case DynamicsConstant.DYNAMIC_TYPE_26:
                typeName = context.getString(R.string.dynamic_type_26);
                break;
            case DYNAMIC_TYPE_100:
                typeName = context.getString(R.string.dynamic_type_100);
                break;
            default:
                typeName = context.getString(R.string.dynamic_type_default);
                break;
        }
        return typeName;
    }

    /**
     * The switch has only a default branch, so every typeId, unknown ones included, returns
     * R.drawable.dynamic_type_icon and context is not read.
     */
    static public int getTypeIcon(Context context, int typeId) {
        int typeIcon = 0;
        switch (typeId) {
            default:
                typeIcon = R.drawable.dynamic_type_icon;
                break;
        }
        return typeIcon;
    }

    /**
     * Type is fixed to 100 while name and icon come from the model's own type id: a model with
     * typeId 5 yields type 100 with the dynamic_type_5 name. model must not be null, and typeUrl
     * is left empty.
     */
    public static ShareToDynamicItem buildShareFromDetail(Context context, DynamicDetailModel model) {
        ShareToDynamicItem item = new ShareToDynamicItem();
        item.setId(model.getId());
        item.setType(DYNAMIC_TYPE_100);
        item.setAuthor(model.getName());
        item.setContent(model.getContents());
        item.setTypeName(getTypeName(context, model.getTypeId()));
        item.setTypeRes(getTypeIcon(context, model.getTypeId()));
        item.setTypeUrl("");
        return item;
    }

    /**
     * Song shares use type 10; id is the song's music id, author its artist and content its name.
     * song must not be null.
     */
    static public ShareToDynamicItem buildShareFromSong(Context context, Song song) {
        ShareToDynamicItem item = new ShareToDynamicItem();
        item.setId(song.getMusic_id());
        item.setType(DynamicsConstant.DYNAMIC_TYPE_10);
        item.setAuthor(song.getArtist());
        item.setContent(song.getName());
        item.setTypeName(getTypeName(context, DynamicsConstant.DYNAMIC_TYPE_10));
        item.setTypeRes(getTypeIcon(context, DynamicsConstant.DYNAMIC_TYPE_10));
        item.setTypeUrl("htttp");
        return item;
    }

    /**
     * Same shape as buildShareFromSong but null-tolerant: a null sound gives type 10, empty author
     * and content, and leaves id at whatever ShareToDynamicItem starts with.
     */
    static public ShareToDynamicItem buildShareFromSound(Context context, DtoSanskritSound song) {
        ShareToDynamicItem item = new ShareToDynamicItem();
        if (song != null) {
            item.setId(song.getId());
        }
        item.setType(DynamicsConstant.DYNAMIC_TYPE_10);
        item.setAuthor((song == null) ? "" : song.getSinger());
        item.setContent((song == null) ? "" : song.getTitle());
        item.setTypeName(getTypeName(context, DynamicsConstant.DYNAMIC_TYPE_10));
        item.setTypeRes(getTypeIcon(context, DynamicsConstant.DYNAMIC_TYPE_10));
        item.setTypeUrl("htttp");
        return item;
    }
}
