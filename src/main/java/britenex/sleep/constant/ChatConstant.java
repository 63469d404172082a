/*
 * Holds chat settings as interface constants: a key string, a default avatar path, an assistant
 * name, and three storage folders.
 */
package britenex.sleep.constant;

import android.os.Environment;

/**
 * des：聊天常量
 */

public interface ChatConstant {
    //解密出来chatInfo的初始密钥
    String scrambledKey = "fvrfzzZCzGLW";

    //用户默认头像地址
    String defaultAvatarPath = "/Media/user/a3cf2f1e4f7c41c0bdf3dfbbf7e083a9.jpg";

    //小帮手的名称
    String assistantName = "小帮手";

    /**
     * Resolved once, when the interface is initialized, from the external storage directory.
     */
    String chatFileDir=Environment.getExternalStorageDirectory() + "/chat_file/";
    String chatPhotoDir=Environment.getExternalStorageDirectory() + "/chat_file/photo/";
    String chatAudioDir=Environment.getExternalStorageDirectory() + "/chat_file/audio/";
}
